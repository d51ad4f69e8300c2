/*
 * Shows a paged list from a discovery endpoint in a recycler view. onCreateView inflates and binds
 * the layout once, and setAdapter builds the lists and adapter. Each onResume shows a loading
 * dialog, goes back to page 1 and sends a request. The handler receives the reply and handles
 * codes 1 (parse rows), 500 (error toast) and 1011 (login check). refresh() asks for page 1 and
 * load() for the next page. The shared flags field tells updateListView whether a reply replaces
 * refreslist or adds to it.
 */
package com.taltarex.mobile.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.FastJsonTools;
import com.brinozo.android.view.recyclerView.YfListInterface;
import com.brinozo.android.view.recyclerView.YfListRecyclerView;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.fragment.YfRefreshBaseFragment;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.main.adapter.TopRecommendAdapter2;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  优生活发现频道
 */
@Deprecated
public class Page2RefreshFragment extends YfRefreshBaseFragment implements YfListInterface.YfLoadMoreListener {
	@Bind(R.id.recycler)
	YfListRecyclerView lvTrder;
	private View homePageView;
	protected Dialog dialog = null;
	List<Map<String,Object>> list =null;
	List<Map<String,Object>> refreslist =null;
	TopRecommendAdapter2<Map<String,Object>>adapter;
	private Handler mHandler;
	/**
	 * pageSize is sent with each request and passed to loadMore when the adapter is set up. The
	 * scroll callback passes totalSize instead.
	 */
	private int pageSize = 10;
	private int totalSize=2;
	/**
	 * load() increments pageNo before it requests, so the first load-more after a reset asks for
	 * PAGE_NO_DEFAULT + 1.
	 */
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	View buttonView;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is inflated and bound only the first time, so the lists, adapter and handler
		// are kept when the view is created again.
		if (homePageView == null) {
			homePageView = inflater.inflate(R.layout.fragment_find, container, false);
			ButterKnife.bind(this, homePageView);
			isConnected();
			findView(homePageView);
		}
		// A reused view can still be attached to its old container. Detaching it first lets the
		// caller attach it to the new one.
		ViewGroup parent = (ViewGroup) homePageView.getParent();
		if (parent != null) {
			parent.removeView(homePageView);
		}
		return homePageView;
	}

	private void findView(View view){
		/**
		 * 初始化下拉刷新布局
		 */
		initSwipeLayout(view);
		setAdapter();
		initPullToRefresh();
	}



	private void initPullToRefresh() {
		mHandler = new Handler();
	}

	private void setAdapter() {
		list =new ArrayList<>();
		refreslist=new ArrayList<>();
		adapter=new TopRecommendAdapter2<>(getActivity(),list);
		// The adapter is attached before loadMore and enableAutoLoadMore, which both act on the
		// list that shows it.
		lvTrder.setAdapter(adapter);
		loadMore(adapter, pageSize);
		lvTrder.enableAutoLoadMore(this);
	}
	/**
	 * 1 while page 1 is asked for, so its result replaces the list; load() sets 0, so a later
	 * page is appended to it.
	 */
	private int flags=1;
	/**
	 * 请求发现列表数据
	 */
	private void getHotTraderList(int pageSize,int pageNo) {
		// Paging parameters go under "map" and the endpoint path under "url". The reply is
		// delivered through handler, whose codes are handled below.
		Map<String, Object> map = new HashMap<>();
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", map);
		rootMap.put("url", "/taltarex_api/app/taltarex/service/v3.1.0/discovery/disType");
		rootMap.put("wat", 1);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
		Log.e("pageNo", pageNo + "");
	}

	/**
	 * 显示加载框
	 */
	private void getDataFromServer() {
		// A new dialog is created on each onResume and stored in the field that the handler's
		// cases 1 and 500 dismiss.
		dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(), "正在加载，请稍后...");
		dialog.show();
	}

	/**
	 * Cases 1 and 500 close the loading dialog opened in onResume.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					dialog.dismiss();
					// msg.obj is parsed as text into a list of maps. The list field now points at
					// the parsed result, not at the list the adapter was built with.
					list =FastJsonTools.getListMap(msg.obj.toString());
					updateListView(list);
					break;
				case 1011:
					isLogin(dialog);
					break;
				case 500:
					dialog.dismiss();
					// getResources() needs the fragment attached to an activity, so the toast is
					// skipped once it is detached.
					if (isAdded()){
						ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
					}
					break;
			}
		}
	};

	/**
	 * 刷新列表数据
	 */
	private void updateListView(List<Map<String,Object>> list) {
		// refreslist holds the pages loaded so far and is what the adapter shows; page 1 starts
		// it over. An empty or missing later page leaves the rows shown.
		if(list==null&&flags==1){
			refreslist.clear();
			adapter.setData(list);
		}
		if(refreslist!=null&&list!=null) {
			if (list.size()==0) {
				if(flags==1){
					adapter.setData(list);
				}
			} else {
				// Example: a refresh returns 10 rows, so refreslist is cleared and then holds 10.
				// A following load() page of 10 brings it to 20, and the adapter is given
				// refreslist both times.
				if(flags==1){
					refreslist.clear();
				}
				refreslist.addAll(list);
				adapter.setData(refreslist);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getDataFromServer();
		refreslist=list;
		list.clear();
		// Coming back to the fragment always restarts from page 1 with 10 rows per page, whatever
		// pages were loaded before.
		flags=1;
		pageNo=Constant.PAGE_NO_DEFAULT;
		pageSize=10;
		getHotTraderList(pageSize,pageNo);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void refresh() {
		flags=1;
		// refresh sets pageNo to 1 directly, while onResume uses Constant.PAGE_NO_DEFAULT.
		pageNo=1;
		setUpdate(1);
	}

	@Override
	protected void load() {
		flags=0;
		// The shared counter is advanced before the request, so successive load() calls ask for
		// consecutive pages.
		setUpdate(++pageNo);
		mLoadingLock = false;
	}
	/**
	 * The pageNo parameter hides the field, so the page asked for is the argument, sent with the
	 * current pageSize.
	 */
	private void setUpdate(int pageNo){
		getHotTraderList(pageSize,pageNo);
	}

	/**
	 * 滑动加载
	 */
	@Override
	public void loadMore() {
			// Scroll-triggered loading passes totalSize (2), not pageSize.
			loadMore(adapter, totalSize);
	}
}
