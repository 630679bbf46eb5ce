/*
 * Maps an identity string to its cookie in a LinkedHashMap. Iteration keeps first-insertion order,
 * and a replaced cookie keeps its slot.
 */
package com.ralvovo.ileyunlibrary.http.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Cookies kept by identity (name, domain, path, secure, host-only): a newer cookie replaces the
 * older one with the same identity.
 */
public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path()
                + "|" + cookie.name() + (cookie.hostOnly() ? "|hostOnly" : "");
    }

    @Override
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        // The iterator is live over the map values, so its remove deletes the cookie from the
        // cache itself.
        return cookies.values().iterator();
    }
}
