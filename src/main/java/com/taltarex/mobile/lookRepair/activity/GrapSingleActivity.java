/*
 * Shows one repair order and lets the user cancel it. onCreate looks up the views, then findView
 * sets the labels from the lookDetail extra, shows a loading dialog and calls getDetail, which
 * sends a GET request with wat 9. The case 9 reply stores the 'entity' object in map and fills the
 * content and photos. The cancel button asks for confirmation, shows a new loading dialog and
 * sends a PUT request with wat 7. The case 7 reply either opens the repair list and finishes this
 * screen or shows a failure toast. The dialog field is shared by both loading phases, and each
 * handler branch except 1011 closes it directly.
 */
package com.taltarex.mobile.lookRepair.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.imagegridview.ImageGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrapSingleActivity extends TaltaRexBaseActivity {
	/** 显示内容 */
	private TextView tvContent;
	/** 内容标题 */
	private TextView tvRepair1, tvRepair2;
	/** 标题 */
	private TextView tvTitle;
	/** 右边标题 */
	private TextView tvTitleRight;
	/** 取消订单 */
	private Button btnCancel;
	/** 照片 */
	private ImageGridView gvPhoto;
	/** 对话框 */
	private Dialog dialog;
	private List<Map<String, Object>> list;
	/** 从网络带过来的数据 */
	private Map<String, Object> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grap_single);
		initView();
		findView();
	}

	/**
	 * Only creates and shows the loading dialog, replacing the dialog field so that case 7 or 500
	 * closes this one. The request itself is sent by cancelOrder right afterwards.
	 */
	private void getDataFromServer() {
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
	}

	private void initView() {
		gvPhoto = (ImageGridView) this.findViewById(R.id.gvPhoto);
		tvContent = (TextView) this.findViewById(R.id.tvContent);
		tvRepair1 = (TextView) findViewById(R.id.tvRepair1);
		tvRepair2 = (TextView) findViewById(R.id.tvRepair2);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		btnCancel = (Button) findViewById(R.id.btnCancelOrder);
	}

	private void findView() {
		tvTitle.setText("报修问题");
		tvTitleRight.setVisibility(View.INVISIBLE);
		btnCancel.setOnClickListener(listener);
		// The lookDetail extra picks the labels. 1 sets visit-record labels, 2 sets follow-up
		// labels, and 0 or 4 keep the issue title. Any other value, including the default 5 when
		// the extra is absent, leaves the title set above and the layout's section labels.
		int active = getIntent().getIntExtra("lookDetail", 5);
		if (active == 1) {
			tvRepair1.setText("上门记录");
			tvRepair2.setText("师傅留言");
			tvTitle.setText("上门记录");
		} else if (active == 2) {
			tvRepair1.setText("工程情况");
			tvRepair2.setText("师傅留言");
			tvTitle.setText("跟进记录");
		} else if (active == 0) {
			tvTitle.setText("报修问题");
		} else if (active == 4) {
			tvTitle.setText("报修问题");
		}
		// The dialog must exist before getDetail, because the reply branches close this field.
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();

		getDetail();
	}

	// 取消订单
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnCancelOrder:
				isOrderDialog();
				break;
			}
		}
	};

	private void isOrderDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定取消订单吗");
		// The positive button dismisses the prompt, shows loading, then sends the cancel request;
		// its reply arrives in handler case 7.
		builder.setPositiveButton("取消订单", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				getDataFromServer();
				cancelOrder();
			}
		});
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	/**
	 * 用服务器返回的数据填充内容和图片部分
	 */
	private void setDetail() {
		// Both pics and content must be present in the entity, or toString throws. The pics string
		// and the '##' token are passed to the photo grid.
		String pics = map.get("pics").toString();
		tvContent.setText(map.get("content").toString());
		gvPhoto.init(this, pics, "##");
	}

	/** 从服务器获取数据 */
	private void getDetail() {
		String repairID = getIntent().getStringExtra("followID");
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		// The braced key '{invoiceID}' matches the token in the url template. cancelOrder uses a
		// plain invoiceID key instead, sent with ACTION_JSON.
		mapSubmit.put("{invoiceID}", repairID);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url", "https://api.service.example:8080/taltarex_repair_api/app/repair/service/invcRepaire/{invoiceID}");
		rootMap.put("wat", 9);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/** 取消订单 */
	private void cancelOrder() {
		String repairID = getIntent().getStringExtra("followID");
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("invoiceID", repairID);
		// The PUT body carries the order ID together with repaireSubStatus 0.
		mapSubmit.put("repaireSubStatus", 0);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url", "https://api.service.example:8080/taltarex_repair_api/app/repair/service/invcRepaire/cancel/");
		rootMap.put("wat", 7);
		new JSONRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	/**
	 * 处理网络请求返回的结果
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 9:

				// The new HashMap is replaced at once by the reply's 'entity' object, so the reply
				// must contain one for setDetail to work.
				map = new HashMap<String, Object>();
				map = (Map<String, Object>) JSONHelper.jsonToMap(message.obj.toString()).get("entity");
				DialogHelper.closeDialog(dialog);
				setDetail();
				break;
			case 7:
				// Success is decided only by errInfo being exactly "OK". Any other text closes the
				// dialog and shows the failure toast.
				if (JSONHelper.jsonToMap(message.obj.toString()).get("errInfo").toString().equals("OK")) {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(getResources().getString(R.string.cancel_success));
					//跳转到指定页面
					IntentHelper.getIntent(GrapSingleActivity.this, LookForRepairListActivity.class);
					//关闭之前的页面
					ExitApplication.getInstance().finishPaidActivity();
					//关闭当前页面
					GrapSingleActivity.this.finish();
				} else {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(getResources().getString(R.string.cancel_fail));
				}
				break;
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
				break;
			// For 1011, the open dialog is handed to the base class's isLogin.
			case 1011:
				isLogin(dialog);
				break;
			}

		}

	};
}
