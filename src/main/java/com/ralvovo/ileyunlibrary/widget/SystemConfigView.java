/*
 * Builds a one-line text view showing the package name, version name, Android release, API level
 * and device model. The static show method adds it to a group only when the app's debuggable flag
 * is set. The constructor reads the version from the package manager, and any failure there leaves
 * the version empty.
 */
package com.ralvovo.ileyunlibrary.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A line with the app and system configuration, shown in debuggable builds only.
 */
public class SystemConfigView extends TextView {

    public SystemConfigView(Context context) {
        super(context);
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets 16dp of horizontal padding and half that vertically; at density 2 that is 32px at
        // the sides and 16px at top and bottom.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setText(context.getPackageName() + " " + version + " / Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ") / " + Build.MODEL);
    }

    /** Adds the line at the end of the group when the app is debuggable. */
    public static void show(ViewGroup root) {
        if (root == null) {
            return;
        }
        Context context = root.getContext();
        // FLAG_DEBUGGABLE is a bit in the flags word, so a zero result means a non-debuggable
        // build and nothing is added.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        root.addView(new SystemConfigView(context));
    }
}
