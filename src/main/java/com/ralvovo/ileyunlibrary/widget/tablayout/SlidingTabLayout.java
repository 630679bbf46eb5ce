/*
 * Puts a scrolling row of title tabs in sync with a ViewPager. Tab taps call setCurrentItem on the
 * pager. The pager's onPageSelected callback then updates currentTab, re-marks the tabs and
 * scrolls the chosen tab toward the centre. Tabs are rebuilt by notifyDataSetChanged from explicit
 * titles or the adapter's page titles. The overload that takes fragments can create a
 * FragmentPagerAdapter when the pager has none yet.
 */
package com.ralvovo.ileyunlibrary.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvovo.ileyunlibrary.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A scrollable row of title tabs linked to a ViewPager: a tap selects the page, paging selects
 * the tab; an indicator line marks the current tab.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The scroll view's only child; every tab lives in it, so tab positions are relative to it.
     */
    private final LinearLayout tabsContainer;
    private final TabStyle style;
    private ViewPager viewPager;
    /**
     * When non-null, these decide the tab count and labels instead of the adapter.
     */
    private CharSequence[] titles;
    /**
     * Changes only in setViewPager and onPageSelected, so it always follows the pager rather than
     * the taps.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport stretches the tab container to at least the view's width, so a few tabs
        // still spread across it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Clears the no-draw flag that scroll views carry, so onDraw runs and can paint the
        // indicator.
        setWillNotDraw(false);
        style = new TabStyle(context);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Tabs from the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    /**
     * Tabs from the given titles. When the pager has no adapter yet, one is made over the
     * fragments with the activity's fragment manager.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        // An adapter is created only when the pager has none and both the activity and the
        // fragments are given; any existing adapter is kept as it is.
        if (vp.getAdapter() == null && fa != null && fragments != null) {
            vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        }
        setViewPager(vp, titles);
    }

    private void setViewPager(ViewPager vp, CharSequence[] titles) {
        // Detaches from the previously linked pager, so its page changes no longer move these
        // tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = vp;
        this.titles = titles;
        vp.addOnPageChangeListener(this);
        // Read before the rebuild so the new tabs mark the pager's current page.
        currentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the titles or the adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Titles win over the adapter; 3 titles with an adapter of 5 pages give 3 tabs. With no
        // pager and no titles there are 0 tabs.
        int count = titles != null ? titles.length : adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            // A null title, such as one from an adapter without page titles, becomes an empty
            // label.
            TextView tab = style.newTab(getContext(), title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    private void onTabClick(int position) {
        // The tab highlight is not changed here: setCurrentItem leads to onPageSelected, which
        // updates it. With no pager every tap counts as a reselect.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            style.select((TextView) tabsContainer.getChildAt(i), i == currentTab);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        // Does nothing without a pager, and currentTab changes only once the pager reports the new
        // page.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offset is 0 because the container starts at the left edge of the scrolled content.
        style.drawIndicator(canvas, tabsContainer.getChildAt(currentTab), 0, getHeight());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Runs for both swipes and tab taps, and does not call the tab listener.
     */
    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centred. With the tab's left at 400, tab width 100 and view
            // width 360, the target is 400 − 130 = 270; the scroll view clamps targets past either
            // end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Serves the given fragments in list order, with an optional title array.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            // With this behaviour only the current fragment reaches the resumed state, and the
            // others stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null when there are no titles or too few of them; notifyDataSetChanged turns
            // that into an empty label.
            return titles != null && position < titles.length ? titles[position] : null;
        }
    }
}
