/*
 * Static accessors that persist the logged-in user's profile through SharedPreferUtil, one key per
 * field. Getters default to an empty string, or to false for flags. Two fields are normalized on
 * write: the certification flags turn the code "1" into true and anything else into false, and a
 * blank certName is ignored. Sign-in state is a JSON object in the AppInfo store that maps each
 * phone number to its last sign-in day. setSignInDate writes it and hasSign compares it with
 * today.
 */
package com.common.sp;

import android.text.TextUtils;

import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.taltarex.mobile.util.LogE;
import com.taltarex.mobile.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class UserSp {

	private static final String USER_SP = "USER_SP";
	
	public static void setAccessToken(String accessToken){
		SharedPreferUtil.getInstance().putString("accessToken", accessToken);
	}
	public static String getAccessToken(){
		return  SharedPreferUtil.getInstance().getString("accessToken", "");
	}
	
	public static void setLoginID(String loginID){
		SharedPreferUtil.getInstance().putString("loginID", loginID);
	}
	public static String getLoginID(){
		return SharedPreferUtil.getInstance().getString("loginID", "");
	}
	
	public static void setLoginName(String loginName){
		SharedPreferUtil.getInstance().putString("loginName", loginName);
	}
	public static String getLoginName(){
		return SharedPreferUtil.getInstance().getString("loginName", "");
	}
	
	public static void setNickname(String nickname){
		SharedPreferUtil.getInstance().putString("nickname", nickname);
	}
	/**
	 * Falls back from the nickname to the registration phone, then to the fixed text Admin, so the
	 * result is never empty.
	 */
	public static String getNickname(){
		String nickName =  SharedPreferUtil.getInstance().getString("nickname", "");
		if(TextUtils.isEmpty(nickName)){
			 nickName = getRegPhone();
			if(TextUtils.isEmpty(nickName)){
				nickName = "Admin";
			}
		}
		return nickName;
	}
	

	
	public static void setProtraitImg(String protraitImg){
		SharedPreferUtil.getInstance().putString("protraitImg", protraitImg);
	}
	public static String getProtraitImg(){
		return SharedPreferUtil.getInstance().getString("protraitImg", "");
	}
	
	public static void setRegPhone(String phone){
		SharedPreferUtil.getInstance().putString("phone", phone);
	}
	public static String getRegPhone(){
		return SharedPreferUtil.getInstance().getString("phone", "");
	}	
	
	public static void setPoint(String point){
		SharedPreferUtil.getInstance().putString("point", point);
	}
	public static String getPoint(){
		return SharedPreferUtil.getInstance().getString("point", "");
	}
	
	/**
	 * 设置是否实名认证
	 * @param certification 1 - 是   其他 - 不是
	 */
	public static void setHasCert(String certification){
		// Null, and any value other than the exact string 1, stores false.
		if("1".equals(certification)){
			SharedPreferUtil.getInstance().putBoolean("hasCert", true);
		}else{
			SharedPreferUtil.getInstance().putBoolean("hasCert", false);
		}
	}
	public static boolean hasCert(){
		return SharedPreferUtil.getInstance().getBoolean("hasCert", false);
	}
	
	public static void setCertName(String certName){
		// A blank name leaves the previously stored name in place rather than clearing it.
		if(!StringUtil.isBlank(certName)){
			SharedPreferUtil.getInstance().putString("certName", certName);
		}
	}
	public static String getCertName(){
		return SharedPreferUtil.getInstance().getString("certName", "");
	}
	
	/**
	 * 设置是否在当前小区实名认证
	 * @param certificationInCurrentComm 1 - 是   其他 - 不是
	 */
	public static void setHasCertInCurrentComm(String certificationInCurrentComm){
		if("1".equals(certificationInCurrentComm)){
			SharedPreferUtil.getInstance().putBoolean("hasCertInCurrentComm", true);
		}else{
			SharedPreferUtil.getInstance().putBoolean("hasCertInCurrentComm", false);
		}
	}
	public static boolean hasCertInCurrentComm(){
		return SharedPreferUtil.getInstance().getBoolean("hasCertInCurrentComm", false);
	}
	
	/**
     * 设置最近签到日期
     * 格式为json, json格式:{"139":"20160910","140":"20160910"}
     * key代表手机号, value代表日期
     */
    public static void setSignInDate(){
        // Read-modify-write: entries for other phone numbers are kept, and only the current
        // phone's entry is replaced with today's yyyyMMdd string. If jsonToMap returns null, a new
        // map is started.
        String jsonOld =  SharedPreferUtil.getInstance().getString("AppInfo", "signInDate", "");
        Map<String, Object> map = JSONHelper.jsonToMap(jsonOld);
        if(map == null){
            map = new HashMap<String, Object>();
        }
        map.put(UserSp.getRegPhone(), TimeUtil.getDataTime("yyyyMMdd"));
        String jsonNew = JSONHelper.Map2Json(map);
        SharedPreferUtil.getInstance().putString("AppInfo", "signInDate", jsonNew);
    }
    
    /**
     * 设置最近签到日期
     */
    public static void setSignInDate(String date){
        // Overwrites the whole JSON value with the argument, which drops every other phone's
        // entry. The log line prints today's date, not the stored value.
        SharedPreferUtil.getInstance().putString("AppInfo", "signInDate", date);
        LogE.e("signInDate = " + TimeUtil.getDataTime("yyyyMMdd"));
    }
    
    //判断当前手机号是否已经签到
    public static boolean hasSign(){
    	boolean signed = false;
        String jsonOld =  SharedPreferUtil.getInstance().getString("AppInfo", "signInDate", "");
        if(!StringUtil.isBlank(jsonOld)){
        	Map<String, Object> map = JSONHelper.jsonToMap(jsonOld);
            if(map != null){
            	// A phone with no entry yields the text null from String.valueOf, which never
            	// equals a yyyyMMdd date. For example, a phone whose entry holds yesterday's date
            	// also gives false.
            	String oldDate = String.valueOf(map.get(UserSp.getRegPhone()));
                String currentDate = TimeUtil.getDataTime("yyyyMMdd");
                signed =  currentDate.equals(oldDate);
            }
        }
        return signed;
    }
    
    
    public static void setRegisterTime(String registerTime){
    	SharedPreferUtil.getInstance().putString("registerTime", registerTime);
    }
    public static String getRegisterTime(){
    	return SharedPreferUtil.getInstance().getString("registerTime", "");
    }
    
    public static String getIdentity(){
    	return SharedPreferUtil.getInstance().getString("identity", "");
    }
    
    public static void setIdentity(String identity){
    	SharedPreferUtil.getInstance().putString("identity", identity);
    }
    
    public static void setCity(String city){
    	SharedPreferUtil.getInstance().putString("city", city);
    }
    public static String getCity() {
        return SharedPreferUtil.getInstance().getString("city", "");
    }
}
