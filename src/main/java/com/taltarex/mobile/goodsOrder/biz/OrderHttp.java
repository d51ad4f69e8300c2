/*
 * Static wrappers that send the order endpoints through the JSONRequest singleton and deliver
 * replies to the caller's Handler. Most methods build a root map holding the request body or
 * parameters under "map", the path under "url", and an OrderBiz request code under "wat". They
 * then pick PUT, POST or GET with ACTION_JSON or ACTION_URI. The two parameterless lookups and the
 * order list use another overload, which passes the path, parameter map and code 2 or 1 as
 * separate arguments.
 */
package com.taltarex.mobile.goodsOrder.biz;

import android.os.Handler;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.StringUtil;
import com.taltarex.mobile.common.biz.JSONRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求方法.
 * 
 */
public class OrderHttp {

	/** 设置阅读标志. */
	public static void setReadFlag(String orderID, Handler handler) {
		String url = "/order_api/app/taltarex/service/orderInfo/readFlag/";
		Map<String, Object> map = new HashMap<>();
		map.put("orderID", orderID);
		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", map);
		rootMap.put("url", url);
		rootMap.put("wat", OrderBiz.READ_FLAG);
		// READ_FLAG as the code lets the handler tell this reply apart from the others.
		JSONRequest.getInstance().sendRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	/** 提交退货. */
	public static void postBackGood(Map<String, Object> map, Handler handler) {
		String url = "/order_api/app/taltarex/service/orderRefundApplication/returnProducts";
		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", map);
		rootMap.put("url", url);
		// postBackGood, postCancelRequest and getOrderDetail all send DETAIL_LIST, so a handler
		// that receives more than one of them cannot separate them by this code alone.
		rootMap.put("wat", OrderBiz.DETAIL_LIST);
		JSONRequest.getInstance().sendRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	/** 确认收货请求. */
	public static void postConfirmRequest(String orderId, Handler handler) {
		Map<String, Object> map = new HashMap<>();
		map.put("orderID", orderId);
		String url = "/odrcenter/app/taltarex/service/orderInfo/confirmReceipt";
		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", map);
		rootMap.put("url", url);
		rootMap.put("wat", OrderBiz.CONFIRM_GOOD);
		JSONRequest.getInstance().sendRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	/** 提交取消订单申请. */
	public static void postCancelRequest(Map<String, Object> map, Handler handler) {
		String url = "/order_api/app/taltarex/service/orderRefundApplication/application";
		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", map);
		rootMap.put("url", url);
		rootMap.put("wat", OrderBiz.DETAIL_LIST);
		// The first argument here is POST, while the other posts pass PUT.
		JSONRequest.getInstance().sendRequest(JSONRequest.POST, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	/** 获取取消订单理由. */
	public static void getCancelReason(Handler handler) {
		String url = "/order_api/app/taltarex/service/orderRefundApplication/applicationReasons/";
		Map<String, Object> rootMap = new HashMap<>();
		// This overload takes the path and an empty parameter map directly, with code 2 in place
		// of a "wat" entry.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, rootMap, handler, 2, HttpUtil.ACTION_URI);
	}
	
	/** 获取订单详情. */
	public static void getOrderDetail(String orderId, Handler handler) {
		String url = "/odrcenter/app/taltarex/service/orderInfo/taltarex/app/{orderID}";
		Map<String, Object> map = new HashMap<>();
		// The key is the literal placeholder text "{orderID}" that appears in url.
		map.put("{orderID}", orderId);
		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", map);
		rootMap.put("url", url);
		rootMap.put("wat", OrderBiz.DETAIL_LIST);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/** 获取我的订单消息数量. */
	public static void getOrderMsgNum(Handler handler) {
		String url = "/order_api/app/taltarex/service/orderInfo/getTaltarexOrderMsgNum/";
		Map<String, Object> rootMap = new HashMap<>();
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, rootMap, handler, 2, HttpUtil.ACTION_URI);
	}

	/** 获取商品订单列表 */
	public static void getMyGoodsOrderList(String search, int status,int pageSize, int pageNo, Handler handler) {
		String url = "/odrcenter/app/taltarex/service/orderInfo/taltarex/app";
		Map<String, Object> rootMap = new HashMap<>();
		// A blank search term is left out entirely. status goes as a String while paging goes as
		// Integers, and pageNo is sent under the name "pageIndex".
		if (!StringUtil.isBlank(search))
			rootMap.put("search", search);
		rootMap.put("status", status + "");
		rootMap.put("pageIndex", pageNo);
		rootMap.put("pageSize", pageSize);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, rootMap, handler, 1, HttpUtil.ACTION_URI);
	}
}
