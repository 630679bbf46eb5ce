/*
 * Drives LoginActivity through password, SMS-code and one-click login against the test server. A
 * successful login is recognised by the activity finishing, MainActivity being started and
 * AccountHelper holding user 1001. A failed login is recognised by the server's error text
 * arriving as a toast. requestCode and passwordLogin fill in the form, tick the agreement and
 * submit it. server.lastCode gives the code the server issued, so tests can type it or choose one
 * that is sure to differ.
 */
package com.ralvovo.aileyundoctor.ui.account;

import com.ralvovo.aileyundoctor.AppTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.ileyunlibrary.widget.VerificationCodeInput;
import com.ralvovo.ileyunlibrary.widget.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.jiguang.verifysdk.api.JVerificationInterface;

public class LoginActivityTest extends AppTestCase {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Writes one character into each child EditText of the input, in order. The code is assumed to
     * have no more characters than the input has children.
     */
    private static void typeCode(LoginActivity activity, String code) {
        VerificationCodeInput input = activity.findViewById(R.id.verify_code_imput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Phone typed, agreement ticked, code requested: waits for the code panel. */
    private LoginActivity requestCode() {
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(PHONE);
        // The agreement box must be ticked before requesting the code, or the request does not
        // proceed.
        activity.findViewById(R.id.agree_cb).performClick();
        activity.findViewById(R.id.tv_request_code).performClick();
        // The code panel appears only after the server answers, so the method waits for it to
        // become visible.
        waitUntil(() -> activity.findViewById(R.id.ll_verify_code).getVisibility() == View.VISIBLE);
        return activity;
    }

    private LoginActivity passwordLogin(String phone, String password) {
        LoginActivity activity = open();
        ((CommonTabLayout) activity.findViewById(R.id.login_sel_tab)).setCurrentTab(1);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
        activity.findViewById(R.id.agree_cb).performClick();
        activity.findViewById(R.id.bt_login_submit).performClick();
        return activity;
    }

    @Test
    public void passwordLoginOpensMainWithTheSeedDoctor() {
        LoginActivity activity = passwordLogin(PHONE, PASSWORD);
        // Finishing is the sign that login succeeded and the screen handed over to MainActivity.
        waitUntil(activity::isFinishing);
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Long.valueOf(1001), AccountHelper.getUser().getId());
        assertTrue(AccountHelper.isLogin());
    }

    @Test
    public void smsCodeLoginOpensMainWithTheSeedDoctor() {
        LoginActivity activity = requestCode();
        assertEquals("发送成功", latestToast());

        typeCode(activity, server.lastCode(PHONE));

        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(Long.valueOf(1001), AccountHelper.getUser().getId());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() {
        LoginActivity activity = requestCode();
        // Chooses whichever of the two codes differs from the one issued, so the typed code is
        // always wrong.
        String wrong = "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000";

        typeCode(activity, wrong);

        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(AccountHelper.isLogin());
    }

    @Test
    public void codeCanBeResentWhenTheCountdownEnds() {
        LoginActivity activity = requestCode();
        String first = server.lastCode(PHONE);
        TextView timeSpan = activity.findViewById(R.id.tv_time_span);
        timeSpan.performClick();
        // During the countdown the resend view ignores clicks, so the last issued code stays the
        // same.
        assertEquals(first, server.lastCode(PHONE)); // still counting down: nothing is sent

        // Advancing 121 seconds carries the countdown past its end, after which the view shows the
        // resend label and becomes clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("重新发送", timeSpan.getText().toString());
        // The count is taken before the click so that exactly one new validateCode request can be
        // awaited after it.
        int codeRequests = codeRequests();
        timeSpan.performClick();

        waitUntil(() -> codeRequests() == codeRequests + 1);
        typeCode(activity, server.lastCode(PHONE));
        waitUntil(activity::isFinishing);
        assertTrue(AccountHelper.isLogin());
    }

    private int codeRequests() {
        int n = 0;
        for (String r : server.requests()) if (r.contains("api/login/validateCode")) n++;
        return n;
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = passwordLogin(PHONE, "654321");

        waitUntil(() -> "账号或密码错误".equals(latestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(AccountHelper.isLogin());
    }

    @Test
    public void passwordWithoutPhoneLeavesLoginOff() {
        LoginActivity activity = open();
        ((CommonTabLayout) activity.findViewById(R.id.login_sel_tab)).setCurrentTab(1);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(PASSWORD);

        // Without a phone number the submit button stays disabled, so no request can be sent.
        assertFalse(activity.findViewById(R.id.bt_login_submit).isEnabled());
    }

    @Test
    public void oneClickLoginWithTheDevicesNumberOpensMain() {
        // Granting READ_PHONE_STATE and giving the device a line number lets one-click login find
        // a number and show its auth page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number(PHONE);
        LoginActivity activity = open();
        waitUntil(JVerificationInterface::isAuthPageShowing);

        // Taps the auth page's login button and asserts that the tap was accepted.
        assertTrue(JVerificationInterface.performLoginClick());

        waitUntil(AccountHelper::isLogin);
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(Long.valueOf(1001), AccountHelper.getUser().getId());
    }

    @Test
    public void failedOneClickLoginStaysOnOneLoginScreen() {
        LoginActivity activity = open(); // no number on the device: one-click login fails at once
        // Running the looper delivers the failure callback, which shows the toast while the login
        // screen stays open.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("一键登录获取失败，请使用其他方式登录", latestToast());
        assertNull(nextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(AccountHelper.isLogin());
    }
}
