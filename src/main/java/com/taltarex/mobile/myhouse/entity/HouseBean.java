/*
 * Holds one house record as plain string fields with getters and setters, plus two groups of
 * string code constants: role codes and status codes. Nothing here checks that a field holds one
 * of those codes. The setters store any value, null included. The class does not implement
 * Serializable, unlike IndustryEntity in the same package.
 */
package com.taltarex.mobile.myhouse.entity;

public class HouseBean {
    /**
     * The role codes and the status codes at the end of the class reuse the values "0", "1" and
     * "2", so a bare value does not show which group it belongs to. Because they are strings,
     * compare with equals against the constant of the group you mean; for example "0".equals(x)
     * matches both ROLE_TYPE_OWNER_CODE and STATUS_ALL.
     */
    public static final String ROLE_TYPE_OWNER_CODE = "0";//0业主
    public static final String ROLE_TYPE_FAMILY_CODE = "1";//1家人
    public static final String ROLE_TYPE_TENANT_CODE ="2";//2租客

    private String apartmentID;
    private String apartmentName;
    private String apartmentType;

    private String tenant;//租客
    private String family;//家庭成员
    private String buildingID;
    private String buildingName;
    private String comm ;
    private String houseInfo;
    private String linkAptHouseholderID;

    private String commID;//小区编号
    private String commPhone;

    /**
     * Stored exactly as given; nothing ties it to the ROLE_TYPE constants, so callers must do any
     * mapping to those codes.
     */
    private String identity;//身份

    /**
     * Both timestamps, tscreate and tsedit below, are strings here, while
     * IndustryEntity.ApartmentsBean keeps the same names as long. Moving values between the two
     * classes needs an explicit parse or format, and an empty or non-numeric string would fail to
     * parse.
     */
    private String tscreate;

    public String getTscreate() {
        return tscreate;
    }

    public void setTscreate(String tscreate) {
        this.tscreate = tscreate;
    }

    /**
     * Every field starts as null and is filled only through the setters. There is no constructor
     * that sets fields up front.
     */
    public HouseBean() {
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    private String tsedit;

    public String getTsedit() {
        return tsedit;
    }

    public void setTsedit(String tsedit) {
        this.tsedit = tsedit;
    }

    public String getCommID() {
        return commID;
    }

    public void setCommID(String commID) {
        this.commID = commID;
    }

    public String getCommPhone() {
        return commPhone;
    }

    public void setCommPhone(String commPhone) {
        this.commPhone = commPhone;
    }

    public String getApartmentID() {
        return apartmentID;
    }

    public void setApartmentID(String apartmentID) {
        this.apartmentID = apartmentID;
    }

    public String getApartmentType() {
        return apartmentType;
    }

    public void setApartmentType(String apartmentType) {
        this.apartmentType = apartmentType;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(String houseInfo) {
        this.houseInfo = houseInfo;
    }

    public String getLinkAptHouseholderID() {
        return linkAptHouseholderID;
    }

    public void setLinkAptHouseholderID(String linkAptHouseholderID) {
        this.linkAptHouseholderID = linkAptHouseholderID;
    }

    public String getBuildingID() {
        return buildingID;
    }

    public void setBuildingID(String buildingID) {
        this.buildingID = buildingID;
    }

    public static final String STATUS_ALL = "0";//所有
    public static final String STATUS_WAIT = "1";//等待审核
    public static final String STATUS_EXPIRE = "2";//已过期
}
