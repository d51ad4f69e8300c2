/*
 * Keeps one lazily created shared instance that parses order-list responses and passes delete
 * requests to VolleyHttpUtil. Two private helpers build URL parts from one parameter map. Keys
 * written with braces, such as "{id}", fill placeholders in a path. Most other keys become the
 * query string, while the token, Tag and Dialog keys go into neither.
 */
package com.taltarex.mobile.main.biz;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.http.VolleyHttpUtil.ResponseCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsRentOrderBiz {

	private static GoodsRentOrderBiz goodsRentBiz = null;

	/**
	 * 单例模式
	 * */
	public static GoodsRentOrderBiz getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (goodsRentBiz == null) {
			goodsRentBiz = new GoodsRentOrderBiz();
		}
		return goodsRentBiz;
	}

	/**
	 * Returns null unless the error handler reports success; otherwise returns the list parsed
	 * through the page-entity helper. The code argument is not read.
	 */
	public List<Map<String, Object>> handleOrderList(JSONObject response, int code) {
		List<Map<String, Object>> orders = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			orders = OrangeDataHandler.getListFromJsonWithPageEntity(response,
					new TypeToken<List<Map<String, Object>>>(){}.getType(), null, null);
		}
		return orders;
	}

	public void requestDelete(HashMap<String, String> map,
			ResponseCallBack callback, String RESTURL) {
		// The map and URL are handed on as given; the result arrives only through the callback.
		VolleyHttpUtil.getInstance().delWithCallback(RESTURL, map,
				callback);

	}

	/**
	 * Example: "/order/{id}" with {"{id}": 7} gives "/order/7". The key must carry its own braces,
	 * because it is replaced verbatim.
	 */
	private String assemblyRestUrl(String reqRestUrl, Map<String, Object> param) {
		String URLWithVar = reqRestUrl;
		if (param != null) {
			//遍历param，按照param中{key}确定并替换URLWithVar中的占位符{key}
			Iterator<?> iterator = param.entrySet().iterator();
			while (iterator.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, Object> entity = (Map.Entry<String, Object>) iterator.next();
				if (entity.getKey().indexOf("{") > -1 || entity.getKey().indexOf("}") > -1) {
					URLWithVar = URLWithVar.replace(entity.getKey(), entity.getValue().toString());
				}
			}
		}
		return URLWithVar;
	}

	/**
	 * Builds "k=v" pairs joined by "&" in the map's iteration order; values are appended with
	 * toString and not encoded.
	 */
	private String assemblyUrl(Map<String, Object> param) {
		String searchCond = "";
		if (param != null) {
			StringBuffer sb_url = new StringBuffer();
			Iterator<?> iterator = param.entrySet().iterator();
			while (iterator.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, Object> entity = (Map.Entry<String, Object>) iterator
						.next();
				// PATH参数及令牌、Tag、Dialog不拼入查询串
				if (entity.getKey().indexOf("{") > -1 || entity.getKey().indexOf("}") > -1 || entity.getKey().equals("accesToken") || entity.getKey().equals("authToken") || entity.getKey().equals("Tag") || entity.getKey().equals("Dialog")) {
					continue;
				}
				System.out.println("key= " + entity.getKey() + " and value= "+ entity.getValue());
				// Each pair gets a leading "&", and the first one is cut off afterwards.
				// {"page":1} gives "&page=1", which becomes "page=1"; a map with nothing left
				// gives "".
				sb_url.append("&");
				sb_url.append(entity.getKey());
				sb_url.append("=");
				sb_url.append(entity.getValue());
			}
			searchCond = "".equals(sb_url.toString()) ? "" : sb_url.toString()
					.substring(1);
		}
		return searchCond;
	}
}
