/*
 * Holds one car-wash package choice from the goods lookup in WashCarBiz. There,
 * handleWashCarChoose builds a list of these from the response through OrangeDataHandler and a
 * Gson TypeToken. It is a plain bean: each private field has one setter and one getter that store
 * and return it unchanged, with no validation or derived values. Every field is a String, so
 * prices, points, dates and flags are held as text, and any arithmetic or comparison needs parsing
 * by the caller.
 */
package com.taltarex.mobile.washcar.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the default computed id changes whenever
 * fields are added, removed or renamed, and copies serialized before such a change no longer read
 * back.
 */
public class WashCarChooseEntity implements Serializable {
	/**
	 * JSON mapping by field name means renaming any field here changes which response key fills
	 * it, and the old key is then silently ignored.
	 */
	private String pRuleID;
	private String deduction;
	private String points;
	public void setPoints(String points) {
		this.points = points;
	}

	/**
	 * The accessor keeps the field's lower-case first letter, as setpRuleID and getpRuleID, rather
	 * than the usual capitalised form.
	 */
	public void setpRuleID(String pRuleID) {
		this.pRuleID = pRuleID;
	}

	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setGoodsImgs(String goodsImgs) {
		this.goodsImgs = goodsImgs;
	}

	public void setGoodsCatID(String goodsCatID) {
		this.goodsCatID = goodsCatID;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setGoodsBrief(String goodsBrief) {
		this.goodsBrief = goodsBrief;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public void setMerID(String merID) {
		this.merID = merID;
	}

	public void setGoodsStore(String goodsStore) {
		this.goodsStore = goodsStore;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * mkPrice and price are both text, and string order differs from numeric order: "9" sorts
	 * after "10", so parse before comparing.
	 */
	public void setMkPrice(String mkPrice) {
		this.mkPrice = mkPrice;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Flag-like values such as isDefault, isReal and isCopy are Strings, not booleans, so callers
	 * compare against the text the server sends.
	 */
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setUseSpec(String useSpec) {
		this.useSpec = useSpec;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setPdtDesc(String pdtDesc) {
		this.pdtDesc = pdtDesc;
	}

	public void setTsedit(String tsedit) {
		this.tsedit = tsedit;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setTscreate(String tscreate) {
		this.tscreate = tscreate;
	}

	public void setSnapshotID(String snapshotID) {
		this.snapshotID = snapshotID;
	}

	public void setShelves(String shelves) {
		this.shelves = shelves;
	}

	public void setIsCopy(String isCopy) {
		this.isCopy = isCopy;
	}

	public void setShipCost(String shipCost) {
		this.shipCost = shipCost;
	}

	public void setProductSn(String productSn) {
		this.productSn = productSn;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setIsReal(String isReal) {
		this.isReal = isReal;
	}

	public void setOwnType(String ownType) {
		this.ownType = ownType;
	}

	public void setGoodsLogo(String goodsLogo) {
		this.goodsLogo = goodsLogo;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getpRuleID() {
		return pRuleID;
	}

	public String getDeduction() {
		return deduction;
	}
	public String getPoints() {
		return points;
	}

	/**
	 * These declarations come after the accessors that use them, which Java allows because members
	 * are resolved across the whole class body; their order has no effect.
	 */
	private String spec;
	private String goodsImgs;
	private String goodsCatID;
	private String phone;
	private String goodsBrief;
	private String endDay;
	private String store;
	private String merID;
	private String goodsStore;
	private String score;
	private String sendType;
	private String endTime;
	private String mkPrice;
	private String productID;
	private String timeType;
	private String startTime;
	private String productType;

	private String isDefault;
	private String useSpec;
	private String startDay;
	private String saleType;
	private String merchantName;
	private String pdtDesc;
	private String tsedit;
	private String goodsType;
	private String tscreate;
	private String snapshotID;
	private String shelves;
	private String isCopy;
	private String shipCost;
	private String productSn;
	private String price;
	private String isReal;
	private String ownType;
	private String goodsLogo;
	private String goodsSn;
	private String goodsID;
	private String goodsDesc;
	private String goodsName;

	//获取属性
	public String getSpec() {
		return spec;
	}
	public String getGoodsImgs() {
		return goodsImgs;
	}

	public String getGoodsCatID() {
		return goodsCatID;
	}

	public String getPhone() {
		return phone;
	}

	public String getGoodsBrief() {
		return goodsBrief;
	}

	public String getEndDay() {
		return endDay;
	}

	public String getStore() {
		return store;
	}

	public String getMerID() {
		return merID;
	}

	public String getGoodsStore() {
		return goodsStore;
	}

	public String getScore() {
		return score;
	}

	public String getSendType() {
		return sendType;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getMkPrice() {
		return mkPrice;
	}

	public String getProductID() {
		return productID;
	}

	public String getTimeType() {
		return timeType;
	}

	public String getProductType() {
		return productType;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getUseSpec() {
		return useSpec;
	}

	public String getStartDay() {
		return startDay;
	}

	public String getSaleType() {
		return saleType;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getPdtDesc() {
		return pdtDesc;
	}

	public String getTsedit() {
		return tsedit;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getTscreate() {
		return tscreate;
	}

	public String getSnapshotID() {
		return snapshotID;
	}

	public String getShelves() {
		return shelves;
	}

	public String getIsCopy() {
		return isCopy;
	}

	public String getShipCost() {
		return shipCost;
	}

	public String getProductSn() {
		return productSn;
	}

	/**
	 * price holds an amount as text; parse it before adding or comparing.
	 */
	public String getPrice() {
		return price;
	}

	public String getIsReal() {
		return isReal;
	}

	public String getOwnType() {
		return ownType;
	}

	public String getGoodsLogo() {
		return goodsLogo;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	/**
	 * goodsName is returned as stored, null when it was absent from the response.
	 */
	public String getGoodsName() {
		return goodsName;
	}
}
