/*
 * Opens the discount screens through IntentHelper: the detail screen gets the item id under the
 * "id" extra, and the main screen starts with "id" set to an empty string.
 */
package com.common.jump;

import android.content.Context;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.tehui.TehuiActivity;
import com.taltarex.mobile.tehui.TehuiDetailActivity;

/**
 * Function: jump to tehui detail activity
 */
public class TeHuiJumper {

	/**
	 * 特惠详情
	 * @param id 商品的id
	 */
	public static void jumpToTeHuiDetail(Context context,String id) {
		IntentHelper.getInstances().intentWithExtra(context, TehuiDetailActivity.class, "id", id);
	}


	/**
	 * 特惠主页面
	 */
	public static void jumpToTehui(Context context) {
		IntentHelper.getInstances().intentWithExtraString(context, TehuiActivity.class, "id", "");
	}
}
