/*
 * Collects a logistics company name and a tracking number for the return request whose
 * applicationID comes from the launching intent. Both fields must be non-blank before anything is
 * sent. A valid submission shows a loading dialog and posts the three values through OrderHttp.
 * The reply arrives in handler: "OK" in errInfo returns RESULT_OK and closes the screen, while any
 * other errInfo value shows a failure toast and keeps the form open.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.goodsOrder.biz.OrderHttp;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class BackGoodActivity extends TaltaRexBaseActivity{
	@Bind(R.id.ib_title_left)
	LinearLayout ibTitleLeft;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(R.id.tvReason)
	TextView tvReason;
	@Bind(R.id.etLogisticsCompany)
	EditText etLogisticsCompany;
	@Bind(R.id.etLogisticsID)
	EditText etLogisticsID;
	@Bind(R.id.tvInfo2)
	TextView tvInfo2;
	@Bind(R.id.btnSubmit)
	Button btnSubmit;

	private Dialog dialog;
	private String applicationID;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_backgood);
		ButterKnife.bind(this);
		initView();
	}

	private void initView(){
		// The launching intent must carry extras with an "applicationID" entry; otherwise bundle
		// is null here.
		bundle = getIntent().getExtras();
		applicationID = bundle.getString("applicationID");
		tvTitle.setText("退回商品");
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backGood();
			}
		});
	}

	private void getDataFromServer(){
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
	}

	/**
	 * The company is checked first, so if both fields are blank only the company prompt appears.
	 * The loading dialog opens only after both checks pass.
	 */
	private void backGood(){
		String company = etLogisticsCompany.getText().toString();
		String id = etLogisticsID.getText().toString();
		if (StringUtil.isBlank(company)) {
			ToastHelper.getInstance().displayToastWithQuickClose("请填写物流公司名称");
			return;
		}
		if (StringUtil.isBlank(id)) {
			ToastHelper.getInstance().displayToastWithQuickClose("请填写快递单号");
			return;
		}
		getDataFromServer();
		// These keys are the field names sent with the return request.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("logisticsCompany", company);
		map.put("logisticsID", id);
		map.put("applicationID", applicationID);
		OrderHttp.postBackGood(map, handler);
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// The reply must contain errInfo. Success needs the exact, case-sensitive
					// string "OK".
					Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());
					String errInfo = map.get("errInfo").toString();
					if (errInfo.equals("OK")) {
						DialogHelper.closeDialog(dialog);
						ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
						// An OK result tells the caller the return was submitted before this
						// screen closes.
						setResult(RESULT_OK);
						finish();
					} else {
						DialogHelper.closeDialog(dialog);
						ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
					}
					break;
				case 500:
					// A 500 reply only shows its message; the form stays open so the user can
					// resubmit.
					ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
					break;
				case 1011:
					isLogin(dialog);
					break;
			}
			// This runs after every message, so the loading dialog opened by backGood is always
			// closed once a reply arrives.
			if (dialog!=null) {
				dialog.dismiss();
			}
		}
	};
}
