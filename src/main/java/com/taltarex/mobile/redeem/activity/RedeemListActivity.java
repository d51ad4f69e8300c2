/*
 * Shows a pageable list of redeemable goods and lets the user filter it by category and sort
 * order. On creation it shows a loading dialog and sends two JSON GET requests, one for the
 * categories and one for the first page of goods. Both replies come back through `handler`, which
 * tells them apart by `msg.what`. Pull-to-refresh, load-more and the two drop-down popups all
 * change the shared paging state (`flags`, `pageNo`, `orderBy`, `category`) and then call
 * `getShopList`. `updateListView` then uses `flags` to either replace or append rows in the list
 * the adapter shows. Tapping a row opens `RedeemDetailActivity`, and the title's right icon opens
 * `SearchActivity`.
 */
package com.taltarex.mobile.redeem.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.buyFresh.biz.BuyFresh;
import com.taltarex.mobile.common.activity.TaltaRexBaseFragmentActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.redeem.adapter.RedeemListAdapter;
import com.taltarex.mobile.search.activity.SearchActivity;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.FreshInforConditionPopupWindow;
import com.taltarex.mobile.widget.FreshInforTypePopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *  Describe: 兑换列表界面
 */
public class RedeemListActivity extends TaltaRexBaseFragmentActivity {

	private ImageView ivTitleRight;
	private TextView tvTitle;
	
	/**
	 * Created anew by each `getDataFromServer` call. It is then passed to `JsonReponseHandler`,
	 * closed on a 500 reply, and handed to `isLogin`.
	 */
	@SuppressWarnings("unused")
	private Dialog dialog;

	private LinearLayout llAllClassfication;
	private LinearLayout llDistanceFirst;
	private TextView tvAllClassfication;
	private TextView tvDistanceFirst;
	private ImageView ivDropDown1;
	private ImageView ivDropDown2;
	private PullToRefreshListView lvList;
	private RedeemListAdapter adapter;

	private FreshInforTypePopupWindow popType;
	private FreshInforConditionPopupWindow popCondition;

	/**
	 * Read by `updateListView` to decide between replacing and appending rows, and by the 500 case
	 * to decide whether to undo a page increment.
	 */
	private int flags = 1;// 1表示下拉刷新，0表示上拉加载
	private  int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	private  int pageNo = Constant.PAGE_NO_DEFAULT;
	/**
	 * The popup sets "1" for low-to-high points and "2" for high-to-low; "3" is for the discount
	 * option and is also the default set in `findView`.
	 */
	private String orderBy;
	/**
	 * Empty string means no category filter. It is the `catID` of the "all" entry that the handler
	 * appends to `listType`.
	 */
	private String category;
	
	/**
	 * This is the single list instance handed to the adapter; `updateListView` clears and fills it
	 * in place.
	 */
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> list2;
	private List<Map<String, Object>> listType;

