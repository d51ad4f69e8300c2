/*
 * Launches a WeChat SDK payment. setParameter stores the context and order entity, builds a fresh
 * PayReq from the entity's fields, and sends it through an IWXAPI that lasts as long as this
 * instance.
 */
package com.taltarex.mobile.pay.biz;

import android.content.Context;

import com.taltarex.mobile.individual.entity.WeChat;
import com.taltarex.mobile.pay.interfaze.IWeChat;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatImpl implements IWeChat {

	private Context context;
	private WeChat weChat;
	
	private PayReq req;
	private IWXAPI msgApi;
	
	@Override
	public void setParameter(Context context,WeChat weChat) {
		this.context = context;
		this.weChat = weChat;
		initAPI();
		genPayReq();
		sendPayReq();
	}
	
	/**
	 * Must run before genPayReq, which fills the PayReq created here. The API object is made only
	 * on the first call, so later calls reuse it.
	 */
	private void initAPI(){
		req = new PayReq();
		if(msgApi == null)
			msgApi = WXAPIFactory.createWXAPI(context,weChat.getAppID());
		msgApi.registerApp(weChat.getAppID());
	}

	private void genPayReq() {
		req.appId = weChat.getAppID();
		req.partnerId = weChat.getPartner();
		req.prepayId = weChat.getPrepayID();
		req.packageValue = weChat.getPackageName();
		req.nonceStr = weChat.getNonceStr();
		req.timeStamp = weChat.getTimeStamp();
		req.sign = weChat.getSign();
	}
	
	private void sendPayReq() {
		msgApi.registerApp(weChat.getAppID());
		msgApi.sendReq(req);
	}

}
