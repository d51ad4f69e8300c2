package com.taltarex.mobile.login.biz;

import android.content.Context;

import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.util.CryptoDES;
import com.taltarex.mobile.util.ToastHelper;

public class LoginBiz {

	/**
	 * 验证手机号是否合法
	 * @param phone
	 * @return if empty or not legal then return false, else return true
	 */
	public static boolean validatePhoneNum(String phone, Context mContext) {
		boolean isValidate = false;
		if (StringUtil.isContainBlank(phone)) {
			ToastHelper.getInstance().displayToastWithQuickClose(mContext.getResources().getString(R.string.tip_input_phone_num));
		} else if (phone.length() != 11){
			ToastHelper.getInstance().displayToastWithQuickClose(mContext.getResources().getString(R.string.register_phone_error));
		} else {
			isValidate = true;
		}
		return isValidate;
	}
	
	/**
	 * 验证登录密码是否合法
	 * @param password
	 * @param isPassword-是否为密码登录
	 * @return if empty then return false, else return true
	 */
	public static boolean validatePassword(String password, boolean isPassword){
		boolean isValidate = false;
		String tips = "登录密码不能为空";
		if (!isPassword) {
			tips = "短信验证码不能为空";
		}
		if (StringUtil.isContainBlank(password) ) {
			ToastHelper.getInstance()._toast(tips);
		} else {
			isValidate = true;
		}
		return isValidate;
	}
	
	/**
	 * DES加密手机号
	 * @param phone
	 * @return
	 */
	public static String encryptPhone(String phone){
		try {
			phone = CryptoDES.encrypt(phone, "YOUR_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phone;
	}
	
	/**
	 * md5加密密码
	 * @param password
	 * @return
	 */
	public static String encryptPassword(String password){
		return StringUtil.md5(password);
	}
	
}
