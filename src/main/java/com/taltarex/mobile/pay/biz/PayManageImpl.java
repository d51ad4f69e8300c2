/*
 * Runs the Alipay payment flow and the server call that creates a payment number for orders.
 * setParameter copies server JSON into an OrederBean. pay then builds the quoted key=value order
 * string, signs it with the bean's private key and runs PayTask on a background thread; newPay
 * does the same with a ready-made payInfo string from the server. The shared handler maps Alipay
 * status codes to IPayCallBack and forwards the payment-number reply to IOuttradenoCallBack. Each
 * constructor sets only one of the two callbacks, and the other stays null.
 */
package com.taltarex.mobile.pay.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.OrangeDataHandler;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.pay.interfaze.IOuttradenoCallBack;
import com.taltarex.mobile.pay.interfaze.IPayCallBack;
import com.taltarex.mobile.pay.interfaze.IPayManage;
import com.taltarex.mobile.util.SignUtils;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.zenbevio.pay.utils.BaseHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付
 */
public class PayManageImpl implements IPayManage {

    /**
     * 支付宝支付
     */
    private static final int APILAY_PAID = 1;
    /**
     * 获取订单号
     */
    private static final int LIST_ORDER = 2;
    /**
     * 连连支付
     */
    private static final int RQF_PAY = 3;
    private IPayCallBack iPayCallBack;
    private IOuttradenoCallBack iOuttradenoCallBack;
    /**
     * Created by setParameter and read by getOrderInfo and sign, so those two throw
     * NullPointerException if setParameter has not run first.
     */
    private OrederBean orederBean;
    /**
     * Reused across getOuttradenoFromServer calls and cleared each time, so every request carries
     * exactly one order ID.
     */
    private List<String> list;

    public PayManageImpl(IPayCallBack iPayCallBack) {
        this.iPayCallBack = iPayCallBack;
    }

    /**
     * With this constructor iPayCallBack stays null, and the handler's payment branches call it
     * without a null check, so such an instance suits getOuttradenoFromServer only.
     */
    public PayManageImpl(IOuttradenoCallBack iOuttradenoCallBack) {
        this.iOuttradenoCallBack = iOuttradenoCallBack;
    }

    @Override
    public void setParameter(Context context, JSONObject jsonObject) {

        orederBean = new OrederBean();

        try {
            orederBean.setRas_Private(jsonObject.getString("privateKey")); //私钥
            orederBean.setAlipay_number(jsonObject.getString("sellerEmail")); //收款方
            orederBean.setPartner_id(jsonObject.getString("partner")); //合作伙伴id
            orederBean.setOreder_Id(jsonObject.getString("outtradeno")); //当前订单号
            orederBean.setPrice(jsonObject.getString("totalCost")); //金额
            orederBean.setDetail("商品购买详情"); //详情
            // The relative default path is used when the key is absent, holds JSON null, or holds
            // the literal text "null"; any other value, including an empty one, is used as is.
            if(jsonObject.isNull("appNotifyUrl") || jsonObject.getString("appNotifyUrl").equals("null")){
               orederBean.setNotify_url("/taltarex_api/app/servlet/appNotifyUrl");
            }   else {
                 orederBean.setNotify_url(jsonObject.getString("appNotifyUrl")); //支付结果回调地址
            }
            // A missing goodsName only replaces the product name with a fixed title; unlike the
            // required keys above, it does not stop the payment.
            try {
                orederBean.setProduct_Name(jsonObject.getString("goodsName")); //商品名称
            } catch (Exception e){
                orederBean.setProduct_Name("订单付款"); //商品名称
                e.printStackTrace();
            }
            // Reached only when every required key was present. A missing one skips payment and
            // reports fail, but only if a payment callback was given.
            pay(context);
        } catch (JSONException e) {
            e.printStackTrace();
            if (iPayCallBack != null) {
                iPayCallBack.fail();
            }
        }
    }

