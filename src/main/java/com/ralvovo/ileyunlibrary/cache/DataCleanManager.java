/*
 * Empties app folders on disk. Each clean method picks one folder and hands it to deleteContents,
 * which walks it depth first and removes every file and subfolder but keeps the folder itself.
 * cleanApplicationData runs all of them in turn, then the extra paths. Failed deletions are
 * ignored, so a file that cannot be removed simply stays.
 */
package com.ralvovo.ileyunlibrary.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Deletes the app's local data folders.
 */
public final class DataCleanManager {
    private DataCleanManager() {
    }

    /** Files in the internal cache folder. */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** Files in the external cache folder, if there is one. */
    public static void cleanExternalCache(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable. deleteContents
        // then returns at once.
        deleteContents(context.getExternalCacheDir());
    }

    /** All databases. */
    public static void cleanDatabases(Context context) {
        // The databases and shared_prefs folders are located under dataDir by their fixed names.
        deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    /** All SharedPreferences files. */
    public static void cleanSharedPreference(Context context) {
        deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    /** Files in the internal files folder. */
    public static void cleanFiles(Context context) {
        deleteContents(context.getFilesDir());
    }

    /** Files in a given folder; an empty path does nothing. */
    public static void cleanCustomCache(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            deleteContents(new File(filePath));
        }
    }

    /**
     * Clears caches, databases, SharedPreferences, files and the given extra folders.
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPreference(context);
        cleanFiles(context);
        // A null varargs array is skipped, and cleanCustomCache skips empty or null paths inside
        // it.
        if (filePaths != null) {
            for (String path : filePaths) {
                cleanCustomCache(path);
            }
        }
    }

    private static void deleteContents(File dir) {
        // A null, missing or plain-file path ends here, so only the contents of an existing
        // directory are ever deleted.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error or when the folder cannot be listed.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete removes a folder only when it is empty.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
