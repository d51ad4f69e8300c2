/*
 * Sends owner-validation calls to the service through HttpUtil and reports each reply back to the
 * caller's Handler. Each method casts its params to a map, builds the URL, and passes a callback
 * that obtains a Message from the given handler with the supplied what value and sends it.
 * addValidate turns the reply into a success or failure string. The two lookups forward the raw
 * body unparsed. getApartmentNum builds its path from the static OwnerValidateActivity.BUILDINGID,
 * so that value must be set before it is called.
 */
package com.taltarex.mobile.ownervalidate.biz;

import android.os.Handler;
import android.os.Message;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.ownervalidate.activity.OwnerValidateActivity;

import java.util.Map;

public class OwnerValidate {
	
	private static OwnerValidate ownerValidate = null;
	private final String TAG = OwnerValidate.class.getSimpleName();
	
	/**
	 * Creates the shared instance on first use and returns the same object afterwards.
	 */
	public static OwnerValidate getInstance() {
		if (ownerValidate == null) {
			ownerValidate = new OwnerValidate();
		}
		return ownerValidate;
	}
	
	@SuppressWarnings("unchecked")
	public void addValidate(Object params, Handler handler) throws Exception {
		Map<String, Object> map = (Map<String, Object>) params;
		String url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/ownerValid/";
		HttpUtil.getHttp().post(url, map, GetUserInfo.getInstance().getAccessToken(), TAG, 1, handler, new ICallBack() {

			@Override
			public void request(String buf, Handler han, int wat) throws Exception {
				Message msg = han.obtainMessage(wat);
				Map<String, Object> map = JSONHelper.jsonToMap(buf);
				// A reply whose "errInfo" is exactly "OK" posts the success text, and any other
				// value posts the failure text. A reply without "errInfo" throws a
				// NullPointerException from the callback instead.
				if (map.get("errInfo").toString().equals("OK")) {
					msg.obj = "验证成功";
				} else {
					msg.obj = "验证失败";
				}
				msg.sendToTarget();
			}
			
		}, 1);
	}

	@SuppressWarnings("unchecked")
	public void getBuildingNum(Object params, Handler handler) throws Exception {
		Map<String, Object> map = (Map<String, Object>) params;
		String url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/base/" +
				GetUserInfo.getInstance().getComId() + "/building";
		// Unlike the other two calls, the token here comes from the "accessToken" entry of params
		// and no query map is sent. The community id in the path comes from GetUserInfo.
		HttpUtil.getHttp().get(url, null, map.get("accessToken").toString(), TAG, 2, handler, new ICallBack() {

			@Override
			public void request(String buf, Handler han, int wat) throws Exception {
				Message msg = han.obtainMessage(wat);
				// The body is forwarded as a raw string, so the handler must parse the building
				// list itself.
				msg.obj = buf;
				msg.sendToTarget();
			}
			
		}, 0);
	}

	@SuppressWarnings("unchecked")
	public void getApartmentNum(Object params, Handler handler) throws Exception {
		Map<String, Object> map = (Map<String, Object>) params;
		// BUILDINGID is read at call time. Here params are passed on as the request map, while the
		// token again comes from GetUserInfo.
		String url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/base/"
				+ OwnerValidateActivity.BUILDINGID + "/apartment";
		HttpUtil.getHttp().get(url, map, GetUserInfo.getInstance().getAccessToken(), TAG, 3, handler, new ICallBack() {

			@Override
			public void request(String buf, Handler han, int wat) throws Exception {
				Message msg = han.obtainMessage(wat);
				msg.obj = buf;
				msg.sendToTarget();
			}
			
		}, 0);
	}
}