	/**
	 * Used only to delay the pull-to-refresh and load-more callbacks by 2000 ms.
	 */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_fresh_list);
		// `initeView` must run first because `findView` dereferences the views it looks up.
		initeView();
		findView();
		
	}

	private void initeView() {
		tvTitle= (TextView)findViewById(R.id.tv_title);
		ivTitleRight = (ImageView) findViewById(R.id.iv_title_right);
		llAllClassfication = (LinearLayout)findViewById(R.id.ll_all_classfication);
		llDistanceFirst = (LinearLayout)findViewById(R.id.ll_distance_first);
		tvAllClassfication = (TextView)findViewById(R.id.tv_all_classfication);
		tvDistanceFirst= (TextView)findViewById(R.id.tv_distance_first);
		ivDropDown1 =(ImageView) findViewById(R.id.ivDropDown1);
		ivDropDown2 =(ImageView)findViewById(R.id.ivDropDown2);
		lvList = (PullToRefreshListView)findViewById(R.id.lvFresh);
	}

	/**
	 * Wires the listeners, sets the default sort, shows the loading dialog and sends both requests
	 * before `setAdapter` creates `list` and `adapter`, which the reply handlers later use.
	 */
	private void findView() {
		tvTitle.setText(R.string.redeem);
		mHandler = new Handler();
		ivTitleRight.setOnClickListener(listener);
		llAllClassfication.setOnClickListener(listenerselect);
		llDistanceFirst.setOnClickListener(listenerselect);
		lvList.setOnItemClickListener(itemListener);
		
		orderBy = "3";
		category = "";
		getDataFromServer();
		getType();
		getShopList(pageSize, pageNo);//第一次进入页面显示的数据
		setAdapter();
		pullListView();
	}

	private void setAdapter() {
		// `updateListView` works on this instance through `this.list`, so replacing the field
		// elsewhere would detach it from the adapter.
		list = new ArrayList<Map<String,Object>>();
		adapter = new RedeemListAdapter(RedeemListActivity.this,R.layout.item_buy_fresh_list, list);
		// Each call binds a map key of a row to the view id it fills in `item_buy_fresh_list`.
		adapter.addField("goodsName", R.id.tvTitle);
		adapter.addField("cover",R.id.tvWeight);
		adapter.addField("pdtDesc", R.id.tvPriceDiscount);
		adapter.addField("goodsLogo",R.id.ivPhoto);
		lvList.setAdapter(adapter);
	}
	
	/**
	 *	获取分类信息 
	 */
	private void getType(){
		Map<String, Object> urlMap = new HashMap<String, Object>();
		final String methodType = "{type}";
		// The key "{type}" matches the placeholder in the URL template below.
		urlMap.put(methodType, 2);
		Map<String, Object> mapRequest = new HashMap<String, Object>();
		mapRequest.put("map", urlMap);
		mapRequest.put("url", "https://api.shopservice.example:8080/taltarex_api/app/taltarex/service/v2.0.0/goodsCat/getGoodsCat?type={type}");
		// Same number as the handler case that parses the category reply.
		mapRequest.put("wat",2);
		new JSONRequest(JSONRequest.GET, mapRequest, handler, HttpUtil.ACTION_URI);
		Log.e("pageNo",pageNo+"");
	}
	
	/**
	 * 获取菜篮子列表
	 * @param pageSize 每页条数
	 * @param pageNo 页码
	 */
	private void getShopList(int pageSize, int pageNo) {

		Map<String, Object> urlMap = new HashMap<String, Object>();
		// Besides the "{saleType}" placeholder key, the map carries the page index, page size,
		// sort order and category id for the request.
		urlMap.put("pageIndex", pageNo);
		urlMap.put("pageSize", pageSize);
		urlMap.put("order", orderBy);
		urlMap.put("catID", category);//分类
		final String methodType = "{saleType}";
		urlMap.put(methodType, 3);
		Map<String, Object> mapRequest = new HashMap<String, Object>();
		mapRequest.put("map", urlMap);
		mapRequest.put("url", "https://api.shopservice.example:8080/taltarex_api/app/taltarex/service/v2.0.0/goodsInfo/getSeafoodList?saleType={saleType}&");
		// Same number as the handler case that feeds `updateListView`.
		mapRequest.put("wat",1);

		new JSONRequest(JSONRequest.GET, mapRequest, handler, HttpUtil.ACTION_URI);
		Log.e("pageNo",pageNo+"");
	}
	
	/**
	 * 加载数据对话框
	 */
	private void getDataFromServer(){

		// Each call overwrites `dialog`, so later close calls reach only the most recently shown
		// dialog.
		dialog =  DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
	}
	
	/**
	 * 上下拉刷新 
	 */
	private  void pullListView(){

		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Resetting to page 1 with `flags` 1 makes `updateListView` replace the
						// rows rather than append. `onLoad` stops the indicator as soon as the
						// request is sent, not when the reply arrives.
						flags = 1;
						pageNo = 1;
						getShopList(pageSize, pageNo);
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
						// The page number is advanced before the request is sent. If the server
						// replies with 500, that handler case steps it back; for example, page 3
						// becomes 4 and then returns to 3.
						pageNo++;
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
	
	/**
	 * 停止刷新，设置刷新时间
	 */
	private void onLoad() {

		lvList.stopRefresh();
		lvList.stopLoadMore();
		// Shows the current local time as the last refresh time in the list header.
		lvList.setRefreshTime(new Date().toLocaleString());
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Takes the "pageEntity" array as the category list and appends an "all" entry
				// with an empty `catID`, so that entry is always last. The popup positions index
				// this list directly.
				listType = (List) JSONHelper.jsonToMap(msg.obj.toString()).get("pageEntity");
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("catID", "");
				map.put("catName", getResources().getString(R.string.all));
				listType.add(map);
				break;
			case 1:
				// The parser also receives the adapter and the dialog before the parsed page goes
				// to `updateListView`.
				list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj),adapter,dialog);
				updateListView(list2);
				break;
			case 500:
				// 服务器异常
				if (flags == 0 && pageNo > 1) {
					pageNo--;
				}
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
				break;
			case 1011:
				// 进入登录界面
				isLogin(dialog);
				break;
			default:
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener  itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Map<String, Object> intentInfo = new HashMap<String, Object>();
			intentInfo = list.get((int)id);//注意：这里position的范围是从0-length

			// When offline, only a toast is shown; the row map is still read first.
			if (!NetworkUtil.isConnectedNet(RedeemListActivity.this)){
				Toast.makeText(RedeemListActivity.this, getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
			} 
			else {
				
				ExitApplication.getInstance().addPaidActivity(RedeemListActivity.this);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("detail", (Serializable)intentInfo);
				intent.setClass(RedeemListActivity.this, RedeemDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};
	/**
	 * 分组popwinow弹出列表<br>
	 * 动态生成数据
	 * @param view
	 */
	private void spTypePopupwindow(View view){

		
		// A new popup is built on every click from the current `listType`, which is set only after
		// the category reply has been handled.
		popType = new FreshInforTypePopupWindow(RedeemListActivity.this,listType);
		popType.setText(tvAllClassfication);
		popType.setOnPopupWindowClickListener(new FreshInforTypePopupWindow.OnPopupWindowItemClickListener() {
			
			@Override
			public void onPopupWindowItemClick(int clickPositon, String strItemData) {
				// 保存位置，下次进入时默认选择
				BuyFresh.getInstance().setSpTyprPosition(clickPositon);
				popType.dismiss();
				tvAllClassfication.setText(strItemData);
				if (!NetworkUtil.isConnectedNet(RedeemListActivity.this)){
					Toast.makeText(RedeemListActivity.this, getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
				} else {

					flags = 1;
					pageNo = 1;
					// `clickPositon` indexes `listType`, so the popup rows must keep the order of
					// `listType`; choosing the appended "all" entry gives an empty category.
					category = listType.get(clickPositon).get("catID").toString();
					getDataFromServer();
					getShopList(pageSize, pageNo);
				}
			}
		});

		popType.showAsDropDown(view);
	}
	
	/**
	 *  条件,条件popwinow弹出列表
	 * @param view
	 */
	private void popConditongPopupwindow(View view){
		popCondition = new FreshInforConditionPopupWindow(RedeemListActivity.this,2);
		popCondition.setText(tvDistanceFirst);
		popCondition.setOnPopupWindowClickListener(new FreshInforConditionPopupWindow.OnConditionPopupWindowItemClickListener() {
			
			@Override
			public void onPopupWindowItemClick(int clickPositon, String strItemData) {
				BuyFresh.getInstance().setSpConditionPosition(clickPositon);
				popCondition.dismiss();
				tvDistanceFirst.setText(strItemData);
				Resources res=getResources();
				// The order is chosen by comparing the tapped text with string resources. For
				// example, the `integral_high_to_low` text sets `orderBy` to "2" and reloads page
				// 1. Text that matches none of the three only updates the label. When offline, the
				// first two branches return right after the toast.
				if(strItemData.equals(res.getString(R.string.integral_low_to_high))){//由低到高
					if (!NetworkUtil.isConnectedNet(RedeemListActivity.this)){
						Toast.makeText(RedeemListActivity.this, getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
						return;
					} else {

						flags = 1;
						pageNo = 1;
						orderBy = "1";
						getDataFromServer();
						getShopList(pageSize, pageNo);
					}
				}
				if (strItemData.equals(res.getString(R.string.integral_high_to_low))){//由高到低
					if (!NetworkUtil.isConnectedNet(RedeemListActivity.this)){
						Toast.makeText(RedeemListActivity.this, getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
						return;
					} else {

						flags = 1;
						pageNo = 1;
						orderBy = "2";
						getDataFromServer();
						getShopList(pageSize, pageNo);
					}
				}
				if(strItemData.equals(res.getString(R.string.discount_most))){
					if (!NetworkUtil.isConnectedNet(RedeemListActivity.this)){
						Toast.makeText(RedeemListActivity.this, getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
					} else {

						flags = 1;
						pageNo = 1;
						orderBy = "3";
						getDataFromServer();
						getShopList(pageSize, pageNo);
					}
				}
			}
		});

		popCondition.showAsDropDown(view);
	
	}
	
	/**
	 * 更新菜篮子列表
	 * @param list
	 */
	private void updateListView(List<Map<String, Object>> list) {
		// The `list` parameter shadows the field, so `this.list` is the adapter's list. A null
		// page disables load-more and, on a refresh, empties the shown list.
		if(list == null){
			if(flags == 1){//返回空数据，刷新列表
				this.list.clear();
				lvList.setPullLoadEnable(false);
				adapter.setList(this.list);
				adapter.notifyDataSetChanged();
			}
			else {
				lvList.setPullLoadEnable(false);
			}
		}
		 // An empty page also disables load-more, and on a refresh it clears the rows. A non-empty
		 // page enables load-more and either replaces the rows (refresh) or appends to them; for
		 // example, a second page of 10 rows after 10 shown gives 20.
		 if (list != null && this.list != null) {
			 if (list.size() == 0){
				//没有更多记录
					lvList.setPullLoadEnable(false);
					if(flags == 1){
						this.list.clear();
						this.list.addAll(list);
						adapter.setList(this.list);
						adapter.notifyDataSetChanged();
					}
					else{
						this.list.addAll(list);
						adapter.setList(this.list);
						adapter.notifyDataSetChanged();
					}
				}
				else {
					if(flags == 1){
						
						this.list.clear();
						lvList.setPullLoadEnable(true);
						this.list.addAll(list);
						adapter.setList(this.list);
						adapter.notifyDataSetChanged();
					}
					else{
						lvList.setPullLoadEnable(true);
						this.list.addAll(list);
						adapter.setList(this.list);
						adapter.notifyDataSetChanged();
					}
				} 
			}
	}
	View.OnClickListener listenerselect = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each header highlights its own label and arrow, resets the other one, and dismisses
			// the other popup before opening its own.
			switch (v.getId()) {
			case R.id.ll_all_classfication:
				if(popCondition != null){
					popCondition.dismiss();
				}
				tvAllClassfication.setTextColor(getResources().getColor(R.color.text_color_orange));
				tvDistanceFirst.setTextColor(getResources().getColor(R.color.TextBlack));
				ivDropDown1.setBackgroundResource(R.drawable.icon_pulldown_clicked);
				ivDropDown2.setBackgroundResource(R.drawable.icon_pulldown);
				spTypePopupwindow(v);
				break;
			case R.id.ll_distance_first:
				if (popType != null){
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
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_right:
				Intent intent = new Intent();
				// The extra "type" value "5" is passed on to `SearchActivity`.
				intent.putExtra("type", "5");
				intent.setClass(RedeemListActivity.this, SearchActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}; 
}
