/*
 * Lets the user search their goods orders by keyword and shows the results in a pull-to-refresh
 * list with paging. Tapping the right title image reads the search text and requests page one; the
 * list's refresh and load-more gestures schedule a delayed reload of page one or the next page.
 * Requests go through OrderHttp, and their replies come back as messages to the handler field. The
 * handler parses the list and passes it to updateListView, where flags and pageNo decide whether
 * rows are replaced or appended. The adapter's row buttons call back into this activity to pay,
 * confirm receipt or return goods, and a successful confirm reloads the first page.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.goodsOrder.adapter.GoodsOrderAdapter;
import com.taltarex.mobile.goodsOrder.biz.OrderBiz;
import com.taltarex.mobile.goodsOrder.biz.OrderHttp;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SearchOrderActivity extends TaltaRexBaseActivity implements View.OnClickListener {


    /**
     * Loading dialog created by getDataFromServer and closed by the handler; each request replaces
     * this reference with a new dialog.
     */
    private Dialog dialog;
    /**
     * Used only to post the delayed refresh and load-more runs; onDestroy clears its queue.
     */
    Handler mHandler;// 定义新的handler
    private GoodsOrderAdapter<Map<String, Object>> adapter;
    private List<Map<String, Object>> list;  //list布局在集合,用来显示 数据
    private List<Map<String, Object>> list2; //集合,用来存数据
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;//每一页显示的数据个数
    private int pageNo = Constant.PAGE_NO_DEFAULT; //页码
    private int flags = 1;// flags用来标志是下拉刷新1还是加载更多0

    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.lv_my_order)
    PullToRefreshListView lvMyOrder;
    @Bind(R.id.tvNoBill)
    TextView tvNoBill;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.tvCancel)
    TextView tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_search);

        ButterKnife.bind(this);

        // initView uses the fields bound by ButterKnife on the line above, so it must run after
        // the bind.
        initView();

    }

    @Override
    protected void onDestroy() {
        // Drops any refresh or load-more runnables still waiting out their delay, so they cannot
        // run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {

        mHandler = new Handler();

        lvMyOrder.setPullLoadEnable(false);
        lvMyOrder.setAdapter(adapter);
        // setAdapter builds the adapter and attaches it, and disables load-more, so paging stays
        // off until updateListView receives a non-empty page.
        setAdapter();
        pullListView();
        // ivTitleRight starts a search through this activity's onClick, while the cancel text
        // closes the screen.
        ivTitleRight.setOnClickListener(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });


    }

    /**
     * 加载数据并初始化适配器
     */
    private void setAdapter() {
        // 加载数据并初始化适配器
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        adapter = new GoodsOrderAdapter<>(this, list);

        lvMyOrder.setPullLoadEnable(false);
        lvMyOrder.setAdapter(adapter);
        // The adapter calls these three methods from its row buttons, choosing one by order
        // status.
        adapter.setJump(new GoodsOrderAdapter.jumpInterface() {

            @Override
            public void pay(Map<String, Object> map) {
                OrderBiz.payOrder(map, SearchOrderActivity.this, null);
            }

            @Override
            public void confirm(final String orderId) {

                // This local dialog shadows the dialog field, so dismissing it closes only the
                // confirmation prompt, not the loading dialog.
                final ConfirmDialog dialog = new ConfirmDialog(SearchOrderActivity.this, "", "确认收货后将不再支持退款申请，\n是否确认收货？",
                        "取消", "确认");
                dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

                    @Override
                    public void doLeft() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        dialog.dismiss();
                        // Shows the loading dialog before posting the confirmation; the reply
                        // arrives in handler as OrderBiz.CONFIRM_GOOD.
                        getDataFromServer();
                        OrderHttp.postConfirmRequest(orderId, handler);
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }

            @Override
            public void backGood(String applicationID) {
                OrderBiz.backGoods(applicationID, SearchOrderActivity.this);

            }
        });
    }

    /**
     * 显示加载对话框
     **/
    private void getDataFromServer() {
        // Each call creates and shows a new loading dialog and stores it in the field, so the
        // handler always closes the most recent one.
        dialog = DialogHelper.getInstance().createLoadingDialog(this,
                "正在加载，请稍后...");
        dialog.show();

    }

    /**
     * 获取商品订单列表
     **/
    private void getMyGoodsOrderList(String search) {
        getDataFromServer();
        // The reply is posted to handler. pageSize and the pageNo current at call time select
        // which slice is fetched.
        OrderHttp.getMyGoodsOrderList(search, 0, pageSize, pageNo, handler);
    }


    private void pullListView() {
        lvMyOrder.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // The reload runs after a 2000 ms delay. flags 1 and pageNo 1 make updateListView
                // replace the rows with the first page.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flags = 1;
                        pageNo = 1;
                        getMyGoodsOrderList(search);
                        // onLoad stops the pull animation right after the request is sent. The
                        // rows are filled later, when the reply reaches handler, so setList here
                        // only redraws the current list.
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
                        flags = 0;
                        // pageNo advances before the request, for example from 1 to 2, so the next
                        // page is fetched; flags 0 makes updateListView append it.
                        pageNo += 1;
                        getMyGoodsOrderList(search);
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

    private void onLoad() {
        lvMyOrder.stopRefresh();
        lvMyOrder.stopLoadMore();
        // toLocaleString formats the current time in the device locale for the refresh header.
        lvMyOrder.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * With flags 1 the new page replaces the rows; with flags 0 it is appended. An empty page
     * turns load-more off, and a null page or an empty first page shows the no-bill text. For
     * example, if page 2 comes back empty, the rows from page 1 stay and load-more is switched
     * off.
     */
    private void updateListView(List<Map<String, Object>> list2) {
        // 判断集合大小
        boolean havebill = false;
        if (list2 != null && list != null) {
            if (list2.size() == 0) {
                if (flags == 1) {
                    list.clear();
                    lvMyOrder.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    havebill = false;
                } else {
                    lvMyOrder.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    havebill = true;
                }
            } else {
                if (flags == 1) {
                    list.clear();
                    lvMyOrder.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    havebill = true;
                } else {
                    lvMyOrder.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    havebill = true;
                }
            }

        } else {
            lvMyOrder.setPullLoadEnable(false);
            havebill = false;

        }
        isNoBill(havebill);
    }

    /**
     * Shows either the list or the no-bill text, never both.
     */
    private void isNoBill(boolean havebill) {
        if (havebill) {
            lvMyOrder.setVisibility(View.VISIBLE);
            tvNoBill.setVisibility(View.GONE);
        } else {
            lvMyOrder.setVisibility(View.GONE);
            tvNoBill.setVisibility(View.VISIBLE);

        }
    }

    //search关键字
    String search = "";

    /**
     * Receives the server replies for this screen on the main thread. After the switch the current
     * loading dialog is dismissed, except in the branch that returns early.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The parsed page is kept in the list2 field and passed on; updateListView's
                    // parameter of the same name shadows this field.
                    list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
                    updateListView(list2);
                    break;


                case OrderBiz.CONFIRM_GOOD: {
                    // An errInfo of "OK" marks a successful confirmation; any other value shows
                    // the failure toast.
                    String errInfo = JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString();
                    if (errInfo.equals("OK")) {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
                        // After success the first page is loaded again so the confirmed order
                        // shows its new status. The return skips the dismiss below, which would
                        // otherwise close the loading dialog that getMyGoodsOrderList has just
                        // opened.
                        OrderHttp.getOrderMsgNum(handler);
                        pageNo = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getMyGoodsOrderList(search);
                        return;
                    } else {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
                    }
                }
                break;

                // For 500, msg.obj carries an error text that is shown as a toast.
                case 500: {
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    DialogHelper.closeDialog(dialog);

                }
                break;
                case 1001:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    // For 1001, shows the message and passes the loading dialog to isLogin.
                    isLogin(dialog);
                    break;

                default:
                    break;

            }

            if (dialog != null) {
                dialog.dismiss();
            }
        }

    };


    @Override
    public void onClick(View v) {
        // Only ivTitleRight uses this listener. A new search always starts over at page one in
        // replace mode.
        search = etSearch.getText().toString();
        flags = 1;
        pageNo = 1;
        getMyGoodsOrderList(search);


    }


}
