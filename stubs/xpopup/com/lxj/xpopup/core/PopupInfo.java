// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls:
// the options a Builder collects for one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public View atView;
    public boolean autoDismiss = true;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean hasBlurBg = false;
    public SimpleCallback callback;
}
