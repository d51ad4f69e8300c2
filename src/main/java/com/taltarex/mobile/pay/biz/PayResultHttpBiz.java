/*
 * Static network calls for the payment result screen: a GET that asks whether a source type has a
 * lottery, and a PUT that records the paid amount for an event collection.
 */
package com.taltarex.mobile.pay.biz;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;

import java.util.HashMap;

/**
 * 用于支付结果页面所有网络请求
 */
public class PayResultHttpBiz {
    /**获取是否可以参加抽奖*/
    public static void getHasLottery(String sourceType, VolleyHttpUtil.ResponseCallBack callback){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sourceType", sourceType);
        VolleyHttpUtil.getInstance().getWithCallback("/lottery/app/lottery/event/lottert/list", map, callback);
    }
    /**
     * 添加活动收集记录
     */
    public static void addEventCollectionRecord(String sourceType, String money, VolleyHttpUtil.ResponseCallBack callback){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sourceType", sourceType);//抽奖编码
        // One leading ¥ is stripped, so "¥12.50" is sent as "12.50"; blank values and values
        // without the sign are sent unchanged.
        map.put("money", !StringUtil.isBlank(money) && money.startsWith("¥") ? money.substring(1) : money);//支付金额
        VolleyHttpUtil.getInstance().putWithCallback("/lottery/app/eventCollection/addEventCollectionRecord", map, callback);
    }
}
