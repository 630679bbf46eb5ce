package com.ralvovo.aileyundoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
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

/** Main screen: tabs, startup data, the update check, permissions and leaving with back. */
public class MainActivityTest extends AppTestCase {

    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, "android.permission.MANAGE_EXTERNAL_STORAGE"};

    private MainActivity start(ActivityController<MainActivity> c) {
        // Environment.isExternalStorageManager (asked for all-files access) looks the app up by the calling uid.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(android.os.Binder.getCallingUid(),
                RuntimeEnvironment.getApplication().getPackageName());
        MainActivity a = c.setup().get();
        settle(300);
        return a;
    }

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

        MainActivity.show(a, MainActivity.ACTION_CONSULT);
        c.newIntent(nextStartedActivity());
        settle(100);
        assertTrue(shown(a) instanceof ConsultListFragment);
    }

    @Test
    public void theConsultBadgeShowsThePostedCount() {
        signIn();
        MainActivity a = start(Robolectric.buildActivity(MainActivity.class));
        EventBus.getDefault().post(new BusMessageEvent(23331, "未回复数", "4"));
        settle(50);
        TextView count = a.findViewById(R.id.index_msg).findViewById(R.id.msg_count);
        assertEquals("4", count.getText().toString());
    }

    @Test
    public void startupDataIsFetchedAndCachedAndNoUpdateIsOffered() {
        signIn();
        server.data().getJSONArray("doctors").getJSONObject(0).put("name", "王医生新");
        start(Robolectric.buildActivity(MainActivity.class));
        Context app = RuntimeEnvironment.getApplication();
        waitUntil(() -> "王医生新".equals(AccountHelper.getUser().getName()));
        waitUntil(() -> CacheManager.readListJson(app, "doctorroles", Object.class) != null && CacheManager.readListJson(app, "departments", Object.class) != null);
        settle(300);
        assertNull(nextStartedActivity());
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreen() {
        signIn();
        BackendServer.setAppVersion("1.0.0.1.1");
        start(Robolectric.buildActivity(MainActivity.class));
        waitUntil(() -> {
            Intent next = nextStartedActivity();
            return next != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void grantedPermissionsStartLocation() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        start(Robolectric.buildActivity(MainActivity.class));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(lm).getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void deniedPermissionsShowTheToastAndTheSettingsPage() throws Exception {
        signIn();
        MainActivity a = start(Robolectric.buildActivity(MainActivity.class));
        android.app.Fragment dialog = null;
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof com.hjq.permissions.XXPermissions.RequestFragment) dialog = f;
        }
        java.lang.reflect.Field code = com.hjq.permissions.XXPermissions.RequestFragment.class.getDeclaredField("requestCode");
        code.setAccessible(true);
        dialog.onRequestPermissionsResult(code.getInt(dialog), new String[0], new int[0]);
        settle(50);
        assertEquals("被永久拒绝授权，请手动授予存储和拍照权限", latestToast());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (settings != null && !android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(settings);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(lm).getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void backOnceShowsTheToastAndTwiceWithinThreeSecondsLeaves() {
        signIn();
        MainActivity a = start(Robolectric.buildActivity(MainActivity.class));
        pressBack(a);
        assertEquals(a.getString(R.string.tip_double_click_exit), latestToast());
        assertFalse(shadowOf(a).isTaskMovedToBack());
        pressBack(a);
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }

    static void pressBack(MainActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
