/*
 * Wraps one private SharedPreferences file and a single editor made in the constructor. Getters
 * read straight from the file, and each put writes one value and commits at once, so the change is
 * saved before put returns.
 */
package com.ralvovo.ileyunlibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

	private SharedPreferences mSp;
	private SharedPreferences.Editor mEditor;

	public SharedPreferenceUtil(Context context, String fileName) {
		mSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		mEditor = mSp.edit();
	}


	/*
	获取存储数据
	 */

	public String getString(String key, String defValve) {
		return this.mSp.getString(key, defValve);
	}

	public boolean getBoolean(String key, boolean defValve) {
		return this.mSp.getBoolean(key, defValve);
	}
	public int getInt(String key, int defValve) {
		return this.mSp.getInt(key, defValve);
	}
	public long getLong(String key, long defValve) {
		return this.mSp.getLong(key, defValve);
	}
	public float getFloat(String key, float defValve) {
		return this.mSp.getFloat(key, defValve);
	}

	/*
	保存数据
	 */

	public void put(String key, String value) {
		// A null key or value is skipped and nothing is written.
		if (key == null || value == null) {
			return;
		}
		mEditor.putString(key, value);
		mEditor.commit();// 必须提交
	}

	public void put(String key, boolean value) {
		mEditor.putBoolean(key, value);
		mEditor.commit();// 必须提交
	}
	public void put(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();// 必须提交
	}
	/**
	 * Stored as text by String.valueOf, so 2.5 becomes "2.5" and reads back through getString
	 * rather than a numeric getter.
	 */
	public void put(String key, double value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, float value) {
		put(key, String.valueOf(value));
	}
	public void put(String key, long value) {
		mEditor.putLong(key, value);
		mEditor.commit();// 必须提交
	}

	public boolean contains(String key) {
		return this.mSp.contains(key);
	}

	public void removeAll() {
		this.mEditor.clear().commit();
	}
}
