/*
 * Null-tolerant string checks and number parsing that never throw; bad input yields a default
 * instead.
 */
package com.ralvovo.ileyunlibrary.util;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The number, or 0 when the text is not an int. */
    public static int toInt(String s) {
        try {
            // Surrounding blanks are trimmed, so " 42 " gives 42. A null, an out-of-range value or
            // non-numeric text all fall into the catch and give 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The number, or 0 when the text is not a long. */
    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
