// Stand-in for Umeng push (com.umeng.message), written from the app's calls:
// there is no push server: register reports a device token only when the run has provided one
// with PushAgent.setDeviceToken (a test hook; none by default, then register fails with
// "no device token"; a token set later reaches the last register callback then, as the service
// reports a token once it has one). enable/disable keep the switch in the app's preferences and report success.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {
    private static volatile String deviceTokenForRun;
    private static IUmengRegisterCallback lastCallback;
    private static PushAgent instance;
    private final SharedPreferences prefs;
    private String registrationId;
    private int displayNotificationNumber = 1;
    private boolean started;

    /** Test hook: the device token the push service hands this device (null: none). */
    public static void setDeviceToken(String token) {
        deviceTokenForRun = token;
        if (token != null && !token.isEmpty() && lastCallback != null) {
            instance.registrationId = token;
            lastCallback.onSuccess(token);
        }
    }

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        lastCallback = callback;
        String token = deviceTokenForRun;
        if (token != null && !token.isEmpty()) {
            registrationId = token;
            if (callback != null) callback.onSuccess(token);
        } else {
            registrationId = null;
            if (callback != null) callback.onFailure("-1", "no device token");
        }
    }

    public String getRegistrationId() {
        return registrationId;
    }

    /** Marks that the app opened (statistics in the real service). */
    public void onAppStart() {
        started = true;
    }

    public boolean isAppStarted() {
        return started;
    }

    public void setDisplayNotificationNumber(int number) {
        // The number is only stored and changes nothing about notifications. In the Umeng SDK it
        // caps how many of the app's notifications stay in the notification bar at once.
        displayNotificationNumber = number;
    }

    public int getDisplayNotificationNumber() {
        return displayNotificationNumber;
    }

    public void enable(IUmengCallback callback) {
        prefs.edit().putBoolean("enabled", true).apply();
        if (callback != null) callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        prefs.edit().putBoolean("enabled", false).apply();
        if (callback != null) callback.onSuccess();
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("enabled", true);
    }
}
