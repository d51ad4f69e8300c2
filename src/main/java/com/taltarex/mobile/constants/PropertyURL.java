/*
 * Property-fee request paths, most joined from Head.PROPERTY, so FEE_LIST resolves to
 * "/propfeecenter/app/propfeeapp/fees". UPDATE_PAY_BILL and URL_PROPERTY_BILL_DETAIL are full
 * paths, and the latter needs {orderID} replaced.
 */
package com.taltarex.mobile.constants;

public interface PropertyURL {
    // 物业缴费-生成流水号
    String OUT_TRADE_NO = Head.PROPERTY + "propfeeapp/payOrder";

    // 物业缴费-更新流水号
    String UPDATE_PAY_BILL = "/odrcenter/app/taltarex/service/feeOrderInfo/paying";

    // 物业缴费-判断账单类型看是否为新，老的账单
    String TYPE_NEW_OLD = Head.PROPERTY + "propfeeapp/billType";

    // 物业缴费-账单抵扣金额
    String DEDUCTION_MONEY = Head.PROPERTY + "propfeeapp/account";

    // 物业缴费-账单列表
    String FEE_LIST = Head.PROPERTY + "propfeeapp/fees";

    // 物业缴费-缴费订单列表
    String HISTORY_LIST = Head.PROPERTY + "propfeeapp/feeOrders";

    // 物业缴费-缴费订单详情
    String HISTORY_DETAIL = Head.PROPERTY + "propfeeapp/feeOrder";

    // 物业缴费-物业缴费详情
    String FEE_DETAIL = Head.PROPERTY + "propfeeapp/feeDetail";

    // 物业缴费-缴费闪退
    String DELETE_FEE = Head.PROPERTY + "propfeeapp/deliquesce";

    // 物业缴费-账单缴费
    String URL_PROPERTY_BILL_DETAIL = "/PropMngmComp/app/orange/PropMngmComp/service/v1.0.0/pmfeeOrder/{orderID}";
}
