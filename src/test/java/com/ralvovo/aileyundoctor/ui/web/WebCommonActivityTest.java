/*
 * Checks how WebCommonActivity builds and loads its page address from where it is opened. It also
 * checks how the page's own title, the share dialog and the back button drive the screen, and how
 * bus events reload it. Screens are started through the app's own entry points: a settings button,
 * the login screen's bus handler or WebCommonActivity.show. Each is then built from the recorded
 * intent with openStarted. Loaded addresses are read from the WebView shadow. Where a trailing t
 * parameter is added, only the part before its value is compared.
 */
package com.ralvovo.aileyundoctor.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.aileyundoctor.ui.setting.ServiceSettingActivity;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


public class WebCommonActivityTest extends WebTestCase {

    @Test
    public void pageFromAMapLoadsWithTheDoctorsParametersAndShowsTitleShareAndBack() {
        UserBean user = signIn();
        // The settings screen is given its name extra, and its button starts the web screen.
        ServiceSettingActivity settings = Robolectric.buildActivity(ServiceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceSettingActivity.class).putExtra("name", "服务设置")).setup().get();
        settings.findViewById(R.id.go_ycmz).performClick();
        WebCommonActivity activity = openStarted();
        WebView web = webOf(activity);

        String url = shadowOf(web).getLastLoadedUrl();
        // userInfo carries the signed-in user as JSON, then URL-encoded. Nothing after t= is
        // compared.
        String start = "https://clinic.example/doctor/#/outpatientSetting?token=" + user.getToken()
                + "&userInfo=" + Uri.encode(JSON.toJSONString(AccountHelper.getUser())) + "&unitType=1&t=";
        assertTrue(url, url.startsWith(start));
        assertEquals("远程门诊设置", titleOf(activity));

        // the page's own title replaces it and makes the page shareable
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "门诊设置");
        waitUntil(() -> "门诊设置".equals(titleOf(activity)));
        // The collect checkbox stays hidden for this page.
        assertEquals(View.GONE, activity.findViewById(R.id.cb_collect).getVisibility());
        activity.findViewById(R.id.rl_share).performClick();
        // Share opens a dialog. It is dismissed so it does not stay open over the back tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.left_iv_icon).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doctorHomeFromTheLoginScreenCarriesTheUserId() {
        signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drains the login screen's own first start, so the next one taken is the web screen.
        nextStartedActivity();
        // The login screen listens on EventBus. This code, with a user id and an address, makes it
        // open the web page.
        EventBus.getDefault().post(new BusMessageEvent(2345, "1001", "https://app.example/doctor/#/doctorHome"));
        // An always-true wait only lets queued main-thread work run, so the handler's start is
        // recorded.
        waitUntil(() -> true);
        WebCommonActivity activity = openStarted();

        String url = shadowOf(webOf(activity)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://app.example/doctor/#/doctorHome?token="));
        // The user id sits between other parameters, hence the & on both sides.
        assertTrue(url, url.contains("&userId=1001&"));
        login.finish();
    }

    @Test
    public void withoutAnAddressItSaysSoAndLoadsNothing() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebCommonActivity.class);
        // No address extra is given.
        WebCommonActivity activity = Robolectric.buildActivity(WebCommonActivity.class, intent).setup().get();

        waitUntil(() -> "没有地址参数".equals(latestToast()));
        // With no address, no web fragment is added at all, so webOf could not be used here.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SuperWebX5Fragment.class.getName()));
        activity.findViewById(R.id.tv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsThroughThePageHistoryBeforeClosing() {
        signIn();
        WebCommonActivity.show(host(), "https://app.example/doctor/#/index", "1001");
        WebCommonActivity activity = openStarted();
        WebView web = webOf(activity);
        // With history reported, back goes back in the page instead of closing the screen.
        shadowOf(web).setCanGoBack(true);

        activity.findViewById(R.id.rl_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(web).setCanGoBack(false);
        // Without history, the system back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSharedLinkKeepsTheQueryItWasOpenedWith() {
        signIn();
        // The page's own query, from=app, must survive into the shared link.
        WebCommonActivity.show(host(), "https://app.example/doctor/#/index?from=app", "1001");
        WebCommonActivity activity = openStarted();
        WebView web = webOf(activity);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "首页");
        waitUntil(() -> "首页".equals(titleOf(activity)));
        activity.findViewById(R.id.rl_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The shared link is the address as opened plus share=1 and unitType=1, without the token
        // and other parameters added for loading.
        assertEquals("https://app.example/doctor/#/index?from=app&share=1&unitType=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void event211ReloadsThePageWithTheUserId() {
        signIn();
        WebCommonActivity.show(host(), "https://app.example/doctor/#/index", "1001");
        WebCommonActivity activity = openStarted();
        String page = shadowOf(webOf(activity)).getLastLoadedUrl();
        // Event 211 with a user id reloads the loaded address with userId appended. The whole
        // address is compared, so nothing else may change.
        EventBus.getDefault().post(new BusMessageEvent(211, "1002", null));
        waitUntil(() -> true);
        assertEquals(page + "&userId=1002", shadowOf(webOf(activity)).getLastLoadedUrl());
    }
}
