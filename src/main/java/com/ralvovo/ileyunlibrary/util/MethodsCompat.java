/*
 * Thin wrappers over framework calls, several gated on the SDK level so that on older releases the
 * call is skipped without error. closeAndroidPDialog works by reflection on framework internals
 * and swallows any failure, so it does nothing where those internals differ.
 */
package com.ralvovo.ileyunlibrary.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 方法兼容类, 版本变更时,部分方法使用此类调用
 */
public class  MethodsCompat {

	public static void overridePendingTransition(Activity activity,int enter,int exit) {
		activity.overridePendingTransition(enter,exit);
	}
	
	public static Bitmap getThumbnail(ContentResolver contentResolver,long origId, int kind, BitmapFactory.Options options) {
		return MediaStore.Images.Thumbnails.getThumbnail(contentResolver, origId, kind, options);
	}

	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
	
	public static void recreate(Activity activity) {
		// Below HONEYCOMB nothing happens and the activity is not recreated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			activity.recreate();
		}
	}

	public static void setLayerType(View view, int layerType, Paint paint) {
		// Below HONEYCOMB the layer type and paint are ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			view.setLayerType(layerType, paint);
	}

	public static void setUiOptions(Window window, int uiOptions) {
		// Below ICE_CREAM_SANDWICH the UI options are dropped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			window.setUiOptions(uiOptions);
	}

	/**
	 * 关闭android p +
	 *
	 */
	public static void closeAndroidPDialog(){
		try {
        	// On P and later this loads PackageParser$Package and makes its String constructor
        	// accessible. It then gets the current ActivityThread through the static
        	// currentActivityThread method and sets that object's mHiddenApiWarningShown field to
        	// true. A missing class, method or field ends up in the catch.
        	if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
				Class aClass = Class.forName("android.content.pm.PackageParser$Package");
				Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
				declaredConstructor.setAccessible(true);
				Class cls = Class.forName("android.app.ActivityThread");
				Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
				declaredMethod.setAccessible(true);
				Object activityThread = declaredMethod.invoke(null);
				Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
				mHiddenApiWarningShown.setAccessible(true);
				mHiddenApiWarningShown.setBoolean(activityThread, true); }
		} catch (Exception e) {
        	e.printStackTrace();
			}
	}
}
