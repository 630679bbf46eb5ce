/*
 * Iterable in-memory cookie store. Its iterator must support remove, because PersistentCookieJar
 * deletes cookies through it.
 */
package com.ralvovo.ileyunlibrary.http.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * In-memory cookie store of a jar.
 */
public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies; one with the same name, domain and path replaces the old one. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
