/*
 * Builds and sends complaint-related HTTP requests, and replies to the caller through an Android
 * Handler. The helper methods wrap the caller's parameters in a root map with an endpoint path and
 * a "wat" code, then pass it to the shared JSONRequest. POST and PUT go in JSON mode, and GET goes
 * in URI mode. submit, select and isAccepValidate call HttpUtil directly, with callbacks that turn
 * the response into a message for the handler. A lazily created single instance holds no other
 * state besides its tag.
 */
package com.taltarex.mobile.complaints.biz;

import android.os.Handler;

import com.common.sp.CommSp2;
import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.interfases.Request;

import java.util.HashMap;
import java.util.Map;

public class Complaints implements Request {
	private static Complaints complaints = null;
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static Complaints getInstance(){
		if(complaints==null){
			complaints = new Complaints();
		}
		return complaints;
	}
	
	public void addComplainSuggestion(Map<String,Object> param, String filenames, Handler handler){
		// Changes the caller's map by adding the file names under "pics" before it is sent.
		param.put("pics", filenames);
		Map<String,Object> root = new HashMap<String, Object>();
		root.put("map", param);
		root.put("url", "/complaint/app/taltarex/PropMngmComp/service/v3.1.0/complaint/add");
		root.put("wat", 1);
		JSONRequest.getInstance().sendRequest(JSONRequest.POST, root, handler, HttpUtil.ACTION_JSON);
	}
	
	public void getMyHousesList(Map<String,Object> param, Handler handler){
		Map<String,Object> root = new HashMap<String, Object>();
		root.put("map", param);
		root.put("url", "/taltarex_api/app/taltarex/service/cerCertification/myHouseList/");
		root.put("wat", 2);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, root, handler, HttpUtil.ACTION_URI);
	}
	
	public void getMyComplainList(Map<String,Object> param, int pageSize, int currentIndex, Handler handler){
		// Paging values are written into the caller's map and overwrite any "pageIndex" or
		// "pageSize" already there.
		param.put("pageIndex", currentIndex);
		param.put("pageSize", pageSize);
		Map<String,Object> root = new HashMap<String, Object>();
		root.put("map", param);
		root.put("url", "/complaint/app/taltarex/PropMngmComp/service/v3.1.0/complaint/list");
		root.put("wat", 1);
		JSONRequest.getInstance().sendRequest(JSONRequest.POST, root, handler, HttpUtil.ACTION_JSON);
	}
	
	public void getComplainDetailInfo(Map<String,Object> param, Handler handler){
		Map<String,Object> root = new HashMap<String, Object>();
		root.put("map", param);
		root.put("url", "/complaint/app/taltarex/PropMngmComp/service/v3.1.0/complaint/detail/{complaintID}");
		root.put("wat", 2);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, root, handler, HttpUtil.ACTION_URI);
	}
	
	public void addJudgement(Map<String,Object> param, Handler handler){
		Map<String,Object> root = new HashMap<String, Object>();
		root.put("map", param);
		root.put("url", "/complaint/app/taltarex/PropMngmComp/service/v3.1.0/complaint/addScore");
		root.put("wat", 1);
		// Scores are sent with PUT rather than POST, still as a JSON body.
		JSONRequest.getInstance().sendRequest(JSONRequest.PUT, root, handler, HttpUtil.ACTION_JSON);
	}
	
	private final String TAG = Complaints.class.getSimpleName();
	@Override
	public void submit(Object params, Handler handler) throws Exception {
		Map<String,Object> paramsMap = (Map<String,Object>)params;
		// The callback reads "errInfo" from the reply and sends the handler one of two fixed
		// messages. It sends the success text only when errInfo equals "OK" exactly.
		HttpUtil.getHttp().post("/taltarex_api/app/taltarex/service/complaintSuggestion/", paramsMap, 2, handler, new ICallBack(){
			@Override
			public void request(String buf, Handler handler, int wat) throws Exception {
				String errInfo =JSONHelper.jsonToMap(buf).get("errInfo").toString();
				String info=null;
				if (errInfo.equals("OK")) {
					info="保存成功";
				}else {
					info="保存失败";
				}
				handler.obtainMessage(wat, info).sendToTarget();;
			}
		}, 1);
	}

    /**查询投诉与建议**/
    @Override
    public void select(Object params, Handler handler) throws Exception{
       Map<String,Object> paramsMap = (Map<String,Object>)params;
           // The value from CommSp2.getCommID() is read at call time and placed into the path. The
           // callback forwards the raw body, unparsed, with the code it receives.
           HttpUtil.getHttp().get("/taltarex_api/app/taltarex/service/complaintSuggestion/"+CommSp2.getCommID()+"/ComplaintSuggestion?", paramsMap, 1, handler, new ICallBack(){
               @Override
               public void request(String buf, Handler handler, int wat) throws Exception {
                   handler.obtainMessage(wat, buf).sendToTarget();
               }
           },0);
   }
    
    public void isAccepValidate(Object params, Handler handler) throws Exception {
		Map<String,Object> paramsMap = (Map<String,Object>)params;
		HttpUtil.getHttp().get("/taltarex_api/app/taltarex/service/base/isChecking", null, 3, handler, new ICallBack(){
			@Override
			public void request(String buf, Handler handler, int wat) throws Exception {
				String res = null;
				String isChecking = JSONHelper.jsonToMap(buf).get("isCheChing").toString();
				// Any value other than the exact string "false", including "true" or unexpected
				// text, yields the second label.
				if (isChecking.equals("false")) {
					res = "无验证";
				}else {
					res = "正在验证";
				}
				handler.obtainMessage(wat, res).sendToTarget();
			}
		},0);
		
	}
}
