/*
 * Shows one complaint or suggestion in full. onCreate binds the views, reads the list row passed
 * in the "detail" extra, shows a loading dialog and sends a GET request that reports back through
 * handler. A code 9 message is parsed into mapDetail, and setDetail then fills the text views and
 * photo view and closes the dialog. Code 1011 hands the dialog to isLogin, and code 500 closes it
 * and shows a timeout toast. onResume refreshes the score label every time the screen comes back
 * to the front.
 */
package com.taltarex.mobile.complaints.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.web.WebWin;

import java.util.HashMap;
import java.util.Map;

public class ComplaintSuggestionDetailActivity extends TaltaRexBaseActivity{
	private TextView tvMenubarTitle;
	private TextView tvSubmitTime;
	private TextView tvComplaintProblem;
	private TextView tvContactPhone;
	private TextView tvResponseMessage;
	private TextView tvTitleScore;
	/**
	 * Row map passed in from the list screen; only its "cmplID" value is read, to build the
	 * request.
	 */
	private Map<String,Object> map = null;
	/**
	 * Set only when a code 9 message arrives; setDetail calls toString on five of its keys, so a
	 * missing key throws.
	 */
	private Map<String,Object> mapDetail;
	/**
	 * Shown in findView, then closed by setDetail or the 500 case, or passed to isLogin.
	 */
	private Dialog dialog;

	private WebWin wwPhoto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content view is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint_suggestion_detail);
		// The views must be bound before findView, because findView sets the title and starts the
		// request whose reply fills these views.
		initeView();
		findView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the screen, so a score changed elsewhere appears here; a score
		// that isContainBlank reports as blank shows "0".
		if(!StringUtil.isContainBlank(GetUserInfo.getInstance().getScore())){
			tvTitleScore.setText(GetUserInfo.getInstance().getScore());
		}else{
			tvTitleScore.setText("0");
		}
	}

	private void initeView() {
		tvMenubarTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleScore = (TextView) findViewById(R.id.tv_title_score);
		tvSubmitTime = (TextView) findViewById(R.id.tv_submit_time);
		tvComplaintProblem = (TextView) findViewById(R.id.tv_complaint_problem);
		tvContactPhone = (TextView) findViewById(R.id.tv_contact_phone);
		tvResponseMessage = (TextView) findViewById(R.id.tv_response_message);
		wwPhoto = (WebWin) findViewById(R.id.wwPhoto);
	}

	private void findView() {
		tvMenubarTitle.setText("投诉建议");
		// Unchecked cast; the list adapter stores the tapped row's map under "detail".
		map = (Map<String, Object>) getIntent().getSerializableExtra("detail");
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		// The dialog is shown before the request is sent, so it covers the whole wait.
		dialog.show();
		getComplaintSuggestionDetail();
	}

	private void setDetail() {
		DateUtil dateUtil = new DateUtil();
		String time = dateUtil.tranStringForDate(mapDetail.get("tscreate").toString());
		// 提交时间
		tvSubmitTime.setText(time);
		// 投诉建议内容
		tvComplaintProblem.setText(mapDetail.get("content").toString());
		// 联系电话
		tvContactPhone.setText(mapDetail.get("contactPhone").toString());
		// 回复维修信息
		if (mapDetail.get("replyRepair").toString() != null && !"".equals(mapDetail.get("replyRepair").toString()) && !"null".equals(mapDetail.get("replyRepair").toString())) {
			// Reached only when the reply is neither empty nor the literal text "null"; otherwise
			// the not-yet-replied placeholder is shown.
			tvResponseMessage.setText(mapDetail.get("replyRepair").toString());
		} else {
			tvResponseMessage.setText("还未收到回复");
		}
		// 加载图片
		String pics = mapDetail.get("cmplImg").toString();
		// The whole "cmplImg" string goes to the photo view; the dialog closes only after every
		// field is filled.
		wwPhoto.loadDataWithBaseURL(pics);
		DialogHelper.closeDialog(dialog);
	}

	private void getComplaintSuggestionDetail() {
		String cmplID = map.get("cmplID").toString();
		
		// 替换 URL 中的 {cmplID} 路径参数
		Map<String,Object> mapSubmit = new HashMap<String,Object>();
		// The key is the literal placeholder in the url below, braces included, so the two texts
		// must stay identical.
		mapSubmit.put("{cmplID}", cmplID);
		
		Map<String,Object> rootMap = new HashMap<String,Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url", "https://api.complaints.example:8080/taltarex_api/app/taltarex/service/complaintSuggestion/{cmplID}");
		// Must match case 9 in handler, which is the branch that parses the detail.
		rootMap.put("wat", 9);
		

		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);

	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				mapDetail = new HashMap<String, Object>();
				// The HashMap made above is replaced at once; if the reply has no "entity",
				// mapDetail becomes null and setDetail throws.
				mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
				setDetail();
				break;
			case 1011:
				isLogin(dialog);
				break;
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast("网络连接超时，请重新请求...");
				break;

			default:
				break;
			}
		}

	};
}
