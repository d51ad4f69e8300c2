/*
 * Debounces taps through one shared static timestamp, so a fast tap anywhere in the app blocks the
 * next tap everywhere for a second.
 */
package com.taltarex.mobile.util;

/**
 * 防止快速重复点击
 */
public class ClickTouchUtils {

	private static long lastClickTime;

	/**
	 * 距上次点击不足 1 秒时返回 true
	 */
	public static synchronized boolean isFastDoubleClick1s() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		// A negative interval, such as after the clock moves back, counts as a normal click.
		if (interval >= 0 && interval < 1000) {
			return true;
		}
		// Only accepted clicks move the timestamp. For clicks at 0, 600 and 1100 ms, the 600 is
		// rejected and the 1100 is accepted.
		lastClickTime = time;
		return false;
	}
}
