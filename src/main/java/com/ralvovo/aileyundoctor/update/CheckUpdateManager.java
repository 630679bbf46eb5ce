/*
 * Runs the listener's update check behind an optional network test and, when tips are on, behind a
 * wait dialog that the caller closes with hideDiaglog.
 */
package com.ralvovo.aileyundoctor.update;

import android.app.ProgressDialog;
import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.ileyunlibrary.widget.DialogHelper;

/**
 * Guards a version check: with no network it stops (telling the user only when they asked for the
 * check), otherwise it hands over to the listener, which asks the server or shows the update.
 */
public class CheckUpdateManager {
    private final Context mContext;
    private final boolean mIsShowTip;
    private ProgressDialog mWaitDialog;

    public interface UpdateApkListener {
        void updateApk();
    }

    public CheckUpdateManager(Context context, boolean isShowTip) {
        mContext = context;
        mIsShowTip = isShowTip;
    }

    public void checkUpdate(boolean isCheckNetwork, UpdateApkListener listener) {
        // With isCheckNetwork false the listener runs even when offline.
        if (isCheckNetwork && !NetworkUtils.isConnected()) {
            if (mIsShowTip) {
                ToastUtils.showShort("网络连接不可用，请稍后再试");
            }
            return;
        }
        if (mIsShowTip) {
            // Shown only when the user asked for the check, so silent checks never show a dialog;
            // the listener's side must call hideDiaglog once it is done.
            mWaitDialog = DialogHelper.getProgressDialog(mContext, "正在检查更新", true);
            mWaitDialog.show();
        }
        listener.updateApk();
    }

    public void hideDiaglog() {
        // Does nothing when no dialog was shown, as with tips off or an early return while
        // offline.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }
}
