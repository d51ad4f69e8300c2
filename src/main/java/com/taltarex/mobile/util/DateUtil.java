/*
 * Formats server timestamps in milliseconds into display strings with fixed patterns. String input
 * goes through format, which returns "" for null or non-numeric text. The long overloads format
 * directly in the device's default time zone. The class also turns a remaining duration into a
 * days/hours/minutes label.
 */
package com.taltarex.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器给出的毫秒时间戳（文本或 long）转为页面上显示的日期；不是数字的文本得到 ""
 */
public class DateUtil {

	private static DateUtil instance;

	public static DateUtil getInstance() {
		if (instance == null) {
			instance = new DateUtil();
		}
		return instance;
	}

	/**
	 * The catch handles null input (NullPointerException) as well as text that is not a number.
	 * Surrounding spaces are tolerated by trim.
	 */
	private static String format(String timeMillis, String pattern) {
		try {
			return tranLong(Long.parseLong(timeMillis.trim()), pattern);
		} catch (Exception e) {
			return "";
		}
	}

	private static String tranLong(long timeMillis, String pattern) {
		// A fresh formatter is built on every call, so no SimpleDateFormat instance is ever shared
		// between threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
	}

	/** 2016-03-08 14:05 */
	public String tranStringForDate(String timeMillis) {
		return format(timeMillis, "yyyy-MM-dd HH:mm");
	}

	/** 2016.03.08（活动起止时间，以 "-" 连接） */
	public String tranStringForDotDate(String timeMillis) {
		return format(timeMillis, "yyyy.MM.dd");
	}

	/** 2016-03-08 */
	public String tranStringForDateOnly(String timeMillis) {
		return format(timeMillis, "yyyy-MM-dd");
	}

	/** 03-08 14:05 */
	public String tranStringForMonthDayTime(String timeMillis) {
		return format(timeMillis, "MM-dd HH:mm");
	}

	/** 2016-03-08 14:05:09 */
	public String tranStringForDateTimeSeconds(String timeMillis) {
		return format(timeMillis, "yyyy-MM-dd HH:mm:ss");
	}

	/** 2016年03月08日 */
	public String tranStringForChineseDay(String timeMillis) {
		return format(timeMillis, "yyyy年MM月dd日");
	}

	/** 2016-03-08，与当天日期比较用 */
	public String tranStringToDay(String timeMillis) {
		return format(timeMillis, "yyyy-MM-dd");
	}

	/**
	 * The caller chooses the pattern. An invalid pattern makes SimpleDateFormat throw, and nothing
	 * here catches it.
	 */
	public String tranLongForDate(long timeMillis, String pattern) {
		return tranLong(timeMillis, pattern);
	}

	/** 2016年03月08日 14:05 */
	public String tranLongForChineseDate(long timeMillis) {
		return tranLong(timeMillis, "yyyy年MM月dd日 HH:mm");
	}

	/**
	 * 剩余毫秒数转为 "1天2小时3分钟"，前面为 0 的单位不显示，不足一分钟为 "0分钟"
	 */
	public String setDaysTranHoursAndMinutes(long timeMillis) {
		// Negative input is clamped to 0, which yields "0分钟". For example, 93,780,000 ms is 1563
		// minutes: 1563/1440 = 1 day, 1563/60 % 24 = 2 hours, 1563 % 60 = 3, giving "1天2小时3分钟".
		long minutes = Math.max(timeMillis, 0) / 60000;
		long days = minutes / (24 * 60);
		long hours = minutes / 60 % 24;
		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append(days).append("天");
		}
		// Hours are printed whenever days are, even when they are zero, so 1440 minutes gives
		// "1天0小时0分钟".
		if (days > 0 || hours > 0) {
			sb.append(hours).append("小时");
		}
		return sb.append(minutes % 60).append("分钟").toString();
	}

	/** 天数，如 "7天" */
	public static String setDays(long days) {
		return days + "天";
	}
}
