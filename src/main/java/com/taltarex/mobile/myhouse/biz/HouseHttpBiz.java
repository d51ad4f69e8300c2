/*
 * Wraps the certification endpoints in static request methods and static handle methods that parse
 * the JSON response. Request methods build a parameter map and pass it, with the caller's
 * callback, to the shared VolleyHttpUtil instance. A handle method parses the response that such a
 * callback receives. The two getHasCert methods handle their own responses and write the results
 * into the UserSp and OtherSp preferences. The submission handlers treat error code 0 as success
 * and 71002 as a failed review, which opens a tip or failure screen and records a btnSubmit
 * tracking event.
 */
package com.taltarex.mobile.myhouse.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.jump.HouseJumper;
import com.common.sp.CommSp2;
import com.common.sp.OtherSp;
import com.common.sp.UserSp;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.gallavex.DataTrack;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.myhouse.activity.HouseTipActivity;
import com.taltarex.mobile.myhouse.entity.HouseBean;
import com.taltarex.mobile.myhouse.entity.IndustryBean;
import com.taltarex.mobile.myhouse.entity.IndustryEntity;
import com.taltarex.mobile.myhouse.entity.LocationBean;
import com.taltarex.mobile.myhouse.entity.ResidentBean;
import com.taltarex.mobile.myhouse.entity.ResidentBean2;
import com.taltarex.mobile.myhouse.entity.WaitCertEntity;
import com.taltarex.mobile.util.TimeUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class has no fields, so results live only in callbacks and
 * preferences.
 */
