// Billing stand-in for the LianLian secure payer (its payment service cannot be had here): every
// payment answers unpaid, as a JSON result with ret_code "1006" (cancelled) sent to the handler.
package com.mirelor.zenbevio.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {
    public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
        Message msg = handler.obtainMessage(what, "{\"ret_code\":\"1006\",\"ret_msg\":\"支付未完成\"}");
        handler.sendMessage(msg);
        return true;
    }
}
