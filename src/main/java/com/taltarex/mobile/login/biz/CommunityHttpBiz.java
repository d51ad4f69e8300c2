/*
 * Builds the requests for the community and city lists and turns their JSON replies into lists of
 * maps. getCommunityList and requestCityList hand the reply to a VolleyHttpUtil callback, whose
 * JSONObject the caller then passes to handleCommunityList or handleCityList.
 * requestCityListByKeyword instead goes through JSONRequest with a Handler and a what number. The
 * two parsers differ on failure: the community one returns an empty list, the city one returns
 * null.
 */
package com.taltarex.mobile.login.biz;

import android.os.Handler;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.common.biz.JSONRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommunityHttpBiz {

	/**
	 * 获取小区列表
	 * @param cityName-城市名称
	 * @param desc-排序参数
	 * @param lon-经度
	 * @param lat-纬度
	 * @param callBack-网络响应
	 * @param pageNo 页码
	 * @param pageSize 每页大小
	 */
	public static void getCommunityList(String cityName, String desc, String lon,
			String lat, VolleyHttpUtil.ResponseCallBack callBack, int pageNo, int pageSize) {
		// Cancels any request still pending under the tag that the call below uses, so only the
		// newest community query is in flight.
		VolleyHttpUtil.getInstance().cancel("TAG_COMM_LIST");
		HashMap<String, String> map = new HashMap<String, String>();
		// Both counts are stringified; for example, pageNo 2 and pageSize 20 send "2" and "20",
		// with the page under pageIndex.
		map.put("pageIndex", String.valueOf(pageNo));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("desc", desc);
		map.put("cityName", cityName);
		map.put("longitude", lon);
		map.put("latitude", lat);
		VolleyHttpUtil.getInstance().getWithCallback(
				"/propinfo/app/taltarex/service/v1.0.0/cmmcommunity/getCommList", map, callBack,
				"TAG_COMM_LIST");
	}
	
	public static List<Map<String, Object>> handleCommunityList(JSONObject object){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// On a failed reply the empty list made above is returned, so callers can iterate without
		// a null check.
		if (OrangeErrorHandler.getInstance().isSuccess(object)) {
			list = OrangeDataHandler.getListFromJsonWithPageEntity(object, 
					new TypeToken<List<Map<String, Object>>>() {}.getType(), null, null);
		}
		return list;
	}
	
	/**
	 * 请求城市列表
	 * @param callBack 
	 */
	public static void requestCityList(VolleyHttpUtil.ResponseCallBack callBack){
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex_api/app/taltarex/service/base/getCitys", callBack);
	}
	
	/**
	 * 处理数据、返回城市列表
	 * @param object
	 * @return List<Map<String, Object>>
	 */
	public static List<Map<String, Object>> handleCityList(JSONObject object){
		// Unlike handleCommunityList, a failed reply yields null, so callers must check before
		// iterating.
		return OrangeErrorHandler.getInstance().isSuccess(object) ? OrangeDataHandler
				.getListFromJsonWithPageEntity(object, new TypeToken<List<Map<String, Object>>>() {}.getType(), null, null) : null;
	}
	
	/**
	 * 按关键字请求城市列表
	 * @param keyword
	 * @param handler
	 * @param whatNum
	 */
	public static void requestCityListByKeyword(String keyword, Handler handler, int whatNum){
		// JSONRequest takes the query params nested under "map", the path under "url" and the what
		// number under "wat". The url ends in ? ahead of the params.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("search", keyword);
		Map<String, Object> httpMap = new HashMap<String, Object>();
		httpMap.put("map", params);
		httpMap.put("url", "/taltarex_api/app/taltarex/service/base/getCitys?");
		httpMap.put("wat", whatNum);
		// The request is started by constructing it. The Activity below matches the "wat" value to
		// msg.what in its handler.
		new JSONRequest(JSONRequest.GET, httpMap, handler, HttpUtil.ACTION_URI);
	}
	
}
