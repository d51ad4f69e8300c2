/*
 * Static helpers that issue parking-card HTTP requests through the VolleyHttpUtil singleton and
 * turn JSON responses into lists or maps for the UI. Request methods only build a parameter map
 * and pass it with a relative path; the result arrives later in the supplied callback or Handler.
 * Output from handleOrderList is meant for updateListView, where what == 1 replaces the shown list
 * (pull-down refresh) and any other value appends a page.
 */
package com.taltarex.mobile.parkingcard.biz;

import android.os.Handler;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 停车卡请求参数 发布请求等方法
 */
public class ParkingCardHttpBiz {

	// 删除停车卡
	public static void delPakingCard(String cardID,  VolleyHttpUtil.ResponseCallBack responseListener) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The key is written with braces, matching the {cardID} placeholder in the path passed
		// below.
		map.put("{cardID}", cardID);
		VolleyHttpUtil.getInstance().delWithCallback(
				"/parkmngm/app/taltarex/service/parkingCard/{cardID}",
				map, responseListener);
	}
	/**
	 * 服务器上查询已认证的车位
	 */
	public static void getHasCertParkingSpace(VolleyHttpUtil.ResponseCallBack responseListener){
		VolleyHttpUtil.getInstance().getWithCallback("/parkmngm/app/taltarex/service/parkingCertification/certification",responseListener);
	}
	public static void getHasCertParkingSpace1(Handler handler,int wat){
		VolleyHttpUtil.getInstance().getWithHandler("/parkmngm/app/taltarex/service/parkingCertification/certification",handler,wat);
	}
	/**
	 * 服务器上查询停车卡列表
	 */
	public static void getParkingCardList(String pageSize, String pageIndex,
			VolleyHttpUtil.ResponseCallBack responseListener) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Paging is sent only when both values are non-null; if either is null the request goes
		// out with an empty map.
		if (pageSize != null && pageIndex != null) {
			map.put("pageSize", pageSize);
			map.put("pageIndex", pageIndex);
		}
		VolleyHttpUtil.getInstance().getWithCallback(
				"/parkmngm/app/taltarex/service/parkingCard/app/list",map,responseListener);
	}
	/**
	 * 请求post方法
	 */
	public static void requesPost(HashMap<String, Object> map,VolleyHttpUtil.ResponseCallBack responseListener,String url){
		VolleyHttpUtil.getInstance().postWithCallback(url,map, responseListener);
	}
	/**
	 * 请求delete方法
	 */
	public static void requestDelete(HashMap<String, String> map,VolleyHttpUtil.ResponseCallBack responseListener,String url){
		VolleyHttpUtil.getInstance().delWithCallback(url,map, responseListener);
	}
	/**
	 * 处理停车卡列表
	 */
	public static List<Map<String, Object>> handleOrderList(JSONObject response,int wat){
		// Stays null when isSuccess reports failure, so null here means an error, not an empty
		// page.
		List<Map<String, Object>> hdl = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			hdl = OrangeDataHandler.getListFromJsonWithPageEntity(response,
					new TypeToken<List<Map<String, Object>>>() {}.getType(), null, null);
		}
		return hdl;
	}
	
	/**
	 * 处理停车卡详情请求后映射后的map
	 * @param response 请求返回的结果
	 * @return 成功时为entity，否则为整个返回结果
	 */
	public static Map<String, Object> handleOrderDetail(JSONObject response,int wat){
		Map<String, Object>  hdl = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			// On success the "entity" object is returned instead of the whole response.
			hdl = (Map<String, Object>) JSONHelper.jsonToMap(String.valueOf(response)).get("entity");
		}
		// Falls back to the whole response map when the request failed or had no "entity", so
		// callers can inspect the error fields.
		if(hdl==null){
			hdl = JSONHelper.jsonToMap(String.valueOf(response));
		}
		return hdl;
	}
	
	public static void updateListView(List<Map<String, Object>> hdl,int what,PullToRefreshListView lv,List<Map<String, Object>> list,FatherAdapter adapter){
		// A failed load (null) on refresh clears the shown rows; on load-more it keeps them and
		// only disables further pulls.
		if (hdl == null) {
			if (what == 1) {
				list.clear();
				lv.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				lv.setPullLoadEnable(false);
			}
		}
		if (hdl != null && list != null) {
			// 当已无历史记录项时不显示提示信息
			if (hdl.size() == 0) {
				lv.setPullLoadEnable(false);
			} else if (what == 1)// 下拉刷新的数据
			{
				list.clear();
				lv.setPullLoadEnable(true);
				list.addAll(hdl);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				
			} else// 上拉加载更多
			{
				lv.setPullLoadEnable(true);
				list.addAll(hdl);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
}
