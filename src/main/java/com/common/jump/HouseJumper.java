/*
 * Static helpers that open the house certification, invite, code, tip and resident screens, each
 * packing the caller's values into intent extras. Most simple jumps hand off to IntentHelper. The
 * tip and resident-detail jumps build their Intent directly so they can leave out null values.
 * switchJump reads an application ID and a status code from tags on a tapped view and picks the
 * code screen, the expired-code tip or the waiting screen. Every tip variant goes through
 * jumpToTip, which keys the screen on a type string.
 */
package com.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.myhouse.activity.CertOkActivity;
import com.taltarex.mobile.myhouse.activity.HouseCert2Activity;
import com.taltarex.mobile.myhouse.activity.HouseCertActivity;
import com.taltarex.mobile.myhouse.activity.HouseCodeActivity;
import com.taltarex.mobile.myhouse.activity.HouseInviteActivity;
import com.taltarex.mobile.myhouse.activity.HouseListActivity;
import com.taltarex.mobile.myhouse.activity.HouseRentActivity;
import com.taltarex.mobile.myhouse.activity.HouseTipActivity;
import com.taltarex.mobile.myhouse.activity.HouseWaitConfirmActivity;
import com.taltarex.mobile.myhouse.activity.ResidentDetailActivity;
import com.taltarex.mobile.myhouse.activity.ResidentListActivity;
import com.taltarex.mobile.myhouse.entity.IndustryBean;
import com.taltarex.mobile.myhouse.entity.IndustryEntity;

import java.util.ArrayList;

public class HouseJumper {

	/**
	 * Extra key shared by the resident detail and resident list jumps for their string lists, so
	 * both screens read the list from the same key.
	 */
	public static final String KEY_RESIDENT = "INTENT_KEY_RESIDENT";

	public static void jumpToInvite(Context context, String applicationID) {
		IntentHelper.getInstances().intentWithExtra(context, HouseInviteActivity.class, "applicationID",
				applicationID);
	}

	public static void jumpToCert(Context context, String certType) {
		// The certType argument is sent under the isRefill key.
		IntentHelper.getInstances().intentWithExtra(context, HouseCertActivity.class, "isRefill", certType);
	}

	public static void jumpToCertFromWeb(Activity context) {
		IntentHelper.getInstances().intentWithExtra(context, HouseCertActivity.class, "isFromWeb", "0");
	}

	public static void jumpToList(Context context) {
		IntentHelper.getInstances().getIntent(context, HouseListActivity.class);
	}

	/**
	 * The IndustryEntity and IndustryBean overloads both hand the object to bundleWithExtra. Which
	 * overload runs depends on the declared type at the call site.
	 */
	public static void jumpToCertOk(Context context, IndustryEntity ib) {
		IntentHelper.getInstances().bundleWithExtra(context, CertOkActivity.class, ib);
	}

	public static void jumpToCertOk(Context context) {
		IntentHelper.getInstances().getIntent(context, CertOkActivity.class);
	}

	public static void jumpToCertOk(Context context, IndustryBean ib) {
		IntentHelper.getInstances().bundleWithExtra(context, CertOkActivity.class, ib);
	}

	public static void jumpToTenantCert2(Context context, Bundle bundle) {
		Intent itn = new Intent(context, HouseCert2Activity.class);
		// The caller's bundle becomes the intent's extras unchanged. No flag is set before
		// startActivity.
		itn.putExtras(bundle);
		context.startActivity(itn);
	}

	public static void jumpToHouseCode(Context ctx, String applicationID) {
		IntentHelper.getInstances().intentWithExtraString(ctx, HouseCodeActivity.class, "applicationID", applicationID);
	}

