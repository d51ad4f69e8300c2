/*
 * Wraps Android SharedPreferences for the Sp classes in this package. A lazily created singleton
 * keeps the Context handed to initSharePrefs, which must be called before any get, put or clear,
 * because every operation opens its file through that Context. Each call names a preference file,
 * with null or empty meaning LoginInfo. Writes commit synchronously, and the clear methods empty
 * whole files.
 */
package com.common.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

public class SharedPreferUtil {
    private static SharedPreferUtil spInfo = null;
    /**
     * Null until initSharePrefs sets it, and every get, put and clear dereferences it.
     */
    private Context context = null;
    /**
     * Lists the files that clearAll empties. PreCommIDs and TodayCommIDs are absent, so the
     * visited-community sets survive it.
     */
    private String[] spNames = {LOGIN_INFO, APP_INFO};
    public static final String LOGIN_INFO = "LoginInfo";
    public static final String APP_INFO = "AppInfo";
    public static final String PRECOMMID_INFO = "PreCommIDs";
    public static final String TODAY_COMMID_INFO = "TodayCommIDs";

    private SharedPreferUtil() {
    }

    /**
     * Creates the instance on the first call; later calls return the same object and its stored
     * Context.
     */
    public static SharedPreferUtil getInstance() {
        if (spInfo == null) {
            spInfo = new SharedPreferUtil();
        }
        return spInfo;
    }

    public void initSharePrefs(Context context) {
        this.context = context;
    }

    /**
     * Maps null or "" to LoginInfo, which is where every two-argument overload reads and writes.
     * For example, getFileName(null) gives "LoginInfo" and getFileName("AppInfo") gives "AppInfo".
     */
    private String getFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = LOGIN_INFO;
        }
        return fileName;
    }

    public void putString(String key, String value) {
        putString(null, key, value);
    }

    public String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    /**
     * 保存String
     *
     * @param fileName
     * @param key
     * @param value
     */
    public void putString(String fileName, String key, String value) {
        // commit writes to disk before returning, which blocks the calling thread until the write
        // is done.
        SharedPreferences.Editor sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE).edit();
        sp.putString(key, value);
        sp.commit();
    }

    /**
     * 获取String
     *
     * @param fileName
     * @param key
     * @param defValue
     * @return
     */
    public String getString(String fileName, String key, String defValue) {
        String file = getFileName(fileName);
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // defValue is returned only when the key is absent, and a key removed by writing null
        // counts as absent.
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        putInt(null, key, value);
    }

    public void getInt(String key, int defValue) {
        getInt(null, key, defValue);
    }

    /**
     * 保存Int
     *
     * @param fileName
     * @param key
     * @param value
     */
    public void putInt(String fileName, String key, int value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE).edit();
        sp.putInt(key, value);
        sp.commit();
    }

    /**
     * 获取Int
     *
     * @param fileName
     * @param key
     * @param defValue
     * @return
     */
    public int getInt(String fileName, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBoolean(null, key, defValue);
    }

    /**
     * 保存Boolean
     *
     * @param fileName
     * @param key
     * @param value
     */
    public void putBoolean(String fileName, String key, boolean value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE).edit();
        sp.putBoolean(key, value);
        sp.commit();
    }

    /**
     * 获取Boolean
     *
     * @param fileName
     * @param key
     * @param defValue
     * @return
     */
    public boolean getBoolean(String fileName, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 保存long
     */
    public void putLong(String fileName, String key, Long value) {
        // value is unboxed to a long, so it must be non-null.
        SharedPreferences.Editor sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE).edit();
        sp.putLong(key, value);
        sp.commit();
    }

    /**
     * 获取long
     */
    public Long getLong(String fileName, String key, Long value) {
        SharedPreferences sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE);
        // The default is unboxed as well, so it must be non-null; the result is boxed again.
        return sp.getLong(key, value);
    }

    /**
     * 保存stringSet
     */
    public void putStringSet(String fileName, String key, Set<String> stringSet) {
        SharedPreferences.Editor sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE).edit();
        // An empty set is stored as an empty set, while null removes the key.
        sp.putStringSet(key, stringSet);
        sp.commit();
    }

    /**
     * 获取stringSet
     */
    public Set<String> getStringSet(String fileName, String key, Set<String> stringSet) {
        SharedPreferences sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE);
        return sp.getStringSet(key, stringSet);
    }


    /**
     * 清空所有本地缓存
     */
    public void clearAll() {
        // Empties LoginInfo first, then AppInfo, in spNames order.
        for (String spName : spNames) {
            clear(spName);
        }
    }
    /**
     * 清除需要清理的LOGIN值
     */
    public void clearLogin() {
        // Leaves AppInfo and the two set files intact.
        clear(LOGIN_INFO);
    }
    /**
     * 清除需要清理的Key值
     */
    public void clear(String fileName) {
        // Opens the file with MODE_MULTI_PROCESS instead of MODE_PRIVATE. Since MODE_PRIVATE is
        // zero, the file stays private to the app either way. A null or empty name clears
        // LoginInfo.
        SharedPreferences.Editor sp = context.getSharedPreferences(getFileName(fileName), Context.MODE_MULTI_PROCESS).edit();
        sp.clear();
        sp.commit();
    }

}
