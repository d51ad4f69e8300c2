// Billing stand-in for the WeChat SDK (WeChat and its payments cannot be had here; every payment
// answers unpaid). A payment request opens the app's wxapi.WXPayEntryActivity with the answer "user
// cancelled" (errCode -2), as WeChat would hand it back; handleIntent gives that answer to the
// handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String TYPE = "wxapi_stand_in_type";
    private static final String CODE = "wxapi_stand_in_errcode";
    private static final int PAY = 5;
    private static final int USER_CANCEL = -2;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(TYPE, PAY).putExtra(CODE, USER_CANCEL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(TYPE, 0), intent.getIntExtra(CODE, USER_CANCEL), null));
                return true;
            }
        };
    }
}
