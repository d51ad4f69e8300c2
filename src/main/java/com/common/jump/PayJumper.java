/*
 * Builds the payment screen's extras from an order in four variants and opens UsersPaidActivity;
 * free orders go straight to PaidResultActivity instead. The map-based variants read values with
 * String.valueOf, so a missing key becomes the text "null", while the string-parameter variants
 * pass nulls through. Each variant makes a display price by putting "¥" in front of the total
 * cost. The goods-order-detail variant also registers the caller with ExitApplication and starts
 * the screen for a result, unlike the others.
 */
package com.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.pay.activity.PaidResultActivity;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描述：支付相关的跳转
 */
public class PayJumper {

    public static void jumpToPay(Activity ctx, Map<String, Object> mapOrderDetail,
            ArrayList<String> mLocalProductsList,String type , String phone) {
        Bundle bundle = new Bundle();
        // A missing totalCost key gives "null", and totalPrice below becomes "¥null", since
        // concatenation also renders null as "null". For example, a totalCost of 12.5 gives "12.5"
        // and "¥12.5".
        String totalCost = String.valueOf(mapOrderDetail.get("totalCost"));
        bundle.putString("totalCost", totalCost);
        bundle.putString("couponCost", String.valueOf(mapOrderDetail.get("couponCost")));
        bundle.putString("outtradeno", String.valueOf(mapOrderDetail.get("outtradeno")));
        bundle.putString("totalPrice", "¥" + mapOrderDetail.get("totalCost"));
        bundle.putString("orderInfo", String.valueOf(mapOrderDetail.get("orderContent")));
        bundle.putString("points", String.valueOf(mapOrderDetail.get("points")));
        bundle.putString("productID", String.valueOf(mapOrderDetail.get("productID")));
        bundle.putString("phone", phone);
        bundle.putString("type", type);
        // The status is always "goods" here. The map's orderContent is sent to the payment screen
        // under the orderInfo key.
        bundle.putString("status", "goods");
        String orderType = String.valueOf(mapOrderDetail.get("orderType"));
        bundle.putString("orderType", orderType);
        bundle.putStringArrayList("productsID", mLocalProductsList);
        Intent intent = new Intent(ctx, UsersPaidActivity.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
    }

    public static void jumpToPayFromGoodOrderDetail(Activity ctx , String productID , String type , String totalCost,
                                                    String orderInfo , String outtradeno , String points ,
                                                    String couponCost , ArrayList<String> productsID , String orderType) {
        // The calling Activity is handed to ExitApplication before the payment screen starts.
        ExitApplication.getInstance().addPaidActivity(ctx);
        Bundle bundle = new Bundle();
        String totalPrice = "¥" + totalCost;
        bundle.putString("totalPrice", totalPrice);
        bundle.putString("totalCost", totalCost);
        bundle.putString("outtradeno", outtradeno);
        bundle.putString("couponCost", couponCost);
        // The productID argument goes under the orderID key, as in jumpToUsersPaid.
        bundle.putString("orderID", productID);
        bundle.putString("points",points);
        bundle.putString("orderInfo", orderInfo);
        bundle.putBoolean("orderList", true);
        bundle.putString("status", "goods");
        // Both type puts use the same key, so the later putString replaces the int 5 and the
        // receiver sees only the string type.
        bundle.putInt("type", 5);
        bundle.putString("type",type);
        bundle.putString("orderType", orderType);
        bundle.putStringArrayList("productsID", productsID);
        Intent intent = new Intent(ctx, UsersPaidActivity.class);
        intent.putExtras(bundle);
        // Request code 333 lets the calling Activity recognise the payment result in
        // onActivityResult.
        ctx.startActivityForResult(intent, 333);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
    }

    /**
     * 
     * 方法描述：跳转到支付页面
     *
     */
    public static void jumpToUsersPaid(Context ctx, String productId, String paidType, String totalCost,
            String orderContent, String outtradeno, String points, String orderType) {
        // A null ctx makes the call do nothing. points is put only when non-null, so a null leaves
        // the key absent rather than null.
        if(ctx != null){
            Bundle bundle = new Bundle();
            bundle.putString("orderID", productId);
            bundle.putString("type", paidType);
            bundle.putString("orderType", orderType);
            bundle.putString("totalCost", totalCost);
            bundle.putString("totalPrice", "¥" + totalCost);
            bundle.putString("orderInfo", orderContent);
            bundle.putString("outtradeno", outtradeno);
            if(points != null){
                bundle.putString("points", points);
            }

            Intent intent = new Intent(ctx, UsersPaidActivity.class);
            intent.putExtras(bundle);
            ctx.startActivity(intent);
            IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
        }
    }
    
    public static void jumpToPayFromProperty(Context ctx, Map<String, Object> map) {

        String outTradeNo = String.valueOf(map.get("outtradeno"));
        // totalPrice and totalCost both come from the totalCost key. Only the price gets the "¥"
        // prefix, so "30" gives "¥30" and "30".
        String totalPrice = String.valueOf(map.get("totalCost"));
        String totalCost = String.valueOf(map.get("totalCost"));
        String orderContent = String.valueOf(map.get("orderContent"));
        // The ID and type are read from the map keys orerID and orerType, then sent as orderID and
        // orderType.
        String orerID = String.valueOf(map.get("orerID"));
        String orderType = String.valueOf(map.get("orerType"));

        Bundle bundle = new Bundle();
        bundle.putString("outtradeno", outTradeNo);
        bundle.putString("totalPrice", "¥" + totalPrice);
        bundle.putString("totalCost", totalCost);
        bundle.putString("orderInfo", orderContent);
        bundle.putString("orderID", orerID);
        bundle.putString("orderType", orderType);
        // The type is the fifth entry of PaymentModule.mode, the same value the free-order jump
        // sends.
        bundle.putString("type", PaymentModule.mode[4]);
        IntentHelper.getInstances().bundleWithExtra(ctx, UsersPaidActivity.class, bundle);
    }

    public static void jumpToPaidResultWithFree(Context ctx, Map<String, Object> map) {
        String totalCost = String.valueOf(map.get("totalCost"));
        String orderContent = String.valueOf(map.get("orderContent"));
        String orerID = String.valueOf(map.get("orerID"));
        String orderType = String.valueOf(map.get("orerType"));

        // Skips the payment screen and opens the result screen directly. It sends the same
        // orderInfo, price, ID, order type and type extras as jumpToPayFromProperty, but no
        // outtradeno.
        Intent intent = new Intent(ctx, PaidResultActivity.class);

        intent.putExtra("orderInfo", orderContent);
        intent.putExtra("totalPrice", "¥" + totalCost);
        intent.putExtra("orderID", orerID);
        intent.putExtra("orderType", orderType);
        intent.putExtra("type", PaymentModule.mode[4]);
        ctx.startActivity(intent);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
    }

}
