/*
 * Message codes shared by WebHandler.handleMessage and WebActivity.handleTitleBar. Both switch on
 * these values, so each must stay distinct; they currently run from 1 to 16. SET_HTML_TITLE is
 * matched only in handleTitleBar.
 */
package com.taltarex.mobile.web;

/**
 * web中使用的what字段
 */
public interface WebWhat {

    public static final int SHOW_TITLE1 = 1;

    public static final int HIDE_TILTE = 2;

    public static final int IMAGE_LOAD_COMPLETED = 3;

    public static final int LOAD_URL = 4;

    public static final int SHOW_RIGHT_ICON = 5;

    public static final int HIDE_RIGHT_ICON = 6;

    public static final int SHOW_TITLE2 = 7;

    public static final int GO_BACK = 8;

    public static final int SHOW_LOADING = 9;

    public static final int HIDE_LOADING = 10;

    public static final int FINISH = 11;

    public static final int JUMP = 12;

    public static final int JUMP_CERT = 13;

    public static final int SET_HTML_TITLE = 16;


    //设置RN返回后要回调的JS方法参数
    public static final int SEND_FUNCTION_JSON = 14;

    //回调JS指定方法
    public static final int SEND_FUNCTION_JSON2 = 15;
}
