package com.taltarex.mobile.constants;

public interface CommonURL {
    // 获取一个小区的电话
    String PHONE = "/taltarex_api/app/taltarex/service/base/getPhone";

    // 获取欢迎页广告
    String SPLASHVERSION = "/taltarex/app/taltarex/service/version/getSpecifiedVersion";

    /**
     * VERSION and SPLASHVERSION go to different services: getVersionNew under /taltarex_api, and
     * getSpecifiedVersion under /taltarex.
     */
    String VERSION = "/taltarex_api/app/taltarex/service/version/getVersionNew";

    String URL_RED_ENVELOPE_MONEY = "/taltarex_api/app/taltarex/service/v3.2.0/redenv/grab";

    String URL_RED_ENVELOPE_NEXT_TIME = "/taltarex_api/app/taltarex/service/v3.2.0/redenv/nextTime";
}
