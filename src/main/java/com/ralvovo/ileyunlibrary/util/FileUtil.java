/*
 * Measures the disk space a folder uses by walking it recursively. It also formats byte counts as
 * B, KB, MB or GB text with two decimals.
 */
package com.ralvovo.ileyunlibrary.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File helpers.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Total size in bytes of the files under a folder; 0 for null or a missing folder.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            // A plain file passed in gives its own length, so single files work as well as
            // folders.
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles gives null when a folder cannot be read, and such a folder adds nothing to the
        // total.
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * e.g. 512 -> "512B", 2048 -> "2.00KB", 3145728 -> "3.00MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Division is done in doubles so fractions survive. For example, 1536 bytes gives
            // "1.50KB".
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
