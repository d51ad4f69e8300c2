/*
 * Android test case that requests one group-buying activity detail through HttpUtil and logs the
 * raw response body. It asserts nothing, so a response of any content counts as a pass.
 */
package com.test;

import android.os.Handler;
import android.test.AndroidTestCase;
import android.util.Log;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class GroupBuyingTest extends AndroidTestCase {
	
	public void test() {
		HttpUtil httpUtil = HttpUtil.getHttp();
		String url = "http://203.0.113.35:81/demoapp_api/index.php/app/demoapp/service/cmmActivity/getGroupBuyingActivityDetail/%7Bid%7D";
		Map<String, String> params = new HashMap<String, String>();
		
		// Any Exception from get is printed and swallowed, so the test still passes.
		try {
			httpUtil.get(url, null, null, null, 0, null,
					new ICallBack() {
						
						@Override
						public void request(String buf, Handler handler, int wat) throws Exception {
							// Logs the response text at error level under this class's name;
							// handler and wat are ignored.
							Log.e(GroupBuyingTest.class.getName(), buf);
						}
					}, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
