/*
 * Static helpers that send the point requests through the shared VolleyHttpUtil instance.
 * getMyPoints is a GET of the points path answered by a callback, and getMyPointsDetail is a GET
 * of the detail path with query parameters answered through a Handler. getDeduction is a POST to
 * the deduct path, offered in Handler and callback forms.
 */
package com.taltarex.mobile.point.biz;

import android.os.Handler;

import com.brinozo.android.http.VolleyHttpUtil;

import java.util.HashMap;

/**
 * 我的积分DataSource
 *
 */
public class MyPointBiz {
    /**
     * Code passed with the Handler in getMyPointsDetail; DEDUCTION plays the same part for the
     * Handler form of getDeduction.
     */
    public static final int POINTS_DETAIL=111;
    public static final int DEDUCTION=222;
    private static final String GET_POINTS="/points/app/orange/service/v1.0.0/points/app/points";
    private static final String GET_POINTS_DETAIL="/points/app/orange/service/v1.0.0/points/app/points/detail";

    private static final String GET_DEDUCTION="/points/app/orange/service/v1.0.0/points/api/points/_deduct";



    /**
     * 查询积分
     * @param callBack
     */
    public static void getMyPoints(VolleyHttpUtil.ResponseCallBack callBack){
        VolleyHttpUtil.getInstance().getWithCallback(GET_POINTS,callBack);
    }

    /**
     * 查询积分流水
     * @param handler
     */
    public static void getMyPointsDetail(HashMap<String,String> ParamsMap, Handler handler){
        VolleyHttpUtil.getInstance().getWithHandler(GET_POINTS_DETAIL, handler, POINTS_DETAIL, ParamsMap);
    }


    /**
     * 兑换积分
     * @param paramsMap
     * @param handler
     */
    public static void getDeduction(HashMap<String,Object> paramsMap, Handler handler){
        VolleyHttpUtil.getInstance().postWithHandler(GET_DEDUCTION,paramsMap,handler,DEDUCTION);
    }
    /**
     * Same POST as the Handler form above, but the result goes to a callback and no code is passed
     * along.
     */
    public static void getDeduction(HashMap<String,Object> paramsMap,VolleyHttpUtil.ResponseCallBack callBack){
        VolleyHttpUtil.getInstance().postWithCallback(GET_DEDUCTION,paramsMap,callBack);
    }
}
