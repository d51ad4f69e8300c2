/*
 * Static request helpers for the main screen. Most request methods send a fixed API path, plus an
 * optional parameter map, to VolleyHttpUtil and leave the response to the caller's callback.
 * Matching handle methods turn a successful response into a list of maps and return null
 * otherwise. The phone request instead reads its own response and stores the number in CommSp2.
 * convertSecondToHour formats a countdown in seconds for display.
 */
package com.taltarex.mobile.main.biz;

import android.text.TextUtils;

import com.common.sp.CommSp2;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.http.VolleyHttpUtil.ResponseCallBack;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.util.LogE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainHttpBz {

	public static final String FETRUES_TYPE_1 = "1";
	public static final String FETRUES_TYPE_2 = "2";

	public static void getCustomerServicePhone(){
		//获取客服电话
		String url = "/taltarex_api/app/taltarex/service/base/getPhone";
		VolleyHttpUtil.getInstance().getWithCallback(url,
				new VolleyHttpUtil.ResponseCallBack() {
					@Override
					public void handleResponse(JSONObject response, int code) {
						// Only a successful response with a non-empty phone updates the stored
						// number; otherwise the earlier value is kept.
						if(OrangeErrorHandler.getInstance().isSuccess(response, false) ){
							Map<String, Object> map = OrangeDataHandler.getMapWithEntityNoGson(response);
							if (map != null) {
								// A missing key gives null rather than the text "null", so the
								// empty check below filters it out.
								String phone = map.get("phone") == null ? null : String.valueOf(map.get("phone"));
								if(!TextUtils.isEmpty(phone)) {
									LogE.E("comm phone(from main http biz)=" +  phone);
									CommSp2.setCustomerServicePhone(phone);
								}
							}
						}
					}
				});
	}

	public static void getAdList(ResponseCallBack callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The ad request always sends showLocation=1; only the callback varies.
		map.put("showLocation", "1");
		VolleyHttpUtil.getInstance().getWithCallback(
				"/taltarex_api/app/taltarex/service/advertisment/home/allAdvertisment", map, callback);
	}

	public static List<Map<String, Object>> handleAdList(JSONObject response) {
		List<Map<String, Object>> list = null;
		// Returns null on failure, so callers must check before iterating.
		if (OrangeErrorHandler.getInstance().isSuccess(response, false)) {
			list = OrangeDataHandler.getListFromJsonWithPageEntity(response,
					new TypeToken<List<Map<String, Object>>>(){}.getType(), null, null);
		}
		return list;
	}

	public static void requestFeatures(ResponseCallBack callback, String featureType) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The caller's featureType is sent as the "type" parameter.
		map.put("type", featureType);
		VolleyHttpUtil.getInstance().getWithCallback(
				"/taltarex_api/app/taltarex/service/sysModuleConfig/modeInfo", map, callback);
	}

	public static List<Map<String, Object>> handleFeatures(JSONObject response) {
		List<Map<String, Object>> list = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response, false)) {
			list = OrangeDataHandler.getListFromJsonWithPageEntity(response,
					new TypeToken<List<Map<String, Object>>>() {}.getType(), null, null);
		}
		return list;
	}

	//红包
	public static void getRedEnvelopeMoney(ResponseCallBack callback) {
		// The grab request is sent through putWithCallback with an empty map.
		HashMap<String, Object> map = new HashMap<String, Object>();
		VolleyHttpUtil.getInstance().putWithCallback(
				"/taltarex_api/app/taltarex/service/v3.2.0/redenv/grab", map, callback);
	}

	//获取距离下次时间
	public static void getNextRedEnvelopeTime(ResponseCallBack callback) {
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex_api/app/taltarex/service/v3.2.0/redenv/nextTime", callback);
	}

	/**
	 * 将秒转化成：时分秒
	 * @param second
	 * @return
	 */
	public static String convertSecondToHour(String second) {
		int h,m,s;
		String result = "";
		try {
			// A null or non-numeric string throws NumberFormatException, which is caught, so the
			// result stays "".
			int tempSecond = Integer.parseInt(second);
			h = tempSecond / 3600;
			// Minutes are whatever remains after whole hours. Example: 3725 gives h=1,
			// m=(3725-3600)/60=2 and s=5, so "01:02:05". Hours are not capped, so 360000 gives
			// "100:00:00".
			m = (tempSecond - h * 3600) / 60;
			s = tempSecond % 60;
			result = String.format("%02d:%02d:%02d", h, m, s);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取所有的广告
	 * **/
	public static void getAllads(ResponseCallBack callback) {
		VolleyHttpUtil.getInstance().getWithCallback(
				"/anno/app/taltarex/service/v3.1.0/announce/carouseles",
				callback);

	}

	/**
	 * 获取我的订单数量
	 * **/
	public static void getMyCommActOrderNum(ResponseCallBack callback) {
		VolleyHttpUtil.getInstance().getWithCallback(
				"/comapp/app/myinfo/myorder", callback);

	}
}
