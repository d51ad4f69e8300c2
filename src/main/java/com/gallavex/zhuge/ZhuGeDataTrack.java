/*
 * Adapts IDataTrack to ZhugeSDK. initContent stores the context and starts the SDK. track and
 * identify then convert their property maps to a JSONObject and pass them to the SDK with that
 * stored context, which is null until initContent runs.
 */
package com.gallavex.zhuge;

import android.content.Context;

import com.brinozo.taltarex.mobile.R;
import com.gallavex.inc.IDataTrack;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 诸葛IO 数据收集
 */
public class ZhuGeDataTrack implements IDataTrack {
    private Context mContext = null;
    private boolean isDebugSDK=true;

    @Override
    public void initContent(Context context) {
        this.mContext = context;
        if (isDebug(context)) {
            /*打开开发者模式*/
            ZhugeSDK.getInstance().openDebug();
            /*打开日志*/
            ZhugeSDK.getInstance().openLog();
        }
        // 初始化zhuge sdk
        ZhugeSDK.getInstance().init(mContext);
    }

    private boolean isDebug(Context context) {
        // Debug mode and SDK logging turn on only when this resource text parses as "true",
        // ignoring case; any other text means off.
        String isDebug=context.getResources().getString(R.string.isDebug);
        return Boolean.parseBoolean(isDebug);
    }

    @Override
    public void track(String event, Map<String, Object> content) {
        ZhugeSDK.getInstance().track(mContext, event, map2JOb(content));
    }

    @Override
    public void identify(String ui_cuid, Map<String, Object> map) {
        ZhugeSDK.getInstance().identify(mContext, ui_cuid, map2JOb(map));
    }

    private JSONObject map2JOb(Map<String, Object> content) {
        JSONObject jo = new JSONObject();
        try {
            // Any exception ends the copy silently, so a null map or a rejected value yields only
            // the entries copied so far, possibly an empty object.
            Iterator<Map.Entry<String, Object>> it = content.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                Object obj = entry.getValue();
                jo.put(entry.getKey(), obj);
            }
        } catch (Exception e) {
        }
        return jo;
    }
}
