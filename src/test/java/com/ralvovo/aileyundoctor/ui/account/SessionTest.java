/*
 * Robolectric tests of the session that AccountHelper keeps. restart() clears AccountHelper's
 * static instance by reflection and calls init again, so anything that survives must have been
 * read back from storage. startMain() opens MainActivity and gives its startup requests 300 ms.
 * The tests check that login state, user and token survive a restart, and that every /api/ request
 * after sign-in carries the token the server recorded. They also check that a 401 reply and the
 * settings logout both clear the session and open LoginActivity with a toast. The last test checks
 * that logout with a view waits until the stored user is removed.
 */
package com.ralvovo.aileyundoctor.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.aileyundoctor.ui.setting.SettingActivity;
import com.ralvovo.aileyundoctor.ui.splash.SplashActivity;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.util.SharedPreferencesHelper;
import com.ralvovo.ileyunlibrary.widget.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;


/** The signed-in doctor: kept across a restart, its token on every request, logged out by a 401 or from settings. */
public class SessionTest extends AppTestCase {


    /** A new process: AccountHelper's singleton is gone and the Application inits it again from storage. */
    private static void restart() throws Exception {
        // The reflected name must match AccountHelper's static field. Setting it to null makes the
        // following init build a new instance from storage.
        Field instances = AccountHelper.class.getDeclaredField("instances");
        instances.setAccessible(true);
        instances.set(null, null);
        AccountHelper.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens MainActivity after setup and waits 300 ms, so callers see the requests it makes on
     * start.
     */
    private static MainActivity startMain() {
        // Environment.isExternalStorageManager (asked for all-files access) looks the app up by the calling uid.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(RuntimeEnvironment.getApplication().getApplicationInfo().uid,
                RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        return main;
    }

    @Test
    public void loggedInDoctorSurvivesARestart() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CommonTabLayout) login.findViewById(R.id.login_sel_tab)).setCurrentTab(1);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(PASSWORD);
        // Ticks the agree box before submitting. The login screen finishing is then taken as the
        // sign that the login succeeded.
        login.findViewById(R.id.agree_cb).performClick();
        login.findViewById(R.id.bt_login_submit).performClick();
        waitUntil(login::isFinishing);
        // The token is read before the restart so the one restored from storage can be compared
        // with it.
        String token = AccountHelper.getToken();
        // Consumes the screen the login opened, so the splash's launch is the next one in the
        // queue.
        nextStartedActivity();

        restart();

        // User id 1001 and the same token coming back after restart() show that both were written
        // to storage.
        assertTrue(AccountHelper.isLogin());
        assertEquals(Long.valueOf(1001), AccountHelper.getUser().getId());
        assertEquals(token, AccountHelper.getToken());
        // Sets the first-install flag through putFirstInstall before the splash runs; the splash's
        // next screen is then expected to be MainActivity.
        QYSharedPreference.getInstance().putFirstInstall();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyRequestCarriesTheToken() {
        settle(500); // what earlier tests' screens still had in flight
        // Requests recorded before this index belong to earlier work and are left out of the
        // check.
        int from = server.requests().size();
        String token = signIn().getToken();
        startMain();
        // Waits for the selectInfo request, then settles, so MainActivity's startup calls are all
        // recorded.
        waitUntil(() -> server.requests().toString().contains("api/user/selectInfo"));
        settle(300);

        // requests and tokens are read by the same index, so tokens.get(i) is the token sent with
        // request i.
        List<String> requests = server.requests();
        List<String> tokens = server.tokens();
        int api = 0;
        for (int i = from; i < requests.size(); i++) {
            if (!requests.get(i).contains("/api/")) continue; // pictures are fetched without it
            api++;
            assertEquals(requests.get(i), token, tokens.get(i));
        }
        // At least four checked requests are required, so the loop cannot pass by checking none. A
        // session that is still logged in shows no 401 cut it short.
        assertTrue(api >= 4);
        assertTrue(AccountHelper.isLogin());
    }

    @Test
    public void a401ReplyLogsOutToTheLoginScreen() {
        signIn();
        server.reset(); // the stand-in forgets the session: the next request is answered with code 401
        MainActivity main = startMain();

        // The session is cleared first; MainActivity finishing follows, and only then is
        // LoginActivity started.
        waitUntil(() -> !AccountHelper.isLogin());
        waitUntil(main::isFinishing);
        Intent next = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("退出成功", latestToast());
    }

    @Test
    public void logOutFromSettingsShowsTheLoginScreen() {
        signIn();
        MainActivity main = startMain();
        // Opens settings over main and consumes the launch it makes on setup.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle(100);
        nextStartedActivity();

        // The fl_cancel click logs out: it clears login and token, finishes both screens and opens
        // LoginActivity.
        settings.findViewById(R.id.fl_cancel).performClick();
        settle(100);

        assertFalse(AccountHelper.isLogin());
        assertNull(AccountHelper.getToken());
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("退出成功", latestToast());
    }

    @Test
    public void signedOutAppHasNoCookieNorVisitCard() {
        // No signIn here, so the session starts empty and the cookie and visit card are both null.
        assertFalse(AccountHelper.isLogin());
        assertNull(AccountHelper.getCookie());
        assertNull(AccountHelper.getVisitCard());
    }

    @Test
    public void logoutWithAViewWaitsUntilStorageLetsTheUserGo() {
        UserBean user = signIn();
        Context app = RuntimeEnvironment.getApplication();
        // A save of the user lands just as logout clears storage, so logout first reads the user back.
        SharedPreferences.OnSharedPreferenceChangeListener lateSave = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                sp.unregisterOnSharedPreferenceChangeListener(this);
                SharedPreferencesHelper.save(app, user);
            }
        };
        // Watches the preferences named after UserBean, so the first change logout makes there
        // triggers the late save.
        app.getSharedPreferences(UserBean.class.getName(), Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(lateSave);
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        boolean[] done = {false};

        AccountHelper.logout(view, () -> done[0] = true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After 500 ms the callback has still not run, because the user was saved back into
        // storage.
        assertFalse(done[0]);

        // Once the user is removed, the pending logout completes within the next 300 ms, runs the
        // callback and starts LoginActivity.
        SharedPreferencesHelper.remove(app, UserBean.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(done[0]);
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
