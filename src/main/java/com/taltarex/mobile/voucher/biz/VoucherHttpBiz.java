/*
 * Sends the voucher HTTP requests through the VolleyHttpUtil singleton and parses two of their
 * responses. Listing is a GET whose result is delivered to a Handler, while the usable-voucher,
 * best-voucher and delete calls pass maps and report through a ResponseCallBack. The three
 * getVoucherHighestPriceListWith* methods each build a buyInfo list of maps and funnel into one
 * private sender. That sender cancels any pending best-voucher request under a shared tag before
 * posting, and cancelVoucherHighestPriceList cancels by the same tag. handleVoucherList and
 * handleVoucherHighestPriceList turn a successful JSON response into a list of maps.
 */
package com.taltarex.mobile.voucher.biz;

import android.os.Handler;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.confirmOrder.entity.MerchantInfo;
import com.taltarex.mobile.util.JsonReponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * http 操作helper
 */

public class VoucherHttpBiz {
    /**
     * These codes are sent as the "type" field of the usable-voucher and best-voucher requests.
     */
    public static final int TYPE_GOOD = 1;//商品
    public static final int TYPE_REPAIR = 2;//维修
    public static final int TYPE_WASH_CAR = 3;//洗车
    public static final int TYPE_PROPERTY = 5;//物业费



    /**
     * 获取抵用券列表
     */
    public static void getMyList(int pageNo, int pageSize, Handler handler) {
        // The page number goes out as pageIndex and the size as pageSize; the response is
        // delivered to the given Handler rather than to a callback.
        String _URL = "/coupon/app/taltarex/service/sysCoupon/app/";

        HashMap<String, String> urlMap = new HashMap<>();
        urlMap.put("pageIndex", String.valueOf(pageNo));
        urlMap.put("pageSize", String.valueOf(pageSize));

        // 0 为 GET 请求
        VolleyHttpUtil.getInstance().getWithHandler(_URL, handler, 0, urlMap);
    }


    //--------------------------[START]查询可使用的抵用券接口------------------------------------------


    /**
     * 按商家查询可使用的抵用券
     */
    public static void getVoucherListWithMerchant(int type, String merID, String totalCost, VolleyHttpUtil.ResponseCallBack callBack) {
        // Passes goodID as null, so only type, totalCost and merID (when non-null) are sent.
        getVoucherList(type, merID, totalCost, null, callBack);
    }

    /**
     * 查询可使用的抵用券接口
     *
     * @param type      1:商品;2:报修;3:洗车;5:物业费
     * @param merID     商家ID(非商品或服务类需填)
     * @param totalCost 总费用(非商品或服务类需填)
     * @param goodID    商品ID(商品或服务类需填)
     */
    public static void getVoucherList(int type, String merID, String totalCost, String goodID, VolleyHttpUtil.ResponseCallBack callback) {
        // type is always sent, while goodID, totalCost and merID are each added only when
        // non-null, so a null leaves that key out of the body entirely instead of sending a null
        // value.
        HashMap<String, Object> map = new HashMap();
        String _URL = "/coupon/app/taltarex/service/sysCoupon/usable";
        map.put("type", type);
        if (goodID != null) {
            map.put("goodID", goodID);
        }
        if (totalCost != null) {
            map.put("totalCost", totalCost);
        }
        if (merID != null) {
            map.put("merID", merID);
        }
        VolleyHttpUtil.getInstance().postWithCallback(_URL, map, callback);
    }

    /**
     * 处理查询可使用的抵用券接口 民生用
     *
     * @return 抵用券没有 为null
     */
    public static List<Map<String, Object>> handleVoucherList(JSONObject response, FatherAdapter adapter) {
        // Returns null when isSuccess rejects the response, so callers must null-check; on success
        // the list is built by JsonReponseHandler with the adapter passed through.
        List<Map<String, Object>> list = null;
        if (OrangeErrorHandler.getInstance().isSuccess(response)) {
            list = JsonReponseHandler.getListFromJson(response.toString(), adapter, null);
        }
        return list;
    }


    /**
     * 请求可使用的最优抵用券列表(必须传Multiple数据类型)
     *
     * @param type   抵用券类型,见TYPE_*常量
     */
    public static void getVoucherHighestPriceListWithGood(String merID, String goodID, String money, int type, VolleyHttpUtil.ResponseCallBack callback) {
        // Builds a single-entry buyInfo in which merID, money and goodID are put even when null.
        List<Map<String, Object>> merList = new ArrayList<Map<String, Object>>();
        Map map = new HashMap();
        map.put("merID", merID);
        map.put("money", money);
        map.put("goodID", goodID);
        merList.add(map);
        getVoucherHighestPriceList(merList, type, callback);
    }

