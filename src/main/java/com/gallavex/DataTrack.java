/*
 * Collects click, browse and message-received events, turns each into a property map and forwards
 * it to one analytics backend chosen by initTrack. Until initTrack installs a backend, every track
 * and identify call is silently dropped. The public entry points take raw fields, a JSON string, a
 * URL query or a map. All of them end in the four-argument track, which builds the event name.
 * Several entry points share the static dataMap, so properties can carry over from one call to the
 * next.
 */
package com.gallavex;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.SystemInfoUtil;
import com.gallavex.inc.IDataTrack;
import com.gallavex.zhuge.ZhuGeDataTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * 电商客户端埋点基础通用入口
 */
public class DataTrack {

    public final static String APP_NAME = "taltarex";
    /**
     * Key that produce maps to ZhuGeDataTrack; any other value leaves tracking disabled.
     */
    public final static String ZHUGE = "zhuge";

    /**
     * 用户行为事件类型
     */
    /*点击*/
    private final static String ON_CLICK = "evtCLICK";
    /*浏览*/
    private final static String BROWSE = "evtBROWSE";
    /**
     * 接收系统消息
     */
    private final static String RECIVE = "evtRECIVE";


    static IDataTrack iDataTrack = null;
    /**
     * The merging methods add into whatever this already holds, so keys from an earlier event stay
     * until overwritten. DataTrackJson and browseTrack(Map) replace it outright.
     */
    private static Map<String, Object> dataMap = null;

    /**
     * 初始化方法
     *
     * @param context
     * @param appName 数据采集选择，如 {@link #ZHUGE}
     */
    public static void initTrack(Context context, String appName) {
        // Only the first call that yields a backend chooses it; later calls keep that backend but
        // still rerun initContent with the new context.
        if (iDataTrack == null) {
            iDataTrack = produce(appName);
        }
        if (version == null)
            version = SystemInfoUtil.getVersionName(context);
        if (iDataTrack != null)
            iDataTrack.initContent(context);
    }


    /**
     * 通过URL方式统计
     *
     * @param url
     * @param content
     */
    public static void clickUrlTrack(String url, Map<String, Object> content) {
        Uri uri = Uri.parse(url);
        if (dataMap == null)
            dataMap = new HashMap<String, Object>();
        if (content != null) {
            dataMap.putAll(content);
        }

        // Query values are written after content, so on a key clash the URL wins; a query with
        // UI_PATH=home and UI_ELMT=buy yields the event "home#buy evtCLICK".
        for (String name : uri.getQueryParameterNames()) {
            dataMap.put(name, uri.getQueryParameter(name));
        }
        track(String.valueOf(dataMap.get("UI_PATH")), "#" + dataMap.get("UI_ELMT"), ON_CLICK, dataMap);
    }

    /**
     * 点击事件埋点
     *
     * @param UI_HOST
     * @param UI_PATH
     * @param UI_ELMT
     */
    public static void clickTrack(String UI_HOST, String UI_PATH, String UI_ELMT) {
        // Uses a fresh map, so nothing carries over from earlier events, and UI_ELMT gets no '#'
        // prefix, unlike the other click paths.
        Map<String, Object> map = new HashMap<>();
        map.put("UI_HOST", UI_HOST);
        map.put("UI_PATH", UI_PATH);
        map.put("UI_ELMT", UI_ELMT);
        track(UI_PATH, UI_ELMT, ON_CLICK, map);
    }

    /**
     * 消息接收到统计方法
     *
     * @param msg
     * @param map
     */
    public static void reciveTack(String msg, Map<String, Object> map) {
        if (dataMap == null)
            dataMap = new HashMap<String, Object>();
        dataMap.putAll(map);
        // The message becomes UI_ELMT, so the event name is UI_PATH + "#" + msg + " evtRECIVE";
        // map must be non-null for putAll.
        dataMap.put("UI_ELMT", msg);
        track(dataMap, RECIVE);
    }

    /**
     * 点击{@link #ON_CLICK}事件采集Json封装格式----->必须为UI_PATH UI_ELMT UI_HOST
     *
     * @param onclickJson
     */
    public static void clickTrack(String onclickJson) {
        DataTrackJson(ON_CLICK, onclickJson);
    }

