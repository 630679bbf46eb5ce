/*
 * Application subclass that stores itself in a static field in onCreate, so getInstance and the
 * static toast helpers work from code that has no Context.
 */
package com.ralvovo.ileyunlibrary;

import android.app.Application;
import android.os.Build;
import android.widget.Toast;

import com.ralvovo.ileyunlibrary.cache.DataCleanManager;

/**
 * Base Application of the app: keeps the running instance for the static helpers below.
 */
public class AppContext extends Application {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    public static void showToast(int message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToast(int message, int duration) {
        // Before onCreate has run, the toast is dropped silently rather than failing.
        if (instance == null) {
            return;
        }
        Toast.makeText(instance, message, duration).show();
    }

    public static boolean isMethodsCompat(int sdk) {
        // True when the device's API level is at least sdk: sdk 23 on an API 21 device gives
        // false.
        return Build.VERSION.SDK_INT >= sdk;
    }

    /**
     * Deletes the app's cache folders (internal and external).
     */
    public void clearAppCache() {
        DataCleanManager.cleanInternalCache(this);
        DataCleanManager.cleanExternalCache(this);
    }
}
