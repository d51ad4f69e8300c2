/*
 * Adds a target class name, button label, title and tip text to the caller's Bundle, then opens
 * the shared completion screen with that Bundle through IntentHelper.
 */
package com.common.jump;

import android.content.Context;
import android.os.Bundle;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.common.activity.BaseCompleteActivity;

public class BaseTipJumper {

	public static void jumpToBaseTip(Context ctx, Bundle bundle, String className, String btnStr, String title, String tipStr){
		// A null bundle makes the call do nothing, so no screen opens. Otherwise the caller's
		// Bundle itself gains the four keys.
		if (bundle == null) {
			return ;
		}
		bundle.putString("className", className);
		bundle.putString("btnMsg", btnStr);
		bundle.putString("title", title);
		bundle.putString("tip", tipStr);
		IntentHelper.getInstances().bundleWithExtra(ctx, BaseCompleteActivity.class, bundle);
	}
	
	public static void jumpFromBaseTip(int action){
	}
	
}
