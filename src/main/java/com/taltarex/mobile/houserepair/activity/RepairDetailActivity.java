/*
 * Shows one repair request: its submit time, description, photos, address, planned completion
 * time, a four-step status bar and a feedback list. onCreate binds the views, reads the request id
 * from the launching Intent and installs an empty feedback adapter. onResume then asks RepairBiz
 * for the details whenever a refresh is due, passing a RepairDetailHandler that parses the reply
 * and hands the entity to setDetail. setDetail fills the views and uses the numeric status to
 * decide which dots are enlarged, which lines are coloured and whether the judgement entry is
 * offered.
 */
package com.taltarex.mobile.houserepair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.complaints.adapter.ComplainFeedbackAdapater;
import com.taltarex.mobile.houserepair.biz.RepairBiz;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.ScrollListView;
import com.taltarex.mobile.widget.imagegridview.ImageGridView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairDetailActivity extends TaltaRexBaseActivity {
	@Bind(R.id.tv_title)TextView tvTitle;//标题
	@Bind(R.id.iv_title_right)ImageView ivTitleRight;//客服热线的手机图标
	@Bind(R.id.tvSubmitTime)TextView tvSubmitTime;//提交时间
	@Bind(R.id.tvComplainContent)TextView tvComplainContent;//问题描述
	@Bind(R.id.tvPlanTime)TextView tvPlanTime;//预计完成时间
	@Bind(R.id.rlPlanTime)RelativeLayout rlPlanTime;//预计完成时间RelativeLayout
	@Bind(R.id.llToJudge)LinearLayout llToJudge;//去评价LinearLayout
	@Bind(R.id.gvPhoto)ImageGridView gvPhoto;//图片
	@Bind(R.id.tvMyHouse)TextView tvMyHouse;//addressLine（所在小区）
	@Bind(R.id.flStatus)FrameLayout flStatus;//投诉状态
	@Bind(R.id.vHandling)View vHandling;//投诉状态的第一根线
	@Bind(R.id.vHandled)View vHandled;//投诉状态的第二根线
	@Bind(R.id.vJudge)View vJudge;//投诉状态的第三根线
	@Bind(R.id.ivHandle)ImageView ivHandle;//投诉状态的第一个点
	@Bind(R.id.ivHandling)ImageView ivHandling;//投诉状态的第二个点
	@Bind(R.id.ivHandled)ImageView ivHandled;//投诉状态的第三个点
	@Bind(R.id.ivDone)ImageView ivDone;//投诉状态的第四个点
	@Bind(R.id.btnJudge)Button btnJudge;//去评价的按钮
	@Bind(R.id.lvFeedBack)ScrollListView lvFeedBack;

	private ComplainFeedbackAdapater<Map<String, Object>> adapter;
	private List<Map<String, Object>> data;

	Map<String, Object> map = new HashMap<>();
	Map<String, Object> mapDetail = new HashMap<>();
	RepairBiz repairBiz = RepairBiz.getInstance();
	/**
	 * Static, so this id is shared by every instance of this activity. onResume reads it when it
	 * builds the request.
	 */
	static String repID = "";//报修ID
	int status = 0;
	boolean isDetailFresh = false;
	int widthLar = 0, heightLar = 0, widthSma, heightSma;
	String phone = "", commName = "";
	View[] ivLines;
	ImageView[] ivPoints;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain_detail);
		ButterKnife.bind(this);
		CurryApplication.getInstance().addActivity(this);

		initView();
		findView();
		setAdapter();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// initView sets isDetailFresh, so the first onResume after creation always loads. Later
		// resumes reload only while the judgement screen's static ISFRESH flag is set, and this
		// class never clears that flag.
		if (AddRepairJudgementActivity.ISFRESH || isDetailFresh) {
			map.put("{repID}", repID);
			dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
			dialog.show();
			// The handler is created here on the main thread, so its default Looper runs
			// handleMessage, and with it setDetail, on the thread where views may be changed.
			repairBiz.getRepairDetailInfo(map, new RepairDetailHandler(this));
			isDetailFresh = false;
		}
	}

	private void initView() {
		ivTitleRight.setVisibility(View.VISIBLE);
		ivTitleRight.setBackgroundResource(R.drawable.icon_phone);

		Intent data = getIntent();
		repID = data.getStringExtra("repID");
		if (StringUtil.isBlank(repID)) {
			repID = data.getStringExtra("id");
		}
		isDetailFresh = true;

		// Both large values take the frame's layout height, so the current-status dot is drawn
		// square at the height of flStatus. The small values copy the first dot's size from the
		// layout, before any setDetail call resizes it.
		ViewGroup.LayoutParams paramsLar = flStatus.getLayoutParams();
		widthLar = paramsLar.height;
		heightLar = paramsLar.height;

		ViewGroup.LayoutParams paramsSma = ivHandle.getLayoutParams();
		widthSma = paramsSma.width;
		heightSma = paramsSma.height;
	}

	private void findView() {
		tvTitle.setText("报修详情");

		ivTitleRight.setOnClickListener(listener);

		// setDetail indexes both arrays by status, so their order must match the order of the
		// status stages.
		ivPoints = new ImageView[]{ivHandle, ivHandling, ivHandled, ivDone};
		ivLines = new View[]{vHandling, vHandled, vJudge};
	}

	private void setDetail(Map<String, Object> map) {
		status = Integer.parseInt(String.valueOf(map.get("status")));
		int i = 0;
		for (i = 0; i < status; i++) {
			if (i == status - 1) {
				setCurrentStatusImg(ivPoints[i]);
			} else {
				setNoStatusImg(ivPoints[i]);
			}
		}

		// A status of n colours n-1 lines. The break at 3 stops the loop at the length of ivLines.
		for (i = 0; i < status - 1; i++) {
			if (i == 3) {
				break;
			}
			ivLines[i].setBackgroundColor(getResources().getColor(R.color.lightOrange));
		}
		// A value outside 0 to 4 leaves visibility unchanged. Click listeners are attached only in
		// cases 3 and 4, so toJudgeOrLook is reached only after mapDetail holds a loaded entity.
		switch (status) {
		case 0:
			rlPlanTime.setVisibility(View.GONE);
			btnJudge.setVisibility(View.GONE);
			break;
		case 1:
			rlPlanTime.setVisibility(View.VISIBLE);
			llToJudge.setVisibility(View.GONE);
			btnJudge.setVisibility(View.GONE);
			break;
		case 2:
			rlPlanTime.setVisibility(View.VISIBLE);
			llToJudge.setVisibility(View.GONE);
			btnJudge.setVisibility(View.GONE);
			break;
		case 3:
			rlPlanTime.setVisibility(View.VISIBLE);
			llToJudge.setVisibility(View.VISIBLE);
			btnJudge.setVisibility(View.GONE);
			llToJudge.setOnClickListener(listener);
			break;
		case 4:
			rlPlanTime.setVisibility(View.GONE);
			btnJudge.setVisibility(View.VISIBLE);
			btnJudge.setOnClickListener(listener);
			break;
		}

		DateUtil dateUtil = new DateUtil();
		String plantime = dateUtil.tranStringForDateOnly(String.valueOf(map.get("tsExpect")));
		// The planned time is written up to status 3, while rlPlanTime is visible.
		if (!StringUtil.isBlank(plantime) && status <= 3) {
			tvPlanTime.setText("预计完成时间 " + plantime);
		}

		// Unlike the other fields, pics is read with toString, so the entity must contain that
		// key. The string is handed to the grid together with the "##" separator.
		String pics = map.get("pics").toString();// 图片
		gvPhoto.init(this, pics, "##");

		String submittime = dateUtil.tranStringForDate(String.valueOf(map.get("tscreate")));
		tvSubmitTime.setText(submittime);//提交时间

		tvComplainContent.setText(String.valueOf(map.get("content")));//问题描述

		// String.valueOf turns a missing field into the text "null", which then appears in the
		// address line and the call hint.
		phone = String.valueOf(map.get("commPhone"));//commPhone（联系电话）
		commName = String.valueOf(map.get("commName"));//commName（所在小区）
		String building = String.valueOf(map.get("buildingName"));//building（楼号）
		String house = String.valueOf(map.get("apartmentName"));//apartment（户号）
		tvMyHouse.setText(commName + " " + building + " " +house);

		// data is replaced by the entity's own list rather than filled, and that list is handed to
		// the adapter before the refresh.
		data = (List<Map<String, Object>>) map.get("feedbackList");
		adapter.setList(data);
		adapter.notifyDataSetChanged();
	}

	private void setAdapter() {
		data = new ArrayList<Map<String, Object>>();

		// Starting with an empty list gives the list view an adapter before the first reply
		// arrives.
		adapter = new ComplainFeedbackAdapater<>(this, data);
		lvFeedBack.setAdapter(adapter);
		lvFeedBack.setFocusable(false);//解决ScrollView嵌套ListView的时候，ListView自动滑动到第一个item
	}

	private View.OnClickListener listener = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			switch(v.getId()){				

			case R.id.iv_title_right://客服热线的手机图标
				// The hint is used only on the direct-call branch. When the phone text contains a
				// blank, the general customer-service line is called instead.
				String hint = "呼叫"+commName+"物业服务热线？\n电话：" + phone;
				if(StringUtil.isContainBlank(phone)){//return 如果字符串中包含空格，否则返回false;
					OrangePhoneUtil.callCustomerService2(RepairDetailActivity.this);
				}else{
					PhoneCallUtil.getInstances().callPhone(RepairDetailActivity.this,phone,hint);
				}
				break;

			case R.id.btnJudge://去评价或查看评价的按钮
				toJudgeOrLook();
				break;

			case R.id.llToJudge://去评价或查看评价
				toJudgeOrLook();
				break;
			}
		}
	};

	private void toJudgeOrLook() {
		// isDone and score are copied from the detail map as strings, while status stays an
		// Integer. The map travels as a Serializable under "judge", which works because HashMap is
		// serializable.
		Map<String, Object> mapJudge = new HashMap<>();
		mapJudge.put("repID", repID);//报修单Id号
		mapJudge.put("status", status);//报修处理状态
		mapJudge.put("isDone", String.valueOf(mapDetail.get("isDone")));//是否解决
		mapJudge.put("score", String.valueOf(mapDetail.get("score")));//分数
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("judge", (Serializable) mapJudge);
		intent.putExtras(bundle);
		intent.setClass(this, AddRepairJudgementActivity.class);
		startActivity(intent);
	}

	/**  当前状态的图片  */
	private void setCurrentStatusImg(ImageView iv) {
		ViewGroup.LayoutParams paramsHandled = iv.getLayoutParams();
		paramsHandled.width = widthLar;
		paramsHandled.height = heightLar;
		iv.setLayoutParams(paramsHandled);
		iv.setImageResource(R.drawable.checkwhite);
		iv.setBackgroundResource(R.drawable.dot_round_orange);
	}
	/** 已进行过的或在未进行状态的图片  */
	private void setNoStatusImg(ImageView iv) {
		ViewGroup.LayoutParams paramsHandled = iv.getLayoutParams();
		paramsHandled.width = widthSma;
		paramsHandled.height = heightSma;
		iv.setLayoutParams(paramsHandled);
		iv.setImageResource(R.color.transparent);
		iv.setBackgroundResource(R.drawable.dot_round_orange);
	}

	/************** Handler ***********/

	static class RepairDetailHandler extends Handler {//Inherit from Handler
		/**
		 * A weak reference lets a finished activity be collected while a reply is still pending. A
		 * reply that arrives for a collected activity is ignored.
		 */
		private WeakReference<RepairDetailActivity> repairDetailActivity = null;
		public RepairDetailHandler(RepairDetailActivity activity) {
			repairDetailActivity = new WeakReference<RepairDetailActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {// handle message
			RepairDetailActivity act = repairDetailActivity.get();
			if (act != null) {
				switch (msg.what) {// 判断返回值
				// msg.obj holds the JSON reply text. Its entity object is stored in mapDetail
				// before setDetail reads it, so toJudgeOrLook later sees the same values.
				case 2:// 成功
					Map<String, Object> result = JSONHelper.jsonToMap(msg.obj.toString());
					act.mapDetail = (Map<String, Object>) result.get("entity");
					act.setDetail(act.mapDetail);//向控件赋值

					break;
				case 500:// 超时
					DialogHelper.closeDialog(act.dialog);
					ToastHelper.getInstance()._toast("网络连接超时，请重新请求...");
					break;

				case 1011:// 登录
					act.isLogin(act.dialog);
					break;
				}
				// Runs after every message code, including unknown ones, so the loading dialog
				// opened in onResume is dismissed whatever code arrives.
				if (act.dialog != null) {
					act.dialog.dismiss();
				}
			}
		}
	}
}
