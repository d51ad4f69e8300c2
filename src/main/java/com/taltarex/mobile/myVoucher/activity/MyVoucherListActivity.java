/*
 * Shows a paged coupon list in a pull-to-refresh view, filled from a server request. findView
 * shows a loading dialog, asks for page 1, then sets up the adapter and the pull listeners. Each
 * pull or load-more waits 2 seconds and then calls getVoucher. Results come back as messages to
 * handler, which parses them and passes the rows to updateListView. The flags field records
 * whether the last request was a refresh (1) or a load-more (0). updateListView and the 500 branch
 * read it to decide whether to replace or append rows, and whether to roll back pageNo.
 */
package com.taltarex.mobile.myVoucher.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.myVoucher.adapter.MyVoucherAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券列表
 */
public class MyVoucherListActivity extends TaltaRexBaseActivity{

	/** 刷新标识符:1下拉刷新 0上拉加载更多*/
	private int flags = 1;
	/** 分页*/
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	/**
	 * Page last requested; findView sets it to 1 before the first request, and the pull callbacks
	 * and the 500 branch move it from there.
	 */
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	private TextView tvTitle;
	private TextView tvTitleRight;
	private PullToRefreshListView lvList;
	private Handler mHandler;
	private Dialog dialog;
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> list2;
	private MyVoucherAdapter<Map<String, Object>> adapter;
	private View view;
	private ImageView ivNoBill;
	private TextView tvNoBillDes;
	private TextView tvNoBillDes2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myvoucher_list);
		initeView();
		findView();
	}


	@Override
	protected void onResume() {
		super.onResume();
		closeActivity();
	}


	/**
	 * 初始化view
	 */
	private void initeView() {
		tvTitle = (TextView)this.findViewById(R.id.tv_title);
		tvTitleRight = (TextView)findViewById(R.id.tv_title_right);
		lvList = (PullToRefreshListView)this.findViewById(R.id.lvVoucher);
		view = findViewById(R.id.view);
		ivNoBill = (ImageView)this.findViewById(R.id.ivNobill);
		tvNoBillDes = (TextView)this.findViewById(R.id.tvNoBillDes);
		tvNoBillDes2 = (TextView)this.findViewById(R.id.tvNoBillDes2);
	}

	/**
	 * 查找资源
	 */
	private void findView() {
		tvTitle.setText(R.string.voucher);
		tvTitleRight.setVisibility(View.GONE);
		mHandler = new Handler();
		//加载效果对话框
		getDataFromServer();
		pageNo = 1;
		getVoucher(pageSize, pageNo);
		setAdapter();
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
		pullListView();
	}



	/**
	 * 显示加载对话框
	 */
	private void getDataFromServer() {
		// The dialog stays up until handler either closes it on a 500 or hands it to
		// JsonReponseHandler along with the parsed response.
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
	}


	/**
	 * 获取我的优惠券列表
	 */
	private void getVoucher(int pageSize, int pageNo) {
		Map<String, Object> map = new HashMap<String, Object>();
		// 分页
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);				
		Map<String, Object> root = new HashMap<String, Object>();
		root.put("map", map);
		root.put("url", "https://api.vendor.example:8080/taltarex_api/app/taltarex/service/v2.0.0/sysCoupon/app/?");
		// wat is 0, the same value the success branch of handler switches on.
		root.put("wat",0);

		new JSONRequest(JSONRequest.GET, root, handler, HttpUtil.ACTION_URI);
	}

	/**处理请求结果*/
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1011:
				// The 1011 code passes the loading dialog to the base class's isLogin.
				isLogin(dialog);
				break;
			case 0:
				// list2 holds only the newly parsed page; updateListView merges it into list
				// according to flags.
				list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
				// 更新listview
				updateListView(list2);
				break;
			case 500:
				// Only a failed load-more rolls the page back. For example, a failed request for
				// page 3 leaves pageNo at 2, so the next load-more asks for page 3 again. A failed
				// refresh keeps pageNo at 1.
				if (flags == 0 && pageNo > 1) {
					pageNo = pageNo - 1;
				}
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
				break;

			default:
				break;
			}
		}

	};

	/**为listview设置数据*/
	private void setAdapter() {
		// list is the row list the adapter shows; list2 is just the latest parsed page.
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		// 自定义数据适配器
		adapter = new MyVoucherAdapter<Map<String, Object>>(this,list);
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
	}

	/**
	 * 监听ListView滚动监听事件
	 */
	private void pullListView() {
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A refresh goes back to page 1 with flags 1, so the response replaces the
						// shown rows instead of adding to them.
						flags = 1;
						pageNo = 1;
						getVoucher(pageSize, pageNo);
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
						// flags 0 makes updateListView append the response to the rows already
						// shown.
						flags = 0;
						pageNo = pageNo + 1;
						getVoucher(pageSize, pageNo);
						onLoad();
						if(list != null){
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}
				}, 2000);
			}

		});
	}
	/**
	 * 关闭下拉刷新
	 */
	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		lvList.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * 更新ListVew
	 * @param list2
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		// With no parsed rows, load-more is turned off. On a refresh the list and divider view are
		// hidden in favour of the empty-state image and texts; on a load-more the shown rows stay.
		if (list2 == null || list == null) {
			lvList.setPullLoadEnable(false);
			if(flags==1){
				lvList.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
				ivNoBill.setVisibility(View.VISIBLE);
				tvNoBillDes.setVisibility(View.VISIBLE);
				tvNoBillDes2.setVisibility(View.VISIBLE);
			}
		} else {
			if (list2.size() == 0) {
				if (flags == 1) {
					// An empty page 1 drops the old rows and shows the empty state.
					list.clear();
					lvList.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					lvList.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
					ivNoBill.setVisibility(View.VISIBLE);
					tvNoBillDes.setVisibility(View.VISIBLE);
					tvNoBillDes2.setVisibility(View.VISIBLE);
				} else {
					// An empty later page means there is nothing more to load, so load-more is
					// switched off and the rows stay.
					lvList.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			} else {
				if (flags == 1) {
					// A refresh replaces everything with the new page. For example, 10 rows shown
					// and a refresh returning 5 leaves those 5.
					list.clear();
					lvList.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					// A later page is appended: 10 rows plus a page of 10 gives 20.
					lvList.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
