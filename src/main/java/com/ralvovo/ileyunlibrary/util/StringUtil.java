/*
 * Tests whether a string has content, optionally ignoring surrounding whitespace. For example, "
 * " counts as empty with trim and as non-empty without it.
 */
package com.ralvovo.ileyunlibrary.util;

/**
 * String helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * True when the text has characters; with trim, blanks alone do not count.
     */
    public static boolean isNotEmpty(String s, boolean trim) {
        if (s == null) {
            return false;
        }
        return (trim ? s.trim() : s).length() > 0;
    }
}
