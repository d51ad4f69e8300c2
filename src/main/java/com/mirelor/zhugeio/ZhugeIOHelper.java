/*
 * Reports user identity and app events to the Zhuge analytics SDK through static helpers that need
 * no instance. Each track method starts from a fresh property object built by addCommonInfo, adds
 * its own fields, and passes the result to ZhugeSDK track under a fixed event name. setIdentify
 * sends name and mobile as profile properties keyed by the login ID. If building the properties
 * throws a JSONException, the stack trace is printed and nothing is sent for that call.
 */
package com.mirelor.zhugeio;

import android.content.Context;
import android.os.Build;

import com.brinozo.android.util.SystemInfoUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhugeIOHelper {
	/**
	 * 设置用户信息
	 */
	public static void setIdentify(Context context, String loginID, String name, String mobile) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("name", name);
			jo.put("mobile", mobile);
			// identify is reached only after both puts succeed, so a failed put sends no identity
			// at all.
			ZhugeSDK.getInstance().identify(context, loginID, jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进入首页
	 */
	public static void trackEnterFrontPage(Context context, String commName, String city) {
		try {
			JSONObject eventObject = addCommonInfo(context);
			// The commName argument is stored under the key commID, so that key carries whatever
			// name the caller passes.
			eventObject.put("commID", commName);
			eventObject.put("city", city);
			ZhugeSDK.getInstance().track(context, "EnterFrontPage", eventObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加公共信息
	 */
	private static JSONObject addCommonInfo(Context context) throws JSONException {
		JSONObject eventObject = new JSONObject();
		eventObject.put("deviceID", SystemInfoUtil.getDeviceID(context));
		eventObject.put("appVersion", SystemInfoUtil.getVersionName(context));
		// The timestamp is sent as a decimal string of epoch milliseconds rather than as a number.
		eventObject.put("ts", String.valueOf(System.currentTimeMillis()));
		eventObject.put("mobileOS", "android");
		eventObject.put("mobileVersion", android.os.Build.VERSION.RELEASE);
		eventObject.put("mobileModel", Build.MODEL);
		return eventObject;
	}

	/**
	 * 选择位置
	 */
	public static void trackSelectLocation(Context context, boolean isAutoLocate) {
		try {
			JSONObject eventObject = addCommonInfo(context);
			// The boolean picks one of two fixed Chinese labels for locateType: true gives the
			// automatic-location label and false gives the manual one.
			if (isAutoLocate) {
				eventObject.put("locateType", "自动定位");
			} else {
				eventObject.put("locateType", "手动定位");
			}
			ZhugeSDK.getInstance().track(context, "SelectLocation", eventObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击登录
	 */
	public static void trackClickLoginButton(Context context) {
		try {
			JSONObject eventObject = addCommonInfo(context);
			ZhugeSDK.getInstance().track(context, "ClickLoginButton", eventObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取验证码
	 */
	public static void trackGetVerificationCode(Context context, int reclick, boolean isSmsVerify) {
		try {
			JSONObject eventObject = addCommonInfo(context);
			// reClick carries the caller's integer unchanged. verifyType then gets the SMS label
			// when isSmsVerify is true and the voice label otherwise.
			eventObject.put("reClick", reclick);
			if (isSmsVerify) {
				eventObject.put("verifyType", "短信验证");
			} else {
				eventObject.put("verifyType", "语音验证");
			}
			ZhugeSDK.getInstance().track(context, "GetVerificationCode", eventObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进入注册界面
	 */
	public static void trackRegisterPage(Context context) {
		try {
			JSONObject eventObject = addCommonInfo(context);
			ZhugeSDK.getInstance().track(context, "EnterRegisterPage", eventObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进入引导界面
	 */
	public static void trackEnterGuidePage(Context context) {
		try {
			JSONObject eventObject = addCommonInfo(context);
			ZhugeSDK.getInstance().track(context, "EnterGuidePage", eventObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进入APP事件
	 */
	public static void trackEnterApp(Context context) {
		try {
			JSONObject eventObject = addCommonInfo(context);
			ZhugeSDK.getInstance().track(context, "EnterApp", eventObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
