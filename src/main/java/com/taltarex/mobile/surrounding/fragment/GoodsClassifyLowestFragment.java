/*
 * Shows the same paged pull-to-refresh goods list as the hot list, for the category in
 * GoodsEntity. It asks the service with a different order value and builds its adapter with false
 * instead of true. The first onCreateView sets everything up and requests page 1 behind a loading
 * dialog, and handler turns replies into list updates. The pull listeners and handler share flags
 * and pageNo: flags 1 marks a refresh that replaces rows, and flags 0 a load-more that appends
 * them.
 */
package com.taltarex.mobile.surrounding.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.sp.CommSp2;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.surrounding.adapter.GoodsClassifyListViewAdapter;
import com.taltarex.mobile.surrounding.entity.GoodsEntity;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最便宜商品第二个fragment
 * 
 * 
 */
public class GoodsClassifyLowestFragment extends TaltaRexBaseFragment {

	// pull listview
	private PullToRefreshListView lvList;

	private Handler mHandler;
	// data
	private List<Map<String, Object>> list, list2;
	// 用作更新页面数据
	private GoodsClassifyListViewAdapter<Map<String, Object>> adapter;
	private Dialog dialog;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	/**
	 * Set to 1 at start, so page 1 fills the list instead of adding to it.
	 */
	private int flags = 1;
	// 用来展示inflate出来的View
	private View newView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (newView == null) {
			newView = inflater.inflate(R.layout.fragment_hotest_listview,
					null);
			initView(newView);
			setAdapter();
			pullListView();
			// Shown before the request so that handler finds the dialog set when a reply or error
			// comes back.
			getDataFromServer();
			pageNo = 1;
			getDiscountList(pageSize, pageNo);
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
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
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		adapter = new GoodsClassifyListViewAdapter<Map<String, Object>>(
				getActivity(), list, false);
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
	}

	private void initView(View view) {
		// Looks up the list in the newView field, so it depends on newView being assigned just
		// before.
		lvList = (PullToRefreshListView) newView
				.findViewById(R.id.lv_discount);
		mHandler = new Handler();
	}

	private void getDataFromServer() {
		dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(),
				"正在加载，请稍后...");
		dialog.show();
	}

	/**
	 * Its no-argument constructor ties it to the Looper of the thread that creates the fragment.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj),
						adapter, dialog);
				updateListView(list2);
				break;
			case 500:
				// An error during load-more gives the page number back so the next pull retries
				// it. A failed page 3 leaves pageNo at 2, and the next pull asks for 3 again; a
				// refresh error leaves pageNo at 1.
				if (flags == 0 && pageNo > 1) {
					pageNo--;
				}
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				isLogin(dialog);
				break;
			default:
				break;
			}
		}
	};

	private void getDiscountList(int pageSize, int pageNo) {
		// 获取商品列表
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("comID", CommSp2.getCommID());
		map.put("goodsType", 2);
		map.put("catID", GoodsEntity.getCatID());
		map.put("saleType", 1);
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		// Order 3 here, against 2 in the hot list, is the only difference between the two
		// requests.
		map.put("order", 3);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("map", map);
		params.put("url", "/goods_api/app/goods/service/goodsInfo/getSeafoodList?");
		params.put("wat", 2);
		new JSONRequest(JSONRequest.GET, params, handler, HttpUtil.ACTION_URI);
	}

	private void pullListView() {
		// 设置下拉刷新和上拉加载的监听
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

			public void onRefresh() {
				// 延迟两秒后刷新
				mHandler.postDelayed(new Runnable() {
					public void run() {
						flags = 1;
						pageNo = 1;
						getDiscountList(pageSize, pageNo);
						onLoad();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}, 2000);
			}

			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {
					public void run() {
						flags = 0;
						// Advanced before sending; handler's error case undoes this step.
						pageNo++;
						getDiscountList(pageSize, pageNo);
						// Ends the pull indicators right away; the rows change later, when the
						// reply reaches updateListView.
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

	private void updateListView(List<Map<String, Object>> list2) {
		
		// When no page was parsed, load-more is turned off and a refresh empties the list; the
		// final else then turns load-more off once more.
		if (list2 == null) {
			lvList.setPullLoadEnable(false);
			if (flags == 1) {
				lvList.setPullLoadEnable(false);
				list.clear();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
		if (list2 != null && list != null) {
			// An empty page ends paging: pulls stay disabled until a refresh brings a non-empty
			// page.
			if ((list2.size()) == 0) {
				lvList.setPullLoadEnable(false);
				if (flags == 1) {
					list.clear();
				}
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				// Replaces the rows on a refresh and appends on a load-more: with 10 rows shown
				// and a next page of 4, the list grows to 14.
				if (flags == 1) {
					list.clear();
				}
				lvList.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}

		} else {
			lvList.setPullLoadEnable(false);
		}
	}

	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		// Stamps the refresh header with the current local time.
		lvList.setRefreshTime(new Date().toLocaleString());
	}

}
