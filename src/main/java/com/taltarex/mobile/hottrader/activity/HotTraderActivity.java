/*
 * Shows a pull-to-refresh list of merchants that is loaded from the server one page at a time.
 * onCreate wires the views, shows a loading dialog and asks for the first page. getHotTraderList
 * only sends the request, and the handler receives the reply under code 5 and appends the parsed
 * rows through updateListView. The refresh and load-more listeners share pageNo and the three
 * lists with that handler: refresh keeps a snapshot in list3 and resets to page 1, load-more moves
 * to the next page, and an error reply steps pageNo back.
 */
package com.taltarex.mobile.hottrader.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.main.adapter.HomePageListViewAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: HotTraderActivity.java
 * @Description: 首页->热门商家列表Activity
 */
public class HotTraderActivity extends TaltaRexBaseActivity {
	private TextView tvTitle;
	private LinearLayout ibBack;
	private ImageView ivTitleScore;
	private PullToRefreshListView lvHotTrader;
	/**
	 * list holds every row the adapter shows; list2 holds the last parsed page; list3 holds the
	 * rows from before a refresh and is reset after each code-5 reply.
	 */
	private List<Map<String, Object>> list, list2, list3;
	private HomePageListViewAdapter<Map<String, Object>> adapter;
	private Handler mHandler;

	/**
	 * pageNo is shared by both listeners and the handler, so a change in any of them moves the
	 * next request.
	 */
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT, pageNo = Constant.PAGE_NO_DEFAULT;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_trader);
		// 初始化view
		initeView();
		// findView reads lvHotTrader, so initeView must run first; findView also creates mHandler,
		// which the listeners post to.
		findView();
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
		getHotTraderList(pageSize, pageNo);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ibBack = (LinearLayout) findViewById(R.id.ib_title_left);
		ivTitleScore = (ImageView) findViewById(R.id.iv_title_right);
		lvHotTrader = (PullToRefreshListView) findViewById(R.id.lv_hottrader);
	}

	private void findView() {
		tvTitle.setText("热门商家");
		pullListView();
		setAdapter();
		mHandler = new Handler();
	}

	private void setAdapter() {
		list = new ArrayList<>();
		list2 = new ArrayList<>();
		list3 = new ArrayList<>();

		adapter = new HomePageListViewAdapter<>(this, list);
		// Load-more stays off until updateListView receives a non-empty page.
		lvHotTrader.setPullLoadEnable(false);
		lvHotTrader.setAdapter(adapter);
	}

	private void sendRequestForData() {
	}

	private void pullListView() {
		lvHotTrader.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			/**
			 * 刷新加载
			 * 
			 */
			@Override
			public void onRefresh() {
				// After a 2000 ms delay, the page is only requested, so onLoad and
				// notifyDataSetChanged run while list is still cleared; rows return later through
				// the handler.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// The snapshot is taken before clear so the old rows can be put back if
						// page 1 comes back empty or unparsed.
						list3 = new ArrayList<>(list);
						list.clear();
						pageNo = 1;
						getHotTraderList(pageSize, pageNo);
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
						// For example, from page 2 this requests page 3, and a code-500 reply sets
						// pageNo back to 2 so the next load-more asks for page 3 again.
						pageNo += 1;
						getHotTraderList(pageSize, pageNo);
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
		lvHotTrader.stopRefresh();
		lvHotTrader.stopLoadMore();
		lvHotTrader.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * The parameter shadows the list2 field. Rows are appended only when both lists are non-null
	 * and the page has rows, while an empty page turns load-more off. The loading dialog is closed
	 * only when both lists are non-null.
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		boolean tag = false;
		tag = list2 != null;
		tag = tag & (list != null);
		if (tag) {
			if (list2.size() == 0) {
				lvHotTrader.setPullLoadEnable(false);
				DialogHelper.closeDialog(dialog);
			} else {
				lvHotTrader.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				DialogHelper.closeDialog(dialog);
			}
		} else {
			lvHotTrader.setPullLoadEnable(false);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				// An empty page is swapped for the list3 snapshot. For example, if a refresh
				// cleared 20 rows and page 1 returns none, those 20 rows are appended back. During
				// load-more list3 is empty, so an empty page turns load-more off.
				list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
				if (list2 != null) {
					if (list2.size() == 0) {
						list2 = list3;
					}
					updateListView(list2);
				} else {
					updateListView(list3);
				}
				list3 = new ArrayList<>();
				break;
			// The page number is rolled back only above 1, so it never drops below the first page.
			case 500:
				if (pageNo > 1) {
					pageNo -= 1;
				}
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				isLogin(dialog);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 
	 * @Title: getHotTraderList
	 * @Description: 请求热门商家列表
	 * @param pageSize
	 *            1，每页大小
	 * @param pageNo
	 *            2，当前页
	 */
	private void getHotTraderList(int pageSize, int pageNo) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageNo);// 页码
		map.put("pageSize", pageSize);// 每页数量
		// Both filter values are sent as strings, as the server receives them.
		map.put("showLocation", "3");
		map.put("sourceType", "1");
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "/taltarex_api/app/taltarex/service/v2.0.0/merchant/app");
		// 5 is the code that the handler's first case matches.
		rootMap.put("wat", 5);
		// The handler that gets the reply is passed in, and no reference to the request is kept.
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
		Log.e("pageNo", pageNo + "");
	}
}
