/*
 * Opens the goods order detail and the product specification picker. Both use
 * startActivityForResult, so the calling Activity gets a result back, and both then request the
 * transition animation.
 */
package com.common.jump;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.goodsOrder.activity.GoodOrdersDetailActivity;
import com.taltarex.mobile.surrounding.activity.SelectedStandardActivity;

import java.io.Serializable;
import java.util.Map;

public class OrderJumper {

    public static void jumpToGoodOrderDetail(Activity ctx, String orderID , String orderType) {
        Intent intent = new Intent();
        intent.putExtra("orderID", orderID);
        intent.putExtra("orderType", orderType);
        intent.setClass(ctx, GoodOrdersDetailActivity.class);
        // The request code is fixed at 9, so the caller's onActivityResult must match on 9.
        ctx.startActivityForResult(intent, 9);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
    }

    /**
     * 商品规格 
     */
    public static void jumpToSelectStandard(Activity ctx, int requestCode, int position, int inventory, int leftNum, Map<String ,Object> mapDetail) {
        Intent intent;
        intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtra("position", position);
        // flag 1 and isTehui true are fixed. The inventory goes under limiteNum and leftNum under
        // tehuiStatus.
        intent.putExtra("flag", 1);
        intent.putExtra("isTehui", true);
        intent.putExtra("limiteNum", inventory);
        intent.putExtra("tehuiStatus", leftNum);
        // mapDetail must be a Serializable map such as HashMap. Otherwise this cast throws
        // ClassCastException before any screen opens.
        bundle.putSerializable("specification", (Serializable)mapDetail);
        intent.putExtras(bundle);
        intent.setClass(ctx, SelectedStandardActivity.class);
        ctx.startActivityForResult(intent, requestCode);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
    }

}
