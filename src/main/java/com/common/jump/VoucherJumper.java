/*
 * Opens the voucher selection screen with type 2 and the order total as a string, and waits for a
 * result under request code 2, so the calling activity must handle that code.
 */
package com.common.jump;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltarex.mobile.voucher.activity.VoucherListSelectActivity;

/**
 * Function:优惠券相关页面跳转
 */
public class VoucherJumper {


	/**
	 * 跳转至使用优惠券选择页面
	 */
	public static void jumpToVoucherListWithService(Activity context, String totalCost) {
		Bundle b = new Bundle();
		b.putInt("type",2);
		b.putString("totalCost",totalCost);
		Intent intent = new Intent(context, VoucherListSelectActivity.class);
		intent.putExtras(b);
		context.startActivityForResult(intent,2);
	}

}
