/*
 * Exposes methods to web pages as a JavaScript bridge for an Arena service. Each method passes the
 * page's callback function name, seqID and payload to the Arena singleton. When Arena finishes,
 * sendFunction builds a javascript: URL that calls the named function with the seqID and result,
 * and posts it through the inherited mHandler. arenaInit also sends the user's access token,
 * community ID and app version name.
 */
package com.taltarex.mobile.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.brinozo.android.util.SystemInfoUtil;
import com.taltarex.arenasdk.main.Arena;
import com.taltarex.arenasdk.main.EventCallback;
import com.taltarex.mobile.util.LogE;

public class ArenaJs extends CommonJs {
    private Context mContext;


    public ArenaJs(Activity context) {
        super(context);
        mContext = context;
    }


    @Override
    @JavascriptInterface
    public void arenaInit(final String functionName, final String seqID, String gameID) {
        Arena.getInstance().init(functionName, seqID, gameID, UserSp.getAccessToken(), CommSp2.getCommID(), SystemInfoUtil.getVersionName(mContext), new EventCallback() {
            @Override
            public void onFinish(String functionName, String seqID, String result) {
                sendFunction(functionName, seqID, result);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void arenaEvent(String functionName, String seqID, String json) {
        Arena.getInstance().event(functionName, seqID, json, new EventCallback() {
            @Override
            public void onFinish(String functionName, String seqID, String result) {
                sendFunction(functionName, seqID, result);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void arenaRank(String functionName, String seqID, String json) {
        Arena.getInstance().rank(functionName, seqID, json, new EventCallback() {
            @Override
            public void onFinish(String functionName, String seqID, String result) {
                sendFunction(functionName, seqID, result);
            }
        });
    }

    private void sendFunction(String functionName, String seqID, String result) {
        // Nothing is posted unless checkHandler() returns true.
        if(checkHandler()){
            LogE.E("result = " + result);
            // escape the result so it stays inside the single-quoted JS string literal
            String safeResult = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            String js = "javascript:" + functionName + "('" + seqID + "','" + safeResult + "')";
            mHandler.send(WebWhat.SEND_FUNCTION_JSON2, js);
        }
    }
}
