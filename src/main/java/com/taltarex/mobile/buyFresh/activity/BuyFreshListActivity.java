/*
 * Shows a pull-to-refresh, paged list of goods fetched from the shop API, filtered by category and
 * sorted by a chosen order. onCreate binds views, then findView shows a loading dialog and
 * requests both the category list and the first page. Responses arrive on handler: case 2 stores
 * the categories and case 1 merges a page into list through updateListView. Two header buttons
 * open popups that change category or orderBy, reset to page 1 and reload. flags records whether
 * the next page response replaces the list (1) or is appended (0), and pageNo is rolled back when
 * an appended page fails.
 */
package com.taltarex.mobile.buyFresh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.buyFresh.adapter.BuyFreshListAdapter;
import com.taltarex.mobile.buyFresh.biz.BuyFresh;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.search.activity.SearchActivity;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.FreshInforConditionPopupWindow;
import com.taltarex.mobile.widget.FreshInforTypePopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyFreshListActivity extends TaltaRexBaseActivity{
	/**
	 * 1 means the next page response replaces list and 0 means it is appended; every reload path
	 * sets it before calling getShopList.
	 */
	private int flags = 1;
	private ImageView ivTitleRight;
	private TextView tvTitle;
	private LinearLayout llAllClassfication, llDistanceFirst;
	private TextView tvAllClassfication, tvDistanceFirst;
	private ImageView ivDropDown1, ivDropDown2;
	private FreshInforTypePopupWindow popType;
	private FreshInforConditionPopupWindow popCondition;
	private PullToRefreshListView lvList;
	private BuyFreshListAdapter<Map<String, Object>> adapter;
	/**
	 * list is the shown data set the adapter is bound to; list2 holds only the last parsed page.
	 */
	private List<Map<String, Object>> list, list2;
	private Dialog dialog;
	/**
	 * Filled by handler case 2 and null until that response is handled; the type popup is built
	 * from it.
	 */
	private List<Map<String, Object>> listType;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	/**
	 * Reloads set this back to 1 and load-more adds 1.
	 */
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	/**
	 * orderBy holds "1", "2" or "3" as picked in the condition popup; category holds a catID,
	 * empty for all categories.
	 */
	private String orderBy, category;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_fresh_list);
		initeView();
		findView();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivTitleRight = (ImageView) findViewById(R.id.iv_title_right);
		llAllClassfication = (LinearLayout) findViewById(R.id.ll_all_classfication);
		llDistanceFirst = (LinearLayout) findViewById(R.id.ll_distance_first);
		tvAllClassfication = (TextView) findViewById(R.id.tv_all_classfication);
		tvDistanceFirst = (TextView) findViewById(R.id.tv_distance_first);
		ivDropDown1 = (ImageView) findViewById(R.id.ivDropDown1);
		ivDropDown2 = (ImageView) findViewById(R.id.ivDropDown2);
		lvList = (PullToRefreshListView) findViewById(R.id.lvFresh);
	}

	/**
	 * Sets the listeners, the default sort "1" and empty category, the loading dialog, both
	 * requests, the adapter and the pull listener.
	 */
	private void findView() {
		tvTitle.setText(R.string.buy_fresh);
		mHandler = new Handler();
		ivTitleRight.setOnClickListener(listener);
		llAllClassfication.setOnClickListener(listenerselect);
		llDistanceFirst.setOnClickListener(listenerselect);
		orderBy = "1";
		category = "";
		// The dialog is created before the requests because handler closes it on error and passes
		// it to JsonReponseHandler and isLogin.
		getDataFromServer();
		getType();
		getShopList(pageSize, pageNo);
		// list and adapter are created here, after the requests are issued; handler case 1 and
		// updateListView use both.
		setAdapter();
		pullListView();
		GetUserInfo.getInstance().getUserType().get("loginID").toString();
	}

	private void setAdapter() {
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		adapter = new BuyFreshListAdapter<Map<String, Object>>(this, list);
		// Load-more stays off until updateListView receives a non-empty page.
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
	}

	/**
	 * Dismisses the other popup, colours the pressed header orange with the clicked arrow, resets
	 * the other header to black, and opens a new popup under the view.
	 */
	View.OnClickListener listenerselect = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_all_classfication:
				if (popCondition != null) {
					popCondition.dismiss();
				}
				tvAllClassfication.setTextColor(getResources().getColor(R.color.text_color_orange));
				tvDistanceFirst.setTextColor(getResources().getColor(R.color.TextBlack));
				ivDropDown1.setBackgroundResource(R.drawable.icon_pulldown_clicked);
				ivDropDown2.setBackgroundResource(R.drawable.icon_pulldown);
				spTypePopupwindow(v);
				break;
			case R.id.ll_distance_first:
				if (popType != null) {
					popType.dismiss();
				}
				tvAllClassfication.setTextColor(getResources().getColor(R.color.TextBlack));
				tvDistanceFirst.setTextColor(getResources().getColor(R.color.text_color_orange));
				ivDropDown1.setBackgroundResource(R.drawable.icon_pulldown);
				ivDropDown2.setBackgroundResource(R.drawable.icon_pulldown_clicked);
				popConditongPopupwindow(v);
				break;
			default:
				break;
			}
		}
	};

	private void spTypePopupwindow(View v) {
		popType = new FreshInforTypePopupWindow(this, listType);
		popType.setText(tvAllClassfication);
		popType.setOnPopupWindowClickListener(new FreshInforTypePopupWindow.OnPopupWindowItemClickListener() {

			@Override
			public void onPopupWindowItemClick(int clickPositon, String strItemData) {
				BuyFresh.getInstance().setSpTyprPosition(clickPositon);
				popType.dismiss();
				tvAllClassfication.setText(strItemData);
				// While offline the label still changes, but nothing is reloaded.
				if (!NetworkUtil.isConnectedNet(BuyFreshListActivity.this)) {
					Toast.makeText(BuyFreshListActivity.this,
							getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
				} else {
					// A new category restarts paging: flags 1 makes the result replace list,
					// pageNo goes to 1, and category comes from the picked entry's catID. Picking
					// the appended all entry sends an empty catID, the same as the start value.
					flags = 1;
					pageNo = 1;
					category = listType.get(clickPositon).get("catID").toString();
					getDataFromServer();
					getShopList(pageSize, pageNo);
				}
			}
		});
		popType.showAsDropDown(v);
	}

	private void popConditongPopupwindow(View v) {
		popCondition = new FreshInforConditionPopupWindow(this, 1);
		popCondition.setText(tvDistanceFirst);
		popCondition.setOnPopupWindowClickListener(new FreshInforConditionPopupWindow.OnConditionPopupWindowItemClickListener() {
			@Override
			public void onPopupWindowItemClick(int clickPositon, String strItemData) {
				BuyFresh.getInstance().setSpConditionPosition(clickPositon);
				popCondition.dismiss();
				tvDistanceFirst.setText(strItemData);
				Resources res = getResources();

				// The item is matched by its displayed text: price low to high gives orderBy "1",
				// high to low "2" and most discount "3". Text matching none of these only updates
				// the label.
				if (strItemData.equals(res.getString(R.string.price_low_to_heigh))) {
					if (!NetworkUtil.isConnectedNet(BuyFreshListActivity.this)) {
						Toast.makeText(BuyFreshListActivity.this,
								getResources()
										.getString(R.string.net_disconnected), Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						flags = 1;
						pageNo=1;
						orderBy="1";
						getDataFromServer();
						getShopList(pageSize, pageNo);
					}
				}

				if (strItemData.equals(res.getString(R.string.price_heigh_to_low))) {
					if (!NetworkUtil.isConnectedNet(BuyFreshListActivity.this)) {
						Toast.makeText(BuyFreshListActivity.this,
								getResources()
										.getString(R.string.net_disconnected), Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						flags = 1;
						pageNo=1;
						orderBy="2";
						getDataFromServer();
						getShopList(pageSize, pageNo);
					}
				}

				if (strItemData.equals(res.getString(R.string.discount_most))) {
					if (!NetworkUtil.isConnectedNet(BuyFreshListActivity.this)) {
						Toast.makeText(BuyFreshListActivity.this,
								getResources()
										.getString(R.string.net_disconnected), Toast.LENGTH_SHORT)
								.show();
					} else {
						flags = 1;
						pageNo=1;
						orderBy="3";
						getDataFromServer();
						getShopList(pageSize, pageNo);
					}
				}
			}
		});
		popCondition.showAsDropDown(v);
	}
	
	private void pullListView(){
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Both handlers wait 2000 ms, then request a page and stop both spinners;
				// adapter.setList(list) rebinds list as it is when the runnable runs, and the page
				// itself is merged by handler case 1.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						flags = 1;
						pageNo = 1;
						getShopList(pageSize, pageNo);// 下拉之后更新的数据源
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
						// Sets append mode with the next page; if this request fails, handler case
						// 500 takes pageNo back, e.g. from 4 to 3.
						flags = 0;
						pageNo += 1;
						getShopList(pageSize, pageNo);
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
		lvList.stopRefresh();
		lvList.stopLoadMore();
		// The refresh label shows the current local time.
		lvList.setRefreshTime(new Date().toLocaleString());
	}


	/**
	 * Requests goods categories. The "{type}" key fills the {type} placeholder in the URL, and wat
	 * is 2, the same number as the handler case that parses categories.
	 */
	private void getType() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("{type}", 1);

		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "https://api.shop.example:8080/taltarex_api/app/taltarex/service/v2.0.0/goodsCat/getGoodsCat?type={type}");
		rootMap.put("wat", 2);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
		Log.e("pageNo", pageNo + "");
	}

	private void getShopList(int pageSize, int pageNo) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		// Only saleType has a braced key that matches a URL placeholder; the other keys have none,
		// and the template ends with & after it. wat 1 matches the handler case that merges pages.
		map.put("{saleType}", 1);
		map.put("order", orderBy);
		map.put("catID", category);
		
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "https://api.shop.example:8080/taltarex_api/app/taltarex/service/v2.0.0/goodsInfo/getSeafoodList?saleType={saleType}&");
		rootMap.put("wat", 1);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
		Log.e("pageNo", pageNo + "");
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// On failure this closes the loading dialog. For a failed load-more past page 1 only,
			// it undoes the pageNo increment so the next pull asks for the same page.
			case 500:
				DialogHelper.closeDialog(dialog);
				if (flags == 0 && pageNo > 1) {
					pageNo -= 1;
				}
				ToastHelper.getInstance()._toast(
						getResources().getString(R.string.net_new_request));
				break;

			case 2:
				// Categories are read from the pageEntity field of the response. An extra entry
				// with an empty catID and the all label is appended at the end, giving the type
				// popup an unfiltered choice.
				listType = (List<Map<String, Object>>) JSONHelper.jsonToMap(msg.obj.toString()).get("pageEntity");
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("catID", "");
				map.put("catName", getResources().getString(R.string.all));
				listType.add(map);
				break;

			case 1:
				// The parser also receives adapter and dialog; updateListView then decides between
				// replace and append from flags.
				list2 = JsonReponseHandler.getListFromJson(msg.obj + "", adapter,
						dialog);
				updateListView(list2);
				break;

			// Passed to isLogin together with the current dialog.
			case 1011:
				isLogin(dialog);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Merges a parsed page into list according to flags and turns load-more on only when the page
	 * has items. A null page clears the list when flags is 1 and keeps it otherwise; both cases
	 * disable load-more. An empty page turns load-more off and clears the list first when flags is
	 * 1. A non-empty page turns load-more on, then replaces or appends. Example: flags 0 with 10
	 * rows shown and a 10-row page gives 20 rows.
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		if (list2 == null) {
			if (flags == 1) {
				list.clear();
				lvList.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				lvList.setPullLoadEnable(false);
			}
		}

		if ((list2 != null) && (list != null)) {
			if (list2.size() == 0) {
				lvList.setPullLoadEnable(false);
				if (flags == 1) {
					list.clear();
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					list.addAll(list2);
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
		}
	}

	/**
	 * The title's right icon opens SearchActivity with extra type "4".
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_right:
				Intent intent = new Intent();
				intent.putExtra("type", "4");
				intent.setClass(BuyFreshListActivity.this, SearchActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each call creates and shows a new loading dialog and overwrites dialog, so only the latest
	 * one is reachable for closing.
	 */
	private void getDataFromServer() {
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
	}
}
