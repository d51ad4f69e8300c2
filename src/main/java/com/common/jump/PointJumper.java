/*
 * Opens the user's points detail screen through IntentHelper with no extras.
 */
package com.common.jump;

import android.content.Context;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.point.activity.MyPointDetailActivity;

/**
 * 描述：我的积分
 */
public class PointJumper {

    public static void jumpToPointDetail(Context ctx) {
        IntentHelper.getInstances().getIntent(ctx, MyPointDetailActivity.class);
    }
}
