package com.taltarex.mobile.myhouse.entity;

import java.io.Serializable;

/**
 * One row of the city, community, building or room pickers. SelectHouseLocationActivity hands the
 * chosen row back as the serializable INTENT_RESULT extra, so it must stay Serializable.
 */
public class LocationBean implements Serializable {
    private String city;
    private String comm;
    private String commID;
    private String buildingName;
    private String buildingID;
    private String apartmentName;
    private String apartmentID;

    public String getCity() {
        return city;
    }

    public String getComm() {
        return comm;
    }

    public String getCommID() {
        return commID;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingID() {
        return buildingID;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public String getApartmentID() {
        return apartmentID;
    }
}
