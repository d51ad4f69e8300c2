package com.taltarex.mobile.parkingcard.bean;

/**
 * One user of a parking space, from the user list response through a Gson TypeToken in
 * ParkingSpaceHttpBiz.handleParkingSpaceUsersList, so field names are the JSON keys.
 */
public class ParkingUsersListBean {

	/** 使用状态: "0" 未终止授权, "1" 使用中, "2" 已终止 */
	private String state;
	private String startTime;
	private String endTime;
	private long authorizationTime;
	private String name;
	private String phone;
	private String linkAptHouseholderID;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public long getAuthorizationTime() {
		return authorizationTime;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getLinkAptHouseholderID() {
		return linkAptHouseholderID;
	}
}
