/*
 * Connects OkHttp's cookie callbacks to an in-memory CookieCache and a durable CookiePersistor.
 * The constructor fills the cache from the persistor. Each response writes to both stores. Each
 * request reloads the persistor, drops expired cookies from both stores and returns those matching
 * the URL. Every public method is synchronized on the jar, so one jar never iterates and removes
 * at the same time.
 */
package com.ralvovo.ileyunlibrary.http.persistentcookiejar;

import com.ralvovo.ileyunlibrary.http.persistentcookiejar.cache.CookieCache;
import com.ralvovo.ileyunlibrary.http.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie jar backed by a memory cache and a persistor. Every cookie received (session ones too) is
 * persisted, and each request first merges the persisted cookies into the cache, so several jars
 * over the same persistor see each other's cookies.
 */
public class PersistentCookieJar implements ClearableCookieJar {
    private final CookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Reloading first lets cookies saved through another jar reach this one. Entries with the
        // same identity replace the cached ones.
        cache.addAll(persistor.loadAll());
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // A cookie whose expiresAt lies before now is removed from the cache and the persistor
            // even when it does not match this URL.
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                // Relies on the cache iterator supporting remove. SetCookieCache's map values
                // iterator does, and removing through it deletes the cookie from the cache.
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            persistor.removeAll(expired);
        }
        return valid;
    }

    @Override
    public synchronized void clearSession() {
        List<Cookie> session = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // persistent() is false for cookies that arrived without an expiry, and only those are
            // dropped. Persistent cookies stay, expired ones included, until the next
            // loadForRequest.
            if (!cookie.persistent()) {
                session.add(cookie);
                it.remove();
            }
        }
        persistor.removeAll(session);
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
