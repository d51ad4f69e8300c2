/*
 * Request paths for creating orders and prepayment orders across property fees, goods, group buys,
 * parking and car washing. Only GEN_ORDER is built from Head.PROPERTY, giving
 * "/propfeecenter/app/propfeeapp/feeBill"; the rest are full paths under several services.
 */
package com.taltarex.mobile.constants;

public interface ConfirmOrderURL {

	// *******************物业缴费*******************//

	// 物业缴费-生成订单
	String GEN_ORDER = Head.PROPERTY + "propfeeapp/feeBill";

	// *******************商品购买*******************//
	String COMMIT_ORDER = "/shopmngm/app/merchant/service/orderMerchant/perimeterGoods";
	// 提交特惠购买订单
	String COMMIT_TEHUI_ORDER = "/shopmngm/app/merchant/service/orderMerchant/preferentialGoods";
	// 生成预支付订单--拼团收费
	String GROUP_ADD = "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/groupOrder";
	// 区推拼团加入
	String UNDERLINE_ADD = "/taltarex_api/app/taltarex/service/orderInfo/lineActivity";
	// 生成预支付订单--物业缴费
	String PROPERTYORDER = "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/propCost/new";
	// 赠送积分商品生成订单接口
	String CREDIT_CONFIRM_ORDER = "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/integral/new";
	/**
	 * Same prefix as CREDIT_CONFIRM_ORDER above, ending in goods/new instead of integral/new.
	 */
	String GOODS_CONFIRM_ORDER = "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/goods/new";
	// 车位租赁下单
	String RENT_ORDER = "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrders/add";
	// 车位审批通过后生成确认订单接口
	String ORDER_FIRM = "/odrcenter/app/taltarex/service/orderInfo/crePayNo";

	// ************************停车卡 支付**************************
	String PARKCARD_PAY = "/parkmngm/app/taltarex/service/parkingCard/parkingCardOrder";

	// 帮洗车添加订单信息
	String ADD_CLEAN_CAR = "/carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/add";

}