    /**
     * Parses the JSON into dataMap and logs instead of tracking when the parse returns null, which
     * also resets dataMap for later merges. Types other than ON_CLICK and BROWSE are ignored.
     */
    public static void DataTrackJson(String type, String json) {
        dataMap = JSONHelper.jsonToMap(json);
        if (dataMap == null) {
            Log.i("DataTrack", "采集数据不合法");
        } else {
            switch (type) {
                case ON_CLICK:
                    track(String.valueOf(dataMap.get("UI_PATH")), "#" + dataMap.get("UI_ELMT"), ON_CLICK, dataMap);
                    break;
                case BROWSE:
                    track(String.valueOf(dataMap.get("UI_PATH")), "", BROWSE, dataMap);
                    break;
            }
        }
    }

    /**
     * 浏览事件采集{@link #BROWSE}JSon封装格式
     *
     * @param browseyJson
     */
    public static void browseTrack(String browseyJson) {
        DataTrackJson(BROWSE, browseyJson);
    }

    /**
     * 点击{@link #ON_CLICK}事件采集,content参数上一个页面额外带过来的数据
     *
     * @param content
     */
    public static void clickTrack(String ui_elmt, Map<String, Object> content) {
        // Relies on a UI_PATH supplied by content or left in dataMap by an earlier event; without
        // one the path is the text "null".
        if (dataMap == null)
            dataMap = new HashMap<String, Object>();
        if (content != null) {
            dataMap.putAll(content);
        }
        dataMap.put("UI_ELMT", ui_elmt);
        track(dataMap, ON_CLICK);
    }

    /**
     * 浏览事件采集{@link #BROWSE} ,map参数上一个页面额外带过来的数据
     *
     * @param map
     */
    public static void browseTrack(Map<String, Object> map) {
        // Keeps the caller's own map as dataMap, so later merging calls write into that same
        // object.
        dataMap = map;
        track(map, BROWSE);
    }

    /**
     * 浏览事件采集
     *
     * @param content
     */
    public static void browseTrack(String UI_HOST, String UI_PATH, Map<String, String> content) {
        Map<String, Object> map = new HashMap<>();
        map.put("UI_HOST", UI_HOST);
        map.put("UI_PATH", UI_PATH);
        if (content != null) {
            map.putAll(content);
        }
        track(UI_PATH, "", BROWSE, map);
    }

    private static void track(Map<String, Object> map, String type) {
        if (map == null) {
            Log.i("DataTrack", "采集数据不合法，map=null");
        } else {
            // Only ON_CLICK, BROWSE and RECIVE are forwarded. Any other type is dropped without a log.
            switch (type) {
                case ON_CLICK:
                    track(String.valueOf(map.get("UI_PATH")), "#" + map.get("UI_ELMT"), ON_CLICK, map);
                    break;
                case RECIVE:
                    track(String.valueOf(map.get("UI_PATH")), "#" + map.get("UI_ELMT"), RECIVE, map);
                    break;
                case BROWSE:
                    track(String.valueOf(map.get("UI_PATH")), "", BROWSE, map);
                    break;
            }
        }
    }

    /**
     * 发起统计跟踪
     *
     * @param path    页面路径
     * @param element 触发点
     * @param type    触发事件
     * @param content 页面埋点参数
     */
    private static void track(String path, String element, String type, Map<String, Object> content) {
        // Event name is path + element + " " + type, e.g. "home", "#buy" and evtCLICK give
        // "home#buy evtCLICK"; missing map values arrive here as "null".
        if (iDataTrack != null) {
            iDataTrack.track(path + element + " " + type, content);
        }
    }

    private static String version = null;

    /**
     * Version stays null in the profile if initTrack has not run yet.
     */
    public static void identify() {
        /*完善客户身份*/
        Map<String, Object> map = new HashMap<>();
        map.put("name", UserSp.getNickname());
        map.put("phone", UserSp.getRegPhone());
        map.put("currentComm", CommSp2.getCommName());
        map.put("isIA", UserSp.hasCertInCurrentComm() ? "已认证" : "未认证");  //是否认证当前小区
        map.put("userIdentity", UserSp.getIdentity());
        map.put("city", UserSp.getCity());
        map.put("version", version);
        identify(UserSp.getLoginID(), map);
    }

    private static void identify(String userid, Map<String, Object> map) {
        if (iDataTrack != null) {
            iDataTrack.identify(userid, map);
        }
    }

    /**
     * 工厂生成IDataTrack工具类
     *
     * @param whatClass which ourClass you want
     * @param <T>       <T extends IDataTrack>
     * @return IDataTrack
     */
    public static <T> T produce(String whatClass) {
        if (ZHUGE.equals(whatClass)) {
            return (T) new ZhuGeDataTrack();
        } else {
            return null;
        }
    }
}
