package com.taltarex.mobile.myhouse.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The owner's other property found at certification: its houses and whether a parking space
 * comes with it ("1"). HouseJumper hands it to CertOkActivity as a serializable extra, and
 * HouseHttpBiz.synchOtherCertInfo sends the chosen houses back.
 */
public class IndustryBean implements Serializable {
    private String certificationID;
    private String hasParkingSpace;
    private ArrayList<House> houseList;

    public String getCertificationID() {
        return certificationID;
    }

    public String getHasParkingSpace() {
        return hasParkingSpace;
    }

    public void setHasParkingSpace(String hasParkingSpace) {
        this.hasParkingSpace = hasParkingSpace;
    }

    public ArrayList<House> getHouseList() {
        return houseList;
    }

    public void setHouseList(ArrayList<House> houseList) {
        this.houseList = houseList;
    }

    /**
     * One house; selected is the check mark of its row.
     */
    public static class House implements Serializable {
        private String apartmentID;
        private String apartmentName;
        private boolean selected;

        public String getApartmentName() {
            return apartmentName;
        }

        public void setApartmentName(String apartmentName) {
            this.apartmentName = apartmentName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
