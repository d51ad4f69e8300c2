/*
 * Stores app-level flags and the latest version text in the AppInfo preferences file, with each
 * getter reading the key its setter writes. The defaults shape a fresh install: first-enter and
 * push read true, guide, update-info and new-version read false, and version text reads a fixed
 * placeholder. Every call needs SharedPreferUtil.initSharePrefs to have run, and clearAll resets
 * every value here to its default.
 */
package com.common.sp;

/**
 * APP基本信息
 */
public class AppSp {

	/**
	 * 设置是否首次进入
	 *
	 * @param isFirstEnter
	 */
	public static void setIsFirstEnter(boolean isFirstEnter) {
		SharedPreferUtil.getInstance().putBoolean("AppInfo", "isFirstEnter", isFirstEnter);
	}

	/**
	 * 获取是否首次进入
	 *
	 * @return false 非首次进入  true  首次进入
	 */
	public static boolean isFirstEnter() {
		// True until setIsFirstEnter(false) is saved, and true again after clearAll empties
		// AppInfo.
		return SharedPreferUtil.getInstance().getBoolean("AppInfo", "isFirstEnter", true);
	}


	/**
	 * 设置是否显示引导
	 *
	 * @param isFirstShowGuide
	 */
	public static void setIsShowGuide(boolean isFirstShowGuide) {
		// Written under the key isFirstShowGuide, which isShowGuide reads back.
		SharedPreferUtil.getInstance().putBoolean("AppInfo", "isFirstShowGuide", isFirstShowGuide);
	}

	/**
	 * 获取是否显示引导
	 *
	 * @return 默认 false
	 */
	public static boolean isShowGuide() {
		return SharedPreferUtil.getInstance().getBoolean("AppInfo", "isFirstShowGuide", false);
	}

	/**
	 * 设置是否打开极光推送
	 * @param b
	 */
	public static void setIsOpenJPush(boolean b){
		SharedPreferUtil.getInstance().putBoolean("AppInfo", "isOpenJPush", b);
	}

	/**
	 * 是否打开极光推送
	 * @return
     */
	public static boolean isOpenJPush(){
		// Push reads as enabled until a false is stored.
		return SharedPreferUtil.getInstance().getBoolean("AppInfo", "isOpenJPush", true);
	}

	/**
	 * 获取是否显示更新提示信息
	 *
	 * @return 默认 false
	 */
	public static boolean isShowUpdateInfo() {
		return SharedPreferUtil.getInstance().getBoolean("AppInfo", "isShowUpdateInfo", false);
	}

	/**
	 * 设置是否显示更新提示信息
	 *
	 * @param isShowUpdateInfo
	 */
	public static void setIsShowUpdateInfo(boolean isShowUpdateInfo) {
		SharedPreferUtil.getInstance().putBoolean("AppInfo", "isShowUpdateInfo", isShowUpdateInfo);
	}

	/**
	 * 获取最新版本信息
	 *
	 * @return 获取最新
	 */
	public static String getVersionInfo() {
		// A stored string equal to the placeholder cannot be told apart from the unset case.
		return SharedPreferUtil.getInstance().getString("AppInfo", "versionInfo", "暂无版本信息");
	}

	/**
	 * 设置最新版本信息
	 *
	 * @param versionInfo
	 */
	public static void setVersionInfo(String versionInfo) {
		SharedPreferUtil.getInstance().putString("AppInfo", "versionInfo", versionInfo);
	}

	/**
	 * 设置是否有新版本
	 *
	 * @param hasNewVersion
	 */
	public static void setHasNewVersion(boolean hasNewVersion) {
		SharedPreferUtil.getInstance().putBoolean("AppInfo", "hasNewVersion", hasNewVersion);
	}

	/**
	 * 获取是否有新版本
	 *
	 * @return 默认 false
	 */
	public static boolean getHasNewVersion() {
		return SharedPreferUtil.getInstance().getBoolean("AppInfo", "hasNewVersion", false);
	}
}
