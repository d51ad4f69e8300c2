/*
 * Handles JPush broadcasts: when a notification arrives it reports a lablePushPop tracking event
 * with the notification's title, and when one is opened it builds the target URL from the "uri"
 * extra, reports a click event and opens it on the main screen in a new task. Custom messages are
 * read but not acted on. Both tracking events start from the host and path given by getDataTrack.
 */
package com.mirelor.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.common.jump.CommonJumper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.gallavex.DataTrack;
import com.taltarex.mobile.main.biz.NetworkImageHolderView;

import java.util.HashMap;
import java.util.Map;

public class JpushReceiver extends BroadcastReceiver {
    final String MODULE_NAME = "/pushPop";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Broadcasts without extras are ignored.
        if (bundle != null) {
            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
                    .equals(intent.getAction())) {//接受推送内容
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                // If the extras JSON yields no map, the arrival is not tracked.
                Map<String, Object> map = JSONHelper.jsonToMap(extras);
                if (map == null) {
                    return;
                }

                //DataTrack Report lablePushPop
                Map<String, Object> datamap = new HashMap<String, Object>();
                datamap.putAll(getDataTrack());
                // A missing title is tracked as the string "null".
                datamap.put("pushPopName", String.valueOf(map.get("title")));
                DataTrack.reciveTack("lablePushPop", datamap);
            }
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                // The message and extras are read but discarded, so custom messages have no
                // effect.
                bundle.getString(JPushInterface.EXTRA_MESSAGE);
                bundle.getString(JPushInterface.EXTRA_EXTRA);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

                // When the extras do not parse, opening the notification does nothing, not even
                // the jump.
                Map<String, Object> map = JSONHelper.jsonToMap(extras);

                if(map != null ){
                    // A missing "uri" becomes the string "null", which counts as blank.
                    String webViewUrl = String.valueOf(map.get("uri"));

                    // Relative or blank URLs skip the title step and are passed on as they are.
                    if (!StringUtil.isBlank(webViewUrl)) {
                        Uri uri = Uri.parse(webViewUrl);

                        // 绝对地址且有标题时拼接标题
                        if (!uri.isRelative() && !StringUtil.isBlank(title)) {
                            webViewUrl = NetworkImageHolderView.getURL(webViewUrl, title);
                        }
                    }

                    Map<String, Object> datamap= new HashMap<String,Object>();
                    datamap.putAll(getDataTrack());
                    datamap.put("UI_ELMT", "lablePushPop");
                    datamap.put("pushPopName", String.valueOf(map.get("title")));
                    // The URL goes to tracking and to the jump unchanged, even when it is blank or
                    // the string "null".
                    DataTrack.clickUrlTrack(webViewUrl, datamap);

                    //打开H5
                    CommonJumper.jumpToMainWithNewTask(context, webViewUrl);

                }
            }
        }
    }


    /**
     * 推送埋点的公共参数
     *
     * @return 包含 UI_HOST 和 UI_PATH 的参数表
     */
    public Map<String, Object> getDataTrack() {
        // A new map on each call, so callers can add their own keys without affecting other
        // events.
        Map<String, Object> map = new HashMap<>();
        map.put("UI_HOST", "taltarex");
        map.put("UI_PATH", MODULE_NAME);
        return map;
    }

}
