/*
 * Wallet, payment-method and lottery paths. PROPERTY_WALLET_INFO resolves to
 * "/mywallet/app/subwallet/money", and HAS_LOTTERY to "/lottery/app/lottery/event/lottert/list".
 */
package com.taltarex.mobile.constants;

public interface PayURL {
    // 钱包余额
    String PROPERTY_WALLET_INFO = Head.WALLET + "subwallet/money";

    // 钱包-查询已付款方式列表
    String PAID_METHOD_LIST = "/taltarex_api/app/taltarex/service/sysPaymentConfig/list";

    // 钱包-钱包付款
    String PAY_WITH_PROPERTY_WALLET = "/paycenter/app/payMent/service/v1.0.0/payOrder/propPay";

    // 抽奖
    String HAS_LOTTERY = Head.LOTTERY + "lottery/event/lottert/list";

    // 抽奖
    String ADD_EVENT = Head.LOTTERY + "eventCollection/addEventCollectionRecord";


}
