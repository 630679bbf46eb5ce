/*
 * Single-method callback with no arguments or result, so any state it needs comes from the
 * implementer.
 */
package com.ralvovo.ileyunlibrary.interfaces;

/**
 * Implemented by a tab's fragment: its tab was selected again.
 */
public interface OnTabReselectListener {
    void onTabReselect();
}
