package com.taltarex.mobile.verify.biz;

import android.os.Handler;

import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;

import java.util.HashMap;

/**
 * The Class SmsHttpBiz.
 */
public class SmsHttpBiz {

    /**
     * Gets the sms code.
     *
     * @param phone    the phone
     * @param callback the callback
     */
    public static void getSmsCode(String phone, VolleyHttpUtil.ResponseCallBack callback) {

        // Only the callback is passed, so the request always goes through getWithCallback; the
        // null handler and what of -1 are never read on that path.
        getSmsCode(phone, USE_TYPE_DEFAULT, false, null, callback, null,
                -1);

    }


    /**
     * Gets the sms code.
     *
     * @param phone   the phone
     * @param handler the handler
     * @param what    the what
     */
    public static void getSmsCode(String phone, Handler handler,
                                  int what) {
        // Uses the default use type and sends no smsSendType or useTime.
        getSmsCode(phone, USE_TYPE_DEFAULT, handler, what);
    }


    /**
     * Gets the sms code.
     *
     * @param phone   the phone
     * @param useType the use type
     * @param handler the handler
     * @param what    the what
     */
    public static void getSmsCode(String phone, String useType,
                                  Handler handler, int what) {
        // Handler path: callback is null, so the request is delivered to the handler with the
        // given what.
        getSmsCode(phone, useType, false, null, null, handler, what);
    }

    /**
     * Gets the sms verify code.
     *
     * @param phone            the phone
     * @param hasSentSmsVerify the has sent sms verify
     * @param what             the what
     * @param handler          the handler
     */
    public static void getSmsVerifyCode(String phone,
                                        boolean hasSentSmsVerify, int what, Handler handler) {
        // Always sends the login use type. smsSendType is added only when hasSentSmsVerify is
        // true.
        getSmsCode(phone, USE_TYPE_LOGIN, hasSentSmsVerify, null, null,
                handler, what);
    }


    /**
     * Gets the sms code.
     *
     * @param phone            the phone
     * @param useType          the use type
     * @param hasSentSmsVerify the has sent sms verify
     * @param useTime          the use time
     * @param callback         the callback
     * @param handler          the handler
     * @param what             the what
     */
    public static void getSmsCode(String phone, String useType,
                                  boolean hasSentSmsVerify, String useTime,
                                  VolleyHttpUtil.ResponseCallBack callback, Handler handler, int what) {

        // Optional parameters are added only when present. A blank useType or useTime leaves the
        // key out of the request entirely, rather than sending an empty value.
        HashMap<String, String> map = new HashMap<String, String>();
        if (!StringUtil.isBlank(useType)) {

            map.put("useType", useType);
        }

        // When false, the key is omitted instead of being sent as "0".
        if (hasSentSmsVerify) {
            map.put("smsSendType", "1");
        }

        if (!StringUtil.isBlank(useTime)) {
            map.put("useTime", useTime);
        }

        // This key matches the {phone} token in the request path.
        map.put("{phone}", phone);

        // The callback takes precedence over the handler. If both are null, no request is sent at
        // all.
        if (callback != null) {
            VolleyHttpUtil.getInstance().getWithCallback(
                    "/message_api/app/taltarex/service/sms/{phone}/new?", map, callback);
        } else {
            if (handler != null) {
                VolleyHttpUtil.getInstance().getWithHandler(
                        "/message_api/app/taltarex/service/sms/{phone}/new?", handler, what, map);
            }

        }
    }

    /**
     * Use type for the phone-only overloads; its value is sent as-is in the useType parameter.
     */
    private static final String USE_TYPE_DEFAULT = "1";

    /**
     * Use type sent by getSmsVerifyCode.
     */
    private static final String USE_TYPE_LOGIN = "4";

    /**
     * Gets the sms code old.
     *
     * @param phone    the phone
     * @param useType  the use type
     * @param mHandler the m handler
     * @param what     the what
     */
    public static void getSmsCodeOld(String phone, String useType,
                                     Handler mHandler, int what) {
        // Unlike getSmsCode, useType is put unconditionally, so a blank or null value is still
        // placed in the map. This request also targets the taltarex_api path, not message_api.
        HashMap<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("{phone}", phone);
        urlMap.put("useType", useType);
        VolleyHttpUtil.getInstance().getWithHandler(
                "/taltarex_api/app/taltarex/service/sms/{phone}/new?", mHandler, what, urlMap);
    }

    /**
     * Gets the voice verify code.
     *
     * @param phone       the phone
     * @param what        the what
     * @param mainHandler the main handler
     */
    public static void getVoiceVerifyCode(String phone, int what,
                                          Handler mainHandler) {
        // The voice code request carries only the phone, with no use type or send type.
        HashMap<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("{phone}", phone);
        VolleyHttpUtil.getInstance().getWithHandler("/message_api/app/taltarex/service/sms/{phone}/cloopen",
                mainHandler, what, urlMap);
    }

    /**
     * Message what used by getVoiceCode(String, Handler), so handlers can tell voice results
     * apart.
     */
    public static final int WHAT_VOICE_CODE = 0x42;
    public static final int WHAT_SMS = 0;

    /**
     * Gets the voice code.
     *
     * @param phone       the phone
     * @param mainHandler the main handler
     */
    public static void getVoiceCode(String phone,
                                    Handler mainHandler) {
        getVoiceVerifyCode(phone, WHAT_VOICE_CODE, mainHandler);
    }

    /**
     * Gets the voice code.
     *
     * @param phone    the phone
     * @param callBack the call back
     */
    public static void getVoiceCode(String phone, VolleyHttpUtil.ResponseCallBack callBack) {
        // Same endpoint as getVoiceVerifyCode, but the result is delivered to a callback instead
        // of a handler.
        HashMap<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("{phone}", phone);
        VolleyHttpUtil.getInstance().getWithCallback("/message_api/app/taltarex/service/sms/{phone}/cloopen",
                urlMap, callBack);
    }

    /**
     * Check sms verify code.
     *
     * @param userName   the user name
     * @param verifyCode the verify code
     * @param callback   the callback
     */
    public static void checkSmsVerifyCode(String userName, String verifyCode,
                                          VolleyHttpUtil.ResponseCallBack callback) {
        // memberName is sent as the MD5 of the user name, not the raw name. When callback is null,
        // nothing is requested.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("memberName", StringUtil.md5(userName));
        map.put("verifyCode", verifyCode);
        if (callback != null) {
            VolleyHttpUtil.getInstance().getWithCallback(
                    "/message_api/app/taltarex/service/sms/verifyCode", map, callback);
        }

    }


    /**
     * 对服务器短信验证码进行校验
     *
     * @param rspMessage 响应消息
     * @param err        错误消息
     * @param ok         正确消息
     * @return the boolean
     */
    public static boolean handleVerifyCode(Object rspMessage, String err, String ok) {

        // The result depends entirely on isSuccess; err and ok are passed through unchanged.
        if (OrangeErrorHandler.getInstance().isSuccess(rspMessage, err, ok)) {


            return true;
        }
        return false;
    }
}
