package com.gallavex.inc;

import android.content.Context;

import java.util.Map;

/**
 * Analytics backend behind DataTrack; initTrack calls initContent on every call.
 */
public interface IDataTrack {

    public void initContent(Context context);

    /**
     * @param event   ui事件用户行为类型
     * @param content 页面埋点参数
     */
    public void track(String event, Map<String, Object> content);

    /**
     * @param ui_cuid 页面用户id
     * @param map     页面用户埋点参数
     */
    public void identify(String ui_cuid, Map<String, Object> map);

}
