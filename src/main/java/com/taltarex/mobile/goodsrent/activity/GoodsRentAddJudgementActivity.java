/*
 * Screen for scoring an order or viewing its saved score, chosen by the intent's status extra.
 * Status 3 lets the user pick stars and submit them. Status 4 hides the submit button, makes the
 * rating bar read-only and fetches the stored score. onCreate binds the views, then initView reads
 * the extras, then findView configures the mode, and that order is required. The static ISFRESH
 * flag is cleared on each start and set only after a successful submit.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.complaints.biz.Complaints;
import com.taltarex.mobile.goodsrent.biz.GoodsRentBiz;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加评价/评价详情
 */
public class GoodsRentAddJudgementActivity extends TaltaRexBaseActivity{

	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.iv_title_right) ImageView ivTitleRight;
	@Bind(R.id.llRightClick) LinearLayout llRightClick;
	@Bind(R.id.v1) View v1;
	@Bind(R.id.rbJudge) RatingBar rbJudge;
	@Bind(R.id.btnSubmit) Button btnSubmit;
	/**
	 * Static, so it is shared by every instance of this screen; it is true only after a submit
	 * succeeded and before the next start resets it.
	 */
	public static boolean ISFRESH = false;
	private Dialog submitDialog;
	/**
	 * Stays 0 when the status extra is blank, and then findView configures neither mode.
	 */
	int status;
	int flag = 2;
	String orderID;    // 	订单id
	String scorerID;
	Map<String, Object> map;
	Complaints complaints = Complaints.getInstance();
	/**
	 * Overwritten with the endpoint path just before each request, so it holds whichever request
	 * ran last.
	 */
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsrent_add_judgement);
		//加载注解框架
		ButterKnife.bind(this);
		//将该界面加入到应用容器中
		CurryApplication.getInstance().addActivity(this);
		// findView branches on status, which initView parses, and both touch views that only exist
		// after ButterKnife.bind.
		initView();
		findView();
	}

	/**
	 * 初始化变量
	 */
	private void initView(){
		map = new HashMap<String,Object>();
		Intent data = getIntent();
		String statusStr = data.getStringExtra("status");
		orderID = data.getStringExtra("orderID");
		scorerID = data.getStringExtra("scorerID");
        if (!StringUtil.isBlank(statusStr)){
			// A non-blank extra that is not a number makes parseInt throw NumberFormatException
			// here.
			status = Integer.parseInt(statusStr);
		}
		ivTitleRight.setVisibility(View.VISIBLE);
		ivTitleRight.setBackgroundResource(R.drawable.icon_phone);
		ISFRESH = false;
	}

	/**
	 * 根据状态设置界面
	 */
	private void findView(){
		// Any status other than 3 or 4 leaves the title unset and attaches no click listeners.
		if(status == 3){//代表可填写评价
			tvTitle.setText("添加评价");
			ivTitleRight.setOnClickListener(listener);
			btnSubmit.setOnClickListener(listener);
		}
		else if(status == 4){//代表查询评价
			tvTitle.setText("评价详情");
			btnSubmit.setVisibility(View.GONE);
			ivTitleRight.setOnClickListener(listener);   //给拨打服务热线添加事件
			rbJudge.setIsIndicator(true);
			//请求获取评价信息
			getEvaluate();
		}
	}

	/**
	 * 电话热线及提交按钮的点击事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.iv_title_right:
					OrangePhoneUtil.callCommProperty(GoodsRentAddJudgementActivity.this);
					break;
				case R.id.btnSubmit:
					url = "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/orderScore/add";
					// A rating of 0 means no star was chosen, so the toast below asks the user to
					// rate first.
					if(rbJudge.getRating() != 0){   //当进行评价之后，就提交
						// The cast truncates half stars, e.g. a rating of 3.5 is submitted as 3.
						final int score = (int) rbJudge.getRating();
						submitDialog = DialogHelper.getInstance().createLoadingDialog(GoodsRentAddJudgementActivity.this,
                                "正在提交，请稍后...");
						Map<String,Object> mapAdd = new HashMap< String, Object >();
						mapAdd.put("orderID", orderID);
						mapAdd.put("score", score+"");
						// The loading dialog is closed whatever the outcome; the screen finishes
						// only on success, otherwise it stays open for another try.
						GoodsRentBiz.getInstance().requesPost(null, mapAdd, new VolleyHttpUtil.ResponseCallBack() {
							@Override
							public void handleResponse( JSONObject response, int errCode) {
								DialogHelper.closeDialog(submitDialog);
								if(OrangeErrorHandler.getInstance().isSuccess(errCode)){
									ToastHelper.getInstance()._toast(getString(R.string.submit_success));
									ISFRESH = true;
									finish();
								}
							}
						},url);
					} else{
						ToastHelper.getInstance()._toast("请先评价后提交");
					}
					break;
			}
		}
	};

	private void getEvaluate(){
		url = "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/orderScore/detail/{orderID}";
		HashMap<String,String> map = new HashMap< String, String >();
		// The key matches the {orderID} token in the detail url path.
		map.put("{orderID}", orderID);
		GoodsRentBiz.getInstance().requestGet(map, new VolleyHttpUtil.ResponseCallBack() {
			@Override
			public void handleResponse(JSONObject response, int errCode) {
				DialogHelper.closeDialog(dialog);
				if(OrangeErrorHandler.getInstance().isSuccess(response)){
					Map<String,Object> evaluateMap = new HashMap<String, Object>();
					// The empty map created above is replaced by the parsed result.
					evaluateMap = GoodsRentBiz.getInstance().handleOrderDetail(response,errCode);
					if(!StringUtil.isContainBlank(String.valueOf(evaluateMap.get("score")))){
						// The score must parse as a whole number, e.g. "4" shows four stars.
						rbJudge.setRating(Integer.parseInt(String.valueOf(evaluateMap.get("score"))));
					}
				}
			}
		},url);
	}
}
