/*
 * Serializable holder for one payment order's strings: seller account ids, order id, product name
 * and detail, price, result notify URL, RSA keys and a service value. PayManageImpl fills it from
 * the JSON order and reads it back to build and sign the order string.
 */
package com.taltarex.mobile.individual.biz;

import java.io.Serializable;

public class OrederBean implements Serializable {
	/**
	 * Kept fixed at 1L; Java serialization rejects a stored instance whose id differs from the
	 * class's, so change it only when the field layout stops being compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 *账户
	 */
	private String Partner_id;
	/**
	 * 支付宝账号
	 */
	private String Alipay_number;
	/**
	 * 订单id
	 */
	private String Oreder_Id;
	/**
	 * 商品名称
	 */
	private String Product_Name;
	/**
	 * 商品详情
	 */
	private String Detail;
	
	/**
	 * 金额
	 */
	private String Price;

	/**
	 * 结果回调地址
	 */
	private String Notify_url;
	
	/**
	 * RSAprivate
	 */
	private String Ras_Private;
	
	/**
	 * RSA Public
	 */
	private String Ras_Public;
	
	/**
	 * 支付宝固定参数
	 */
	private String Service;
	
	public String getPartner_id() {
		return Partner_id;
	}
	public void setPartner_id(String partner_id) {
		Partner_id = partner_id;
	}
	public String getAlipay_number() {
		return Alipay_number;
	}
	public void setAlipay_number(String alipay_number) {
		Alipay_number = alipay_number;
	}
	public String getOreder_Id() {
		return Oreder_Id;
	}
	public void setOreder_Id(String oreder_Id) {
		Oreder_Id = oreder_Id;
	}
	public String getProduct_Name() {
		return Product_Name;
	}
	public void setProduct_Name(String product_Name) {
		Product_Name = product_Name;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	/**
	 * The price stays a string; PayManageImpl copies the JSON totalCost value into it and then
	 * into total_fee unchanged, so its format is whatever the server sent.
	 */
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getNotify_url() {
		return Notify_url;
	}
	public void setNotify_url(String notify_url) {
		Notify_url = notify_url;
	}
	/**
	 * PayManageImpl.sign reads this key to sign the order string, so it must be set before
	 * getOrderInfo and sign run.
	 */
	public String getRas_Private() {
		return Ras_Private;
	}
	public void setRas_Private(String ras_Private) {
		Ras_Private = ras_Private;
	}
	public String getRas_Public() {
		return Ras_Public;
	}
	public void setRas_Public(String ras_Public) {
		Ras_Public = ras_Public;
	}
	public String getService() {
		return Service;
	}
	public void setService(String service) {
		Service = service;
	}
}
