/*
 * Holds one merchant's part of an order being confirmed: merchant identity, goods counts and
 * prices, dispatch choice and fees, coupon and voucher details, plus lists of dispatch options and
 * goods kept as string-keyed maps. Callers fill it through setters and read it back through
 * getters, and no method checks or derives anything. Prices, fees and counts are strings, so any
 * arithmetic must parse them first. It can be serialized only if the stored lists and the objects
 * in their maps are serializable too.
 */
package com.taltarex.mobile.confirmOrder.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MerchantInfo implements Serializable {

	/**
	 * Set through setSelectedDispatchName, whose parameter is named dispatchName rather than
	 * selectedDispatchName.
	 */
	private String selectedDispatchName;
	private String dispatchFee;
	private String shipCost;
	private String dispatchType;
	private String merchantName;
	private String goodsNumber;
	private String totalPrices;
	private String merID;
	private String sellployId;
	// 单商品下单
	private String singleTotalPrice;
	/**
	 * Kept apart from goodsNumber and totalPrices, and nothing here keeps the two pairs in step,
	 * so single-goods callers must read these fields.
	 */
	private String singleGoodsNumber;
	private String dispatchID;
	private String limitFee;
	private String couponID;
	private String voucherInfo;
	/**
	 * The only primitive field, so it reads 0 until set, while every other field reads null.
	 */
	private int voucherColor;
	private String voucherValue;
	private String goodsID;

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getVoucherValue() {
		return voucherValue;
	}

	public void setVoucherValue(String voucherValue) {
		this.voucherValue = voucherValue;
	}

	public int getVoucherColor() {
		return voucherColor;
	}

	public void setVoucherColor(int voucherColor) {
		this.voucherColor = voucherColor;
	}

	public String getVoucherInfo() {
		return voucherInfo;
	}

	public void setVoucherInfo(String voucherInfo) {
		this.voucherInfo = voucherInfo;
	}

	public String getCouponID() {
		return couponID;
	}

	public void setCouponID(String couponID) {
		this.couponID = couponID;
	}

	public String getLimitFee() {
		return limitFee;
	}

	public void setLimitFee(String limitFee) {
		this.limitFee = limitFee;
	}

	public String getDispatchID() {
		return dispatchID;
	}

	public void setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
	}

	public String getSellployId() {
		return sellployId;
	}

	public void setSellployId(String sellployId) {
		this.sellployId = sellployId;
	}

	public String getSingleTotalPrice() {
		return singleTotalPrice;
	}

	public void setSingleTotalPrice(String singleTotalPrice) {
		this.singleTotalPrice = singleTotalPrice;
	}

	public String getSingleGoodsNumber() {
		return singleGoodsNumber;
	}

	public void setSingleGoodsNumber(String singleGoodsNumber) {
		this.singleGoodsNumber = singleGoodsNumber;
	}

	/**
	 * Stored by reference: the setter keeps the caller's list and the getter returns that same
	 * list, so a change made on either side shows on the other.
	 */
	private List<Map<String, Object>> dispatchList;
	private List<Map<String, Object>> goodsList;

	public String getSelectedDispatchName() {
		return selectedDispatchName;
	}

	public void setSelectedDispatchName(String dispatchName) {
		this.selectedDispatchName = dispatchName;
	}

	public String getShipCost() {
		return shipCost;
	}

	public void setShipCost(String shipCost) {
		this.shipCost = shipCost;
	}

	public String getDispatchFee() {
		return dispatchFee;
	}

	public String getDispatchType() {
		return dispatchType;
	}

	public void setDispatchType(String dispatchType) {
		this.dispatchType = dispatchType;
	}

	public void setDispatchFee(String dispatchFee) {
		this.dispatchFee = dispatchFee;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getTotalPrices() {
		return totalPrices;
	}

	public void setTotalPrices(String totalPrices) {
		this.totalPrices = totalPrices;
	}

	public String getMerID() {
		return merID;
	}

	public void setMerID(String merID) {
		this.merID = merID;
	}

	public List<Map<String, Object>> getDispatchList() {
		return dispatchList;
	}

	public void setDispatchList(List<Map<String, Object>> dispatchList) {
		this.dispatchList = dispatchList;
	}

	public List<Map<String, Object>> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<Map<String, Object>> goodsList) {
		this.goodsList = goodsList;
	}

}
