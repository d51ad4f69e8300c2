/*
 * Shows the parcels waiting for collection in the user's community as a paged pull-to-refresh
 * list. onCreate binds the views, builds the adapter over the accumulated list, and requests the
 * first page. Replies arrive on handler: code 1 parses a page and appends it, 1011 goes to
 * isLogin, and 500 steps the page counter back. Pull-to-refresh clears the rows and reloads page
 * 1, while load-more advances the page. Both run after a two-second delay posted on mHandler.
 */
package com.taltarex.mobile.parcel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.parcel.adapter.ParcelCollectingListViewAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParcelCollectingListActivity extends TaltaRexBaseActivity {
	private TextView tvMenubarTitle;
	private TextView tvTitleScore;
	private PullToRefreshListView lvParcel;
	private LinearLayout llScore;
	/**
	 * All rows loaded so far across pages. The adapter is kept pointed at this list.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Rows of the most recently received page only.
	 */
	private List<Map<String, Object>> list2;
	private ParcelCollectingListViewAdapter<Map<String, Object>> adapter;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	private Handler mHandler;
	private Dialog dialog;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The page is parsed into list2 and then appended to list by updateListView. The
				// adapter and loading dialog are handed to the parser as well.
				list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj),
						adapter, dialog);
				adapter.notifyDataSetChanged();
				updateListView(list2);
				break;
			case 1011:
				isLogin(dialog);
				break;
			case 500:
				// A failed page request steps the counter back so the next load-more asks for the
				// same page again, and it never drops below 1. For example, if page 3 fails,
				// pageNo becomes 2 and the next load-more requests page 3 again.
				if (pageNo > 1) {
					pageNo--;
				}
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, which Android enforces
		// by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parcel_collecting_list);
		mHandler =  new Handler();
		// initeView must run first because findView, setAdapter and pullListView all use the views
		// it looks up. setAdapter must run before getDataFromServer so the reply handler finds a
		// non-null adapter.
		initeView();
		findView();
		setAdapter();
		pullListView();
		
		getDataFromServer();
	}
	
	private void getDataFromServer(){
		// The dialog is kept in a field because the reply handler passes it on to the parser and
		// to isLogin.
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
		getExpressList(pageSize, pageNo);
	}
	
	@SuppressLint("SimpleDateFormat")
	private void setAdapter() {
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		SimpleDateFormat formatter = new SimpleDateFormat(getResources().getString(R.string.date));
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
		String time = formatter.format(curDate).trim();
		adapter = new ParcelCollectingListViewAdapter<Map<String, Object>>(this, list);
		adapter.setTimeDay(time);
		// Load-more stays off until a page arrives with at least one row; see updateListView.
		lvParcel.setPullLoadEnable(false);
		lvParcel.setAdapter(adapter);
	}
	
	private void initeView(){
		tvMenubarTitle = (TextView)findViewById(R.id.tv_title);
		tvTitleScore = (TextView)findViewById(R.id.tv_title_score);
		lvParcel = (PullToRefreshListView)findViewById(R.id.lv_parcel_collecting_list);
		llScore = (LinearLayout) findViewById(R.id.ll_score);
	}
	
	private void findView(){
		tvMenubarTitle.setText(getResources().getString(R.string.parcel_collecting));
		tvTitleScore.setText(GetUserInfo.getInstance().getScore());
		llScore.setVisibility(View.GONE);
	}
	
	private void getExpressList(int pageSize, int pageNo){
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The key is the same "{comID}" token that appears in the URL. It throws a
		// NullPointerException if the community info has no "commID".
		params.put("{comID}", GetUserInfo.getInstance().getComInfo().get("commID").toString());
		params.put("pageSize", pageSize);
		params.put("pageIndex", pageNo);
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("map", params);
		String url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/express/{comID}/express?";
		paramsMap.put("url", url);
		// A wat of 1 makes the reply land in case 1 of handler.
		paramsMap.put("wat", 1);
		new JSONRequest(JSONRequest.GET, paramsMap, handler, HttpUtil.ACTION_URI);
	}
	
	private void pullListView(){
		lvParcel.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The rows are cleared and the page reset before the request, so the
						// reply's page starts a fresh list.
						list.clear();
						pageNo = 1;
						getExpressList(pageSize, pageNo);
						// The refresh indicator stops as soon as the request is sent, not when the
						// reply arrives. Until then, the adapter shows the cleared list.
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
							// pageNo is advanced before the request, and case 500 in handler
							// undoes it if that page fails.
							pageNo++;
							getExpressList(pageSize, pageNo);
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
		lvParcel.stopRefresh();
		lvParcel.stopLoadMore();
		lvParcel.setRefreshTime(new Date().toLocaleString());
	}
	
	/**
	 * The parameter shadows the list2 field. An empty page turns load-more off, and a non-empty
	 * page turns it on and is appended. For example, page 1 with 10 rows gives 10 rows shown and
	 * load-more on, then an empty page 2 leaves 10 rows and turns load-more off.
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		if (list2 != null && list != null) {
			if (list2.size() == 0) {
				lvParcel.setPullLoadEnable(false);
				setList();
			} else {
				lvParcel.setPullLoadEnable(true);
				list.addAll(list2);
				setList();
			}
		} else {
			lvParcel.setPullLoadEnable(false);
		}
	}
	
	private void setList() {
		// The adapter is pointed again at the same accumulated list before it redraws.
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
}
