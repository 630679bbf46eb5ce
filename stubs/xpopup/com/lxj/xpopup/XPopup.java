// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls:
// XPopup.Builder collects the options for one popup (anchor, callbacks, dismiss rules,
// background) and hands them to a custom popup or to the built-in list and confirm popups.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * The Builder writes its options into its own PopupInfo, and each as... call then copies every
 * option into that popup's popupInfo. Options set after that call therefore do not reach the popup
 * already built. The shorter asBottomList passes no icons. The shorter asConfirm passes null
 * button texts and null cancel listener, and keeps the cancel button shown.
 */
public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder autoDismiss(Boolean autoDismiss) {
            info.autoDismiss = autoDismiss;
            return this;
        }

        public Builder autoOpenSoftInput(Boolean autoOpen) {
            info.autoOpenSoftInput = autoOpen;
            return this;
        }

        public Builder moveUpToKeyboard(Boolean moveUp) {
            info.moveUpToKeyboard = moveUp;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder hasBlurBg(boolean hasBlurBg) {
            info.hasBlurBg = hasBlurBg;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            info.callback = callback;
            return this;
        }

        private void apply(BasePopupView popup) {
            PopupInfo target = popup.popupInfo;
            target.atView = info.atView;
            target.autoDismiss = info.autoDismiss;
            target.autoOpenSoftInput = info.autoOpenSoftInput;
            target.moveUpToKeyboard = info.moveUpToKeyboard;
            target.dismissOnBackPressed = info.dismissOnBackPressed;
            target.dismissOnTouchOutside = info.dismissOnTouchOutside;
            target.hasShadowBg = info.hasShadowBg;
            target.hasBlurBg = info.hasBlurBg;
            target.callback = info.callback;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            apply(popupView);
            return popupView;
        }

        public BottomListPopupView asBottomList(String title, String[] data, OnSelectListener listener) {
            return asBottomList(title, data, null, listener);
        }

        public BottomListPopupView asBottomList(String title, String[] data, int[] iconIds, OnSelectListener listener) {
            BottomListPopupView popup = new BottomListPopupView(context, title, data, iconIds);
            popup.setOnSelectListener(listener);
            apply(popup);
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popup = new ConfirmPopupView(context, title, content, cancelText, confirmText, isHideCancel);
            popup.setListener(confirmListener, cancelListener);
            apply(popup);
            return popup;
        }
    }
}
