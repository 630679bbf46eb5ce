/*
 * Covers MainActivity's tab switching, intent actions, the badge event, startup fetching and
 * caching, the update check and double-back exit. Every test signs in first and then starts the
 * activity through start, which prepares the package manager and lets startup work settle. shown
 * finds the visible fragment in main_container, so tab assertions are made on fragments rather
 * than on views. Intents the activity starts are taken from the shared queue with
 * nextStartedActivity.
 */
package com.ralvovo.aileyundoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.nav.NavigationButton;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultListFragment;
import com.ralvovo.aileyundoctor.ui.nav.index.IndexFragmentCoordinatorSection;
import com.ralvovo.aileyundoctor.ui.nav.patient.PatientListFragment;
import com.ralvovo.aileyundoctor.update.UpdateActivity;
import com.ralvovo.ileyunlibrary.cache.CacheManager;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.BackendServer;

/** Main screen: tabs, startup data, the update check and leaving with back. */
public class MainActivityTest extends AppTestCase {

    private MainActivity start(ActivityController<MainActivity> c) {
        // Environment.isExternalStorageManager (asked for all-files access) looks the app up by the calling uid.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(RuntimeEnvironment.getApplication().getApplicationInfo().uid,
                RuntimeEnvironment.getApplication().getPackageName());
        // setup runs the activity through create, start and resume. The settle after it lets
        // posted startup work run before the assertions.
        MainActivity a = c.setup().get();
        settle(300);
        return a;
    }

    /**
     * Tabs hide fragments instead of removing them, so several may be attached to main_container
     * at once. Only the one that is not hidden counts as shown, and the method returns null when
     * none is visible.
     */
    private static Fragment shown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        signIn();
        MainActivity a = start(Robolectric.buildActivity(MainActivity.class));
        assertTrue(shown(a) instanceof IndexFragmentCoordinatorSection);
        // The home fragment is kept so the test can later check, with assertSame, that it returns
        // as the same instance and was not recreated.
        Fragment home = shown(a);

        a.findViewById(R.id.index_msg).performClick();
        settle(100);
        assertTrue(shown(a) instanceof ConsultListFragment);
        assertTrue(a.findViewById(R.id.index_msg).isSelected());
        a.findViewById(R.id.nav_item_me).performClick();
        settle(100);
        assertTrue(shown(a) instanceof PatientListFragment);
        a.findViewById(R.id.nav_item_home).performClick();
        settle(100);
        assertSame(home, shown(a));

    }

    @Test
    public void anActionSelectsItsTabOnStartAndOnNewIntent() {
        signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(MainActivity.ACTION_PATIENT);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, i);
        MainActivity a = start(c);
        assertTrue(shown(a) instanceof PatientListFragment);

        // show is given the running activity, and the intent it starts is fed back through
        // newIntent. This exercises the path for an already-running screen rather than a fresh
        // start.
        MainActivity.show(a, MainActivity.ACTION_CONSULT);
        c.newIntent(nextStartedActivity());
        settle(100);
        assertTrue(shown(a) instanceof ConsultListFragment);
    }

    @Test
    public void theConsultBadgeShowsThePostedCount() {
        signIn();
        MainActivity a = start(Robolectric.buildActivity(MainActivity.class));
        // The event is posted on the default EventBus. The activity is expected to be subscribed
        // to it and to write the value into the consult tab's msg_count badge.
        EventBus.getDefault().post(new BusMessageEvent(23331, "未回复数", "4"));
        settle(50);
        TextView count = a.findViewById(R.id.index_msg).findViewById(R.id.msg_count);
        assertEquals("4", count.getText().toString());
    }

    @Test
    public void startupDataIsFetchedAndCachedAndNoUpdateIsOffered() {
        signIn();
        // Renaming the first doctor on the server means that finding the new name in AccountHelper
        // proves the profile was fetched again, not merely kept from sign-in.
        server.data().getJSONArray("doctors").getJSONObject(0).put("name", "王医生新");
        start(Robolectric.buildActivity(MainActivity.class));
        Context app = RuntimeEnvironment.getApplication();
        waitUntil(() -> "王医生新".equals(AccountHelper.getUser().getName()));
        // Startup is expected to fetch and cache both lists. Each is read back through
        // CacheManager until it is present.
        waitUntil(() -> CacheManager.readListJson(app, "doctorroles", Object.class) != null && CacheManager.readListJson(app, "departments", Object.class) != null);
        settle(300);
        // No newer version is set on the server, so the update check must start nothing. The
        // settle gives the check time to answer first.
        assertNull(nextStartedActivity());
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreen() {
        signIn();
        BackendServer.setAppVersion("10.00.11");
        start(Robolectric.buildActivity(MainActivity.class));
        // Other screens may be started before the update screen. Each poll pops one queued intent
        // and drops it if it is not UpdateActivity.
        waitUntil(() -> {
            Intent next = nextStartedActivity();
            return next != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void backOnceShowsTheToastAndTwiceWithinThreeSecondsLeaves() {
        signIn();
        MainActivity a = start(Robolectric.buildActivity(MainActivity.class));
        // The emulated device has just booted (uptime near 0): let it run a while as a phone would have.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // The first back press is made at about ten seconds of uptime. It should only show the
        // exit toast.
        pressBack(a);
        assertEquals(a.getString(R.string.tip_double_click_exit), latestToast());
        assertFalse(shadowOf(a).isTaskMovedToBack());
        // After four seconds, more than the three-second window has passed, so the next press
        // starts a new window instead of leaving.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        pressBack(a);
        assertFalse(shadowOf(a).isTaskMovedToBack());
        // Two seconds after that press, the third press falls within the window and moves the task
        // to the back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        pressBack(a);
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }

    static void pressBack(MainActivity a) {
        // The key as the system hands it to the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
