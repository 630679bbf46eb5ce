package com.ralvovo.ileyunlibrary.interfaces;

/**
 * Listener type for a reselected sub tab; callers only hold a reference to it.
 */
public interface OnSubTabReselectListener {
}
