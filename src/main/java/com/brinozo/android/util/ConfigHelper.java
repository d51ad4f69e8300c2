/*
 * Static helpers that read and write string, int and boolean values in named SharedPreferences
 * files, looking the file up again on every call. Each single-value writer opens an editor, puts
 * one value and calls commit(), so every save is written synchronously. The overloads that take an
 * editor commit whatever the caller has already staged on it. A fixed "UserInfo" file holds seven
 * user fields as strings: SaveUserInfo writes them and getUserInfo reads them back.
 */
package com.brinozo.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Deprecated
public class ConfigHelper {

	public static SharedPreferences getSharedPreferences(Context ctx, String PREF_NAME) {
		return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Catches any failure and returns null instead of throwing, so callers of this overload and of
	 * getPreferences receive null when the lookup fails.
	 */
	public static SharedPreferences getSharedPreferences(Context ctx, String PREF_NAME, int mode) {
		SharedPreferences sharedPreferences = null;
		try {
			sharedPreferences = ctx.getSharedPreferences(PREF_NAME, mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sharedPreferences;
	}

	public static Editor getEditor(Context ctx, String PREF_NAME) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return mSettings.edit();
	}

	/**
	 * Unlike the mode-taking getSharedPreferences, this overload lets any lookup failure propagate
	 * to the caller.
	 */
	public static Editor getEditor(Context ctx, String PREF_NAME, int mode) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, mode);
		return mSettings.edit();
	}
	
	public static void saveKey(Context ctx, String PREF_NAME, String key, String value) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSettings.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}
	
	public static void saveBooleanKey(Context ctx, String PREF_NAME, String key, boolean value) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSettings.edit();
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public static void saveIntKey(Context ctx, String PREF_NAME, String key, int value) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSettings.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public static int loadIntKey(Context ctx, String PREF_NAME, String key, int defValue) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return mSettings.getInt(key, defValue);
	}

	/**
	 * A missing key yields an empty string, so callers cannot tell an absent key from a stored
	 * empty value.
	 */
	public static String loadKey(Context ctx, String PREF_NAME, String key) {
		return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * A missing key reads as false.
	 */
	public static boolean loadBooleanKey(Context ctx, String PREF_NAME, String key) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return mSettings.getBoolean(key, false);
	}
	
	public static void removeKey(Context ctx, String PREF_NAME, String key) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSettings.edit();
		mEditor.remove(key);
		mEditor.commit();
	}
	
	//使用默认提交数据时  使用commit()方法
	public static boolean commit(SharedPreferences.Editor mEditor){
		return mEditor.commit();
	}
	
	//移除字段
	public static void removeKey(String key , SharedPreferences.Editor mEditor){
		mEditor.remove(key);
		mEditor.commit();
	}
	
	 //删除所有的key
	public static void clearkeys(SharedPreferences.Editor mEditor){
		// On commit, SharedPreferences applies clear() before the editor's puts, so values put on
		// the same editor earlier still survive.
		mEditor.clear();
		mEditor.commit();
	}
	
	/**
	 * All seven keys must be present and non-null in the map. Otherwise toString() throws
	 * NullPointerException before commit is reached, and nothing is stored.
	 */
	public static void SaveUserInfo(Context context,HashMap<String, Object> hashMap){
		Editor editor = getEditor(context, "UserInfo",Context.MODE_PRIVATE);
		String userID=hashMap.get("loginID").toString();
		String loginName=hashMap.get("loginName").toString();
		String isValid=hashMap.get("isValid").toString();
		String pmID=hashMap.get("pmID").toString();
		String nickname =hashMap.get("nickname").toString();
		String trueName=hashMap.get("trueName").toString();
		String phone = hashMap.get("phone").toString();
		editor.putString("loginID", userID);
		editor.putString("loginName", loginName);
		editor.putString("isValid", isValid);
		editor.putString("pmID", pmID);
		editor.putString("trueName", trueName);
		editor.putString("nickname", nickname);
		editor.putString("phone", phone);
		// One commit writes all seven fields together.
		editor.commit();
	}

	/**
	 * Any field that was never saved comes back as an empty string rather than null.
	 */
	public static HashMap<String, Object> getUserInfo(Context context){
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		SharedPreferences preferences = getSharedPreferences(context, "UserInfo",Context.MODE_PRIVATE);
		hashMap.put("loginID", preferences.getString("loginID", ""));
		hashMap.put("loginName", preferences.getString("loginName", ""));
		hashMap.put("isValid", preferences.getString("isValid", ""));
		hashMap.put("pmID", preferences.getString("pmID", ""));
		hashMap.put("trueName", preferences.getString("trueName", ""));
		hashMap.put("nickname", preferences.getString("nickname", ""));
		hashMap.put("phone", preferences.getString("phone", ""));
		return hashMap;
	}
	
	
	/**
	 * All entries go into one editor and one commit. Any exception, such as a null key or value,
	 * is swallowed before commit runs, so nothing from the map is written.
	 */
	public static void savePreferences(Context ctx,Map<String ,String> map,String PREF_NAME){
		try {
				
				Editor mEditor = getEditor(ctx, PREF_NAME,Context.MODE_PRIVATE);
				
				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator( );  
				
				while (iter.hasNext( )) {  
					Map.Entry<String,String> entry = iter.next( );  
					mEditor.putString(entry.getKey().toString(), entry.getValue().toString());  
				}
				
				mEditor.commit();
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Delegates to the catching overload, so this can return null.
	 */
	public static SharedPreferences getPreferences(Context ctx,String PREF_NAME){
		return getSharedPreferences(ctx, PREF_NAME,ctx.MODE_PRIVATE);
	}
	
	

}
