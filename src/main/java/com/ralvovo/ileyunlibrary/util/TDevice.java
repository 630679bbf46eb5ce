/*
 * Converts dp and sp values to pixels using the display metrics, reads colour resources and
 * reports whether a network is connected.
 */
package com.ralvovo.ileyunlibrary.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

/**
 * Device helpers: units, colours, network.
 */
public final class TDevice {
    private TDevice() {
    }

    public static float dp2px(Context context, float dp) {
        // The result stays an unrounded float. For example, 10dp at density 2.0 gives 20.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Resources res, float sp) {
        // sp also applies the user's font scale, so 10sp at density 2.0 and font scale 1.5 gives
        // 30.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics());
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Resources res, int colorRes) {
        return res.getColor(colorRes);
    }

    /**
     * True when a network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service reads as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
