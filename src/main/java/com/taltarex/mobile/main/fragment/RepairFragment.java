/*
 * Shows the user's repair orders in a pull-to-refresh list, fetched a page at a time, and switches
 * to a no-orders panel when a refresh comes back empty. Requests share one RepairHandler, which
 * holds the fragment weakly and dispatches replies by message code: list pages, re-login, errors,
 * and the read-marking reply sent on each resume. flags records whether the pending page came from
 * a refresh or a load-more, and updateListView uses it to decide whether to replace or append
 * rows. Pull gestures wait two seconds on mHandler, and its pending tasks are cleared when the
 * view is destroyed.
 */
package com.taltarex.mobile.main.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.CommonJumper;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.lookRepair.adapter.LookForRepairListAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修列表
 */
public class RepairFragment extends Fragment{
	View view;
	@Bind(R.id.lv_discount) PullToRefreshListView lvList;
	@Bind(R.id.tvNoBill) TextView tvNoBill;
	/** 控件 */
	@Bind(R.id.llPropertyBillN) RelativeLayout llPropertyBillN;
	private Dialog dialog;//加载框
	/**JSON回调*/
	private RepairHandler repairHandler;
	/**适配器*/
	private LookForRepairListAdapter<Map<String, Object>> adapter;
	/**拉动刷新flag,1:刷新列表；0:加载更多*/
    private int flags=1;
    /**每页多少条*/
	private int pageSize=Constant.PAGE_SIZE_DEFAULLT;
	/**请求页码*/
	private int pageNo=Constant.PAGE_NO_DEFAULT;
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> list2;
	private Handler mHandler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated only once and reused on later calls.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_repair_list, null, false);
		}
		// Views are bound before findView, which uses them straight away.
		ButterKnife.bind(this, view);
		findView();
		// First page request. flags starts at 1, so this reply replaces the list.
		getRepairList(pageSize, pageNo);
		return view;
	}

	private void findView(){
		tvNoBill.setText("您目前没有订单");
		
		mHandler=new Handler();
		// This only shows the loading dialog; the list request is sent from onCreateView after
		// findView returns.
		getDataFromServer();
		pageNo=Constant.PAGE_NO_DEFAULT;
		setAdapter();
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
		pullListView();
		
		// Tapping the empty panel shows the dialog and requests the first page again at the
		// default page size.
		llPropertyBillN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDataFromServer();
				getRepairList(Constant.PAGE_SIZE_DEFAULLT,Constant.PAGE_NO_DEFAULT);
			}
		});
	}
	private void setAdapter() {
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		adapter = new LookForRepairListAdapter<Map<String, Object>>(getActivity(), list);
        // The adapter can ask for a reload. It is handled like a pull refresh, but with no delay.
        adapter.setAdapterListener(new LookForRepairListAdapter.AdapterListenter() {
            @Override
            public void refresh(String text) {
                flags = 1;
                pageNo = Constant.PAGE_NO_DEFAULT;
                getRepairList(pageSize, pageNo);
            }
        });
        lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		getRepairRead();//进入该页面时清空该物业报修的消息数,传标识
	}
	/**
	 * 下拉刷新，上拉加载
	 */
	private void pullListView()
	{
		 lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
             @Override
             public void onRefresh() {
                 // Each pull waits 2000 ms on mHandler before it requests. Refresh sets flags to 1
                 // and goes back to the first page, so the reply replaces the rows.
                 mHandler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         flags = 1;
                         pageNo = Constant.PAGE_NO_DEFAULT;
                         getRepairList(pageSize, pageNo);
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
                         // Load-more sets flags to 0 and asks for the page after the current one,
                         // so its reply is appended.
                         flags = 0;
                         pageNo = pageNo+1;
                         getRepairList(pageSize, pageNo);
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
	 * 是否有报修订单
	 * @param havebill
	 */
	private void isNoBill(boolean havebill){
		// Exactly one of the list and the empty panel is visible after this call.
		if(havebill){
			lvList.setVisibility(View.VISIBLE);
			llPropertyBillN.setVisibility(View.GONE);
		}else{
			lvList.setVisibility(View.GONE);
			llPropertyBillN.setVisibility(View.VISIBLE);
		}
	}
	
	//list2 返回获取的数据     list要展示得数据
	/**
	 * 更新list
	 * @param list2
	 */
	private void updateListView(List<Map<String, Object>> list2)
	{
		// havebill starts false and decides at the end which of the list and the empty panel
		// shows. A null reply turns load-more off. After a refresh it also clears the list and
		// shows the empty panel; after a load-more the list stays visible.
		boolean havebill = false;
		if (list2 == null) {
			lvList.setPullLoadEnable(false);
			havebill = flags != 1;
			if(flags == 1){
				 list.clear();
                 adapter.setList(list);
                 adapter.notifyDataSetChanged();
                 havebill = false;
			}
		}
		else
		{
			if (list2 != null && list != null)
			{
				// Empty page: a refresh clears the list and shows the empty panel, while a
				// load-more keeps the rows shown and turns load-more off.
				if (list2.size() == 0) 
				{
					if(flags == 1){
	                     list.clear();
	                     if (lvList != null) {
	                         lvList.setPullLoadEnable(false);
	                     }
	                     adapter.setList(list);
	                     adapter.notifyDataSetChanged();
	                     havebill = false;
					}else{
						lvList.setPullLoadEnable(false);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        havebill = true;
					}
				} else {
					// A non-empty page turns load-more back on. A refresh replaces the rows and a
					// load-more appends them, so 10 rows followed by a 4-row page give 14.
					if(flags == 1){
	                    list.clear();
	                    lvList.setPullLoadEnable(true);
	                    list.addAll(list2);
	                    adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        havebill = true;
					}
					else{
						lvList.setPullLoadEnable(true);
	                    list.addAll(list2);
	                    adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        havebill = true;
					}
				}
			}else{
				// Here load-more is turned off, and for a refresh the empty panel shows.
				lvList.setPullLoadEnable(false);
				if(flags == 1){
                    havebill = false;
				}
			}
		}
		isNoBill(havebill);
	}
	/**
	 * 显示加载框
	 */
	 private void getDataFromServer(){
        dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(),"正在加载，请稍后...");
        dialog.show();
	}
	/**
	 * 报修列表
	 * @param pageSize
	 * @param pageNo
	 */
	private void getRepairList(int pageSize, int pageNo){
		/**请求参数和地址*/
		Map<String, Object> map = new HashMap<String, Object>();
		// Page values go as numbers inside the nested map; the URL and wat sit beside that map in
		// rootMap. wat is 0, the same code that RepairHandler's list-page branch handles.
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "/taltarex_repair_api/app/repair/service/invoice/repairList/");
		rootMap.put("wat", 0);
		/**JSON回调*/
		if (repairHandler == null) {
			repairHandler = new RepairHandler(this);
		}
		// The request object is not kept, so replies reach the fragment only through
		// repairHandler.
		new JSONRequest(JSONRequest.POST, rootMap, repairHandler, HttpUtil.ACTION_JSON);
	}
	/**
	 * Stops both the refresh and the load-more indicators, whichever is running, and stamps the
	 * refresh time with the current local time.
	 */
	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		lvList.setRefreshTime(new Date().toLocaleString());
	}
	/**
	 * 清空读取的物业报修
	 */
	private void getRepairRead(){
		Map<String, Object> map = new HashMap<String, Object>();
		if (repairHandler == null) {
			repairHandler = new RepairHandler(this);
		}
		// Passes 4 as the reply code, matching RepairHandler's case 4, which only logs whether
		// errInfo is OK.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET,"/taltarex_api/app/taltarex/service/v2.0.0/sysMessage/app/repair",map,repairHandler,4,HttpUtil.ACTION_URI);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears any pending two-second pull tasks, so none of them runs against the views that
		// unbind then sets to null.
		mHandler.removeCallbacksAndMessages(null);
		ButterKnife.unbind(this);
	}
	/** 订单列表 */
	static class RepairHandler extends Handler {//解决内存泄漏

		/**
		 * Holds the fragment weakly, so a queued reply does not keep a destroyed fragment alive.
		 * Replies that arrive after the fragment has been collected are dropped.
		 */
		private WeakReference<RepairFragment> wr;

		public RepairHandler(RepairFragment fragment) {
			wr = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			RepairFragment fragment = wr.get();
			if (fragment != null) {
				switch (msg.what) {
					case 0:
						// Parses the page using the adapter and dialog, and redraws the list only
						// while lvList is still bound.
						fragment.list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), fragment.adapter, fragment.dialog);
						if (fragment.lvList != null) {
							fragment.updateListView(fragment.list2);
						}
						break;
					case 1011://需要重新登录
						// Closes the dialog, calls CommonJumper's login jump and finishes the host
						// activity.
						DialogHelper.closeDialog(fragment.dialog);
						CommonJumper.jumpToLoginWhenExitWithClear(fragment.getActivity());
						fragment.getActivity().finish();
						break;
					case 500:
						DialogHelper.closeDialog(fragment.dialog);
						ToastHelper.getInstance()._toast(msg.obj.toString());
						break;
					case 4:
						// Any errInfo other than "OK" is logged as a failure; nothing on screen
						// changes.
						Map<String, Object> errMap = JSONHelper.jsonToMap(msg.obj.toString());
						if (errMap.get("errInfo").toString().equals("OK")) {
							Log.e("errInfo", "success");
						} else {
							Log.e("errInfo", "fail");
						}
						break;


				}
			}
		}
	}
}
