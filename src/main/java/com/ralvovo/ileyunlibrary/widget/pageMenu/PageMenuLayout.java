/*
 * A RecyclerView set up as a sideways-scrolling menu grid. A horizontal GridLayoutManager uses the
 * row count as its span count, so items fill each column top to bottom before moving right.
 * Over-scroll effects are turned off.
 */
package com.ralvovo.ileyunlibrary.widget.pageMenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.ileyunlibrary.R;

/**
 * A menu grid that scrolls sideways: items fill columns of pageRowCount rows (2 by default, attribute
 * pageRowCount). Give it any RecyclerView adapter.
 */
public class PageMenuLayout extends RecyclerView {

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stays 2 when there are no attributes, as with the one-argument constructor.
        int rows = 2;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageMenuLayout);
            rows = a.getInt(R.styleable.PageMenuLayout_pageRowCount, 2);
            a.recycle();
        }
        // With 2 rows and 5 items, the columns hold items 0 and 1, then 2 and 3, then item 4
        // alone.
        setLayoutManager(new GridLayoutManager(context, rows, GridLayoutManager.HORIZONTAL, false));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
