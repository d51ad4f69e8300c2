/*
 * Holds the full detail of one car-wash order, built by WashCarBiz.handleWashCarDetail from the
 * detail response through OrangeDataHandler.getBeanWithEntity. Each field has a plain setter and
 * getter with no checks. Field types are mixed: ids and status codes are Strings, timestamps such
 * as tscreate, tsedit, orderTime and endTime are long, and time and orderNumber are int. snap and
 * orderInfo are lists of key-value maps, and many optional values are declared Object. When the
 * response check fails, handleWashCarDetail returns a fresh instance, so its reference fields are
 * null and its numeric fields are 0.
 */
package com.taltarex.mobile.washcar.entity;

import java.util.List;
import java.util.Map;

/**
 * Unlike WashCarChooseEntity this class does not implement Serializable, so it cannot be written
 * with Java serialization as is.
 */
public class WashCarDetailEntity{
	/**
	 * points is declared apart from the other fields, above its accessors, but behaves like every
	 * other String field.
	 */
	private String points;

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	/**
	 * phone is typed Object, so the setter accepts any value and the getter's result needs a type
	 * check before it is cast to String.
	 */
	public void setPhone(Object phone) {
		this.phone = phone;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * snap and orderInfo store the given list reference itself, so later changes through either
	 * reference show in both.
	 */
	public void setSnap(List<Map<String, Object>> snap) {
		this.snap = snap;
	}

	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	/**
	 * endTime is a primitive long, so an absent value reads as 0 rather than null, and callers
	 * cannot tell missing from zero.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setWashInner(String washInner) {
		this.washInner = washInner;
	}

	public void setOrderInfo(List<Map<String, Object>> orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * applyRefundTime and the other Object-typed times keep whatever runtime type the parser
	 * produced, unlike tscreate and orderTime, which are fixed to long.
	 */
	public void setApplyRefundTime(Object applyRefundTime) {
		this.applyRefundTime = applyRefundTime;
	}

	public void setGoodsCost(String goodsCost) {
		this.goodsCost = goodsCost;
	}

	public void setZipCode(Object zipCode) {
		this.zipCode = zipCode;
	}

	public void setItemStat(String itemStat) {
		this.itemStat = itemStat;
	}

	public void setTsedit(long tsedit) {
		this.tsedit = tsedit;
	}

	public void setEdituserID(Object edituserID) {
		this.edituserID = edituserID;
	}

	public void setRedirectUri(Object redirectUri) {
		this.redirectUri = redirectUri;
	}

	/**
	 * refundMoney is Object while totalCost and goodsCost are String, so money values here come in
	 * more than one type and each needs its own conversion.
	 */
	public void setRefundMoney(Object refundMoney) {
		this.refundMoney = refundMoney;
	}

	public void setShipStatus(Object shipStatus) {
		this.shipStatus = shipStatus;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * addrLat and addrLng are coordinates held as text; parse both before using them as numbers.
	 */
	public void setAddrLat(String addrLat) {
		this.addrLat = addrLat;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setDeliverGoodsTime(Object deliverGoodsTime) {
		this.deliverGoodsTime = deliverGoodsTime;
	}

	public void setLogisticsCompany(Object logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}

	/**
	 * orderStatus, payStatus and itemStat are text codes; the class does not restrict their
	 * values.
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setShipCost(Object shipCost) {
		this.shipCost = shipCost;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public void setWashType(String washType) {
		this.washType = washType;
	}

	public void setUcenterID(Object ucenterID) {
		this.ucenterID = ucenterID;
	}

	public void setLinkOrderID(Object linkOrderID) {
		this.linkOrderID = linkOrderID;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public void setMerID(String merID) {
		this.merID = merID;
	}

	public void setRefundTime(Object refundTime) {
		this.refundTime = refundTime;
	}

	public void setLinkID(Object linkID) {
		this.linkID = linkID;
	}

	public void setShipType(Object shipType) {
		this.shipType = shipType;
	}

	public void setPics(Object pics) {
		this.pics = pics;
	}

	public void setCarwashID(String carwashID) {
		this.carwashID = carwashID;
	}

	public void setAddrLng(String addrLng) {
		this.addrLng = addrLng;
	}

	public void setCommID(String commID) {
		this.commID = commID;
	}

	public void setLinkName(Object linkName) {
		this.linkName = linkName;
	}

	public void setComm(String comm) {
		this.comm = comm;
	}

	/**
	 * tscreate, tsedit and orderTime are longs, wide enough for millisecond epoch values, and read
	 * 0 when absent.
	 */
	public void setTscreate(long tscreate) {
		this.tscreate = tscreate;
	}

	public void setShipPhone(String shipPhone) {
		this.shipPhone = shipPhone;
	}

	public void setAutomaticReceiptTime(Object automaticReceiptTime) {
		this.automaticReceiptTime = automaticReceiptTime;
	}

	public void setPayName(Object payName) {
		this.payName = payName;
	}

	public void setMerchantID(Object merchantID) {
		this.merchantID = merchantID;
	}

	public void setShipAddr(String shipAddr) {
		this.shipAddr = shipAddr;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setCreateuserID(String createuserID) {
		this.createuserID = createuserID;
	}

	/**
	 * orderNumber is an int, so a missing value reads as 0 and values above 2147483647 cannot be
	 * held.
	 */
	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setLogisticsID(Object logisticsID) {
		this.logisticsID = logisticsID;
	}

	public void setCompleteTime(Object completeTime) {
		this.completeTime = completeTime;
	}

	public Object getPhone() {
		return phone;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns the stored list itself, which is null when the response had no snap; check before
	 * iterating.
	 */
	public List<Map<String, Object>> getSnap() {
		return snap;
	}

	public String getShipName() {
		return shipName;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getWashInner() {
		return washInner;
	}

	public List<Map<String, Object>> getOrderInfo() {
		return orderInfo;
	}

	public int getTime() {
		return time;
	}

	public Object getApplyRefundTime() {
		return applyRefundTime;
	}

	public String getGoodsCost() {
		return goodsCost;
	}

	public Object getZipCode() {
		return zipCode;
	}

	public String getItemStat() {
		return itemStat;
	}

	public long getTsedit() {
		return tsedit;
	}

	public Object getEdituserID() {
		return edituserID;
	}

	public Object getRedirectUri() {
		return redirectUri;
	}

	public Object getRefundMoney() {
		return refundMoney;
	}

	public Object getShipStatus() {
		return shipStatus;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getAddrLat() {
		return addrLat;
	}

	public String getOrderType() {
		return orderType;
	}

	public Object getDeliverGoodsTime() {
		return deliverGoodsTime;
	}

	public Object getLogisticsCompany() {
		return logisticsCompany;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public Object getShipCost() {
		return shipCost;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public String getWashType() {
		return washType;
	}

	public Object getUcenterID() {
		return ucenterID;
	}

	public Object getLinkOrderID() {
		return linkOrderID;
	}

	public String getTotalCost() {
		return totalCost;
	}

	public String getMerID() {
		return merID;
	}

	public Object getRefundTime() {
		return refundTime;
	}

	public Object getLinkID() {
		return linkID;
	}

	public Object getShipType() {
		return shipType;
	}

	public Object getPics() {
		return pics;
	}

	public String getCarwashID() {
		return carwashID;
	}

	public String getAddrLng() {
		return addrLng;
	}

	public String getCommID() {
		return commID;
	}

	public Object getLinkName() {
		return linkName;
	}

	public String getComm() {
		return comm;
	}

	public long getTscreate() {
		return tscreate;
	}

	public String getShipPhone() {
		return shipPhone;
	}

	public Object getAutomaticReceiptTime() {
		return automaticReceiptTime;
	}

	public Object getPayName() {
		return payName;
	}

	public Object getMerchantID() {
		return merchantID;
	}

	public String getShipAddr() {
		return shipAddr;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public String getCreateuserID() {
		return createuserID;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public Object getLogisticsID() {
		return logisticsID;
	}

	/**
	 * Returns Object, so check for null and for the runtime type before formatting it as a time.
	 */
	public Object getCompleteTime() {
		return completeTime;
	}

	/**
	 * Declarations follow all accessors; their order has no effect on behaviour.
	 */
	private Object phone;
	private String remark;
	private List<Map<String, Object>> snap;
	private String shipName;
	private long endTime;
	private String washInner;
	private List<Map<String, Object>> orderInfo;
	private int time;
	private Object applyRefundTime;
	private String goodsCost;
	private Object zipCode;
	private String itemStat;
	private long tsedit;
	private Object edituserID;
	private Object redirectUri;
	private Object refundMoney;
	private Object shipStatus;
	private String orderID;
	private String addrLat;
	private String orderType;
	private Object deliverGoodsTime;
	private Object logisticsCompany;
	private String orderStatus;
	private Object shipCost;
	private String payStatus;
	private String readFlag;
	private String washType;
	private Object ucenterID;
	private Object linkOrderID;
	private String totalCost;
	private String merID;
	private Object refundTime;
	private Object linkID;
	private Object shipType;
	private Object pics;
	private String carwashID;
	private String addrLng;
	private String commID;
	private Object linkName;
	private String comm;
	private long tscreate;
	private String shipPhone;
	private Object automaticReceiptTime;
	private Object payName;
	private Object merchantID;
	private String shipAddr;
	private long orderTime;
	private String createuserID;
	private int orderNumber;
	private Object logisticsID;
	private Object completeTime;


}
