/*
 * Serves the entrust flow with two requests and two parsers. A GET fetches the community hotline
 * with no variables, and a POST sends the entrust with commID in its body. getCommHotline returns
 * the "entity" map of the hotline response. getEntrustFeedback returns the whole response as a
 * map, so callers read its fields themselves.
 */
package com.taltarex.mobile.housepurchasing.biz;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.http.VolleyHttpUtil.ResponseCallBack;
import com.brinozo.android.util.JSONHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ToEntrustHttpBiz {
	//查询小区热线接口
		private static final String URL_COMM_HOTLINE = "/realestate/app/estate/service/base/hotline";
		//发起委托接口
		private static final String URL_POST_ENTRUST = "/realestate/app/estate/service/entrust/add";
		/**
		 * 请求小区的热线电话
		 * @param callBack
		 */
		public static void requestCommHotLine(ResponseCallBack  callBack){
			HashMap<String, String> vars = new HashMap<String, String>();
			// An empty variable map is passed, so no parameters are added.
			VolleyHttpUtil.getInstance().getWithCallback(URL_COMM_HOTLINE, vars, callBack);
		}
		/**
		 * 发起委托
		 * @param commID
		 * @param callBack
		 */
		public static void postEntrust(String commID ,ResponseCallBack callBack){
			HashMap<String,Object> entrust = new HashMap<String,Object>();
			// The body holds a single field, "commID", sent through postWithCallback.
			entrust.put("commID", commID);
			VolleyHttpUtil.getInstance().postWithCallback(URL_POST_ENTRUST, entrust, callBack);
		}
		//获取小区的热线电话
		public static Map<String,Object> getCommHotline(JSONObject response) {
			Map<String,Object> ProjectServiceHotline = new HashMap<String,Object>();
			Map<String,Object> commhotline = JSONHelper.jsonToMap(String.valueOf(response));
			// Returns only the "entity" sub-map, or null when the response has none.
			return (Map<String, Object>) commhotline.get("entity");
		}
		//获取委托反馈
		public static Map<String,Object> getEntrustFeedback(JSONObject response){
			Map<String,Object> EntrustFeedback = new HashMap<String,Object>();
			// Returns the whole top-level map, not just one sub-object.
			EntrustFeedback = JSONHelper.jsonToMap(String.valueOf(response));
			return EntrustFeedback;
		}
}
