/*
 * A shared instance turns a URL template and a parameter map into an HTTP GET, POST, PUT or DELETE
 * and runs it on a three-thread pool. Map keys containing braces are substituted into the URL path
 * by assemblyRestUrl. The remaining keys become an encoded query string through assemblyUrl for
 * ACTION_URI and for delete; for ACTION_JSON the map goes to JSONHelper.Map2Json instead. Each
 * request builds a JsonHttpServlet from serverURL joined with the URI and the shared header map.
 * It then calls the ICallBack from the worker thread, with either the response text and the
 * caller's wat or the ERROR text and 500. Header, server URL and debug flags are instance state
 * that every later request uses, so they must be set before the requests that depend on them.
 */
package com.brinozo.android.http;

import android.os.Handler;
import android.util.Log;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.core.HttpConnStatus;
import com.brinozo.android.core.IHttpServlet;
import com.brinozo.android.core.JsonHttpServlet;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public class HttpUtil {
    /**
     * These choose how get, post and put send the map: ACTION_URI appends it as a query string,
     * ACTION_JSON serializes it into a body, and ACTION_XML sends neither, so only the path
     * placeholders from the map are used.
     */
    public static final int ACTION_URI                      = 0x00;//url 形式
    public static final int ACTION_JSON                     = 0x01;//json模式
    public static final int ACTION_XML                      = 0x02;//xml模式
    /**
     * Created by the first getHttp call and returned by every later one, so all callers share its
     * header, server URL and debug flags.
     */
    public static       HttpUtil hu                         = null;
    /**
     * Handed to the callback in place of the response body whenever the status is not 200,
     * together with the code HTTP_INTERNAL_ERROR (500) instead of the caller's wat.
     */
    public static final String ERROR = "{\"errCode\": 6011,\"errInfo\": \"网络连接失败\"}";
    private              String Tag                         = null;
    private              boolean isDebug                    = false;
    /**
     * Sent with every request; setHeader(HashMap) swaps the whole map, so the defaults from
     * initHeader are lost unless the new map contains them.
     */
    private              HashMap<String, String> header     = new HashMap<>();
    private              String serverURL                   = "";
    /**
     * At most three requests run at the same time; further submissions wait in the pool's queue.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    private boolean isHeaderDebug;


    private HttpUtil() {
        initHeader();
    }

    public static HttpUtil getHttp() {
        if (hu == null) {
            hu = new HttpUtil();
        }
        return hu;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setHeaderDebug(boolean isHeaderDebug) {
        this.isHeaderDebug = isHeaderDebug;
    }

    private void initHeader() {
        // The null check lets setHeader(String, String) rebuild the map after setHeader(HashMap)
        // was given null.
        if (header == null) {
            header = new HashMap<>();
        }
        // put overwrites existing keys, so running this again restores the three defaults over any
        // values set for the same keys.
        header.put("charset", "utf-8");
        header.put("Content-Type", "application/json");
        header.put("app", "android");
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public void setHeader(String key, String value) {
        if (header == null) {
            initHeader();
        }
        // A null key or value is skipped, so a later call with a null token keeps whatever token
        // was set before.
        if (key != null && value != null) {
            header.put(key, value);
        }
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public void get(String url, Map<String, Object> map, int wat, Handler handler, ICallBack callBack) throws Exception {
        get(url, map, wat, handler, callBack, ACTION_URI);
    }

    public void get(String url, Map<String, Object> map, int wat, Handler handler, ICallBack callBack, int action) throws Exception {
        // Placeholder keys are substituted first so the query lands on a finished path: url
        // "user/{id}" with map {"{id}": 5, "page": 2} gives "user/5", assemblyUrl yields "page=2",
        // and since there is no "?" the result is "user/5?page=2".
        String uri = assemblyRestUrl(url, map);//组装rest节点
        switch (action) {
            case ACTION_URI:
                String parame = assemblyUrl(map);
                // "?" is added when the url has none, "&" when it already has a query, and only when
                // there is at least one parameter.
                if (parame != null && !"".equals(parame)) {
                    if (uri.indexOf("?") == -1) {
                        uri += "?";
                    } else if (!uri.endsWith("?") && !uri.endsWith("&")) {
                        uri += "&";
                    }
                }
                // With no parameters parame is "", so the URI is left unchanged.
                uri += parame;
                break;
            case ACTION_JSON:
                break;
            case ACTION_XML:
                break;
        }
        // Only ACTION_JSON turns the map into a body for the GET; the other actions pass null.
        http2Get(uri, wat, action == ACTION_JSON ? JSONHelper.Map2Json(map) : null, callBack, handler);
    }

    /**
     * Without an action the map goes as a JSON body.
     */
    public void post(String url, Map<String, Object> map, int wat, Handler handler, ICallBack callBack) throws Exception {
        post(url, map, wat, handler, callBack, ACTION_JSON);
    }

    /**
     * The older form: the access token goes into the header, the tag names the caller.
     */
    public void get(String url, Map<String, Object> map, String accessToken, String tag, int wat, Handler handler, ICallBack callBack, int action) throws Exception {
        // Both are stored on the shared instance, so the token header stays on every later
        // request, whichever overload makes it.
        Tag = tag;
        setHeader("accessToken", accessToken);
        get(url, map, wat, handler, callBack, action);
    }

    public void post(String url, Map<String, Object> map, String accessToken, String tag, int wat, Handler handler, ICallBack callBack, int action) throws Exception {
        Tag = tag;
        setHeader("accessToken", accessToken);
        post(url, map, wat, handler, callBack, action);
    }

    public void post(String url, Map<String, Object> map, int wat, Handler handler, ICallBack callBack, int action) throws Exception {
        String uri = assemblyRestUrl(url, map);
        String post = null;
        switch (action) {
            case ACTION_URI:
                String parame = assemblyUrl(map);
                if (parame != null && !"".equals(parame)) {
                    if (uri.indexOf("?") == -1) {
                        uri += "?";
                    } else if (!uri.endsWith("?") && !uri.endsWith("&")) {
                        uri += "&";
                    }
                }
                uri += assemblyUrl(map);
                break;
            case ACTION_JSON:
                // The whole map goes to Map2Json, placeholder keys included, unlike the
                // query-string branch, which drops them.
                post = JSONHelper.Map2Json(map);
                if (isDebug) {
                    // The log shows the url template as given, before placeholders were replaced.
                    Log.e(HttpUtil.class.getSimpleName(), "url = " + url + " , post param = " + post);
                }
                break;
            case ACTION_XML:
                break;
        }
        http2Post(uri, wat, post, callBack, handler);
    }

    public void put(String url, Map<String, Object> map, int wat, Handler handler, ICallBack callBack, int action) throws Exception {
        String uri = assemblyRestUrl(url, map);
        String put = null;
        switch (action) {
            case ACTION_URI:
                String parame = assemblyUrl(map);
                if (parame != null && !"".equals(parame)) {
                    if (uri.indexOf("?") == -1) {
                        uri += "?";
                    } else if (!uri.endsWith("?") && !uri.endsWith("&")) {
                        uri += "&";
                    }
                }
                uri += assemblyUrl(map);
                break;
            case ACTION_JSON:
                put = JSONHelper.Map2Json(map);
                if (isDebug) {
                    Log.e(HttpUtil.class.getSimpleName(), "url = " + url + " , post param = " + put);
                }
                break;
            case ACTION_XML:
                break;
        }
        http2put(uri, wat, put, callBack, handler);
    }

    /**
     * DELETE always sends the map as a query string and never as a body.
     */
    public void delete(String url, Map<String, Object> map, int wat, Handler handler, ICallBack callBack) throws Exception {
        String uri = assemblyRestUrl(url, map);//组装rest节点
        String parame = assemblyUrl(map);
        if (parame != null && !"".equals(parame)) {
            if (uri.indexOf("?") == -1) {
                uri += "?";
            } else if (!uri.endsWith("?") && !uri.endsWith("&")) {
                uri += "&";
            }
        }
        uri += assemblyUrl(map);
        http2delete(uri, wat, callBack, handler);
    }

    private void http2delete(final String uri, final int wat, final ICallBack callBack, final Handler handler) throws Exception {

        // The request runs on a pool thread, so this method returns before any response arrives
        // and the callback is later called from that thread.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // serverURL, header and the debug flags are read when the task runs, so a
                    // setter called after submission but before the task starts changes this
                    // request.
                    IHttpServlet http = new JsonHttpServlet(URLHelper.getURL(serverURL, uri), header, isDebug, isHeaderDebug);
                    HttpConnStatus hcs = http.delete();
                    // Any status other than 200, including 201 or 204, is reported as ERROR with
                    // code 500 rather than with the server's body.
                    if (hcs.getCode() != HttpURLConnection.HTTP_OK) {
                        callBack.request(ERROR, handler, HttpURLConnection.HTTP_INTERNAL_ERROR);
                    } else {
                        // On 200 the response text and the caller's wat go to the callback, with
                        // the handler passed through for the callback to use.
                        callBack.request(hcs.getDescribe(), handler, wat);
                    }
                } catch (Exception e) {
                    // An exception thrown before the callback is reached is only printed, so the
                    // caller gets no reply at all for that request.
                    e.printStackTrace();
                }
            }
        });
    }

    private void http2put(final String uri, final int wat, final String params, final ICallBack callBack, final Handler handler) throws Exception {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body is the JSON text built in put for ACTION_JSON, or null for the
                    // other actions.
                    IHttpServlet http = new JsonHttpServlet(URLHelper.getURL(serverURL, uri), header, params, isDebug, isHeaderDebug);
                    HttpConnStatus hcs = http.put();
                    if (hcs.getCode() != HttpURLConnection.HTTP_OK) {
                        callBack.request(ERROR, handler, HttpURLConnection.HTTP_INTERNAL_ERROR);
                    } else {
                        callBack.request(hcs.getDescribe(), handler, wat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void http2Get(final String uri, final int wat, final String params, final ICallBack callBack, final Handler handler) throws Exception {
        executorService.submit(new Runnable() {
            public void run() {
                try {
                    IHttpServlet http = new JsonHttpServlet(URLHelper.getURL(serverURL, uri), header, params, isDebug, isHeaderDebug);
                    HttpConnStatus hcs = http.get();
                    if (hcs.getCode() != HttpURLConnection.HTTP_OK) {
                        callBack.request(ERROR, handler, HttpURLConnection.HTTP_INTERNAL_ERROR);
                    } else {
                        callBack.request(hcs.getDescribe(), handler, wat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void http2Post(final String uri, final int wat, final String params, final ICallBack callBack, final Handler handler) throws Exception {
        executorService.submit(new Runnable() {
            public void run() {
                try {
                    IHttpServlet http = new JsonHttpServlet(URLHelper.getURL(serverURL, uri), header, params, isDebug, isHeaderDebug);
                    HttpConnStatus hcs = http.post();
                    if (hcs.getCode() != HttpURLConnection.HTTP_OK) {
                        callBack.request(ERROR, handler, HttpURLConnection.HTTP_INTERNAL_ERROR);

                    } else {
                        callBack.request(hcs.getDescribe(), handler, wat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 组装REST节点
     */
    private String assemblyRestUrl(String url, Map<String, Object> map) {
        // Each key containing "{" or "}" is the full placeholder text, such as "{id}", and every
        // occurrence of it in the URL is replaced by the value's toString(); a null value for such
        // a key throws NullPointerException, and a null map returns the URL unchanged.
        String uri = url;
        if (map != null) {
            Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
            Map.Entry<String, Object> entry;
            while (it.hasNext()) {
                entry = it.next();
                if (entry.getKey().indexOf("{") > -1 || entry.getKey().indexOf("}") > -1) {
                    uri = uri.replace(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return uri;
    }


    /**
     * 组装url
     */
    private String assemblyUrl(Map<String, Object> map) {
        String s = "";
        if (map != null) {
            StringBuffer sb_url = new StringBuffer();
            Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
            Map.Entry<String, Object> entry;
            while (it.hasNext()) {
                entry = it.next();
                // Placeholder keys were already used in the path by assemblyRestUrl, so they are
                // left out of the query.
                if (entry.getKey().indexOf("{") > -1 || entry.getKey().indexOf("}") > -1) {

                    continue;
                }
                // These keys never reach the query string; they are matched exactly as spelled
                // here.
                if (entry.getKey().equals("accesToken") ||
                        entry.getKey().equals("authToken") ||
                        entry.getKey().equals("Tag") ||
                        entry.getKey().equals("Dialog")) {
                    continue;
                }
                // Every pair starts with "&" and only the first one is trimmed afterwards; pair
                // order follows the map's iteration order.
                sb_url.append("&");
                sb_url.append(entry.getKey());
                sb_url.append("=");
                // Values are URL-encoded as text, so a null value becomes the text "null".
                sb_url.append(StringUtil.encode(String.valueOf(entry.getValue())));
            }
            // For two pairs the buffer reads "&a=X&b=Y" with X and Y encoded, and substring(1)
            // drops the leading "&"; an empty buffer is kept as is, since substring(1) on it would
            // throw.
            s = "".equals(sb_url.toString()) ? sb_url.toString() : sb_url.toString().substring(1);
        }
        return s;
    }

    private void Log(String tag, String msg) {
        Log.i(tag, msg);
    }

}
