/*
 * Sends the request that fetches parcel records for one company id, through a single shared
 * instance. setComID must be called before select, because the id is built into the request path.
 * select sends a GET with the map passed as t and the current user's access token, and its
 * callback posts the raw response text to the given handler under the what code the callback
 * receives. submit does nothing.
 */
package com.taltarex.mobile.parcel.biz;

import android.os.Handler;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.taltarex.mobile.common.interfases.Request;
import com.taltarex.mobile.login.biz.GetUserInfo;

import java.util.Map;

public class Parcel implements Request {
	/**
	 * Created lazily on the first call to getInstance, then handed to every later caller.
	 */
	private static Parcel parcel = null;
	private final String TAG = Parcel.class.getSimpleName();
	/**
	 * Becomes a path segment of the URL that select builds; setComID replaces it.
	 */
	private String comId = "";

	public static Parcel getInstance() {

		if (parcel == null) {
			parcel = new Parcel();
		}
		return parcel;

	}

	public void setComID(String comId) {
		this.comId = comId;
	}

	@Override
	public void submit(Object t, Handler handler) {
	}

	@Override
	public void select(Object t, Handler handler) throws Exception {

		String url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/express/"
				+ comId + "/express?";

		// The Object t must really be a Map<String, Object>, or the unchecked cast fails when the
		// map is used.
		HttpUtil.getHttp().get(url, (Map<String, Object>) t,
				GetUserInfo.getInstance().getAccessToken(), TAG, 1,
				handler, new ICallBack() {

           @Override
           public void request(String data, Handler handler,int wat) throws Exception {
           	// Runs the response on the handler's thread as a Message whose obj is the raw response
           	// string.
           	handler.obtainMessage(wat, data).sendToTarget();

              }
			},0);
	}
}
