package com.mirelor.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Turns push messages on and off for this device (the settings screen's switch).
 */
public class JPushHelper {

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }
}
