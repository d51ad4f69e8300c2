/*
 * A singleton wrapper around VolleyHttpUtil for GET, POST and PUT calls, with a helper that pulls
 * the entity map out of a JSON reply. Two private helpers build URLs: one fills brace placeholders
 * in a path, the other builds a query string.
 */
package com.taltarex.mobile.goodsrent.biz;

import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.JSONHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description : 物裏计价，业务处理
 */
public class GoodsRentBiz {

	private static GoodsRentBiz goodsRentBiz = null;

	/**
	 * Lazily creates the single instance on first call and returns the same one after that.
	 */
	public static GoodsRentBiz getInstance() {
		if (goodsRentBiz == null) {
			goodsRentBiz = new GoodsRentBiz();
		}
		return goodsRentBiz;
	}

	/**
	 * get方法
	 */
	public void requestGet(HashMap<String, String> map, VolleyHttpUtil.ResponseCallBack callBack, String methodUrl) {
		VolleyHttpUtil.getInstance().getWithCallback(methodUrl,map,callBack);
	}

	/**
	 * post方法
	 */
	public void requesPost(Map<String, String> map1, Map<String, Object> map2, VolleyHttpUtil.ResponseCallBack callBack,
								  String methodUrl){
		VolleyHttpUtil.getInstance().postWithCallback(methodUrl,map1,map2,callBack);
	}

	/**
	 * put方法
	 */
	public void requesPut(HashMap<String, Object> map, VolleyHttpUtil.ResponseCallBack callBack,
						  String methodUrl){
		VolleyHttpUtil.getInstance().putWithCallback(methodUrl,map,callBack);
	}

	/**
	 * 处理订单详情的信息
	 * @param response 返回的数据
	 */
	public Map<String, Object> handleOrderDetail(JSONObject response,int errCode){
		Map<String, Object> bean = null;
		// On a successful reply the result is the "entity" object of the parsed JSON; errCode is
		// not read.
		if(OrangeErrorHandler.getInstance().isSuccess(response)){
			Map<String, Object> map = JSONHelper.jsonToMap(String.valueOf(response));
			bean = (Map<String, Object>) map.get("entity");
		}
		// When the reply is not a success, or has no entity, the whole reply is returned as a map
		// instead.
		if(bean == null){
			bean = JSONHelper.jsonToMap(String.valueOf(response));
		}

		return bean;
	}





	/**
	 * 组装rest地址
	 * @param url
	 * @param param
	 */
	private String assemblyRestUrl(String url,Map<String,Object> param){
		// Keys containing a brace are replaced in the path by their value: "/order/{id}" with
		// {"{id}": 7} becomes "/order/7". Other keys are ignored, and a null param returns the url
		// unchanged.
		String url_return = url;
		if(param!=null){
			for (Map.Entry<String, Object> entry : param.entrySet()) {
				if(entry.getKey().indexOf("{")>-1 || entry.getKey().indexOf("}")>-1){
					url_return = url_return.replace(entry.getKey(), entry.getValue().toString());
				}
			}
		}
		return url_return;
	}

	/**
	 * 组装GET或POST请求地址
	 * @param param
	 */
	private String assemblyUrl(Map<String,Object> param){
		String url_return = "";
		if(param!=null){
			StringBuffer sb_url = new StringBuffer();
			for (Map.Entry<String, Object> entry : param.entrySet()) {
				// Placeholder keys and the four listed token and control keys never go into the
				// query string.
				if(entry.getKey().indexOf("{")>-1 || entry.getKey().indexOf("}")>-1
						|| entry.getKey().equals("accesToken")
						|| entry.getKey().equals("authToken")
						|| entry.getKey().equals("Tag")
						|| entry.getKey().equals("Dialog")){
					continue;
				}
				System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
				sb_url.append("&");
				sb_url.append(entry.getKey());
				sb_url.append("=");
				sb_url.append(entry.getValue());
			}
			// Each pair is appended as "&key=value" with values as they are, and the leading "&"
			// is then cut: {a=1, b=2} gives "a=1&b=2" in map iteration order. No pairs, or a null
			// map, give "".
			url_return = "".equals(sb_url.toString())?"":sb_url.toString().substring(1);
		}
		return url_return;
	}
}
