/*
 * Lists announcements or messages page by page, chosen by the intent's type extra, in a
 * pull-to-refresh list managed by the PullRefreshBaseActivity3 base. requestList asks
 * MessageHttpBiz for the current pageNo and pageSize and passes the parsed page, total count and
 * connectivity to handleAfterRequest, which works with the shared list and adapter. The base calls
 * back through requestWhenPullRefresh, getEmptyLayout, getData and getDataCount. onResume and
 * onPause mark entry to and exit from the "message" module in BLog.
 */
package com.taltarex.mobile.annoucement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.OrangeHttpBiz;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.annoucement.adapter.AnnoucementListAdapter;
import com.taltarex.mobile.annoucement.biz.MessageHttpBiz;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity3;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.util.BLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AnnoucementListActivity extends PullRefreshBaseActivity3 {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.pullListView)
    PullToRefreshListView pullListView;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * Any type other than "2", a missing extra included, gets the message centre title; type is
     * also passed on to the adapter and to each request.
     */
    public static final String TYPE_ANNOUNCEMENT = "2";
    public static final String TYPE_MESSAGE = "1";
    private AnnoucementListAdapter adapter;
    /**
     * Shared with the adapter and returned by getData; requestList's callback declares its own
     * list, so this field is the one the base and adapter see.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annoucement_list);
        ButterKnife.bind(this);
        getIntentInfo();
        initView();
        initAdapter();
        // Runs after initAdapter, since it receives the adapter, and before the first request.
        setXListViewAndEmptyLayoutListener(pullListView, emptyLayout, adapter);
        requestList();

    }

    @Override
    protected boolean isDelayRequest() {
        return true;
    }

    private void getIntentInfo() {
        type = getIntent().getStringExtra("type");
    }

    private void initView() {
        if (TYPE_ANNOUNCEMENT.equals(type)) {
            tvTitle.setText("公告列表");
        } else {
            tvTitle.setText("消息中心");
        }
        ivTitleRight.setVisibility(View.GONE);
    }

    private void initAdapter() {
        adapter = new AnnoucementListAdapter(this, list, type);
    }

    private void requestList() {
        MessageHttpBiz.getList(type, pageNo, pageSize, new VolleyHttpUtil.ResponseCallBack() {

            @Override
            public void handleResponse(JSONObject response, int errCode) {
                dismissProgress();
                // Shadows the field list: this parsed page is handed to handleAfterRequest rather
                // than assigned to the field.
                List<Map<String, Object>> list = MessageHttpBiz.handleList(response);
                handleAfterRequest(isConnected(), OrangeHttpBiz.getTotalNum(response), list, pullListView, adapter);
            }
        });
    }

    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    protected List getData() {
        return list;
    }

    @Override
    protected int getDataCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    protected void requestWhenPullRefresh() {
        requestList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same module name as outAppmod in onPause.
        BLog.getInstance().intAppmod("message");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BLog.getInstance().outAppmod("message");
    }
}
