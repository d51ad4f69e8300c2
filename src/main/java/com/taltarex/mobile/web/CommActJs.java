/*
 * Gives general activity pages a web JavaScript bridge that only inherits CommonJs's behaviour.
 */
package com.taltarex.mobile.web;

import android.app.Activity;

/**
 * description: 通用活动的js请求类
 */
public class CommActJs extends CommonJs {

    public CommActJs(Activity context) {
        super(context);
    }
}
