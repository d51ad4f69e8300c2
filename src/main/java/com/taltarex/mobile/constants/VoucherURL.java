/*
 * Coupon request paths.
 */
package com.taltarex.mobile.constants;

public interface VoucherURL {
    // 代金列表
    String SVR = "taltarex/service/";

    /**
     * Head.VOUCHER + SVR + "sysCoupon/app/" gives "/coupon/app/taltarex/service/sysCoupon/app/".
     */
    String MY_LIST = Head.VOUCHER + SVR
            + "sysCoupon/app/";

    /**
     * Resolves to "/coupon/app/taltarex/service/sysCoupon/usefullList".
     */
    String HEIGHT_PRICE_LIST = Head.VOUCHER + SVR
            + "sysCoupon/usefullList";

    /**
     * Resolves to "/coupon/app/taltarex/service/sysCoupon/usable".
     */
    String AVAILABLE_LIST = Head.VOUCHER + SVR
            + "sysCoupon/usable";

    // 物业特权删除卡券or 签到删除卡券
    String DELETE = "/taltarex_api/app/taltarex/service/v2.0.0/sysCoupon";
}
