/*
 * Shows one cleaning order. It reads the order map passed under the "detail" extra and requests
 * that order's details by its "orderID". When the reply arrives it fills the time, the text and
 * the photo grid. onCreate binds the views, then findView shows a loading dialog and sends the
 * request. The handler gets the reply, closes the dialog and calls setDetail, so setDetail may
 * only run after message 9 has stored the reply's "entity" object in mapDetail.
 */
package com.taltarex.mobile.enjoyclean.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.lookRepair.adapter.LookRepairGridViewAdapter;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 享受保洁详情页面
 */
public class EnjoyCleanDetailActivity extends TaltaRexBaseActivity {

	/**
	 * 控件
	 */
	private TextView tvTime, tvContent,tvTitle,tvTitleRight;
	
	/**
	 * 进度条
	 */
	private Dialog dialog;
	
	/**
	 * map存放需要用序列化传过来的参数
	 */
	private Map<String, Object> map,mapDetail;
	private GridView gvPhoto;
	private List<String> path;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Message codes: 9 is the detail reply and matches the "wat" set in getRepairDetail. 1011
		// passes the dialog to the base login check. 500 closes the dialog and shows a retry
		// toast.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				mapDetail = new HashMap<String, Object>();
				mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
				DialogHelper.closeDialog(dialog);
				setDetail();
				break;
			case 1011:
				isLogin(dialog);
				break;
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(EnjoyCleanDetailActivity.this.getResources().getString(R.string.net_new_request));
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enjoyclean_detail);
		// Views must be bound first, because findView writes to them.
		initeView();
		findView();
	}

	/**
	 * 初始化控件
	 */
	private void initeView() {
		tvTime = (TextView) findViewById(R.id.tvRepairSubmitTime);
		tvContent = (TextView) findViewById(R.id.tvRepairSubmitContent);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		gvPhoto = (GridView) findViewById(R.id.gvPhoto);
	}
	
	/**
	 * 控件赋值
	 */
	private void findView(){
		tvTitle.setText(R.string.cleanbill_detail);
		tvTitleRight.setVisibility(View.INVISIBLE);
		map = (Map<String, Object>) this.getIntent().getSerializableExtra("detail");
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
		getRepairDetail();
	}
	
	/**
	 * 设置具体内容
	 */
	private void setDetail() {
		DateUtil dateUtil = new DateUtil();
		// The entity must contain both tscreate and orderInfo, because each is read with toString.
		String time = dateUtil.tranStringForDateOnly(mapDetail.get("tscreate").toString());
		tvTime.setText(time);
		tvContent.setText(mapDetail.get("orderInfo").toString());
		String pics = String.valueOf(mapDetail.get("pics"));
		// String.valueOf turns an absent pics value into the text "null", which is why that string
		// is checked. With no pictures the grid is hidden.
		if (pics == null || "".equals(pics) || "null".equals(pics)) {
			gvPhoto.setVisibility(View.GONE);
		} else {
			// Picture paths are joined by "##", so "a.jpg##b.jpg" becomes two entries for the grid
			// adapter.
			String[] picPath = pics.split("##");
			path = new ArrayList<String>();
			for (int i = 0; i < picPath.length; i++) {
				path.add(picPath[i]);
			}
			LookRepairGridViewAdapter adapter = new LookRepairGridViewAdapter(this,path);
			gvPhoto.setAdapter(adapter);
		}
	}
	
	/**
	 * 获取保洁详情数据
	 */
	private void getRepairDetail() {
		String cleanID = map.get("orderID").toString();
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		// The key is the literal "{cleanID}" placeholder that ends the request path. 9 is the code
		// the handler's reply case uses.
		mapSubmit.put("{cleanID}", cleanID);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/orderInfo/myClean/{cleanID}");
		rootMap.put("wat", 9);
		new JSONRequest(JSONRequest.GET,rootMap,handler,HttpUtil.ACTION_URI);
	}
}
