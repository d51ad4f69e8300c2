/*
 * Request paths for picking a city, community, building and apartment.
 */
package com.taltarex.mobile.constants;

public interface HouseURL {
    // 获取城市
    String CITY = "/taltarex_api/app/taltarex/service/base/getCitys";

    // 获取小区列表带经纬度
    String COMM = "/taltarex_api/app/taltarex/service/cmmcommunity/getCommList";

    // 根据城市获取小区
    String SERVICE_COMMUNITY = "/propinfo/app/taltarex/service/v1.0.0/cmmcommunity/getCommList";

    // 获取城市(带物业)判断体验服务
    String SERVICE_CITY = "/propinfo/app/taltarex/service/v1.0.0/base/openCity";

    /**
     * The same string as CertURL.HAS_CERT_IN_CURRENT_COMM.
     */
    String isCert = "/taltarex/app/taltarex/service/cerCertification/whetherCertification";

    /**
     * BUILDING and BUILDING_NEW both take {comID}, but under different services.
     */
    String BUILDING = "/taltarex_api/app/taltarex/service/base/{comID}/building";

    String BUILDING_NEW = "/propinfo/app/taltarex/service/v1.0.0/building/{comID}/buildings";

    /**
     * APARTMENT and APARTMENT_NEW both take {buildID}.
     */
    String APARTMENT = "/taltarex_api/app/taltarex/service/base/{buildID}/apartment";

    String APARTMENT_NEW = "/propinfo/app/taltarex/service/v1.0.0/building/{buildID}/apartments";
}
