/*
 * Stores each cookie as a JSON string under an identity key built the same way as
 * SetCookieCache.key, so a cookie with the same name, domain, path, secure and host-only flags
 * overwrites its entry. encode writes every cookie attribute. decode rebuilds the cookie with
 * OkHttp's builder, and loadAll skips any entry that is not a string or fails to decode. Writes
 * use commit, which is synchronous, so the data is on disk when saveAll or removeAll returns.
 */
package com.ralvovo.ileyunlibrary.http.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Keeps cookies in the SharedPreferences file "CookiePersistence", one JSON entry per cookie.
 * Every persistor of the same app reads the same file, so a jar made later sees the cookies an
 * earlier jar saved.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {
    private static final String NAME = "CookiePersistence";
    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Must stay identical to SetCookieCache.key. removeAll finds entries only through this key, so
     * a differing format would leave old entries behind and let loadAll bring them back.
     */
    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path()
                + "|" + cookie.name() + (cookie.hostOnly() ? "|hostOnly" : "");
    }

    static String encode(Cookie cookie) {
        JSONObject json = new JSONObject();
        json.put("name", cookie.name());
        json.put("value", cookie.value());
        json.put("domain", cookie.domain());
        json.put("path", cookie.path());
        json.put("secure", cookie.secure());
        json.put("httpOnly", cookie.httpOnly());
        json.put("hostOnly", cookie.hostOnly());
        json.put("persistent", cookie.persistent());
        json.put("expiresAt", cookie.expiresAt());
        return json.toJSONString();
    }

    static Cookie decode(String text) {
        try {
            JSONObject json = JSONObject.parseObject(text);
            // The builder throws on a null name or value, and build throws without a domain. The
            // catch turns any of these into null.
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .path(json.getString("path"));
            String domain = json.getString("domain");
            // hostOnlyDomain makes the cookie match only that exact host. domain also matches its
            // subdomains.
            if (json.getBooleanValue("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            // Only persistent cookies get expiresAt. A session cookie keeps the builder's
            // far-future default and persistent() false, just as it was before encoding.
            if (json.getBooleanValue("persistent")) {
                builder.expiresAt(json.getLongValue("expiresAt"));
            }
            if (json.getBooleanValue("secure")) {
                builder.secure();
            }
            if (json.getBooleanValue("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            // getAll returns every entry in the backing preferences. A non-string value or text
            // that fails to decode is dropped instead of aborting the whole load.
            Cookie cookie = entry.getValue() instanceof String ? decode((String) entry.getValue()) : null;
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), encode(cookie));
        }
        // The whole batch is written in one commit, which blocks until it is stored.
        editor.commit();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.commit();
    }

    @Override
    public void clear() {
        // Clears every entry of the backing preferences, whichever SharedPreferences was passed to
        // the constructor.
        sharedPreferences.edit().clear().commit();
    }
}
