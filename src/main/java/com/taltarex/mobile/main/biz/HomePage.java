/*
 * Sends a GET for the merchant listing through the shared HTTP helper with the current access
 * token, and forwards the raw response text to the caller's Handler under the what code the helper
 * passes to the callback.
 */
package com.taltarex.mobile.main.biz;

import android.os.Handler;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.taltarex.mobile.login.biz.GetUserInfo;

public class HomePage {
	private final String TAG = HomePage.class.getSimpleName();
	private static HomePage homePage = null;

	/**
	 * Created on the first call and reused by every later call.
	 */
	public static HomePage getInstance() {
		if (homePage == null) {
			homePage = new HomePage();
		}
		return homePage;
	}

	public void select(final Object obj, final Handler handler)
			throws Exception {
		HttpUtil.getHttp().get(
				"https://api.service-host.example:8080/taltarex_api/app/taltarex/service/v2.0.0/merchant/app", null,
				GetUserInfo.getInstance().getAccessToken(), TAG, 1, handler,
				new ICallBack() {
					@Override
					public void request(String buf, Handler handler, int wat)
							throws Exception {
						handler.obtainMessage(wat, buf).sendToTarget();
					}
				}, 0);
	}
}
