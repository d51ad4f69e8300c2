/*
 * Deprecated HTTP helper that sends GET, POST, PUT or DELETE through HttpUtil and turns each JSON
 * reply into either a Handler message or a JSONRequestListener callback. Every request is
 * described by a map with the keys url and map (the parameters), plus wat on Handler paths.
 * sendRequest either takes that map ready-made or builds it from separate arguments, then switches
 * on the action constant and calls a private request method. Each request method hands HttpUtil a
 * callback that ends in handlerMessage, which reads errCode and errInfo from the reply, translates
 * the code through errCode and chooses what to deliver.
 */
package com.taltarex.mobile.common.biz;

import android.os.Handler;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class JSONRequest {
    private final String TAG = JSONRequest.class.getSimpleName();
    /**
     * Compared with the wat that HttpUtil passes back, to detect a failed transport. It is also
     * the what or listener code used for every error that has no dedicated code.
     */
    private final int NETWORK_ERROR = 0x1f4;
    private final int LOGIC_ERROR = 0xc9;
    private final int LOGIC_ORDERLY = 0xc8;
    private static JSONRequest request;
    /**
     * Set by the listener constructor, or on the fresh instance that each listener-based
     * sendRequest call creates, so replies go to the listener of that request.
     */
    private JSONRequestListener jsonRequestListener;
    /**
     * Action codes accepted by the constructors and sendRequest. Any other value matches no case,
     * so nothing is sent and no reply ever follows.
     */
    public static final int GET = 0x00;
    public static final int POST = 0x01;
    public static final int PUT = 0x02;
    public static final int DELETE = 0x03;
    /**
     * Read by errCode to load string resources for translated messages. Each instance fetches it
     * when constructed, including the fresh instance made for every listener request.
     */
    public CurryApplication app = CurryApplication.getInstance();
    private JSONRequest() {

    }

    @SuppressWarnings("unchecked")
	@Deprecated
    public JSONRequest(int action, Object obj, Handler handler, int type) {
        // Delegates to the map-based sendRequest, so obj must already be a map holding url, map
        // and wat.
        this.sendRequest(action, obj, handler, type);
    }

    @SuppressWarnings("unchecked")
	@Deprecated
    public JSONRequest(int action, Object obj, JSONRequestListener jsonRequestListener, int type) {
        // Stored before dispatch because the reply callbacks read this field. This constructor
        // keeps the listener on itself instead of creating another instance.
        this.jsonRequestListener = jsonRequestListener;
        // Each request is wrapped so that a setup failure, such as obj not being a map or lacking
        // url, is only printed; no listener call then follows.
        switch (action) {
            case GET:
                try {
                    this.requestGet(obj, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case POST:
                try {
                    this.requestPost(obj, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PUT:
                try {
                    this.requestPut(obj, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE:
                try {
                    this.requestDelete(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lazily creates the shared instance on the first call. The listener overload of sendRequest
     * builds its own instance for replies, so it does not depend on this one.
     */
    public static JSONRequest getInstance() {
        if (request == null)
            request = new JSONRequest();
        return request;
    }

    /**
     * @param obj     map里面的key：url，map该类对象、wat
     */
    public void sendRequest(int action, Object obj, Handler handler, int type) {
        // type is forwarded to the request method and on to HttpUtil as its last argument, except
        // for DELETE, which drops it.
        switch (action) {
            case GET:
                try {
                    this.requestGet(obj, handler, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case POST:
                try {
                    this.requestPost(obj, handler, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PUT:
                try {
                    this.requestPut(obj, handler, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE:
                try {
                    this.requestDelete(obj, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void sendRequest(int action, String url, Object obj, Handler handler, int wat, int type) {
        // Packs the separate arguments into the same url/map/wat map that the other overload
        // expects. On success, wat comes back as the message what.
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("url", url);
        rootMap.put("map", obj);
        rootMap.put("wat", wat);
        switch (action) {
            case GET:
                try {
                    this.requestGet(rootMap, handler, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case POST:
                try {
                    this.requestPost(rootMap, handler, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PUT:
                try {
                    this.requestPut(rootMap, handler, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE:
                try {
                    this.requestDelete(rootMap, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void sendRequest(int action, String url, Object obj, JSONRequestListener jsonRequestListener, int type) {
        JSONRequest target = new JSONRequest();
        target.jsonRequestListener = jsonRequestListener;
        // No wat key is added, because the listener request methods pass 0x00 to HttpUtil
        // themselves.
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("url", url);
        rootMap.put("map", obj);
        switch (action) {
            case GET:
                try {
                    target.requestGet(rootMap, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case POST:
                try {
                    target.requestPost(rootMap, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PUT:
                try {
                    target.requestPut(rootMap, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE:
                try {
                    target.requestDelete(rootMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * get 方式
     */
    @SuppressWarnings("unchecked")
    private void requestGet(Object obj, int action) throws Exception {
        // No wat is read: HttpUtil gets wat 0x00 and a null Handler, and the callback routes the
        // reply through the listener overload of handlerMessage. The int named action here is the
        // caller's type, passed through as HttpUtil's last parameter.
        Map<String, Object> rootMap = (Map<String, Object>) obj;
        Map<String, Object> map = (Map<String, Object>) rootMap.get("map");
        HttpUtil http = HttpUtil.getHttp();
        http.get(rootMap.get("url").toString(), map, 0x00, null, new ICallBack() {
            @Override
            public void request(String buf, Handler handler, int wat) throws Exception {
                handlerMessage(buf, wat);
            }
        }, action);
    }

    @SuppressWarnings("unchecked")
    private void requestGet(Object obj, Handler handler, int action) throws Exception {
        Map<String, Object> rootMap = (Map<String, Object>) obj;
        Map<String, Object> map = (Map<String, Object>) rootMap.get("map");
        // parseInt on toString means the map must hold wat as a number or numeric text. A missing
        // key throws before anything is sent, and the caller's catch only prints it.
        int wat = Integer.parseInt(rootMap.get("wat").toString());
        HttpUtil http = HttpUtil.getHttp();
        // The Handler and wat go to HttpUtil, and the callback works with the values that HttpUtil
        // passes back to it, not with these locals.
        http.get(rootMap.get("url").toString(), map, wat, handler, new ICallBack() {
            @Override
            public void request(String buf, Handler handler, int wat) throws Exception {
                handlerMessage(buf, handler, wat);
            }
        }, action);
    }

    /**
     * POST 方式
     */
    @SuppressWarnings("unchecked")
    private void requestPost(Object obj, int action) throws Exception {
        Map<String, Object> rootMap = (Map<String, Object>) obj;
        Map<String, Object> map = (Map<String, Object>) rootMap.get("map");
        HttpUtil http = HttpUtil.getHttp();
        http.post(rootMap.get("url").toString(), map, 0x00, null, new ICallBack() {
            @Override
            public void request(String buf, Handler handler, int wat) throws Exception {
                handlerMessage(buf, wat);
            }
        }, action);
    }

    @SuppressWarnings("unchecked")
    private void requestPost(Object obj, Handler handler, int action) throws Exception {
        Map<String, Object> rootMap = (Map<String, Object>) obj;
        Map<String, Object> map = (Map<String, Object>) rootMap.get("map");
        int wat = Integer.parseInt(rootMap.get("wat").toString());
        HttpUtil http = HttpUtil.getHttp();
        http.post(rootMap.get("url").toString(), map, wat, handler, new ICallBack() {
            @Override
            public void request(String buf, Handler handler, int wat) throws Exception {
                handlerMessage(buf, handler, wat);
            }
        }, action);
    }

    /**
     * PUT 方式
     */
    @SuppressWarnings("unchecked")
    private void requestPut(Object obj, int action) throws Exception {
        Map<String, Object> rootMap = (Map<String, Object>) obj;
        Map<String, Object> map = (Map<String, Object>) rootMap.get("map");
        HttpUtil http = HttpUtil.getHttp();
        http.put(rootMap.get("url").toString(), map, 0x00, null, new ICallBack() {
            @Override
            public void request(String buf, Handler handler, int wat) throws Exception {
                handlerMessage(buf, wat);
            }
        }, action);
    }

    @SuppressWarnings("unchecked")
    public void requestPut(Object obj, Handler handler, int action) throws Exception {
        Map<String, Object> rootMap = (Map<String, Object>) obj;
        Map<String, Object> map = (Map<String, Object>) rootMap.get("map");
        int wat = Integer.parseInt(rootMap.get("wat").toString());
        HttpUtil http = HttpUtil.getHttp();
        http.put(rootMap.get("url").toString(), map, wat, handler, new ICallBack() {
            @Override
            public void request(String buf, Handler handler, int wat) throws Exception {
                handlerMessage(buf, handler, wat);
            }
        }, action);
    }

    /**
     * 删除 方式
     */
    @SuppressWarnings("unchecked")
    private void requestDelete(Object obj) throws Exception {
        Map<String, Object> rootMap = (Map<String, Object>) obj;
        Map<String, Object> map = (Map<String, Object>) rootMap.get("map");
        HttpUtil http = HttpUtil.getHttp();
        // HttpUtil.delete takes no type argument, so the caller's type has no effect on DELETE
        // requests.
        http.delete(rootMap.get("url").toString(), map, 0x00, null, new ICallBack() {
            @Override
            public void request(String buf, Handler handler, int wat) throws Exception {
                handlerMessage(buf, wat);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void requestDelete(Object obj, Handler handler) throws Exception {
        Map<String, Object> rootMap = (Map<String, Object>) obj;
        Map<String, Object> map = (Map<String, Object>) rootMap.get("map");
        int wat = Integer.parseInt(rootMap.get("wat").toString());
        HttpUtil http = HttpUtil.getHttp();
        http.delete(rootMap.get("url").toString(), map, wat, handler, new ICallBack() {
            @Override
            public void request(String buf, Handler handler, int wat) throws Exception {
                handlerMessage(buf, handler, wat);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void handlerMessage(String buf, int wat) {
        // When wat equals NETWORK_ERROR the transport failed and buf is not parsed; the listener
        // instead gets NETWORK_ERROR with a fixed unstable-connection message.
        if (wat != NETWORK_ERROR) {
            Map<String, Object> map = JSONHelper.jsonToMap(buf);
            // Concatenating with an empty string turns a missing errCode into the text null, which
            // parseInt rejects. A missing errInfo fails on toString. Either exception leaves this
            // method before the listener is called.
            int errCode = Integer.parseInt(map.get("errCode") + "");
            String errInfo = map.get("errInfo").toString();
            // The translated text is computed for every code, even 0, but only the generic nonzero
            // branch below delivers it.
            String context = this.errCode(errCode, errInfo);
            // Codes 2001 and 1011 both reach the listener as 1011 with the raw reply, not the
            // translated text. Any other nonzero code arrives as NETWORK_ERROR with the translated
            // text; for example, errCode 10055 gives the fixed nickname-exists message. Code 0
            // passes the raw reply with code 0.
            if (errCode == 2001 || errCode == 1011) {
                this.jsonRequestListener.request(1011, buf);
            } else {
                if (errCode != 0) {
                    this.jsonRequestListener.request(NETWORK_ERROR, context);
                } else {
                    this.jsonRequestListener.request(errCode, buf);
                }
            }
        } else {
            this.jsonRequestListener.request(NETWORK_ERROR, "网络连接不稳定");
        }
    }

    /**
     * 通过HANDLER来通知UI线程
     */
    private void handlerMessage(String buf, Handler handler, int wat) {
        // Same parsing and failure rules as the listener overload. Here, though, errors go out as
        // Handler messages, and for each listed code the what is the code itself.
        if (wat != NETWORK_ERROR) {
            Map<String, Object> map = JSONHelper.jsonToMap(buf);
            int errCode = Integer.parseInt("" + map.get("errCode"));
            String errInfo = map.get("errInfo").toString();
            String context = this.errCode(errCode, errInfo);
            // Both 2001 and 1011 become what 1011, but the object is the translated text. For 2001
            // that is the code_1011 resource; 1011 has no case in errCode, so it carries the
            // server's errInfo.
            if (errCode == 2001 || errCode == 1011) {
                handler.obtainMessage(1011, context).sendToTarget();
            } else if (errCode == 65) {
                handler.obtainMessage(65, context).sendToTarget();
            } else if (errCode == 99) {
                handler.obtainMessage(99, context).sendToTarget();
            } else if (errCode == 1001) {
                handler.obtainMessage(1001, context).sendToTarget();
            } else if (errCode == 15001) {
                handler.obtainMessage(15001, context).sendToTarget();
            } else if (errCode == 23001) {
                handler.obtainMessage(23001, context).sendToTarget();
            } else if (errCode == 23002) {
                handler.obtainMessage(23002, context).sendToTarget();
            } else if (errCode == 13004) {
                handler.obtainMessage(13004, context).sendToTarget();
            } else if (errCode == 23016) {
                handler.obtainMessage(23016, context).sendToTarget();
            } else if (errCode == 1003) {
                handler.obtainMessage(1003, context).sendToTarget();
            } else if (errCode == 66002) {
                handler.obtainMessage(66002, context).sendToTarget();
            } else if (errCode != 0) {
                handler.obtainMessage(NETWORK_ERROR, context).sendToTarget();
            } else {
                // Success uses the caller's wat as what, with the raw JSON as the object. Callers
                // should therefore pick wat values different from NETWORK_ERROR and the codes
                // above, so that success can be told apart from errors.
                handler.obtainMessage(wat, buf).sendToTarget();
            }
        } else {
            handler.obtainMessage(NETWORK_ERROR, "网络连接不稳定").sendToTarget();
        }
    }

    /**
     * Maps a server code to display text. Some cases read string resources through app, some
     * return fixed text, and 1001 plus every unlisted code return errInfo unchanged. Code 2001
     * reads the code_1011 resource.
     */
    private String errCode(int errCode, String errInfo) {
        String context;
        switch (errCode) {
            case 2://密码不能为空
                context = "密码不能为空";
                break;
            case 99://对不起，服务器开小差了，请稍后再试...
                context = "对不起，服务器开小差了，请稍后再试...";
                break;
            case 2001:
                context = app.getResources().getString(R.string.code_1011);
                break;
            case 1003:
                context = app.getResources().getString(R.string.code_1003);
                break;
            case 1001:
                context = errInfo;
                break;
            case 65:
                context = app.getResources().getString(R.string.code_65);
                break;
            case 0:
                context = app.getResources().getString(R.string.code_0);
                break;
            case 6011://默认错误
                context = app.getResources().getString(R.string.code_default);
                break;
            case 10023:
                context = app.getResources().getString(R.string.code_10023);
                break;
            case 10001:
                context = app.getResources().getString(R.string.code_10001);
                break;
            case 10032:
                context = app.getResources().getString(R.string.code_10032);
                break;
            case 10033:
                context = app.getResources().getString(R.string.code_10033);
                break;
            case 10034:
                context = app.getResources().getString(R.string.code_10034);
                break;
            case 10035:
                context = app.getResources().getString(R.string.code_10035);
                break;
            case 10036:
                context = app.getResources().getString(R.string.code_10036);
                break;
            case 10055:
                context = "存在的用户昵称";
                break;
            case 10025:
                context = "您已用此手机验证过";
                break;
            case 10026:
                context = "您的新手机号码已经存在！";
                break;
            case 13004:
                context = app.getResources().getString(R.string.code_13004);
                break;
            case 15001:
                context = app.getResources().getString(R.string.code_15001);
                break;
            case 23001:
                context = app.getResources().getString(R.string.code_23001);
                break;
            case 23002:
                context = app.getResources().getString(R.string.code_23002);
                break;
            case 23016:
                context = app.getResources().getString(R.string.code_23016);
                break;
            case 40003:
                context = app.getResources().getString(R.string.code_40003);
                break;
            case 66002:
                context = app.getResources().getString(R.string.code_66002);
                break;
            default:
                context = errInfo;
                break;
        }
        return context;
    }

    /**
     * The first argument is a result code, not the caller's wat: either 0 or 1011 with the raw
     * JSON, or NETWORK_ERROR with a message.
     */
    public interface JSONRequestListener {
        void request(int wat, String buf);
    }
}
