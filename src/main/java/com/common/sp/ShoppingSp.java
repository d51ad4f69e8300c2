/*
 * Stores the shopping delivery address, the province and city codes and the product search history
 * as strings in the default LoginInfo file. setTradeAddressInfo writes seven address fields
 * through their setters, and clearTradeAddressInfo overwrites the same seven with empty strings
 * instead of removing them. The province and city getters fall back to fixed default codes when
 * the value is missing or empty; the other getters return "".
 */
package com.common.sp;

import android.text.TextUtils;

public class ShoppingSp {

    // 收货人信息
    public static void setTradeAddressInfo(String name,String phone,String address,String addressId,String provinceCode,
                                     String cityCode,String districtId){

        // Each setter commits separately. The writes follow this order, not the parameter order,
        // in which address and addressId come before the province code.
        setTradeName(name);//收货人姓名
        setTradePhone(phone);//收货人电话
        setProvinceCode(provinceCode);//省
        setCityCode(cityCode);//市
        setTradeDistrictID(districtId);//区县ID
        setTradeAddress(address);//详细地址(省市镇详细)
        setTradeAddressID(addressId);//地址ID

    }

    public static void clearTradeAddressInfo(){

        // Writing "" leaves the keys present. The name, phone, address and id getters then return
        // "", while getProvinceCode and getCityCode return their default codes.
        setTradeName("");//收货人姓名
        setTradePhone("");//收货人电话
        setProvinceCode("");//省
        setCityCode("");//市
        setTradeDistrictID("");//区县ID
        setTradeAddress("");//详细地址(省市镇详细)
        setTradeAddressID("");//地址ID

    }

    /**
     * 设置收货人姓名
     * @param tradeName
     */
    public static void setTradeName(String tradeName) {
        SharedPreferUtil.getInstance().putString("tradeName", tradeName);
    }

    /**
     * 获取收货人姓名
     */
    public static String getTradeName() {
        return SharedPreferUtil.getInstance().getString("tradeName", "");
    }

    /**
     * 设置收货人电话
     * @param tradePhone
     */
    public static void setTradePhone(String tradePhone) {
        SharedPreferUtil.getInstance().putString("tradePhone", tradePhone);
    }

    /**
     * 获取收货人电话
     */
    public static String getTradePhone() {
        return SharedPreferUtil.getInstance().getString("tradePhone", "");
    }


    /**
     * 设置收货人地址(省市镇)
     */
    public static void setTradeAddress(String tradeAddress) {
        SharedPreferUtil.getInstance().putString("tradeAddress", tradeAddress);
    }

    /**
     * 获取收货人地址(省市镇)
     */
    public static String getTradeAddress() {
        return SharedPreferUtil.getInstance().getString("tradeAddress", "");
    }

    /**
     * 保存收货地址Id
     * @param tradeAddressID
     */
    public static void setTradeAddressID(String tradeAddressID) {
        SharedPreferUtil.getInstance().putString("tradeAddressID", tradeAddressID);
    }

    /**
     * 获取收货地址id
     */
    public static String getTradeAddressID() {
        return SharedPreferUtil.getInstance().getString("tradeAddressID", "");
    }

    /**
     * 获取收货地址区县Id
     */
    public static String getTradeDistrictID(){return SharedPreferUtil.getInstance().getString("tradeDistrictID","");}

    /**
     *  保存收货地址区县ID
     */
    public static void setTradeDistrictID(String districtID){
        // This key is separate from CommSp2's districtID, so the delivery district does not follow
        // the user's location district.
        SharedPreferUtil.getInstance().putString("tradeDistrictID", districtID);
    }


    /**
     * 设置当前用户城市编码
     */
    public static void setCityCode(String cityCode) {
        SharedPreferUtil.getInstance().putString("cityCode", cityCode);
    }

    public static String getCityCode() {
        // The default covers an absent key and the isEmpty check covers a stored "", such as after
        // clearTradeAddressInfo. For example, after clearing, this returns "350100", not "".
        String cityCode = SharedPreferUtil.getInstance().getString("cityCode", "350100");
        if (TextUtils.isEmpty(cityCode)){
            cityCode = "350100";
        }
        return cityCode;
    }

    /**
     * 设置当前用户省份编码
     */
    public static void setProvinceCode(String provinceCode) {
        SharedPreferUtil.getInstance().putString("provinceCode", provinceCode);
    }

    public static String getProvinceCode() {
        // Same two-step fallback as getCityCode, with "350000" as the code.
        String provinceCode = SharedPreferUtil.getInstance().getString("provinceCode", "350000");
        if (TextUtils.isEmpty(provinceCode)){
            provinceCode = "350000";
        }
        return provinceCode;
    }

    /**
     * 商城搜索历史
     * @return
     */
    public static String getGoodSearchHistory() {
        // The whole history is one string; nothing here splits or joins entries.
        return SharedPreferUtil.getInstance().getString("goodSearchHistory", "");
    }


    public static void setGoodSearchHistory(String goodSearchHistory) {
        SharedPreferUtil.getInstance().putString("goodSearchHistory", goodSearchHistory);
    }
}
