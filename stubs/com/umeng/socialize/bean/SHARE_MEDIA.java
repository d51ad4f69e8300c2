// Stand-in for the Umeng social share SDK (the share service cannot be had here): the share
// platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN, WEIXIN_CIRCLE
}
