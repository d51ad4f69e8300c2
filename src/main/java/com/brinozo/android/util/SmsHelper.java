package com.brinozo.android.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * 短信帮助类
 */
public class SmsHelper {
    private Context myContext;

    private SmsManager smsManager;

    private PendingIntent sentIntent;

    public SmsHelper(Context context) {
        myContext = context;

        smsManager = SmsManager.getDefault();

        // One PendingIntent with an empty Intent is reused as the sent callback for every message
        // and every part.
        sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(), 0);
    }

    /**
     * 发送短信，自动识别是否长短信
     * 
     * @param phone 发往手机
     * @param content 短信内容
     */
    public void sendSms(String phone, String content) {
        // 需要分为多条短信来发送
        if (content.length() >= 70) {
            // Content of 70 or more characters is split by divideMessage, and the parts are sent as
            // one concatenated multipart message.
            ArrayList<String> ms = smsManager.divideMessage(content);
            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
            for (String str : ms) {
                sentIntents.add(sentIntent);
            }
            smsManager.sendMultipartTextMessage(phone, null, ms, sentIntents, null);
        }
        // 正常一条短信的长度
        else {
            smsManager.sendTextMessage(phone, null, content, sentIntent, null);
        }

        // The toast appears once the parts are handed to SmsManager. It does not wait for any send
        // result.
        ToastHelper.displayToastLong(myContext, "发送成功");
    }

}
