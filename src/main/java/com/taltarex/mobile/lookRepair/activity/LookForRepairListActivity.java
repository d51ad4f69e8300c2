/*
 * Shows a paged list of repair records with pull-to-refresh and load-more. Every resume rebuilds
 * the adapter and requests page 1. Each page reply comes back through the handler, whose success
 * branch passes the parsed page to updateListView. That method replaces or appends rows, depending
 * on flags: 1 means a fresh first page and 0 means an appended page. A floating top button, shown
 * and hidden by a scroll listener, jumps back to the first row, and a separate message request
 * sent on create has its reply only logged.
 */
package com.taltarex.mobile.lookRepair.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.lookRepair.adapter.LookForRepairListAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 功能：查看维修列表
 *
 */
public class LookForRepairListActivity extends TaltaRexBaseActivity {
	/**
	 * 1 when the next page reply should replace the list (first load or refresh), 0 when it should
	 * be appended (load more); read by updateListView and by the failure branch of the handler.
	 */
	private int flags=1;
	private PullToRefreshListView lvList;
	private LookForRepairListAdapter<Map<String,Object>> adapter;
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> list2;
	private Handler mHandler;
	private int pageSize=Constant.PAGE_SIZE_DEFAULLT;
	/**
	 * Index of the page last requested; load more increments it before sending, and a failed load
	 * more steps it back.
	 */
	private int pageNo =Constant.PAGE_NO_DEFAULT;
	private Dialog dialog;
	private TextView tvTitle;
	private TextView tvTitleRight;
	private LinearLayout llNoBill;
	private Button btnTop;
	private boolean scrollFlag = false;// 标记是否滚动
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置
	private View view;
	private View selectView;
	private OnClickListener listener=new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Scrolls back to the first row; the scroll listener below hides the button again once
			// row 0 is visible.
			case R.id.top_btn:	setListViewPos(0);
				 break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lookfor_repair_list);
		initeView();
		// Requests the repair message notice once per creation; its reply arrives as what 4 and is
		// only logged.
		getRepairRead();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just after create, so coming back to this screen reloads page
		// 1 and replaces the adapter.
		findView();
		closeActivity();
	}

	private void initeView(){

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		lvList = (PullToRefreshListView)findViewById(R.id.lvRepair);
		view = findViewById(R.id.view);
		btnTop = (Button) findViewById(R.id.top_btn);
	}

	private void findView() {
		/*设置标题*/
		tvTitle.setText(R.string.my_repair);

		/*初始化mHandler对象*/
		mHandler = new Handler();

		/*显示加载框，请求第一页数据，并初始化adapter*/
		getDataFromServer();
		// Reset before the request so a resume after several load-mores starts again from the
		// first page.
		pageNo = 1;
		getRepairList(pageSize, pageNo);
		// The page reply is delivered as a handler message, so it is processed after this method
		// returns and lands in the list and adapter created here.
		setAdapter();

		/*关闭上拉加载*/
		lvList.setPullLoadEnable(false);

		/*设置adapter*/
		lvList.setAdapter(adapter);

		/*监听下拉刷新和上拉加载数据操作*/
		pullListView();
		btnTop.setOnClickListener(listener);
		// While scrolling, the top button shows whenever the first visible row is past index 0 and
		// hides at index 0; when scrolling stops, the idle branch re-checks the bottom and top
		// edges.
		lvList.setOnScrollListener(new  OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState) {
					// 当不滚动时
					case OnScrollListener.SCROLL_STATE_IDLE:
						scrollFlag = false;
						//判断滚动到底部  
						if(lvList.getLastVisiblePosition() == (lvList.getCount() - 1)) {
							btnTop.setVisibility(View.VISIBLE);
						}
						//判断滚动到顶部  
						if(lvList.getFirstVisiblePosition() == 0) {
							btnTop.setVisibility(View.GONE);
						}
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:  
						scrollFlag = true;  
						break;  
					case OnScrollListener.SCROLL_STATE_FLING:  
						scrollFlag = true;  
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(firstVisibleItem>0){
					btnTop.setVisibility(View.VISIBLE);
				}else{
					btnTop.setVisibility(View.GONE);
				}
			}
		});
	}
	/*
	 * 初始化无账单时的头部视图
	 * */
	private void initNoBill(){
		selectView = getLayoutInflater().inflate(R.layout.include_repair_no_bill, null);
		llNoBill = (LinearLayout) selectView.findViewById(R.id.llNoBill);

		lvList.addHeaderView(selectView);
	}
	private void setListViewPos(int pos) {  
		// Smooth scrolling needs API level 8; older devices jump straight to the row.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {  
			lvList.smoothScrollToPosition(pos);  
		} else {  
			lvList.setSelection(pos);  
		}  

	}
	/*设置adapter*/
	private void setAdapter() {
		list= new ArrayList<Map<String,Object>>();
		list2 = new ArrayList<Map<String,Object>>();
		adapter = new LookForRepairListAdapter<Map<String,Object>>(LookForRepairListActivity.this, list);
		// The adapter can ask for a reload: it resets to page 1 in replace mode and requests
		// again; the string argument is ignored.
		adapter.setAdapterListener(new LookForRepairListAdapter.AdapterListenter() {
			@Override
			public void refresh(String s) {
				flags=1;
				pageNo=1;
				getRepairList(pageSize, pageNo);
			}

		});
		/*关闭上拉加载*/
		lvList.setPullLoadEnable(false);
		/*设置adapter*/
		lvList.setAdapter(adapter);

	}

	/***
	 * 下拉刷新和上拉加载数据
	 */
	private void pullListView() {
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

					public void onRefresh() {

						// Both actions wait 2000 ms before requesting; onLoad stops the header and
						// footer animations right after sending, while the rows change later when
						// the reply reaches updateListView.
						mHandler.postDelayed(new Runnable() {
							@Override public void run() {
								flags=1;
								pageNo=1;
								getRepairList(pageSize, pageNo);
								onLoad();
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}
						}, 2000);
					}

					public void onLoadMore() {
						mHandler.postDelayed(new Runnable() {
							@Override public void run() {
								flags=0;
								// Moves to the next page in append mode; if that request fails,
								// the handler's 500 branch moves pageNo back.
								pageNo=pageNo+1;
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
	 * A non-empty page turns load more on and an empty or null page turns it off; in mode 1 the
	 * list is cleared first, in mode 0 rows are appended. Example: a refresh returning 10 rows
	 * leaves exactly those 10 with load more on; a following load more returning 0 rows keeps the
	 * 10 and turns load more off.
	 */
	private void updateListView(List<Map<String, Object>> list2){
		if (list2 == null) {
			lvList.setPullLoadEnable(false);
			/*list2为空时，刷新则清空列表*/
			if(flags == 1){
				list.clear();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
		if (list2 != null && list != null) {
			if(list2.size() == 0){
				if(flags == 1){
					list.clear();
					lvList.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}else{
					lvList.setPullLoadEnable(false);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}

			}else {
				if(flags == 1){
					list.clear();
					lvList.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}else{
					lvList.setPullLoadEnable(true);
					list.addAll(list2);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
		}else {
			// Reached when list2 or list is null; only load more is switched off here.
			lvList.setPullLoadEnable(false);
			if(flags == 1){
			}
		}
	}

	/**
	 * 开始获取被请求界面的数据
	 */
	private void getDataFromServer() {
		// 加载进入等待提示框
		if (dialog != null) {
			// Closes the dialog left by an earlier resume before creating the next one, so the
			// field holds only the current loading dialog.
			DialogHelper.closeDialog(dialog);
		}
		dialog = DialogHelper.getInstance().createLoadingDialog(LookForRepairListActivity.this, "正在加载，请稍后...");
		dialog.show();

	}

	/**
	 * Dispatches replies on msg.what: 0 is a page of repairs, 500 carries an error text, 1011 goes
	 * to the inherited isLogin check, and 4 is the message notice reply.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					//成功获取数据的操作
					list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
					updateListView(list2);
					break;
				case 500:
					// Only a failed load more is rolled back. Example: page 3 fails, pageNo
					// becomes 2, and the next load more asks for page 3 again; a failed refresh
					// leaves pageNo at 1.
					if (flags == 0 && pageNo > 1) {
						pageNo = pageNo - 1;
					}
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(msg.obj.toString());
					break;
				case 1011:
					isLogin(dialog);
					break;
				case 4:
					// Expects the reply to be a JSON object holding errInfo; if the key is
					// missing, toString throws.
					String errInfo=JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString();
					if (errInfo.equals("OK")) {
						Log.e("errInfo", "success");
					}else{
						Log.e("errInfo", "fail");
					}
					break;
			}
		}

		;

	};
	/*获得维修列表一页pageSize项数据*/
	private void getRepairList(int pageSize,int pageNo){
		// Sends pageIndex and pageSize in an inner map, posted with wat 0 so that the reply
		// arrives as what 0.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageNo);
		map.put("pageSize",pageSize);
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("map", map);
		// 请求路径和接口专用常量wat
		mapSubmit.put("url", "/taltarex_repair_api/app/repair/service/invoice/repairList/");
		mapSubmit.put("wat", 0);
		new JSONRequest(JSONRequest.POST,mapSubmit,handler, HttpUtil.ACTION_JSON);
	}

	/*
	 * 停止刷新和加载，并更新刷新时间
	 */
	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		// Shows the current device time, formatted for the default locale, as the last refresh
		// time.
		lvList.setRefreshTime(new Date().toLocaleString());
	}
	private void getRepairRead(){

		Map<String, Object> map=new HashMap<String, Object>();
		JSONRequest.getInstance().sendRequest(JSONRequest.GET,"/taltarex_api/app/taltarex/service/v2.0.0/sysMessage/app/repair", map,handler,4,HttpUtil.ACTION_URI);
	}
	@Override
	public void onBackClick(View v) {
		super.onBackClick(v);
		// Clears the application-wide update flag before closing this screen.
		CurryApplication.getInstance().setUpdate(false);
		finish();
	}
}
