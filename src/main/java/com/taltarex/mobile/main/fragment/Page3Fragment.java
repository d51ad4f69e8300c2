/*
 * Shows a paged goods list with pull-to-refresh and pull-to-load-more, a search entry, and a
 * shopping-cart button with a count badge. Each onCreateView re-reads the cart count and starts an
 * INIT request. currentReqMode is set by onCreateView, the pull listener and the empty-layout
 * retry before requestGoodList runs. It then decides whether progress is shown, whether pageNo
 * goes back to page 1, and whether updateListView replaces or appends rows. Replies come back
 * through handler, which closes progress first and then parses rows (1), reports failure (500) or
 * checks login (1011).
 */
package com.taltarex.mobile.main.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.main.adapter.HotGoodsListViewAdapter;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.surrounding.activity.SearchConditionActivity;
import com.taltarex.mobile.surrounding.biz.SurroundHttpBiz;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <S>
 *     优生活 周边购物Fragment
 * <S>
 */
@Deprecated
public class Page3Fragment extends TaltaRexBaseFragment {


	/**
	 * 控件组件
	 */
	@Bind(R.id.llSearch)
	LinearLayout llSearch;
	@Bind(R.id.flShoppingCart)
	FrameLayout ibShoppcar;
	@Bind(R.id.tvGoodNumber)
	TextView tvGoodNumber;
	@Bind(R.id.lvGoods)
	PullToRefreshListView lvGoods;
	@Bind(R.id.emptyLayout)
	EmptyLayout emptyLayout;

