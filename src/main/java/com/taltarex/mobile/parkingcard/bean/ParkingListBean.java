/*
 * Plain data holder for one parking-space record, with a nested UserBean for the user linked to
 * that space. All state is per-instance fields behind getter/setter pairs, with no validation or
 * derived values. ParkingSpaceHttpBiz.handleParkingSpaceList requests a List of this type from
 * OrangeDataHandler through a Gson TypeToken. Unset object fields stay null and unset long
 * timestamps stay 0.
 */
package com.taltarex.mobile.parkingcard.bean;

public class ParkingListBean {

	/**
	 * Linked user record; null unless setUser is called.
	 */
	private UserBean user;

	private String phone;

	private String buildingName;

	private String apartmentNumb;

	/**
	 * Same key name that ParkingSpaceHttpBiz sends to addUser, deleteAuthorization and
	 * terminateAuthorization.
	 */
	private String linkAptHouseholderID;

	private String type;

	private String name;

	/**
	 * Same key name that ParkingSpaceHttpBiz.requestParkingSpaceList sends as its query parameter.
	 */
	private String ownersID;

	private String comm;

	/**
	 * Same key name that the user-list requests in ParkingSpaceHttpBiz send to select one
	 * apartment's users.
	 */
	private String apartmentID;
	private String userState;
	private String houseInfo;
	private String commID; // 小区Id
	private String citizenID; // 身份证id

	public String getComm() {
		return comm;
	}

	public void setComm(String comm) {
		this.comm = comm;
	}

	/**
	 * This accessor sits above the field it reads; Java resolves fields anywhere in the class, so
	 * the declaration order has no effect.
	 */
	public long getTscreate() {
		return tscreate;
	}

	public void setTscreate(long tscreate) {
		this.tscreate = tscreate;
	}

	private String createuserID;

	/**
	 * Stays 0 when never set, so 0 cannot be told apart from a missing value.
	 */
	private long tscreate;

	private String itemStat;

	/**
	 * Like tscreate, reads 0 when the record was never edited or the value was never set.
	 */
	private long tsedit;

	private String edituserID;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getOwnersID() {
		return ownersID;
	}

	public void setOwnersID(String ownersID) {
		this.ownersID = ownersID;
	}

	public String getApartmentID() {
		return apartmentID;
	}

	public void setApartmentID(String apartmentID) {
		this.apartmentID = apartmentID;
	}

	public String getUserState() {
		return userState;
	}

	public void setUserState(String userState) {
		this.userState = userState;
	}

	public String getLinkAptHouseholderID() {
		return linkAptHouseholderID;
	}

	public void setLinkAptHouseholderID(String linkAptHouseholderID) {
		this.linkAptHouseholderID = linkAptHouseholderID;
	}
	
	public String getHouseInfo() {
		return houseInfo;
	}

	public void setHouseInfo(String houseInfo) {
		this.houseInfo = houseInfo;
	}

	public String getApartmentNumb() {
		return apartmentNumb;
	}

	public void setApartmentNumb(String apartmentNumb) {
		this.apartmentNumb = apartmentNumb;
	}

	public String getCreateuserID() {
		return createuserID;
	}

	public void setCreateuserID(String createuserID) {
		this.createuserID = createuserID;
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

	public long getTsedit() {
		return tsedit;
	}

	public void setTsedit(long tsedit) {
		this.tsedit = tsedit;
	}

	public String getEdituserID() {
		return edituserID;
	}

	public void setEdituserID(String edituserID) {
		this.edituserID = edituserID;
	}

	public String getCommID() {
		return commID;
	}

	public void setCommID(String commID) {
		this.commID = commID;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}
	
	public String getCitizenID() {
		return citizenID;
	}

	public void setCitizenID(String citizenID) {
		this.citizenID = citizenID;
	}
	
	/**
	 * Static nested class, so it can be created without an outer ParkingListBean instance. Its
	 * phone, comm, commID, ownersID, apartmentID and similar fields are separate copies from the
	 * outer ones, and nothing keeps the two in sync.
	 */
	public static class UserBean {

		private String state;

		/**
		 * The three long time fields default to 0, and nothing in this class checks that startTime
		 * is not after endTime.
		 */
		private long authorizationTime;

		private String certification;

		private long endTime;

		private long startTime;

		private String memberID;

		private String phone;
		private String comm;
		private String propertyID;

		private String buildingName;

		private String ownersID;

		private String commID;

		private String name;

		private String apartmentNumb;

		private String type;

		private String apartmentType;

		private String apartmentID;

		/**
		 * Distinct from the outer bean's field of the same name; set one and the other keeps its
		 * own value.
		 */
		private String linkAptHouseholderID;

		public String getComm() {
			return comm;
		}

		public void setComm(String comm) {
			this.comm = comm;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getBuildingName() {
			return buildingName;
		}

		public void setBuildingName(String buildingName) {
			this.buildingName = buildingName;
		}

		public String getOwnersID() {
			return ownersID;
		}

		public void setOwnersID(String ownersID) {
			this.ownersID = ownersID;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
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

		public long getAuthorizationTime() {
			return authorizationTime;
		}

		public void setAuthorizationTime(long authorizationTime) {
			this.authorizationTime = authorizationTime;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public String getLinkAptHouseholderID() {
			return linkAptHouseholderID;
		}

		public void setLinkAptHouseholderID(String linkAptHouseholderID) {
			this.linkAptHouseholderID = linkAptHouseholderID;
		}

		public String getApartmentNumb() {
			return apartmentNumb;
		}

		public void setApartmentNumb(String apartmentNumb) {
			this.apartmentNumb = apartmentNumb;
		}

		public String getCertification() {
			return certification;
		}

		public void setCertification(String certification) {
			this.certification = certification;
		}

		public String getPropertyID() {
			return propertyID;
		}

		public void setPropertyID(String propertyID) {
			this.propertyID = propertyID;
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

		public String getCommID() {
			return commID;
		}

		public void setCommID(String commID) {
			this.commID = commID;
		}

		public String getMemberID() {
			return memberID;
		}

		public void setMemberID(String memberID) {
			this.memberID = memberID;
		}

	}

}
