/*
 * Holds payment result values as a plain bean: one getter and setter per field, with no checks and
 * no derived values. Fields that were never set read as null, 0 or false.
 */
package com.taltarex.mobile.confirmOrder.entity;

import java.util.ArrayList;

/**
 * 支付结果信息，支付页面填写，PaySp 保存后由支付结果页面读取
 */
public class PaidInfo {

	private String btnText;
	private String orderInfo;
	private String totalPrice;
	private String repairID;
	private String serviceOrderID;
	/**
	 * Stored and returned as the same list object, so changes the caller makes after setProductsID
	 * show through getProductsID.
	 */
	private ArrayList<String> productsID;
	/**
	 * Reads 0 until setFeeType is called.
	 */
	private int feeType;
	private String type;
	private String paidInfo;
	private String tvApliayTitle;
	/**
	 * Defaults to false, so a PaidInfo filled without setIsSuccess reads as not successful.
	 */
	private boolean isSuccess;

	public String getBtnText() {
		return btnText;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getRepairID() {
		return repairID;
	}

	public void setRepairID(String repairID) {
		this.repairID = repairID;
	}

	public String getServiceOrderID() {
		return serviceOrderID;
	}

	public void setServiceOrderID(String serviceOrderID) {
		this.serviceOrderID = serviceOrderID;
	}

	public ArrayList<String> getProductsID() {
		return productsID;
	}

	public void setProductsID(ArrayList<String> productsID) {
		this.productsID = productsID;
	}

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPaidInfo() {
		return paidInfo;
	}

	public void setPaidInfo(String paidInfo) {
		this.paidInfo = paidInfo;
	}

	public String getTvApliayTitle() {
		return tvApliayTitle;
	}

	public void setTvApliayTitle(String tvApliayTitle) {
		this.tvApliayTitle = tvApliayTitle;
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
