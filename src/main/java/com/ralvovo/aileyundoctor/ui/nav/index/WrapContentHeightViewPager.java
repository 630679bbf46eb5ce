/*
 * Declares a ViewPager subclass that adds only the two standard constructors, so it can be built
 * in code or inflated from layout XML.
 */
package com.ralvovo.aileyundoctor.ui.nav.index;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height ViewPagerBehavior sets to its tallest page.
 */
public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    /**
     * This is the constructor that layout inflation uses.
     */
    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
