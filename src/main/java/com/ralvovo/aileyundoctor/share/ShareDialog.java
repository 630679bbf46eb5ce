/*
 * Builds a bottom sheet with three buttons: one hands the page's brief and link to another app
 * through an ACTION_SEND chooser, one copies the link to the clipboard, and one cancels. Every
 * click dismisses the sheet. init must run before any click, because onClick starts the chooser
 * from the stored activity and reads the stored title, brief and link. setTitle and setShareApp
 * may change the heading and the chooser's label in between.
 */
package com.ralvovo.aileyundoctor.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;

/**
 * Bottom sheet for sharing a page: to another app through the system chooser, or by copying the
 * link.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private String mTitle;
    private String mBrief;
    private String mUrl;
    private boolean mShareApp;

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        // Full width, wrapped height and the bottom gravity below make the window sit as a sheet
        // along the screen's lower edge; this works only once setContentView has given the window
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_share_other).setOnClickListener(this);
        findViewById(R.id.tv_share_copy).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    public void setTitle(String title) {
        // Kept as well as shown, so a later copy uses it as the clip label and the chooser uses it
        // as the subject. init overwrites it without updating the heading view.
        mTitle = title;
        ((TextView) findViewById(R.id.tv_share_title)).setText(title);
    }

    /**
     * imgUrl is the page's picture; the system share sends text only, so it is not used here.
     */
    public void init(Activity activity, String title, String brief, String url, String imgUrl) {
        mActivity = activity;
        mTitle = title;
        mBrief = brief;
        mUrl = url;
    }

    /** Sharing the app itself: the chooser's text says so. */
    public void setShareApp(boolean shareApp) {
        mShareApp = shareApp;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_other) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
            // A null brief sends only the link; otherwise the brief and link go on separate lines,
            // e.g. brief "Tips" and url "u" give "Tips\nu".
            intent.putExtra(Intent.EXTRA_TEXT, (mBrief == null ? "" : mBrief + "\n") + mUrl);
            mActivity.startActivity(Intent.createChooser(intent, mShareApp ? "分享爱乐孕医生" : "分享到"));
        } else if (id == R.id.tv_share_copy) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(mTitle, mUrl));
            ToastUtils.showShort("链接已复制");
        }
        // Reached for every button, so cancel, which has no branch of its own, only closes the
        // sheet.
        dismiss();
    }
}
