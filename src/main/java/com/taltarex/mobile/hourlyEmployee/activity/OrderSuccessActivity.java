/*
 * Shows the order-placed screen that PlaceOrderActivity opens after a successful order. Every
 * button click ends by finishing this activity. The look-detail button first registers this
 * activity with ExitApplication through addPaidActivity, then starts OrderDetailActivity with the
 * extra jumpuri set to "1".
 */
package com.taltarex.mobile.hourlyEmployee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

import java.util.Map;

/**
 * 下单成功
 */
public class OrderSuccessActivity extends TaltaRexBaseActivity {

	private Dialog dialog;
	private TextView tvTitle;// 标题
	private TextView tvTitleRight;// 标题右侧
	private Button btnComplete;// 完成
	private Button btnLookDetail;// 查看详情
	private Map<String, Object> mapDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hourly_employee_order_success);
		initeView();
		findView();
	}

	/**
	 * 初始化findViewById
	 */
	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		btnComplete = (Button) findViewById(R.id.btnComplete);
		btnLookDetail = (Button) findViewById(R.id.btnLookDetail);
	}

	/**
	 * 设置视图
	 */
	private void findView() {
		tvTitle.setText(R.string.hourly_employee);
		tvTitleRight.setVisibility(View.INVISIBLE);
		btnComplete.setOnClickListener(listener);
		btnLookDetail.setOnClickListener(listener);

	}

	/**
	 * onClick
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Only the look-detail button has a case, so the complete button reaches finish()
			// directly.
			switch (v.getId()) {
			case R.id.btnLookDetail:
				ExitApplication.getInstance().addPaidActivity(OrderSuccessActivity.this);
				intent.putExtra("jumpuri", "1");
				intent.setClass(OrderSuccessActivity.this, OrderDetailActivity.class);
				startActivity(intent);
				break;
			}
			finish();
		}
	};

}
