/*
 * Stores search history strings by key in the shared AppInfo preferences file, through the
 * library's SharedPreferUtil singleton.
 */
package com.taltarex.mobile.util;

import com.common.sp.SharedPreferUtil;

/**
 * 搜索历史，存在 com.common.sp.SharedPreferUtil 的 AppInfo 文件里（退出登录不清除）
 */
public class SharedPreferenceUtil {

	private static SharedPreferenceUtil instance;

	public static SharedPreferenceUtil getInstance() {
		if (instance == null) {
			instance = new SharedPreferenceUtil();
		}
		return instance;
	}

	/**
	 * 没有记录时返回 "0"
	 */
	public String getHistory(String keyName) {
		// Callers must treat "0", not "" or null, as meaning no saved history.
		return SharedPreferUtil.getInstance().getString(SharedPreferUtil.APP_INFO, keyName, "0");
	}

	/**
	 * Overwrites any earlier value stored under the same key.
	 */
	public void saveHistory(String keyName, String history) {
		SharedPreferUtil.getInstance().putString(SharedPreferUtil.APP_INFO, keyName, history);
	}
}
