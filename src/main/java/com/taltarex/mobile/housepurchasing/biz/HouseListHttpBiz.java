/*
 * Static helpers for the house list screens. Three GET requests go through VolleyHttpUtil: cities,
 * sale types for a community, and houses for a community and sale type. Three parsers pull the
 * "pageEntity" list out of a response. getDataTotal reads a count. Two switches map sale-type id
 * strings to a Chinese label and to a price kind (0 sale, 1 rent), which HouseListRightAdapter
 * uses to choose the price field and unit.
 */
package com.taltarex.mobile.housepurchasing.biz;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.http.VolleyHttpUtil.ResponseCallBack;
import com.brinozo.android.util.JSONHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseListHttpBiz {
	private static final String URL_CITY_LIST = "/taltarex_api/app/taltarex/service/base/getCitys";	
	private static final String URL_SALETYPE_LIST = "/realestate/app/estate/service/base/saleType";
	private static final String URL_CIRCUMTESO_HOUSE_LIST = "/realestate/app/estate/service/vendition/saleInfo";
	 
	//获取数据总数
	public static  int getDataTotal(JSONObject response){
    	// Returns 0 for a null response, a missing "total" (JSONException) or non-numeric text.
    	// For example, "12" gives 12 and "abc" gives 0.
    	int total = 0;
    	if (response != null) {
			try {
				String strTotal = response.getString("total");
				if (strTotal != null) {
					try {
						total = Integer.parseInt(strTotal);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return total;
    }
	/**
	 * 获取左列表的
	 * @param commID
	 * @param rcb
	 */
	public static void requestSaleTypeList(String commID, ResponseCallBack rcb){
    	HashMap<String,String> vars=new HashMap<String,String>();
    	// Sends the community under the variable name "commID".
    	vars.put("commID", commID);
    	VolleyHttpUtil.getInstance().getWithCallback(URL_SALETYPE_LIST, vars, rcb);
    }
	/**
     * 获取房源列表
     * @param saleTypeID
     * @param commID
     * @param rcb
     */
    public static void requestHouseList(String saleTypeID,String commID,ResponseCallBack rcb){
    	HashMap<String,String> vars=new HashMap<String,String>();
    	vars.put("commID", commID);
    	// The Java parameter saleTypeID is sent under the name "saleType".
    	vars.put("saleType", saleTypeID);
    	VolleyHttpUtil.getInstance().getWithCallback(URL_CIRCUMTESO_HOUSE_LIST, vars, rcb);
    }
    /**
     * 获取城市列表
     * @param rcb
     */
    public static void requestCityList(ResponseCallBack rcb){
    	// Passes null as the variables, so no parameters are added.
    	VolleyHttpUtil.getInstance().getWithCallback(URL_CITY_LIST,null, rcb);
    }
  //city
    public static List<Map<String, Object>> getCityList(Object response) {
    	// Each of the three parsers reads the same "pageEntity" key and returns null when it is
    	// absent.
    	Map<String,Object> map = JSONHelper.jsonToMap(String.valueOf(response));
		return (List<Map<String, Object>>) map.get("pageEntity");
	}
    
    //左转listView的数据
    public static List<Map<String, Object>> getLeftListRight(Object response) {
		Map<String,Object> map = JSONHelper.jsonToMap(String.valueOf(response));
		return (List<Map<String, Object>>) map.get("pageEntity");
	}
    
    //获取房源列表的数据
    public static List<Map<String, Object>> getHouseListRight(Object response) {
		Map<String,Object> map = JSONHelper.jsonToMap(String.valueOf(response));
		return (List<Map<String, Object>>) map.get("pageEntity");
	}
    public static String saleTypeCn(String id) {
    	String saleName = "";
    	// A switch on a null String throws NullPointerException. The adapter passes String.valueOf
    	// results, which are never null.
    	switch (id) {
		case "1":
			saleName = "出售";
			break;
		case "2":
			saleName = "出租";
			break;
		case "3":
			saleName = "二手房";
			break;
		case "4":
			saleName = "停车位";
			break;
		case "5":
			saleName = "租商铺";
			break;
		case "6":
			saleName = "卖商铺";
			break;
		// Any id outside "1" to "6" gives an empty label.
		default:
				break;
		}
    	return saleName;
	}
    //0：售价，1：租金
    public static int saleType(String id) {
    	int sale = 0;
    	switch (id) {
		case "1"://出售
			sale = 0;
			break;
		case "2":
			sale = 1;
			break;
		case "3":
			sale = 0;
			break;
		case "4":
			sale = 0;
			break;
		case "5":
			sale = 1;
			break;
		case "6":
			sale = 0;
			break;
		default:
			break;
		}
    	return sale;
	}
}
