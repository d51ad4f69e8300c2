/*
 * Carries one entry of the fee list; PropertyHttpBiz.handleFeeList builds a List of these from a
 * paged reply, with the element type given through a Gson TypeToken.
 */
package com.taltarex.mobile.property.bean;

public class PropertyFeeListEntity {
	private String commID;
	private String range;
	private String houseInfo;
	private String apartmentID;
	private String totalamount;
	private String billType;

	public String getCommID() {
		return commID;
	}

	public void setCommID(String commid) {
		this.commID = commid;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getHouseInfo() {
		return houseInfo;
	}

	public void setHouseInfo(String houseInfo) {
		this.houseInfo = houseInfo;
	}

	public String getApartmentID() {
		return apartmentID;
	}

	public void setApartmentID(String apartmentid) {
		this.apartmentID = apartmentid;
	}

	/**
	 * totalamount is held as text, so any arithmetic needs it parsed first.
	 */
	public String getTotalamount() {
		return totalamount;
	}

	public void setTotalamount(String totalamount) {
		this.totalamount = totalamount;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

}
