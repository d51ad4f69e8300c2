/*
 * Fetches the newest property announcement through a shared, lazily created instance.
 * getNewestAnnouncement sends a GET with the caller's map and the current access token, and its
 * callback posts the raw response text to the handler. The URL keeps a {commID} placeholder;
 * HomePropertyPageFragment fills the same placeholder by putting a "{commID}" key in its map and
 * using the same HttpUtil.ACTION_URI flag.
 */
package com.taltarex.mobile.property.biz;

import android.os.Handler;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.taltarex.mobile.login.biz.GetUserInfo;

import java.util.Map;

public class Property {
	private static Property property = null;
	private final String TAG = Property.class.getSimpleName();

	public static Property getInstance() {

		if (property == null) {
			property = new Property();
		}
		return property;

	}

	/***
	 * 获取物业最新公告
	 * 
	 * @throws Exception
	 * 
	 */
	public void getNewestAnnouncement(Object t, Handler handler) throws Exception {
		// The unchecked cast means that a non-map argument fails only when the map is used.
		Map<String, Object> map = (Map<String, Object>) t;
		HttpUtil.getHttp().get("https://api.service.example:8080/taltarex_api/app/taltarex/service/pmPlarcard/{commID}/newest", map,
				GetUserInfo.getInstance().getAccessToken(), TAG, 1, handler,
				new ICallBack() {

					@Override
					public void request(String buf, Handler handler, int wat)
							throws Exception {
						// Sends the unparsed response text under the what code the callback
						// receives, so the handler must parse it itself.
						handler.obtainMessage(wat, buf).sendToTarget();
					}
				}, HttpUtil.ACTION_URI);
	}
}
