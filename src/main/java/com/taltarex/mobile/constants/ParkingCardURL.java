package com.taltarex.mobile.constants;

/**
 * PARKCARD_DETAIL and PARKCARD_DELETE are the same string with a {cardID} placeholder, so what a
 * call does depends on how the caller sends it, not on the path. Every path sits under
 * /parkmngm/app/taltarex/service/, and {cardID} must be replaced before sending.
 */
public interface ParkingCardURL {

    // 停车卡-领取车位
    String PARKCARD_LIST = "/parkmngm/app/taltarex/service/parkingCard/app/list";

    // 停车卡-车位详情
    String PARKCARD_DETAIL = "/parkmngm/app/taltarex/service/parkingCard/{cardID}";

    // 停车卡-车位删除
    String PARKCARD_DELETE = "/parkmngm/app/taltarex/service/parkingCard/{cardID}";

    // 停车卡-支付续期
    String PARKCARD_PAY_MINE = "/parkmngm/app/taltarex/service/parkingCard/parkingCardOrder/app";

    // 停车卡RDI-私有车位认证
    String PRIVATE_IDENTIFY = "/parkmngm/app/taltarex/service/parkingCertification/add/app";
    // 停车卡私有车位-认证／管理
    String HAS_CERT_PAKING_SPACE = "/parkmngm/app/taltarex/service/parkingCertification/certification";
    // 停车卡-有卡／无卡
    String PARKCARD_ISCARD = "/parkmngm/app/taltarex/service/parkingCard/app/isNotCard";
    // 停车卡-长租列表
    String PARKCARD_LONG_TIME = "/parkmngm/app/taltarex/service/parkingFee/app/list";
    // 停车卡-车位列表
    String PARKING_SPACE_LIST = "/parkmngm/app/taltarex/service/parkingCertification/getParkingList";
    // 停车卡-车位用户列表
    String PARKING_SPACE_USERS_LIST = "/parkmngm/app/taltarex/service/parkingCertification/getUserList";
    // 停车卡-车位，添加长租用户
    String PARKING_SPACE_ADD_USER = "/parkmngm/app/taltarex/service/parkingCertification/addUser";
    // 停车卡-车位，添加用户删除车牌
    String PARKING_SPACE_USER_DELETE = "/parkmngm/app/taltarex/service/parkingCertification/deleteAuthorization";
    // 停车卡-车位授权终止
    String PARKING_SPACE_TERMINATE_AUTHORIZATION = "/parkmngm/app/taltarex/service/parkingCertification/terminationAuthorization";
    // 车位管理添加车牌号码
    String MANAGE_ADD = "/parkmngm/app/taltarex/service/parkingCertification/addPlate";
    // 车位管理删除车牌号
    String MANAGE_DELETE = "/parkmngm/app/taltarex/service/parkingCertification/deletePlate";
    //车位收费类型
    String PARKING_TYPE = "/parkmngm/app/taltarex/service/parking/list";

}
