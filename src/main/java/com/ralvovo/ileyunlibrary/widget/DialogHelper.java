/*
 * Builds common dialogs without showing them. Progress dialogs come back ready to show, while
 * message and confirm dialogs come back as AlertDialog builders that callers can extend before
 * calling show.
 */
package com.ralvovo.ileyunlibrary.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Ready-made dialogs.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** A spinning progress dialog with the message. */
    public static ProgressDialog getProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Touches outside never close the dialog; when it is cancelable, only the back key does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog getProgressDialog(Context context, String message) {
        // Defaults to cancelable by the back key.
        return getProgressDialog(context, message, true);
    }

    public static ProgressDialog getProgressDialog(Context context, boolean cancelable) {
        return getProgressDialog(context, null, cancelable);
    }

    /** A message with one "确定" button that closes it. */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null);
    }

    /** A question with "确定" (runs the listener) and "取消". */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", null);
    }
}
