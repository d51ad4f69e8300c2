/*
 * Callers pick a method and either a ResponseCallBack or a Handler with a message code. Every
 * variant funnels into send, which builds the address, query and body, copies the headers and
 * queues a JsonObjectRequest. initVolleyHttpUtil must run before the first request, since send
 * adds to the queue it creates. Both listeners pass the answer to deliver, which fills the
 * callback and/or posts a message.
 */
package com.brinozo.android.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brinozo.android.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared Volley queue for the app's JSON requests. Keys of a map written as "{name}" fill the
 * same placeholder in the path; the other keys of a url map go into the query, those of a json map
 * into the body. Every answer reaches the caller on the main thread with its errCode, or with
 * HttpUtil.ERROR and 6011 when the request failed.
 */
public class VolleyHttpUtil {

    /**
     * A nested subtype of the package's ResponseCallBack; these request methods take only this
     * type and call handleResponse with the answer and its errCode.
     */
    public interface ResponseCallBack extends com.brinozo.android.http.ResponseCallBack {
    }

    private static VolleyHttpUtil instance;
    /**
     * Null until initVolleyHttpUtil runs; later calls keep the first queue.
     */
    private RequestQueue queue;
    /**
     * Empty by default, in which case URLHelper.getURL returns the request path unchanged.
     */
    private String serverURL = "";
    /**
     * Shared default headers, starting with app=android; send copies them per request, so a later
     * setHeader does not touch requests already queued.
     */
    private final HashMap<String, String> header = new HashMap<>();
    private boolean isDebug;
    private boolean isHeaderDebug;

    private VolleyHttpUtil() {
        header.put("app", "android");
    }

    public static synchronized VolleyHttpUtil getInstance() {
        if (instance == null) {
            instance = new VolleyHttpUtil();
        }
        return instance;
    }

