/*
 * Connects callers to the arena server through a lazily created singleton. The singleton keeps the
 * room ID and encryption key returned by init. Call initialize first to set the host and helper
 * singletons, then init, then event or rank. event encrypts each payload with the stored key and
 * posts it to the stored room. Every operation reports through EventCallback.onFinish with the
 * caller's function name, its sequence ID and a JSON string.
 */
package com.taltarex.arenasdk.main;

import android.content.Context;
import android.util.Log;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.ToastHelper;
import com.taltarex.arenasdk.biz.ArenaBiz;
import com.taltarex.arenasdk.util.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Arena {
    private static Arena arena;

    private String roomID;
    private String crypto;

    public static Arena getInstance() {
        if (arena == null) {
            arena = new Arena();
        }
        return arena;
    }

    private Arena() {
    }

    public void initialize(Context context, String host) {
        // HOST is a shared static, so this host applies to every later ArenaBiz request.
        ArenaBiz.HOST = host;
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(context);
        OrangeErrorHandler.getInstance().initOrangeHttpBiz(context);
        ToastHelper.getInstance().init(context);
    }

    public void init(final String functionName, final String seqID, String gameID,
                     String token, String commID, String version, final EventCallback callback) {

        VolleyHttpUtil.getInstance().setHeader("accessToken", token);
        VolleyHttpUtil.getInstance().setHeader("commID", commID);
        VolleyHttpUtil.getInstance().setHeader("app", "android");
        VolleyHttpUtil.getInstance().setHeader("ver", version);

        ArenaBiz.httpInit(gameID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int statusCode) {
                // crypto and roomID change only on a success response; after a failure, values
                // from an earlier init remain, and a missing key becomes the text "null".
                if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                    Map<String, Object> entityMap = OrangeDataHandler.getMapWithEntity(response);
                    crypto = String.valueOf(entityMap.get("crypto"));
                    roomID = String.valueOf(entityMap.get("roomID"));
                    // the key stays in memory only, it is not passed on to the caller
                    try {
                        JSONObject entity = response.getJSONObject("entity");
                        entity.remove("crypto");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs for success and failure alike; any non-null response, even an error one, is
                // reported as status 200 wrapping its body.
                handleResult(response, callback, functionName, seqID);
            }
        });
    }

    public void event(final String functionName, final String seqID, String params,
                      final EventCallback callback) {
        // params must be JSON with an "event" name and a nested "params" object. The nested object
        // is serialized back to a JSON string, so the encrypted map holds two strings.
        Map<String, Object> map = JSONHelper.jsonToMap(params);
        if (map == null) {
            handleResult(null, callback, functionName, seqID);
        } else {
            String eventName = String.valueOf(map.get("event"));
            Map<String, Object> paramsMap = (Map<String, Object>) map.get("params");
            String paramsJson = JSONHelper.Map2Json(paramsMap);
            Map<String, Object> newMap = new HashMap<>();
            newMap.put("event", eventName);
            newMap.put("params", paramsJson);
            String data = null;
            try {
                // Uses the key from the last successful init; before one, crypto and roomID are
                // still null. If encryption throws, data stays null and the caller gets the 500
                // result with no request sent.
                data = EncryptionUtil.encrypt(crypto, newMap);
                Log.e(Arena.class.getSimpleName(), "data=" + data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data != null) {
                ArenaBiz.httpEvent(data, roomID, new VolleyHttpUtil.ResponseCallBack() {
                    @Override
                    public void handleResponse(JSONObject response, int statusCode) {
                        handleResult(response, callback, functionName, seqID);
                    }
                });
            } else {
                handleResult(null, callback, functionName, seqID);
            }
        }
    }

    public void rank(final String functionName, final String seqID, String params,
                     final EventCallback callback) {
        // Null params send the request with empty gameID, pageNum and pageSize. Unparsable params
        // return the 500 result and send nothing. The page number is read from the key pageIdex.
        String gameID = "", pageNum = "", pageSize = "";
        if (params != null) {
            Map<String, Object> map = JSONHelper.jsonToMap(params);
            if (map == null) {
                handleResult(null, callback, functionName, seqID);
                return;
            }
            gameID = String.valueOf(map.get("gameID"));
            pageNum = String.valueOf(map.get("pageIdex"));
            pageSize = String.valueOf(map.get("pageSize"));
        }


        ArenaBiz.httpRank(gameID, pageNum, pageSize, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int statusCode) {
                handleResult(response, callback, functionName, seqID);
            }
        });
    }

    private void handleResult(JSONObject response, EventCallback callback, String functionName, String seqID) {
        if (response != null) {
            // A response {"a":1} is delivered as {"StatusCode":"200","info":"ok","body":{"a":1}};
            // a null response gives StatusCode "500" with no body.
            callback.onFinish(functionName, seqID, "{\"StatusCode\":\"" + 200 + "\",\"info\":\"ok\",\"body\":" + response.toString() + "}");
        } else {
            callback.onFinish(functionName, seqID, "{\"StatusCode\":\"" + 500 + "\",\"info\":\" 服务器内部错误 !\"}");
        }
    }

}
