/*
 * Relative request paths for resident certification and house membership, all under
 * /taltarex/app/taltarex/service/cerCertification/ and none with a placeholder, so any identifiers
 * must travel outside the path. HAS_CERT_IN_CURRENT_COMM is the same string as HouseURL.isCert.
 */
package com.taltarex.mobile.constants;

public interface CertURL {
    // 认证-是否已经认证（不区分小区）
    String HAS_CERT = "/taltarex/app/taltarex/service/cerCertification/whetherCertificationNoComm";

    // 是否拥有小区下房间
    String HAS_CERT_IN_CURRENT_COMM = "/taltarex/app/taltarex/service/cerCertification/whetherCertification";

    // 提交认证信息
    String URL_COMMIT_CERT_INFO = "/taltarex/app/taltarex/service/cerCertification/certification";

    // house 租户认证申请
    String URL_COMMIT_TENANT_CERT = "/taltarex/app/taltarex/service/cerCertification/apply";

    // house 邀请
    String URL_HOUSE_INVITE = "/taltarex/app/taltarex/service/cerCertification/invite";

    // house 待确认
    String URL_HOUSE_WAIT_CONFIRM = "/taltarex/app/taltarex/service/cerCertification/noCertification";

    // house 删除待确认租户
    String URL_HOUSE_DEL_EXPIRE_RESIDENT = "/taltarex/app/taltarex/service/cerCertification/delApplication";

    // house 我的房屋列表
    String URL_HOUSE_LIST = "/taltarex/app/taltarex/service/cerCertification/myHouse";

    // house 成员列表
    String URL_HOUSE_RESIDENT_LIST = "/taltarex/app/taltarex/service/cerCertification/tenant";

    // house 移除租户
    String URL_HOUSE_DEL_RESIDENT = "/taltarex/app/taltarex/service/cerCertification/delTenant";

    // house 获取定时器参数
    String URL_HOUSE_GET_CODE_TIME = "/taltarex/app/taltarex/service/cerCertification/codeTime";

    // house 重发房主认证码
    String URL_HOUSE_REQUEST_HOST_CODE_AGAIN = "/taltarex/app/taltarex/service/cerCertification/resendCode";

    // house 认证房主编号
    String URL_HOUSE_COMMIT_HOST_CODE = "/taltarex/app/taltarex/service/cerCertification/success";

    /**
     * A different endpoint from URL_HOUSE_LIST, which ends in myHouse, so the two constants must
     * not be swapped.
     */
    String MY_HOUSE_LIST = "/taltarex/app/taltarex/service/cerCertification/myHouseList";

    /**
     * Ends in getAptHouseholder and, like every path here, takes no placeholder.
     */
    String RESIDENT_DETAIL = "/taltarex/app/taltarex/service/cerCertification/getAptHouseholder";
}
