/*
 * Shows a paged wallet transaction log for the walletID passed in the intent, with pull-down
 * refresh, pull-up load-more and a popup filter. Every fetch goes through getListFromServer, whose
 * reply reaches handler as message 0 and is merged into mapList by updateListView. flags records
 * whether the current fetch replaces the list (1, for refresh or a new filter) or appends to it
 * (0, for load-more), and pageNo is the page requested. The popup's chosen index, select, is sent
 * as the type parameter, so changing the filter restarts from page 1.
 */
package com.taltarex.mobile.individual.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.individual.adapter.BalanceDetailAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceDetailActivity extends TaltaRexBaseActivity{

	private TextView tvTitle;
	private LinearLayout llRight;
	private RelativeLayout rl_title;

	private PullToRefreshListView lvBalanceDetail;
	private BalanceDetailAdapter<Map<String, Object>> balanceAdapter;
	private Handler mHandler;
	private List<Map<String, Object>> mapList;
	private List<Map<String, Object>> newList;
	private String walletID;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	/**
	 * 1 means the next result replaces mapList and 0 means it is appended; updateListView and the
	 * error branch in handler both read it.
	 */
	private int flags = 1;// 判断下拉或上拉
	/**
	 * One icon per filter row, indexed by position in GroupAdapter. The screen_list array must
	 * have no more than five entries, or getView throws ArrayIndexOutOfBoundsException.
	 */
	private int[] myDrawable = new int[] { R.drawable.ic_balance_1,
			R.drawable.ic_balance_2, R.drawable.ic_balance_3,
			R.drawable.ic_balance_4, R.drawable.ic_balance_5 };
	private ListView lv_group;
	private PopupWindow popupWindow;
	private View view;
	/**
	 * Index of the chosen filter row; it is sent as type with every request and ticks that row in
	 * the popup.
	 */
	private int select = 0;
	private String [] screen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_detail);
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry extras with walletID; if getExtras returns null, this
		// line throws.
		walletID = extras.getString("walletID");
		
		// initView must run first because it creates mapList and finds the list view that
		// setAdapter binds to.
		initView();
		setAdapter();
		pullListView();
		getListFromServer(pageSize, pageNo);
	}

	private void pullListView() {
		// The dialog stays up until handler receives a reply and closes it.
		showDialog(this);// 显示滚动条
		lvBalanceDetail.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	// After a two-second delay, refresh resets to page 1 in replace mode.
                    	flags = 1;
                    	pageNo = 1;
						updateListViewData();                    	
                     }
                }, 2000);
            }
            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {     
                    	flags = 0;
                    	// Load-more requests the next page in append mode; if that request fails
                    	// with 500, handler steps pageNo back.
                    	pageNo++;
						updateListViewData();
                    }
                }, 2000);
            }
        });
	}
	private void updateListViewData() {
			// The fetched page is applied in handler when its reply arrives. The setList below
			// therefore redraws what mapList already holds, and the pull indicators stop before
			// the reply comes.
			getListFromServer(pageSize, pageNo);
			onLoad();
			if(mapList != null){
				balanceAdapter.setList(mapList);
				balanceAdapter.notifyDataSetChanged();
			}
	}

	/**
     * 完成xlistView加载数据，刷新
     */
    private void onLoad() {
    	lvBalanceDetail.stopRefresh();
    	lvBalanceDetail.stopLoadMore();
    	lvBalanceDetail.setRefreshTime(new Date().toLocaleString());
    }

    Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply, success or error, dismisses the loading dialog.
			closeDialog();
			switch (msg.what) {
			case 0:
				newList = JsonReponseHandler
						.getListFromJson(String.valueOf(msg.obj),
								balanceAdapter, null);
				updateListView(newList);
				break;
			case 500:
				// Undoing the increment on a failed load-more keeps the next attempt on the same
				// page. At pageNo 3 a failure sets it back to 2, so the next pull asks for 3
				// again.
				if (flags == 0 && pageNo > 1) {
					pageNo--;
				}
				break;
			default:
				break;
			}
		}
	};

	private void getListFromServer(int pageSize, int pageNo) {
		String url = "/taltarex_api/app/taltarex/service/v2.0.0/myWallet/app/log";
		Map<String, Object> map = new HashMap<String, Object>();
		// type carries the popup index and pageIndex the page number; replies come back to handler
		// with what 0.
		map.put("type", select);
		map.put("walletID", walletID);
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, map, handler, 0, HttpUtil.ACTION_URI);
	}
	
	private void setAdapter() {
		balanceAdapter = new BalanceDetailAdapter<Map<String, Object>>(this,
				R.layout.item_lv_balance_detail, mapList);
		// Each record key is shown in the row view with the paired ID.
		balanceAdapter.addField("remark", R.id.tvBalanceTitle);
		balanceAdapter.addField("money", R.id.tvBalancePrice);
		balanceAdapter.addField("tscreate", R.id.tvBalanceTime);
		
		lvBalanceDetail.setAdapter(balanceAdapter);
		balanceAdapter.notifyDataSetChanged();
	}

	private void initView() {
		mHandler = new Handler();
		mapList = new ArrayList<Map<String, Object>>();
		tvTitle = (TextView) findViewById(R.id.tv_title);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);

		lvBalanceDetail = (PullToRefreshListView) findViewById(R.id.lvBalanceDetail);
		
		tvTitle.setText(getResources().getString(R.string.balance_detail));
		llRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
	}

	/**
	 * 初始化popupWindow
	 */
	private void showPopupWindow() {
		// The popup and its filter list are built once; the display settings and click listener
		// below are reapplied on every show.
		if (popupWindow == null) {
			final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.popwin_screen, null);
			lv_group = (ListView) view.findViewById(R.id.lvGroup);
			screen = getResources().getStringArray(R.array.screen_list);
			GroupAdapter groupAdapter = new GroupAdapter();
			lv_group.setAdapter(groupAdapter);
			popupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// 设置popWindow的显示和消失动画
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwin_bg));
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		popupWindow.showAsDropDown(rl_title, 0, 0);
        // 监听
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
            	select = position;
            	if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            	// Clearing first drops rows from the previous filter, so page 1 of the new filter
            	// does not append to them.
            	mapList.clear();
            	tvTitle.setText(screen[position]);
            	flags = 1;
            	pageNo = 1;
            	updateListViewData();
            }
        });

	}
	
	/**
	 * 填充数据和刷新listView
	 * 
	 * @param page
	 */
	private void updateListView(List<Map<String, Object>> page) {
		// A null page turns off load-more and, in replace mode, empties the list.
		if (page == null) {
			lvBalanceDetail.setPullLoadEnable(false);
			if(flags == 1){
				mapList.clear();
				balanceAdapter.setList(mapList);
				balanceAdapter.notifyDataSetChanged();
			}
		}
		if (mapList != null && page != null) {
			int size = page.size();
			// An empty page leaves the current rows in place and turns off load-more, since there
			// is nothing to append.
			if (size == 0) {/* 解析为空 无数据 */
				balanceAdapter.setList(mapList);
				balanceAdapter.notifyDataSetChanged();
				lvBalanceDetail.setPullLoadEnable(false);
			} else {
				// Replace mode clears before adding. A refresh returning 10 rows leaves 10, and a
				// load-more returning 10 more makes 20.
				if (flags == 1) {
					mapList.clear();
				}
				lvBalanceDetail.setPullLoadEnable(true);
				mapList.addAll(page);
				balanceAdapter.setList(mapList);
				balanceAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 
	 * listview Adapter，群组
	 */
	private class GroupAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return screen.length;
		}

		@Override
		public Object getItem(int position) {
			return screen[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(BalanceDetailActivity.this)
						.inflate(R.layout.item_balance_screen, null);
				holder = new ViewHolder();
				holder.ivSelected = (ImageView) convertView
						.findViewById(R.id.ivSelected);
				holder.ivScreen = (ImageView) convertView.findViewById(R.id.ivScreen);
				holder.tvScreen = (TextView) convertView.findViewById(R.id.tvScreen);
				holder.line = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.ivScreen.setImageResource(myDrawable[position]);
			holder.tvScreen.setText(screen[position]);
			// Only the row matching select shows the check mark. The divider is hidden on the last
			// row, for example index 4 of five filters.
			if (position == select) {
				holder.ivSelected.setVisibility(View.VISIBLE);
			} else {
				holder.ivSelected.setVisibility(View.INVISIBLE);
			}
			if(position == screen.length -1){
				holder.line.setVisibility(View.INVISIBLE);
			}else{
				holder.line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView ivScreen, ivSelected;
			TextView tvScreen;
			View line;
		}
	}
}
