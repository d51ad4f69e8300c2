/*
 * Asks the server whether a checking step is running and reports the answer to a Handler. A single
 * shared instance from getInstance is the entry point. isAccepValidate needs a map with an
 * accessToken entry, which goes with the GET request, and the callback turns the JSON reply into a
 * message.
 */
package com.taltarex.mobile.repair.biz;

import android.os.Handler;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;

import java.util.Map;

public class Hydropower {
	private final String TAG = Hydropower.class.getSimpleName();
	private static Hydropower	hydropower	= null;
	
	public static Hydropower getInstance()
	{
		if(null == hydropower)
		{
			hydropower	= new Hydropower();
		}
		return hydropower;
	}
	
	public void isAccepValidate(Object obj, final Handler handler) throws Exception
	{
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>)obj;
		HttpUtil.getHttp().get("https://api.service.example:8080/taltarex_api/app/taltarex/service/base/isChecking", null, map.get("accessToken").toString(), TAG , 9, handler, new ICallBack() {
			
			@Override
			public void request(String buf, Handler handler, int wat) throws Exception
			{
				Map<String, Object> map = JSONHelper.jsonToMap(buf);
				// The callback's wat value becomes the message's what code. The message carries
				// the first label when isCheChing reads "false" and the second label otherwise.
				handler.obtainMessage(wat, map.get("isCheChing").toString().equals("false")?"无验证":"正在验证").sendToTarget();
			}
		}, 0);
		
	}
}
