/*
 * Base class for the app's Robolectric tests. Before each test it starts and resets the
 * BackendServer and, through reflection, returns the account holder, the default EventBus and
 * ButterKnife's click gate to a fresh state. After each test it detaches every window still open.
 * Server replies arrive on other threads and are handled only once the main looper runs, so
 * waitUntil polls a condition while running it and settle runs it for a fixed time. Further
 * helpers read what the app did: requests per route, the last toast and the last explicit activity
 * start.
 */
package com.ralvovo.aileyundoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.ileyunlibrary.bean.UserBean;

import butterknife.internal.DebouncingOnClickListener;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * Base of the app's tests: the backend stand-in, freshly seeded, and waits for the app's replies. All of them run in
 * one Robolectric sandbox (native graphics: pictures hold real pixels), so that one stand-in server serves them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        // reset runs for every test, so each one sees the server's seed data whatever an earlier
        // test changed.
        server.reset();
        // AccountHelper keeps its first Application for the whole JVM: each test starts from its own, signed out.
        Field instances = AccountHelper.class.getDeclaredField("instances");
        instances.setAccessible(true);
        // The fields are private and static, hence setAccessible and the null receiver. init must
        // follow the clearing so that it builds a new holder on this test's application.
        instances.set(null, null);
        AccountHelper.init(RuntimeEnvironment.getApplication());
        // Screens an earlier test left open are still subscribed to the default EventBus: start with a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        enableClicks();
    }

    /** Screens a test leaves open would go on laying out (and calling their listeners) during the next tests. */
    @After
    public void closeWindows() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) activity.getWindowManager().removeViewImmediate(decor);
        }
    }

    /** ButterKnife ignores clicks until the main looper runs its re-enable task, which a test ending on a click drops. */
    public static void enableClicks() throws Exception {
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds: HTTP replies come back from Rx's io threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // Ten seconds of wall time. The 20 ms sleep between passes lets the io threads deliver
        // replies, and the looper is idled before each check so that work they posted is handled
        // first.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests finish: runs the main looper for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This final idle also runs when millis is 0 or negative and the loop is skipped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests the stand-in has had to this route. */
    protected long requestsTo(String route) {
        // Counts by substring, so a route also matches every request that merely contains it.
        return server.requests().stream().filter(r -> r.contains(route)).count();
    }

    /** The seed doctor signed in on the stand-in and kept by the app as after a login. */
    protected UserBean signIn() {
        UserBean user = JSON.parseObject(server.loginAs(PHONE), UserBean.class);
        AccountHelper.updateUserCache(user);
        return user;
    }

    /** The text of the latest toast: utilcode's ToastUtils shows it in a view of its own. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // The shadow records the text only for toasts made with text; utilcode's custom view has
        // none, so its TextView is searched instead.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return toast.getView() == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        // The search is depth-first, and the first TextView wins even with empty text, since that
        // returns "" rather than null.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** The last screen of this app started since the previous call, or null (system requests are passed over). */
    public static Intent nextStartedActivity() {
        Intent last = null, next;
        // Drains the whole queue of started activities, so a call also discards everything before
        // the returned intent. Intents without a component are implicit requests to the system.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) last = next;
        }
        return last;
    }
}
