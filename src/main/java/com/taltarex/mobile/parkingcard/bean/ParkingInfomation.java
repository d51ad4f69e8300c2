/*
 * Holds parking-card state in static fields shared across the whole process. Lists, space counts,
 * type and owner ID live only in memory while the process runs. Apartment, community, building,
 * room and name values are stored in a private SharedPreferences file named "parking_card", so
 * they survive restarts. Each persisted accessor first goes through getSharedPreference, which
 * opens that file once and caches the handle in sp. A persisted getter returns an empty string
 * when nothing was saved under its key.
 */
package com.taltarex.mobile.parkingcard.bean;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

public class ParkingInfomation {
	private static String apartmentID;
	/**
	 * The list setters store the caller's list reference as-is, so later changes the caller makes
	 * to that list show up through these getters.
	 */
	private static List<Map<String, Object>> listTotal;
	private static List<Map<String, Object>> listUsed;
	private static List<Map<String, Object>> listPublic;
	private static int totalParkingSpaces;// 总车位数
	private static int usedParkingSpaces;// 已发停车卡数
	private static int type;// 类型
	/**
	 * Cached preferences handle shared by every Context-taking accessor; it stays null until the
	 * first of them runs.
	 */
	private static SharedPreferences sp;
	
	private static String commID; // 认证小区id
	private static String building; // 认证楼栋id
	private static String community; // 认证小区
	private static String room; // 认证房间
	private static String name; // 姓名
	private static String ownerID; // 认证ownerid
	
	/**
	 * Opens the preferences only on the first call; later calls ignore the passed Context and
	 * return the cached handle.
	 */
	private static SharedPreferences getSharedPreference(Context context){
		if(sp == null)
			sp = context.getSharedPreferences("parking_card", Context.MODE_PRIVATE);
		return sp;
	}
	/**
	 * Reads 0 until setType is called, like any static int.
	 */
	public static int getType() {
		return type;
	}
	public static void setType(int type) {
		ParkingInfomation.type = type;
	}
	public static List<Map<String, Object>> getListPublic() {
		return listPublic;
	}
	public static void setListPublic(List<Map<String, Object>> listPublic) {
		ParkingInfomation.listPublic = listPublic;
	}
	public static String getApartmentID(Context context) {
		sp = getSharedPreference(context);
		// Returns "" rather than null when no apartment ID was saved, so callers must test for
		// empty, not null.
		return sp.getString("apartmentID", "");
	}
	public static List<Map<String, Object>> getListTotal() {
		return listTotal;
	}
	
	/**
	 * Unlike the Context-taking values, the owner ID is kept only in memory: it reads null until
	 * set and is lost when the process ends.
	 */
	public static void setOwnerID(String id){
		ownerID = id;
	}
	
	public static String getOwnerID(){
		return ownerID;
	}
	
	public static void setListTotal(List<Map<String, Object>> listTotal) {
		ParkingInfomation.listTotal = listTotal;
	}
	public static List<Map<String, Object>> getListUsed() {
		return listUsed;
	}
	public static void setListUsed(List<Map<String, Object>> listUsed) {
		ParkingInfomation.listUsed = listUsed;
	}
	public static int getTotalParkingSpaces() {
		return totalParkingSpaces;
	}
	public static void setTotalParkingSpaces(int totalParkingSpaces) {
		ParkingInfomation.totalParkingSpaces = totalParkingSpaces;
	}
	public static int getUsedParkingSpaces() {
		return usedParkingSpaces;
	}
	public static void setUsedParkingSpaces(int usedParkingSpaces) {
		ParkingInfomation.usedParkingSpaces = usedParkingSpaces;
	}
	public static void setApartmentID(String apartmentID, Context context) {
		sp = getSharedPreference(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("apartmentID", apartmentID);
		// commit writes to disk synchronously on the calling thread before returning; the same
		// pattern is repeated in every setter below.
		edit.commit();
	}
	
	public static String getCommID(Context context) {
		sp = getSharedPreference(context);
		return sp.getString("commID", "");
	}
	public static void setCommID(String commID, Context context) {
		sp = getSharedPreference(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("commID", commID);
		edit.commit();
	}
	
	public static String getBuilding(Context context) {
		sp = getSharedPreference(context);
		return sp.getString("building", "");
	}
	public static void setBuilding(String building, Context context) {
		sp = getSharedPreference(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("building", building);
		edit.commit();
	}
	
	
	public static String getCommunity(Context context) {
		sp = getSharedPreference(context);
		return sp.getString("community", "");
	}
	public static void setCommunity(String community, Context context) {
		sp = getSharedPreference(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("community", community);
		edit.commit();
	}
	
	
	public static String getRoom(Context context) {
		sp = getSharedPreference(context);
		return sp.getString("room", "");
	}
	public static void setRoom(String room, Context context) {
		sp = getSharedPreference(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("room", room);
		edit.commit();
	}
	
	public static String getName(Context context) {
		sp = getSharedPreference(context);
		return sp.getString("name", "");
	}
	public static void setName(String name, Context context) {
		sp = getSharedPreference(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("name", name);
		edit.commit();
	}
}
