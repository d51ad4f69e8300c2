/*
 * Lists notices for the commID taken from GetUserInfo's comInfo, in a pull-to-refresh list. A
 * header shows the user's score and opens MyScoreActivity when tapped. onCreate builds the adapter
 * and listeners and then requests the first page. A refresh clears the rows and asks for page 1
 * after 2 seconds; a load-more asks for the next page. Results arrive as messages on handler,
 * which parses them and always appends them through updateListView, so a refresh depends on list
 * being cleared first.
 */
package com.taltarex.mobile.notice.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.individual.activity.MyScoreActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.notice.adapter.PropertyNoticeListViewAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告信息
 */
public class NoticeListActivity extends TaltaRexBaseActivity {

	private Handler mHandler;
	private Dialog dialog;
	/** 分页*/
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	/**
	 * Page last requested; the first request uses Constant.PAGE_NO_DEFAULT.
	 */
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	private PullToRefreshListView lvNotice;
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> list2;
	private TextView tvTitle;
	private TextView tvScorel;
	private LinearLayout llScore;
	PropertyNoticeListViewAdapter<Map<String, Object>> adapter;
	private GetUserInfo getUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_notice_list);
		getUserInfo = GetUserInfo.getInstance();
		initeView();
		findView();
		getAnnouncementList(pageSize, pageNo);
		// mHandler is used only inside the pull callbacks, so creating it after the first request
		// is enough.
		mHandler = new Handler();
	}

	/**
	 * 初始化view
	 */
	private void initeView() {
		llScore = (LinearLayout)this.findViewById(R.id.ll_score);
		lvNotice = (PullToRefreshListView)findViewById(R.id.lv_notice);
		tvTitle  = (TextView)this.findViewById(R.id.tv_title);
		tvScorel  = (TextView)this.findViewById(R.id.tv_title_score);
	}

	/**
	 * 查找资源
	 */
	private void findView() {
		setAdapter();
		pullListView();
		tvTitle.setText(getResources().getString(R.string.adver_list));
		llScore.setOnClickListener(CommonOnClickListener);
		// The score is shown as given, or "0" when StringUtil reports it blank.
		if(!StringUtil.isContainBlank(GetUserInfo.getInstance().getScore())){
			tvScorel.setText(GetUserInfo.getInstance().getScore());
		}else {
			tvScorel.setText("0");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 为ListView设置adapter*/
	private void setAdapter() {
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();

		adapter = new PropertyNoticeListViewAdapter<Map<String, Object>>(NoticeListActivity.this,list);
		lvNotice.setPullLoadEnable(false);
		lvNotice.setAdapter(adapter);
	}


	/**
	 * 为listview添加滑动事件
	 */
	private void pullListView() {
		lvNotice.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Clearing before the request makes the page-1 response the only rows,
						// since updateListView never replaces.
						list.clear();
						pageNo = 1;
						getAnnouncementList(pageSize, pageNo);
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
						// The 500 branch undoes this step if the request fails.
						pageNo = pageNo + 1;
						getAnnouncementList(pageSize, pageNo);
						onLoad();
						if(list != null){
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}
				}, 2000);
			}

		});
	}

	/**
	 * 关闭下拉刷新
	 */
	private void onLoad() {
		lvNotice.stopRefresh();
		lvNotice.stopLoadMore();
		lvNotice.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * 获取公告列表
	 */
	private void getAnnouncementList(int pageSize, int pageNo) {
		Map<String, Object> map = new HashMap<String, Object>();
		String commID = getUserInfo.getComInfo().get("commID").toString();
		// The key "{commID}" matches the placeholder in the url path.
		map.put("{commID}", commID);
		// 分页
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);

		Map<String, Object> root = new HashMap<String, Object>();
		root.put("map", map);
		root.put("url", "https://api.vendor.example:8080/taltarex_api/app/taltarex/service/pmPlarcard/{commID}/validTime?");
		// wat is 1, the same value the parsing case of handler switches on.
		root.put("wat", 1);

		new JSONRequest(JSONRequest.GET, root ,handler, HttpUtil.ACTION_URI);

	}

	/**
	 * 通过请求数据更新ListView
	 *
	 * @param list2
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		// A null parse result turns load-more off and leaves the shown rows as they are.
		if (list2 == null) {
			lvNotice.setPullLoadEnable(false);
		}
		if (list2 == null || list == null) {
		} else {
			// An empty page means nothing more to load; a non-empty one is appended and re-enables
			// load-more. For example, 10 rows plus a page of 10 gives 20.
			if (list2.size() == 0) {
				lvNotice.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				lvNotice.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1011:
				isLogin(dialog);
				break;
			case 1:
				list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
				// 更新listview
				updateListView(list2);
				break;
			case 500:
				// Any failure after page 1 steps pageNo back, so a failed request for page 4
				// leaves it at 3.
				if (pageNo > 1) {
					pageNo = pageNo - 1;
				}
				break;
			default: break;
			}
		}
	};
	View.OnClickListener CommonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_score:
				// Tapping the score header opens MyScoreActivity through IntentHelper.
				IntentHelper.getIntent(NoticeListActivity.this, MyScoreActivity.class);
				break;
			default:
				break;
			}
		}
	};


}
