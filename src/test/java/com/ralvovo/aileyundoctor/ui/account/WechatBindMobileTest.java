/*
 * Robolectric tests of WeChat login. OpenBuilder.setWechatAnswer decides what WeChat returns, and
 * the @After method clears it so later tests get no code. bindScreen() follows the login button to
 * WXEntryActivity and then to BindMobileActivity, which carries the code as its "code" extra. The
 * tests request an SMS code, read it from server.lastCode and type it one digit per box. They
 * expect a login whose doctor record holds an openId derived from the WeChat code, and a resend
 * once the countdown ends. The last test checks that with no network the wait dialog is not left
 * showing.
 */
package com.ralvovo.aileyundoctor.ui.account;

import com.ralvovo.aileyundoctor.AppTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qiaoyun.open.factory.OpenBuilder;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.activity.BindMobileActivity;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.aileyundoctor.wxapi.WXEntryActivity;
import com.ralvovo.ileyunlibrary.widget.VerificationCodeInput;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** WeChat login: WeChat's callback reaches BindMobileActivity, which binds a phone by SMS code. */
public class WechatBindMobileTest extends AppTestCase {

    @After
    public void noWechatAnswer() {
        OpenBuilder.setWechatAnswer(null);
    }

    /** WeChat answers with a code for the login screen's WeChat button: the bind screen, form shown. */
    private BindMobileActivity bindScreen() {
        OpenBuilder.setWechatAnswer("wxcode1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Consumes the launch LoginActivity makes on setup, so the next queued intent is the
        // WeChat one.
        nextStartedActivity();
        login.findViewById(R.id.wechat_login_new).performClick();
        Intent wx = nextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // WXEntryActivity is built with the intent the button started; it in turn starts the bind
        // screen.
        Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
        Intent bind = nextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wxcode1", bind.getStringExtra("code"));
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        // The bind screen is ready once its getMemberInfo request has gone out and the reply has
        // settled.
        waitUntil(() -> server.requests().toString().contains("api/login/getMemberInfo"));
        settle(300);
        return activity;
    }

    private static void requestCode(BindMobileActivity activity) {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(PHONE);
        activity.findViewById(R.id.agree_cb).performClick();
        activity.findViewById(R.id.tv_request_code).performClick();
    }

    /**
     * Sets one character in each child EditText of the code input, so the input must have at least
     * as many children as the code has characters.
     */
    private static void typeCode(BindMobileActivity activity, String code) {
        VerificationCodeInput input = activity.findViewById(R.id.verify_code_imput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void wechatLoginBindsThePhoneAndOpensMain() {
        BindMobileActivity activity = bindScreen();
        requestCode(activity);
        // Polls until the server has recorded a code sent to PHONE.
        waitUntil(() -> server.lastCode(PHONE) != null);

        typeCode(activity, server.lastCode(PHONE));

        waitUntil(AccountHelper::isLogin);
        settle(200);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(Long.valueOf(1001), AccountHelper.getUser().getId());
        JSONObject doctor = server.data().getJSONArray("doctors").getJSONObject(0);
        // The stored openId is "wx-" followed by the WeChat code "wxcode1", so doctor 0 was bound
        // to this WeChat login.
        assertEquals("wx-wxcode1", doctor.getString("openId"));
    }

    @Test
    public void bindCodeCanBeResentWhenTheCountdownEnds() {
        BindMobileActivity activity = bindScreen();
        requestCode(activity);
        waitUntil(() -> server.lastCode(PHONE) != null);

        // Moves the main looper clock 121 seconds forward, past the countdown, after which the
        // label reads the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        TextView timeSpan = activity.findViewById(R.id.tv_time_span);
        assertEquals("重新发送", timeSpan.getText().toString());
        timeSpan.performClick();

        // Two validateCode requests means the first request and the resend both went out.
        waitUntil(() -> server.requests().stream().filter(r -> r.contains("api/login/validateCode")).count() == 2);
        settle(200);
        // lastCode returns the newest code, which is the one from the resend.
        typeCode(activity, server.lastCode(PHONE));
        waitUntil(AccountHelper::isLogin);
    }

    @Test
    public void withoutNetworkTheWaitDialogGoesAway() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline when the bind screen starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class).putExtra("code", "wxcode1");

        Robolectric.buildActivity(BindMobileActivity.class, bind).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog exists but is no longer showing once the failed start has been
        // handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
