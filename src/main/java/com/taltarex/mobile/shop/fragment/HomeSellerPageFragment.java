/*
 * Shows a pageable, pull-to-refresh list of shops, filtered by a category chosen in one dropdown
 * and ordered by a criterion chosen in another. Every load goes through getShopList, which builds
 * request parameters from the shared fields pageNo, pageSize, category and orderBy and hands them,
 * with handler, to JSONRequest. The handler passes the reply text to JsonReponseHandler and then
 * to updateListView, which replaces or extends list depending on flags. Filter and sort choices
 * set flags and pageNo to 1 and show a loading dialog first; load-more sets flags to 0 and
 * advances pageNo. Views must be looked up before listeners and the adapter are set, so
 * onCreateView calls initeView before findView.
 */
package com.taltarex.mobile.shop.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.search.activity.SearchActivity;
import com.taltarex.mobile.main.adapter.HomePageListViewAdapter;
import com.taltarex.mobile.shop.biz.Trader;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.ShopInforConditionPopupWindow;
import com.taltarex.mobile.widget.ShopInforTypePopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSellerPageFragment extends TaltaRexBaseFragment {
	
	private View rootView;
	private LinearLayout llAllClassfication;
	private TextView tvAllClassfication;
	private LinearLayout llDistanceFirst;
	private TextView tvDistanceFirst;
	private TextView tvTitle;
	/**
	 * Wraps list; updateListView changes list in place and then sets it on the adapter again and
	 * notifies it.
	 */
	private HomePageListViewAdapter<Map<String, Object>> adapter;
	/**
	 * Every row currently shown, across all loaded pages.
	 */
	private  List<Map<String, Object>> list;
	/**
	 * Rows parsed from the most recent reply only; its contents are copied into list.
	 */
	private  List<Map<String, Object>> list2;
	private ImageView ivDropDown1;
	private ImageView ivDropDown2;
	private PullToRefreshListView lvTrader;
	/**
	 * Delays the pull callbacks; it is separate from handler, which receives network replies.
	 */
	private Handler mHandler;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT ;
	/**
	 * The 1-based page last requested, sent as pageIndex.
	 */
	private int pageNo =  Constant.PAGE_NO_DEFAULT;
	/**
	 * 1 means a fresh load that replaces the rows, 0 means a load-more that appends them; it also
	 * decides whether a failed request rolls pageNo back.
	 */
	private int flags = 1;
	private ImageView ivTitleRight;
	private String category;//null:全部,1:外卖,2:生活服务,3:休闲娱乐
	/**
	 * Sent unchanged as orderBy; the values set here are "tscreate", "distance" and "hot".
	 */
	private String orderBy;
	private ShopInforTypePopupWindow popType;
	private ShopInforConditionPopupWindow popCondition;
	/**
	 * Loading dialog made by getDataFromServer; handler closes it on failure and passes it on for
	 * the other reply codes.
	 */
	private Dialog dialog;
	/**
	 * Shared by the search icon and both dropdown headers. Each header first dismisses the other
	 * popup, so at most one is open, and then swaps text colours and icons to mark itself active.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_right://right menu search
				Intent intent = new Intent();
				intent.putExtra("type", "1");
				intent.setClass(getActivity(), SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_distance_first:
				if(popType!=null){
					popType.dismiss();
				}
				tvAllClassfication.setTextColor(getResources().getColor(R.color.TextBlack));
				tvDistanceFirst.setTextColor(getResources().getColor(R.color.text_color_orange));
				ivDropDown1.setBackgroundResource(R.drawable.icon_pulldown);
				ivDropDown2.setBackgroundResource(R.drawable.icon_conditicon_change_press);
				popConditongPopupwindow(v);
				break;
			case R.id.ll_all_classfication:
				if(popCondition!=null){
					popCondition.dismiss();
				}
				tvAllClassfication.setTextColor(getResources().getColor(R.color.text_color_orange));
				tvDistanceFirst.setTextColor(getResources().getColor(R.color.TextBlack));
				ivDropDown1.setBackgroundResource(R.drawable.icon_pulldown_clicked);
				ivDropDown2.setBackgroundResource(R.drawable.icon_conditicon_change);
				spTypePopupwindow(v);			
				break;

			}

		}
	};
	

	     @SuppressLint("HandlerLeak")
	     Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter,dialog);
					updateListView(list2);
					break;
				case 500:
					   // Rolls back only on load-more. For example, if loading page 3 fails,
					   // pageNo returns to 2, so the next load-more asks for page 3 again; a fresh
					   // load stays at 1.
					   if (flags == 0 && pageNo > 1) {
						   --pageNo;
					   }
				   	   DialogHelper.closeDialog(dialog);
					   // getActivity() returns null once the fragment is detached, so the toast is
					   // skipped then.
					   if(isAdded()){
					   ToastHelper.getInstance()._toast(getActivity().getResources().getString(R.string.net_new_request));
					}
					break;
				case 1011:
					isLogin(dialog);
					break;
				}
			}
		};
		
		/**
		 * Only creates and shows the loading dialog, replacing the dialog field; callers send the
		 * request separately through getShopList.
		 */
		private void getDataFromServer() {
			dialog = DialogHelper.getInstance().createLoadingDialog(
					getActivity(), "正在加载，请稍后...");
			dialog.show();
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		@Override
		public void onResume() {
			super.onResume();
		}
		@Override
		public void onStart() {
			super.onStart();
			GetUserInfo.getInstance().getUserType()
					.get("loginID").toString();
		}
		
		@Override
		public void onStop() {
			super.onStop();
		}

		@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// The inflated view is cached, so view lookup and the first request run once per
			// fragment instance, not on every onCreateView.
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.activity_trader_list, container, false);
				initeView();
				findView();
			}
			// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
	}  
	
	/**
	 * Only looks up views and creates mHandler; findView uses every field set here, so this must
	 * run first.
	 */
	private void initeView() {
		llAllClassfication = (LinearLayout) rootView.findViewById(R.id.ll_all_classfication);
		llDistanceFirst = (LinearLayout) rootView.findViewById(R.id.ll_distance_first);
		tvAllClassfication = (TextView) rootView.findViewById(R.id.tv_all_classfication);
		tvDistanceFirst = (TextView) rootView.findViewById(R.id.tv_distance_first);
		
		tvTitle = (TextView) rootView.findViewById(R.id.tv_city);
		ivDropDown1=(ImageView)rootView.findViewById(R.id.ivDropDown1);
		ivDropDown2=(ImageView)rootView.findViewById(R.id.ivDropDown2);
		lvTrader = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_trader);
		ivTitleRight=(ImageView)rootView.findViewById(R.id.iv_title_right);
		mHandler = new Handler();
	
	}
	
	private void findView() {
		// When offline at first creation, a toast is shown and no request is sent. Listeners,
		// adapter and pull callbacks are still set up so a later refresh can load the list.
		if (!NetworkUtil.isConnectedNet(getActivity())) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
			category = null;
			orderBy = "tscreate";
			llAllClassfication.setOnClickListener(listener);
			llDistanceFirst.setOnClickListener(listener);
			ivTitleRight.setOnClickListener(listener);
			setAdapter();
			pullListView();
	
		} else {
			// The dialog is created before the request so that handler has it when the reply
			// arrives.
			getDataFromServer();
			pageNo = 1;
			String name = GetUserInfo.getInstance().getCityName();
			tvTitle.setText(name);
			ivTitleRight.setVisibility(View.VISIBLE);
			category = null;
			orderBy = "tscreate";
			
			// The request goes out before setAdapter; updateListView relies on list and adapter
			// being set by the time the reply is handled.
			getShopList(pageSize , pageNo);
			llAllClassfication.setOnClickListener(listener);
			llDistanceFirst.setOnClickListener(listener);
			
			ivTitleRight.setOnClickListener(listener);

			setAdapter();
			pullListView();

		}
	}
	/**
	 * Starts with empty lists and load-more disabled; updateListView turns load-more on once a
	 * non-empty page arrives.
	 */
	private void setAdapter() {
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		adapter = new HomePageListViewAdapter<Map<String, Object>>(getActivity(), list);
		lvTrader.setPullLoadEnable(false);
		lvTrader.setAdapter(adapter);
		
	}
	
	/**
	 * Both callbacks wait 2000 ms on mHandler before acting, and onLoad hides the indicators right
	 * after the request is sent, not when the reply comes back.
	 */
	private void pullListView(){
		lvTrader.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// A refresh keeps the current category and orderBy and shows no loading
						// dialog.
						flags = 1;
						pageNo = 1;
						getShopList(pageSize , pageNo);
						onLoad();
						// Redraws the rows already held; the new page appears when handler calls
						// updateListView.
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
						// pageNo is increased before the request, so each load-more asks for the
						// page after the last one loaded; a failed request takes it back.
						++pageNo;
						getShopList(pageSize , pageNo);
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
	 * Stops both pull indicators and stamps the header with the current local time.
	 */
	private void onLoad() {
		lvTrader.stopRefresh();
		lvTrader.stopLoadMore();
		lvTrader.setRefreshTime(new Date().toLocaleString());
	}
	
	/**
	 * Builds a new popup on every open. The four items set category to null, "1", "2" or "3" and
	 * store positions 0 to 3 in the Trader singleton; when offline only a toast is shown.
	 */
	private void spTypePopupwindow(View v){
		popType = new ShopInforTypePopupWindow(getActivity());
		popType.setText(tvAllClassfication);
		popType.showAsDropDown(v);
		popType.setMenuListener(new ShopInforTypePopupWindow.ShopMenuListener() {
			
			
			@Override
			public void onClick(String strItemData, View v) {
				popType.dismiss();
				tvAllClassfication.setText(strItemData);
				Resources res = getActivity().getResources();
				
				switch (v.getId()) {
				case R.id.llALl:
					if (!NetworkUtil.isConnectedNet(getActivity())) {
						Toast.makeText(getActivity(),
								getActivity().getResources().getString(R.string.net_disconnected),
								Toast.LENGTH_SHORT).show();
					} else {
						// orderBy is kept, so the chosen category is combined with the current
						// sort, starting again from page 1.
						flags = 1;
						pageNo = 1;
						category = null;
						getDataFromServer();
						getShopList(pageSize , pageNo);
						popType.dismiss();
						Trader.getInstance().setSpTyprPosition(0);
					}
					break;
				case R.id.llWaimai:
					if (!NetworkUtil.isConnectedNet(getActivity())) {
						Toast.makeText(getActivity(),
								getActivity().getResources().getString(R.string.net_disconnected),
								Toast.LENGTH_SHORT).show();
					} else {
						flags = 1;
						pageNo = 1;
						category = "1";
						getDataFromServer();
						getShopList(pageSize , pageNo);
						popType.dismiss();
						Trader.getInstance().setSpTyprPosition(1);
					}
					break;
				case R.id.llLife:
					
					if (!NetworkUtil.isConnectedNet(getActivity())) {
						Toast.makeText(getActivity(),
								getActivity().getResources().getString(R.string.net_disconnected),
								Toast.LENGTH_SHORT).show();
					} else {
						flags = 1;
						pageNo = 1;
						category = "2";
						getDataFromServer();
						getShopList(pageSize , pageNo);
						popType.dismiss();
						Trader.getInstance().setSpTyprPosition(2);
					}
					break;
				case R.id.llLiving:
					if (!NetworkUtil.isConnectedNet(getActivity())) {
						Toast.makeText(getActivity(),
								getActivity().getResources().getString(R.string.net_disconnected),
								Toast.LENGTH_SHORT).show();
					} else {
						flags = 1;
						pageNo = 1;
						category = "3";
						getDataFromServer();
						getShopList(pageSize , pageNo);
						popType.dismiss();
						Trader.getInstance().setSpTyprPosition(3);
					}
					break;
				}	
				
			}
		});
	}

	/**
	 * Items are told apart by comparing their text with three string resources; text matching none
	 * of them leaves orderBy unchanged and sends no request. The position is stored in Trader
	 * before the network check.
	 */
	private void popConditongPopupwindow(View v){
		popCondition = new ShopInforConditionPopupWindow(getActivity());
		popCondition.setText(tvDistanceFirst);
		popCondition.setOnPopupWindowClickListener(
				new ShopInforConditionPopupWindow.OnPopupWindowItemClickListener() {
					public void onPopupWindowItemClick(int clickPositon,
							String strItemData) {
						Trader.getInstance().setSpConditionPosition(clickPositon);
						popCondition.dismiss();
						tvDistanceFirst.setText(strItemData);
						Resources res = getActivity().getResources();
						
					    if(strItemData.equals(res.getString(R.string.shop_order_distance))){
							if (!NetworkUtil.isConnectedNet(getActivity())) {
								Toast.makeText(getActivity(),
										getActivity().getResources().getString(R.string.net_disconnected),
										Toast.LENGTH_SHORT).show();
							} else {
								flags = 1;
								pageNo = 1;
								orderBy = "distance";
								getDataFromServer();
								getShopList(pageSize , pageNo);
							}	
					    }
					    if(strItemData.equals(res.getString(R.string.shop_order_hot))){
							if (!NetworkUtil.isConnectedNet(getActivity())) {
								Toast.makeText(getActivity(),
										getActivity().getResources().getString(R.string.net_disconnected),
										Toast.LENGTH_SHORT).show();
							} else {
								flags = 1;
								pageNo = 1;
								orderBy = "hot";
								getDataFromServer();
								getShopList(pageSize , pageNo);
							}
					    }
					    if(strItemData.equals(res.getString(R.string.shop_order_update))){
							if (!NetworkUtil.isConnectedNet(getActivity())) {
								Toast.makeText(getActivity(),
										getActivity().getResources().getString(R.string.net_disconnected),
										Toast.LENGTH_SHORT).show();
							} else {
								flags = 1;
								pageNo = 1;
								orderBy = "tscreate";
								getDataFromServer();
								getShopList(pageSize , pageNo);
							}
					    }
					
					}
				});
		// Shown only after its listener is set.
		popCondition.showAsDropDown(v);
	}
	
	
	/**
	 * A null list2 clears the list only on a fresh load (flags == 1); on a load-more the rows
	 * already shown stay. An empty list2 disables load-more and, on a fresh load, clears the
	 * list. For example, pages 1 and 2 with 10 rows each give 20 rows, and an empty page 3 keeps
	 * those 20 and stops further paging.
	 */
	private void updateListView(List<Map<String, Object>> list2){
		if (list2 == null) {
			if (flags == 1) {
				list.clear();// 清除原有数据
				lvTrader.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				lvTrader.setPullLoadEnable(false);
			}
		}
		// The list null check guards the copy below; a null list2 was already handled above.
		if (list2 != null && list != null) {
			if (list2.size() == 0) {
				if (flags == 1) {
					list.clear();// 清除原有数据
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				lvTrader.setPullLoadEnable(false);
			} else if (flags == 1) {
				list.clear();// 清除原有数据
				lvTrader.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				lvTrader.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Builds the nested request map JSONRequest takes: query parameters under "map", plus "url"
	 * and "wat". category is left out when null or empty, which is how the all-categories choice
	 * is sent. The reply comes back as a message to handler.
	 */
	private void getShopList(int pageSize,int pageNo){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		map.put("orderBy", orderBy);
		if(category!=null&&!category.equals("")){
			map.put("category", category);
		}
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "https://api.shop-service.example:8080/taltarex_api/app/taltarex/service/merchant/app/noLogin?");
		rootMap.put("wat", 1);
		new JSONRequest(JSONRequest.GET, rootMap, handler,
				HttpUtil.ACTION_URI);
	// Logs each requested page number at error level under the tag "pageNo".
	Log.e("pageNo", pageNo+ "");
	}
	
}
