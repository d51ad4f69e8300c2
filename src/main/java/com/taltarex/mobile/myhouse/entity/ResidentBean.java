/*
 * Holds the name, phone, code, community ID and identity of one certification form as plain
 * strings. Each setter stores its argument unchanged, with no trimming or checks, so null or empty
 * values stay in the bean until something reads them.
 */
package com.taltarex.mobile.myhouse.entity;

/**
 * The owner/tenant certification form: HouseCertActivity fills it, HouseBiz.validateCertInfo
 * checks it and HouseHttpBiz.commitCertInfo sends it.
 */
public class ResidentBean {
    private String name;
    private String phone;
    private String code;
    private String commID;
    private String identity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCommID() {
        return commID;
    }

    public void setCommID(String commID) {
        this.commID = commID;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