    @Override
    public void getOuttradenoFromServer(String orderID, int type) {
        Map<String, Object> beanParams = new HashMap<String, Object>();
        if (list == null) {
            list = new ArrayList<String>();
        } else {
            list.clear();
        }
        list.add(orderID);
        beanParams.put("orderIDs", list);
        // type is sent only when it is 1 or 15; any other value sends the order ID list alone.
        if (type == 1 || type == 15) {
            beanParams.put("type", type);
        }
        Map<String, Object> lastParamsMap = new HashMap<String, Object>();
        lastParamsMap.put("map", beanParams);
        lastParamsMap.put("url", "/odrcenter/app/taltarex/service/orderInfo/crePayNo");
        // wat 2 equals LIST_ORDER, and the handler parses that message as the payment-number
        // reply.
        lastParamsMap.put("wat", 2);
        JSONRequest.getInstance().sendRequest(JSONRequest.POST, lastParamsMap, handler, HttpUtil.ACTION_JSON);
    }

    @Override
    public void newPay(final Context context, JSONObject jsonObject) {
        HashMap<String, Object> jsonParmas = new HashMap<String, Object>();
        //完整的符合支付宝参数规范的订单信息
        final String payInfo = String.valueOf(OrangeDataHandler.getMapWithEntity(jsonObject).get("payInfo"));
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment finishes, so it runs on a new thread and
                // reports back through a message tagged APILAY_PAID. The context must be an
                // Activity or the cast throws.
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = APILAY_PAID;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调起支付宝支付
     * @param context
     */
    private void pay(final Context context) {
        String orderInfo = getOrderInfo();
        String sign = sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The signature covers only orderInfo, so the sign pair and the sign_type pair are
        // appended after it, in the form &sign="<encoded>"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = APILAY_PAID;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     *
     */
    public String getOrderInfo() {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + orederBean.getPartner_id() + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + orederBean.getAlipay_number() + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orederBean.getOreder_Id() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + orederBean.getProduct_Name() + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + orederBean.getDetail() + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + orederBean.getPrice() + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + orederBean.getNotify_url() + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=" + "\"" + "mobile.securitypay.pay" + "\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=" + "\"" + "1" + "\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=" + "\"" + "utf-8" + "\"";
        // 设置未付款交易的超时时间
        String timeout = "it_b_pay=\"30m\"";
        orderInfo += "&" + timeout;
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
        orderInfo += "&return_url=" + "\"m.alipay.com\"";
        // Each value is wrapped in double quotes and the pairs are joined with &. The string is
        // signed exactly as built, so changing the field order or the quoting changes what the
        // signature covers.
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Appended after the signature, outside the signed content, and names the RSA scheme that
        // SignUtils.sign is used with.
        return "sign_type=" + "\"" + "RSA" + "\"";
    }

    /**
     * sign the order info. 对订单信息进行签名
     * @param content
     *            待签名订单信息
     */
    public String sign(String content) {
        // Needs orederBean filled by setParameter; it is called from pay with the output of
        // getOrderInfo.
        return SignUtils.sign(content,orederBean.getRas_Private());
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APILAY_PAID:
                    // ApliayResult parses the raw result string. 8000 maps to handling, and any
                    // status other than 9000 or 8000, including a null one, maps to fail.
                    ApliayResult alipayResult = new ApliayResult((String) msg.obj);
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus,"9000")){
                        iPayCallBack.success();
                    } else if (TextUtils.equals(resultStatus,"8000")){
                        iPayCallBack.handling();
                    } else {
                        iPayCallBack.fail();
                    }
                    break;
                case LIST_ORDER:
                    try {
                        // If the reply is not valid JSON, the exception is only printed and
                        // iOuttradenoCallBack is never called.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        iOuttradenoCallBack.data(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Applies the same ret_code mapping as LianLianManageImpl: 0000 means success,
                // 2008 with PROCESSING means handling, and anything else means fail.
                case RQF_PAY:
                    String strRet = (String) msg.obj;
                    JSONObject objContent = BaseHelper.string2JSON(strRet);

                    String retCode = objContent.optString("ret_code");
                    String retMsg = objContent.optString("ret_msg");
                    if ("0000".equals(retCode)) {
                        iPayCallBack.success();
                    } else if ("2008".equals(retCode)) {
                        String resulPay = objContent.optString("result_pay");
                        if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                            iPayCallBack.handling();
                        }
                    } else {
                        iPayCallBack.fail();
                    }

                    Log.e("retCode=",retCode);
                    Log.e("retMsg=", retMsg );
                    break;
                // Both codes show the message text and then, if a payment-number callback exists,
                // call it with null, so that callback must treat null as failure.
                case 23016:
                case 500:
                    ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
                    if(iOuttradenoCallBack != null){
                        iOuttradenoCallBack.data(null);
                    }
                    break;
            }
        }

    };
}
