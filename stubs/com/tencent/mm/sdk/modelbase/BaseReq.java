// Billing stand-in for the WeChat SDK (WeChat and its payments cannot be had here; every payment
// answers unpaid): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    public String transaction;
}
