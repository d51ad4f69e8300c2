/*
 * Web page paths for wallet, sharing, points, sign-in and community events. Most are
 * host-relative, but SHARE_FRIEND and TEHUI_SHARE are built at run time from the application's
 * server URL.
 */
package com.taltarex.mobile.constants;

import com.taltarex.mobile.app.application.CurryApplication;

public interface WebViewURL {
    // 物业钱包充值
    String PROPERTY_WALLET_RECHARGE = "/propfeepub/propfeeWallet/index.html";

    // 物业钱包二维码付款
    String PROPERTY_WALLET_PAY = "/propfeepub/propfeeWallet/qrcode.html";

    // 物业钱包明细
    String PROPERTY_WALLET_DETAIL = "/propfeepub/propfeeWallet/detailed.html";

    /**
     * Not a compile-time constant, so it is computed once when the interface is first initialized;
     * a later change to the server URL is not seen here.
     */
    String SHARE_FRIEND = CurryApplication.getInstance().getServerURL() + "/taltarex_web/views/share/share/index.html";

    String JIFEN_GONGFANG = "/taltarex_web/views/taltarex/prop/pointsrule/pointsrule.html";

    /**
     * Ends with "activityID=", so the caller appends the activity id; it shares the one-time
     * evaluation of SHARE_FRIEND.
     */
    String TEHUI_SHARE = CurryApplication.getInstance().getServerURL() + "/taltarex_web/views/taltarex/prop/activityth/Activity_preparation.jsp?activityID=";

    /**
     * Ends with "accessToken=", so the token is appended by the caller.
     */
    String SIGN_IN = "/taltarex_web/views/taltarex/admin/score/sign/sign.html?title=签到&accessToken=";

    // 邀请
    String COMMUNITY_ACTIVITY_FUNCTION = "/taltarex_web/views/commactivityapp/web/Community.html";

    // 我的邀约
    String COMMUNITY_ACTIVITY_ORDER_LIST = "/taltarex_web/views/commactivityapp/web/My%20Events.html";

    // 活动参与信息
    String COMMUNITY_ACTIVITY_ORDER_DETAIL = "/taltarex_web/views/commactivityapp/web/Participation%20information-2.html";
}
