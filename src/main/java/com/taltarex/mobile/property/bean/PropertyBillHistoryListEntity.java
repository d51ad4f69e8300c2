package com.taltarex.mobile.property.bean;

/**
 * Item type that PropertyHttpBiz.handleFeeHistoryList builds from the fee-order history response.
 * Every value is kept as a string; topay "1" marks an order that still waits for payment.
 */
public class PropertyBillHistoryListEntity {
	private String commID;
	private String apartmentID;
	private String orderID;
	private String houseInfo;
	private String range;
	private String totalCost;
	private String orderTime;
	private String status;
	private String enable;
	private String topay;

	public String getCommID() {
		return commID;
	}

	public String getApartmentID() {
		return apartmentID;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getHouseInfo() {
		return houseInfo;
	}

	public String getRange() {
		return range;
	}

	public String getTotalCost() {
		return totalCost;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getStatus() {
		return status;
	}

	public String getEnable() {
		return enable;
	}

	public String getTopay() {
		return topay;
	}
}
