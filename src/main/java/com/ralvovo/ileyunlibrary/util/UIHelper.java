/*
 * Starts screens for links. Web urls go to the app's web screen, which is started by class name,
 * while other schemes go to whatever system app handles them. clearAppCache hands off to the
 * application object. Any screen started from a context that is not an activity gets a new-task
 * flag.
 */
package com.ralvovo.ileyunlibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvovo.ileyunlibrary.AppContext;

/**
 * Screen helpers shared by the app.
 */
public class UIHelper {
    /** The app's web screen, started by name. */
    private static final String WEB_ACTIVITY = "com.ralvovo.aileyundoctor.ui.web.WebCommonActivity";

    /**
     * Opens the url in the app's web screen with the same extras as WebCommonActivity.show; an empty
     * url does nothing.
     */
    public static void openInternalBrowser(Context context, String url, Long unitId, String code, String title, String brief) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra("url", url);
        intent.putExtra("unitId", unitId);
        // Links containing "doctorHome" get the code under the "userId" key; every other link gets
        // it under "code".
        if (url.contains("doctorHome")) {
            intent.putExtra("userId", code);
        } else {
            intent.putExtra("code", code);
        }
        intent.putExtra("title", title);
        intent.putExtra("brief", brief);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the url in the system browser; does nothing when no app can open it.
     */
    public static void openExternalBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The catch covers ActivityNotFoundException, thrown when no installed app handles the
        // url's scheme.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a link: web urls in the app's web screen, other schemes with the system.
     */
    public static void showUrlRedirect(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Only the url is given; unitId, code, title and brief are all sent as null extras.
            openInternalBrowser(context, url, null, null, null, null);
        } else {
            openExternalBrowser(context, url);
        }
    }

    /**
     * Clears the app cache; with showToast, tells the user when done.
     */
    public static void clearAppCache(boolean showToast) {
        AppContext app = AppContext.getInstance();
        if (app == null) {
            return;
        }
        app.clearAppCache();
        if (showToast) {
            // The toast uses the application context, so it works without an activity on screen.
            Toast.makeText(app, "缓存清除成功", Toast.LENGTH_SHORT).show();
        }
    }
}
