/*
 * Turns a base64 image string into a bitmap and stores it in the device gallery through
 * MediaStore. It returns the gallery uri text, or null on any failure.
 */
package com.ralvovo.ileyunlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Decodes a base64 image (an optional "data:...," prefix is skipped) and saves it to the
     * gallery under the name. Returns the gallery uri, or null when it fails.
     */
    public static String saveBitmap(Context context, String base64, String name) {
        try {
            String data = base64;
            // Only the text after the first comma is decoded, so "data:image/png;base64,XYZ"
            // becomes "XYZ". A string with no comma is decoded whole.
            int comma = data.indexOf(',');
            if (comma >= 0) {
                data = data.substring(comma + 1);
            }
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // decodeByteArray gives null for bytes that are not an image, so nothing is written in
            // that case.
            if (bitmap == null) {
                return null;
            }
            // The millisecond suffix keeps repeated saves under the same name apart.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    name + "_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
