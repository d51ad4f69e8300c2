/*
 * Wraps the car-wash HTTP calls and the parsing of their replies. Request methods pass a path and
 * a parameter map to the shared VolleyHttpUtil instance and return at once. The result arrives
 * later through the ResponseCallBack the caller supplies. The static handle methods take the
 * JSONObject from such a response, check it with OrangeErrorHandler and convert it with
 * OrangeDataHandler. When the check fails they return an empty value instead of null. Two private
 * helpers build URL strings from parameter maps, and isNullOrEmpty is a standalone string check.
 */
package com.taltarex.mobile.washcar.biz;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.http.VolleyHttpUtil.ResponseCallBack;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.washcar.entity.WashCarChooseEntity;
import com.taltarex.mobile.washcar.entity.WashCarDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * @ClassName: WashCarBiz
 * @Description: 洗车
 *
 */
public class WashCarBiz {

    /**
     * Single shared instance, created lazily by getInstance; the class holds no other fields, so
     * callers share only this reference.
     */
    private static WashCarBiz washCar = null;

    public static WashCarBiz getInstance() {
        // Created on the first call and reused by every later call.
        if (washCar == null) {
            washCar = new WashCarBiz();
        }
        return washCar;
    }

    /**
     * 洗车套餐选择项
     */
    public void getWashCarChoose(HashMap<String, String> params,
                                 ResponseCallBack responseCallBack) {
        // GET with query params; the request is asynchronous, so nothing is returned here and
        // results come only through responseCallBack.
        VolleyHttpUtil.getInstance()
                .getWithCallback(
                        "/goods/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicleGoods/cleanVehicleGoods",
                        params, responseCallBack);
    }

