/*
 * Builds a payment order for MobileSecurePayer from server-supplied JSON and locally stored user
 * and shopping data, signs it, and turns the reply into IPayCallBack calls. setParameter is the
 * only working entry point. It fills a PayOrder, signs the sorted parameters with a private key
 * taken from the same JSON, then serializes the order and sends it with the handler field as the
 * reply target. The handler receives messages tagged RQF_PAY carrying the raw result string, or
 * 23016 carrying text to show. getOuttradenoFromServer and newPay do nothing in this class.
 */
package com.taltarex.mobile.pay.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.common.sp.ShoppingSp;
import com.common.sp.UserSp;
import com.brinozo.android.util.TimeUtil;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.interfaze.IPayCallBack;
import com.taltarex.mobile.pay.interfaze.IPayManage;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.zenbevio.pay.utils.BaseHelper;
import com.mirelor.zenbevio.pay.utils.MobileSecurePayer;
import com.mirelor.zenbevio.pay.utils.PayOrder;
import com.mirelor.zenbevio.pay.utils.Rsa;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LianLianManageImpl implements IPayManage {

    /**
     * 连连支付
     */
    private static final int RQF_PAY = 3;

    /**
     * Set once by the constructor and called by the handler without a null check, so a payment
     * instance needs a non-null callback.
     */
    private IPayCallBack iPayCallBack;

    public LianLianManageImpl(IPayCallBack iPayCallBack) {
        this.iPayCallBack = iPayCallBack;

    }

    @Override
    public void setParameter(Context context, JSONObject jsonObject) {
        // The order time comes from the device clock, to the second, as fourteen digits with no
        // separators.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String timeString = dataFormat.format(date);

        PayOrder order = new PayOrder();
        try {
            order.setBusi_partner("109001");
            order.setNo_order(jsonObject.getString("outtradeno"));
            order.setDt_order(timeString);
            order.setName_goods(jsonObject.getString("goodName"));
            order.setNotify_url(jsonObject.getString("appNotifyUrl"));
            order.setSign_type("RSA");
            order.setValid_order("10080");
            order.setUser_id(UserSp.getLoginID());
            order.setMoney_order(jsonObject.getString("totalCost"));
            String phone = ShoppingSp.getTradePhone();
            order.setRisk_item(constructRiskItem(phone));
            order.setOid_partner(jsonObject.getString("OID_PARTNER"));
            // Every field that should be covered by the signature must be set before this line;
            // the signature itself is attached afterwards with setSign.
            String content = BaseHelper.sortParam(order);
            // The signing key arrives in the same JSON as the order data, under TRADER_PRI_KEY,
            // rather than from local storage.
            String sign = Rsa.sign(content, jsonObject.getString("TRADER_PRI_KEY"));
            order.setSign(sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the order is serialized and sent even after a getString
        // call above has thrown; it then holds only the fields set before that point.
        String content = BaseHelper.toJSONString(order);

        Log.i(PayManageImpl.class.getSimpleName(),content);

        MobileSecurePayer msp = new MobileSecurePayer();
        // The context is cast to UsersPaidActivity, so any other Context type throws
        // ClassCastException; replies come back to handler tagged RQF_PAY.
        msp.pay(content, handler, RQF_PAY, (UsersPaidActivity) context,false);
    }

    /**
     * Returns the risk data as a JSON string for setRisk_item. It combines the login ID, the
     * registration time, and the delivery phone, province and city codes with fixed category,
     * logistics and cycle values.
     */
    private String constructRiskItem(String phone) {
        JSONObject mRiskItem = new JSONObject();
        try {
            mRiskItem.put("user_info_mercht_userno", UserSp.getLoginID());// 用户在商户宿主系统的唯一标识
            long regTime = 0;
            try {
                // The value goes through String.valueOf before being parsed as a long; if parsing
                // fails, regTime stays 0 and that value is formatted below.
                regTime = Long.parseLong(String.valueOf(UserSp.getRegisterTime()));
            } catch (NumberFormatException e) {
                Log.e(LianLianManageImpl.class.getSimpleName(), e.getMessage());
                e.printStackTrace();
            }
            mRiskItem.put("user_info_dt_register", TimeUtil.timeStampToDate(regTime, "yyyyMMddHHmmss"));
            mRiskItem.put("frms_ware_category", "4999");// 商品类别码
            mRiskItem.put("delivery_phone", phone); //收货人的联系电话
            mRiskItem.put("delivery_addr_province", ShoppingSp.getProvinceCode());//省
            mRiskItem.put("delivery_addr_city", ShoppingSp.getCityCode());//市
            mRiskItem.put("logistics_mode", "2");//配送方式
            mRiskItem.put("delivery_cycle", "Other");// 配送周期
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mRiskItem.toString();
    }
    @Override
    public void getOuttradenoFromServer(String orderID, int type) {

    }
    @Override
    public void newPay(Context context, JSONObject jsonObject) {

    }


    /**
     * zenbevio
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY:
                    // msg.obj is the raw result string. Keys are read with optString, so a missing
                    // key yields an empty string rather than an exception.
                    String strRet = (String) msg.obj;
                    JSONObject objContent = BaseHelper.string2JSON(strRet);

                    String retCode = objContent.optString("ret_code");
                    String retMsg = objContent.optString("ret_msg");
                    // ret_code 0000 means success. 2008 means handling only when result_pay is
                    // PROCESSING in any letter case, and no callback fires for other result_pay
                    // values. Every other code, including an empty one, means fail.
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
                // 23016 only shows msg.obj as a toast; no payment callback is made.
                case 23016:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;

            }
        }
    };
}
