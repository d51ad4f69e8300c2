/*
 * Holds one house's display text with its commID, buildingID, certificationID and apartmentID as a
 * mutable value: the constructor sets all five at once, and each getter or setter reads or
 * replaces one field without checks.
 */
package com.taltarex.mobile.property.bean;

public class HouseInfoBean {

	private String houseInfo;
	private String commID;
	private String buildingID;
	private String certificationID;
	private String apartmentID;

	/**
	 * All five parameters are Strings in field order, so swapped arguments still compile and land
	 * in the wrong fields.
	 */
	public HouseInfoBean(String houseInfo, String commID, String buildingID,
			String certificationID, String apartmentID) {
		super();
		this.houseInfo = houseInfo;
		this.commID = commID;
		this.buildingID = buildingID;
		this.certificationID = certificationID;
		this.apartmentID = apartmentID;
	}

	public String getHouseInfo() {
		return houseInfo;
	}

	public void setHouseInfo(String houseInfo) {
		this.houseInfo = houseInfo;
	}

	public String getCommID() {
		return commID;
	}

	public void setCommID(String commID) {
		this.commID = commID;
	}

	public String getBuildingID() {
		return buildingID;
	}

	public void setBuildingID(String buildingID) {
		this.buildingID = buildingID;
	}

	public String getCertificationID() {
		return certificationID;
	}

	public void setCertificationID(String certificationID) {
		this.certificationID = certificationID;
	}

	public String getApartmentID() {
		return apartmentID;
	}

	public void setApartmentID(String apartmentID) {
		this.apartmentID = apartmentID;
	}

}
