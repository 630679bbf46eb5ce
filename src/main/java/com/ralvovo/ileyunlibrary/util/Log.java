/*
 * Forwards error messages to android.util.Log, writing "null" in place of a null message.
 */
package com.ralvovo.ileyunlibrary.util;

/**
 * Log facade of the library.
 */
public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg == null ? "null" : msg);
    }
}
