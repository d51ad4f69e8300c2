/*
 * Relative request paths for announcement lists and details, carousel ads and system messages,
 * where {type} and {annoID} must be replaced by the caller.
 */
package com.taltarex.mobile.constants;

public interface AnnouncementURL {
    // 公告-公告列表
    String ANNOUNCEMENT_LIST = "/anno/app/taltarex/service/v3.1.0/announce/{type}/announces";
    // 公告-公告详情
    String URL_ANNOUNCEMENT_DETAIL = "/PropMngmComp/app/taltarex/service/v3.1.0/announce/{annoID}";
    // 消息-消息列表
    String URL_MESSAGE_LIST = "/message/app/message/service/v1.0.1/sysMessage/new/app2";
    // 读消息
    String URL_ANNOUCEMENT_READ = "/message_api/app/message/service/v1.0.1/sysMessage/readFlag";

    /**
     * Unlike the list path beside it, this path has no placeholder.
     */
    String ROLL_ADS = "/anno/app/taltarex/service/v3.1.0/announce/carouseles";
}
