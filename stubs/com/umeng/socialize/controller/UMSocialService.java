// Stand-in for the Umeng social share SDK (the share service cannot be had here): keeps the content
// to share; a share starts and then fails with #UNREACHABLE, as it would with the service
// out of reach.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {
    public static final int UNREACHABLE = -1;
    private final SocializeConfig config = new SocializeConfig();
    private String content;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        SocializeEntity entity = new SocializeEntity();
        if (listener != null) {
            listener.onStart();
        }
        for (SocializeListeners.SnsPostListener l : config.getListeners()) {
            l.onStart();
        }
        if (listener != null) {
            listener.onComplete(platform, UNREACHABLE, entity);
        }
        for (SocializeListeners.SnsPostListener l : config.getListeners()) {
            l.onComplete(platform, UNREACHABLE, entity);
        }
    }
}
