/*
 * Base for screens that fetch third-party payment keys and start a WeChat payment. initParams
 * stores the order text, trade number and cost, which the request and JSON builders read
 * afterwards, so it has to be called first. The Alipay key requests reply with tag 1 and the
 * WeChat request with tag 2. getWeChatJson turns a tag-2 reply into a WeChat bean, adds the stored
 * order fields and hands the bean to the factory's wechat implementation. getInstance keeps one
 * lazily created instance in a static field.
 */
package com.taltarex.mobile.pay.biz;

import android.os.Handler;
import android.os.Message;

import com.common.sp.PaySp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.FastJsonTools;
import com.brinozo.taltarex.mobile.wxapi.WXPayEntryActivity;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.confirmOrder.entity.PaidInfo;
import com.taltarex.mobile.individual.entity.WeChat;
import com.taltarex.mobile.pay.interfaze.IWeChat;
import com.taltarex.mobile.pay.interfaze.IWeChatCallBack;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：支付相关秘钥请求
 *
 */
public class ThridPayKeyRequest extends WXPayEntryActivity implements IWeChatCallBack {

    /**
     * Created by the first getInstance call and kept in this static field from then on.
     */
    private static ThridPayKeyRequest thridPayKeyRequest;
    protected PayFactory payFactory;//第三方支付工厂（如：支付宝微信支付易联）
    private String orderInfo, outtradeno, totalCost;

    private HashMap<String, PaidInfo> paidInfoMap;
    
    public static ThridPayKeyRequest getInstance() {
        if (thridPayKeyRequest == null) {
            thridPayKeyRequest = new ThridPayKeyRequest();
        }
        return thridPayKeyRequest;
    }
    protected void initParams(String orderInfo, String outtradeno, String totalCost){
        this.orderInfo = orderInfo;
        this.outtradeno = outtradeno;
        this.totalCost = totalCost;
    }

    protected void getApilayFromServer(Handler handler) {
        String url =  "/taltarex_api/app/taltarex/service/base/alipayKey";
        Map<String, Object> bar = new HashMap<String, Object>();
        bar.put("url", url);
        // wat 1 tags the reply for the caller's handler, the same tag that getNewApilayFromServer
        // uses as its what.
        bar.put("wat", 1);
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, bar, handler, HttpUtil.ACTION_URI);
    }
    /**
	 * 钱包充值调用
	 * @param handler
	 */
	protected void getNewApilayFromServer(Handler handler){
    	String url =  "/paycenter/app/payMent/service/v1.0.0/payOrder/alipayEncrypt";
    	HashMap<String, String> bar = new HashMap<String, String>();
        bar.put("goodsName", "钱包充值");
        bar.put("outTradeNo", outtradeno);
        // Reads the stored outtradeno, so initParams must have run first; the reply reaches
        // handler with what 1.
        VolleyHttpUtil.getInstance().getWithHandler(url, handler, 1, bar);
    }

    protected void getWeChatFromServer(Handler handler){
        String url =  "/taltarex_api/app/taltarex/service/base/weiXinPayRequest";
        Map<String, Object> map = new HashMap<String, Object>();
        // Both body and detail receive orderInfo, and the cost is sent as the stored string.
        map.put("body", orderInfo);
        map.put("out_trade_no", outtradeno);
        map.put("total_fee", totalCost);
        map.put("trade_type", "APP");
        map.put("detail", orderInfo);
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, map, handler, 2, HttpUtil.ACTION_URI);
    }
    /**
     * Writes the trade number, the cost and a fixed goods name into the caller's JSON and returns
     * that same object. PayManageImpl.setParameter later reads these keys, including goodsName.
     */
    protected JSONObject getApilayJson(JSONObject entyty) throws JSONException {
        entyty.put("outtradeno", outtradeno);
        entyty.put("totalCost", totalCost);
        entyty.put("goodsName", "钱包充值");
        return entyty;
    }
    protected void getWeChatJson(Message msg){
        WeChat weChat = FastJsonTools.getBean(msg.obj.toString(), WeChat.class);
        // When no bean comes back, nothing further runs and no payment starts.
        if(weChat != null){
            weChat.setBody(orderInfo);
            weChat.setOutTradeNo(outtradeno);
            weChat.setTotalFee(totalCost);
            PaySp.setWxAppID(weChat.getAppID());
            weChatCallBack(weChat);
        }
    }
    protected void weChatCallBack(WeChat weChat){

        callBack(this);
        initpayFactory();
        // A null callback is passed because the factory builds WeChatImpl without one. The result
        // is cast to IWeChat, so WeChatImpl must implement that interface or the cast throws.
        IWeChat iPayManage = (IWeChat)payFactory.produce("wechat", null);
        iPayManage.setParameter(this, weChat);
    }
    @Override
    public void getResp(BaseResp baseResp) {

    }
    protected void initpayFactory(){
        // The factory is created on first use and reused by later calls.
        if(payFactory == null){payFactory = new PayFactory();}
    }
    protected void putPaidInfo(PaidInfo paidInfo){
        // Saves the paid info to PaySp and registers this activity with ExitApplication as a main
        // activity.
        PaySp.setPaidInfo(paidInfo);
        ExitApplication.getInstance().addMainActivity(this);
    }
}
