/*
 * Persists payment state for later screens: a payment app id in AppInfo, and a snapshot of a
 * PaidInfo in the default LoginInfo file under keys prefixed with "pay". setPaidInfo writes all
 * the fields in one pass and the getters read single fields back, returning "" or false until a
 * snapshot exists. clearLogin erases the snapshot but keeps the app id.
 */
package com.common.sp;

import com.taltarex.mobile.confirmOrder.entity.PaidInfo;

/**
 * 支付版本信息
 */
public class PaySp {

	/**
	 * 设置 WX appID
	 * @param wxAppID
	 */
	public static void setWxAppID(String wxAppID) {
		SharedPreferUtil.getInstance().putString("AppInfo", "payAppID", wxAppID);
	}


	/**
	 * 获取 WxappID
	 *
	 * @return 获取最新
	 */
	public static String getWxAppID() {
		return SharedPreferUtil.getInstance().getString("AppInfo", "payAppID", "");
	}

	/**
	 * 设置支付信息
	 * @param paidInfo
     */
	public static void setPaidInfo(PaidInfo paidInfo){
		// paidInfo must be non-null. Each put commits on its own, so the snapshot is written as
		// eleven synchronous commits.
		SharedPreferUtil.getInstance().putString("payBtnText", paidInfo.getBtnText());
		SharedPreferUtil.getInstance().putString("payOrderInfo", paidInfo.getOrderInfo());
		SharedPreferUtil.getInstance().putString("payTotalPrice", paidInfo.getTotalPrice());
		SharedPreferUtil.getInstance().putString("payRepairID", paidInfo.getRepairID());
		SharedPreferUtil.getInstance().putString("payServiceOrderID", paidInfo.getServiceOrderID());
		// String.valueOf turns the product id and fee type into text; a null object reference
		// becomes the literal "null", not "".
		SharedPreferUtil.getInstance().putString("payProductsID", String.valueOf(paidInfo.getProductsID()));
		SharedPreferUtil.getInstance().putString("payFeeType", String.valueOf(paidInfo.getFeeType()));
		SharedPreferUtil.getInstance().putString("payType", paidInfo.getType());
		SharedPreferUtil.getInstance().putString("payInfo", paidInfo.getPaidInfo());
		// The error text stored under payError comes from getTvApliayTitle.
		SharedPreferUtil.getInstance().putString("payError", paidInfo.getTvApliayTitle());
		SharedPreferUtil.getInstance().putBoolean("payIsSuccess", paidInfo.getIsSuccess());
	}


	/**
	 * 获取产品ID
	 *
	 * @return 获取最新
	 */
	public static String getProductID(){
		return SharedPreferUtil.getInstance().getString("payProductsID","");
	}

	/**
	 * 获取支付是否成功
	 *
	 * @return 获取最新
	 */
	public static Boolean isSuccess(){
		// Reads the primitive and returns it boxed. The result is false until a snapshot with
		// success true is saved.
		return SharedPreferUtil.getInstance().getBoolean("payIsSuccess", false);
	}

	/**
	 * 获取 FeeType
	 *
	 * @return 获取最新
	 */
	public static String getFeeType() {
		return SharedPreferUtil.getInstance().getString("payFeeType", "");
	}

	/**
	 * 获取 RepID
	 *
	 * @return 获取最新
	 */
	public static String getRepairID() {
		return SharedPreferUtil.getInstance().getString("payRepairID", "");
	}

	/**
	 * 获取ServiceOrderID
	 *
	 * @return 获取最新
	 */
	public static String getServiceOrderID() {
		return SharedPreferUtil.getInstance().getString("payServiceOrderID", "");
	}

	/**
	 * 获取支付类型
	 *
	 * @return 获取最新
	 */
	public static String getType() {
		return SharedPreferUtil.getInstance().getString("payType", "");
	}

	/**
	 * 获取订单信息
	 *
	 * @return 获取最新
	 */
	public static String getOrderInfo() {
		return SharedPreferUtil.getInstance().getString("payOrderInfo", "");
	}

	/**
	 * 总计价格
	 *
	 * @return 获取最新
	 */
	public static String getTotalPrice() {
		// The total price is the string that PaidInfo supplied, not a number.
		return SharedPreferUtil.getInstance().getString("payTotalPrice", "");
	}

	/**
	 * 获取支付信息
	 *
	 * @return 获取最新
	 */
	public static String getInfo() {
		return SharedPreferUtil.getInstance().getString("payInfo", "");
	}

	/**
	 * 获取按钮文本
	 *
	 * @return 获取最新
	 */
	public static String getBtnText() {
		return SharedPreferUtil.getInstance().getString("payBtnText", "");
	}
}
