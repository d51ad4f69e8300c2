/*
 * Shows the full record of one repair request that was picked in the list. After the layout is
 * set, initeView binds the widgets and findView reads the "detail" map from the launching intent.
 * findView then shows a loading dialog and sends a GET for that record's repairID. The handler
 * gets the reply on the main thread; on code 9 it keeps the "entity" object in mapDetail and calls
 * setDetail to fill the widgets. The call button dials the phone stored in the current user's
 * company info.
 */
package com.taltarex.mobile.repair.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.web.WebWin;

import java.util.HashMap;
import java.util.Map;

/**
 * 水电报修详情界面
 */
public class HydropowerRepairDetialActivity extends TaltaRexBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The layout must be set before initeView, because every findViewById there looks up views
		// in this layout.
		setContentView(R.layout.activity_hydropower_repair_detail);
		initeView();
		// Must run after initeView, because it sets text and listeners on the widgets that
		// initeView stores.
		findView();
	}
	/*
	 * 初始化控件
	 */
	private void initeView() {
		this.tvMenubarTitle = (TextView) this.findViewById(R.id.tv_title);
		this.tvRepairTime = (TextView) this.findViewById(R.id.tv_repiar_time);
		this.tvRepairType = (TextView) this.findViewById(R.id.tv_repiar_type);
		this.tvContactPhone = (TextView) this
				.findViewById(R.id.tv_contact_phone);
		this.tvScore = (TextView) this.findViewById(R.id.tv_title_score);
		this.tvBillStatus = (TextView) this.findViewById(R.id.tv_bill_status);
		this.ibCall = (ImageButton) this.findViewById(R.id.ib_call);
		this.ivBillStatus = (ImageView) findViewById(R.id.ivBillStatus);
		this.wwPhoto = (WebWin) findViewById(R.id.wwPhoto);
	}
	/*
	 * 初始化控件设置值
	 */
	private void findView() {
		this.tvMenubarTitle.setText(getResources().getString(
				R.string.hydropower_repair));
		this.tvScore.setText(GetUserInfo.getInstance().getScore());
		// This is the row map that the list adapter puts under "detail"; only its "repairID" is
		// used, to fetch a fresh copy of the record.
		this.map = (Map<String, Object>) getIntent().getSerializableExtra(
				"detail");
		this.ibCall.setOnClickListener(listener);
		this.dialog = DialogHelper.getInstance().createLoadingDialog(this,
				"正在加载，请稍后...");
		this.dialog.show();
		// The request is asynchronous, so mapDetail stays null until the handler's case 9 runs;
		// setDetail must not be called before that.
		this.getRepairDetail();
	}
	/*
	 * 显示详情
	 */
	private void setDetail() {
		// 将时间戳转换为日期型，并显示
		DateUtil dateUtil = new DateUtil();
		// Each get(...).toString() in this method throws NullPointerException if the reply lacks
		// that key.
		String time = mapDetail.get("regdate").toString();
		String repairTime = dateUtil.tranStringForDate(time);
		this.tvRepairTime.setText(repairTime);

		// 得到报修项目类型
		String repairType = mapDetail.get("repairType").toString();
		// Codes "1" to "4" map to the four type strings; any other code leaves the text the layout
		// set.
		if (repairType.equals("1")) {
			this.tvRepairType.setText(getResources().getString(
					R.string.public_facilities));
		} else if (repairType.equals("2")) {
			this.tvRepairType.setText(getResources().getString(
					R.string.electrical_problems));
		} else if (repairType.equals("3")) {
			this.tvRepairType.setText(getResources().getString(
					R.string.pipeline_problems));
		} else if (repairType.equals("4")) {
			this.tvRepairType.setText(getResources().getString(
					R.string.circuit_problems));
		}

		// 得到联系电话
		this.tvContactPhone.setText(mapDetail.get("contactPhone").toString());

		// 得到报修状态
		String repairStatus = mapDetail.get("status").toString();
		// The call button is shown only for status "0" (not finished); "1" also switches the
		// status image; other values change nothing.
		if (repairStatus.equals("0")) {
			this.tvBillStatus.setText(getResources().getString(
					R.string.no_finish));
			this.ibCall.setVisibility(View.VISIBLE);
		} else if (repairStatus.equals("1")) {
			this.tvBillStatus.setText(getResources().getString(
					R.string.have_finish));
			this.ivBillStatus.setBackgroundResource(R.drawable.danjuzhuangtai_ywc);
		}
		
		
		// 显示图片
		String pics = mapDetail.get("repairImg").toString();
		// The repairImg string is handed to the WebWin unchanged, which renders it.
		wwPhoto.loadDataWithBaseURL(pics);
	}
	/*
	 * 拨打报修商家电话
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_call:
				// Dials the company's "perPhone" from the logged-in user's info, not the
				// contactPhone of this record.
				PhoneCallUtil.PhoneCall(HydropowerRepairDetialActivity.this,
						getUserInfo.getComInfo().get("perPhone").toString());
				break;
			default:
				break;
			}
		}
	};
	/*
	 * 获取某一个订单
	 */
	private void getRepairDetail() {
		String repairID = this.map.get("repairID").toString();
		
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		// The key is written exactly as the placeholder that appears in the url below.
		mapSubmit.put("{repairID}", repairID);
		
		Map<String, Object> RootMapSubmit = new HashMap<String, Object>();
		RootMapSubmit.put("map", mapSubmit);
		RootMapSubmit.put("url",
				"https://api.service.example:8080/taltarex_api/app/taltarex/service/repair/{repairID}");
		// The handler parses the reply under case 9, the same value sent here as "wat".
		RootMapSubmit.put("wat", 9);
		new JSONRequest(JSONRequest.GET, RootMapSubmit, this.handler, HttpUtil.ACTION_URI);
	}

	/*
	 * 反馈信息
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 线程异常
			case 500:
				// Closing the dialog here keeps the loading spinner from staying on screen after a
				// failed request.
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(
						getResources().getString(R.string.net_new_request));
				break;
			// session超时
			case 1011:
				// Session timeout is handed to the base activity's isLogin together with the
				// dialog.
				isLogin(dialog);
				break;
			case 9:
				mapDetail = new HashMap<String, Object>();
				// Only the "entity" object of the JSON reply is kept; setDetail reads all its
				// fields from it.
				mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(
						msg.obj.toString()).get("entity");
				DialogHelper.closeDialog(dialog);
				setDetail();
				break;
			default:
				break;
			}
		}
	};
	/*
	 * 控件
	 */
	private TextView tvMenubarTitle, tvRepairTime, tvRepairType,
			tvContactPhone, tvScore,tvBillStatus;
	private ImageButton ibCall;
	private ImageView ivBillStatus; //订单状态图片
	private WebWin wwPhoto;
	private Dialog dialog;
	/*
	 * 变量
	 */
	private Map<String, Object> map = null, mapDetail;
	private GetUserInfo getUserInfo = GetUserInfo.getInstance();// 用户信息
}
