/*
 * A CoordinatorLayout behavior for a ViewPager. It first lays the child out the default way. If
 * the child is a WrapContentHeightViewPager, it then resizes it to the height of its tallest page
 * plus the pager's own padding. The pager's bottom edge stays fixed and only its top edge moves.
 * Any other ViewPager keeps the default layout.
 */
package com.ralvovo.aileyundoctor.ui.nav.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * 这个类就只有1个作用，就是让ViewPager重新测算自身的高度
 */
public class ViewPagerBehavior extends CoordinatorLayout.Behavior<ViewPager> {
    public ViewPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, ViewPager child, int layoutDirection) {
        //当然，我们还是要保证本类的本职工作，和默认一样
        parent.onLayoutChild(child, layoutDirection);

        if(child instanceof WrapContentHeightViewPager){
            //然后去重新测算我们自己的高度
            //父布局的高度
            int parentHeight = parent.getHeight();
            // The variable h actually holds the width spec: pages may be as wide as the parent but
            // no wider. Their height is measured with no limit, so each page reports its full
            // natural height.
            int h = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST);
            int max = 0;
            //这里我们要去循环测量自己内部所有View的高度，找出一个能够适配他们的高度
            for (int i = 0; i < child.getChildCount(); i++) {
                //获取某个View
                View view = child.getChildAt(i);
                //然后测量他的高度
                view.measure(h, View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.UNSPECIFIED));
                //这样测量完后，他的 getMeasuredHeight() 就是实际测量的高度
                int measuredHeight = view.getMeasuredHeight();
                // Only the tallest page counts. For example, pages of 300 and 450 give a max of
                // 450. A pager with no pages ends with a max of 0, so only the padding remains.
                if (measuredHeight > max) {
                    max = measuredHeight;
                }
            }
            //追加上我们自己的内边距
            max += child.getPaddingTop() + child.getPaddingBottom();
            //现在我们就获取了最适合自己的高度，那么我们也去改变自己的高度吧
            child.layout(child.getLeft(), child.getBottom() - max, child.getRight(), child.getBottom());
        }
        //返回true，表示已经自行布局了该子View
        return true;
    }
}