	private View homePageView;
	private List<List<Map<String,Object>>> refreshList;
	HotGoodsListViewAdapter<List<Map<String,Object>>> adapter;
	protected Dialog dialog;
	/**请求模式：上拉请求，下拉请求，初始化请求*/
	private final int REQ_MODE_LOAD_MORE=0,REQ_MODE_REFRESH=1,REQ_MODE_INIT=2;
	/**
	 * The handler reads this when the reply arrives, so a later request changes how an earlier
	 * reply is applied.
	 */
	private int currentReqMode=REQ_MODE_INIT;
	/**默认显示“八”条商品数据*/
	private int pageSize = 8;
	/**
	 * pageNo holds the next page to ask for. requestGoodList increments it after sending, and a
	 * failed load-more (code 500) decrements it back.
	 */
	private int pageNo = Constant.PAGE_NO_DEFAULT;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every view creation counts as INIT, so the request below restarts from page 1 and
		// replaces the rows.
		currentReqMode = REQ_MODE_INIT; // 初始化请求数据模式
		if (homePageView == null) {
			homePageView = inflater.inflate(R.layout.fragment_periphery_shop, container, false);
			ButterKnife.bind(this, homePageView);
			findView();
		}
		// A reused view may still be attached to its old container, so it is detached before being
		// returned.
		ViewGroup parent = (ViewGroup) homePageView.getParent();
		if (parent != null) {
			parent.removeView(homePageView);
		}
		// This runs on every view creation, not only the first, so the badge is read again
		// whenever the view is rebuilt.
		setShoppingCarNumber(); // 设置购物数量
		requestGoodList(); // 准备数据
		return homePageView;
	}

	private void findView() {
		setListViewAdapter(); // 设置列表Adapter
		pullListView();  // 设置上下拉监听
		llSearch.setOnClickListener(listener);
		ibShoppcar.setOnClickListener(listener);
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // when network exception
				// 数据清除
				if (refreshList != null && refreshList.size() > 0) {
					// Clearing the rows before the retry makes showProgress find none and show the
					// empty layout's loading state instead of a dialog.
					refreshList.clear();
				}
				currentReqMode = REQ_MODE_INIT; // 初始请求模式
				requestGoodList(); // 加载商品列表
			}
		});
	}

	private void setListViewAdapter() {
		refreshList = new ArrayList<>();
		adapter = new HotGoodsListViewAdapter<>(getActivity(),refreshList);
		// Load-more stays off until updateListView receives a non-empty page.
		lvGoods.setPullLoadEnable(false);
		lvGoods.setAdapter(adapter);
	}



	@Override
	public void onResume() {
		super.onResume();
		BLog.getInstance().intAppmod("nearby"); // 埋点：进入
	}

	@Override
	public void onDestroyView( ) {
		super.onDestroyView();
	}


	private void setShoppingCarNumber() {
		int goodNum  = ShoppingCartBiz.getGoodsCount();
		// A count of 0 hides the badge; a count of 3 shows the text "3".
		if(goodNum==0){
			tvGoodNumber.setVisibility(View.GONE);
		}else{
			tvGoodNumber.setVisibility(View.VISIBLE);
			tvGoodNumber.setText(""+goodNum);
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		BLog.getInstance().outAppmod("nearby"); // 埋点：离开
	}

	private void pullListView() {
		lvGoods.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageNo = Constant.PAGE_NO_DEFAULT;
				currentReqMode = REQ_MODE_REFRESH; // 下拉请求数据
				requestGoodList();
			}

			@Override
			public void onLoadMore() {
				// pageNo is not reset here, because it already points past the page last
				// requested.
				currentReqMode = REQ_MODE_LOAD_MORE; // 上拉请求数据
				requestGoodList();
			}
		});
	}

	/**
	 * With rows already shown, a dialog covers them; with none, the empty layout shows its loading
	 * state.
	 */
	private void showProgress(){
		// Only INIT shows progress here. For refresh and load-more, updateListView stops the list
		// view's own refresh or load-more state.
		if(currentReqMode==REQ_MODE_INIT) {
			if (refreshList != null && refreshList.size() > 0) {
				// 进度框
				emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				dialog= DialogHelper.getInstance().createLoadingDialog(getActivity());
				dialog.show();
			}else{
				// 空布局：加载中
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			}
		}

	}

	private void dismissProgress() {
		// Uses the same checks as showProgress, and the handler calls it before updateListView
		// changes refreshList.
		if(currentReqMode==REQ_MODE_INIT) {
			if (refreshList != null && refreshList.size() > 0) {
				DialogHelper.closeDialog(dialog);
			} else {
				emptyLayout.dismiss();
			}
		}
	}



	/**
	 * 获取商品列表数据
	 */
	private void requestGoodList() {
		// Without a connection no request is sent and pageNo is left unchanged. Only the
		// network-error layout is shown.
		if(isConnected(false)) {
			showProgress();
			// Modes other than load-more start again from page 1; after the request pageNo moves
			// to the next page number.
			if (currentReqMode != REQ_MODE_LOAD_MORE) {
				pageNo = Constant.PAGE_NO_DEFAULT;
			}
			// Example: an INIT request sends page PAGE_NO_DEFAULT with size 8, and pageNo becomes
			// PAGE_NO_DEFAULT + 1, which the next load-more then asks for.
			SurroundHttpBiz.getGoodList(isConnected(false),pageNo,pageSize,null, handler, 1);
			pageNo++;
		}else{
			// 显示网络异常
			emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}


	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Progress is closed for every message code, before the switch.
			dismissProgress();
			switch (msg.what) {
				case 1:
					List<List<Map<String,Object>>> list = SurroundHttpBiz.handleGoodList(msg.obj);
					updateListView(list);
					break;
				case 500:
					if (currentReqMode == REQ_MODE_LOAD_MORE) {
						// Undoes the increment made when the request was sent, so the next
						// load-more asks for the same page again.
						pageNo--;
					}
					if(isAdded()) {
						ToastHelper.getInstance()._toast("网络不稳定");
					}
					break;
				case 1011:
					isLogin(dialog);
					break;
			}
		}
	};

	/**
	 * 刷新商品列表
	 * @param list
	 */
	private void updateListView(List<List<Map<String,Object>>> list){
		// REFRESH and INIT replace the rows, LOAD_MORE appends them. An empty or null page turns
		// load-more off, and in REFRESH or INIT it also shows the no-data layout.
		if (refreshList == null) {
			refreshList = new ArrayList<>();
		}
		if(currentReqMode == REQ_MODE_REFRESH){
			lvGoods.stopRefresh();
			// Refresh alone updates the last-refresh time shown by the list view.
			lvGoods.setRefreshTime(new Date().toLocaleString()); // 设置最后更新刷新时间
			refreshList.clear();
		}else if(currentReqMode == REQ_MODE_INIT){
			refreshList.clear();
		}else{
			lvGoods.stopLoadMore();
		}
		if(list == null||list.size()==0){ //没有数据
			if(currentReqMode ==REQ_MODE_REFRESH||currentReqMode == REQ_MODE_INIT){
				// 空布局：无数据
				emptyLayout.setErrorType(EmptyLayout.NODATA);
			}
			lvGoods.setPullLoadEnable(false);
		}else{ // 有数据
			lvGoods.setPullLoadEnable(true);
			refreshList.addAll(list);
		}
		// The adapter is handed the same refreshList each time, then told the data changed.
		adapter.setList(refreshList);
		adapter.notifyDataSetChanged();
	}


	/**
	 *  点击事件处理
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				// Both buttons share this listener and are told apart by view id; any other id
				// does nothing.
				case R.id.flShoppingCart:
					/** 跳转到购物车  */
					IntentHelper.getInstances().getIntent(getActivity(), ShoppingCartActivity.class);
					break;

				case R.id.llSearch: // 周边商品搜索、
					IntentHelper.getInstances().getIntent(getActivity(), SearchConditionActivity.class);
					break;
				default:
					break;
			}
		}
	};


}
