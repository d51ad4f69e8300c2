/*
 * Starts the property-bill screens. The fee list and the history list open the same house-list
 * activity and differ only in the "listType" extra, "1" or "2". The month detail opens for a
 * result and carries the bill item, an edit flag and the item's list position.
 */
package com.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.property.activity.PropertyBillDetailMonthActivity;
import com.taltarex.mobile.property.activity.PropertyBillHouseListActivity;

import java.util.HashMap;

public class PropertyJumper {

	/**
	 * 物管费跳转到物业账单
	 */
	public static void jumpToPropertyFeeList(Context context) {
		IntentHelper.getInstances().intentWithExtra(context,PropertyBillHouseListActivity.class,"listType","1", Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/**
	 * 历史账单
	 */
	public static void jumpToPropertyHistoryList(Context context) {
		IntentHelper.getInstances().intentWithExtraString(context,PropertyBillHouseListActivity.class, "listType","2");
	}

	/**物业账单详情**/
	public static void jumpToMonthDetail(Activity context, HashMap<String, Object> item, boolean canOperate, int position) {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		// The map travels as a Serializable, so each value placed in it must be serializable when
		// the intent is delivered.
		bundle.putSerializable("map", item);
		bundle.putBoolean("canOperate",canOperate);
		bundle.putInt("position",position);
		intent.putExtras(bundle);
		intent.setClass(context,PropertyBillDetailMonthActivity.class);
		context.startActivityForResult(intent,1);
		IntentHelper.getInstances().jumpActivityAnimation(context,false);	
	}		
}
