/*
 * Holds one app-wide preference store that init creates once and getInstance returns, with named
 * accessors over the base class's typed get and put calls. Each accessor pair reads and writes one
 * fixed key, and the default given at the read decides what an unset key means. getObjectForKey
 * reads a stored string back as JSON into a class the caller gives.
 */
package com.ralvovo.ileyunlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public final class QYSharedPreference extends SharedPreferenceUtil{
	
	private QYSharedPreference(Context context, String fileName) {
		super(context, fileName);
	}
	
	private static QYSharedPreference mInstance;

	/**
	 * Only the first call creates the store and later calls ignore their arguments, so getInstance
	 * returns null until init has run.
	 */
	public static void init(Context context, String fileName) {
		if(mInstance == null){
			mInstance = new QYSharedPreference(context, fileName);
		}
	}
	
	public static QYSharedPreference getInstance(){
		return mInstance;
	}

	/**
	 * The empty body replaces the base clear, so removeAll on this store leaves every key in
	 * place.
	 */
	@Override
	public void removeAll() {
	}

	public void putUpdateVersion(int code) {
		put("update_code",code);
	}
	
	public int getUpdateVersion() {
		return getInt("update_code",0);
	}

	public void putShowUpdate(boolean value) {
		put("update_show", value);
	}

	public boolean isShowUpdate() {
		return getBoolean("update_show", true);
	}

	/**
	 * Reads the same key as isShowUpdate and returns the opposite, so it is false until
	 * putShowUpdate(false) is called.
	 */
	public boolean hasShowUpdate() {
		return !getBoolean("update_show", true);
	}

	public void putDeviceUUID(String uuid) {
		put("device_uuid",uuid);
	}
	
	public String getDeviceUUID() {
		return getString("device_uuid","");
	}

	public void putFirstInstall(){
		put("first_install",false);
	}

	public boolean isFirstInstall(){
		return getBoolean("first_install",true);
	}


	public void putFirstUsing(){
		put("qy_first_using_v2",false);
	}

	public boolean isFirstUsing(){
		return getBoolean("qy_first_using_v2",true);
	}

	// ---------------- 获取最新或者已读的咨询 Id ----------------

	public void putLastNewsId(long id) {
		put("last_news_id",id);
	}

	public long getLastNewsId() {
		return getLong("last_news_id", 0);
	}

	public long getTheNewsId() {
		return getLong("the_last_news_id", 0);
	}

	public void putTheNewsId(long id) {
		put("the_last_news_id",id);
	}

	public void putRelateClip(boolean isRelate) {
		put("qy_is_relate_clip",isRelate);
	}

	public boolean isRelateClip(){
		return getBoolean("qy_is_relate_clip",true);
	}

	/**
	 * Null or empty URLs are dropped, which keeps the URL stored before.
	 */
	public void putLastShareUrl(String url) {
		if(TextUtils.isEmpty(url)){
			return;
		}
		put("qy_last_share_url",url);
	}

	public String getLastShareUrl() {
		return getString("qy_last_share_url","");
	}

	public boolean isFirstOpenUrl() {
		return getBoolean("qy_is_first_open_url", true);
	}

	public void putFirstOpenUrl() {
		put("qy_is_first_open_url", false);
	}


	/**
	 * A missing or empty value gives null; otherwise fastjson parses the text into an instance of
	 * type.
	 */
	public <T> T getObjectForKey(String key,Class<T> type){
		String value = getString(key,null);
		if(!TextUtils.isEmpty(value)){
			return JSONObject.parseObject(value,type);
		}
		return null;
	}

}
