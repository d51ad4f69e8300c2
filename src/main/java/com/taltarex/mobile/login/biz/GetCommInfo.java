/*
 * A lazily created single instance sends a GET request for a member ID through JSONRequest with
 * wat 12, leaving the reply to the caller's Handler. When StringUtil.isContainBlank reports the ID
 * as blank, nothing is sent and the handler gets no message.
 */
package com.taltarex.mobile.login.biz;

import android.os.Handler;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.StringUtil;
import com.taltarex.mobile.common.biz.JSONRequest;

import java.util.HashMap;
import java.util.Map;

public class GetCommInfo {
	
	 private static   GetCommInfo getCommInfo = null;
	 JSONRequest jsonRequest =JSONRequest.getInstance();
	
	 public static GetCommInfo getInstance(){
		 if (getCommInfo==null) {
			 getCommInfo = new GetCommInfo();
		}
		 return getCommInfo;
	 }
	 
	   public void getCommInfo(String memberID,Handler handler){
		   if (!StringUtil.isContainBlank(memberID)) {
			   Map<String, Object> mapSubmit = new HashMap<String, Object>();
			   // The key is written with braces, the same '{memberID}' token that appears in the
			   // url template.
			   mapSubmit.put("{memberID}", memberID);
			   Map<String, Object> rootMap = new HashMap<String, Object>();
			   rootMap.put("map", mapSubmit);
			   rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/ownerValid/{memberID}/ownerValid");
			   rootMap.put("wat",12);
			   new JSONRequest(JSONRequest.GET, rootMap, handler,HttpUtil.ACTION_URI);
		}
	   }
}
