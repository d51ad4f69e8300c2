/*
 * Holds app-wide values: list paging defaults, a mutable first-open flag, cache folder paths under
 * external storage and share-link prefixes built from ConstantPrivate.URL. The paths and links are
 * computed once, when the class is first loaded, while FIRST_OPEN is a plain static that returns
 * to "0" whenever the process restarts.
 */
package com.taltarex.mobile.constants;

import android.os.Environment;

public class Constant {
    // 列表分页：第一页的页码和每页条数
    public static final int PAGE_NO_DEFAULT = 1;
    public static final int PAGE_SIZE_DEFAULLT = 10;

    /**
     * "0" until the version check has run once in this process; MainTablActivity sets it to "1".
     */
    public static String FIRST_OPEN = "0";

    // 本地缓存目录（广告数据），以/结尾
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory().getPath() + "/TaltaRex/";
    // 本地缓存目录（设置中清除缓存）
    public static final String FOLDER_PATH2 = FOLDER_PATH + "cache/";

    // 分享链接，末尾直接拼接ID
    private static final String SHARE_HEAD = ConstantPrivate.URL + "/taltarex_web/views/share/";
    /**
     * Each link is used by appending an ID, e.g. ACTIVITY_URL + "12" ends in
     * "activity.html?activityID=12".
     */
    public static final String ACTIVITY_URL = SHARE_HEAD + "activity.html?activityID=";
    public static final String ACTIVITY_UNDERLINE_URL = SHARE_HEAD + "activityUnderline.html?merID=";
    public static final String BUYFRESH_URL = SHARE_HEAD + "buyFresh.html?merID=";
    public static final String HOTGOODS_SHARE_URL = SHARE_HEAD + "hotGoods.html?goodsID=";
    public static final String SHOP_URL = SHARE_HEAD + "shop.html?merID=";
}
