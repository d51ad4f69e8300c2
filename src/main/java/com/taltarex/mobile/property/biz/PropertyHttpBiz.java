/*
 * Wraps the fee endpoints in static request and reply pairs. Each get, del or put method builds a
 * parameter map and sends it through the VolleyHttpUtil singleton. The matching handle method
 * turns the JSON reply into a value and returns null unless OrangeErrorHandler reports success.
 * The two paged list requests cancel their tag before resending under it, and the class keeps no
 * state of its own.
 */
package com.taltarex.mobile.property.biz;

import android.os.Handler;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.property.bean.PropertyBillHistoryListEntity;
import com.taltarex.mobile.property.bean.PropertyFeeListEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyHttpBiz {


	/**
	 * 获取物业费抵扣金额
	 */
	public static void getDeductionMoney(String commID,String apartmentID,VolleyHttpUtil.ResponseCallBack callBack){
		HashMap<String, String> urlMap = new HashMap<String, String>();
		// String.valueOf turns a null ID into the text "null", so both keys are always present in
		// the map.
		urlMap.put("commID", String.valueOf(commID));
		urlMap.put("apartmentID", String.valueOf(apartmentID));
		VolleyHttpUtil.getInstance().getWithCallback(
				"/propfeecenter/app/propfeeapp/account",urlMap
				, callBack);
	}
	/**
	 * Pairs with getDeductionMoney. It returns null for a failed reply or an empty entity, and the
	 * text "null" when the entity has no money key.
	 */
	public static String handleDeductionMoney(JSONObject response){
		String deductionMoney=null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			Map<String, Object> map = OrangeDataHandler.getMapWithEntity(response);
			if (map != null) {
				deductionMoney = String.valueOf(map.get("money"));
			}
		}
		return deductionMoney;
	}

	/**
	 * 判断出账单的新旧类型
	 * @param billType
	 */
	public static boolean isNewBillType(String billType){
		// Only the exact string "2" counts as new. Putting the literal first means a null billType
		// returns false instead of failing.
		return "2".equals(billType);
	}

	/**
	 * 获取出账 的最新类型
	 * @param callBack
	 */
	public static void getPropertyType(String commID,VolleyHttpUtil.ResponseCallBack callBack) {
		HashMap<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("commID", String.valueOf(commID));
		VolleyHttpUtil.getInstance().getWithCallback(
				"/propfeecenter/app/propfeeapp/billType",urlMap
				,callBack);
	}
	/**
	 * Same flow as handleDeductionMoney but reads billType, whose result can go to isNewBillType.
	 */
	public static String handlePropertyType(JSONObject response) {
		String billType = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			Map<String, Object> map = OrangeDataHandler.getMapWithEntity(response);
			if (map != null) {
				billType = String.valueOf(map.get("billType"));
			}
		}
		return billType;
	}

	/**
	 * 获取物业费列表.
	 * 
	 * @param callBack
	 */
	public static void getFeeList(int pageNo,int pageSize,VolleyHttpUtil.ResponseCallBack callBack) {
		// Cancel uses the same tag the request below is sent under, so an earlier list request
		// still pending under that tag is cancelled before the next page is asked for.
		VolleyHttpUtil.getInstance().cancel("PROPERTY_FEE_LIST");
		HashMap<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("pageIndex", String.valueOf(pageNo));
		urlMap.put("pageSize", String.valueOf(pageSize));
		VolleyHttpUtil.getInstance().getWithCallback(
				"/propfeecenter/app/propfeeapp/fees", urlMap, callBack,
				"PROPERTY_FEE_LIST");
	}

	public static List<PropertyFeeListEntity> handleFeeList(JSONObject response) {
		List<PropertyFeeListEntity> propertyFeeList = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			Type type = new TypeToken<List<PropertyFeeListEntity>>() {
			}.getType();
			// A failed reply skips parsing, so callers get null rather than an empty list and must
			// tell the two apart.
			propertyFeeList = OrangeDataHandler.getListFromJsonWithPageEntity(response, type, null, null);
		}
		return propertyFeeList;
	}

	/**
	 * 获取物业费详情.
	 * 
	 * @param commID 小区ID.
	 * @param type 账单类型
	 */
	public static void getFeeDetail(String commID,String apartmentID,String type,Handler handler,int what) {
		HashMap<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("apartmentID", apartmentID);
		urlMap.put("commID", commID);
		urlMap.put("type", type);
		// Unlike the others, this request takes a Handler and a what code instead of a callback,
		// and puts the IDs into the map as given, without String.valueOf.
		VolleyHttpUtil.getInstance().getWithHandler(
				"/propfeecenter/app/propfeeapp/feeDetail", handler ,what,urlMap);
	}

	public static Map<String,Object> handleFeeDetail(Object obj) {
		JSONObject jo = null;
		try {
			// The reply is re-parsed from its string form. Malformed text lands in the catch,
			// which only prints the trace, so parse errors and unsuccessful replies both return
			// null.
			jo = new JSONObject(obj.toString());
			if (OrangeErrorHandler.getInstance().isSuccess(jo)) {
				return OrangeDataHandler.getMapWithEntityNoGson(jo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
		
	}


	/**
	 * 查询用户的账单历史
	 * @param callBack
	 */
	public static void getFeeHistoryList(int pageNo,int pageSize,VolleyHttpUtil.ResponseCallBack callBack) {
		// Same cancel-then-send order as getFeeList, but under its own tag, so fee and history
		// requests are tagged apart.
		VolleyHttpUtil.getInstance().cancel("PROPERTY_HISTORY_LIST");
		HashMap<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("pageIndex", String.valueOf(pageNo));
		urlMap.put("pageSize", String.valueOf(pageSize));
		VolleyHttpUtil.getInstance().getWithCallback(
				"/propfeecenter/app/propfeeapp/feeOrders", urlMap, callBack,
				"PROPERTY_HISTORY_LIST");
	}

	public static List<PropertyBillHistoryListEntity> handleFeeHistoryList(JSONObject response) {
		List<PropertyBillHistoryListEntity> historyList = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			Type type = new TypeToken<List<PropertyBillHistoryListEntity>>() {
			}.getType();
			historyList = OrangeDataHandler.getListFromJsonWithPageEntity(response, type, null, null);
		}
		return historyList;
	}

	public static void delFee(VolleyHttpUtil.ResponseCallBack callBack, String commID, String apartmentID){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commID",commID);
		map.put("apartmentID",apartmentID);
		// Sent as a delete request, with commID and apartmentID passed as given.
		VolleyHttpUtil.getInstance().delWithCallback("/propfeecenter/app/propfeeapp/deliquesce", map, callBack);
	}

	/**
	 * 获取账单历史列表中
	 * @param commID
	 * @param payBillID
	 * @param callBack
	 */
	public static void getOutTradeNoInHistoryList(String commID,String payBillID,VolleyHttpUtil.ResponseCallBack callBack){
		HashMap<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("commID", commID);
		urlMap.put("orderID", payBillID);
		VolleyHttpUtil.getInstance().getWithCallback(
				"/propfeecenter/app/propfeeapp/payOrder",urlMap
				, callBack);
	}

	/**
	 * 更改物业订单中的状态
	 * @param orderID
	 * @param callback
	 */
	public static void updatePayBill(String orderID, VolleyHttpUtil.ResponseCallBack callback) {
		// Sent as a put to a path outside /propfeecenter, with the map typed String to Object,
		// unlike the other requests.
		HashMap<String, Object> urlMap = new HashMap<String, Object>();
		urlMap.put("orderID", orderID);
		VolleyHttpUtil.getInstance()
				.putWithCallback(
						"/odrcenter/app/taltarex/service/feeOrderInfo/paying", urlMap
						, callback);
	}

	/**
	 * 物业费历史账单的详情
	 * @param callBack
	 */
	public static void getFeeHistoryDetail(String commID,String apartmentID,String orderID,VolleyHttpUtil.ResponseCallBack callBack) {
		HashMap<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("apartmentID", apartmentID);
		urlMap.put("commID", commID);
		urlMap.put("orderID", orderID);
		VolleyHttpUtil.getInstance().getWithCallback(
				"/propfeecenter/app/propfeeapp/feeOrder", urlMap, callBack);
	}

}
