/*
 * Car-wash request paths for listing, choosing, viewing, updating and cancelling orders, spread
 * over the carwash, goods and PropMngmComp services. URL_CLEAN_CAR_DETAILS needs {orderID}
 * replaced.
 */
package com.taltarex.mobile.constants;

public interface WashCarURL {

    // 帮洗车-我的洗车订单列表
    String URL_MY_CAR_ORDER_LIST = "/carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/carOrders";

    // 帮洗车-帮洗车列表
    String URL_CLEAN_CAR_CHOOSE = "/goods/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicleGoods/cleanVehicleGoods";

    // 帮洗车-洗车订单详情
    String URL_CLEAN_CAR_DETAILS = "/carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/carOrders/{orderID}";

    // 帮洗车-改变洗车状态
    String URL_CLEAN_CAR_STATUE = "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/status/edit";

    // 帮洗车-我的洗车订单列表-取消订单
    String URL_CANCLE_CLEAN_CAR = "/carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/cancelCarOrder";
}
