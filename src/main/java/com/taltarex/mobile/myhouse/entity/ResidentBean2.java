/*
 * Flat bean for one resident record, made only of string fields with getters and setters and no
 * logic. Many field names match IndustryEntity.ApartmentsBean, but the timestamps tscreate and
 * tsedit are strings here instead of long. Copying between the two types therefore needs a
 * conversion. This class does not implement Serializable, so it cannot be placed inside a
 * serialized IndustryEntity tree as it stands.
 */
package com.taltarex.mobile.myhouse.entity;

/**
 * 常住人口实体类
 */
public class ResidentBean2 {

    /**
     * itemStat, state and authorizationState are three separate status strings. No code here
     * derives one from another or keeps them consistent, so each must be set on its own.
     */
    private String itemStat;
    private String state;
    private String name;
    private String linkAptHouseholderID;
    private String tscreate;
    private String createuserID;
    private String phone;
    private String ownersID;
    private String type;
    private String edituserID;
    private String tsedit;
    private String commID;
    private String citizenID;
    private String authorizationState;
    /**
     * apartmentID and linkAptHouseholderID are independent fields. Setting one does not fill in or
     * check the other.
     */
    private String apartmentID;

    public String getLinkAptHouseholderID() {
        return linkAptHouseholderID;
    }

    public void setLinkAptHouseholderID(String linkAptHouseholderID) {
        this.linkAptHouseholderID = linkAptHouseholderID;
    }

    public String getTscreate() {
        return tscreate;
    }

    public void setTscreate(String tscreate) {
        this.tscreate = tscreate;
    }

    public String getCreateuserID() {
        return createuserID;
    }

    public void setCreateuserID(String createuserID) {
        this.createuserID = createuserID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOwnersID() {
        return ownersID;
    }

    public void setOwnersID(String ownersID) {
        this.ownersID = ownersID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemStat() {
        return itemStat;
    }

    public void setItemStat(String itemStat) {
        this.itemStat = itemStat;
    }

    public String getEdituserID() {
        return edituserID;
    }

    public void setEdituserID(String edituserID) {
        this.edituserID = edituserID;
    }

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

    public String getCitizenID() {
        return citizenID;
    }

    public void setCitizenID(String citizenID) {
        this.citizenID = citizenID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAuthorizationState() {
        return authorizationState;
    }

    public void setAuthorizationState(String authorizationState) {
        this.authorizationState = authorizationState;
    }

    public String getApartmentID() {
        return apartmentID;
    }

    public void setApartmentID(String apartmentID) {
        this.apartmentID = apartmentID;
    }
}
