package com.taltarex.mobile.constants;

/**
 * Only path here, and it is not under an /app/taltarex/service segment.
 */
public interface PersonalURL {
    // 个人服务-我的订单-各种订单数量
    String MY_COMM_ACT_NUM = "/comapp/app/myinfo/myorder";
}
