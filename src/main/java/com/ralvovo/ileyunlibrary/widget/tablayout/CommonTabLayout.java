/*
 * A LinearLayout of equal-width text tabs, rebuilt from CustomTabEntity items by setTabData. Child
 * views and tabEntities share the same indexes, and currentTab is an index into both. Clicks and
 * setCurrentTab update currentTab and call updateTabSelection, which recolours each tab, swaps its
 * top icon and triggers a redraw. onDraw then has TabStyle paint the indicator under the current
 * child.
 */
package com.ralvovo.ileyunlibrary.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovo.ileyunlibrary.widget.tablayout.listener.CustomTabEntity;
import com.ralvovo.ileyunlibrary.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal-width tabs made from CustomTabEntity items (title, optional icons), without a
 * ViewPager; an indicator line marks the current tab.
 */
public class CommonTabLayout extends LinearLayout {
    /**
     * Holds the colours and dp sizes used for building, selecting and underlining tabs.
     */
    private final TabStyle style;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Only clicks inform the listener; setCurrentTab changes this value silently.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // ViewGroups skip onDraw by default, so without this the indicator would never be drawn.
        setWillNotDraw(false);
        style = new TabStyle(context);
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        // Copies the given items into a list owned here; null is treated as no tabs.
        tabEntities.clear();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = style.newTab(getContext(), tabEntities.get(i).getTabTitle());
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a different tab selects it and then calls onTabSelect, while tapping
                    // the current tab only calls onTabReselect.
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row's width.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the index in range after the list shrinks; for example, a current tab of 3 with
        // only 2 new tabs becomes 0.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabSelection();
    }

    /** Marks the tab as current (does not call the listener). */
    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            style.select(tab, selected);
            CustomTabEntity entity = tabEntities.get(i);
            // Picks the icon for the tab's state; a 0 icon clears the top drawable, so the tab
            // shows only its title.
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, getChildAt returns null and drawIndicator draws nothing.
        style.drawIndicator(canvas, getChildAt(currentTab), 0, getHeight());
    }
}
