/*
 * Lists the user's points history in a pull-to-refresh list that uses the base class's paging.
 * requestWhenPullRefresh, which the base class calls, sends the current page number and page size.
 * The reply comes back on the handler, which passes the parsed rows, the total count, the list and
 * the adapter to handleAfterRequest. Error and login codes close the progress view and then show a
 * toast or a login prompt.
 */
package com.taltarex.mobile.point.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.point.adapter.MyPointDetailAdapter;
import com.taltarex.mobile.point.biz.MyPointBiz;
import com.taltarex.mobile.surrounding.biz.SurroundHttpBiz;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:      我的橙汁详情;
 */
public class MyPointDetailActivity extends PullRefreshBaseActivity {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_title_right)
	TextView tvTitleRight;
	@Bind(R.id.emptyLayout)
	EmptyLayout emptyLayout;
	@Bind(R.id.lvVoucher)
	PullToRefreshListView pullListView;

    private List<Map<String, Object>> data;
    private MyPointDetailAdapter<Map<String, Object>> adapter;
    
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_my_score_detail);
        ButterKnife.bind(this);
        initView();
        setListener();
        // setAdapter must run before the base listener setup on the next line, which receives the
        // adapter and would otherwise get null.
        setAdapter();
        setXListViewAndEmptyLayoutListener(pullListView,emptyLayout,adapter);
    }
    private void setAdapter() {
        data = new ArrayList<Map<String,Object>>();
        adapter = new MyPointDetailAdapter<Map<String, Object>>(this,data);
    }

    private void setListener() {

    }

    private void initView() {
        tvTitle.setText(R.string.my_score_detail);
        tvTitleRight.setVisibility(View.INVISIBLE);
    }

	@Override
	protected EmptyLayout getEmptyLayout() {
		return emptyLayout;
	}

	@Override
	protected List getData() {
		return data;
	}

	@Override
	protected int getDataCount() {
		return data.size();
	}

	/**
	 * pageNo and pageSize are base-class fields sent as strings. For page 2 with 10 rows per page,
	 * the params are pageIndex "2" and pageSize "10".
	 */
	@Override
	protected void requestWhenPullRefresh() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", pageNo+"");
		params.put("pageSize", pageSize+"");
		MyPointBiz.getMyPointsDetail(params, handler);
	}

	/**
	 * Built while the activity is constructed, so replies are handled on the main thread, where
	 * views can be changed.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MyPointBiz.POINTS_DETAIL:
					// The row list and the total are both parsed from the same raw response held
					// in msg.obj.
					ArrayList<Map<String, Object>> temp = (ArrayList<Map<String, Object>>) JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter,null);
					int total = SurroundHttpBiz.getGoodListTotal(msg.obj);
					handleAfterRequest(isConnected(), total, temp, pullListView, adapter);
					break;
				// Code 500 shows the text in msg.obj as a toast, and code 1011 calls isLogin with
				// the base dialog. Any other code is ignored.
				case 500:
					dismissProgress();
					ToastHelper.getInstance()._toast(msg.obj.toString());
					break;
				case 1011:
					dismissProgress();
					isLogin(dialog);
					break;
			}
		}
	};
    
}
