// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls:
// the popup lifecycle callback a Builder passes to its popup; override what you need.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Only three hooks here; the real callback also has onCreated and beforeDismiss.
 */
public class SimpleCallback {
    public void onShow(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }

    /** Return true to consume the back key (the popup then stays). */
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }
}
