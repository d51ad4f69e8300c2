/*
 * Sends the two login requests, password and SMS code, as POSTs whose replies go to a Handler
 * under the caller's what number. handleLogin parses a login reply into a map. In both requests
 * the phone number is encrypted through LoginBiz before sending; only the password path also
 * hashes its secret.
 */
package com.taltarex.mobile.login.biz;

import android.os.Handler;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginHttpBiz {
	
	/**
	 * 号码+密码登录网络请求
	 * @param phone-手机号
	 * @param password-密码
	 * @param whatNum-
	 * @param handler-Handler对象
	 */
	public static void loginWithPassword(String phone, String password, int whatNum, Handler handler){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userName", LoginBiz.encryptPhone(phone));
		// The password is sent only as LoginBiz's MD5 hash; loginType is fixed to "app".
		map.put("password", LoginBiz.encryptPassword(password));
		map.put("loginType", "app");
		VolleyHttpUtil.getInstance().postWithHandler("/taltarex_api/app/taltarex/service/authorization/logins", map, handler, whatNum);
	}
	
	/**
	 * 验证码登录网络请求
	 * @param phone-手机号
	 * @param verifyCode-验证码
	 * @param whatNum
	 * @param handler
	 */
	public static void loginWithVerifyCode(String phone, String verifyCode, int whatNum, Handler handler){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("memberName", LoginBiz.encryptPhone(phone));
		// The SMS code is sent as typed, with useType fixed at "4" and the phone under memberName
		// rather than userName.
		map.put("verifyCode", verifyCode);
		map.put("useType", "4");
		VolleyHttpUtil.getInstance().postWithHandler("/taltarex_api/app/taltarex/service/pmMember/msgLogin", map, handler, whatNum);
	}
	
	/**
	 * 处理登录返回数据
	 * @param response
	 * @param filterCode
	 * @param perfectCode
	 * @return Map<String, Object>
	 */
	public static Map<String, Object> handleLogin(Object response, String filterCode, String perfectCode){
		Map<String, Object> map = null;
		// The reply must pass the success check with both codes and be a JSONObject before it is
		// read; otherwise null is returned.
		if (OrangeErrorHandler.getInstance().isSuccess(response, filterCode, perfectCode) && response instanceof JSONObject) {
			map = OrangeDataHandler.getMapWithEntityNoGson((JSONObject)response);
		}
		return map;
	}
	
}
