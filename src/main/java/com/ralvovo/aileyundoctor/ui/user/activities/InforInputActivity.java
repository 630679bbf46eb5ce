/*
 * Lets the user edit an alias. show() passes the current name, which initWidget prefills into
 * input_et. A text watcher enables the title bar's right text only while the input is non-empty
 * and differs from that name. Tapping tv_goto posts the new text on the default EventBus under
 * UserConstants.UPDATE_ALAIS_CODE and closes the screen. rl_close_btn empties the field, and
 * left_iv_icon closes the screen without posting.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class InforInputActivity extends BackActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.rl_close_btn)
    RelativeLayout rlCloseBtn;
    /**
     * Holds the original alias from the extras, which is null or empty when none was passed.
     * afterTextChanged compares the input against it.
     */
    private String name;

    public static void show(Context context, String name) {
        Intent intent = new Intent(context, InforInputActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        name = bundle.getString("name");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The prefill happens before the watcher is added, so it does not go through
        // afterTextChanged.
        if (!TextUtils.isEmpty(name)) {
            inputEt.setText(name);
        }
        inputEt.addTextChangedListener(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_infor_input;
    }

    @Override
    protected String getTitleRes() {
        return "修改别名";
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @OnClick({R.id.left_iv_icon, R.id.rl_close_btn,R.id.tv_goto})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
            case R.id.rl_close_btn:
                // Emptying the field fires afterTextChanged, which disables the right text.
                inputEt.setText("");
                break;
            case R.id.tv_goto:
                // Empty input shows a toast and keeps the screen open with nothing posted.
                if (TextUtils.isEmpty(inputEt.getText().toString())) {
                    ToastUtils.showShort("请添加别名");
                    return;
                }
                // The event carries the code, a description and the typed alias, and the screen
                // closes right after posting.
                EventBus.getDefault().post(new BusMessageEvent(UserConstants.UPDATE_ALAIS_CODE, "更新别名", inputEt.getText().toString()));
                finish();
                break;
        }
    }

    @Override
    protected int getBackDrawable() {
        return R.drawable.bg_login_submit;
    }

    @Override
    protected String getBackWording() {
        return "完成";
    }

    @Override
    protected Integer getBackColor() {
        return R.color.white;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, with name "abc", typing "abc" disables the right text, "abcd" enables it,
        // and clearing the field disables it again. With no name, any non-empty text enables it.
        if (TextUtils.isEmpty(inputEt.getText().toString())) {
            mTitleBar.getRightText().setEnabled(false);
        } else if (!TextUtils.isEmpty(name) && name.equals(editable.toString())) {
            mTitleBar.getRightText().setEnabled(false);
        } else {
            mTitleBar.getRightText().setEnabled(true);
        }
    }
}
