/*
 * Persists at most one object per class. The class's full name selects a private SharedPreferences
 * file, and the object is stored there as fastjson text under one key. save writes synchronously,
 * loadFormSource reads the object back or gives null, load falls back to a new instance, and
 * remove clears the whole file.
 */
package com.ralvovo.ileyunlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * Keeps one object per class in SharedPreferences, as JSON in a file named after the class.
 */
public final class SharedPreferencesHelper {
    private static final String KEY = "data";

    private SharedPreferencesHelper() {
    }

    private static SharedPreferences getSp(Context context, Class<?> clazz) {
        return context.getSharedPreferences(clazz.getName(), Context.MODE_PRIVATE);
    }

    /** Saves the object; false when it could not be written. */
    public static boolean save(Context context, Object object) {
        if (object == null) {
            return false;
        }
        // The file is chosen from the runtime class, so a subclass instance is stored in a
        // different file than a load that asks for the parent class. commit blocks until the write
        // finishes and reports whether it succeeded.
        return getSp(context, object.getClass()).edit().putString(KEY, JSON.toJSONString(object)).commit();
    }

    /** The stored object, or null when none is stored. */
    public static <T> T loadFormSource(Context context, Class<T> clazz) {
        String json = getSp(context, clazz).getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            // Stored text that cannot be parsed is treated the same as nothing stored.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** The stored object, or a new empty one when none is stored. */
    public static <T> T load(Context context, Class<T> clazz) {
        T t = loadFormSource(context, clazz);
        if (t != null) {
            return t;
        }
        try {
            // This needs an accessible no-argument constructor; without one the result is null.
            return clazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static void remove(Context context, Class<?> clazz) {
        getSp(context, clazz).edit().clear().commit();
    }
}
