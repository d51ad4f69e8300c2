/*
 * Receives a response as a JSONObject together with the caller's int code wat.
 */
package com.brinozo.android.http;

import org.json.JSONObject;

public interface ResponseCallBack {
    /**
     * handler线程
     */
    void handleResponse(JSONObject t, int wat);
}
