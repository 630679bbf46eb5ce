/*
 * A NestedScrollView that takes vertical scrolls and flings from a nested scrolling child until
 * its own content is fully scrolled. An outer header therefore scrolls away before the inner child
 * moves. resetHeight sizes the nested content once, after layout, to fit the space left below the
 * search panel.
 */
package com.ralvovo.ileyunlibrary.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.ralvovo.ileyunlibrary.util.UiUtil;

public class StickHeadScrollView extends NestedScrollView {

    /**
     * 嵌套内容的高度设为 【滚动视图高度 - 搜索栏高度 - 状态栏高度 + 55dp】
     * @param search_pannel
     * @param view
     * @param nestedContent
     */
    public void resetHeight(RelativeLayout search_pannel, View view, View nestedContent) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so the resize runs only on the first layout
                // pass. Example: 1800 - 150 - 72 + 165 (55dp at 3x) gives 1743px.
                StickHeadScrollView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                nestedContent.getLayoutParams().height = getMeasuredHeight() - search_pannel.getMeasuredHeight()-UiUtil.getStatusBarHeight(getContext()) + UiUtil.convertDpToPixel(55,getContext());
                nestedContent.requestLayout();
            }
        });

    }


    public StickHeadScrollView(Context context) {
        super(context);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dispatchNestedPreScroll(dx, dy, consumed, null))
            return;
        // Max scroll is the child's height minus this view's height. Upward finger movement (dy >
        // 0) is taken until that point; downward movement is taken only once the target can no
        // longer scroll up.
        boolean scrollVerticalUp = dy > 0 && getScrollY() < getChildAt(0).getHeight() - getHeight();
        boolean scrollVerticalDown = dy < 0 && 0 < getScrollY() && !ViewCompat.canScrollVertically(target, -1);
        if (scrollVerticalUp || scrollVerticalDown) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }


    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        //当前滑动进度
        int scrollY = getScrollY();
        // At max scroll it returns false so the child flings; otherwise this view flings and
        // consumes the fling.
        if (scrollY >= getChildAt(0).getHeight() - getHeight())
            return false;
        else {
            fling((int) velocityY);
            return true;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted.
        return ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }
}
