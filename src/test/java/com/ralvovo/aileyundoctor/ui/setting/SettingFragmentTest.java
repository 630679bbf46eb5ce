/*
 * Walks the settings screen entry by entry: the screens and links each item starts, the push and
 * clipboard switches and what they store, clearing the cache, signing out, the update check and
 * the about screen. Every test goes through openSettings, which signs in, raises MainActivity and
 * taps its settings entry, then builds SettingActivity from the intent that tap started. Started
 * screens are read from the queue of started intents, so a test drains the intents it doesn't
 * check before the tap it does check.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.share.ShareDialog;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.aileyundoctor.ui.msg.MsgActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.UserInforActivity;
import com.ralvovo.aileyundoctor.ui.web.WebCommonActivity;
import com.ralvovo.aileyundoctor.update.UpdateActivity;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.widget.SystemConfigView;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

/** The settings screen, opened from the home tab's settings entry, item by item. */
public class SettingFragmentTest extends AppTestCase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** Signed in, the main screen up (it registers the app's receiver), its settings entry tapped. */
    private SettingActivity openSettings() {
        signIn();
        // Registers the app's package under its own uid so that package lookups by that uid find
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(
                RuntimeEnvironment.getApplication().getApplicationInfo().uid, RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        // Gives the main screen's start-up work time to run before its view is tapped.
        settle(300);
        // Discards one intent the main screen started on its own, so the next read is the one the
        // settings tap starts.
        nextStartedActivity();
        ConsultSettingActivityTest.tap(main.get().findViewById(R.id.fl_setting));
        Intent intent = nextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Taps the view and returns the class name of the next started screen, or null when the tap
     * started nothing.
     */
    private static String started(Activity a, int id) {
        ConsultSettingActivityTest.tap(a.findViewById(id));
        Intent next = nextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreensAndShowTheVersion() {
        SettingActivity a = openSettings();
        // The label ends in the app's version name, which the about screen shows alone.
        assertTrue(ConsultSettingActivityTest.text(a, R.id.logo_version).endsWith(" 1.00.010"));
        ViewGroup strip = a.findViewById(R.id.lay_linear);
        boolean debuggable = (a.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The strip ends with the system-config view exactly when the app is built debuggable.
        assertEquals(debuggable, strip.getChildAt(strip.getChildCount() - 1) instanceof SystemConfigView);

        assertEquals(MsgActivity.class.getName(), started(a, R.id.ll_notification));
        assertEquals(AboutActivity.class.getName(), started(a, R.id.fl_about));
        assertEquals(UserInforActivity.class.getName(), started(a, R.id.ll_account));
        ConsultSettingActivityTest.tap(a.findViewById(R.id.ll_legal));
        Intent legal = nextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), legal.getComponent().getClassName());
        assertEquals("https://portal.example/cms/0-1072.html", legal.getStringExtra("url"));
        ConsultSettingActivityTest.tap(a.findViewById(R.id.ll_privacy));
        assertEquals("https://portal.example/cms/0-1073.html", nextStartedActivity().getStringExtra("url"));

        ConsultSettingActivityTest.tap(a.findViewById(R.id.ll_review));
        // The review tap starts a viewing intent whose data names the app's package; only that
        // data string is checked.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(market.getDataString(), market.getDataString().contains("com.ralvovo.aileyundoctor"));

        ConsultSettingActivityTest.tap(a.findViewById(R.id.fl_share));
        // Share opens no screen; it shows a ShareDialog instead.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        assertTrue(share.isShowing());
    }

    @Test
    public void pushAndClipSwitchesAreKept() {
        SettingActivity a = openSettings();
        CheckBox push = a.findViewById(R.id.tb_auto_save);
        // Push starts on, and each tap flips it and toasts the new state.
        assertTrue(push.isChecked());
        ConsultSettingActivityTest.tap(push);
        assertEquals("暂停接收推送", latestToast());
        // The default of 1 would make a missing key fail this check, so passing it proves a 0 was
        // stored.
        assertEquals(0, QYSharedPreference.getInstance().getInt("push", 1));
        assertFalse(PushAgent.getInstance(a).isPushEnabled());
        ConsultSettingActivityTest.tap(push);
        assertEquals("开启接收推送", latestToast());
        assertTrue(PushAgent.getInstance(a).isPushEnabled());

        // The clipboard switch starts on, and one tap turns the stored flag off.
        assertTrue(QYSharedPreference.getInstance().isRelateClip());
        ConsultSettingActivityTest.tap(a.findViewById(R.id.tb_clip));
        assertFalse(QYSharedPreference.getInstance().isRelateClip());
    }

    @Test
    public void cacheIsCountedAndClearedAndLogOutSignsOut() throws Exception {
        // A 4096-byte file is put in the cache folder before the screen opens, so the size label
        // starts above zero.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity a = openSettings();
        assertNotEquals("0KB", ConsultSettingActivityTest.text(a, R.id.tv_cache_size));

        ConsultSettingActivityTest.tap(a.findViewById(R.id.ll_clean_cache));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing happens only after the confirm dialog's positive button is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // The reset label and the deleted file together show the cache folder itself was emptied.
        assertEquals("0KB", ConsultSettingActivityTest.text(a, R.id.tv_cache_size));
        assertFalse(cached.exists());

        ConsultSettingActivityTest.tap(a.findViewById(R.id.fl_cancel));
        // Sign-out finishes asynchronously, and its success toast is the signal.
        waitUntil(() -> "退出成功".equals(latestToast()));
        assertNull(AccountHelper.getUser());
        // signed out, the message centre entry leads to the login and no further
        nextStartedActivity();
        ConsultSettingActivityTest.tap(a.findViewById(R.id.ll_notification));
        List<String> screens = new ArrayList<>();
        // Drains every started intent and skips those without a component, so any second screen
        // opened after the login would show up in the list.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) screens.add(next.getComponent().getClassName());
        }
        assertEquals(List.of(LoginActivity.class.getName()), screens);
    }

    @Test
    public void checkForUpdatesSaysUpToDateOrOpensTheUpdateScreen() {
        SettingActivity a = openSettings();
        ConsultSettingActivityTest.tap(a.findViewById(R.id.fl_check_version));
        // The progress dialog stays the latest dialog while the check runs; once another dialog
        // replaces it, that one holds the result.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("已经是新版本了", message.getText().toString());

        // With the backend reporting a higher version than the app's, the same tap leads to
        // UpdateActivity.
        BackendServer.setAppVersion("1.00.011");
        ConsultSettingActivityTest.tap(a.findViewById(R.id.fl_check_version));
        // Each poll consumes one started intent, so the wait ends when the UpdateActivity intent
        // comes up, whatever was started before it.
        waitUntil(() -> {
            Intent next = nextStartedActivity();
            return next != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStorePage() {
        SettingActivity settings = openSettings();
        ConsultSettingActivityTest.tap(settings.findViewById(R.id.fl_about));
        // The about screen is built from the intent the settings tap started.
        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class, nextStartedActivity()).setup();
        opened.add(c);
        AboutActivity a = c.get();
        assertEquals("1.00.010", ConsultSettingActivityTest.text(a, R.id.tv_version_name));

        ConsultSettingActivityTest.tap(a.findViewById(R.id.tv_grade));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Rating opens a viewing intent for a store page that carries the app's package name.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyundoctor", store.getDataString());
        // the site and "know more" links have no address in the code: nothing opens
        ConsultSettingActivityTest.tap(a.findViewById(R.id.tv_oscsite));
        ConsultSettingActivityTest.tap(a.findViewById(R.id.tv_knowmore));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
