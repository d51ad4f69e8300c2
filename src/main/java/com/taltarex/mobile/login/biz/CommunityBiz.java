/*
 * Persists the community the user picked into CommSp2 settings, one setter per field, and blanks
 * the same six fields again with empty strings on clear.
 */
package com.taltarex.mobile.login.biz;

import com.common.sp.CommSp2;

import java.util.Map;

public class CommunityBiz {

	/**
	 * 保存用户选择的小区：城市、小区ID、物管电话、小区名、区域ID和街道
	 */
	public static void saveCommunityInfo(Map<String, Object> map){
		// Keys missing from the entry are stored as the text "null".
		CommSp2.setCityName(String.valueOf(map.get("city")));
		CommSp2.setCommID(String.valueOf(map.get("commID")));
		CommSp2.setCommPmPhone(String.valueOf(map.get("phone")));
		CommSp2.setCommName(String.valueOf(map.get("comm")));
		CommSp2.setDistrictID(String.valueOf(map.get("districtID")));
		CommSp2.setStreet(String.valueOf(map.get("stree")));
	}
	
	/**
	 * 清除保存的小区信息
	 */
	public static void clearCommunityInfo(){
		// Clearing writes empty strings, so a cleared field holds "" while a saved entry that
		// lacked a key holds "null".
		CommSp2.setCityName("");
		CommSp2.setCommID("");
		CommSp2.setCommPmPhone("");
		CommSp2.setCommName("");
		CommSp2.setDistrictID("");
		CommSp2.setStreet("");
	}
	
}
