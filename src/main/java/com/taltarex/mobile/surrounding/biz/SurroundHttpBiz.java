/*
 * Sends the requests for nearby merchants, merchant categories and goods, and turns their JSON
 * answers into lists for display. Merchant and category lists go out through VolleyHttpUtil with a
 * caller's callback and come back through the matching handle method. Goods go out either by
 * callback or, through getGoodList, as a JSONRequest given a Handler; both send the stored
 * community and district IDs. The goods answer is a map whose "pageEntity" lists categories with
 * "catName", "count" and "goods", read as a category index, a flat goods list, or rows of two.
 */
package com.taltarex.mobile.surrounding.biz;

import android.os.Handler;
import android.util.Log;

import com.common.sp.CommSp2;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.surrounding.entity.MerchantEntity;
import com.taltarex.mobile.surrounding.entity.MerchantTypeEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SurroundHttpBiz {

    private final static String URL_MERCHANT_LIST = "/merchant_api/app/merchant/service/merchant/taltarexApp/list";
    private final static String URL_MERCHANT_CLASSIFY_LIST = "/merchant_api/app/message/service/sysIndustryConfig/app/list/";
    private final static String URL_CIRCUMTESO_HOTGOODS_LIST = "/goods_api/app/goods/service/goodsInfo/getPerimeterGoods";

    /**
     * Page index and size are sent as decimal strings; orderBy and industryConfigID are put into
     * the map as given, even when null.
     */
    public static void getMerchantList(int pageIndex, int pageSize, String orderBy, String industryConfigID, VolleyHttpUtil.ResponseCallBack responeCallBack) {

        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex)); // 页索引
        params.put("pageSize", String.valueOf(pageSize)); // 分页大小
        params.put("orderBy", orderBy); // DESC
        params.put("industryConfigID", industryConfigID); // 配置信息ID
        VolleyHttpUtil.getInstance().getWithCallback(URL_MERCHANT_LIST, params, responeCallBack);
    }

    /**
     * Reads "total" as text and parses it. A null object, a missing key or a non-numeric value
     * each leaves 0; for example, "12" gives 12 and "12a" gives 0.
     */
    public static int getDataTotal(JSONObject json) {
        int total = 0;
        if (json != null) {
            try {
                String strTotal = json.getString("total");
                if (strTotal != null) {
                    try{
                        total = Integer.parseInt(strTotal);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Returns null unless OrangeErrorHandler reports success, so callers must check. The Gson
     * TypeToken keeps the generic element type for deserializing.
     */
    public static List<MerchantEntity> handleMerchantList(JSONObject response, int errCode) {
        List<MerchantEntity> list = null;
        if (OrangeErrorHandler.getInstance().isSuccess(response)) {
            Type type = new TypeToken<List<MerchantEntity>>() {
            }.getType();

            list = OrangeDataHandler.getListFromJsonWithPageEntity(response, type, null, null);
        }
        return list;
    }

    /*
     * 商家分类列表
     */
    public static void getMerchantTypeList(VolleyHttpUtil.ResponseCallBack responeCallBack) {

        VolleyHttpUtil.getInstance().getWithCallback(URL_MERCHANT_CLASSIFY_LIST, responeCallBack);
    }

    /**
     * Works like handleMerchantList, with MerchantTypeEntity as the element type.
     */
    public static List<MerchantTypeEntity> handleMerchantTypeList(JSONObject response, int errCode) {
        List<MerchantTypeEntity> list = null;
        if (OrangeErrorHandler.getInstance().isSuccess(response)) {
            Type type = new TypeToken<List<MerchantTypeEntity>>() {
            }.getType();

            list = OrangeDataHandler.getListFromJsonWithPageEntity(response, type, null, null);
        }
        return list;
    }

    /**
     * When this is not a refresh, message -2 goes to the handler first. The query map is wrapped
     * with the path under "url" and the caller's what code under "wat", then handed to a GET
     * JSONRequest on HttpUtil.ACTION_URI.
     */
    public static void getGoodList(boolean isReflsh, int pageIndex, int pageSize, String merchantID, Handler handler, int what) {
        if(!isReflsh){
            if(handler != null)handler.sendEmptyMessage(-2);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("comID", CommSp2.getCommID());
        params.put("districtID", CommSp2.getDistrictID());
        // merchantID is left out when blank.
        if(!StringUtil.isBlank(merchantID))
            params.put("merchantID", merchantID);

        Map<String,Object> param = new HashMap<>();
        param.put("map",params);
        param.put("url",URL_CIRCUMTESO_HOTGOODS_LIST);
        param.put("wat",what);
        new JSONRequest(JSONRequest.GET, param, handler, HttpUtil.ACTION_URI);
    }

    /**
     * Sends the same query as getGoodList through VolleyHttpUtil, without the preliminary handler
     * message.
     */
    public static void requestGoodsList(String merchantID, VolleyHttpUtil.ResponseCallBack responseCallBack) {

        HashMap<String, String> params = new HashMap<>();

        params.put("comID",CommSp2.getCommID());
        params.put("districtID", CommSp2.getDistrictID());

        if(!StringUtil.isBlank(merchantID))
            params.put("merchantID" ,merchantID);

        VolleyHttpUtil.getInstance().getWithCallback(URL_CIRCUMTESO_HOTGOODS_LIST, params, responseCallBack);
    }

    /**
     * A missing "total" becomes the text "null", which fails to parse and leaves 0. The raw text
     * is logged at error level.
     */
    public static int getGoodListTotal(Object obj) {
        int total = 0;
        Map<String, Object> map = JSONHelper.jsonToMap(String.valueOf(obj));
        if (map != null) {
            String strTotal = String.valueOf(map.get("total"));

            try{
                total = Integer.parseInt(strTotal);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Log.e(SurroundHttpBiz.class.getSimpleName(), "total="+strTotal);
        }
        return total;
    }

    /**
     * Builds the category index: one entry per category holding its name and the position of its
     * first item in getGoodListRight's flat list. Example: counts 3, 2 and 4 give offsets 0, 3 and
     * 5.
     */
    public static List<Map<String, String>> getGoodListLeft(Object obj) {
        Map<String, Object> map = JSONHelper.jsonToMap(String.valueOf(obj));
        List<Map<String, String>> listMap = null;
        int goodsOffset=0;
        if (map != null) {

            List<Map<String, Object>> listmap = (List<Map<String, Object>>) map
                    .get("pageEntity");

            listMap = new ArrayList<>();
            for(Map<String, Object> category : listmap){
                Map<String, String> categoryEntry = new HashMap<>();
                categoryEntry.put("catName", category.get("catName").toString());
                // 该分类第一件商品在商品总列表中的位置
                categoryEntry.put("count", ""+goodsOffset);
                listMap.add(categoryEntry);
                // The offset is advanced after the entry is stored, so each category records the
                // sum of the counts before it.
                goodsOffset += Integer.parseInt("" + category.get("count").toString());
            }
        }
        return listMap;
    }

    /**
     * Flattens every category's goods into one list in category order, tagging each goods map with
     * "key" so neighbouring categories differ.
     */
    public static List<Map<String, Object>> getGoodListRight(Object obj) {
        Map<String, Object> map = JSONHelper.jsonToMap(String.valueOf(obj));
        List<Map<String, Object>> listMap = null;
        String mapKey = "B";

        if (map != null) {

            List<Map<String, Object>> listmap = (List<Map<String, Object>>) map
                    .get("pageEntity");

            listMap = new ArrayList<>();
            for(Map<String, Object> maa : listmap){
                List<Map<String, Object>> goodsList = (List<Map<String, Object>>) maa.get("goods");

                // The key flips before each category. Starting from "B", the first category gets
                // "A", the second "B" and the third "A" again.
                if(mapKey.equals("A"))
                    mapKey = "B";
                else
                    mapKey = "A";

                for(Map<String, Object> mrl : goodsList){
                    // The parsed goods map itself is modified and added, not a copy.
                    mrl.put("key", mapKey);
                    listMap.add(mrl);
                }
            }
        }
        return listMap;
    }

    public static List<List<Map<String, Object>>> handleGoodList(Object obj) {
        Map<String, Object> map = JSONHelper.jsonToMap(String.valueOf(obj));
        List<List<Map<String, Object>>> listMap = null;
        if (map != null) {

            List<Map<String, Object>> listmap = (List<Map<String, Object>>) map.get("pageEntity");
            listMap = dismanting(listmap);
        }
        return listMap;
    }

    /**
     * Splits the list into consecutive pairs; an odd-length list ends with a one-item row. Five
     * items give [0,1], [2,3], [4]. Empty input gives an empty result, and null gives null.
     */
    private static List<List<Map<String, Object>>> dismanting(List<Map<String, Object>> listmap) {
        if(listmap != null){

            List<Map<String, Object>> list = new ArrayList<>();
            List<List<Map<String, Object>>> listMap = new ArrayList<>();

            for(int i=0; i< listmap.size(); i++){

                list.add(listmap.get(i));
                if(i%2 > 0){
                    listMap.add(list);
                    list = new ArrayList<>();
                }

                // Only a last item at an even index is left unpaired, so it is added as a row of
                // its own.
                if(i == listmap.size()-1 && i%2 == 0)
                    listMap.add(list);
            }
            return listMap;
        }
        return null;
    }

}
