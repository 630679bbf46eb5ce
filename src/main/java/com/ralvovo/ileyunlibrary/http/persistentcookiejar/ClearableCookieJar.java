package com.ralvovo.ileyunlibrary.http.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * A CookieJar whose cookies can be dropped.
 */
public interface ClearableCookieJar extends CookieJar {

    /** Drops the session cookies (those without an expiry date). */
    void clearSession();

    /** Drops every cookie. */
    void clear();
}
