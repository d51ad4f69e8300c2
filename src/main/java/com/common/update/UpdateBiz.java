/*
 * Asks the server for the latest app version and hands the result to the service binder's check
 * method, together with the caller's fromwhere code and context. Each field is built with
 * String.valueOf, so an absent field becomes the text null. A toast reports failure when the
 * response is unsuccessful or its entity map is empty.
 */
package com.common.update;

import android.content.Context;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.ToastHelper;
import com.taltarex.mobile.app.service.MyService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateBiz {
	
	public static void requestUpdateVersion(final MyService.MyBinder myBinder, final Context context, final int fromwhere) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "2");
        map.put("appType", "1");
        
        VolleyHttpUtil.getInstance().getWithCallback("/taltarex_api/app/taltarex/service/version/getVersionNew", map,
                new VolleyHttpUtil.ResponseCallBack() {
                    @Override
                    public void handleResponse(JSONObject jsonObject, int code) {
                        boolean isSuccess = false;
                        if (OrangeErrorHandler.getInstance().isSuccess(jsonObject, false)) {
                            Map<String, Object> map = OrangeDataHandler.getMapWithEntityNoGson(jsonObject);
                            if(map != null && map.size() > 0){
                            	isSuccess = true;
                            	
                            	String newVersion = String.valueOf(map.get("version"));
                                String minVersion = String.valueOf(map.get("minVersion"));
                                String url = String.valueOf(map.get("url"));
                                String versionInfo = String.valueOf(map.get("remark"));
                                String isForce = String.valueOf(map.get("isForce"));
                                
								// With a null binder the response still counts as a success, so
								// nothing happens and no toast is shown.
								if(myBinder != null){
									myBinder.check(fromwhere, context, isForce, newVersion, minVersion, url, versionInfo, false);
								}

                            }
                            
                        }
                        if (!isSuccess) {
                            ToastHelper.getInstance()._toast("获取版本信息失败");
                        }
                    }
                }
        );
    }
}
