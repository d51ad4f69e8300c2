/*
 * Builds the three arena server requests and sends them through VolleyHttpUtil, passing each path
 * template with a map keyed by its placeholder text, such as {gameID}. Init and event are POSTs
 * with a JSON body; rank is a GET. Every response goes straight to the caller's callback.
 */
package com.taltarex.arenasdk.biz;

import com.brinozo.android.http.VolleyHttpUtil;

import java.util.HashMap;

public class ArenaBiz {

    /**
     * Prefixed to every path when a request is built, so an overwrite by Arena.initialize affects
     * all later calls.
     */
    public static String HOST = "http://10.168.7.1:8088";

    private static final String URL_INIT = "/arena/app/game/{gameID}/init";

    private static final String URL_EVENT = "/arena/app/room/{roomID}/event";

    private static final String URL_RANK = "/arena/app/game/{gameID}/rank";

    public static void httpInit(String gameID, VolleyHttpUtil.ResponseCallBack callback) {
        String url = HOST + URL_INIT;
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("{gameID}", gameID);
        HashMap<String, Object> jsonParamsMap = new HashMap<>();
        VolleyHttpUtil.getInstance().postWithCallback(url, urlParamsMap, jsonParamsMap, callback);
    }

    public static void httpEvent(String data, String roomID, VolleyHttpUtil.ResponseCallBack callback) {
        String url = HOST + URL_EVENT;
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("{roomID}", roomID);
        HashMap<String, Object> jsonParamsMap = new HashMap<>();
        jsonParamsMap.put("data", data);
        VolleyHttpUtil.getInstance().postWithCallback(url, urlParamsMap, jsonParamsMap, callback);
    }

    public static void httpRank(String gameID, String pageNum, String pageSize, VolleyHttpUtil.ResponseCallBack callback) {
        String url = HOST + URL_RANK;
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("{gameID}", gameID);
        // pageNum and pageSize share the placeholder map but match no placeholder in the rank
        // template.
        urlParamsMap.put("pageNum", pageNum);
        urlParamsMap.put("pageSize", pageSize);
        VolleyHttpUtil.getInstance().getWithCallback(url, urlParamsMap, callback);
    }

}
