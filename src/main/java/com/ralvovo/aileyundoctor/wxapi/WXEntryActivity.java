/*
 * Finishes at once after passing a non-empty "code" extra to BindMobileActivity; with no code it
 * just closes, so this screen never stays visible.
 */
package com.ralvovo.aileyundoctor.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvovo.aileyundoctor.ui.account.activity.BindMobileActivity;

/**
 * WeChat's callback screen: hands the auth code of a WeChat login to BindMobileActivity.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            BindMobileActivity.show(this, code);
        }
        finish();
    }
}
