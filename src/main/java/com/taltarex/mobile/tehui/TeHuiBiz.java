/*
 * Builds the query maps for the offer activity endpoints and passes them to the shared Volley
 * helper. The helper reports back either through a callback or by sending a Handler message tagged
 * GET_TEHUI_DETAIL. parseJson unwraps a response into a map only when the error handler reports
 * success and the object is a JSONObject; otherwise it returns null.
 */
package com.taltarex.mobile.tehui;

import android.os.Handler;
import android.text.TextUtils;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TeHuiBiz {
	public static final int POST_REMIND = 302;
	public static final int GET_TEHUI_DETAIL = 303;

	/**
	 * 查询特惠商品列表
	 */
	public static void getTehuiData(String activityID,VolleyHttpUtil.ResponseCallBack callBack) {
		HashMap<String, String> urlMap = new HashMap<String, String>();
		// An empty or null ID leaves the parameter out of the query entirely.
		if (!TextUtils.isEmpty(activityID)) {
			urlMap.put("activityID", activityID);
		}
		VolleyHttpUtil.getInstance().getWithCallback("/OffersActivity/app/orange/service/v1.0.0/activity/activityGoodDetailApp"
		 , urlMap,callBack);
	}
	
	public static void getTehuiDataDetail(String activityGoodsID, Handler handler) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("activityGoodsID", activityGoodsID);
		// The handler receives the result as a message whose what is GET_TEHUI_DETAIL, so it can
		// tell this reply apart from others.
		VolleyHttpUtil.getInstance().getWithHandler(
				"/OffersActivity/app/orange/service/v1.0.0/activity/GoodDetailApp", handler,
				TeHuiBiz.GET_TEHUI_DETAIL, map);
	}

	/**
	 * 开抢提醒
	 */
	public static void getRemindInfo(String activityID,VolleyHttpUtil.ResponseCallBack callBack) {
		HashMap<String, String> urlMap = new HashMap<String, String>();
		// Unlike the list request, this one puts the ID even when it is null or empty.
		urlMap.put("activityID", activityID);
		VolleyHttpUtil.getInstance().getWithCallback(
				"/OffersActivity/app/orange/service/v1.0.0/activity/activityRemind", urlMap, callBack);
	}
	public static Map<String,Object> parseJson(Object obj){
		if(OrangeErrorHandler.getInstance().isSuccess(obj)){
			if(obj instanceof JSONObject){
				JSONObject jsonObject = (JSONObject) obj;
				return OrangeDataHandler.getMapWithEntity(jsonObject);
			}
		}
		return null;
	}
}
