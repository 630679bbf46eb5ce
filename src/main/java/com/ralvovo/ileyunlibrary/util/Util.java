/*
 * Sends in-process broadcasts through LocalBroadcastManager and reads screen width and density to
 * turn dp into whole pixels.
 */
package com.ralvovo.ileyunlibrary.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Misc helpers.
 */
public final class Util {
    private Util() {
    }

    /** Sends a local (in-app) broadcast with the action. */
    public static void sendLocationBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 1.5dp at density 3 gives 4.5 + 0.5,
        // which truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
