/*
 * Two relative request paths, with no placeholders, for special-offer reminders and offer details.
 */
package com.taltarex.mobile.constants;

public interface TeHuiURL {
    // 开抢提醒
    String TEHUI_REMIND = "/OffersActivity/app/orange/service/v1.0.0/activity/activityRemind";

    // 特惠详情
    String TEHUI_LIST = "/OffersActivity/app/orange/service/v1.0.0/activity/activityGoodDetailApp";
}
