/*
 * Joins a base URL and a relative path so that exactly one slash separates them. An empty base
 * returns the path unchanged.
 */
package com.ralvovo.ileyunlibrary.util;

import android.text.TextUtils;

/**
 * URL helpers.
 */
public final class URLUtils {
    private URLUtils() {
    }

    /**
     * A relative path joined to the base URL with one slash between them; a full URL (http, https)
     * or an empty path is returned as it is.
     * e.g. ("https://app.example/", "/files/a.png") -> "https://app.example/files/a.png".
     */
    public static String getAbsolutePath(String base, String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (TextUtils.isEmpty(base)) {
            return path;
        }
        // Both sides carry a slash, so one is dropped: ("a/", "/b") gives "a/b".
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            // Neither side has a slash, so one is added: ("a", "b") gives "a/b".
            return base + "/" + path;
        }
        // Exactly one side has the slash here, e.g. ("a/", "b") or ("a", "/b") gives "a/b".
        return base + path;
    }
}
