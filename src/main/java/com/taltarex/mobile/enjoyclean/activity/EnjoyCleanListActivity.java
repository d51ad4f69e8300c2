/*
 * Lists the user's cleaning orders page by page in a pull-to-refresh list, and each row opens the
 * detail screen through the adapter. Requests go out through getRepairList with message code 0.
 * The handler turns each reply into a page of rows, and updateListView either replaces or extends
 * the shared list depending on flags. Pull-down resets to page 1 with flags 1, and pull-up
 * advances pageNo with flags 0, each after a two-second delay on mHandler. The adapter holds the
 * same list object, so changes to it show after notifyDataSetChanged.
 */
package com.taltarex.mobile.enjoyclean.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.enjoyclean.adapter.EnjoyCleanListAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 享受保洁列表
 */
public class EnjoyCleanListActivity extends TaltaRexBaseActivity {
	
	/**
	 * 控件
	 */
	private PullToRefreshListView lvList;
	private TextView tvTitle,tvTitleRight;
	
	/**
	 * 保洁订单数据
	 */
	private List<Map<String, Object>> list, list2;
	
	/**
	 * 是否为刷新
	 */
	private int flags=1;
	
	/**
	 * 用于延时执行刷新和加载更多
	 */
	private Handler mHandler;
	
	/**
	 * 数据适配器
	 */
	private EnjoyCleanListAdapter<Map<String, Object>> adapter;
	
	/**
	 * 进度条
	 */
	private Dialog dialog;
	
	/**
	 * 每页显示个数
	 */
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	
	/**
	 * 页码
	 */
	private int pageNo = Constant.PAGE_NO_DEFAULT;

	

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
				updateListView(list2);
				break;
			case 500:
				// A failed load-more undoes its page increment. For example, pageNo 3 falls back
				// to 2, so the next pull-up asks for page 3 again. A failed refresh leaves pageNo
				// at 1.
				if (flags == 0 && pageNo > 1) {
					pageNo--;
				}
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(EnjoyCleanListActivity.this.getResources().getString(R.string.net_new_request));
				break;
			case 1011:
				isLogin(dialog);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enjoy_clean_list);
		initeView();
		findView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		closeActivity();
	}

	/**
	 * 初始化控件
	 */
	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		lvList = (PullToRefreshListView) findViewById(R.id.lvRepair);
	}
	
	/**
	 * 控件赋值
	 */
	private void findView(){
		tvTitle.setText(R.string.my_clean_bill);
		tvTitleRight.setVisibility(View.INVISIBLE);
		mHandler = new Handler();
		// The loading dialog is created before the first request, so the handler's failure case
		// has a dialog to close.
		getDataFromServer();
		pageNo=1;
		// The first page is requested while flags is still at its initial 1, so the first reply
		// replaces the list.
		getRepairList(pageSize, pageNo);
		setAdapter();
		// Load-more stays off until a non-empty page arrives in updateListView.
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
		pullListView();
	}
	
	/**
	 * 实例化ListView adapter
	 */
	private void setAdapter() {
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		adapter = new EnjoyCleanListAdapter<Map<String, Object>>(this, list);
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
	}
	
	/**
	 * 下拉刷新和加载更多
	 */
	private void pullListView() {
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts from page 1 with flags 1, so the next reply clears the list
				// before adding rows.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						flags = 1;
						pageNo = 1;
						getRepairList(pageSize, pageNo);
						onLoad();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// flags 0 makes the reply append to the current rows instead of replacing
						// them.
						flags = 0;
						pageNo++;
						getRepairList(pageSize, pageNo);
						onLoad();
						if (list != null) {
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}
				}, 2000);
			}
		});
	}
	
	/**
	 * 更新界面
	 */
	private void updateListView(List<Map<String,Object>> list2) {
		// A null page only turns load-more off. An empty page also turns it off; on refresh it
		// clears the list, and on load-more the existing rows stay. A non-empty page turns
		// load-more on and either replaces or follows the current rows. For example, two rows plus
		// a load-more page of ten show twelve.
		if(list2==null || list==null){
			lvList.setPullLoadEnable(false);
		}
		else if (list2.size() == 0) {
			if (flags == 1) {
				list.clear();
				lvList.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				lvList.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}  else {
			if (flags == 1) {
				list.clear();
				lvList.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				lvList.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 显示加载进度条
	 */
	private void getDataFromServer() {
		dialog=DialogHelper.getInstance().createLoadingDialog(this,"正在加载，请稍后...");
		dialog.show();
	}
	
	/**
	 * 获取保洁列表
	 */
	private void getRepairList(int pageSize, int pageNo) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/orderInfo/myClean");
		rootMap.put("wat", 0);
		new JSONRequest(JSONRequest.GET,rootMap,handler,HttpUtil.ACTION_URI);
	}
	
	/**
	 * 停止刷新
	 */
	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		// The refresh time shown is the device's current local time.
		lvList.setRefreshTime(new Date().toLocaleString());
	}
}
