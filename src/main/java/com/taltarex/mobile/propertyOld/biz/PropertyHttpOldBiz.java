/*
 * Static helpers for the property fee endpoints. Each request method builds a parameter map and
 * issues a GET through VolleyHttpUtil with the caller's callback. The matching handle method turns
 * the JSON reply into a map only when OrangeErrorHandler reports success, and returns null
 * otherwise.
 */
package com.taltarex.mobile.propertyOld.biz;

import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.JSONHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 物业缴费前台接口类
public class PropertyHttpOldBiz {
    // 1、获取最新的账单
    public static void getLastOrder(String commID, String apartmentID, VolleyHttpUtil.ResponseCallBack responseCallBack) {
        HashMap<String, String> urlMap = new HashMap<>();
        urlMap.put("commID", commID);
        urlMap.put("apartmentID", apartmentID);
        // The type is always sent as "1" for this request.
        urlMap.put("type", "1");
        VolleyHttpUtil.getInstance().getWithCallback("/propfeecenter/app/propfeeapp/feeDetail", urlMap, responseCallBack);
    }

    /**
     * Returns the whole reply as a map, so callers read top-level keys such as "tip" and
     * "pageEntity". It returns null when the reply is not a success.
     */
    public static Map<String, Object> handleLastOrder(JSONObject response) {
        Map<String, Object> result = null;
        if (OrangeErrorHandler.getInstance().isSuccess(response)) {
            result = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(response));
        }
        return result;
    }

    // 2、获取账单详情
    public static void getPropertyBillDetail(String orderID, VolleyHttpUtil.ResponseCallBack responseCallBack) {
        HashMap<String, String> urlMap = new HashMap<>();
        // The key is spelled exactly like the {orderID} placeholder in the path below.
        urlMap.put("{orderID}", orderID);
        VolleyHttpUtil.getInstance().getWithCallback("/PropMngmComp/app/orange/PropMngmComp/service/v1.0.0/pmfeeOrder/{orderID}", urlMap, responseCallBack);
    }

    /**
     * Returns only the "entity" sub-map of a successful reply. The result is null on failure or
     * when that key is absent.
     */
    public static Map<String, Object> handlePropertyBillDetail(JSONObject response) {
        Map<String, Object> data = null;
        if (OrangeErrorHandler.getInstance().isSuccess(response)) {
            HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(response));
            if (map != null) {
                data = (HashMap<String, Object>) map.get("entity");
            }
        }
        return data;
    }
}
