/*
 * Lists the device's JPEG and PNG images from the external MediaStore as maps and saves one
 * MediaStore id in shared preferences. getInstance hands out one shared object. getGalleryPhotos
 * runs the query, builds one map per row and then calls saveNewId. getLastId and saveNewId share
 * the "imageInfo" preferences file and its "imageId" key. Every later call reads from the context
 * given on the first getInstance call.
 */
package com.ralvovo.aileyundoctor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GalleryUtil {
    /**
     * Set once by getInstance; the context it holds comes from the first caller.
     */
    private static GalleryUtil galleryUtil;
    private Context context;

    private GalleryUtil(Context context) {
        this.context = context;
    }

    /**
     * 获取单例的相册工具类对象
     *
     * @param context
     * @return
     */
    public static GalleryUtil getInstance(Context context) {
        // Once the instance exists, later calls ignore their context argument.
        if (galleryUtil == null) {
            galleryUtil = new GalleryUtil(context);
        }
        return galleryUtil;
    }

    /**
     * 管理相册照片的url和路径map集合
     *
     * @return List<Map < String, Object>>
     */
    public ArrayList<Map<String, Object>> getGalleryPhotos() {
        ContentResolver mContentResolver = context.getContentResolver();
        ArrayList<Map<String, Object>> mMaplist = new ArrayList<Map<String, Object>>();
        Map<String, Object> mMap;
        Cursor cursor = null;
        try {
            String filesLastid = getLastId();
            String[] projImage = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            // Rows are filtered on three MIME type values and ordered newest-modified first.
            // Passing null as the projection returns every column, which the TITLE and MIME_TYPE
            // reads below rely on.
            cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png", "image/jpg"}
                    , MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                // The first row is read outside the loop because moveToFirst already placed the
                // cursor on it; moveToNext then walks the remaining rows.
                mMap = new HashMap<String, Object>();
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                String type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                String uri = "file://" + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                mMap.put("title", title);
                mMap.put("path", uri);
                mMap.put("mimeType", type);

                mMaplist.add(mMap);
                while (cursor.moveToNext()) {
                    mMap = new HashMap<String, Object>();
                    String title1 = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                    String type1 = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                    String uri1 = "file://" + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    mMap.put("title", title1);
                    mMap.put("path", uri1);
                    mMap.put("mimeType", type1);

                    mMaplist.add(mMap);
                }
                // Rows come newest first, so the last row is the least recently modified image,
                // and its _ID is the one stored.
                cursor.moveToLast();
                String filesId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                saveNewId(filesId);
            }
        } catch (Exception e) {
            // A failure while reading is printed, and the maps built so far are still returned.
            e.printStackTrace();
        } finally {
            // Closed whether or not a row matched or a read failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reversing turns the newest-first cursor order into oldest-first: images modified at
        // times 30, 20 and 10 come back as 10, 20, 30.
        Collections.reverse(mMaplist);
        return mMaplist;
    }

    /**
     * 通过share slipID获取上次存取的id信息
     *
     * @return String
     */
    private String getLastId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("imageInfo", Context.MODE_PRIVATE);
        // Returns "0" when no id has been saved yet.
        return sharedPreferences.getString("imageId", "0");
    }

    /**
     * 更新share slip中的id
     *
     * @param id
     */
    private void saveNewId(String id) {

        // commit writes synchronously, so the new id is stored before getGalleryPhotos returns.
        SharedPreferences sp = context.getSharedPreferences("imageInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        //存入数据
        editor.putString("imageId", id);
        //提交修改
        editor.commit();
    }
}
