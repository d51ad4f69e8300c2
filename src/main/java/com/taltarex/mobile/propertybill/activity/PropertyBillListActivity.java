/*
 * Shows property fee bill records in a pull-to-refresh list, with the total paid and the last
 * payment time above it. Two GET requests go out through JSONRequest with the field handler, which
 * branches on msg.what: 0 appends a page of bill rows and 1 fills the total and last-paid texts.
 * Every row shown is kept in list, which the adapter is built on, while list2 holds only the
 * latest page. Pulling down clears list and resets to page 1, pulling up increments pageNo, and
 * both then go through notifyPage after a 2-second delay.
 */
package com.taltarex.mobile.propertybill.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.propertybill.adapter.PropertyBillListViewAdapter;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyBillListActivity extends TaltaRexBaseActivity{

	private final String TAG = PropertyBillListActivity.class.getSimpleName();

	/** 标题 **/
	private TextView tvTitle;

	/** 总缴费 **/
	private TextView tvTotalRecharge;

	/** 上次充值的时间 **/
	private TextView tvLastTimeRecharge;

	/**
	 * Pull-to-refresh list of bill rows; its load-more footer is switched on only after a
	 * non-empty page arrives.
	 */
	private PullToRefreshListView lvList;

	/** list适配器 **/
	private PropertyBillListViewAdapter<Map<String, Object>> adapter;

	/** 转圈圈 **/
	private Dialog dialog;

	/** page 页面尺寸 **/
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;

	/** page 页面数量 **/
	private int pageNo = Constant.PAGE_NO_DEFAULT;

	/** 接收page 的list **/
	private List<Map<String, Object>> list;

	/** 刷新，加载更多 接收的list **/
	private List<Map<String, Object>> list2;

	/** 工具类 **/
	GetUserInfo getUserInfo = GetUserInfo.getInstance();

	/**
	 * Plain handler used only to post the delayed refresh and load-more work; replies to requests
	 * go to handler instead.
	 */
	private Handler	mHandler;// os消息回调

	/** 接收json转化的map **/
	private Map<String, Object> mapDetail;

	/** 是否转入登录界面 **/
	private int isTurnToLogin = 0;

	/**
	 * Created as a field on the main thread, so replies handled here can update views directly;
	 * the branch is picked by msg.what.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 物业费列表
			case 0:
				// Parses the reply into the rows of one page; a null result makes updateListView
				// turn load-more off.
				list2 = JsonReponseHandler.getListFromJson(msg.obj + "", adapter, dialog);

				updateListView(list2);

				break;
			// 总缴费
			case 1:
				mapDetail = new HashMap<String, Object>();
				// json 转换成map
				mapDetail = JSONHelper.jsonToMap(msg.obj.toString());

				// Only the entity object is kept; countCost and lasttime are read from it with
				// toString, so both must be present in the reply.
				mapDetail = (Map<String, Object>) mapDetail.get("entity");

				DateUtil dateUtil = new DateUtil();
				// 显示总缴费
				tvTotalRecharge.setText(mapDetail.get("countCost").toString());

				// 显示上次缴费时间
				String time = dateUtil.tranStringForDate(mapDetail.get("lasttime").toString());
				tvLastTimeRecharge.setText(time);


				break;
			case 1011:
				// The flag makes the toast and isLogin run once, even if several replies carry
				// this code; nothing in this class resets it.
				if (isTurnToLogin == 0) {
					ToastHelper.getInstance()._toast(msg.obj.toString());

					isLogin(dialog);

					isTurnToLogin = 1;
				}

				break;
			case 500:
				// pageNo was already incremented before a load-more request, so stepping back
				// makes the next pull-up ask for the same page again; for example 3 becomes 2,
				// while 1 stays 1.
				if (pageNo > 1) {
					--pageNo;
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must run before content is set, so it comes first.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_property_bill);

		// Views must be looked up before findView uses them, and findView creates list and
		// adapter, which the lines below need.
		initeView();

		findView();

		// 获取物业业务列表
		getPropertyBillList(pageSize, pageNo);

		// 获取亲的总缴费
		getPropertyBillTotal();

		// 清空list
		list.clear();

		// 刷新
		adapter.notifyDataSetChanged();
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// 关闭Activity
		closeActivity();
	}

	/**
	 * 隐藏键盘方法
	 **/
	public void hideInput(View v) {
		// Hides the soft keyboard for the window that holds v.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void initeView() {

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTotalRecharge = (TextView) findViewById(R.id.tvTotalRecharge);

		tvLastTimeRecharge = (TextView) findViewById(R.id.tvLastTimeRechargeTime);
		lvList = (PullToRefreshListView) findViewById(R.id.lv_property_bill);
	}

	private void findView() {

		tvTitle.setText("我的物业费");

		mHandler = new Handler();

		// 刷新，加载更多
		pullListView();

		// 设置数据源
		setAdapter();
	}

	private void pullListView() {

		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 刷新时，清空数据
						list.clear();
						// 回复默认为1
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
						// 加载更多时，不清除数据
						++pageNo;
						notifyPage();
					}
				}, 2000);

			}
		});
	}

	/**
	 * 请求当前页并刷新列表
	 **/
	private void notifyPage() {
		// Rows from the reply are added by handler case 0; the lines below stop both spinners and
		// rebind whatever list holds now, which right after a refresh is empty.
		getPropertyBillList(pageSize, pageNo);
		onLoad();

		if (null != list) {
			setList();
		}
	}

	/** 设置list的值 **/
	private void setList() {
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		// Stamps the header with the current time in the device locale's format.
		lvList.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * 刷新
	 **/
	private void updateListView(List<Map<String, Object>> list2) {

		// An empty page turns load-more off and keeps existing rows; a non-empty page is appended,
		// so 10 rows on page 2 after 10 on page 1 leaves 20 rows.
		if (list2 == null || list == null) {
			lvList.setPullLoadEnable(false);
		} else {
			if (list2.size() == 0) {
				// 不显示加载更多
				lvList.setPullLoadEnable(false);

				setList();

				// 关闭dialog
				DialogHelper.closeDialog(dialog);
			} else {
				// 显示加载更多
				lvList.setPullLoadEnable(true);

				list.addAll(list2);

				setList();

				// 关闭dialog
				DialogHelper.closeDialog(dialog);
			}
		}
	}

	private void setAdapter() {
		list = new ArrayList<>();
		list2 = new ArrayList<>();

		// The adapter is built on list, the same object later pages are appended to; setList
		// passes it again after each change.
		adapter = new PropertyBillListViewAdapter<Map<String, Object>>(this, list);
		// Load-more stays off until updateListView sees the first non-empty page.
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
	}

	/**
	 * 获取物业业务列表
	 **/
	private void getPropertyBillList(int pageSize, int pageNo) {
		String temp_url = "https://api.propertyservice.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/propCost/app";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);

		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", map);
		rootMap.put("url", temp_url);
		// wat is 0, the same value as the handler case that appends bill rows.
		rootMap.put("wat", 0);

		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * 获取用户的总缴费
	 **/
	private void getPropertyBillTotal() {

		String temp_url = "https://api.propertyservice.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/propCost/getCountCost";
		// No query parameters are sent for the total, so this map stays empty.
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", map);
		rootMap.put("url", temp_url);

		// wat ==1代表总缴费
		rootMap.put("wat", 1);

		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
}
