/*
 * Debug logging at error level through android.util.Log, all gated by one static flag. The E and e
 * variants behave the same, and the one-argument forms use the "taltarex" tag.
 */
package com.taltarex.mobile.util;

import android.util.Log;

/**
 * 调试日志，setDebug(false) 后不再输出
 */
public class LogE {

	private static final String TAG = "taltarex";
	/**
	 * Defaults to true, so output appears until setDebug(false) is called.
	 */
	private static boolean debug = true;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void E(String msg) {
		E(TAG, msg);
	}

	public static void E(String tag, String msg) {
		if (debug) {
			// String.valueOf lets a null message print as "null".
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		E(TAG, msg);
	}

	public static void e(String tag, String msg) {
		E(tag, msg);
	}
}