public class HouseHttpBiz {
	/**
	 * 请求是否已获取到业主/租户认证信息
	 */
	public static void getHasCert() {
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/whetherCertificationNoComm",
				new VolleyHttpUtil.ResponseCallBack() {
					@Override
					public void handleResponse(JSONObject response, int code) {
						if (OrangeErrorHandler.getInstance().isSuccess(response, false)) {
							Map<String, Object> map = OrangeDataHandler.getMapWithEntityNoGson(response);
							if (map != null) {
								// If the key is absent, String.valueOf turns the null into the
								// text "null", and that text is what gets stored.
								String hasCert = String.valueOf(map.get("certification"));
								UserSp.setHasCert(hasCert);
								// Reads back the value just stored, so the check follows whatever
								// rule UserSp applies to the string.
								if (UserSp.hasCert()) {
									//该用户已认证成功过,记录登录id
									OtherSp.setLastLoginID(UserSp.getLoginID());
									// The name is saved only when the check above passes; a
									// missing name is stored as "null".
									UserSp.setCertName(String.valueOf(map.get("name")));
								}
							}
						}
					}
				});
	}

	/**
	 * 请求是否在当前小区已获取到业主/租户认证信息
	 */
	public static void getHasCertInCurrentComm() {
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/whetherCertification",
				new VolleyHttpUtil.ResponseCallBack() {
					@Override
					public void handleResponse(JSONObject response, int code) {
						if (OrangeErrorHandler.getInstance().isSuccess(response, false)) {
							Map<String, Object> map = OrangeDataHandler.getMapWithEntityNoGson(response);
							if (map != null) {
								String hasCert = String.valueOf(map.get("certification"));
								UserSp.setHasCertInCurrentComm(hasCert);
								//记录该认证所属小区的COMMID
								OtherSp.setLastCommID(CommSp2.getCommID());
								// Any value other than "0", including "null" from a missing key,
								// updates the stored identity.
								if (!hasCert.equals("0")) {
									UserSp.setIdentity(String.valueOf(map.get("identity")));
								}
								// Runs on every successful response with a non-null map, after the
								// preference writes above.
								DataTrack.identify();
							}
						}
					}
				});
	}

	/**
	 * 解析通用的分页列表
	 */
	public static List handleCommonList(JSONObject response, Type type) {
		// Returns null rather than an empty list when the response is not a success, so callers
		// must null-check.
		List list = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			list = OrangeDataHandler.getListFromJsonWithPageEntity(response, type, null, null);
		}
		return list;
	}
	/**
	 * 获取用户的房产列表	
	 */
	public static void requestHouseList(VolleyHttpUtil.ResponseCallBack call,int pageSize,int pageNo) {
		// Both numbers are sent as strings because the query map holds only strings, and the page
		// number goes under the key pageIndex.
		HashMap<String,String> hash = new HashMap<String, String>();
		hash.put("pageIndex", String.valueOf(pageNo));
		hash.put("pageSize", String.valueOf(pageSize));
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/myHouse",hash,call);
	}
	public static List<HouseBean> handleHouseList(JSONObject response) {
		// Gives null on a failed response, through handleCommonList.
		return handleCommonList(response, new TypeToken<List<HouseBean>>() {
		}.getType());
	}

	/**
	 * 同步后期添加的车位和多处房产信息..
	 *
	 * @param ib
	 */
	public static void synchOtherCertInfo(IndustryBean ib, VolleyHttpUtil.ResponseCallBack callBack) {
		// This endpoint uses a different path prefix from the other requests in the class.
		String URL_SYNCH_OTHER_CERT_INFO = "/taltarex_api/app/taltarex/service/cerCertification/addIndustryList";
		HashMap<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("certificationID", ib.getCertificationID());
		jsonMap.put("hasParkingSpace", ib.getHasParkingSpace());
		// The house list object goes into the body map as is; postWithCallback sends the map.
		jsonMap.put("houseList", ib.getHouseList());
		VolleyHttpUtil.getInstance().postWithCallback(URL_SYNCH_OTHER_CERT_INFO, jsonMap
				, callBack);
	}

	/**
	 * 提交业主或租户认证的基本信息..
	 */
	public static void commitCertInfo(VolleyHttpUtil.ResponseCallBack callBack, ResidentBean rb) {
		HashMap<String, Object> hash = new HashMap<String, Object>();
		hash.put("name", rb.getName());
		hash.put("phone", rb.getPhone());
		hash.put("identity", rb.getIdentity());
		hash.put("code", rb.getCode());
		// The community ID is sent under the key comID.
		hash.put("comID", rb.getCommID());
		VolleyHttpUtil.getInstance().postWithCallback("/taltarex/app/taltarex/service/cerCertification/certification", hash
				, callBack);
	}

	/**
	 * 处理提交业主或租户的基本信息
	 */
	public static IndustryBean handleCommitCertInfo(JSONObject response, Activity act, String toastMsg) {
		IndustryBean ib = null;
		int errCode = OrangeErrorHandler.getInstance().getHttpErrorCode(response,
				toastMsg, null);
		// Any code other than 0 and 71002 leaves the result null with no further action here.
		if (errCode == 0) {
			ib = (IndustryBean) OrangeDataHandler.getBeanWithEntity(response, IndustryBean.class);
			// A success whose entity cannot be read as an IndustryBean still returns null, after a
			// toast.
			if (ib == null) {
				ToastHelper.getInstance()._toast("没有获取到数据...");
			}
		} else if (errCode == 71002) {
			//认证信息审核失败...
			try {
				// On a failed review, the tip screen receives the server's errInfo and, when one
				// is present, the first phone value from the entity.
				Intent intent = new Intent(act, HouseTipActivity.class);
				intent.putExtra("HOUSE_TIP", HouseTipActivity.TYPE_TIP_INFO_ERROR);
				List<String> list = OrangeDataHandler.getValueListWithEntity(response, "phone");
				intent.putExtra("house_tip_value", response.getString("errInfo"));
				if (list != null && list.size() > 0)
					intent.putExtra("house_tip_phone", list.get(0));
				act.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ib;
	}

	/**
	 * 处理业主/租户认证提交的基本信息
	 */
	public static IndustryEntity handleCommitCertInfo2(JSONObject response,
													   Context context, String toastMsg) {
		IndustryEntity ib = null;
		int errCode = OrangeErrorHandler.getInstance().getHttpErrorCode(response,
				toastMsg, null);
		// Same branching as handleCommitCertInfo, but an empty entity also records a
		// submit-failure event, and the 71002 case is passed to handle71002.
		if (errCode == 0) {
			ib = (IndustryEntity) OrangeDataHandler.getBeanWithEntity(response, IndustryEntity.class);
			if (ib == null) {
				ToastHelper.getInstance()._toast("没有获取到数据...");
				Map<String, Object> d = new HashMap<String, Object>();
				d.put("submitFailReason", "没有获取到数据...");
				DataTrack.clickTrack("btnSubmit", d);
			}
		} else if (errCode == 71002) {
			//认证信息审核失败...
			handle71002(response, context);
		}
		return ib;
	}

	/**
	 * 处理提交的业主/租户认证信息未通过审核
	 */
	private static void handle71002(JSONObject response, Context context) {
		try {
			// errInfo is read first, so if it is missing nothing is tracked and no jump happens.
			String info = response.getString("errInfo");
			// The phone stays an empty string when the entity has no phone values.
			String phone = "";
			List<String> list = OrangeDataHandler.getValueListWithEntity(response, "phone");
			if (list != null && list.size() > 0)
				phone = list.get(0);

			Map<String, Object> d = new HashMap<String, Object>();
			d.put("submitFailReason", info);
			DataTrack.clickTrack("btnSubmit", d);

			HouseJumper.jumpToOwnerCertFail(context, info, phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 租户提交认证的基本信息..
	 */
	public static void commitTenantCert(String applicationID, String apartmentID,
										String hostName, String hostTel,
										VolleyHttpUtil.ResponseCallBack callBack) {
		HashMap<String, Object> hash = new HashMap<String, Object>();
		hash.put("applicationID", applicationID);
		hash.put("apartmentID", apartmentID);
		hash.put("householderName", hostName);
		hash.put("householderPhone", hostTel);
		VolleyHttpUtil.getInstance().postWithCallback("/taltarex/app/taltarex/service/cerCertification/apply"
				, hash, callBack);
	}

	/**
	 * 处理租户提交的基本信息
	 */
	public static boolean handleTenantCert(JSONObject response, Context context, String msg) {
		boolean rs = false;

		int errCode = OrangeErrorHandler.getInstance().getHttpErrorCode(response,
				msg, null);
		// Returns true only for error code 0.
		if (errCode == 0) {
			rs = true;
		} else if (errCode == 71002) {
			//认证信息审核失败...
			Map<String, Object> d = new HashMap<String, Object>();
			d.put("submitFailReason", "提交的认证信息，审核失败");
			// For 71002 two btnSubmit events are recorded: this fixed reason here, then the
			// server's errInfo inside handle71002.
			DataTrack.clickTrack("btnSubmit", d);
			handle71002(response, context);
		}
		return rs;
	}

	/**
	 * 请求待确认列表的总数
	 */
	public static void requestWaitConfirmCount(VolleyHttpUtil.ResponseCallBack callBack) {
		// Page 1, page size 1, STATUS_ALL: only the total is needed, plus at most one row, which
		// handleWaitConfirmCount reads.
		requestWaitConfirmList(callBack, 1, Constant.PAGE_NO_DEFAULT, HouseBean.STATUS_ALL);
	}

	/**
	 * Always returns a map with a count entry, which is "0" on failure. certID and status are
	 * added only when exactly one row is parsed, and status holds that row's identity. For
	 * example, total "3" with a page size of 1 gives one row, so both keys are filled.
	 */
	public static HashMap<String, String> handleWaitConfirmCount(JSONObject response) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			// optString also gives "0" when total is missing, which skips the list parsing.
			String total = response.optString("total", "0");
			map.put("count", total);
			if (!"0".equals(total)) {
				List<HouseBean> list = handleCommonList(response, new TypeToken<List<HouseBean>>() {
				}.getType());
				if (list != null && list.size() == 1) {
					map.put("certID", list.get(0).getLinkAptHouseholderID());
					map.put("status", list.get(0).getIdentity());
				}
			}
		} else {
			map.put("count", "0");
		}
		return map;
	}

	/**
	 * 待确认列表
	 *
	 * @param callBack
	 * @param pageSize
	 * @param pageNo
	 */
	public static void requestWaitConfirmList(VolleyHttpUtil.ResponseCallBack callBack
			, int pageSize, int pageNo, String status) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("pageIndex", String.valueOf(pageNo));
		hash.put("pageSize", String.valueOf(pageSize));
		hash.put("status", status);
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/noCertification"
				, hash, callBack);
	}

	public static List<WaitCertEntity> handleWaitConfirm(JSONObject response) {
		List<WaitCertEntity> waitCertList = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			// handleCommonList checks success again; either way a failed response gives null.
			waitCertList = handleCommonList(response, new TypeToken<List<WaitCertEntity>>() {}.getType());
		}
		return waitCertList;
	}

	/**
	 * 提交租户从房东获取的验证码
	 *
	 * @param applicationID 认证申请ID
	 * @param verifyCode    由房东提供的验证码
	 */
	public static void commitVerifyCode(VolleyHttpUtil.ResponseCallBack callBack
			, String applicationID, String verifyCode) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("applicationID", applicationID);
		hash.put("code", verifyCode);
		// The code is sent as a GET query parameter, not in a request body.
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/success"
				, hash, callBack);
	}

	/**
	 * 请求房东再次验证码
	 *
	 * @param applicationID
	 */
	public static void requestHostCodeAgain(VolleyHttpUtil.ResponseCallBack callBack
			, String applicationID) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("applicationID", applicationID);
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/resendCode"
				, hash, callBack);
	}

	/**
	 * 获取验证码的到期时间
	 *
	 * @param applicationID
	 */
	public static void getCodeEffectTime(VolleyHttpUtil.ResponseCallBack callBack
			, String applicationID) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("applicationID", applicationID);
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/codeTime"
				, hash, callBack);
	}

	/**
	 * 解析验证码的到期时间
	 */
	public static String handleCodeEffectTime(JSONObject response) {
		// The placeholder "..." is returned on failure, when overdate is missing, or when it is
		// not a number.
		String effDate = "...";
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			ArrayList<String> list = OrangeDataHandler.getValueListWithEntity(response, "overdate");
			if (list != null && list.size() > 0) {
				try {
					// The first overdate value is parsed as a long and formatted as year, month,
					// day, hour and minute text.
					long time = Long.parseLong(list.get(0));
					effDate = TimeUtil.timeStampToDate(time, "yyyy年MM月dd日 HH点mm分");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return effDate;
	}

	/**
	 * 发送邀请短信
	 *
	 * @param linkAptHouseholderID
	 * @param tel
	 */
	public static void requestInvite(VolleyHttpUtil.ResponseCallBack callBack
			, String linkAptHouseholderID, String tel) {
		// Only the ID is checked: a null ID shows a toast and returns without calling the
		// callback, while a null phone is still sent.
		if (linkAptHouseholderID == null) {
			ToastHelper.getInstance()._toast("产权业主关联ID错误");
			return;
		}
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("linkAptHouseholderID", linkAptHouseholderID);
		hash.put("phone", tel);
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/invite"
				, hash, callBack);
	}

	/**
	 * 获取户主的家庭成员
	 */
	public static void getResidentList(VolleyHttpUtil.ResponseCallBack callBack, String apartmentID,
									   String identity,int pageSize,int pageNo) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("apartmentID", apartmentID);
		hash.put("identity", identity);
		hash.put("pageIndex", String.valueOf(pageNo));
		hash.put("pageSize", String.valueOf(pageSize));
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/tenant"
				, hash, callBack);
	}

	public static List<ResidentBean2> handleResidentList(JSONObject response) {
		List<ResidentBean2> rsList = null;
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			// Same parsing as handleCommonList but typed to ResidentBean2; null on failure.
			rsList = OrangeDataHandler.getListFromJsonWithPageEntity(response, new
					TypeToken<List<ResidentBean2>>() {}.getType(), null, null);
		}
		return rsList;
	}

	/**
	 * 获取家庭成员详情
	 */
	public static void getResidentDetail(String linkAptHouseholderID, VolleyHttpUtil.ResponseCallBack callBack) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("linkAptHouseholderID", linkAptHouseholderID);
		VolleyHttpUtil.getInstance().getWithCallback("/taltarex/app/taltarex/service/cerCertification/getAptHouseholder",
				hash, callBack);
	}

	public static Map<String, Object> handleResidentDetail(JSONObject response) {
		Map<String, Object> resident = null;
		// Null when the response is not a success.
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			resident = OrangeDataHandler.getMapWithEntity(response);
		}
		return resident;
	}

	/**
	 * 删除家庭成员
	 */
	public static void delResident(VolleyHttpUtil.ResponseCallBack callBack, String linkAptHouseholderID) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("linkAptHouseholderID", linkAptHouseholderID);
		// Uses the DELETE helper, with the ID in the parameter map.
		VolleyHttpUtil.getInstance().delWithCallback("/taltarex/app/taltarex/service/cerCertification/delTenant",
				hash, callBack);
	}

	/**
	 * 删除过期的认证申请
	 */
	public static void delExpireUser(VolleyHttpUtil.ResponseCallBack callBack, String applicationID) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("applicationID", applicationID);
		VolleyHttpUtil.getInstance().delWithCallback("/taltarex/app/taltarex/service/cerCertification/delApplication",
				hash, callBack);
	}

	/**
	 * 获取省市列表
	 *
	 * @param callBack
	 * @param cityName 城市名称,仅获取区县时需要
	 */
	public static void getLocationList(VolleyHttpUtil.ResponseCallBack callBack, String cityName, String url) {
		// A null city name sends no parameters; otherwise cityName is added, which the method's
		// doc ties to fetching districts.
		if (cityName == null) {
			VolleyHttpUtil.getInstance().getWithCallback(url, callBack);
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cityName", cityName);
			VolleyHttpUtil.getInstance().getWithCallback(url, map, callBack);
		}

	}

	public static List handleLocationList(JSONObject response) {
		List list = null;
		// Returns a raw list parsed as LocationBean, or null on failure.
		if (OrangeErrorHandler.getInstance().isSuccess(response)) {
			list = OrangeDataHandler.getListFromJsonWithPageEntity(response, new TypeToken<List<LocationBean>>() {
			}.getType(), null, null);

		}
		return list;
	}

}
