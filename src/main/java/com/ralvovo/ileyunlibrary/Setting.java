/*
 * Reads and writes a few values in the private "setting" preferences file: the last seen version
 * code, used to detect the first start after an install or update, and a saved account string.
 */
package com.ralvovo.ileyunlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Small app settings kept in their own SharedPreferences file.
 */
public final class Setting {
    private static final String NAME = "setting";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_ACCOUNT = "account";

    private Setting() {
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * True once after the installed version changes (first start after install or update); the new
     * version code is stored at the same time.
     */
    public static boolean checkIsNewVersion(Context context) {
        long current;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int, widened to long to match the stored value.
            current = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        SharedPreferences sp = getSp(context);
        // -1 is read when nothing is stored yet. With 12 stored and 13 installed, 13 is stored and
        // the method returns true; the next call then returns false.
        long saved = sp.getLong(KEY_VERSION_CODE, -1);
        if (saved == current) {
            return false;
        }
        sp.edit().putLong(KEY_VERSION_CODE, current).apply();
        return true;
    }

    public static void saveAccount(Context context, String account) {
        getSp(context).edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static String getSavedAccount(Context context) {
        // Returns an empty string, not null, when no account was saved.
        return getSp(context).getString(KEY_ACCOUNT, "");
    }
}
