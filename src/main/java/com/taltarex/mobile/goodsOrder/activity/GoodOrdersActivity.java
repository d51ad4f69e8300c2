/*
 * Shows the user's goods orders as a paged, pull-to-refresh list filtered by one of five status
 * tabs, each tab carrying a count badge. onResume and every tab click reset paging and send a list
 * request, and onResume also asks for per-status counts. All replies arrive on the `handler`
 * field, which sends list JSON to updateListView and count JSON to setUnreadCounts. flags and
 * pageNo are shared between the request side and that handler: flags 1 makes a reply replace the
 * rows, 0 makes it append. The adapter is built over the same `list` instance that these methods
 * clear and fill.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.view.BadgeView;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.goodsOrder.adapter.GoodsOrderAdapter;
import com.taltarex.mobile.goodsOrder.biz.OrderBiz;
import com.taltarex.mobile.goodsOrder.biz.OrderHttp;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GoodOrdersActivity extends TaltaRexBaseActivity
{
	/**
	 * The five status constants double as tab indexes 0–4 into tvTabs, bvTabs and indicators, and
	 * are sent to the server as value plus one.
	 */
	public static final int ORDER_TYPE_WAIT_PAY = 0;
	public static final int ORDER_TYPE_WAIT_DELIVER = 1;
	public static final int ORDER_TYPE_HAS_DELIVER = 2;
	public static final int ORDER_TYPE_FINISH = 3;
	public static final int ORDER_TYPE_DRAWBACK = 4;
	@Bind(R.id.ib_title_left)
	LinearLayout ibTitleLeft;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(R.id.tvAllOrder)
	TextView tvAllOrder;
	@Bind(R.id.textView2)
	TextView textView2;
	@Bind(R.id.rlAllOrder)
	RelativeLayout rlAllOrder;
	@Bind(R.id.tvTab1)
	TextView tvTab1;
	@Bind(R.id.indicator1)
	View indicator1;
	@Bind(R.id.tvTab2)
	TextView tvTab2;
	@Bind(R.id.indicator2)
	View indicator2;
	@Bind(R.id.tvTab3)
	TextView tvTab3;
	@Bind(R.id.indicator3)
	View indicator3;
	@Bind(R.id.tvTab4)
	TextView tvTab4;
	@Bind(R.id.indicator4)
	View indicator4;
	@Bind(R.id.tvTab5)
	TextView tvTab5;
	@Bind(R.id.indicator5)
	View indicator5;
	@Bind(R.id.llTabBar)
	LinearLayout llTabBar;
	@Bind(R.id.lv_my_order)
	PullToRefreshListView lvMyOrder;
	@Bind(R.id.tvNoBill)//未获取到数据时显示
	TextView tvNoBill;
	@Bind(R.id.llPropertyBillN)
	RelativeLayout llPropertyBillN;

	private Dialog dlgLoading;//加载弹出框
	private GoodsOrderAdapter<Map<String, Object>> adapter;
	private List<Map<String, Object>> list;
	private Handler mHandler;
	private String[] mTitles;//状态标题
	BadgeView bvTab1;
	BadgeView bvTab2;
	BadgeView bvTab3;
	BadgeView bvTab4;
	BadgeView bvTab5;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;// 默认每页查询条数
	private int pageNo = Constant.PAGE_NO_DEFAULT;// 默认第一页查询
	private int flags = 1;// 1-刷新，0-加载更多;
	private int currentListType;// 列表类型标记
	/**
	 * These three arrays are filled in initTab in status order, so selectedTab and setUnreadCounts
	 * can address a tab by its status constant.
	 */
	private TextView[] tvTabs = new TextView[5];
	private BadgeView[] bvTabs = new BadgeView[5];
	private View[] indicators = new View[5];
	private List<Map<String, Object>> list2;//临时放置数据存放
	private Dialog dialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_order);
		ButterKnife.bind(this);

		initTab();
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both requests answer through `handler`; paging is reset so returning to the screen
		// always reloads page one and replaces whatever rows were shown.
		OrderHttp.getOrderMsgNum(handler);
		flags = 1;
		pageNo =1;//重新读取第一页
		getMyGoodsOrderList();
	}

	private void initTab()
	{
		tvTabs[0] = tvTab1;
		tvTabs[1] = tvTab2;
		tvTabs[2] = tvTab3;
		tvTabs[3] = tvTab4;
		tvTabs[4] = tvTab5;
		bvTabs[0] = bvTab1;
		bvTabs[1] = bvTab2;
		bvTabs[2] = bvTab3;
		bvTabs[3] = bvTab4;
		bvTabs[4] = bvTab5;
		indicators[0] = indicator1;
		indicators[1] = indicator2;
		indicators[2] = indicator3;
		indicators[3] = indicator4;
		indicators[4] = indicator5;
	    mTitles = getResources().getStringArray(R.array.order_title);
		// The loop runs over the title array from resources, which must hold no more than five
		// entries to fit tvTabs; each tab gets its label and then a badge anchored to it.
		for (int i =0; i < mTitles.length; i++){
			tvTabs[i].setText(mTitles[i]);
			initBadgeView(i, tvTabs[i]);
		}
	}

	private void initView() {
		tvTitle.setText("商品订单");
		tvNoBill.setText("您目前没有订单");
		mHandler = new Handler();
		currentListType = ORDER_TYPE_WAIT_PAY;//默认待付款
		selectedTab();//选中
		//获取数据
		getDataFromServer();
		//初始化适配器
	    setAdapter();
		lvMyOrder.setPullLoadEnable(false);//默认false
		lvMyOrder.setAdapter(adapter);
		pullListView();//listview下拉
		// Row buttons in the adapter call back here: pay hands the order map to OrderBiz, confirm
		// asks before posting receipt, backGood starts a return for the given application id.
		adapter.setJump(new GoodsOrderAdapter.jumpInterface() {
			@Override//去支付
            public void pay(Map<String,Object> obj) {
				OrderBiz.payOrder(obj, GoodOrdersActivity.this,null);
			}

			@Override
			public void confirm(final String orderId) {
				final ConfirmDialog dialog = new ConfirmDialog(GoodOrdersActivity.this, "","确认收货后将不再支持退款申请，\n是否确认收货？","取消","确认");
				dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
					@Override
					public void doLeft() {
						dialog.dismiss();
					}
					@Override
					public void doRight() {
						// The confirm reply is delivered to the shared `handler`, which closes the
						// loading dialog whatever code it carries.
						OrderHttp.postConfirmRequest(orderId,handler);
						dialog.dismiss();
					}
				});
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			@Override
			public void backGood(String applicationID) {
				OrderBiz.backGoods(applicationID,GoodOrdersActivity.this);
			}
        });
	}

	@OnClick({R.id.rlAllOrder,R.id.tvTab1,R.id.tvTab2,R.id.tvTab3,R.id.tvTab4,R.id.tvTab5})
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Tapping the "all orders" row opens AllOrderActivity instead of switching the list in
		// place.
		case R.id.rlAllOrder://全部订单
			IntentHelper.getInstances().getIntent(this,AllOrderActivity.class);
			break;
		case R.id.tvTab1:
			changeStatus(ORDER_TYPE_WAIT_PAY);
			break;
		case R.id.tvTab2:
			changeStatus(ORDER_TYPE_WAIT_DELIVER);
			break;
		case R.id.tvTab3:
			changeStatus(ORDER_TYPE_HAS_DELIVER);
			break;
		case R.id.tvTab4:
			changeStatus(ORDER_TYPE_FINISH);
			break;
		case R.id.tvTab5:
			changeStatus(ORDER_TYPE_DRAWBACK);
			break;
		}
	}

	private void changeStatus(int listType) {
		// A loading dialog is shown, paging is reset to a first-page replace, and rows are cleared
		// before currentListType changes, so the new request is built for the new tab.
		getDataFromServer();
		flags = 1;
		pageNo =1;
		list.clear();
		currentListType = listType;
		selectedTab();
		getMyGoodsOrderList();
	}
	/**
	 * 初始化适配器
	 */
	private void setAdapter() {
		list = new ArrayList<Map<String,Object>>();
		list2 = new ArrayList<Map<String,Object>>();
		adapter = new GoodsOrderAdapter<Map<String,Object>>(this, list);
		lvMyOrder.setPullLoadEnable(false);//默认false
		lvMyOrder.setAdapter(adapter);
	}

	//是否有数据
	private void isNoBill(boolean havebill) {
		// Exactly one of the list and the empty-state block is visible at a time.
		if (havebill){
			lvMyOrder.setVisibility(View.VISIBLE);
			llPropertyBillN.setVisibility(View.GONE);
		}else {
			lvMyOrder.setVisibility(View.GONE);
			llPropertyBillN.setVisibility(View.VISIBLE);
		}
	}
	/******
	 * 获取数据
	 */
	private void getDataFromServer() {
		// 开启加载
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
	}
	/**
	 * 初始化BadgView
	 * @param pos	角标
	 * @param tv
	 * */
	private void initBadgeView(int pos, TextView tv) {
		// Each badge is attached to its tab label and starts at zero until a count reply arrives.
		bvTabs[pos] = new BadgeView(this);
		bvTabs[pos].setTargetView(tv);
		bvTabs[pos].setBadgeCount(0);
		bvTabs[pos].setBadgeGravity(Gravity.CENTER);
		bvTabs[pos].setBackground(9, getResources().getColor(com.brinozo.android.R.color.common_red));
		bvTabs[pos].setBadgeMargin(20, -10, 0, 0);
	}
	/**
	 * 设置各类小红点的数量
	 * @param counts
	 */
	private void setUnreadCounts(Map<String, Object> counts) {
		// Counts apply only when the map has exactly five entries, read as keys count0 to count4
		// in tab order; for example count1 of "2" shows 2 on the second tab, while a blank value
		// shows 0.
		if (counts != null && counts.size() == bvTabs.length) {
			for (int i = 0; i < bvTabs.length; i++) {
				if(!StringUtil.isBlank(counts.get("count" + i).toString())){
					bvTabs[i].setBadgeCount(Integer.parseInt( counts.get("count" + i).toString()) );
				}else{
					bvTabs[i].setBadgeCount(0);
				}
			}
		}
	}
	// 选中后改变状态
	private void selectedTab() {
		// The current tab gets orange text and a visible indicator; others get black text and an
		// invisible indicator that still keeps its space.
		for (int i = 0; i < tvTabs.length; i++) {
			if (i == currentListType) {
				tvTabs[i].setTextColor(getResources().getColor(R.color.title_orange));
				indicators[i].setVisibility(View.VISIBLE);
			} else {
				tvTabs[i].setTextColor(getResources().getColor(R.color.text_black));
				indicators[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	// 获取商品订单列表
	private void getMyGoodsOrderList() {
		// The server status is the tab index plus one, so ORDER_TYPE_FINISH (3) is requested as 4;
		// the current pageSize and pageNo go with it.
		OrderHttp.getMyGoodsOrderList("", currentListType + 1, pageSize,
				pageNo, handler);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 1 is a list page, 2 is per-status counts, 500 is an error text to
			// toast, 1001 means the session requires logging in again.
			switch (msg.what) {
				case 1:// 订单列表
					list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj),
							adapter, dialog);
					updateListView(list2);//设置adapter
					break;
				case 2:// 各状态订单数量
					JSONObject json = null;
					try {
						json = new JSONObject(msg.obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Map<String,Object> data = OrangeDataHandler.getValueWithEntity(json);
					setUnreadCounts(data);
					break;
				case 500:// 错误
					ToastHelper.getInstance()._toast(msg.obj.toString());
					DialogHelper.closeDialog(dlgLoading);
					break;
				case 1001:// 需要重新登录
					ToastHelper.getInstance()._toast(msg.obj.toString());
					isLogin(dlgLoading);
					break;
				default:
				break;
			}
			// Runs after every code, including unknown ones, so the loading dialog from
			// getDataFromServer closes on any reply.
			if(dialog != null){
				dialog.dismiss();
			}
		}
	};
	// 下拉监听
	private void pullListView() {
		lvMyOrder.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh waits 2000 ms, sends a page-one request and stops the pull indicator
				// right away; the rows themselves change only when the reply reaches
				// updateListView.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						flags = 1;
						pageNo = 1;
						getMyGoodsOrderList();
						onLoad();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}, 2000L);
			}

			@Override
			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						flags = 0;
						// pageNo advances before the request and flags 0 makes the reply append;
						// for example after page 1, a pull-up asks for page 2.
						pageNo++;
						getMyGoodsOrderList();
						onLoad();
						if(list != null){
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}

					}
				}, 2000L);
			}
		});
	}
	private void onLoad() {
		lvMyOrder.stopRefresh();
		lvMyOrder.stopLoadMore();
		// Stamps the list header with the current local time as its last-refresh label.
		lvMyOrder.setRefreshTime(new Date().toLocaleString());
	}
	/**
	 * 刷新数据
	 * @param list2
	 */
	private void updateListView(List<Map<String,Object>> list2) {
		// With a reply on refresh the rows are replaced; on load-more they are appended. An empty
		// page on refresh shows the empty state, while an empty load-more page keeps existing rows
		// and turns off further loading. A null result hides the list.
		if (list2 != null &&list != null){
			if (list2.size() == 0) {//没有数据
				if(flags == 1){//刷新
					list.clear();
					lvMyOrder.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					isNoBill(false);
				}else {//加载更多
					lvMyOrder.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					isNoBill(true);
				}

			} else {//有数据
				if (flags == 1) {// "刷新"
					list.clear();
					lvMyOrder.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					isNoBill(true);
				} else {//"加载更多"
					lvMyOrder.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					isNoBill(true);
				}
			}
		}else{
			lvMyOrder.setPullLoadEnable(false);
			isNoBill(false);
		}
	}
}
