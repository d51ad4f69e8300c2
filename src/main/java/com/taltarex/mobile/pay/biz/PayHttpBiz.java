/*
 * Static wrappers that send GET requests through the shared VolleyHttpUtil. They cover wallet
 * payment, property-wallet payment, the list of payment methods and the property-wallet balance.
 * Each method builds its query map where one is needed and passes the server path and the caller's
 * callback or handler on; the class keeps no state.
 */
package com.taltarex.mobile.pay.biz;

import android.os.Handler;

import com.brinozo.android.http.VolleyHttpUtil;

import java.util.HashMap;

public class PayHttpBiz {

	/**钱包充值以及支付*/
	public static void payWithWallet(String outtradeno, VolleyHttpUtil.ResponseCallBack callback){
        HashMap<String, String> urlMap = new HashMap<String, String>();
        // The trade number is sent as payOrderID, and the property-wallet call below uses the same
        // key.
        urlMap.put("payOrderID", outtradeno);
        VolleyHttpUtil.getInstance().getWithCallback("/payMent_api/app/payMent/service/v1.0.0/payOrder/walletPay",urlMap,callback);
    }
	
	/**物业钱包支付*/
	public static void payWithPropertyWallet(String outtradeno, VolleyHttpUtil.ResponseCallBack callback){
        HashMap<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("payOrderID", outtradeno);
        VolleyHttpUtil.getInstance().getWithCallback("/paycenter/app/payMent/service/v1.0.0/payOrder/propPay",urlMap,callback);
    }
	
	/**
	 * 获取支付方式列表
	 * @param paymentModuleCode 支付模块编码
	 * @param orderType 订单类型
	 * @param handler
	 * @param what
	 */
	public static void getPaidMethod(String paymentModuleCode,String orderType, Handler handler, int what){
		HashMap<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("paymentModuleCode", paymentModuleCode);
		urlMap.put("orderType", orderType);
		// handler and what are passed through unchanged, so the caller can tell this reply apart
		// from its other messages.
		VolleyHttpUtil.getInstance().getWithHandler("/taltarex_api/app/taltarex/service/sysPaymentConfig/list", handler, what, urlMap);
	}

	/**获取物业钱包金额*/
	public static void getPropertyWalletMoney(VolleyHttpUtil.ResponseCallBack callback){
		VolleyHttpUtil.getInstance().getWithCallback("/mywallet/app/subwallet/money", callback);
	}

}
