// Stand-in for XXPermissions before v10 (com.hjq.permissions), written from the app's calls:
// XXPermissions.with(activity).permission(...).request(callback) reads Android's own permission
// state (ContextCompat.checkSelfPermission; Environment.isExternalStorageManager for
// MANAGE_EXTERNAL_STORAGE), asks for the missing runtime ones with the system dialog
// (Activity.requestPermissions through a headless fragment), reads the state again when the
// answer comes, and reports: hasPermission(granted, all) when any is granted, noPermission(denied,
// never) when any is denied, never meaning a denied one can no longer be asked for.
// startPermissionActivity opens the app's system settings page.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class XXPermissions {
    private static final String MANAGE_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final String FRAGMENT_TAG = "com.hjq.permissions.request";
    private static int nextRequestCode = 0x4A00;

    private final Activity activity;
    private final Set<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    /** Whether the device has granted this permission to the app now. */
    public static boolean isHasPermission(Context context, String permission) {
        if (MANAGE_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= 30) return Environment.isExternalStorageManager();
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(OnPermission callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("no permission to request");
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // All-files access has no dialog: it is granted on its settings page only.
            if (!MANAGE_STORAGE.equals(p) && !isHasPermission(activity, p)) missing.add(p);
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            report(activity, new ArrayList<>(permissions), callback, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.init(new ArrayList<>(permissions), missing, callback, nextRequestCode++);
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG + fragment.requestCode).commitAllowingStateLoss();
    }

    /** Splits the permissions by their state now and tells the callback. */
    static void report(Activity activity, List<String> all, OnPermission callback, boolean afterDialog) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : all) {
            if (isHasPermission(activity, p)) granted.add(p);
            else denied.add(p);
        }
        if (!granted.isEmpty()) callback.hasPermission(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean never = false;
            if (afterDialog && Build.VERSION.SDK_INT >= 23) {
                for (String p : denied) {
                    // After a denial, no rationale means the user chose "don't ask again".
                    if (!MANAGE_STORAGE.equals(p) && !activity.shouldShowRequestPermissionRationale(p)) {
                        never = true;
                        break;
                    }
                }
            }
            callback.noPermission(denied, never);
        }
    }

    /** Opens the system settings page of this app (or, for all-files access, its own page). */
    public static void startPermissionActivity(Activity activity, List<String> denied) {
        Intent intent;
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        if (denied != null && denied.size() == 1 && MANAGE_STORAGE.equals(denied.get(0))
                && Build.VERSION.SDK_INT >= 30) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        activity.startActivity(intent);
    }

    public static void startPermissionActivity(Activity activity) {
        startPermissionActivity(activity, null);
    }

    /** Headless fragment that asks the system and receives its answer. */
    public static final class RequestFragment extends Fragment {
        private List<String> all;
        private List<String> missing;
        private OnPermission callback;
        int requestCode;
        private boolean asked;

        void init(List<String> all, List<String> missing, OnPermission callback, int requestCode) {
            this.all = all;
            this.missing = missing;
            this.callback = callback;
            this.requestCode = requestCode;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (!asked && missing != null) {
                asked = true;
                requestPermissions(missing.toArray(new String[0]), requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            if (code != requestCode || callback == null) return;
            Activity activity = getActivity();
            OnPermission cb = callback;
            callback = null;
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                report(activity, all, cb, true);
            }
        }
    }
}
