/*
 * Shows the cost summary of one repair order. Creation shows a loading dialog and sends a GET for
 * the order named by the repairCode extra. The handler parses the reply's entity into mapDetail,
 * and setDetail fills the goods, total and voucher rows from it.
 */
package com.taltarex.mobile.lookRepair.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/***
 * 功能：维修订单详情
 */
public class PlaceOrderDetailActivity extends TaltaRexBaseActivity{

	private LinearLayout llVoucher;
	private TextView tvPay;
	private TextView tvVoucher;
	private TextView tvOrderTotal;
	private TextView tvTitle;
	private TextView tvTitleRight;
	private Dialog dialog;
	private View view;
	private Map<String, Object> mapDetail;
	
	/**
	 * what 1 carries the order reply and 500 an error text; whatever the code, the dialog is
	 * dismissed after the switch, so it also closes on errors or unknown codes.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
	            case 1:
    				mapDetail = new HashMap<String, Object>();
	            	// The empty HashMap above is replaced by the parsed entity, which setDetail
	            	// reads right after.
	            	mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
	            	DialogHelper.closeDialog(dialog);
	            	setDetail();
	            	break;
	            case 500:
	            	ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
	            	break;
            }
            // 关闭加载框
            if(dialog != null){
            	dialog.dismiss();
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_repair_place_order_detail);
		initeView();
		findView();
	}
	private void initeView(){
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		tvPay = (TextView)findViewById(R.id.tvPay);
		
		tvOrderTotal = (TextView)findViewById(R.id.tvOrderTotal);
		tvVoucher = (TextView)findViewById(R.id.tvVoucher);
		llVoucher = (LinearLayout)findViewById(R.id.llVoucher);
		
		view = findViewById(R.id.view);
	}
	private void findView(){
		tvTitle.setText(R.string.order_detail);
		tvTitleRight.setVisibility(View.INVISIBLE);
		dialog =  DialogHelper.getInstance().createLoadingDialog(PlaceOrderDetailActivity.this, "正在加载，请稍后...");
	    dialog.show();
		getDetail();
	}

	private void setDetail() {
		// The entity must hold couponValue, goodsCost and totalCost; a missing key makes toString
		// throw.
		String couponValue = mapDetail.get("couponValue").toString();

			tvPay.setText("¥"+mapDetail.get("goodsCost").toString());
			tvOrderTotal.setText("¥"+mapDetail.get("totalCost").toString());

		// Only the exact text "0" means no voucher, hiding the voucher row and its divider;
		// otherwise a couponValue of 5 shows as "5元抵用券".
		if ("0".equals(couponValue)) {
			llVoucher.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		} else {
			tvVoucher.setText(mapDetail.get("couponValue").toString()+"元抵用券");
		}
	} 
	
	private void getDetail() {
		Intent intent = getIntent();
		String repairCode = intent.getStringExtra("repairCode");
		Map<String, Object> map = new HashMap<String, Object>();
		// The "{orderID}" key matches the placeholder in the path, and the reply comes back to the
		// handler as what 1.
		map.put("{orderID}", repairCode);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET,"/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/repair/{orderID}", map, handler,1,HttpUtil.ACTION_URI);
	}
}
