/*
 * Inspects a web path, and for the sign-in page visited with isonetime=1 tells the handler to hide
 * the title bar; other paths send nothing.
 */
package com.taltarex.mobile.web;

import com.brinozo.android.util.StringUtil;
import com.taltarex.mobile.util.UriUtil;

/**
 * 处理Web顶部TitleBar显示和隐藏的工具类(这些操作都可以由JS来控制)
 * 
 * 
 */
public class TitleBarUtil {
	/**
	 * 处理Web顶部TitleBar显示和隐藏
	 * 
	 * @param path
	 */
	public static void handleTitleBar(String path, WebHandler handler) {
		if (!StringUtil.isBlank(path)) {
			// Matches only when this exact fragment, with its title value followed by the
			// accessToken key, appears in the path.
			if (path.contains("/taltarex_web/views/taltarex/admin/score/sign/sign.html?title=\u7b7e\u5230&accessToken=")) {
				interceptSignGuide(path, handler);
			}
		}
	}

	/** 拦截签到引导页，如果是第一次的时候显示，否者不显示 */
	public static void interceptSignGuide(String path, WebHandler handler) {
		// Only the value "1" hides the title bar; any other value, or no value, sends no message,
		// so nothing here shows the bar again.
		String isfirst = UriUtil.getValue(path, "isonetime");
		if("1".equals(isfirst)){
			handler.obtainMessage(WebWhat.HIDE_TILTE).sendToTarget();
		}
	}
}
