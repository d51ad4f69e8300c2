/*
 * Thin wrappers over com.brinozo.android.util.TimeUtil for turning timestamps into date strings.
 */
package com.taltarex.mobile.util;

/**
 * 时间格式化；时间戳转换交由 com.brinozo.android.util.TimeUtil
 */
public class TimeUtil {

	/**
	 * 当前时间按 format 格式化，如 "yyyyMMdd"
	 */
	public static String getDataTime(String format) {
		// Formats the current time with the caller's pattern; for example, "yyyyMMdd" gives an
		// eight-digit date.
		return com.brinozo.android.util.TimeUtil.timeStampToDate(System.currentTimeMillis(), format);
	}

	/**
	 * The output format for the string overload is decided by the library.
	 */
	public static String timeStampToDate(String timeMillis) {
		return com.brinozo.android.util.TimeUtil.timeStampToDate(timeMillis);
	}

	public static String timeStampToDate(long timeMillis, String format) {
		return com.brinozo.android.util.TimeUtil.timeStampToDate(timeMillis, format);
	}
}
