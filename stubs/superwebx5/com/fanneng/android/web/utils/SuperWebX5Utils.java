// Stand-in for SuperWebX5 (com.fanneng.android.web), written from the app's calls, over
// android.webkit: clears what WebViews keep (HTTP cache, web storage, cookies, databases).
package com.fanneng.android.web.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.io.File;

public class SuperWebX5Utils {
    private SuperWebX5Utils() {
    }

    public static void clearWebViewAllCache(Context context) {
        try {
            WebView webView = new WebView(context.getApplicationContext());
            webView.clearCache(true);
            webView.destroy();
        } catch (RuntimeException ignored) {
            // no WebView available on this device: clear the rest
        }
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteDir(new File(context.getCacheDir(), "webviewCache"));
        deleteDir(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) {
            if (f.isDirectory()) deleteDir(f);
            else f.delete();
        }
        dir.delete();
    }
}
