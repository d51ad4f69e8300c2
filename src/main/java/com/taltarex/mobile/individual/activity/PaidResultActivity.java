/*
 * Shows the result of a payment using intent extras and sends the user on to an order detail or
 * the order list. It reads isSuccess and isPaiding (both default true), feeType (default 3), and
 * info, btnText, orderID and orderType. Before navigating, each button adds this activity to
 * ExitApplication and calls finishPaidActivity; the back key only calls finishPaidActivity, after
 * the default back handling.
 */
package com.taltarex.mobile.individual.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 缴费结果（success或fail）
 */
public class PaidResultActivity extends Activity implements View.OnClickListener {

	private LinearLayout llReturn;
	private TextView tvTitle, tvInfo, tvApliayTitle;
	private Button btnPaidLeft, btnPaidRight;
	private ImageView ivIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paid_result);
		initView();
		setShowText();
	}

	private void setShowText() {

		tvInfo.setText(getIntent().getStringExtra("info"));
		btnPaidLeft.setText(getIntent().getStringExtra("btnText"));
	}

	private void initView() {
		llReturn = (LinearLayout) findViewById(R.id.ib_title_left);
		ivIcon = (ImageView) findViewById(R.id.ivIcon);
		tvApliayTitle = (TextView) findViewById(R.id.tv_apliay_title);
		tvInfo = (TextView) findViewById(R.id.tvInfo);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnPaidLeft = (Button) findViewById(R.id.btn_paid_home);
		btnPaidRight = (Button) findViewById(R.id.btn_paid_list);
		btnPaidLeft.setOnClickListener(this);
		btnPaidRight.setOnClickListener(this);
		tvTitle.setText(getResources().getString(R.string.paid_result));
		llReturn.setVisibility(View.GONE);
		// fail
		if (!getIntent().getBooleanExtra("isSuccess", true)) {
			// A missing isSuccess counts as success. feeType is only checked on success: 0 shows
			// the quotation title, 1 the price list title, and any other value (such as the
			// default 3) keeps the layout's title.
			ivIcon.setBackgroundResource(R.drawable.paid_fail);
			tvApliayTitle.setText(getString(R.string.apliay_paid_failue));
		} else if (getIntent().getIntExtra("feeType", 3) == 0) {
			// quotation
			tvApliayTitle.setText(getString(R.string.quotation));
		} else if (getIntent().getIntExtra("feeType", 3) == 1) {
			// price list
			tvApliayTitle.setText(getString(R.string.price_list));
		}
		// This runs after the branch above, so isPaiding=false replaces its icon and title.
		// Example: isSuccess=false with isPaiding=false shows the paiding icon and title, not the
		// failure ones.
		if (!getIntent().getBooleanExtra("isPaiding", true)) {
			ivIcon.setBackgroundResource(R.drawable.paiding);
			tvApliayTitle.setText(getString(R.string.apliay_paiding));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_paid_home:
			ExitApplication.getInstance().addPaidActivity(this);
			ExitApplication.getInstance().finishPaidActivity();
			// After a failure, the left button also calls finishFailActivity. It opens
			// MyOrderDetailActivity only when both orderID and orderType extras are non-null,
			// passing them in a serializable HashMap under "map". After a success, the left button
			// only closes screens.
			if (!getIntent().getBooleanExtra("isSuccess", true) ) {
				ExitApplication.getInstance().finishFailActivity();
				Bundle bundle = new Bundle();
				Intent intent = new Intent(PaidResultActivity.this,
						MyOrderDetailActivity.class);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("orderID", getIntent().getStringExtra("orderID"));
				map.put("orderType", getIntent().getStringExtra("orderType"));
				if (getIntent().getStringExtra("orderID") != null
						&& getIntent().getStringExtra("orderType") != null) {
					bundle.putSerializable("map", (Serializable) map);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
			break;
		case R.id.btn_paid_list:
			ExitApplication.getInstance().addPaidActivity(this);
			ExitApplication.getInstance().finishPaidActivity();
			startActivity(new Intent(this, MyOrderListActivity.class));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ExitApplication.getInstance().finishPaidActivity();
	}
}
