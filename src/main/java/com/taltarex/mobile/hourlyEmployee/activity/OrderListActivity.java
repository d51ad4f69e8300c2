/*
 * Shows the hourly-employee order list with pull-to-refresh and pull-up paging. On each resume it
 * shows a loading dialog and rebuilds the list and adapter. getList then requests page 1. Replies
 * arrive asynchronously in handler. updateListView either replaces the shared list or appends to
 * it, depending on flags. The pull listeners set flags and pageNo before each request, so that
 * handler and updateListView read the same paging state.
 */
package com.taltarex.mobile.hourlyEmployee.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.hourlyEmployee.adapter.OrderListAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListActivity extends TaltaRexBaseActivity {

    private TextView tvTitle;
    private TextView tvTitleRight;
    private PullToRefreshListView lvList;
    private Dialog dialog;
    /**
     * Set by the pull listeners before each request. updateListView replaces the list on 1 and
     * appends on 0. The error branch of handler steps pageNo back only on 0.
     */
    private int flags = 1;// 刷新标记(0,加载更多。1，下拉刷新)
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;// 每页条数
    private int pageNo = Constant.PAGE_NO_DEFAULT;// 当前页
    /**
     * list backs the adapter and accumulates rows across pages; list2 holds only the page parsed
     * from the latest reply.
     */
    private List<Map<String, Object>> list;
    private List<Map<String, Object>> list2;
    private OrderListAdapter<Map<String, Object>> adapter;

    private Handler mHandler;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getList sends with what code 0, so successful replies land in case 0; for 500,
            // msg.obj is shown as a toast.
            switch (msg.what) {
                case 500:
                    // A failed load-more must not skip a page, so the counter is stepped back:
                    // pageNo 3 failing returns to 2, and the next pull-up asks for 3 again. Page 1
                    // is never decremented.
                    if (flags == 0 && pageNo > 1) {
                        pageNo--;
                    }
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 0:
                    // The reply text goes to JsonReponseHandler together with the adapter and
                    // dialog; updateListView treats a null result as a load error.
                    list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj),
                            adapter, dialog);
                    updateListView(list2);
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_employee_order_list);
    }

    @Override
    protected void onResume() {
        // Views are looked up and the data reloaded on every resume, so coming back to this screen
        // restarts from page 1 with a fresh adapter.
        super.onResume();
        initeView();
        findView();
    }

    private void initeView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        lvList = (PullToRefreshListView) findViewById(R.id.lvRepair);
    }

    private void findView() {
        tvTitle.setText(R.string.my_hourly_employee);
        tvTitleRight.setVisibility(View.INVISIBLE);
        mHandler = new Handler();
        // getList only sends the request; the rows are applied later when handler receives the
        // reply.
        getDataFromServer();
        pageNo = 1;
        getList(pageSize, pageNo);
        // Creates the list and adapter that updateListView fills once the reply is handled.
        setAdapter();
        // Pull-up stays off until a non-empty page arrives.
        lvList.setPullLoadEnable(false);
        lvList.setAdapter(adapter);
        pullListView();
    }

    private void setAdapter() {
        list = new ArrayList<Map<String, Object>>();
        list2 = new ArrayList<Map<String, Object>>();
        adapter = new OrderListAdapter<Map<String, Object>>(OrderListActivity.this, list);
        lvList.setPullLoadEnable(false);
        lvList.setAdapter(adapter);
    }

    private void pullListView() {
        // 设置下拉监听器
        lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() { // 下拉刷新数据时调用
                // The work is posted with a 2000 ms delay. The adapter is refreshed with the
                // current list right after sending, and the new rows are applied when the reply
                // reaches handler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flags = 1;// 重新加载标记
                        OrderListActivity.this.pageNo = 1;
                        getList(pageSize, pageNo);
                        onLoad();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() { // 上拉加载更多数据时调用
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flags = 0;
                        // pageNo advances before sending; a failed reply makes handler step it
                        // back.
                        OrderListActivity.this.pageNo++;
                        getList(pageSize, pageNo);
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
     * Merges a page into list according to flags. Refresh (1) clears the list first, and load-more
     * (0) appends. Pull-up is enabled only after a non-empty page. Example: a refresh returns 10
     * rows and list becomes 10. A load-more then returns 0 rows, so list stays at 10 and pull-up
     * is disabled.
     */
    private void updateListView(List<Map<String, Object>> list2) {
        // 加载出错
        if (list2 == null) {
            // On a null page a refresh empties what is shown, while a load-more keeps the rows
            // already loaded.
            lvList.setPullLoadEnable(false);
            if (flags == 1) {
                list.clear();
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
        // 取出数据不为空
        if (list2 != null && list != null) {
            // 如果没有更多数据
            if (list2.size() == 0) {
                if (flags == 1) {
                    list.clear();
                    lvList.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    lvList.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
                // 判断是否有数据-有数据
            } else {
                if (flags == 1) {
                    list.clear();
                    lvList.setPullLoadEnable(true);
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
            // Reached when list2 or list is null; only pull-up is switched off.
            lvList.setPullLoadEnable(false);
            if (flags == 1) {
            }
        }
    }

    /**
     * 显示加载框
     */
    private void getDataFromServer() {
        // A dialog from an earlier call is handed to DialogHelper.closeDialog before the field is
        // replaced.
        if (dialog != null) {
            DialogHelper.closeDialog(dialog);
        }
        dialog = DialogHelper.getInstance().createLoadingDialog(OrderListActivity.this, "正在加载，请稍后...");
        dialog.show();
    }

    /**
     * 获取订单list
     * 
     * @param pageSize
     * @param pageNo
     */
    private void getList(int pageSize, int pageNo) {
        // url
        String urlString = "/taltarex_api/app/taltarex/service/v2.0.0/hwOrderInfo/orders";
        // 拼接参数
        Map<String, Object> map = new HashMap<String, Object>();
        // pageNo is sent as pageIndex, and a refresh always sends 1.
        map.put("pageIndex", pageNo);
        map.put("pageSize", pageSize);
        // 发送
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, urlString, map, handler, 0, HttpUtil.ACTION_URI);
    }

    // 停止刷新后的动作
    private void onLoad() {
        // Both stop calls are made whichever way the user pulled, so one method ends either
        // animation.
        lvList.stopRefresh();
        lvList.stopLoadMore();
        lvList.setRefreshTime(new Date().toLocaleString());
    }
}
