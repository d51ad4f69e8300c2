/*
 * Serializable holder for the values of an order sent to Alipay: partner and seller account, order
 * number, product name, detail, price, notify address, RSA keys and service name. Each property is
 * a String with a getter and setter that store and return the value unchanged, with no checks or
 * defaults, so an unset field reads as null. PayManageImpl fills the bean in setParameter and
 * reads it when it builds and signs the order string.
 */
package com.taltarex.mobile.pay.biz;

import java.io.Serializable;

public class OrederBean implements Serializable {

    /**
     * Declared explicitly so that deserialization does not rely on a UID computed from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;
    private String Partner_id;
    private String Alipay_number;
    private String Oreder_Id;
    private String Product_Name;
    private String Detail;
    private String Price;
    private String Notify_url;
    /**
     * PayManageImpl.sign passes this value to SignUtils.sign as the private key.
     */
    private String Ras_Private;
    private String Ras_Public;
    private String Service;


    public String getPartner_id() {
        return Partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.Partner_id = partner_id;
    }

    public String getAlipay_number() {
        return Alipay_number;
    }

    public void setAlipay_number(String alipay_number) {
        this.Alipay_number = alipay_number;
    }

    public String getOreder_Id() {
        return Oreder_Id;
    }

    public void setOreder_Id(String oreder_Id) {
        this.Oreder_Id = oreder_Id;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        this.Product_Name = product_Name;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        this.Detail = detail;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getNotify_url() {
        return Notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.Notify_url = notify_url;
    }

    public String getRas_Private() {
        return Ras_Private;
    }

    public void setRas_Private(String ras_Private) {
        this.Ras_Private = ras_Private;
    }

    public String getRas_Public() {
        return Ras_Public;
    }

    public void setRas_Public(String ras_Public) {
        this.Ras_Public = ras_Public;
    }


    public String getService() {
        return Service;
    }

    public void setService(String service) {
        this.Service = service;
    }
}