	public static void switchJump(Context ctx, View v) {
		// String.valueOf turns a missing tag into the four-letter text "null", not a Java null.
		// The same holds for the code tag below.
		String applicationID = String.valueOf(v.getTag(R.string.code_0));
		String code = String.valueOf(v.getTag(R.string.code_1));

		// If StringUtil reports either value as blank, the user goes to the
		// waiting-for-confirmation screen and no other jump runs.
		if (StringUtil.isContainBlank(applicationID, code)) {
			jumpToHouseConfirmWait(ctx);
			return;
		}

		// Code "1" opens the house code screen and "2" opens the expired-code tip. Any other code,
		// such as "3", starts nothing.
		if ("1".equals(code)) {
			jumpToHouseCode(ctx, applicationID);
		} else if ("2".equals(code)) {
			jumpToCodeExpire(ctx, applicationID);
		}
	}
	
	public static void jumpToHouseConfirmWait(Context ctx){
		IntentHelper.getInstances().getIntent(ctx, HouseWaitConfirmActivity.class);
	}

	
	public static void jumpToTenantHouseList(Context ctx, Bundle bundle) {
		Intent itn = new Intent(ctx, HouseRentActivity.class);
		itn.putExtras(bundle);
		ctx.startActivity(itn);
	}

	public static void jumpToOwnerCertFail(Context ctx, String msg, String phone) {
		// Type "1" carries the failure message and the phone number with no application ID.
		jumpToTip(ctx, "1", null, msg, phone);
	}

	public static void jumpToCodeExpire(Context ctx, String applicationID) {
		jumpToTip(ctx, "2", applicationID, null, null);
	}

	/**
	 * Sends the same type "2" tip as jumpToCodeExpire, so HouseTipActivity gets identical extras
	 * from both calls.
	 */
	public static void jumpToInfoError(Context ctx, String applicationID) {
		jumpToTip(ctx, "2", applicationID, null, null);
	}

	public static void jumpToTip(Context ctx, String type, String applicationID, String value, String phone) {
		Intent itn = new Intent(ctx, HouseTipActivity.class);
		itn.putExtra("HOUSE_TIP", type);
		// Null applicationID, value or phone are skipped, not put as null extras, so the receiver
		// sees them as absent. The type is always put.
		if (applicationID != null) {
			itn.putExtra("applicationID", applicationID);
		}
		if (value != null) {
			itn.putExtra("house_tip_value", value);
		}
		if (phone != null) {
			itn.putExtra("house_tip_phone", phone);
		}
		ctx.startActivity(itn);
	}

	/**
	 * 普通居住信息
	 * 
	 * @param ctx
	 * @param list
	 */
	public static void jumpToResidentDetail(Context ctx, ArrayList<String> list) {
		jumpToResidentDetail(ctx, list, null, null, null);
	}

	/**
	 * 再次填写
	 * 
	 * @param ctx
	 */
	public static void jumpToResidentDetail(Context ctx, String name, String phone, String type) {
		jumpToResidentDetail(ctx, null, name, phone, type);
	}

	/**
	 * A null list picks the re-entry form and sends name, phone and identity type as separate
	 * extras. A non-null list is sent alone under KEY_RESIDENT, and the three strings are ignored.
	 */
	private static void jumpToResidentDetail(Context ctx, ArrayList<String> list, String name, String phone, String type) {
		Intent itn = new Intent(ctx, ResidentDetailActivity.class);
		if (list == null) {
			itn.putExtra("resident_list_name", name);
			itn.putExtra("resident_list_phone", phone);
			itn.putExtra("resident_list_identity", type);
		} else {
			itn.putStringArrayListExtra(KEY_RESIDENT, list);
		}
		ctx.startActivity(itn);
	}

	/**
	 * 居住信息列表页
	 * 
	 * @param ctx
	 * @param data
	 */
	public static void jumpToResidentList(Context ctx, ArrayList<String> data) {
		Intent itn = new Intent(ctx, ResidentListActivity.class);
		// The list goes under the same KEY_RESIDENT key the detail jump uses.
		itn.putStringArrayListExtra(KEY_RESIDENT, data);
		ctx.startActivity(itn);
	}

}
