/*
 * Static helpers that open the city, community, building and house-location pickers. The city and
 * community jumps use plain startActivity, with an optional new-task flag for the city picker. The
 * building and house-location pickers use startActivityForResult with request code 0, so the
 * calling Activity gets the selection back. Every jump ends by requesting the transition animation
 * from IntentHelper.
 */
package com.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.complaints.activity.SelectHouseActivity;
import com.taltarex.mobile.login.activity.SelectCityActivity;
import com.taltarex.mobile.login.activity.SelectCommunityActivity;
import com.taltarex.mobile.myhouse.activity.SelectHouseLocationActivity;

public class LocationJumper {

    public static void jumpToSelectCity(Context ctx) {
        // Defaults to no new-task flag.
        jumpToSelectCity(ctx, false);
    }

    public static void jumpToSelectCity(Context ctx, boolean isNeedTask) {
        Intent inte = new Intent();
        inte.setClass(ctx, SelectCityActivity.class);
        if (isNeedTask) {
            inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(inte);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
    }

    public static void jumpToSelectComm(Context ctx, String cityName, String lon, String lat,
            boolean isLocation) {
        Intent intent = new Intent(ctx, SelectCommunityActivity.class);
        intent.putExtra("isLocation", isLocation);
        intent.putExtra("longitude", lon);
        intent.putExtra("latitude", lat);
        // Only a name that came from location gets "市" appended, and only when it is missing. For
        // example, "杭州" becomes "杭州市", while "杭州市", a null name and any non-location name are sent
        // unchanged.
        if (isLocation && cityName != null && !cityName.contains("市")) {
            cityName = cityName + "市";
        }
        intent.putExtra("cityName", cityName);
        ctx.startActivity(intent);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
    }
	
	
	/**
	 * 
	 * 方法描述：添加房屋地点,楼宇选择
	 *
	 */
	public static void jumpSelectHouse(int type , String cid , Activity  ctx){
		Intent intent = new Intent(ctx , SelectHouseActivity.class);
		intent.putExtra("selectType", type);
		intent.putExtra("id", cid);
		// Request code 0 is also used by jumpToSelectLocation, so a caller that opens both sees
		// the same code for either result.
		ctx.startActivityForResult(intent, 0);
		IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
	}
	
	/**
	 * 
	 * 方法描述：房屋地点选择
	 * 
	 */
	public static void jumpToSelectLocation(Activity ctx , String typeStr , String preVal){
		Intent intent = new Intent(ctx , SelectHouseLocationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("INTENT_SELECT_TYPE", typeStr);
		bundle.putString("INTENT_PRE_VALUE", preVal);
		intent.putExtras(bundle);
		ctx.startActivityForResult(intent, 0);
		IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
	}
	
}
