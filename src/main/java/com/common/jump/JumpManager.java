/*
 * Static helpers that open the voucher selection screen for a result and the current and older
 * property bill screens. The voucher jumps build a Bundle of merchant, goods and cost values and
 * start VoucherListSelectActivity with startActivityForResult, so the calling Activity gets the
 * choice in onActivityResult. They then request the transition animation. The property jumps pass
 * community and apartment identifiers, plus a due state or bill ID, through IntentHelper's
 * bundleWithExtra.
 */
package com.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.property.activity.PropertyBillDetailActivity;
import com.taltarex.mobile.property.activity.PropertyBillHistoryDetailActivity;
import com.taltarex.mobile.propertyOld.activity.PropertyBillDetailOldActivity;
import com.taltarex.mobile.propertyOld.activity.PropertyBillListOldActivity;
import com.taltarex.mobile.voucher.activity.VoucherListSelectActivity;

public class JumpManager {
    
    /**
     * These are the codes callers may pass as requestCode to jumpToVoucherList.
     */
    public static int RESULT_CODE_VOUCHER_LIST = 0x1;
    /**
     * These fields are not final, so an assignment anywhere changes the value every caller sees.
     * The values 1, 2 and 3 are distinct, so results can be told apart by request code.
     */
    public static int RESULT_CODE_ADDRESS = 0x2;
    public static int RESULT_CODE_REMARK = 0x3;

    /**
     * 
     * 方法描述：跳转到凭证list页面
     */
    public static void jumpToVoucherListWithGood(Activity ctx, int type, String merID,
            String goodID, String totalCost) {
        Bundle bundle = new Bundle();
        // The type comes from the caller here, while jumpToVoucherList fixes it at 1.
        bundle.putInt("type", type);
        bundle.putString("merID", merID);
        bundle.putString("goodID", goodID);
        bundle.putString("totalCost", totalCost);
        
        Intent intent = new Intent(ctx, VoucherListSelectActivity.class);
        intent.putExtras(bundle);
        // The request code is fixed at 2, so the caller's onActivityResult has to match on 2 to
        // get the selected voucher.
        ctx.startActivityForResult(intent, 2);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
    }
	
    /**
     * 
     * 方法描述：跳转到凭证选择列表
     */
	public static void jumpToVoucherListWithMerchant(Activity ctx, String merID, String totalCost, String goodID, 
	        int requestCode) {
	    // Passes all arguments straight through in the same order, so it behaves exactly like
	    // jumpToVoucherList.
	    jumpToVoucherList(ctx, merID, totalCost, goodID, requestCode);
	}
	
	public static void jumpToVoucherList(Activity ctx, String merID, String totalCost, String goodID, 
	        int requestCode){
	    Bundle bundle = new Bundle();
        // The type is always 1 on this path. The request code is whatever the caller passed.
        bundle.putInt("type", 1);
        bundle.putString("merID", merID);
        bundle.putString("totalCost", totalCost);
        bundle.putString("goodID", goodID);
        Intent intent = new Intent(ctx, VoucherListSelectActivity.class);
        intent.putExtras(bundle);
        ctx.startActivityForResult(intent, requestCode);
        IntentHelper.getInstances().jumpActivityAnimation(ctx, false);
	}
	
	
	public static void jumpToPropertyFeeDetail(String commID , String householderCode , String dueState , Context ctx){
        Bundle bundle = new Bundle();
        bundle.putString("commID", commID);
        // The householderCode argument is stored under the apartmentID key, as in the other
        // property jumps.
        bundle.putString("apartmentID",  householderCode);
        bundle.putString("type", dueState);//1：表示是物业的待缴项，2：表示是物业的已缴项
        IntentHelper.getInstances().bundleWithExtra(ctx, PropertyBillDetailActivity.class, bundle);
    }
	
	public static void jumpToOldProperty(Context ctx , String commID , String householderCode){
	    Bundle bundle = new Bundle();
        bundle.putString("commID", commID);
        bundle.putString("apartmentID", householderCode);
        // The only property jump that passes FLAG_ACTIVITY_NEW_TASK. It uses the wider
        // bundleWithExtra overload with a null and a -1 argument.
        IntentHelper.getInstances().bundleWithExtra(ctx, PropertyBillListOldActivity.class, bundle , null , Intent.FLAG_ACTIVITY_NEW_TASK , -1);
	}
	
	public static void jumpToPropertyHistoryDetail(Context ctx , String commID , String householderCode ,
            String payBillID){
	    Bundle bundle = new Bundle();
        bundle.putString("commID", commID);
        bundle.putString("apartmentID", householderCode);
        bundle.putString("payBillID", payBillID);
        IntentHelper.getInstances().bundleWithExtra(ctx, PropertyBillHistoryDetailActivity.class, bundle);
	}
	
	public static void jumpToOldPropertyHistoryDetail(Context ctx , String outTradeNo , String commId){
	    Bundle bundle = new Bundle();
        // String.valueOf turns a null outTradeNo or commId into the text "null", not a null extra.
        bundle.putString("orderID", String.valueOf(outTradeNo));
        bundle.putString("commID", String.valueOf(commId));
        IntentHelper.getInstances().bundleWithExtra(ctx, PropertyBillDetailOldActivity.class, bundle);
	}
	
}
