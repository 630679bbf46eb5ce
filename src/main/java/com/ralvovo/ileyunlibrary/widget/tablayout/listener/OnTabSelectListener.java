/*
 * Tap callbacks from the tab layouts; selecting a tab in code or by swiping the pager does not
 * call them.
 */
package com.ralvovo.ileyunlibrary.widget.tablayout.listener;

public interface OnTabSelectListener {
    /** Another tab was chosen. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
