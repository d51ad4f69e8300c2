/*
 * Shows the user's goods orders in a pull-to-refresh list split over five status tabs, each tab
 * carrying an unread-count badge. Tab clicks, pull gestures, returning from another screen and
 * confirming receipt all reset or advance pageNo and flags, then call getMyGoodsOrderList, which
 * sends currentListType + 1 as the server's type. Replies come back on handler: it turns a page
 * into updateListView, counts into badges, and a confirm result into a reload. updateListView uses
 * flags to decide whether the page replaces or extends list, which is the list the adapter shows.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.android.view.BadgeView;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.goodsOrder.adapter.GoodsOrderAdapter;
import com.taltarex.mobile.goodsOrder.biz.OrderBiz;
import com.taltarex.mobile.goodsOrder.biz.OrderHttp;
import com.taltarex.mobile.util.JsonReponseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单
 */
public class MyGoodsOrderListActivity extends TaltaRexBaseActivity implements View.OnClickListener {

    @Bind(R.id.tvTab1)
    TextView tvTab1;
    @Bind(R.id.indicator1)
    View indicator1;
    @Bind(R.id.tvTab2)
    TextView tvTab2;
    @Bind(R.id.indicator2)
    View indicator2;
    @Bind(R.id.tvTab3)
    TextView tvTab3;
    @Bind(R.id.indicator3)
    View indicator3;
    @Bind(R.id.tvTab4)
    TextView tvTab4;
    @Bind(R.id.indicator4)
    View indicator4;
    @Bind(R.id.tvTab5)
    TextView tvTab5;
    @Bind(R.id.indicator5)
    View indicator5;
    @Bind(R.id.llTabBar)
    LinearLayout llTabBar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.lv_my_order)
    PullToRefreshListView lvMyOrder;
    /**
     * Only used to delay the pull-to-refresh and load-more work; server replies go to handler
     * below instead.
     */
    private Handler mHandler;
    @Bind(R.id.tvNoBill)
    TextView tvNoBill;
    @Bind(R.id.llPropertyBillN)
    RelativeLayout llPropertyBillN;
    @Bind(R.id.tvAllOrder)
    TextView tvAllOrder;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.rlAllOrder)
    RelativeLayout rlAllOrder;

    /**
     * These are tab indices, matching positions in tvTabs, bvTabs and indicators. The request
     * sends the value plus one, so ORDER_TYPE_WAIT_PAY goes out as 1.
     */
    public static final int ORDER_TYPE_WAIT_PAY = 0;
    public static final int ORDER_TYPE_WAIT_DELIVER = 1;
    public static final int ORDER_TYPE_HAS_DELIVER = 2;
    public static final int ORDER_TYPE_FINISH = 3;
    public static final int ORDER_TYPE_DRAWBACK = 4;

    BadgeView bvTab1;
    BadgeView bvTab2;
    BadgeView bvTab3;
    BadgeView bvTab4;
    BadgeView bvTab5;

    private String[] mTitles;
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
    /**
     * Reset to 1 on every refresh, tab change, returned result and confirmed receipt, and
     * incremented by load-more.
     */
    private int pageNo = Constant.PAGE_NO_DEFAULT;
    private int currentListType;//当前列表类型 0.未支付,1.未发货,2.已发货,3.交易完成 4.退款
    /**
     * list is the adapter's backing list and accumulates every loaded page; list2 holds only the
     * most recent page parsed from a reply.
     */
    private List<Map<String, Object>> list;
    private List<Map<String, Object>> list2;
    private int flags = 1; //上拉加载更多和下拉刷新标志，1为刷新，0为加载
    /**
     * Index i of each array belongs to the tab whose list type is i.
     */
    private TextView[] tvTabs = new TextView[5];
    private BadgeView[] bvTabs = new BadgeView[5];
    private View[] indicators = new View[5];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: the fields are null until ButterKnife.bind. initTab fills the arrays
        // that selectedTab reads in initView, and initView creates the adapter that the first
        // reply is shown through.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);
        ButterKnife.bind(this);
        initTab();
        initView();
        getMyGoodsOrderList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes handler, whose case 2 parses unread counts into the tab badges, so the badges are
        // requested again each time the screen resumes.
        OrderHttp.getOrderMsgNum(handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either a successful result or request code 333 reloads page 1 of the current tab, with
        // flags 1 so the reply replaces the cleared list.
        if (RESULT_OK == resultCode || requestCode == 333) {
            showDialog();
            pageNo = 1;
            list.clear();
            flags = 1;
            getMyGoodsOrderList();
        }
    }

    private void initTab() {
        tvTabs[0] = tvTab1;
        tvTabs[1] = tvTab2;
        tvTabs[2] = tvTab3;
        tvTabs[3] = tvTab4;
        tvTabs[4] = tvTab5;
        bvTabs[0] = bvTab1;
        bvTabs[1] = bvTab2;
        bvTabs[2] = bvTab3;
        bvTabs[3] = bvTab4;
        bvTabs[4] = bvTab5;
        indicators[0] = indicator1;
        indicators[1] = indicator2;
        indicators[2] = indicator3;
        indicators[3] = indicator4;
        indicators[4] = indicator5;
        // tvTabs has five slots, so order_title must have at most five entries; with fewer, the
        // later tabs get no text or badge.
        mTitles = getResources().getStringArray(R.array.order_title);
        for (int i = 0; i < mTitles.length; i++) {
            tvTabs[i].setText(mTitles[i]);
            initBadgeView(i, tvTabs[i]);
        }
    }

    private void initView() {
        tvTitle.setText("商品订单");
        tvNoBill.setText("您目前没有订单");
        mHandler = new Handler();
        currentListType = ORDER_TYPE_WAIT_PAY;
        selectedTab();
        showDialog();
        setAdapter();
        lvMyOrder.setPullLoadEnable(false);
        lvMyOrder.setAdapter(adapter);
        pullListView();
        // The pay and return callbacks hand off to OrderBiz. confirm asks first and posts the
        // confirm request only on the right button; its reply arrives in handler as
        // OrderBiz.CONFIRM_GOOD.
        adapter.setJump(new GoodsOrderAdapter.jumpInterface() {
            @Override
            public void pay(Map<String, Object> order) {
                OrderBiz.payOrder(order, MyGoodsOrderListActivity.this, null);
            }

            @Override
            public void confirm(final String orderId) {
                //当前订单ID
                final ConfirmDialog dialog = new ConfirmDialog(MyGoodsOrderListActivity.this, "", "确认收货后将不再支持退款申请，\n是否确认收货？", "取消", "确认");
                dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        dialog.dismiss();
                        showDialog();
                        OrderHttp.postConfirmRequest(orderId, handler);
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            @Override
            public void backGood(String applicationID) {
                OrderBiz.backGoods(applicationID, MyGoodsOrderListActivity.this);
            }
        });
    }

    private GoodsOrderAdapter<Map<String, Object>> adapter;

    /**
     * Creates list and list2 fresh and hands list to the adapter, so whatever is later cleared
     * from or appended to list is what the adapter shows after notifyDataSetChanged.
     */
    private void setAdapter() {
        list = new ArrayList<Map<String, Object>>();
        list2 = new ArrayList<Map<String, Object>>();
        adapter = new GoodsOrderAdapter<Map<String, Object>>(this, list);
        lvMyOrder.setPullLoadEnable(false);
        lvMyOrder.setAdapter(adapter);
    }

    /**
     * Shows either the order list or the empty-state layout, never both.
     */
    private void isNoBill(boolean havebill) {
        if (havebill) {
            lvMyOrder.setVisibility(View.VISIBLE);
            llPropertyBillN.setVisibility(View.GONE);
        } else {
            lvMyOrder.setVisibility(View.GONE);
            llPropertyBillN.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a badge to the tab text that starts at zero and is centred and yellow; it replaces
     * whatever initTab placed in bvTabs[pos].
     */
    private void initBadgeView(int pos, TextView tv) {
        bvTabs[pos] = new BadgeView(this);
        bvTabs[pos].setTargetView(tv);
        bvTabs[pos].setBadgeCount(0);
        bvTabs[pos].setBadgeGravity(Gravity.CENTER);
        bvTabs[pos].setBackground(9, getResources().getColor(R.color.yellow));
        bvTabs[pos].setBadgeMargin(20, -10, 0, 0);
    }

    /**
     * Applies counts only when the map has exactly as many entries as there are badges, five, with
     * keys count0 to count4 mapping to tabs 0 to 4. For example, count1 of "3" shows 3 on the
     * second tab, and a blank count0 sets the first tab to zero. A non-numeric value makes
     * parseInt throw.
     */
    private void setUnreadCounts(Map<String, Object> counts) {
        boolean state = ((counts != null) && (counts.size() == bvTabs.length));
        if (state) {
            for (int i = 0; i < bvTabs.length; i++) {
                if (!StringUtil.isBlank(counts.get("count" + i).toString())) {
                    bvTabs[i].setBadgeCount(Integer.parseInt(counts.get("count" + i).toString()));
                } else {
                    bvTabs[i].setBadgeCount(0);
                }
            }
        }
    }


    /**
     * Colours the tab at currentListType orange and shows its indicator. The other tabs go black,
     * and their indicators are made INVISIBLE, which keeps their space in the tab bar.
     */
    private void selectedTab() {
        for (int i = 0; i < tvTabs.length; i++) {
            if (i == currentListType) {
                tvTabs[i].setTextColor(getResources().getColor(R.color.title_orange));
                indicators[i].setVisibility(View.VISIBLE);
            } else {
                tvTabs[i].setTextColor(getResources().getColor(R.color.text_black));
                indicators[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.tvTab1, R.id.tvTab2, R.id.tvTab3, R.id.tvTab4, R.id.tvTab5,R.id.rlAllOrder})
    @Override
    public void onClick(View v) {
        // The tabs map in order to list types 0 to 4; the all-orders row opens AllOrderActivity
        // instead of changing the list.
        switch (v.getId()) {
            case R.id.tvTab1:
                changeStatus(0);
                break;
            case R.id.tvTab2:
                changeStatus(1);
                break;
            case R.id.tvTab3:
                changeStatus(2);
                break;
            case R.id.tvTab4:
                changeStatus(3);
                break;
            case R.id.tvTab5:
                changeStatus(4);
                break;
            case R.id.rlAllOrder:
                IntentHelper.getInstances().getIntent(this, AllOrderActivity.class);
                break;
        }
    }

    /**
     * Clears list and sets flags to 1 before switching type, so the first page of the new tab
     * replaces the old tab's orders instead of extending them.
     */
    private void changeStatus(int listType) {
        showDialog();
        pageNo = 1;
        list.clear();
        flags = 1;
        currentListType = listType;
        selectedTab();
        getMyGoodsOrderList();
    }

    private void getMyGoodsOrderList() {
        // Sends currentListType + 1, so the waiting-for-payment tab requests type 1 and the refund
        // tab requests type 5.
        OrderHttp.getMyGoodsOrderList("", currentListType + 1, pageSize, pageNo, handler);
    }

    private void pullListView() {
        lvMyOrder.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay, asks for page 1 and stops the pull indicators at once.
                // setList here only redisplays the current list; the new page replaces it when
                // handler receives the reply.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flags = 1;
                        pageNo = 1;
                        getMyGoodsOrderList();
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
                        // Advances the page, for example from 1 to 2, with flags 0 so that
                        // updateListView appends the reply to list.
                        flags = 0;
                        pageNo += 1;
                        getMyGoodsOrderList();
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

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Case 1 parses a page and hands it to updateListView. Cases 500 and 1001 both toast
            // the message; 1001 then also goes through isLogin.
            switch (msg.what) {
                case 1:
                    list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
                    updateListView(list2);
                    break;
                case 500:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    DialogHelper.closeDialog(dialog);
                    break;
                case 1001:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    isLogin(dialog);
                    break;
                case 2://未读消息标记
                    JSONObject json = null;
                    try {
                        json = new JSONObject(msg.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map<String, Object> data = OrangeDataHandler.getValueWithEntity(json);
                    setUnreadCounts(data);
                    break;
                // When errInfo is OK, refreshes the badges and reloads page 1 of the current tab
                // so the confirmed order's new status shows; any other errInfo only toasts a
                // failure.
                case OrderBiz.CONFIRM_GOOD:
                    Map map = JSONHelper.jsonToMap(msg.obj.toString());
                    if (map.get("errInfo").toString().equals("OK")) {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));

                        OrderHttp.getOrderMsgNum(handler);
                        pageNo = 1;
                        list.clear();
                        flags = 1;
                        getMyGoodsOrderList();
                    } else {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
                    }
                    break;
            }
            // Whatever the message code, including codes not listed above, the dialog is dismissed
            // once handling ends.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Stops both the refresh and load-more indicators and stamps the time. It is called right
     * after the request is sent, not when the reply arrives.
     */
    private void onLoad() {
        lvMyOrder.stopRefresh();
        lvMyOrder.stopLoadMore();
        lvMyOrder.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * There are four outcomes. An empty page on refresh clears list and shows the empty state; an
     * empty page on load-more keeps list shown and turns load-more off. A non-empty page replaces
     * list on refresh and is appended on load-more, and either way load-more is turned on. For
     * example, a refresh returning 10 rows shows those 10; a following load-more returning 0 stops
     * further loading. A null page hides the list.
     */
    private void updateListView(List<Map<String, Object>> list2) {
        boolean havebill = false;
        if (list2 != null && list != null) {
            if (list2.size() == 0) {
                if (flags == 1) {
                    havebill = false;
                    list.clear();
                    lvMyOrder.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    havebill = true;
                    lvMyOrder.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (flags == 1) {
                    havebill = true;
                    list.clear();
                    lvMyOrder.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();

                } else {
                    havebill = true;
                    lvMyOrder.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            havebill = false;
            lvMyOrder.setPullLoadEnable(false);
        }
        isNoBill(havebill);
    }
}
