package com.taltarex.mobile.myhouse.entity;

/**
 * One certification application that waits for confirmation (HouseHttpBiz.handleWaitConfirm).
 * type is the identity code: 0 owner, 1 family, 2 tenant.
 */
public class WaitCertEntity {
    private String applicationID;
    private String houseInfo;
    private String type;

    public String getApplicationID() {
        return applicationID;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public String getType() {
        return type;
    }
}
