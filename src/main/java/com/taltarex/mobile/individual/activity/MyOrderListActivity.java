/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by order type and pay
 * status. onCreate builds the views and adapter, and onResume and every filter change reset to
 * page 1 and call getDataFromServer. The server reply comes back through handler, which merges the
 * rows into orderList via updateListView. The adapter reports the checked order IDs and their
 * total through receive, and those IDs drive both batch delete and the pay screen.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.individual.adapter.MyOrderListAdapter;
import com.taltarex.mobile.pay.interfaze.IOrderType;
import com.taltarex.mobile.individual.biz.OnListChangeListener;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.shop.biz.Trader;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.OrderPaidMethodPopupWindow;
import com.taltarex.mobile.widget.OrderTypePopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城订单首页
 */
public class MyOrderListActivity extends TaltaRexBaseActivity implements View.OnClickListener, OnListChangeListener {

	// 全部订单
	private static final String ALLSTATUS = "2";
	// 待支付
	private static final String UN_PAID = "0";
	// 已支付
	private static final String PAIDED = "1";
	// 全部类型
	private static final String ALLTYPE = "0";
	// 商品订单
	private static final String GOODS = "1";
	// 活动订单
	private static final String LINE = "2";	
	/**
	 * These values travel as "wat" in each request and match the LIST_SEARCH and LIST_DELETE cases
	 * in handler, so they must stay distinct from each other and from 500 and 1011.
	 */
	private static final int LIST_SEARCH = 1;
	private static final int LIST_DELETE = 2	;
	// 全部状态,默认值为ALLSTATUS,可选值(ALLSTATUS\UN_PAID\PAIDED)
	private String currentStatus = ALLSTATUS;
	// 全部类型,默认值为ALLTYPE,可选值（ALLTYPE\GOODS\LINE）
	private String currentType = ALLTYPE;
	/**
	 * Sent as pageSize on every request and never changed, so each page asks for the same count.
	 */
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	// 初始化每页的起始号
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	// flags=1表示刷新并清空原有列表，flags=0表示加载更多
	private int flags = 1;
	/**
	 * Set to 1 after the first 1011 reply, so the login prompt runs at most once for the life of
	 * this activity; later 1011 replies only close the dialog.
	 */
	private int isTurnToLogin = 0;
	/**
	 * Holds orderList itself, so in-place changes to orderList show after notifyDataSetChanged.
	 */
	private MyOrderListAdapter<Map<String, Object>> orderAdapter;
	// 所有需要删除的订单
	private List<String> deleteOrderList;
	// 订单总金额
	private String allPrice;
	/**
	 * Rows on screen. updateListView mutates this list in place, clearing it when flags is 1 and
	 * appending to it when flags is 0.
	 */
	private List<Map<String, Object>> orderList;
	/**
	 * The most recently parsed page from the server; it can be null, which updateListView treats
	 * as no data.
	 */
	private List<Map<String, Object>> newList;
	// 初始化布局组件
	private PullToRefreshListView lvMyOrder;
	private LinearLayout llGoods, llPaid, llAllCheck, llTotalPayment, llScore;
	private Button btnOrderFirm;
	private TextView tvTotal, tvOrderDelete, tvTitle, tvGoods, tvPaid;
	private ImageView ivAllOrder, ivDropDown1, ivDropDown2, ivPaid;
	private IOrderType orderTypePopupWindow;
	private OrderPaidMethodPopupWindow orderPaidMethodPopupWindow;
	private Bundle bundle;
	private Handler mHandler;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual_my_order_list);
		initView();
		setAdapter();
		pullListView();
	}

	@Override
	protected void onResume() {
		// Runs on first start and on every return to this screen, so any checked orders and the
		// total are dropped and page 1 is fetched again.
		closeActivity();
		if (deleteOrderList != null) {
			deleteOrderList.clear();
		}
		if (tvTotal != null) {
			tvTotal.setText("");
		}
		if (tvOrderDelete != null) {
			tvOrderDelete.setTextColor(getResources().getColor(R.color.text_color_gray));
		}
		flags = 1;
		pageNo = 1;
		getDataFromServer(currentType, currentStatus, pageSize, pageNo);
		super.onResume();
	}

	private void pullListView() {
		lvMyOrder.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Both pull actions wait 2000 ms on mHandler before fetching; onDestroy removes
				// these pending runnables.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 下拉刷新
						flags = 1;
						pageNo = 1;
						updateListViewData();
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						flags = 0;
						// Load-more moves one page on, e.g. from pageNo 1 to 2, and flags 0 makes
						// the reply append to the current rows rather than replace them.
						pageNo++;
						updateListViewData();
					}
				}, 2000);
			}
		});
	}
	
	private void updateListViewData() {
		getDataFromServer(currentType, currentStatus, pageSize, pageNo);
		onLoad();
		// getDataFromServer only starts the request, so these lines rebind whatever orderList
		// holds right now; the new page arrives later through handler.
		if (orderList != null) {
			orderAdapter.setList(orderList);
			orderAdapter.notifyDataSetChanged();
		}
	}
	
	private void setUnCheckStatus() {
		tvOrderDelete.setTextColor(getResources().getColor(R.color.text_color_gray));
		deleteOrderList.clear();
	}

	@SuppressWarnings("deprecation")
	private void updateListView(List<Map<String, Object>> newList) {
		// A null page turns off load-more. On a refresh it also empties the list and shows the
		// empty state, while on load-more the rows already shown stay.
		if (newList == null) {
			lvMyOrder.setPullLoadEnable(false);
			if (flags == 1) {
				orderList.clear();
				// 不存在数据时设置为空布局
				lvMyOrder.setDataState(1);
				orderAdapter.setList(orderList);
				orderAdapter.notifyDataSetChanged();
			}
		}
		if (orderList != null && newList != null) {
			// An empty page is merged like any other, but load-more is turned off because there
			// are no more rows to fetch.
			if (newList.size() == 0) {
				// 刷新数据
				if (flags == 1) {
					orderList.clear();
				}
				orderList.addAll(newList);
				orderAdapter.setList(orderList);
				orderAdapter.notifyDataSetChanged();
				lvMyOrder.setPullLoadEnable(false);
			} else {
				if (flags == 1) {
					orderList.clear();
				}
				// Any non-empty page turns load-more back on, even a page shorter than pageSize,
				// so the user can pull once more and get an empty page.
				lvMyOrder.setPullLoadEnable(true);// 有数据可以加载更多
				orderList.addAll(newList);
				orderAdapter.setList(orderList);
				orderAdapter.notifyDataSetChanged();
			}
		}
	}

	private void onLoad() {
		lvMyOrder.stopRefresh();
		lvMyOrder.stopLoadMore();
		// The refresh time shown is the device's local time when loading stops, not when the
		// server replied.
		lvMyOrder.setRefreshTime(new Date().toLocaleString());
	}

	private void setAdapter() {
		orderList = new ArrayList<Map<String, Object>>();
		newList = new ArrayList<Map<String, Object>>();
		// The adapter gets this activity as its listener, so checkbox changes come back through
		// receive.
		orderAdapter = new MyOrderListAdapter<Map<String, Object>>(this, orderList, ivAllOrder, tvGoods, true);
		// Starts in the empty-state display until the first page arrives.
		lvMyOrder.setDataState(1);
		lvMyOrder.setAdapter(orderAdapter);
		orderAdapter.notifyDataSetChanged();
	}

	private void initView() {
		llTotalPayment = (LinearLayout) findViewById(R.id.includePay);
		llAllCheck = (LinearLayout) findViewById(R.id.ll_all_check);
		llGoods = (LinearLayout) findViewById(R.id.ll_all_classfication);
		llPaid = (LinearLayout) findViewById(R.id.ll_distance_first);
		llScore = (LinearLayout) findViewById(R.id.ll_score);
		lvMyOrder = (PullToRefreshListView) findViewById(R.id.lv_my_order);
		tvTotal = (TextView) findViewById(R.id.tv_total);
		tvOrderDelete = (TextView) findViewById(R.id.tv_order_delete);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvGoods = (TextView) findViewById(R.id.tv_all_classfication);
		tvPaid = (TextView) findViewById(R.id.tv_distance_first);
		ivDropDown1 = (ImageView) findViewById(R.id.ivDropDown1);
		ivDropDown2 = (ImageView) findViewById(R.id.ivDropDown2);
		ivPaid = (ImageView) findViewById(R.id.ivPaid);
		btnOrderFirm = (Button) findViewById(R.id.btn_paid);
		ivAllOrder = (ImageView) findViewById(R.id.iv_all_order);
		mHandler = new Handler();
		tvTitle.setText(getResources().getString(R.string.order_title));
		tvGoods.setText(getResources().getString(R.string.all_type));
		tvPaid.setText(getResources().getString(R.string.all_status));
		btnOrderFirm.setText(getResources().getString(R.string.firm));
		// The pay bar starts hidden. Only setAllChooseType and setAllChooseStatus can show it, and
		// only for a goods or activity type with the unpaid status and a logged-in user.
		llTotalPayment.setVisibility(View.GONE);
		ivDropDown2.setVisibility(View.GONE);
		llScore.setVisibility(View.GONE);
		ivPaid.setVisibility(View.VISIBLE);
		llAllCheck.setVisibility(View.VISIBLE);
		tvTotal.setOnClickListener(this);
		tvOrderDelete.setOnClickListener(this);
		btnOrderFirm.setOnClickListener(this);
		llGoods.setOnClickListener(this);
		llPaid.setOnClickListener(this);
		ivDropDown1.setVisibility(View.GONE);
		orderDeleteShow();
	}

	/**
	 * 用户登录后才显示删除功能
	 */
	private void orderDeleteShow() {
		if (isLoggedIn()) {
			tvOrderDelete.setVisibility(View.VISIBLE);
		} else {
			tvOrderDelete.setVisibility(View.GONE);
		}
	}

	private void orderPaidShow() {
		if (isLoggedIn()) {
			llTotalPayment.setVisibility(View.VISIBLE);
		} else {
			llTotalPayment.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// initView registers only tv_total, tv_order_delete, btn_paid, ll_all_classfication and
		// ll_distance_first. The ll_aLl, ll_goods and ll_active cases run only when another view
		// with one of those ids routes its click to this listener.
		switch (v.getId()) {
		// 批量删除
		case R.id.tv_order_delete:
			// Nothing is sent when no order is checked.
			if (isChooseOrder()) {
				setOrderDeleteToServer();
			}
			break;
		case R.id.ll_aLl:
			// 订单类型
			currentType = ALLTYPE;
			setOrderType();
			break;
		case R.id.ll_goods:
			// 订单类型
			currentType = GOODS;
			setOrderType();
			break;
		case R.id.ll_active:
			// 订单类型
			currentType = LINE;
			setOrderType();
			break;
		case R.id.ll_distance_first:
			// 订单状态
			tvPaid.setTextColor(getResources().getColor(R.color.text_color_orange));
			tvGoods.setTextColor(getResources().getColor(R.color.TextBlack));
			ivDropDown1.setBackgroundResource(R.drawable.icon_pulldown);
			ivPaid.setBackgroundResource(R.drawable.icon_pulldown_clicked);
			setPaidMethodPopupWindow(v, llPaid);
			break;
		case R.id.btn_paid:
			Intent intent = new Intent(this, MyOrderFirmActivity.class);
			if (bundle == null) {
				bundle = new Bundle();
			}
			if (isChooseOrder()) {
				// Passes the same list the adapter filled through receive; the cast needs that
				// list to be an ArrayList at runtime. The bundle is reused across clicks, and each
				// key is overwritten here.
				bundle.putStringArrayList("orderList", (ArrayList<String>) deleteOrderList);
				// The status and type are sent as their displayed labels, not as the codes used in
				// requests.
				bundle.putString("currentStatus", tvPaid.getText().toString());
				bundle.putString("currentType", tvGoods.getText().toString());
				bundle.putString("totalPrice", allPrice);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Toast.makeText(this, "您还未选择订单", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void setOrderDeleteToServer() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The IDs go in the request body as an orderIDs list. The reply comes to the LIST_DELETE
		// case, which reloads page 1.
		map.put("orderIDs", deleteOrderList);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url",
				"https://api.service.example:8080/app_api/app/service/orderInfo/orders/batchRemove/");
		rootMap.put("wat", LIST_DELETE);
		new JSONRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	public void setPaidMethod() {
		// Picking unpaid can show the pay bar. Picking paid or all leaves the bar as it was,
		// because setOrderType is the method that hides it.
		if (currentStatus.equals(UN_PAID)) {
			tvPaid.setText(getResources().getString(R.string.unpaid));
			setAllChooseType();
		} else if (currentStatus.equals(PAIDED)) {
			tvPaid.setText(getResources().getString(R.string.paided));
		} else {
			tvPaid.setText(getResources().getString(R.string.all));
		}
		closePopWindow();
		// Selections are cleared before the fetch because the rows they refer to are about to be
		// replaced.
		clearOrderList();
		flags = 1;
		pageNo = 1;
		getDataFromServer(currentType, currentStatus, pageSize, pageNo);
	}

	/** 商品订单或活动订单时显示支付栏 */
	private void setAllChooseType() {
		// With the all-types filter the bar stays as it is, because setOrderType hides it for that
		// type.
		if (currentType.equals(GOODS) || currentType.equals(LINE)) {
			orderPaidShow();
		}
	}

	/**
	 * 设置现在订单类型
	 */
	@SuppressLint("NewApi")
	public void setOrderType() {
		if (currentType.equals(ALLTYPE)) {
			tvGoods.setText(getResources().getString(R.string.all));
			llTotalPayment.setVisibility(View.GONE);
		} else if (currentType.equals(GOODS)) {
			tvGoods.setText(getResources().getString(R.string.goods));
			setAllChooseStatus();
		} else if (currentType.equals(LINE)) {
			tvGoods.setText(getResources().getString(R.string.active));
			setAllChooseStatus();
		}
		// orderTypePopupWindow is assigned only in setTypePopupWindow, so this call needs that
		// popup to have been created first.
		orderTypePopupWindow.setCurrentImage(currentType);
		closePopWindow();
		clearOrderList();
		flags = 1;
		pageNo = 1;
		getDataFromServer(currentType, currentStatus, pageSize, pageNo);
	}

	/** 待支付时显示支付栏，已支付或全部状态时隐藏 */
	private void setAllChooseStatus() {
		// Status is one of three values, so this holds only for UN_PAID.
		if (!currentStatus.equals(PAIDED) && !currentStatus.equals(ALLSTATUS)) {
			orderPaidShow();
		} else {
			llTotalPayment.setVisibility(View.GONE);
		}
	}

	private void clearOrderList() {
		if (deleteOrderList != null) {
			deleteOrderList.clear();
			tvOrderDelete.setTextColor(getResources().getColor(R.color.text_color_gray));
		}
		tvTotal.setText("");
	}

	/**
	 * 关闭弹出窗口
	 */
	public void closePopWindow() {
		if (orderPaidMethodPopupWindow != null) {
			orderPaidMethodPopupWindow.dismiss();
		}
		if (orderTypePopupWindow != null) {
			orderTypePopupWindow.dismissPopWindow();
		}
	}

	private void setPaidMethodPopupWindow(View v, LinearLayout llPaid) {
		// Each opening builds a new popup and replaces the field, so closePopWindow and onDestroy
		// act on the most recent one.
		orderPaidMethodPopupWindow = new OrderPaidMethodPopupWindow(this, this);
		orderPaidMethodPopupWindow.showAsDropDown(v);
		orderPaidMethodPopupWindow.setOnPopupWindowClickListener(new OrderPaidMethodPopupWindow.OnPopupWindowItemClickListener() {

			@Override
			public void onPopupWindowItemClick(int clickPositon, String strItemData) {
				orderDeleteShow();
				// The clicked position is saved on the shared Trader instance before the status is
				// applied.
				Trader.getInstance().setSpConditionPosition(clickPositon);
				// Matching uses the item's display text against the string resources, so text that
				// matches none of the three changes nothing.
				if (strItemData.equals(getResources().getString(R.string.unpaid))) {
					currentStatus = UN_PAID;
					setPaidMethod();
					orderPaidMethodPopupWindow.setPosition(1);
				}
				if (strItemData.equals(getResources().getString(R.string.paided))) {
					currentStatus = PAIDED;
					setPaidMethod();
					orderPaidMethodPopupWindow.setPosition(2);
				}
				if (strItemData.equals(getResources().getString(R.string.all_trader))) {
					currentStatus = ALLSTATUS;
					setPaidMethod();
					orderPaidMethodPopupWindow.setPosition(0);
				}
			}
		});
	}

	/**
	 * 弹出popWindow窗口 展现订单类型
	 * 
	 * @param v
	 */
	@SuppressWarnings("unused")
	private void setTypePopupWindow(View v) {
		orderTypePopupWindow = new OrderTypePopupWindow(this, this);
		orderTypePopupWindow.showLocation(v);
	}

	/**
	 * 业务方法:获取订单数据
	 */
	public void getDataFromServer(String type, String status, int pageSize, int pageNo) {
		// The dialog field is replaced on every call, and handler closes whichever dialog was
		// created last.
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "加载数据中...");
		dialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		// The page number goes out as pageIndex, the type code as orderType and the status code as
		// payStatus.
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		map.put("orderType", type);
		map.put("payStatus", status);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url",
				"https://api.service.example:8080/app_api/app/service/v2.0.0/orderInfo/orders?");
		rootMap.put("wat", LIST_SEARCH);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * 调用JSONRequest返回的数据
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies from both the search and delete requests arrive here, told apart by
			// msg.what.
			switch (msg.what) {

			case 500:
				DialogHelper.closeDialog(dialog);
				// The loading dialog is closed and the user sees the retry message; orderList is
				// left unchanged.
				ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
				break;
			// 登录失效时提示并跳转登录
			case 1011:
				if (isTurnToLogin == 0) {
					ToastHelper.getInstance()._toast(msg.obj.toString());
					// The loading dialog is passed to isLogin rather than being closed here.
					isLogin(dialog);
					isTurnToLogin = 1;
				} else {
					DialogHelper.closeDialog(dialog);
				}
				break;
			// 加载数据API
			case LIST_SEARCH:
				// The adapter and dialog are passed along with the raw reply text, and the result
				// may be null, which updateListView handles.
				newList = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), orderAdapter, dialog);
				updateListView(newList);
				break;
			// 删除数据API
			case LIST_DELETE:
				Toast.makeText(MyOrderListActivity.this, 
						getResources().getString(R.string.order_delete_success), Toast.LENGTH_SHORT).show();
				// Greys out the delete action and empties the shared selection list before page 1
				// is fetched again.
				setUnCheckStatus();
				flags = 1;
				pageNo = 1;
				getDataFromServer(currentType, currentStatus, pageSize, pageNo);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 判断是否选择了订单
	 * 
	 * @return
	 */
	private Boolean isChooseOrder() {
		// A null list counts as nothing chosen, so both callers can run before the adapter has
		// ever called receive.
		if (deleteOrderList != null && deleteOrderList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 接收被选中的是订单编号
	 */
	@Override
	public void receive(List<String> t, String totalPrice) {
		// 赋值给全局变量
		deleteOrderList = t;
		allPrice = totalPrice;
		if (isChooseOrder()) {
			tvOrderDelete.setTextColor(getResources().getColor(R.color.text_color_orange_light));
		} else {
			tvOrderDelete.setTextColor(getResources().getColor(R.color.text_color_gray));
		}
		// The total is shown as sent by the adapter, with the currency sign in front.
		tvTotal.setText("￥" + totalPrice);
	}

	/**
	 * 在推出这个页面的时候需要重新设置position的值
	 */
	@Override
	protected void onDestroy() {
		if (orderPaidMethodPopupWindow != null) {
			// Resets the popup's saved position to the first item (all), to match currentStatus
			// starting as ALLSTATUS next time.
			orderPaidMethodPopupWindow.setPosition(0);
		}
		// Passing null removes every pending refresh and load-more runnable, so none fire after
		// the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 判断用户是否登陆
	 * 
	 * @return
	 */
	private boolean isLoggedIn() {
		// A null, empty or blank phone number counts as not logged in.
		String phoneNumber = GetUserInfo.getInstance().getPhoneNumber();
		if (StringUtil.isBlank(phoneNumber)) {
			return false;
		} else {
			return true;
		}
	}
}
