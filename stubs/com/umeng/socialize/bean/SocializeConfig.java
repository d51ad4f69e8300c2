// Stand-in for the Umeng social share SDK (the share service cannot be had here): the platforms
// offered and the listeners told of each share.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
    private List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        listeners.remove(listener);
    }

    public List<SocializeListeners.SnsPostListener> getListeners() {
        return listeners;
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = Arrays.asList(platforms);
    }

    /** No single sign-on runs here, so no handler ever waits for an activity result. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
