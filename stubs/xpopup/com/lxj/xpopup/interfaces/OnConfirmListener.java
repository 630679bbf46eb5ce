// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls:
// the confirm button of an asConfirm popup.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
