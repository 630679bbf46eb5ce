/*
 * Adjusts an activity window's status bar: content drawn beneath a transparent bar, dark or light
 * icons, and the bar colour. It also sets whether the layout's root view leaves room for system
 * bars.
 */
package com.ralvovo.ileyunlibrary.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look of an activity.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Sets fitsSystemWindows on the content's first child. */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // android.R.id.content holds the layout set through setContentView, so its first child is
        // that layout's root. Before setContentView, nothing changes.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /** Draws the content under a transparent status bar. */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared, and the window is set to draw the bar background
        // itself, which setStatusBarColor needs.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lays content out behind the status bar; LAYOUT_STABLE keeps insets
        // steady when bars show or hide.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark (true) or light status bar icons; returns whether the system supports it (API 23+).
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // LIGHT_STATUS_BAR gives dark icons. The flag is added to or removed from the current
            // flags, so other visibility flags are kept.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
