// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls:
// the row picked in an asBottomList popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
