/*
 * Shows a paged list of frozen wallet entries with pull-to-refresh and load-more.
 * getDataFromServer requests one page, and the reply arrives in handler, which parses it into
 * newList and passes it to updateListView. That method replaces explainList when flags is 1 (a
 * refresh) or appends to it when flags is 0 (a further page). It turns load-more off when a page
 * comes back empty or null. The listeners set flags and pageNo after a two-second delay and
 * request again. A 500 reply after a load-more past page 1 steps pageNo back.
 */
package com.taltarex.mobile.individual.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.briledex.test.TestAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreezeExplainActivity extends TaltaRexBaseActivity {

    private PullToRefreshListView lvExplain;
    private TextView tvTitle;
    private List<Map<String, Object>> explainList;
    private List<Map<String, Object>> newList;
    private TestAdapter<Map<String, Object>> adapter;
    private Dialog dialog;
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
    private int pageNo = Constant.PAGE_NO_DEFAULT;
    /**
     * 1 means the next reply replaces the list and 0 means it is appended. It starts at 1 for the
     * first load.
     */
    private int flags = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_explain);
        initView();
        setAdapter();
        pullListView();
        getDataFromServer(pageSize, pageNo);
    }

    private void pullListView() {
        //为列表设置刷新事件
        lvExplain.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh restarts from page 1 and marks the reply to replace the
                        // existing rows.
                        flags = 1;
                        pageNo = 1;
                        updateListViewData();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flags = 0;
                        // Load-more asks for the next page and marks the reply to be appended. For
                        // example, pageNo goes from 2 to 3, and handler steps it back to 2 if the
                        // reply is 500.
                        pageNo++;
                        updateListViewData();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 下拉完成后，更新ListView中的数据
     */
    private void updateListViewData() {
        // The request is asynchronous, so the lines below re-set the rows already held. The new
        // page arrives later through handler and updateListView.
        getDataFromServer(pageSize, pageNo);//重新请求网络的数据
        //通知listview刷新数据完毕；
        onLoad();
        //更新adapter中的集合的数据
        if(explainList!=null) {
            adapter.setList(explainList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新事件完成后的一些收尾工作
     */
    private void onLoad() {
        // Both indicators are stopped whichever gesture started this, before the reply has
        // arrived.
        lvExplain.stopRefresh();//下拉刷新完毕
        lvExplain.stopLoadMore();//上拉加载更多数据完毕
        lvExplain.setRefreshTime(new Date().toLocaleString());//设置刷新时间
    }

    /**
     * 为ListView设置Adapter
     */
    private void setAdapter() {
        //初始化Adapter
        adapter = new TestAdapter<Map<String, Object>>(this, R.layout.item_lv_freeze_explain, explainList);
        // Each addField links a key in a row map to the text view that shows its value.
        adapter.addField("frozenMoney", R.id.tvMoney);
        adapter.addField("orderID", R.id.tvOrderNum);
        adapter.addField("item", R.id.tvSection);
        lvExplain.setAdapter(adapter);
    }

    /**
     * 从服务器请求数据
     *
     * @param pageSize
     * @param pageNo
     */
    private void getDataFromServer(int pageSize, int pageNo) {
        // Any dialog still showing from an earlier request is dismissed first, so repeated
        // requests leave only the newest one on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogHelper.getInstance().createLoadingDialog(this, "加载数据中...");
        dialog.show();
        String url = "/taltarex_api/app/taltarex/service/v2.0.0/myWallet/app/frozen";
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageNo);//页码
        params.put("pageSize", pageSize);//数据条数
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, params, handler, 0, HttpUtil.ACTION_URI);
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        explainList = new ArrayList<>();
        lvExplain = (PullToRefreshListView) findViewById(R.id.lv_explain);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.freeze_explain));
    }

    /**
     * 更新ListView中的内容
     *
     * @param newList
     */
    private void updateListView(List<Map<String, Object>> newList) {
        // A null page stops load-more. On a refresh it also empties the list so stale rows
        // disappear.
        if (newList == null) {
            lvExplain.setPullLoadEnable(false);
            if (flags == 1) {
                explainList.clear();
                adapter.setList(explainList);
                adapter.notifyDataSetChanged();
            }
        }
        if (explainList != null && newList != null) {
            // An empty page keeps the current rows and stops load-more. For example, page 3
            // returning nothing leaves pages 1 and 2 on screen.
            if (newList.size() == 0) {
                adapter.setList(explainList);
                adapter.notifyDataSetChanged();
                lvExplain.setPullLoadEnable(false);
            } else {
                // Only a refresh clears the list first. Load-more appends, so a second page of 10
                // rows grows the list from 10 to 20.
                if (flags == 1) {
                    explainList.clear();
                }
                lvExplain.setPullLoadEnable(true);
                explainList.addAll(newList);
                adapter.setList(explainList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The adapter and the loading dialog are passed to the parser with the reply
                    // text, and the parsed page goes straight to updateListView.
                    newList = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
                    updateListView(newList);
                    break;
                case 500:
                    // Only a failed load-more past the first page steps pageNo back, so the next
                    // pull asks for the same page again.
                    if (flags == 0 && pageNo > 1) {
                        pageNo--;
                    }
                    break;
            }
        }
    };

}
