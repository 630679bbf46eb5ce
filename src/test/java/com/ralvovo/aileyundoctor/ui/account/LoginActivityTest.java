package com.ralvovo.aileyundoctor.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.ileyunlibrary.widget.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void passwordLoginOpensMainWithTheSeedDoctor() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CommonTabLayout) activity.findViewById(R.id.login_sel_tab)).setCurrentTab(1);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(PASSWORD);
        activity.findViewById(R.id.agree_cb).performClick();
        activity.findViewById(R.id.bt_login_submit).performClick();

        waitUntil(activity::isFinishing);
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Long.valueOf(1001), AccountHelper.getUser().getId());
        assertTrue(AccountHelper.isLogin());
    }
}
