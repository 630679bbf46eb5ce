// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls:
// the asConfirm popup: title, content, cancel and confirm buttons built in code, centred.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Builds the centred confirm dialog in code: an optional title, the content, then cancel and
 * confirm buttons aligned to the end, in a white box whose minimum width is the 80% of screen
 * width that getMaxWidth returns. Empty button texts fall back to built-in defaults. Cancel always
 * dismisses after its listener runs, while confirm dismisses only when autoDismiss is on.
 */
public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final boolean hideCancel;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText, boolean hideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.hideCancel = hideCancel;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirm, OnCancelListener cancel) {
        this.confirmListener = confirm;
        this.cancelListener = cancel;
        return this;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    @Override
    protected View createImplView(ViewGroup container) {
        Context c = getContext();
        int pad = XPopupUtils.dp2px(c, 16);
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad / 2);
        box.setMinimumWidth(getMaxWidth());
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(c);
            t.setText(title);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            t.setTextColor(Color.BLACK);
            t.setGravity(Gravity.CENTER);
            box.addView(t);
        }
        TextView body = new TextView(c);
        body.setText(content);
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        body.setTextColor(Color.DKGRAY);
        body.setPadding(0, pad / 2, 0, pad);
        box.addView(body);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(c);
        cancel.setText(cancelText);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        cancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        TextView confirm = new TextView(c);
        confirm.setText(confirmText);
        confirm.setTextColor(Color.rgb(0x21, 0x96, 0xF3));
        confirm.setPadding(pad, pad / 2, pad, pad / 2);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        return box;
    }
}
