/*
 * Plain holder for the fields of a payment order and its signature. Each field is kept as a String
 * with a matching getter and setter, with no checking or conversion.
 */
package com.taltarex.mobile.individual.entity;

public class WeChat {
	private String body;	//  订单描述

	/**
	 * The amount is text, so its unit and format are whatever the setter's caller supplies.
	 */
	private String totalFee;    //金额

	private String outTradeNo;	//      商户订单号

	/**
	 * The signature is stored as given; nothing here computes or verifies it.
	 */
	private String sign;            //签名

	private String timeStamp;        //   时间戳

	private String signType;        //签名方式

	/**
	 * Like the other fields, packageName and prepayID stay null until they are set.
	 */
	private String packageName;

	private String partner;     //商户号

	private String nonceStr;        //随机字符串

	private String prepayID;

	private String appID;       //应用id


	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public void setPrepayID(String prepayID) {
		this.prepayID = prepayID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getSign() {
		return sign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getSignType() {
		return signType;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPartner() {
		return partner;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getPrepayID() {
		return prepayID;
	}

	public String getAppID() {
		return appID;
	}



}
