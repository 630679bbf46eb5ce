/*
 * Holds the look shared by the tab layouts: the tab text colours, the tab padding and the
 * indicator bar. Dp sizes are turned into pixels once, when it is constructed. newTab builds a tab
 * in its unselected look, select switches its colour and selected state, and drawIndicator paints
 * the bar.
 */
package com.ralvovo.ileyunlibrary.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralvovo.ileyunlibrary.R;

/**
 * Look shared by the tab layouts: tab text colours and the indicator line under the current tab.
 */
final class TabStyle {
    final int selectedColor;
    /**
     * Grey used for every tab that is not current.
     */
    final int unselectedColor = Color.parseColor("#666666");
    final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int indicatorHeight;
    final int indicatorWidth;
    final int tabPadding;

    @SuppressWarnings("deprecation")
    TabStyle(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The theme colour serves as both the selected text colour and the indicator colour.
        selectedColor = context.getResources().getColor(R.color.main_theme);
        indicatorPaint.setColor(selectedColor);
        // At density 3 the indicator is 6px high and 60px wide, and the tabs get 36px of padding
        // at each side.
        indicatorHeight = (int) (2 * density);
        indicatorWidth = (int) (20 * density);
        tabPadding = (int) (12 * density);
    }

    TextView newTab(Context context, CharSequence title) {
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setPadding(tabPadding, 0, tabPadding, 0);
        tv.setTextColor(unselectedColor);
        return tv;
    }

    void select(TextView tv, boolean selected) {
        // Also sets the selected state, so state-list drawables on the tab can follow the
        // selection.
        tv.setTextColor(selected ? selectedColor : unselectedColor);
        tv.setSelected(selected);
    }

    /** A short line centred under the tab, at the bottom of the given height. */
    void drawIndicator(Canvas canvas, View tab, int offsetX, int height) {
        if (tab == null) {
            return;
        }
        // A tab with left 200 and width 120 has its centre at 260, so at density 3 the bar spans x
        // 230 to 290 and the bottom 6px of the height.
        float center = offsetX + tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(center - indicatorWidth / 2f, height - indicatorHeight,
                center + indicatorWidth / 2f, height, indicatorPaint);
    }
}
