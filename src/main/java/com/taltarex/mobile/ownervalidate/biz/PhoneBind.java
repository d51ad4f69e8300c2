/*
 * Posts phone-binding registration fields as JSON to the free-registration endpoint through the
 * shared JSONRequest instance. The reply goes to the caller's Handler, with code 0x000b passed
 * alongside it.
 */
package com.taltarex.mobile.ownervalidate.biz;

import android.os.Handler;

import com.brinozo.android.http.HttpUtil;
import com.taltarex.mobile.common.biz.JSONRequest;

import java.util.HashMap;

public class PhoneBind {
	private static PhoneBind phoneBind = null;
	JSONRequest jsonRequest = JSONRequest.getInstance();
	
	public static PhoneBind getInstance(){
		if(null == phoneBind){
			phoneBind = new PhoneBind();
		}
		return phoneBind;
	}
	
	public void sendRequestForPhoneBind(HashMap<String, Object> params, Handler handler){
		String urlString = "https://api.service.example:8080/taltarex_api/app/taltarex/service/pmMember/freeRegist";
		jsonRequest.sendRequest(JSONRequest.POST, urlString, params, handler, 0x000b, HttpUtil.ACTION_JSON);
	}
}
