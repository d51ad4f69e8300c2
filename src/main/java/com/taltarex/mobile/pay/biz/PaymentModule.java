/*
 * Shared payment constants: a community-activity code, payment method codes and keys, a list of
 * module names, and the key and property-wallet value for the payment method type.
 */
package com.taltarex.mobile.pay.biz;

public class PaymentModule {
    public static final String COMMUNITY_ACTIVITY = "SQHD";
    /**
     * {"1","2","3","4"};
     */
    public static final String[] PAID_CODE = {"1","2","3","4"};
    /*1易联，2阿里支付，3微信，4卫店专用微信*/
    public static final int APILAY_KEY = 1;
    public static final int WECHAT_KEY = 2;

    public static String[] mode = {"goods", "zb", "group", "houseRepair", "pmfee","parking", "gj", "dj", "clean", "wallet", "rental", "dd", "tehui"};
    public static final String PAID_METHOD = "type";
    /**
     * The payment method type value for the property wallet, kept as a String.
     */
    public static final String PAID_METHOD_PROPERTY_WALLET = "8";
}
