/*
 * Keeps the current community and location context as strings: property-manager and service
 * phones, city name, longitude and latitude, community id and name, apartment, district and
 * street. The two-argument SharedPreferUtil calls pass a null file name, so every key here lands
 * in the LoginInfo file and is wiped by clearLogin as well as clearAll. Each getter returns an
 * empty string when its key is unset or has been cleared.
 */
package com.common.sp;

import android.util.Log;

public class CommSp2 {
    /**
     * 获取PM手机
     */
    public static String getCommPmPhone() {
        return SharedPreferUtil.getInstance().getString("commPmPhone", "");
    }

    /**
     * 设置PM手机
     */
    public static void setCommPmPhone(String commPmPhone) {
        // Passing null removes the key through SharedPreferences, so the getter then falls back to
        // "".
        SharedPreferUtil.getInstance().putString("commPmPhone", commPmPhone);
    }

    /**
     * 获取物管自服客服电话
     */
    public static String getCustomerServicePhone() {
        return SharedPreferUtil.getInstance().getString("customerServicePhone", "");
    }

    /**
     * 设置物管自服客服电话
     */
    public static void setCustomerServicePhone(String customerServicePhone) {
        SharedPreferUtil.getInstance().putString("customerServicePhone", customerServicePhone);
    }

    /**
     * 获取有关经纬度信息---> 城市名称
     */
    public static String getCityName() {
        return SharedPreferUtil.getInstance().getString("cityName", "");
    }

    /**
     * 设置有关经纬度信息---> 城市名称
     */
    public static void setCityName(String cityName) {
        SharedPreferUtil.getInstance().putString("cityName", cityName);
    }

    /**
     * 获取有关经纬度信息---> 经度
     */
    public static String getLongitude() {
        // Coordinates are kept as text, so callers must handle the empty default before parsing
        // them into numbers.
        return SharedPreferUtil.getInstance().getString("longitude", "");
    }

    /**
     * 设置有关经纬度信息---> 经度
     */
    public static void setLongitude(String longitude) {
        SharedPreferUtil.getInstance().putString("longitude", longitude);
    }

    /**
     * 获取有关经纬度信息---> 纬度
     */
    public static String getLatitude() {
        return SharedPreferUtil.getInstance().getString("latitude", "");
    }

    /**
     * 设置有关经纬度信息---> 纬度
     */
    public static void setLatitude(String latitude) {
        SharedPreferUtil.getInstance().putString("latitude", latitude);
    }


    /**
     * 获取CommID
     */
    public static String getCommID() {
        return SharedPreferUtil.getInstance().getString("commID", "");
    }

    /**
     * 设置CommID
     */
    public static void setCommID(String commID) {
        // Writes the new id to the log at error level before it is saved.
        Log.e("TAG", "getCommID() key:=" + commID);
        SharedPreferUtil.getInstance().putString("commID", commID);
    }

    /**
     * 设置CommName
     */
    public static void setCommName(String commName) {
        SharedPreferUtil.getInstance().putString("commName", commName);
    }

    /**
     * 获取CommName
     */
    public static String getCommName() {
        // Returns "" until setCommName runs. Name and id are separate keys, so setting one does
        // not update the other.
        return SharedPreferUtil.getInstance().getString("commName", "");
    }

    /**
     * 获取小区ID
     */
    public static String getApartmentID() {
        return SharedPreferUtil.getInstance().getString("apartmentID", "");
    }

    /**
     * 设置小区ID
     */
    public static void setApartmentID(String apartmentID) {
        SharedPreferUtil.getInstance().putString("apartmentID", apartmentID);
    }


    /**
     * 获取区域ID
     */
    public static String getDistrictID() {
        return SharedPreferUtil.getInstance().getString("districtID", "");
    }

    /**
     * Saves the value that getDistrictID reads. This key is separate from ShoppingSp's
     * tradeDistrictID, so the two districts change independently.
     */
    public static void setDistrictID(String districtID) {
        SharedPreferUtil.getInstance().putString("districtID", districtID);
    }

    /**
     * 当前用户所在街道
     */
    public static String getStreet() {
        return SharedPreferUtil.getInstance().getString("street", "");
    }

    /**
     * 设置当前用户所在街道
     */
    public static void setStreet(String street) {
        SharedPreferUtil.getInstance().putString("street", street);
    }


}
