// Stand-in for the Zhuge analytics SDK (its collection service cannot be had here): events are not
// sent.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public class ZhugeSDK {
    private static final ZhugeSDK instance = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return instance;
    }

    public void openDebug() {
    }

    public void openLog() {
    }

    public void init(Context context) {
    }

    public void codelessInit(Context context, boolean debug) {
    }

    public void track(Context context, String event, JSONObject properties) {
    }

    public void identify(Context context, String userId, JSONObject properties) {
    }

    public void flush(Context context) {
    }
}