    public void initVolleyHttpUtil(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public void setHeader(String key, String value) {
        // Null keys or values are ignored; a repeated key replaces the earlier value.
        if (key != null && value != null) {
            header.put(key, value);
        }
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setHeaderDebug(boolean isHeaderDebug) {
        this.isHeaderDebug = isHeaderDebug;
    }

    public void getWithCallback(String url, ResponseCallBack callBack) {
        send(Request.Method.GET, url, null, null, callBack, null, 0, null);
    }

    public void getWithCallback(String url, Map<String, ?> urlMap, ResponseCallBack callBack) {
        send(Request.Method.GET, url, urlMap, null, callBack, null, 0, null);
    }

    public void getWithCallback(String url, Map<String, ?> urlMap, ResponseCallBack callBack, String tag) {
        send(Request.Method.GET, url, urlMap, null, callBack, null, 0, tag);
    }

    public void getWithCallbackWithTag(String url, ResponseCallBack callBack, String tag) {
        send(Request.Method.GET, url, null, null, callBack, null, 0, tag);
    }

    public void getWithHandler(String url, Handler handler, int what) {
        send(Request.Method.GET, url, null, null, null, handler, what, null);
    }

    public void getWithHandler(String url, Handler handler, int what, Map<String, ?> urlMap) {
        send(Request.Method.GET, url, urlMap, null, null, handler, what, null);
    }

    public void postWithCallback(String url, Map<String, ?> jsonMap, ResponseCallBack callBack) {
        // The same map serves as url map and json map. Placeholder keys fill the path and the rest
        // go only into the body, because send compares the two maps by identity.
        send(Request.Method.POST, url, jsonMap, jsonMap, callBack, null, 0, null);
    }

    public void postWithCallback(String url, Map<String, ?> urlMap, Map<String, ?> jsonMap, ResponseCallBack callBack) {
        // With two distinct maps, urlMap's plain keys form the query and jsonMap's plain keys form
        // the body.
        send(Request.Method.POST, url, urlMap, jsonMap, callBack, null, 0, null);
    }

    public void postWithCallbackWithTag(String url, Map<String, ?> jsonMap, ResponseCallBack callBack, String tag) {
        send(Request.Method.POST, url, jsonMap, jsonMap, callBack, null, 0, tag);
    }

    public void postWithHandler(String url, Map<String, ?> jsonMap, Handler handler, int what) {
        send(Request.Method.POST, url, jsonMap, jsonMap, null, handler, what, null);
    }

    public void putWithCallback(String url, Map<String, ?> jsonMap, ResponseCallBack callBack) {
        send(Request.Method.PUT, url, jsonMap, jsonMap, callBack, null, 0, null);
    }

    public void putWithHandler(String url, Map<String, ?> jsonMap, Handler handler, int what, Map<String, ?> urlMap) {
        // Without a url map, the json map fills only placeholders, as in the other single-map
        // calls.
        send(Request.Method.PUT, url, urlMap == null ? jsonMap : urlMap, jsonMap, null, handler, what, null);
    }

    public void delWithCallback(String url, Map<String, ?> urlMap, ResponseCallBack callBack) {
        // No json map is passed, so a DELETE carries no body.
        send(Request.Method.DELETE, url, urlMap, null, callBack, null, 0, null);
    }

    public void cancel(String tag) {
        // Only requests queued with this exact tag are cancelled; untagged requests stay.
        if (queue != null && tag != null) {
            queue.cancelAll(tag);
        }
    }

    public void cancelAll() {
        if (queue != null) {
            // The filter accepts every request, so tagged and untagged ones are cancelled alike.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    /**
     * With a url map, its placeholder keys fill the path and the rest form the query (a json map
     * given as url map too only fills placeholders). Placeholder keys never go into the body.
     */
    private void send(int method, String url, Map<String, ?> urlMap, Map<String, ?> jsonMap,
                      final ResponseCallBack callBack, final Handler handler, final int what, String tag) {
        String uri = URLHelper.getURL(serverURL, url);
        StringBuilder query = new StringBuilder();
        if (urlMap != null) {
            for (Map.Entry<String, ?> entry : urlMap.entrySet()) {
                String key = entry.getKey();
                if (key.contains("{") || key.contains("}")) {
                    // URLEncoder writes spaces as '+', which a path reads literally, so they
                    // become %20: {id} with "a b" turns /item/{id} into /item/a%20b.
                    uri = uri.replace(key, encode(entry.getValue()).replace("+", "%20"));
                } else if (urlMap != jsonMap) {
                    // Keys go in as given and only values are encoded; a null value becomes the
                    // text null.
                    query.append(query.length() == 0 ? "" : "&").append(key).append("=").append(encode(entry.getValue()));
                }
            }
        }
        if (query.length() > 0) {
            uri += uri.indexOf('?') < 0 ? "?" : (uri.endsWith("?") || uri.endsWith("&") ? "" : "&");
            uri += query;
        }
        JSONObject body = null;
        if (jsonMap != null) {
            Map<String, Object> bodyMap = new HashMap<>();
            for (Map.Entry<String, ?> entry : jsonMap.entrySet()) {
                // Placeholder keys are left out of the body. A body that fails to parse becomes an
                // empty object, and with no json map the body stays null.
                if (!entry.getKey().contains("{") && !entry.getKey().contains("}")) {
                    bodyMap.put(entry.getKey(), entry.getValue());
                }
            }
            try {
                body = new JSONObject(JSONHelper.Map2Json(bodyMap));
            } catch (JSONException e) {
                body = new JSONObject();
            }
        }
        if (isDebug) {
            Log.e(VolleyHttpUtil.class.getSimpleName(), "url = " + uri + " , body = " + body);
        }
        // Copied now, so getHeaders returns this snapshot however the shared map changes
        // afterwards.
        final Map<String, String> headers = new HashMap<>(header);
        if (isHeaderDebug) {
            Log.e(VolleyHttpUtil.class.getSimpleName(), "header = " + headers);
        }
        JsonObjectRequest request = new JsonObjectRequest(method, uri, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (isDebug) {
                            Log.e(VolleyHttpUtil.class.getSimpleName(), "response = " + response);
                        }
                        deliver(response, callBack, handler, what);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isDebug) {
                            Log.e(VolleyHttpUtil.class.getSimpleName(), "error = " + error);
                        }
                        JSONObject response;
                        try {
                            // A failure is turned into an object shaped like a server answer, so
                            // callers read its errCode the usual way; if HttpUtil.ERROR does not
                            // parse, an empty object gives UNKNOWN.
                            response = new JSONObject(HttpUtil.ERROR);
                        } catch (JSONException e) {
                            response = new JSONObject();
                        }
                        deliver(response, callBack, handler, what);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        // Volley's response cache is off, so each request goes to the network.
        request.setShouldCache(false);
        if (tag != null) {
            request.setTag(tag);
        }
        queue.add(request);
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private void deliver(JSONObject response, ResponseCallBack callBack, Handler handler, int what) {
        // Both a callback and a handler may be served; the message carries only the answer as obj,
        // so its receiver reads the errCode itself.
        if (callBack != null) {
            callBack.handleResponse(response, OrangeErrorHandler.getErrCode(response));
        }
        if (handler != null) {
            handler.obtainMessage(what, response).sendToTarget();
        }
    }
}
