/*
 * Contract for a page indicator that listens to ViewPager page changes, can be bound to a pager
 * with or without a starting position, moved to an item, refreshed on data changes and given an
 * outside page listener.
 */
package com.ralvovo.ileyunlibrary.widget.widget.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Description:翻页指示器
 */
public interface PagerIndicator extends ViewPager.OnPageChangeListener {

    /**
     * 指示器关联ViewPager
     */
    void bindViewPager(ViewPager viewPager);

    void bindViewPager(ViewPager viewPager, int initPosition);

    void setCurrentItem(int item);

    /**
     * 数据集变化时回调
     */
    void notifyDataSetChanged();

    /**
     * 设置页面改变监听器，如果有重写onPageSelected,因调用{@link androidx.viewpager.widget.ViewPager.OnPageChangeListener#onPageSelected(int)}
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);
}
