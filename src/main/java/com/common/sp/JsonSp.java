/*
 * Caches the HouseKeeperMenu1 and HouseKeeperMenu2 JSON strings as raw text in the AppInfo file,
 * where they survive clearLogin but not clearAll. No parsing happens here. Each getter returns ""
 * until its setter runs, so callers must treat "" as no cached menu.
 */
package com.common.sp;

/**
 * 配置Json Sp
 */
public class JsonSp {

	/**
	 * 获取HouseKeeperMenu1Json
	 *
	 * @return 未保存时为 ""
	 */
	public static String getHouseKeeperMenu1Json() {
		return SharedPreferUtil.getInstance().getString("AppInfo", "houseKeeperMenu1Json", "");
	}

	/**
	 * 设置HouseKeeperMenu1Json
	 *
	 * @param houseKeeperMenu1Json
	 */
	public static void setHouseKeeperMenu1Json(String houseKeeperMenu1Json) {
		SharedPreferUtil.getInstance().putString("AppInfo", "houseKeeperMenu1Json", houseKeeperMenu1Json);
	}

	/**
	 * 获取HouseKeeperMenu2Json
	 *
	 * @return 未保存时为 ""
	 */
	public static String getHouseKeeperMenu2Json() {
		return SharedPreferUtil.getInstance().getString("AppInfo", "houseKeeperMenu2Json", "");
	}

	/**
	 * 设置HouseKeeperMenu2Json
	 *
	 * @param houseKeeperMenu2Json
	 */
	public static void setHouseKeeperMenu2Json(String houseKeeperMenu2Json) {
		SharedPreferUtil.getInstance().putString("AppInfo", "houseKeeperMenu2Json", houseKeeperMenu2Json);
	}
}
