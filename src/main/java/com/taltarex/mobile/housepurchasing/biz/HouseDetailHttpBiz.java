/*
 * Requests the detail of one listing by saleID and pulls the "entity" object out of the JSON
 * response. The caller's callback receives the response and passes it to getHouseDetailAsMap.
 */
package com.taltarex.mobile.housepurchasing.biz;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.http.VolleyHttpUtil.ResponseCallBack;
import com.brinozo.android.util.JSONHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HouseDetailHttpBiz {
	private static final String URL_HOUSE_DETAIL= "/realestate/app/estate/service/vendition/{saleID}/detail";
	
	public static void requestHouseDetail(String saleID ,ResponseCallBack rcb){
		HashMap<String ,String > vars  = new HashMap<String ,String> ();
		// The key is the placeholder text itself, matching "{saleID}" in the URL path.
		vars.put("{saleID}", saleID);
		VolleyHttpUtil.getInstance().getWithCallback(URL_HOUSE_DETAIL,vars, rcb);
	}
	//获取房源的详细信息
	public static Map<String , Object> getHouseDetailAsMap(JSONObject response) {
		Map<String,Object> map = JSONHelper.jsonToMap(String.valueOf(response));
		// The response is turned into a string and then parsed into a map. The result is null when
		// the response has no "entity".
		return (Map<String, Object>) map.get("entity");
	}
}
