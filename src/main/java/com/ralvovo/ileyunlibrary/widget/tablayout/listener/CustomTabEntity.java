/*
 * Supplies each CommonTabLayout tab's title and the icons it swaps between when selected or not.
 */
package com.ralvovo.ileyunlibrary.widget.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and icons (0 for none).
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
