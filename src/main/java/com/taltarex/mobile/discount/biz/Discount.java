/*
 * Wraps the discount GET requests behind one lazily created shared instance. Each getter builds a
 * root map that holds the query parameters under "map", the endpoint under "url" and a reply code
 * under "wat", then hands it to select, which sends it through HttpUtil. The callback parses the
 * JSON reply and posts the raw body to the caller's Handler. The message's what is the wat code,
 * or 500 when errCode is non-zero, so callers switch on 2 for the list and 7 for the detail.
 */
package com.taltarex.mobile.discount.biz;

import android.os.Handler;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.taltarex.mobile.common.interfases.Request;

import java.util.HashMap;
import java.util.Map;

public class Discount implements Request{
	
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static Discount discount=null;
	private final String TAG = Discount.class.getSimpleName();  
	
	public static Discount getInstance(){
		if(discount==null)
			discount=new Discount();
		return discount;
	}
	
	@Override
	public void submit(Object obj,Handler handler) {
		
	}

	@Override
	public void select(Object obj,Handler handler) throws Exception {
		Map<String,Object> root=(Map<String, Object>) obj;
		// The parameter map must hold an "accessToken" entry, because calling toString on a
		// missing one throws NullPointerException before any request is sent.
		Map<String, Object> map = (Map<String, Object>) root.get("map");
		
		// Any object whose string form is an integer works here: Integer 7 gives "7" and then 7.
		int wat=Integer.parseInt(root.get("wat").toString());
		
		HttpUtil.getHttp().get(root.get("url").toString(), map, map.get("accessToken").toString(), TAG, wat,handler, new ICallBack() {
			@Override
			public void request(String buf, Handler handler, int wat)
					throws Exception {
				Map<String, Object> newmap = JSONHelper.jsonToMap(buf);
				// Concatenating with "" turns a missing errCode into the string "null", which
				// makes parseInt throw NumberFormatException.
				int errCode = Integer.parseInt(newmap.get("errCode")+"");
                 // a non-zero errCode is reported to the handler as a request error (500)
                 if(errCode!=0){
                	 handler.obtainMessage(500,buf).sendToTarget();
                 }else{
				    handler.obtainMessage(wat,buf).sendToTarget();
                 }
			}
		},0);
	}
	
	
	
	public void getDiscountList(Map<String,Object> mapBuf,Handler handler) throws Exception{
		Map<String,Object> map_root = new HashMap<String,Object>();
		map_root.put("map", mapBuf);
		map_root.put("url", "https://api.shop-service.example:8080/taltarex_api/app/taltarex/service/cmmactivity/app/noLogin?");
		map_root.put("wat", 2);
		select(map_root,handler);
	}
	
	public void getDiscountDetail(Map<String,Object> mapBuf,Handler handler) throws Exception{

		Map<String,Object> map_root = new HashMap<String,Object>();
		
		map_root.put("map", mapBuf);
		map_root.put("url", "https://api.shop-service.example:8080/taltarex_api/app/taltarex/service/cmmactivity/noLogin/{actvtID}");
		map_root.put("wat", 7);
		select(map_root,handler);
	}
}
