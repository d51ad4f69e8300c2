/*
 * Package-private path prefixes, each starting and ending with a slash, which URL interfaces here
 * join to relative segments.
 */
package com.taltarex.mobile.constants;

interface Head {
    // *******************物业缴费*******************//
    String PROPERTY = "/propfeecenter/app/";
    // *******************钱包*******************//
    String WALLET = "/mywallet/app/";

    String PAY = "/paycenter/app/";

    String LOTTERY = "/lottery/app/";

    String VOUCHER = "/coupon/app/";

}
