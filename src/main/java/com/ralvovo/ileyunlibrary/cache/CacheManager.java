/*
 * Saves any object as a UTF-8 JSON text file named after its key under files/cache, and reads it
 * back as one object or a list. saveToJson serializes with fastjson and overwrites the file.
 * readJson and readListJson share read, which loads the whole file, and then parse it with the
 * given class. Every failure ends in false or null rather than an exception, so callers cannot
 * tell a missing file from an unreadable or unparsable one.
 */
package com.ralvovo.ileyunlibrary.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Objects cached as JSON files, one per key, in the app's files/cache folder.
 */
public final class CacheManager {
    private CacheManager() {
    }

    private static File getFile(Context context, String key) {
        // The key becomes the file name. For key "user" the path is files/cache/user.json, and
        // saving under the same key again replaces that file.
        return new File(new File(context.getFilesDir(), "cache"), key + ".json");
    }

    public static boolean saveToJson(Context context, String key, Object object) {
        File file = getFile(context, key);
        // Creates the cache folder on the first save and ignores the result. If the folder is
        // still missing, the FileOutputStream throws and the method returns false.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(JSON.toJSONString(object).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String read(Context context, String key) {
        File file = getFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length at open. One read may return fewer bytes
            // than asked, so the loop keeps reading until the buffer is full or read reports end
            // of stream.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            // Only the bytes actually read are decoded. A file that shrank meanwhile yields
            // shorter text instead of trailing zero bytes.
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The cached object, or null when nothing is cached under the key or it cannot be parsed.
     */
    public static <T> T readJson(Context context, String key, Class<T> clazz) {
        String json = read(context, key);
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cached list, or null when nothing is cached under the key or it cannot be parsed.
     */
    public static <T> List<T> readListJson(Context context, String key, Class<T> clazz) {
        String json = read(context, key);
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