    public static List<WashCarChooseEntity> handleWashCarChoose(
            JSONObject jsonObject, int total) {
        // Starts as an empty list so that a failed response yields an empty result, never null.
        List<WashCarChooseEntity> list = new ArrayList<WashCarChooseEntity>();
        if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
            // On success the list is replaced by the parsed page data; the TypeToken supplies the
            // element type because generic List types are erased at runtime, and both extra
            // arguments are passed as null.
            list = OrangeDataHandler
                    .getListFromJsonWithPageEntity(
                            jsonObject,
                            new TypeToken<List<WashCarChooseEntity>>() {
                            }.getType(), null, null);
        }
        return list;
    }

    /**
     * 提交洗车订单
     */
    public void addWashCarOrder(HashMap<String, Object> params,
                                ResponseCallBack responseCallBack) {
        // POST with an Object-valued map, so params may hold non-string values, unlike the GET
        // lookups.
        VolleyHttpUtil
                .getInstance()
                .postWithCallback(
                        "/carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/add",
                        params, responseCallBack);
    }

    /**
     * 洗车详情
     */
    public void getWashCarDetail(HashMap<String, String> params,
                                 ResponseCallBack responseCallBack) {
        // The path keeps the literal {orderID} segment; this method does not substitute it before
        // handing the path to VolleyHttpUtil.
        VolleyHttpUtil
                .getInstance()
                .getWithCallback(
                        "/carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/carOrders/{orderID}",
                        params, responseCallBack);
    }

    public static WashCarDetailEntity handleWashCarDetail(
            JSONObject jsonObject, int total) {
        // A default entity means failure returns an object whose reference fields are null and
        // whose long and int fields are 0, never a null reference.
        WashCarDetailEntity entity = new WashCarDetailEntity();
        if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
            entity = (WashCarDetailEntity) OrangeDataHandler.getBeanWithEntity(
                    jsonObject, WashCarDetailEntity.class);
        }
        return entity;
    }

    /**
     * @param jsonObject
     * @param total
     * @return 洗车详情操作记录
     */
    public static List<Map<String, Object>> handleWashCarDetailFollow(
            JSONObject jsonObject, int total) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
            // Same paging parse as handleWashCarChoose, but each record stays a raw key-value map
            // instead of a typed entity.
            list = OrangeDataHandler.getListFromJsonWithPageEntity(jsonObject,
                    new TypeToken<List<Map<String, Object>>>() {
                    }.getType(), null, null);
        }
        return list;
    }

    /**
     * 状态修改(取消订单，用户确认收货，完成订单评价)
     */
    public void putChangeWashCarStatus(HashMap<String, Object> params,
                                       ResponseCallBack responseCallBack) {
        // Uses a different path prefix from the other order calls; the status change to apply is
        // carried entirely in params.
        VolleyHttpUtil
                .getInstance()
                .putWithCallback(
                        "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/status/edit",
                        params, responseCallBack);
    }

    /**
     * 订单取消
     */
    public void putCancleWashCarOrder(String orderID,
                                      ResponseCallBack responseCallBack) {
        // Builds the body itself from orderID, so callers pass only the id; remark is always sent,
        // as a blank string.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderID", orderID);
        params.put("remark", "");
        VolleyHttpUtil
                .getInstance()
                .putWithCallback(
                        "/carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/cancelCarOrder",
                        params, responseCallBack);
    }

    /**
     * 我的订单列表
     */
    public void requestCarOrdersList(HashMap<String, String> params,
                                     ResponseCallBack responseCallBack) {
        // GET for the order list; any paging or filter values in params are passed on unchanged.
        VolleyHttpUtil.getInstance().getWithCallback(
                "/carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/carOrders", params,
                responseCallBack);
    }

    /*************************************************************************************************************************
     * 基础方法
     *************************************************************************************************************************/
    /**
     * 判断是否为空
     */
    public static boolean isNullOrEmpty(String str) {
        // Trims before comparing, so "  " gives true and " a " gives false; the null test must
        // come first or trim would throw.
        return (str == null || "".equals(str.trim()));
    }

    /**
     * 用参数值替换URL中的 {占位符}
     */
    private String assemblyRestUrl(String strUrl, Map<String, Object> restParams) {

        // A null map returns strUrl unchanged.
        if (restParams != null) {

            for (Entry<String, Object> entry : restParams.entrySet()) {
                // Only keys containing a brace count as placeholders, and every occurrence of the
                // key text is replaced by the value's toString: key {orderID} with value 42 turns
                // .../carOrders/{orderID} into .../carOrders/42; a null value throws
                // NullPointerException.
                if (entry.getKey().indexOf("{") > -1
                        || entry.getKey().indexOf("}") > -1) {
                    strUrl = strUrl.replace(entry.getKey(), entry.getValue().toString());
                }
            }

        }
        return strUrl;
    }

    /**
     * @param urlParams
     * @return 组装URL参数
     */
    private String assemblyUrl(Map<String, Object> urlParams) {
        String urlParamsViews = "";
        /**组装URL参数*/
        if (urlParams != null) {
            StringBuffer sb_url = new StringBuffer();
            for (Entry<String, Object> entry : urlParams.entrySet()) {
                // Skips brace placeholders, which belong in the path, and the four named keys, so
                // none of them reaches the query string.
                if (entry.getKey().indexOf("{") > -1
                        || entry.getKey().indexOf("}") > -1
                        || entry.getKey().equals("accesToken")
                        || entry.getKey().equals("authToken")
                        || entry.getKey().equals("Tag")
                        || entry.getKey().equals("Dialog")
                        ) {
                    continue;
                }
                // Prints every included key and value to standard output.
                System.out.println("key= " + entry.getKey() + " and value= "
                        + entry.getValue());
                // Each pair is prefixed with &, and the leading one is cut below: {a=1, b=2} gives
                // &a=1&b=2, then a=1&b=2; pair order follows the map's iteration order and values
                // are appended unencoded.
                sb_url.append("&");
                sb_url.append(entry.getKey());
                sb_url.append("=");
                sb_url.append(entry.getValue());
            }
            // An empty buffer is returned as an empty string, because substring(1) on an empty
            // string would throw StringIndexOutOfBoundsException.
            urlParamsViews = "".equals(sb_url.toString()) ? "" : sb_url
                    .toString().substring(1);
        }
        return urlParamsViews;
    }

}
