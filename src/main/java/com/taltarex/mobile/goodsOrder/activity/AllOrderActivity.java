/*
 * Shows the user's goods orders as a paged pull-to-refresh list, with an empty-state layout when
 * there are none. Page requests go through OrderHttp, and their replies come back as messages to
 * handler. handler parses each reply and passes it to updateListView, which either replaces or
 * appends to the shared list field, depending on flags. Confirming receipt of an order posts a
 * request; when it succeeds, the list reloads from page 1. The title's right icon opens
 * SearchOrderActivity for a result, and an OK result closes this screen with OK as well.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.goodsOrder.adapter.GoodsOrderAdapter;
import com.taltarex.mobile.goodsOrder.biz.OrderBiz;
import com.taltarex.mobile.goodsOrder.biz.OrderHttp;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AllOrderActivity extends TaltaRexBaseActivity implements View.OnClickListener{
	@Bind(R.id.ib_title_left)
	LinearLayout ibTitleLeft;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_title_right)
	ImageView ivTitleRight;
	@Bind(R.id.lv_my_order)
	PullToRefreshListView lvMyOrder;
	@Bind(R.id.tvNoBill)
	TextView tvNoBill;
	@Bind(R.id.llPropertyBillN)
	RelativeLayout llPropertyBillN;

	private List<Map<String,Object>> list2;
	private List<Map<String,Object>> list;
	private GoodsOrderAdapter<Map<String,Object>> adapter;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	/**
	 * flags 1 means the next reply replaces the list (refresh), and 0 means it is appended (load
	 * more).
	 */
	private int flags = 1;// 判断上啦还是下拉
	/**
	 * True while a load-more request is pending, so that an error reply can step pageNo back.
	 */
	private boolean loadingMore = false;
	private Dialog dialog;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_all);
		ButterKnife.bind(this);
		// The list stays hidden and the empty layout shows until a reply says there are orders.
		isNoBill(false);
		initView();
	}

	private void initView(){
		mHandler = new Handler();
		tvTitle.setText("全部订单");
		tvNoBill.setText("您目前没有订单");
		// The loading dialog is created before the request so that handler has a dialog to dismiss
		// when the reply arrives.
		getDataFromServer();
		getMyGoodsOrderList();
		setAdapter();
		pullListView();
		ivTitleRight.setOnClickListener(this);
	}

	private void setAdapter(){
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		// The adapter is given the same list instance that updateListView later clears and fills.
		adapter = new GoodsOrderAdapter<Map<String, Object>>(AllOrderActivity.this, list);
		adapter.showDate(true);
		// Load-more stays off until a non-empty page arrives.
		lvMyOrder.setPullLoadEnable(false);
		lvMyOrder.setAdapter(adapter);
		adapter.setJump(new GoodsOrderAdapter.jumpInterface() {
			@Override
			public void pay(Map<String, Object> map) {
				OrderBiz.payOrder(map,AllOrderActivity.this,null);
			}

			@Override
			public void confirm(final String id) {
				// The right button dismisses the prompt, shows the loading dialog and posts the
				// confirmation; the reply comes back to handler as CONFIRM_GOOD.
				final ConfirmDialog dialog = new ConfirmDialog(AllOrderActivity.this, "",
						"确认收货后将不再支持退款申请，\n是否确认收货？", "取消", "确认");
				dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

					@Override
					public void doLeft() {
						dialog.dismiss();
					}

					@Override
					public void doRight() {
						dialog.dismiss();
						getDataFromServer();
						OrderHttp.postConfirmRequest(id,handler);
					}
				});
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

			@Override
			public void backGood(String applicationID) {
				OrderBiz.backGoods(applicationID,AllOrderActivity.this);
			}
		});
	}

	/***
	 * 显示加载对话框
	 */
	private void getDataFromServer(){
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
	}

	private void getMyGoodsOrderList(){
		// Asks for page pageNo of pageSize orders; the result arrives in handler as message 1 or
		// an error code.
		OrderHttp.getMyGoodsOrderList("",0,pageSize,pageNo,handler);
	}

	/***
	 * 上啦刷新
	 */
	private void pullListView(){
		lvMyOrder.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// After a 2-second delay, this goes back to page 1 with flags 1 so the reply
				// replaces the list. onLoad stops the spinner before that reply arrives.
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
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				// After a 2-second delay, this asks for the next page (for example 2 becomes 3) in
				// append mode. If the reply is a 500, handler turns 3 back into 2.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						flags = 0;
						pageNo = pageNo + 1;
						loadingMore = true;
						getMyGoodsOrderList();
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
	 * Stops both the refresh and load-more indicators, and stamps the header with the current
	 * local time.
	 */
	private void onLoad(){
		lvMyOrder.stopRefresh();
		lvMyOrder.stopLoadMore();
		lvMyOrder.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * Merges one parsed page into list. An empty page in refresh mode clears the list and shows
	 * the empty layout. An empty page in append mode keeps the rows already shown and turns
	 * load-more off. A non-empty page replaces the list (flags 1) or is appended to it (flags 0),
	 * and turns load-more on. If either list is null, the empty layout is shown.
	 */
	private void updateListView(List<Map<String,Object>> list2){
		boolean havebill;
		if (list2 != null && list != null) {
			if (list2.size() == 0) {
				if (flags == 1) {
					list.clear();
					lvMyOrder.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					havebill = false;
				}else{
					lvMyOrder.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					havebill = true;
				}
			} else {
				if (flags == 1) {
					list.clear();
					lvMyOrder.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}else{
					lvMyOrder.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				havebill = true;
			}
		} else {
			lvMyOrder.setPullLoadEnable(false);
			havebill = false;
		}
		isNoBill(havebill);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					loadingMore = false;
					list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj),adapter,dialog);
					updateListView(list2);
					break;
				case OrderBiz.CONFIRM_GOOD:
					Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());
					String errInfo = map.get("errInfo").toString();
					if (errInfo.equals("OK")) {
						DialogHelper.closeDialog(dialog);
						ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
						// After a confirmation succeeds, this asks for the order message count and
						// reloads from page 1 into a cleared list.
						OrderHttp.getOrderMsgNum(handler);
						pageNo = 1;
						list.clear();
						getMyGoodsOrderList();
					}else {
						DialogHelper.closeDialog(dialog);
						ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
					}
					break;
				case 500:
					// This undoes the increment from onLoadMore, so the next load-more asks for
					// the same page again.
					if (loadingMore) {
						loadingMore = false;
						pageNo = pageNo - 1;
					}
					ToastHelper.getInstance()._toast(msg.obj.toString());
					DialogHelper.closeDialog(dialog);
					break;
				case 1001:
					ToastHelper.getInstance()._toast(msg.obj.toString());
					isLogin(dialog);
					break;
			}
			// This runs for every message, including codes the switch does not handle, so the
			// loading dialog never outlives a reply.
			if (dialog!=null) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * true shows the list and hides the empty layout; false does the reverse.
	 */
	private void isNoBill(boolean havebill){
		if (havebill) {
			lvMyOrder.setVisibility(View.VISIBLE);
			llPropertyBillN.setVisibility(View.GONE);
		}else {
			lvMyOrder.setVisibility(View.GONE);
			llPropertyBillN.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from the search screen is passed up to this activity's caller, and this
		// screen closes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// ivTitleRight is the only view given this listener, so every click opens the search
		// screen with request code 0.
		IntentHelper.getInstances().bundleWithBundleForResult(this, SearchOrderActivity.class, null, 0);
	}
}
