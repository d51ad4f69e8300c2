/*
 * Builds and sends requests for authenticated parking spaces and their authorized users, and turns
 * successful responses into ParkingListBean or ParkingUsersListBean lists. There are two
 * transports. The callback methods go through VolleyHttpUtil. The "1"-suffixed variants put the
 * path, a parameter map and wat = 1 into one map for JSONRequest and deliver the result to a
 * Handler. Adding a user is a POST, removing an authorization a DELETE, and terminating one a GET,
 * all keyed by linkAptHouseholderID.
 */
package com.taltarex.mobile.parkingcard.biz;

import android.os.Handler;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.parkingcard.bean.ParkingListBean;
import com.taltarex.mobile.parkingcard.bean.ParkingUsersListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 认证车位 请求参数 发布请求等方法
 */
public class ParkingSpaceHttpBiz {

	/**
	 * 添加车位用户
	 */
	public static void addUser(String name,String phone, String startTime,String endTime,
			String linkAptHouseholderID,
			VolleyHttpUtil.ResponseCallBack responseListener) {
		// Values are sent exactly as given. ParkingCardBiz.validate holds the empty-field and
		// start-after-end checks, and nothing in this method repeats them.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("phone", phone);
		map.put("name", name);
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		map.put("linkAptHouseholderID", linkAptHouseholderID); //被转让人ID
		VolleyHttpUtil.getInstance()
				.postWithCallback("/parkmngm/app/taltarex/service/parkingCertification/addUser",map,responseListener);
	}
	/**
	 * 车位列表
	 */
	public static void requestParkingSpaceList(String ownersID, VolleyHttpUtil.ResponseCallBack responseListener) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ownersID",ownersID);
		VolleyHttpUtil.getInstance().getWithCallback(
				"/parkmngm/app/taltarex/service/parkingCertification/getParkingList",map, responseListener);
	}
	public static void requestParkingSpaceList1(String ownersID, Handler handler) {
		// Unlike the callback version, the parameters go in a nested map stored under "map", the
		// path under "url" and the message code under "wat".
		Map<String, Object> map = new HashMap<>();
		map.put("ownersID",ownersID);
		Map<String, Object> mapTemp = new HashMap<>();
		mapTemp.put("map",map);
		mapTemp.put("url","/parkmngm/app/taltarex/service/parkingCertification/getParkingList");
		// The message code is fixed at 1 for this request.
		mapTemp.put("wat",1);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET,mapTemp,handler,HttpUtil.ACTION_URI);
	}
	
	/**
	 * 车位用户列表
	 */
	public static void requestParkingSpaceUsersList(String apartmentID,int pageSize , int pageIndex ,
													VolleyHttpUtil.ResponseCallBack responseListener) {
		HashMap<String, String> map = new HashMap<String, String>();
		// String.valueOf on a null String yields the text "null", so a missing apartment ID is
		// sent as that word rather than omitted.
		map.put("apartmentID", String.valueOf(apartmentID));
		// The ints are sent as decimal strings; for example, pageIndex 2 becomes "2".
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));
		VolleyHttpUtil.getInstance().getWithCallback(
				"/parkmngm/app/taltarex/service/parkingCertification/getUserList",map, responseListener);
	}
	public static void requestParkingSpaceUsersList1(String apartmentID,Handler handler) {
		Map<String, Object> map = new HashMap<>();
		// This variant sends only apartmentID, with no paging parameters, unlike
		// requestParkingSpaceUsersList.
		map.put("apartmentID", apartmentID);
		Map<String, Object> mapTemp = new HashMap<>();
		mapTemp.put("map",map);
		mapTemp.put("url","/parkmngm/app/taltarex/service/parkingCertification/getUserList");
		mapTemp.put("wat",1);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET,mapTemp,handler,HttpUtil.ACTION_URI);
	}
	/**
	 * 删除车位授权
	 * @param linkAptHouseholderID
	 * @param responseListener
	 */
	public static void deleteAuthorization(String linkAptHouseholderID,
			VolleyHttpUtil.ResponseCallBack responseListener) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("linkAptHouseholderID", linkAptHouseholderID);
		VolleyHttpUtil.getInstance().delWithCallback(
				"/parkmngm/app/taltarex/service/parkingCertification/deleteAuthorization",map, responseListener);
	}
	/**
	 * 终止权限 
	 * @param linkAptHouseholderID
	 * @param responseListener
	 */
	public static void terminateAuthorization(String linkAptHouseholderID,
			VolleyHttpUtil.ResponseCallBack responseListener) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("linkAptHouseholderID", linkAptHouseholderID);
		// Termination uses GET, while deleteAuthorization uses DELETE with the same
		// linkAptHouseholderID key.
		VolleyHttpUtil.getInstance().getWithCallback(
				"/parkmngm/app/taltarex/service/parkingCertification/terminationAuthorization",map, responseListener);
	}
	/**
	 * 处理车位列表
	 */
	public static List<ParkingListBean> handleParkingSpaceList(JSONObject response){
		List<ParkingListBean> hdl = null;
		// Returns null when isSuccess reports failure, so callers can tell a failure (null) from
		// an empty list.
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			hdl = OrangeDataHandler.getListFromJsonWithPageEntity(response,
					new TypeToken<List<ParkingListBean>>() {}.getType(), null, null);
		}
		return hdl;
	}
	/**
	 * 处理车位用户列表
	 */
	public static List<ParkingUsersListBean> handleParkingSpaceUsersList(JSONObject response){
		List<ParkingUsersListBean> hdl = null;
		// Same null-on-failure rule as handleParkingSpaceList, but the elements are
		// ParkingUsersListBean.
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			hdl = OrangeDataHandler.getListFromJsonWithPageEntity(response,
					new TypeToken<List<ParkingUsersListBean>>() {}.getType(), null, null);
		}
		return hdl;
	}
}
