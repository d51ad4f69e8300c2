package com.taltarex.mobile.login.biz;

import java.util.Map;

public class CommunityBiz {

	public static void saveCommunityInfo(Map<String, Object> map){
		
	}
	
	public static void clearCommunityInfo(){
		
	}
	
}
