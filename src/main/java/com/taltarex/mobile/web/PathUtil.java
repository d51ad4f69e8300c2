/*
 * Adjusts web paths before loading. A community activity page on the current server gets the
 * community ID and access token added as query parameters. Other paths, blank ones included, come
 * back unchanged and are logged.
 */
package com.taltarex.mobile.web;

import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.brinozo.android.util.StringUtil;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.util.LogE;

/**Path的一些工具类*/
public class PathUtil {

	/**
	 * 对于web中path的特殊处理
	 * @param path
	 * @return
	 */
	public static String handlePath(String path) {
		// The prefix uses the server URL read at call time; for example, S/…/Community.html?x=1 on
		// server S becomes …?x=1&commid=C&accessToken=T.
		if (!StringUtil.isBlank(path)
				&& path.startsWith(CurryApplication.getInstance().getServerURL() + "/taltarex_web/views/commactivityapp/web/Community.html")) {
			// 对于话题去参与的时候进行特殊处理
			path = getCommActivityPath(path);
		}else{
			LogE.E(PathUtil.class.getSimpleName(), "after handle"+path);
		}
		return path;
	}
	

	/** 拼接话题页面的URL */
	private static String getCommActivityPath(String path) {
		String result;
		// Adds & when a query already exists and otherwise starts one with ?; the values are
		// appended without URL encoding.
		if (path.contains("?")) {
			result = path + "&commid=" + CommSp2.getCommID()
					+ "&accessToken=" + UserSp.getAccessToken();
		}else{
			result = path + "?commid=" + CommSp2.getCommID() 
					+ "&accessToken=" + UserSp.getAccessToken();
		}
		
		return result;
	}
}
