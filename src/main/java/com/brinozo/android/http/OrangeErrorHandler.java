/*
 * Every instance check (isSuccess, getHttpErrorCode) passes the answer through handle. Handle
 * reads the code with the static getErrCode, logs it in debug mode and runs the login-expired
 * steps. The toasts need the context that initOrangeHttpBiz sets, so that call comes first.
 * VolleyHttpUtil also calls getErrCode for each answer it delivers, so the same parsing decides
 * the code everywhere.
 */
package com.brinozo.android.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the errCode of an answer: 0 is success. An expired login (1011) runs the registered
 * ILoginExpired steps. Tips are toasted only when given (not blank).
 */
public class OrangeErrorHandler {
    public static final int SUCCESS = 0;
    public static final int LOGIN_EXPIRED = 1011;
    /** An answer that is no JSON object or has no errCode. */
    public static final int UNKNOWN = -1;

    /**
     * One shared instance; its context, login-expired steps and debug flag apply to every later
     * check until they are set again.
     */
    private static OrangeErrorHandler instance;
    private Context context;
    private ILoginExpired loginExpired;
    private boolean isDebug;

    public static synchronized OrangeErrorHandler getInstance() {
        if (instance == null) {
            instance = new OrangeErrorHandler();
        }
        return instance;
    }

    public void initOrangeHttpBiz(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity alive;
        // until this runs, no toast is shown.
        this.context = context.getApplicationContext();
    }

    public void setLoginExpired(ILoginExpired loginExpired) {
        this.loginExpired = loginExpired;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * The errCode of a JSONObject or of JSON text, number or numeric string; UNKNOWN otherwise.
     */
    public static int getErrCode(Object response) {
        JSONObject json = toJson(response);
        if (json == null || !json.has("errCode")) {
            return UNKNOWN;
        }
        try {
            // optString turns a number or a string into text, so 1011 and "1011" both give 1011,
            // while "1.5" or "abc" fail parsing and give UNKNOWN.
            return Integer.parseInt(json.optString("errCode").trim());
        } catch (NumberFormatException e) {
            return UNKNOWN;
        }
    }

    private static JSONObject toJson(Object response) {
        if (response instanceof JSONObject) {
            return (JSONObject) response;
        }
        if (response == null) {
            return null;
        }
        try {
            return new JSONObject(response.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isSuccess(int errCode) {
        return errCode == SUCCESS;
    }

    /**
     * Toasts the answer's errInfo on failure.
     */
    public boolean isSuccess(Object response) {
        return isSuccess(response, true);
    }

    public boolean isSuccess(Object response, boolean isShowToast) {
        int errCode = handle(response);
        // An expired login shows no toast, since handle has already started the login steps; an
        // answer without errInfo passes null and toasts nothing.
        if (errCode != SUCCESS && errCode != LOGIN_EXPIRED && isShowToast) {
            JSONObject json = toJson(response);
            toast(json == null ? null : json.optString("errInfo", null));
        }
        return errCode == SUCCESS;
    }

    public boolean isSuccess(Object response, String failTip, String successTip) {
        return getHttpErrorCode(response, failTip, successTip) == SUCCESS;
    }

    /**
     * Returns the errCode, toasting successTip on success and failTip on any other code.
     */
    public int getHttpErrorCode(Object response, String failTip, String successTip) {
        int errCode = handle(response);
        if (errCode == SUCCESS) {
            toast(successTip);
        } else if (errCode != LOGIN_EXPIRED) {
            toast(failTip);
        }
        return errCode;
    }

    private int handle(Object response) {
        int errCode = getErrCode(response);
        if (isDebug) {
            Log.e(OrangeErrorHandler.class.getSimpleName(), "errCode = " + errCode + " , response = " + response);
        }
        // Without a registered ILoginExpired, 1011 is only returned; with one, the four steps run
        // in this order on every such answer.
        if (errCode == LOGIN_EXPIRED && loginExpired != null) {
            loginExpired.exit();
            loginExpired.clearCache();
            loginExpired.clearToken();
            loginExpired.jumpToLogin();
        }
        return errCode;
    }

    private void toast(String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
