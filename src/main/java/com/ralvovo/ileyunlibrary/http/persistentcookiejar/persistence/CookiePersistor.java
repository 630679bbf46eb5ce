/*
 * Durable cookie store used by PersistentCookieJar. It is read in full when the jar is built and
 * on every request, and written on each response.
 */
package com.ralvovo.ileyunlibrary.http.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Durable cookie store of a jar.
 */
public interface CookiePersistor {

    List<Cookie> loadAll();

    /** Saves the cookies, replacing stored ones with the same identity. */
    void saveAll(Collection<Cookie> cookies);

    /**
     * Removes the given cookies by identity. Cookies that are not stored are simply absent and
     * cause no change.
     */
    void removeAll(Collection<Cookie> cookies);

    void clear();
}
