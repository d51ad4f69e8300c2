/*
 * Static helpers that send confirm-order requests and act on their replies; no state is shared
 * between calls. commitOrder and commitOrder4Tehui post a caller-built parameter map as JSON
 * through JSONRequest, and the result comes back through the caller's Handler under msgType.
 * genOrder and genOrderOld both post to the fee-bill endpoint through VolleyHttpUtil with a
 * callback. handleGenOrder and handleOutTrade take such a JSON reply, register the activity with
 * ExitApplication and open a payment screen through PayJumper. Each handler acts only when
 * OrangeErrorHandler reports success and the reply yields a non-null map.
 */
package com.taltarex.mobile.confirmOrder.biz;

import android.app.Activity;
import android.os.Handler;

import com.common.jump.PayJumper;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.biz.JSONRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Title: 确认订单
 * 
 */
public class ConfirmOrderHttpBiz {
	/**
	 * @Title: 社区商品下单
	 * @param orderParamMap
	 * @param handler
	 * @param msgType
	 * @return void
	 */
	public static void commitOrder(Map<String, Object> orderParamMap,
			Handler handler, int msgType) {
		// The map is passed on unchanged as the JSON body; the handler and msgType go along so the
		// caller can pick this reply out among its messages.
		JSONRequest.getInstance().sendRequest(JSONRequest.POST,
				"/shopmngm/app/merchant/service/orderMerchant/perimeterGoods", orderParamMap, handler, msgType, HttpUtil.ACTION_JSON);
	}
	
	/**
	 * @Title: 特惠下单
	 * @param orderParamMap
	 * @param handler
	 * @param msgType
	 * @return void
	 */
	public static void commitOrder4Tehui(Map<String, Object> orderParamMap,
			Handler handler, int msgType) {
		// Same request shape as commitOrder; only the endpoint path differs.
		JSONRequest.getInstance().sendRequest(JSONRequest.POST,
				"/shopmngm/app/merchant/service/orderMerchant/preferentialGoods", orderParamMap, handler, msgType, HttpUtil.ACTION_JSON);
	}
	
	/**
	 * @Title: 微物业下单接口，获得订单号
	 * @param commID
	 * @param apartmentID
	 * @param feeDetailIDs
	 * @param voucherIDs
	 * @param deductionMoney
	 * @param totalAmount
	 * @param mResponseCallBack
	 * @return void
	 */
	public static void genOrder(String commID, String apartmentID,
			List<String> feeDetailIDs,
			ArrayList<String> voucherIDs, String deductionMoney,
			String totalAmount,
			VolleyHttpUtil.ResponseCallBack mResponseCallBack) {
		HashMap<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("commID", commID);
		jsonMap.put("apartmentID", apartmentID);
		jsonMap.put("feeDetailIDs", feeDetailIDs);
		// Both amounts default to "0", so the body always carries both keys. The sign of
		// deductionMoney picks which one is filled: "-12.50" goes to oweMoney, "8.00" goes to
		// subMoney, and null leaves both at "0".
		String oweMoney = "0";
		String subMoney = "0";
		if (deductionMoney != null) {
			// Any '-' anywhere in the string counts, not only a leading one.
			if (deductionMoney.contains("-")) {
				oweMoney = deductionMoney;
			}else {
				subMoney = deductionMoney;
			}
		}
		jsonMap.put("oweMoney", oweMoney);
		jsonMap.put("subMoney", subMoney);
		jsonMap.put("totalCost", totalAmount);
		// The vouchers key is left out entirely when the list is null or empty, rather than sent
		// as an empty list.
		if (voucherIDs != null && voucherIDs.size() > 0) {
			jsonMap.put("vouchers", voucherIDs);
		}
		// Same path as genOrderOld; only the body differs.
		VolleyHttpUtil.getInstance().postWithCallback(
				"/propfeecenter/app/propfeeapp/feeBill", jsonMap,
				mResponseCallBack);
	}
	
	/**
	 * @Title: 处理微物业生成订单
	 * @param activity
	 * @param jsonObject
	 * @param amountPaid
	 * @return void
	 */
	public static void handleGenOrder(Activity activity, JSONObject jsonObject, String amountPaid) {
		// A reply that is not a success is dropped without any message, unlike in handleOutTrade.
		if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
			Map<String, Object> map = OrangeDataHandler
					.getMapWithEntityNoGson(jsonObject);
			if (map != null) {
				// The activity is registered before either jump, so both the paid and the free
				// branch record it.
				ExitApplication.getInstance().addPaidActivity(activity);
				// This is an exact string match, so only "0.00" takes the free-result path; "0" or
				// "0.0" would open the payment screen.
				if (!"0.00".equals(amountPaid)) {
					PayJumper.jumpToPayFromProperty(activity, map);
				}else {
					PayJumper.jumpToPaidResultWithFree(activity, map);
				}
			}
		}
	}
	
	/**
	 * @Title: 微物业下单接口
	 * @param commID
	 * @param orderID
	 * @param mResponseCallBack
	 * @return void
	 */
	public static void genOrderOld(String commID, String orderID,
				VolleyHttpUtil.ResponseCallBack mResponseCallBack) {
		HashMap<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("commID", commID);
		jsonMap.put("orderID", orderID);
		// Only commID and orderID are sent; no amounts or vouchers.
		VolleyHttpUtil.getInstance().postWithCallback(
				"/propfeecenter/app/propfeeapp/feeBill", jsonMap,
				mResponseCallBack);
	}
	/**
	 * @Title: 处理微物业生成订单信息
	 * @param activity
	 * @param jsonObject
	 * @return void
	 */
	public static void handleOutTrade(Activity activity, JSONObject jsonObject) {
			if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
				Map<String, Object> map = OrangeDataHandler
						.getMapWithEntityNoGson(jsonObject);
				if (map != null) {
					// A missing key becomes the text "null" through String.valueOf, not a Java
					// null.
					String outTradeNo = String.valueOf(map.get("outtradeno"));
					String orderID = String.valueOf(map.get("orderID"));
					// The request fails only when both ids are blank; either one alone is enough
					// to continue to payment.
					if (StringUtil.isBlank(outTradeNo) && StringUtil.isBlank(orderID)) {
						// This toast ends in two dots and the one for a null map ends in one,
						// which tells the two failure cases apart.
						ToastHelper.getInstance()._toast("请求失败..");
					}else {
						ExitApplication.getInstance().addPaidActivity(activity);
						PayJumper.jumpToPayFromProperty(activity, map);
					}
				}else {
					ToastHelper.getInstance()._toast("请求失败.");
				}
			}
		}
}
