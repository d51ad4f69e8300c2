/*
 * Shows the user's parking-fee records as a paged pull-to-refresh list below a summary of total
 * recharge and last recharge time. onCreate binds the views, builds the shared list and adapter,
 * then sends two GET requests whose "wat" values 0 and 1 match the list case and the summary case
 * in handler. Case 0 appends each returned page to list through updateListView, and case 1 fills
 * the summary labels. Pull-to-refresh clears list and resets pageNo to 1, load-more increments
 * pageNo, and case 500 steps pageNo back.
 */
package com.taltarex.mobile.parkingfee.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.parkingfee.adapter.ParkingFeeListViewAdapter;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingFeeListActivity extends TaltaRexBaseActivity {
	
	private TextView tvTotalRecharge;
	private TextView tvLastTimeRecharge; 
	private TextView tvTitle;
	
	private PullToRefreshListView lvList;
	
	private ParkingFeeListViewAdapter<Map<String, Object>> adapter;

	/**
	 * Backing list shared with adapter; each page is appended here, and setList re-binds this same
	 * instance.
	 */
	private List<Map<String, Object>> list ;
	
	private List<Map<String, Object>> list2;
	
	private int  pageSize = Constant.PAGE_SIZE_DEFAULLT;
	
	/**
	 * 1-based page index sent as pageIndex; onRefresh resets it to 1, onLoadMore increments it and
	 * case 500 undoes that increment.
	 */
	private int  pageNo = Constant.PAGE_NO_DEFAULT;//默认页码
	
	private Handler mHandler;
	
	/**
	 * Set to 1 after the first 1011 message, so the toast and login redirect happen once per
	 * screen instance even if both requests get 1011.
	 */
	private int isTurnToLogin = 0;
	
	private Map<String, Object> mapDetail ;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// 充值明细
					list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
					updateListView(list2);
					break;
				case 1:
					// 总共充值
					mapDetail = new HashMap<String, Object>();
					mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
					DateUtil dateUtil = new DateUtil();
					String time = dateUtil.tranStringForDate(mapDetail.get("lasttime").toString());
					String countCost = mapDetail.get("countCost").toString();
					// A blank countCost shows 0.00 and a blank converted time shows 暂无 instead of
					// an empty label.
					if (StringUtil.isBlank(countCost)) {
						tvTotalRecharge.setText("0.00");
					} else {
						tvTotalRecharge.setText(mapDetail.get("countCost").toString());
					}
					if (StringUtil.isBlank(time)) {
						tvLastTimeRecharge.setText("暂无");
					} else {
						tvLastTimeRecharge.setText(time);
					}
					break;
				case 1011:
					if (isTurnToLogin == 0) {
						ToastHelper.getInstance()._toast(msg.obj.toString());
						isLogin(dialog);
						isTurnToLogin = 1;
					}
					break;
				case 500:
					// Rolls back the onLoadMore increment so the next load-more asks for the same
					// page again; the index never drops below 1.
					if (pageNo > 1) {
						pageNo--;
					}
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be requested before any content view is set, which is why it precedes
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_bill);
		// initeView has to run first: findView and setAdapter use the views it looks up, and the
		// requests below need list and adapter to exist.
		initeView();
		findView();
		getParkingFeeList(pageSize, pageNo);
		getParkingFeeTotal();
		// Handler messages run on this thread only after onCreate returns, so this empties the
		// fresh list before any case-0 page is appended.
		list.clear();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		closeActivity();		
		// Paired with outAppmod("parking") in onPause.
		BLog.getInstance().intAppmod("parking");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BLog.getInstance().outAppmod("parking");
	}
	
	/**
	 * 隐藏软键盘
	 * @param v
	 */
	public void hideInput(View v){
	    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	
	/**
	 * 初始化view
	 */
	private void initeView() {
		tvTitle = (TextView)findViewById(R.id.tv_title);
		tvTotalRecharge = (TextView) findViewById(R.id.tvTotalRecharge);
		tvLastTimeRecharge = (TextView) findViewById(R.id.tvLastTimeRechargeTime);
		lvList = (PullToRefreshListView) findViewById(R.id.lv_property_bill);
	}

	private void findView() {
		tvTitle.setText("我的停车费");
		mHandler = new Handler();
		pullListView();
		setAdapter();
	}
	
	private void pullListView() {
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				
				// After a 2-second delay, drops every loaded row and restarts at page 1; the new
				// first page is appended when case 0 arrives.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						list.clear();
						pageNo = 1;
						notifyPage();
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageNo++;
						notifyPage();
					}
				}, 2000);
			}
		});
	}

	/**
	 * Sends the request, stops both pull indicators at once and re-binds list as it stands; the
	 * requested page's rows appear only when updateListView appends them.
	 */
	private void notifyPage() {
		getParkingFeeList(pageSize, pageNo);
		onLoad();
		if (list!=null) {
			setList();
		}
	}

	private void setList() {
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		lvList.setRefreshTime(new Date().toLocaleString());
	}
	
	private void updateListView(List<Map<String, Object>> list2) {

		// An empty page means no more data, so load-more is turned off but the existing rows stay;
		// a non-empty page turns load-more on and is appended. A null result only turns load-more
		// off and leaves the dialog open.
		if (list2!=null&&list!=null) {
			if (list2.size()==0) {
				lvList.setPullLoadEnable(false);
				setList();
				DialogHelper.closeDialog(dialog);
			}else {
				lvList.setPullLoadEnable(true);
				list.addAll(list2);
				setList();
				DialogHelper.closeDialog(dialog);
			}
			
		}else {
			lvList.setPullLoadEnable(false);
		}	
	}
	
	private void setAdapter(){
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		adapter = new ParkingFeeListViewAdapter<Map<String, Object>>(this, list);
		lvList.setPullLoadEnable(false);//设置不会自动加载
		lvList.setAdapter(adapter);
	}

    /**
     * 获取停车费列表
     * @param pageSize
     * @param pageNo
     */
	private void getParkingFeeList(int pageSize, int pageNo) {
		// Page parameters go under "map", the endpoint path under "url", and "wat" 0 matches the
		// handler's list case.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/stopCost/app");
		rootMap.put("wat", 0);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
	
	private void getParkingFeeTotal() {
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/stopCost/getCountCost");
		rootMap.put("wat", 1);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
}
