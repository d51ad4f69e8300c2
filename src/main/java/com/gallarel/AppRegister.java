/*
 * On every received broadcast, reads the WeChat app ID stored in PaySp, creates a WeChat API
 * handle with it and registers the app under that same ID, then logs the ID.
 */
package com.gallarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.sp.PaySp;
import com.taltarex.mobile.util.LogE;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 向微信注册
 *
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String appID = PaySp.getWxAppID();
		// The handle is created anew for each broadcast and is not kept; registering is its only
		// use here.
		final IWXAPI api = WXAPIFactory.createWXAPI(context, appID);
		// 将该app注册到微信
		api.registerApp(appID);
		
		LogE.E("WeiXinPay AppRegister(BroadcastReceiver) appID="+appID);
	}
}
