package com.mirelor.umeng;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * One place for Umeng share: the screens hand over their share service and activity, then the
 * title, text and link to share; setShare puts them into the service for the chosen platform.
 */
public class UMShare {
    private static UMShare instance;
    /** The descriptor the screens get their share service by. */
    private static final String DESCRIPTOR = "com.umeng.share";
    private UMSocialService mController;
    private String title = "";
    private String content = "";
    private String targetUrl = "";

    public static UMShare getInstance() {
        if (instance == null) {
            instance = new UMShare();
        }
        return instance;
    }

    /** At start: the app's share service offers the platforms before any screen asks. */
    public void init(Context context) {
        mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
        configPlatforms();
    }

    /** A screen's share service takes over. */
    public void setUMSS(UMSocialService controller, Activity activity) {
        this.mController = controller;
    }

    /** The platforms the share dialog offers. */
    public void configPlatforms() {
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ);
    }

    public void setShareInfo(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    /** The same title, text and link for every platform. */
    public void setShare() {
        setShare(null);
    }

    /**
     * WeChat moments shows only one line, so it gets the title; the others get the title and the
     * text. The link goes with each.
     */
    public void setShare(SHARE_MEDIA platform) {
        String text = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? title : title + " " + content;
        mController.setShareContent(text + " " + targetUrl);
    }
}
