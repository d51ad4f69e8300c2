/*
 * Shows the user's complaint list page by page in a pull-to-refresh list. onCreate binds the
 * views, then findView shows a loading dialog and requests page 1 from the Complaints singleton.
 * Each request carries a new MyComplainHandler: on message 1 it parses the reply into list2 and
 * hands it to updateListView, which replaces or extends list depending on the shared flags (1
 * refresh, 0 load more). pageNo is shared by every request path and is stepped back when a
 * load-more fails. Pull gestures post their requests through mHandler after two seconds, and
 * onDestroy clears any that are still pending.
 */
package com.taltarex.mobile.complaints.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.complaints.adapter.MyComplainListAdapter;
import com.taltarex.mobile.complaints.biz.Complaints;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：我的投诉列表页
 */
public class MyComplainListActivity extends TaltaRexBaseActivity {

	private Handler mHandler;
	private MyComplainListAdapter<Map<String, Object>> adapter;
	private Dialog dialog;
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> list2;

	/** 刷新控制标志 1-刷新 0-加载更多 */
	private int flags = 1;

	/**
	 * pageNo is moved by refresh (reset to 1) and load more (plus 1) before each request, and the
	 * error branch of the handler moves it back.
	 */
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT; // 每页数量
	private int pageNo = Constant.PAGE_NO_DEFAULT; // 默认页码

	/**
	 * Sent unchanged as the parameter map on every list request; nothing is put into it in this
	 * class.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	Complaints complaints = Complaints.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_complain);
		ButterKnife.bind(this);
		CurryApplication.getInstance().addActivity(this);
		initView();
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 with flags set to 1 only when the static flag is set, so the reply
		// replaces the list rather than appending. The flag is read here but not reset.
		if (AddJudgementActivity.ISFRESH) {
			flags = 1;
			pageNo = 1;
			complaints.getMyComplainList(map, pageSize, pageNo, new MyComplainHandler(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops refresh and load-more runnables still waiting out their delay so they do not run
		// after destruction. Replies sent to MyComplainHandler are not on this handler and rely on
		// its weak reference instead.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		ivTitleRight.setVisibility(View.VISIBLE);
		ivTitleRight.setBackgroundResource(R.drawable.ic_new_add);
		lvMyCom.setVisibility(View.GONE);
	}

	private void findView() {
		tvTitle.setText("投诉记录");
		ivTitleRight.setOnClickListener(listener);
		mHandler = new Handler();
		getDataFromServer();

		// 获取第一页数据
		pageNo = 1;
		// setAdapter runs after this call, but the handler reads act.adapter and act.list only
		// when message 1 arrives.
		complaints.getMyComplainList(map, pageSize, pageNo, new MyComplainHandler(this));

		setAdapter();

		lvMyCom.setPullLoadEnable(false);
		lvMyCom.setAdapter(adapter);
		pullListView();
	}

	private void setAdapter() {
		// list is the list the adapter shows and the one that is cleared or appended to; list2
		// only ever holds the latest parsed page.
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		adapter = new MyComplainListAdapter<Map<String, Object>>(this, list);
		lvMyCom.setPullLoadEnable(false);
		lvMyCom.setAdapter(adapter);
	}

	@Bind(R.id.tv_title)
	TextView tvTitle;

	@Bind(R.id.llNoComplainData)
	LinearLayout llNoComplainData;

	@Bind(R.id.lvMyCom)
	PullToRefreshListView lvMyCom;

	@Bind(R.id.iv_title_right)
	ImageView ivTitleRight;

	/**
	 * 类描述：添加按钮的点击监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			IntentHelper.getInstances().getIntent(MyComplainListActivity.this, ComplainAdviceAddActivity.class);
		}
	};

	/**
	 * 类描述：投诉建议Handler
	 */
	static class MyComplainHandler extends Handler {

		/**
		 * A weak reference lets the activity be collected while a request is outstanding; a reply
		 * that arrives after that finds null and is ignored.
		 */
		private WeakReference<MyComplainListActivity> myComplainListActivity = null;

		public MyComplainHandler(MyComplainListActivity activity) {
			myComplainListActivity = new WeakReference<MyComplainListActivity>(activity);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			MyComplainListActivity act = myComplainListActivity.get();
			if (act != null)
				switch (msg.what) {
				case 1:

					// list2 is overwritten with just this reply's page, and updateListView merges
					// it into list according to flags.
					act.list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), act.adapter, act.dialog);
					act.updateListView(act.list2);
					break;
				case 500:
					// This undoes the increment made by load more. For example, if pageNo went
					// from 2 to 3 and the request failed, it returns to 2, so the next pull asks
					// for page 3 again. A failed refresh leaves pageNo at 1.
					if (act.flags == 0 && act.pageNo > 1) {
						act.pageNo = act.pageNo - 1;
					}
					DialogHelper.closeDialog(act.dialog);
					ToastHelper.getInstance()._toast(msg.obj.toString());
					break;
				case 1011:
					act.isLogin(act.dialog);
					break;
				default:
					break;
				}
		}

	}

	private void getDataFromServer() {
		// This is the dialog the handler passes on and closes on error.
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
	}

	/**
	 * 下拉刷新和上拉加载更多
	 */
	private void pullListView() {
		lvMyCom.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// After two seconds the runnable resets to page 1 and sends the request. It then
				// stops the indicators and redraws the current list at once; the new page is shown
				// later, when the handler receives it.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						flags = 1;
						pageNo = 1;
						complaints.getMyComplainList(map, pageSize, pageNo, new MyComplainHandler(MyComplainListActivity.this));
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
						flags = 0;
						// For example, with pageNo at 1 a pull-up asks for page 2, and flags set
						// to 0 makes the reply append.
						pageNo = pageNo + 1;
						complaints.getMyComplainList(map, pageSize, pageNo, new MyComplainHandler(MyComplainListActivity.this));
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

	private void onLoad() {
		lvMyCom.stopRefresh();
		lvMyCom.stopLoadMore();
		// Both indicators are stopped whichever gesture ran, and the current local time is shown
		// as the last refresh time.
		lvMyCom.setRefreshTime(new java.util.Date().toLocaleString());
	}

	/**
	 * <p>类描述：根据服务器返回的数据，来处理列表， 若带来的数据为null或者为空，则处理为到底了</p>
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		// If either list is null, only pull-up loading is turned off; the shown items and view
		// visibility stay as they were.
		if (list2 != null && list != null) {
			if (list2.size() == 0) {
				// An empty first page means there are no complaints: the empty view replaces the
				// list and the items are cleared.
				if (flags == 1) {
					llNoComplainData.setVisibility(View.VISIBLE);
					lvMyCom.setVisibility(View.GONE);
					list.clear();
					lvMyCom.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					llNoComplainData.setVisibility(View.GONE);
					lvMyCom.setVisibility(View.VISIBLE);
					lvMyCom.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			} else {
				// A non-empty refresh replaces all items and turns pull-up on even when the page
				// is short. The next load-more then gets an empty page and turns it off again.
				if (flags == 1) {
					llNoComplainData.setVisibility(View.GONE);
					lvMyCom.setVisibility(View.VISIBLE);
					list.clear();
					lvMyCom.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					llNoComplainData.setVisibility(View.GONE);
					lvMyCom.setVisibility(View.VISIBLE);
					lvMyCom.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			lvMyCom.setPullLoadEnable(false);
		}
	}
}
