/*
 * Opens the parking-space permission grant screen through IntentHelper, passing the linked
 * householder ID as a string extra.
 */
package com.common.jump;

import android.content.Context;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.parkingcard.activity.GrantPermissionActivity;

/**
 * 描述：车位的一些跳转
 */
public class ParkingCardJumper {

    public static void jumpToGrandPermission(Context ctx, String linkAptHouseholderID){
        IntentHelper.getInstances().intentWithExtraString(ctx, GrantPermissionActivity.class, "linkAptHouseholderID" , linkAptHouseholderID);
    }
}
