/*
 * Shows discount activities ordered by "tscreate" in a pull-to-refresh list that loads server
 * results page by page. The first onCreateView inflates and keeps the view, shows a loading dialog
 * and requests page 1. Replies reach handler, where what 2 goes through JsonReponseHandler and
 * updateListView into list, the list behind the adapter. The flags field, written by the pull
 * runnables and read on each reply, picks replacing (1) or appending (0). pageNo grows on load
 * more and is stepped back when that request fails. Each gesture's request is posted on mHandler
 * with a 2000 ms delay.
 */
package com.taltarex.mobile.discount.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.discount.adapter.DiscountListViewAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsNewestFragment extends TaltaRexBaseFragment{
	
	private View newView;
	private PullToRefreshListView lvList;
	private DiscountListViewAdapter<Map<String,Object>> adapter;
	private Handler mHandler;
	
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	
	/**
	 * Shared with the adapter; updates clear or extend this list instead of swapping it.
	 */
	private List<Map<String,Object>> list;
	private List<Map<String,Object>> list2;
	private Dialog dialog;
	/**
	 * 1 for a refresh that replaces the rows, 0 for a load more that appends; written before each
	 * request.
	 */
	private int flags=1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is built once and kept, so returning to this fragment shows the existing rows
		// without a new first request.
		if(newView==null){
			newView = inflater.inflate(R.layout.fragment_hotest_listview, null);
			initView(newView);
			setAdapter();
			pullListView();
		    getDataFromServer();
		    pageNo = 1;
	        getDiscountList(pageSize, pageNo);
	    }
		// A View can belong to only one parent, so the kept view is taken out of any former
		// container before it is returned.
		ViewGroup parent = (ViewGroup) newView.getParent();
		if (parent != null) {
			parent.removeView(newView);
		}
		return newView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	private void setAdapter() {
		list = new ArrayList<Map<String,Object>>();
		list2 = new ArrayList<Map<String,Object>>();
		adapter=new DiscountListViewAdapter<Map<String,Object>>(getActivity(),list);
		// Load more is enabled only after a page with rows arrives.
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
	}

	private void initView(View newView) {
		lvList = (PullToRefreshListView) newView.findViewById(R.id.lv_discount);
		mHandler = new Handler();
		
	}
	
	private void getDataFromServer(){
		dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(), "\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u540e...");
		dialog.show();
	}
	
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 2:
				list2 = JsonReponseHandler
				.getListFromJson(String.valueOf(msg.obj),adapter,dialog);
			    updateListView(list2);
			    break;
			case 500:
			    // A failed load more gives back its page: pageNo 2 returns to 1, so the next pull
			    // requests page 2 again.
			    if (flags == 0 && pageNo > 1) {
			        pageNo--;
			    }
			    DialogHelper.closeDialog(dialog);
			    if (isAdded()) {
			        ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
			    }
			    break;
			case 1011:
				isLogin(dialog);
				break;
			}
		}
	};
	
	private void getDiscountList(int pageSize,int pageNo){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		map.put("orderBy", "tscreate");
		map.put("actvtType", 1);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "https://api.shop-service.example:8080/taltarex_api/app/taltarex/service/cmmactivity/app/noLogin?");
		// Code 2 is the case handler uses for list replies.
		rootMap.put("wat", 2);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
	
	private void pullListView(){
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								flags = 1;
								pageNo = 1;
								getDiscountList(pageSize, pageNo);
								// The indicators stop without waiting for the reply, which updates
								// the rows later.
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
								// Stepped forward first; case 500 steps it back if the request
								// fails.
								pageNo++;
								getDiscountList(pageSize, pageNo);
								onLoad();
								if (list != null) {
									adapter.setList(list);
									adapter.notifyDataSetChanged();
								}
							}
						}, 2000L);
					}
				});
	}
	
	private void updateListView(List<Map<String, Object>> list2) {
		if (null == list2) {
			lvList.setPullLoadEnable(false);
			// With no parsed list on a refresh, the shown rows are emptied and load more stays
			// off.
			if (flags == 1) {
				lvList.setPullLoadEnable(false);
				list.clear();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
		if (null != list2 && null != list) {
			if (list2.size() == 0) {
				lvList.setPullLoadEnable(false);
			} else {
				// Example: 10 rows shown and 10 more loaded gives 20, while a refresh with 10
				// gives just those 10.
				if (flags == 1) {
					lvList.setPullLoadEnable(true);
					list.clear();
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

	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		// Marks the time of this load in locale format.
		lvList.setRefreshTime(new Date().toLocaleString());
	}
}
