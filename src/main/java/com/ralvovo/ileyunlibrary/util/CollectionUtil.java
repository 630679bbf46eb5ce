/*
 * Converts a list into a typed array, creating it by reflection from the element class because a
 * generic T[] cannot be created directly.
 */
package com.ralvovo.ileyunlibrary.util;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Collection helpers.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    /**
     * The list as an array of the given element type; a null list gives an empty array.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<T> list, Class<T> clazz) {
        if (list == null) {
            return (T[]) Array.newInstance(clazz, 0);
        }
        // An array of exactly list.size() is passed, so toArray fills it rather than allocating
        // another.
        return list.toArray((T[]) Array.newInstance(clazz, list.size()));
    }
}
