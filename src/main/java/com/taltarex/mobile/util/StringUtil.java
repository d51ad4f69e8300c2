/*
 * String checks. Each static method forwards unchanged to com.brinozo.android.util.StringUtil, so
 * the rules, including the phone and plate formats and the MD5 output, are defined there.
 * getInstance and init keep a lazily created singleton holding a Context.
 */
package com.taltarex.mobile.util;

import android.content.Context;

/**
 * 字符串校验；与 com.brinozo.android.util.StringUtil 相同的规则交由它处理
 */
public class StringUtil {

	private static StringUtil instance;
	private Context context;

	public static StringUtil getInstance() {
		if (instance == null) {
			instance = new StringUtil();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public static boolean isBlank(String str) {
		return com.brinozo.android.util.StringUtil.isBlank(str);
	}

	/**
	 * The varargs array is passed on as it is, so a call with no arguments hands the library an
	 * empty array.
	 */
	public static boolean isContainBlank(String... strings) {
		return com.brinozo.android.util.StringUtil.isContainBlank(strings);
	}

	public static boolean isPhone(String phone) {
		return com.brinozo.android.util.StringUtil.isPhone(phone);
	}

	/**
	 * 车牌号格式校验
	 */
	public static boolean isPlate_(String plate) {
		// The trailing underscore is only part of this wrapper's name. The check itself is the
		// library's isPlate.
		return com.brinozo.android.util.StringUtil.isPlate(plate);
	}

	/**
	 * 密码的 MD5 值（32 位小写十六进制）
	 */
	public static String md5(String str) {
		return com.brinozo.android.util.StringUtil.md5(str);
	}
}
