/*
 * Exercises the permission request MainActivity makes at startup, through XXPermissions. Before
 * each test the location singleton is reset, all-files access is made answerable, and a last-known
 * GPS position is seeded. Each test then grants part or all of the runtime set on the shadow
 * application and starts the screen. Where a request stays pending, answer finds the library's
 * request fragment and delivers the result to it. The outcome is then read from the location
 * singleton, the latest toast and the started-activity queue.
 */
package com.ralvovo.aileyundoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.hjq.permissions.XXPermissions;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.ileyunlibrary.location.LocaltionManagerment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/** Main screen's permission request: all granted starts location; a denial shows the code's toast. */
public class PermissionsTest extends AppTestCase {
    /**
     * The results array that answer builds runs parallel to this array, so the order here is the
     * order of the reported results.
     */
    private static final String[] RUNTIME = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA"};
    /**
     * This permission is granted on its own, apart from the runtime set that answer reports on.
     */
    private static final String ALL_FILES = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Application app;

    @Before
    public void newLocationManagerment() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The singleton keeps the position and the LocationManager of the first Application in this JVM.
        Field instance = LocaltionManagerment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Environment.isExternalStorageManager (asked for all-files access) looks the app up by the calling uid.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        // ... on the primary shared storage, which a phone always has (Robolectric starts with none).
        ShadowEnvironment.addExternalDir("sdcard");
        // These exact coordinates are what allGrantedStartsLocation expects back from the
        // singleton, within 1e-9.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private MainActivity start() {
        signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(100);
        return a;
    }

    /** The user answers the system dialog: the permission state is Robolectric's, the answer reaches the request. */
    private static void answer(MainActivity a) {
        // This uses the platform fragment manager, where the library places its request fragment.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof XXPermissions.RequestFragment) {
                // The tag is the library's prefix followed by the request code. Stripping the
                // prefix recovers the code, which onRequestPermissionsResult must receive to match
                // the pending request.
                int code = Integer.parseInt(f.getTag().replace("com.hjq.permissions.request", ""));
                // The results array is all zeros. The outcome is expected to follow the
                // permissions actually granted on the shadow application; CAMERA is never granted
                // in the denial tests.
                f.onRequestPermissionsResult(code, RUNTIME, new int[RUNTIME.length]);
                settle(50);
                return;
            }
        }
        // The test fails outright when no request fragment is found, since that means the screen
        // never asked.
        throw new AssertionError("no permission request is waiting");
    }

    @Test
    public void allGrantedStartsLocation() {
        // With everything granted no dialog is needed, so this test never calls answer. Location
        // should start and no toast appear.
        shadowOf(app).grantPermissions(RUNTIME);
        shadowOf(app).grantPermissions(ALL_FILES);
        start();
        assertEquals(31.23, LocaltionManagerment.getInstance(app).getLat(), 1e-9);
        assertEquals(121.47, LocaltionManagerment.getInstance(app).getLng(), 1e-9);
        assertNull(latestToast());
    }

    @Test
    public void aDeniedPermissionShowsTheFailureToastAndNoLocation() {
        // CAMERA stays ungranted while a rationale is to be shown. That counts as an ordinary
        // denial: a toast appears, location stays off and no settings screen opens.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(app).grantPermissions(ALL_FILES);
        MainActivity a = start();
        answer(a);
        assertEquals("获取存储和拍照权限失败", latestToast());
        // A null latitude shows that location was never started.
        assertNull(LocaltionManagerment.getInstance(app).getLat());
        assertNull(nextStartedActivity());
    }

    @Test
    public void aPermanentlyDeniedPermissionShowsTheToastAndOpensTheAppSettings() {
        // Denied and no rationale to show: the user chose "don't ask again".
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(app).grantPermissions(ALL_FILES);
        MainActivity a = start();
        answer(a);
        assertEquals("被永久拒绝授权，请手动授予存储和拍照权限", latestToast());
        // The settings intent is read from the application's started-activity queue.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertNull(LocaltionManagerment.getInstance(app).getLat());
    }
}
