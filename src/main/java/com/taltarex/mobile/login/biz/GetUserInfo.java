/*
 * A single shared holder for the current user and community. Account, token, nickname, phone,
 * portrait and points getters and setters pass straight through to UserSp, and community reads go
 * to CommSp2. The login type, verification level, money, service phone, community image, address
 * and property-fee map are fields of the one instance. getInstance creates that instance on first
 * use, so every caller sees the same in-memory values.
 */
package com.taltarex.mobile.login.biz;

import com.common.sp.CommSp2;
import com.common.sp.UserSp;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前用户与小区信息。登录页把账号写进UserSp、小区写进CommSp2，这里读写的是同一份数据；
 * 它们没有的几项（登录类型、认证状态、物业缴费信息等）只在内存中保存。
 */
public class GetUserInfo {

	private static GetUserInfo getUserInfo = null;

	private String loginType = "";
	/**
	 * Starts at 3, the value the getter's note marks as not verified.
	 */
	private int isValid = 3;
	private String money = "";
	private String serverPhone = "";
	private String commImg = null;
	private String validateAddress = "";
	private HashMap<String, Object> propertyFeeInfo = new HashMap<String, Object>();

	private GetUserInfo() {
		// The four address keys start as empty strings, so readers get "" rather than null until
		// setPropertyFeeInfo replaces the map.
		propertyFeeInfo.put("province", "");
		propertyFeeInfo.put("community", "");
		propertyFeeInfo.put("building", "");
		propertyFeeInfo.put("house", "");
	}

	public static GetUserInfo getInstance() {
		if (getUserInfo == null) {
			getUserInfo = new GetUserInfo();
		}
		return getUserInfo;
	}

	/**
	 * loginID、loginName、loginType，未登录时都是""
	 */
	public HashMap<String, Object> getUserAccount() {
		// A new map on each call, so callers can add keys, as getUserType does with nickname and
		// trueName, without changing any stored value.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("loginID", UserSp.getLoginID());
		map.put("loginName", UserSp.getLoginName());
		map.put("loginType", loginType);
		return map;
	}

	public void setUserAccount(Map<String, Object> account) {
		// Missing keys are stored as "", so an account map without loginID makes isVisitor return
		// true.
		UserSp.setLoginID(valueOf(account.get("loginID")));
		UserSp.setLoginName(valueOf(account.get("loginName")));
		loginType = valueOf(account.get("loginType"));
	}

	public HashMap<String, Object> getUserType() {
		HashMap<String, Object> map = getUserAccount();
		map.put("nickname", getNickName());
		map.put("trueName", UserSp.getCertName());
		return map;
	}

	public boolean isVisitor() {
		// "".equals is used so a null login ID does not throw; either a "vis" login type or an
		// empty ID marks a visitor.
		return "vis".equals(loginType) || "".equals(UserSp.getLoginID());
	}

	public String getAccessToken() {
		return UserSp.getAccessToken();
	}

	public void setAccessToken(String accessToken) {
		UserSp.setAccessToken(accessToken);
	}

	public String getNickName() {
		return UserSp.getNickname();
	}

	public void setNickName(String nickName) {
		UserSp.setNickname(nickName);
	}

	public String getPhoneNumber() {
		return UserSp.getRegPhone();
	}

	public void setPhoneNumber(String phoneNumber) {
		UserSp.setRegPhone(phoneNumber);
	}

	public String getProtraitImg() {
		return UserSp.getProtraitImg();
	}

	public void setProtraitImg(String protraitImg) {
		UserSp.setProtraitImg(protraitImg);
	}

	public String getScore() {
		return UserSp.getPoint();
	}

	public void setScore(String score) {
		UserSp.setPoint(score);
	}

	/**
	 * 0-3，3表示未认证
	 */
	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setServerPhone(String serverPhone) {
		this.serverPhone = serverPhone;
	}

	/**
	 * commID、comm（小区名）、perPhone（物业电话）
	 */
	public HashMap<String, Object> getComInfo() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("commID", CommSp2.getCommID());
		map.put("comm", CommSp2.getCommName());
		map.put("perPhone", CommSp2.getCommPmPhone());
		return map;
	}

	public String getComId() {
		return CommSp2.getCommID();
	}

	public String getComName() {
		return CommSp2.getCommName();
	}

	public String getCityName() {
		return CommSp2.getCityName();
	}

	public String getCommImg() {
		return commImg;
	}

	public String getValidateAddress() {
		return validateAddress;
	}

	public HashMap<String, Object> getPropertyFeeInfo() {
		// Returns the held map itself, so a caller's changes are seen by every later reader; a map
		// given to setPropertyFeeInfo replaces the defaults as is, and keys it lacks read as null.
		return propertyFeeInfo;
	}

	public void setPropertyFeeInfo(HashMap<String, Object> propertyFeeInfo) {
		this.propertyFeeInfo = propertyFeeInfo;
	}

	private static String valueOf(Object o) {
		// Maps null to "" so the stored account fields are never null.
		return o == null ? "" : o.toString();
	}
}
