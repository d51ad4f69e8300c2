/*
 * Shows the user's paged message list in a pull-to-refresh list, where a tap opens a page for the
 * message's type and a long press deletes the message after confirmation. onCreate binds the
 * views, shows a loading dialog, requests page 1 and binds MyNewsAdapter to the shared list field.
 * Every server reply, whether for listing or deleting, comes back through the single handler,
 * keyed on msg.what. List replies go to updateListView, which reads flags to decide whether to
 * replace list (refresh) or append to it (load more). Refresh, load more and a successful delete
 * therefore set flags and pageNo before calling getMyNewsList.
 */
package com.taltarex.mobile.myNews.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseFragmentActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.lookRepair.activity.LookForRepairDetailActivity;
import com.taltarex.mobile.myNews.adapter.MyNewsAdapter;
import com.taltarex.mobile.myVoucher.activity.MyVoucherListActivity;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息盒子
 */
public class MyNewsListActivity extends TaltaRexBaseFragmentActivity {

	private PullToRefreshListView lvList;
	private View endView;
	private TextView tvTitle;
	private TextView tvTitleRight;
	/**
	 * Backing list shared with the adapter; updateListView clears and refills this same instance
	 * instead of replacing it.
	 */
	private List<Map<String, Object>> list; //消息列表
	private List<Map<String, Object>> list2; //本次请求返回的消息列表
	private MyNewsAdapter<Map<String, Object>> adapter;
	private Handler mHandler;
	/**
	 * 1 means the next list reply replaces list (refresh or after a delete), and 0 means it is
	 * appended (load more).
	 */
	private int flags = 1;// 刷新加载识别
	private Dialog dialog;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	/**
	 * Page to request next. It is reset to 1 on refresh and after a delete, and raised by one for
	 * each load more, so page 3 follows two load-mores after a refresh.
	 */
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	/**
	 * Message id chosen by the last long press, read by the delete confirmation's positive button.
	 */
	String strMesID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynews_list);
		// initeView must run first because findView uses the views it looks up.
		initeView();
		findView();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		lvList = (PullToRefreshListView) findViewById(R.id.lvNews);

	}

	private void findView() {
		tvTitle.setText(R.string.my_news);
		tvTitleRight.setVisibility(View.GONE);

		lvList.setOnItemClickListener(itemListener);
		lvList.setOnItemLongClickListener(longListener);

		mHandler = new Handler();
		// Shows the loading dialog kept in dialog; the handler branches close it or pass it on
		// when a reply arrives.
		getDataFromServer();
		pageNo = 1;
		getMyNewsList(pageSize, pageNo);// 获取列表
		// Creates list, list2 and the adapter over list; load more stays off until a non-empty
		// page arrives.
		setAdapter();
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
		pullListView();
	}

	private void initeEnd() {
		endView = this.getLayoutInflater().inflate(R.layout.item_list_end, null);
		lvList.addFooterView(endView);
	}

	/**
	 * 设置消息列表
	 */
	private void setAdapter() {
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		adapter = new MyNewsAdapter<Map<String, Object>>(this, list);
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
	}

	/**
	 * 显示加载对话框
	 */
	private void getDataFromServer() {
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();

	}

	/**
	 * 下拉刷新与加载更多监听
	 */
	private void pullListView() {
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

			// 下拉刷新
			@Override
			public void onRefresh() {
				// After a 2000 ms delay, restarts paging from page 1 in replace mode and stops the
				// pull indicators.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						flags = 1;
						pageNo = 1;
						getMyNewsList(pageSize, pageNo);
						onLoad();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}, 2000);
			}

			// 加载更多
			@Override
			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Append mode with the next page number; for example, after pages 1 and 2
						// this asks for page 3.
						flags = 0;
						pageNo++;
						getMyNewsList(pageSize, pageNo);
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
	 * Ends both the refresh and load-more animations, since either may be running, and stamps the
	 * header with the current local time.
	 */
	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		lvList.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * 根据刷新或加载更多更新列表数据
	 * 
	 * @param list2
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		// A null list or page only disables load more. A non-empty page enables load more and an
		// empty one disables it. For example, a load-more page of 0 items keeps list as it is,
		// while a refresh of 0 items empties list.
		if ((list2 != null) && (list != null)) {
			if (list2.size() == 0) {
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
			} else {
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
		} else {
			lvList.setPullLoadEnable(false);
		}
	}

	/**
	 * 点击消息跳转到对应页面
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
		        int position, long id) {
			Intent intent = new Intent();
			// Row positions are one ahead of list indexes, so the item is list.get(position - 1).
			// mesType must parse as an integer, or parseInt throws NumberFormatException.
			int type = Integer.parseInt(list.get(position - 1).get("mesType")
			        .toString());
			// Type 1 opens the repair detail page with the message's jumpuri string, type 2 goes
			// to the voucher list, and any other type does nothing.
			if (type == 1) {
				intent.putExtra("jumpuri", list.get(position - 1).get("jumpuri")
				        .toString());
				intent.setClass(MyNewsListActivity.this,
				        LookForRepairDetailActivity.class);
				startActivity(intent);
			} else if (type == 2) {
				IntentHelper
				        .getIntent(MyNewsListActivity.this, MyVoucherListActivity.class);
			}

		}
	};

	/**
	 * 长按弹出删除框
	 */
	private AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
		        int position, long id) {
			// Positions outside 1..list.size() are not message rows, so the long press is not
			// consumed.
			if (position < 1 || position > list.size()) {
				return false;
			}
			strMesID = list.get(position - 1).get("mesID").toString();
			isDeleteDialog();
			return true;
		}
	};

	/**
	 * 获取消息列表
	 * 
	 * @param pageSize
	 * @param pageNo
	 */
	private void getMyNewsList(int pageSize, int pageNo) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Query parameters for the list endpoint: page number and page size.
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/sysMessage/app");
		// wat is 0 here and 1 for a delete; handler treats case 0 as list data and case 1 as a
		// delete result.
		rootMap.put("wat", 0);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * 删除消息
	 * 
	 * @param mesID
	 */
	private void deleteNews(String mesID) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The key is the {mesID} placeholder that appears in the delete URL.
		map.put("{mesID}", mesID);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/sysMessage/app/{mesID}");
		rootMap.put("wat", 1);
		new JSONRequest(JSONRequest.DELETE, rootMap, handler,
		        HttpUtil.ACTION_JSON);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 500 is a failed request, 0 a list page, 1011 a login timeout and 1 a delete result;
			// any other code is ignored.
			switch (msg.what) {
			case 500: // 请求服务失败
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(
				        getResources().getString(R.string.net_new_request));
				break;
			case 0: // 请求服务成功
				// The parsed page is kept in list2, then merged into list by updateListView
				// according to flags.
				list2 = JsonReponseHandler.getListFromJson(
				        String.valueOf(msg.obj), adapter, dialog);
				updateListView(list2);
				break;
			case 1011: // 登录超时

				isLogin(dialog);
				break;
			case 1: // 删除请求返回
				// The delete counts as successful only when the reply's errInfo equals OK.
				String result = JSONHelper.jsonToMap(msg.obj.toString())
				.get("errInfo").toString();
				if (result.equals("OK")){
					DialogHelper.closeDialog(dialog);
					// Reloads page 1 in replace mode so that the deleted message leaves the list.
					flags = 1;
					pageNo = 1;
					getMyNewsList(pageSize,pageNo);
					onLoad();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					ToastHelper.getInstance() ._toast("删除成功");
				}else {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance() ._toast("删除失败");
				}
				break;
			}
		}
	};

	/**
	 * 是否删除对话框
	 */
	private void isDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Deletes the message whose id the long press stored in strMesID.
				deleteNews(strMesID);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
