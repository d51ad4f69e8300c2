/*
 * Builds the CommonJs bridge for a web activity and holds the JavaScript interface name constant.
 */
package com.taltarex.mobile.web;

import android.app.Activity;

/**
 * JS工具类，生成JS接口，方便在web activity中使用
 * 
 */
public class JsUtil {

	/** JS接口的名字 */
	public static final String JS_INTERFACE_NAME = "taltarex";

	/**
	 * 对外提供一个j接口的工具类
	 * 
	 * @param url
	 * @return
	 */
	public static CommonJs getJSI(
			String url, 
			Activity activity, 
			WebHandler handler) {
		// Each call creates a new CommonJs and sets its handler before returning it, so the bridge
		// can send messages as soon as it is registered.
		CommonJs commonJs = new CommonJs(activity);
		commonJs.setHandler(handler);
		return commonJs;
	}
}
