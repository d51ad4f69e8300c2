// Billing stand-in for the WeChat SDK (WeChat and its payments cannot be had here; every payment
// answers unpaid): WeChat's answer; type 5 is a payment.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type, int errCode, String errStr) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getType() {
        return type;
    }
}