    /**
     * 民生 服务支付的时候 获取请求可使用的最优抵用券列表
     */
    public static void getVoucherHighestPriceListWithService(String totalCost, int type, VolleyHttpUtil.ResponseCallBack callback) {
        // Only money is sent here, with no merID or goodID.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        Map map = new HashMap();
        map.put("money", totalCost);
        list.add(map);
        getVoucherHighestPriceList(list, type, callback);
    }

    /**
     * 请求可使用的最优抵用券列表(必须传Multiple数据类型)
     */
    public static void getVoucherHighestPriceListWithMerchant(List<MerchantInfo> merchantInfoList, int type, VolleyHttpUtil.ResponseCallBack callback) {
        List<Map<String, Object>> merList = new ArrayList<Map<String, Object>>();

        // Adds one buyInfo entry per merchant, in list order: merID is skipped when null, while
        // goodID and the merchant's single total price are always put.
        for (int i = 0; i < merchantInfoList.size(); i++) {
            Map map = new HashMap();
            MerchantInfo mi = merchantInfoList.get(i);
            String merID = mi.getMerID();
            String goodID = mi.getGoodsID();
            if (merID != null) {
                map.put("merID", merID);
            }
            map.put("goodID", goodID);
            map.put("money", mi.getSingleTotalPrice());
            merList.add(map);
        }
        getVoucherHighestPriceList(merList, type, callback);
    }


    /**
     * @param buyInfo  只传整个分组的数据,切勿传数组
     * @param type     抵用券类型,见TYPE_*常量
     */
    private static void getVoucherHighestPriceList(List<Map<String, Object>> buyInfo, int type, VolleyHttpUtil.ResponseCallBack callback) {
        final String TAG_VOUCHER_HIGHEST = "TAG_VOUCHER_HIGHEST";
        // Cancelling first means any older best-voucher request still pending under this tag is
        // dropped when a new one is posted.
        VolleyHttpUtil.getInstance().cancel(TAG_VOUCHER_HIGHEST);
        String _URL = "/coupon/app/taltarex/service/sysCoupon/usefullList";

        HashMap<String, Object> mapVoucher = new HashMap<>();
        mapVoucher.put("type", type);//类型
        mapVoucher.put("buyInfo", buyInfo);
        VolleyHttpUtil.getInstance().postWithCallbackWithTag(_URL, mapVoucher, callback, TAG_VOUCHER_HIGHEST);
    }

    public static void cancelVoucherHighestPriceList() {
        // This tag string must match the one in getVoucherHighestPriceList, or nothing is
        // cancelled.
        final String TAG_VOUCHER_HIGHEST = "TAG_VOUCHER_HIGHEST";
        VolleyHttpUtil.getInstance().cancel(TAG_VOUCHER_HIGHEST);
    }

    /**
     * 处理请求可使用的最优抵用券
     *
     * @return 返回参数列表
     */
    public static List<Map<String, Object>> handleVoucherHighestPriceList(JSONObject response) {
        // Unlike handleVoucherList, a failed response yields an empty list, not null; on success
        // the list comes from OrangeDataHandler's page-entity parser with a List of maps as the
        // type token.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (OrangeErrorHandler.getInstance().isSuccess(response)) {
            list = OrangeDataHandler.getListFromJsonWithPageEntity(response, new TypeToken<List<Map<String, Object>>>() {
            }.getType(), null, null);
        }

        return list;
    }


    //--------------------------[END]查询可使用的抵用券接口------------------------------------------
    //----------------删除抵用券----------------------------------

    public static void deleteVoucher(String voucherID, VolleyHttpUtil.ResponseCallBack callback) {
        // Deletion goes to the taltarex_api base path, not /coupon, with the ID sent as
        // "sysCouponID".
        final String URL_VOUCHER = "/taltarex_api/app/taltarex/service/v2.0.0/sysCoupon";
        HashMap<String, String> map = new HashMap<>();
        map.put("sysCouponID", voucherID);
        VolleyHttpUtil.getInstance().delWithCallback(URL_VOUCHER, map, callback);
    }


}
