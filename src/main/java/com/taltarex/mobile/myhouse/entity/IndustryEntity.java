/*
 * Describes one application as a tree of objects: an application ID, a list of apartments, and for
 * each apartment a list of householders. Each level is a plain bean with getters and setters. Each
 * class in the tree implements Serializable, so the whole object can go through Java
 * serialization. Any field type added later must also be serializable, or writing the outer object
 * throws NotSerializableException. IndustryFragment2 receives one of these through setData and
 * gives getApartments() to its list adapter.
 */
package com.taltarex.mobile.myhouse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 现有产业实体类
 */
public class IndustryEntity implements Serializable {

    private String applicationID;

    /**
     * This may be null if it is never set. The getter returns the stored list itself, so a caller
     * that changes it also changes this entity. IndustryFragment2 checks for both null and empty
     * before using it.
     */
    private List<ApartmentsBean> apartments;

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public List<ApartmentsBean> getApartments() {
        return apartments;
    }

    public void setApartments(List<ApartmentsBean> apartments) {
        this.apartments = apartments;
    }

    /**
     * The class is static, so it holds no reference to the outer entity and can be serialized on
     * its own. No serialVersionUID is declared, so the runtime derives one from the class shape.
     * Adding or removing a field makes older serialized copies unreadable.
     */
    public static class ApartmentsBean implements Serializable {
        private String apartmentID;
        private String name;
        private String itemStat;
        private String houseInfo;
        private String comm;

        private String linkAptHouseholderID;
        /**
         * tscreate and tsedit are primitive long, so an unset value reads as 0 rather than null. A
         * missing timestamp therefore cannot be told apart from a real 0.
         */
        private long tscreate;
        private String apartmentNumb;//户号
        private String buildingName;//楼栋
        private String createuserID;
        private String phone;
        private String ownersID;//业主id

        public String getComm() {
            return comm;
        }

        public void setComm(String comm) {
            this.comm = comm;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getApartmentNumb() {
            return apartmentNumb;
        }

        public void setApartmentNumb(String apartmentNumb) {
            this.apartmentNumb = apartmentNumb;
        }

        /**
         * These fields sit among the accessors, but where a field is declared has no effect.
         * apartmentType, further down, is also used by accessors that come before it.
         */
        private String type;
        private String edituserID;
        private long tsedit;
        private String commID;
        private String citizenID;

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

        public long getTscreate() {
            return tscreate;
        }

        public void setTscreate(long tscreate) {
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApartmentType() {
            return apartmentType;
        }

        public void setApartmentType(String apartmentType) {
            this.apartmentType = apartmentType;
        }

        private String apartmentType;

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

        public long getTsedit() {
            return tsedit;
        }

        public void setTsedit(long tsedit) {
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

        public String getApartmentID() {
            return apartmentID;
        }

        public void setApartmentID(String apartmentID) {
            this.apartmentID = apartmentID;
        }

        /**
         * This may be null. The getter returns the same list instance without copying it, as with
         * apartments on the outer entity.
         */
        private List<HouseHolderBean> houseHolder;

        public List<HouseHolderBean> getHouseHolder() {
            return houseHolder;
        }

        public void setHouseHolder(List<HouseHolderBean> houseHolder) {
            this.houseHolder = houseHolder;
        }

        /**
         * Each householder has its own apartmentID and type, separate from the fields of the
         * enclosing apartment. Nothing here keeps a householder's apartmentID equal to its
         * parent's.
         */
        public static class HouseHolderBean implements Serializable {
            private String phone;
            private String name;
            private String type;
            private String apartmentID;


            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getApartmentID() {
                return apartmentID;
            }

            public void setApartmentID(String apartmentID) {
                this.apartmentID = apartmentID;
            }
        }
    }
}
