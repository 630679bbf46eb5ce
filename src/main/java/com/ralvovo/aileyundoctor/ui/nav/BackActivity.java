/*
 * Base screen with a title bar and a loading dialog that is created on first use. initWindow runs
 * the parent setup, then looks up back_title_bar and fills it from overridable hooks: title, left
 * icon, icon click listener, background drawable and right text. Subclasses override only the
 * hooks they need; the defaults are 0, empty text, null and transparent. Layouts without the title
 * bar skip this setup.
 */
package com.ralvovo.aileyundoctor.ui.nav;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.ralvovo.ileyunlibrary.widget.DialogHelper;
import com.ralvovo.ileyunlibrary.widget.widget.TitleBar;

public abstract class BackActivity extends BaseActivity {

    protected TitleBar mTitleBar;
    //等待弹窗
    private ProgressDialog mWaitDialog;

    @Override
    protected void initWindow() {
        super.initWindow();
        mTitleBar = findViewById(R.id.back_title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(getTitleRes());
            mTitleBar.setLeftIcon(getLeftIconRes());
            mTitleBar.setIconOnClickListener(getIconClickListener());
            mTitleBar.setCbBackground(getBackDrawable(), getBackWording());
            mTitleBar.setRightTextView(getBackDrawable(), getBackWording(), getBackColor());
        }
    }

    protected int getLeftIconRes() {return 0;}

    protected int getRightIconRes() {return 0;}

    protected int getRightIconRes1() {return 0;}

    protected String getTitleRes() {return "";}

    protected String getRightTextRes() {return "";}

    protected View.OnClickListener getIconClickListener() {return null;}

    protected Integer getRightTextColor() {
        return Color.parseColor("#0C0C0C");
    }

    protected Integer getBackColor() {
        return Color.TRANSPARENT;
    }

    protected int getBackDrawable() {
        return 0;
    }

    protected String getBackWording() {return null;}

    public TitleBar getmTitleBar() {
        return mTitleBar;
    }

    /**
     * mTitleBar is read without a null check, so this needs a layout that contains back_title_bar.
     */
    public void setUnreadNum(String num) {
        mTitleBar.setunReadNum(num);
    }

    protected void showLoadingDialog(String msg) {
        // The dialog is created on first use and reused afterwards; each call only changes its
        // message and shows it.
        if (mWaitDialog == null)
            mWaitDialog = DialogHelper.getProgressDialog(this, true);
        mWaitDialog.setMessage(msg);
        mWaitDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Nothing happens when no dialog was ever shown.
        if (mWaitDialog == null) return;
        mWaitDialog.dismiss();
    }
}
