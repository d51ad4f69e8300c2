/*
 * Shows one rental order fetched by its ID, and lets the user call the property office or open the
 * review screen. onCreate binds the views, shows a loading dialog, requests the detail and
 * installs empty list adapters, and onResume requests the detail again. Each response closes the
 * dialog and, on success, is parsed into mapDetail and rendered by setDetail. The order's status
 * code picks the status label, which rows are hidden and whether the review button shows. An
 * unpaid order starts a countdown that, when it ends, marks the order timed out on screen and
 * sends that status through setPut, and both requests share the url field and the inherited
 * dialog.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.CountDownHandler;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.goodsrent.adapter.GoodsRentOrderDetailListAdapter;
import com.taltarex.mobile.goodsrent.adapter.GoodsRentStatesListAdapter;
import com.taltarex.mobile.goodsrent.biz.GoodsRentBiz;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class GoodsRentOrderDetailActivity extends TaltaRexBaseActivity implements View.OnClickListener {
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.llRightClick)
    LinearLayout llRightClick;
    @Bind(R.id.iv_username)
    ImageView ivUsername;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_userphone)
    TextView tvUserphone;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.rlUser)
    RelativeLayout rlUser;
    @Bind(R.id.v_separated)
    View vSeparated;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tvOrderNumber)
    TextView tvOrderNumber;
    @Bind(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @Bind(R.id.tvOrderHaveTime)
    TextView tvOrderHaveTime;
    @Bind(R.id.tvPlaceOrderTime)
    TextView tvPlaceOrderTime;
    @Bind(R.id.tvOrderMoney)
    TextView tvOrderMoney;
    @Bind(R.id.slGoods)
    ScrollListView slGoods;
    @Bind(R.id.btnJudge)
    Button btnJudge;
    @Bind(R.id.tvServiceOrder)
    TextView tvServiceOrder;
    @Bind(R.id.slGoodsRentStates)
    ScrollListView slGoodsRentStates;
    /**
     * Holds the path of the latest request, and getDetail and setPut each overwrite it before
     * sending.
     */
    private String url = "";
    /**
     * Read from the "orderID" intent extra in findView and sent with both requests. It is null if
     * the extra is missing.
     */
    private String orderID = "";
    /**
     * Replaced by the response's "orderDetails" list in setDetail, so the empty list that
     * setAdapter hands to the adapter is dropped once a response arrives.
     */
    private List<Map<String, Object>> goodsList;
    /**
     * Stays the same list object the states adapter was built with, because setDetail clears and
     * refills it rather than replacing it.
     */
    private List<Map<String, Object>> stateslist;
    /**
     * Parsed result of the last successful detail request, which setDetail and the review button
     * both read by key.
     */
    private Map<String, Object> mapDetail;
    private GoodsRentOrderDetailListAdapter goodsAdapter;
    private GoodsRentStatesListAdapter statesAdapter;
    @Bind(R.id.llOrderHaveTime)
    LinearLayout llOrderHaveTime;
    @Bind(R.id.viewOrderHaveTime)
    View viewOrderHaveTime;
    private long longTime;
    Timer timer;
    /**
     * Non-null once a countdown has started. startTimer checks it so that later detail responses
     * do not start a second countdown.
     */
    private CountDownHandler countDownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsrent_order_detail);
        ButterKnife.bind(this);
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first visit sends the detail request twice,
        // and each return to the screen refreshes the status.
        getDetail();
    }

    private void findView() {
        tvTitle.setText("订单详情");
        orderID = getIntent().getStringExtra("orderID");
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setBackgroundResource(R.drawable.icon_phone);
        btnJudge.setOnClickListener(this);
        ivTitleRight.setOnClickListener(this);
        // The order of these calls matters. The dialog must exist before getDetail, whose callback
        // closes it, and setAdapter must create stateslist and both adapters before any response
        // reaches setDetail.
        getDataFromServer();
        getDetail();
        setAdapter();
    }

    private void setAdapter() {
        goodsList = new ArrayList<Map<String, Object>>();
        stateslist = new ArrayList<Map<String, Object>>();
        goodsAdapter = new GoodsRentOrderDetailListAdapter<>(this, goodsList);
        statesAdapter = new GoodsRentStatesListAdapter<>(this, stateslist);
        slGoods.setAdapter(goodsAdapter);
        slGoodsRentStates.setAdapter(statesAdapter);
    }

    private void getDetail() {
        // The {orderID} token in this path is paired with the order ID in the map below, which is
        // handed to requestGet.
        url = "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrderDetail/list/{orderID}";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("{orderID}", orderID);
        GoodsRentBiz.getInstance().requestGet(map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // The dialog is closed whether or not the request succeeded, and on failure
                // nothing else on screen changes.
                DialogHelper.closeDialog(dialog);
                if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                    mapDetail = GoodsRentBiz.getInstance().handleOrderDetail(response, errCode);
                    setDetail();
                }
            }
        }, url);
    }

    private void setPut() {
        url = "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrders/status/edit";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderID", orderID);
        // Status "2" is the code that setDetail shows as timed out; payStatus "0" is sent with it,
        // and the remark is empty.
        map.put("orderStatus", "2");
        map.put("payStatus", "0");
        map.put("remark", "");
        GoodsRentBiz.getInstance().requesPut(map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // The response is not inspected; only the loading dialog is closed.
                DialogHelper.closeDialog(dialog);
            }
        }, url);
    }

    private void setDetail() {
        // Cleared before refilling, so a repeated response from onResume does not append the
        // history a second time.
        stateslist.clear();
        goodsList = (List<Map<String, Object>>) mapDetail.get("orderDetails");
        List<Map<String, Object>> listS = (List<Map<String, Object>>) mapDetail.get("orderHistory");
        // Copies the history in reverse order. With three entries the loop takes indexes 2, 1 and
        // 0, so the response's last entry is shown first.
        for (int i = 0; i < listS.size(); i++) {
            stateslist.add(listS.get(listS.size() - 1 - i));
        }
        goodsAdapter.setList(goodsList);
        goodsAdapter.notifyDataSetChanged();
        // Every key read here with toString must be present and non-null in mapDetail. A status
        // outside "1" to "8" leaves the label empty and changes no rows.
        String orderStatus = mapDetail.get("orderStatus").toString();
        String orderStatusStr = "";
        String time = mapDetail.get("time").toString();
        switch (orderStatus) {
            case "1":
                orderStatusStr = "待付款";
                // Only an unpaid order starts the countdown, and the response's time value is
                // passed to CountDownHandler as its start value.
                startTimer(time);
                break;
            case "2":
                orderStatusStr = "已超时";
                tvOrderHaveTime.setText("订单已超时不能支付");
                // A timed-out order shows no history, because the list is emptied right after
                // being filled.
                stateslist.clear();
                break;
            case "3":
                orderStatusStr = "待发货";
                tvOrderHaveTime.setText(orderStatusStr);
                llOrderHaveTime.setVisibility(View.GONE);
                viewOrderHaveTime.setVisibility(View.GONE);
                break;
            case "4":
                orderStatusStr = "已发货";
                tvOrderHaveTime.setText(orderStatusStr);
                llOrderHaveTime.setVisibility(View.GONE);
                viewOrderHaveTime.setVisibility(View.GONE);
                break;
            case "5":
                orderStatusStr = "已逾期";
                tvOrderHaveTime.setText(orderStatusStr);
                llOrderHaveTime.setVisibility(View.GONE);
                viewOrderHaveTime.setVisibility(View.GONE);
                break;
            case "6":
                orderStatusStr = "已归还";
                tvOrderHaveTime.setText(orderStatusStr);
                // Only statuses 6 and 8 show btnJudge, and the text set here is what onClick reads
                // to choose the review mode.
                btnJudge.setVisibility(View.VISIBLE);
                btnJudge.setText("去评价");
                llOrderHaveTime.setVisibility(View.GONE);
                viewOrderHaveTime.setVisibility(View.GONE);
                break;
            case "7":
                orderStatusStr = "已丢失";
                tvOrderHaveTime.setText(orderStatusStr);
                llOrderHaveTime.setVisibility(View.GONE);
                viewOrderHaveTime.setVisibility(View.GONE);
                break;
            case "8":
                orderStatusStr = "已评价";
                tvOrderHaveTime.setText(orderStatusStr);
                btnJudge.setVisibility(View.VISIBLE);
                btnJudge.setText("查看评价");
                llOrderHaveTime.setVisibility(View.GONE);
                viewOrderHaveTime.setVisibility(View.GONE);
                break;
        }
        // Joins the company name, the property label and the comm value, with a single space
        // before comm.
        tvServiceOrder.setText(mapDetail.get("companyName").toString() + "物业 " + mapDetail.get("comm").toString());
        statesAdapter.setList(stateslist);
        statesAdapter.notifyDataSetChanged();
        tvUsername.setText(mapDetail.get("shipName").toString());
        tvUserphone.setText(mapDetail.get("shipPhone").toString());
        tvAddress.setText(mapDetail.get("shipAddr").toString());
        tvOrderNumber.setText(mapDetail.get("orderID").toString());
        tvOrderStatus.setText(orderStatusStr);
        // The raw tscreate value is converted by DateUtil before it is shown.
        tvPlaceOrderTime.setText(DateUtil.getInstance().tranStringForDate(mapDetail.get("tscreate").toString()));
        // totalCost is shown as returned, with only the currency sign added in front.
        tvOrderMoney.setText("¥" + mapDetail.get("totalCost").toString());
    }

    private void getDataFromServer() {
        // Stores the dialog in the inherited dialog field so that both request callbacks can close
        // it.
        dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dialog.show();
    }


    private void startTimer(String second) {
        // Only the first status "1" response starts a countdown. Later refreshes leave the running
        // one alone, so the remaining time is not restarted.
        if (countDownHandler != null) {
            return;
        }
        // The handler is given tvOrderHaveTime, and the onCountDown callback below does nothing,
        // so any display of the remaining time is left to the handler.
        final CountDownHandler handler = new CountDownHandler(tvOrderHaveTime, 0);
        countDownHandler = handler;
        handler.setOnCountDownTimerFinishedListener(new CountDownHandler.OnCountDownTimerFinishedListener() {
            @Override
            public void onFinish() {
                // When the countdown ends, the screen switches to the timed-out text without a new
                // detail request, and setPut reports status "2" to the server.
                tvOrderHaveTime.setText("订单已超时不能支付");
                tvOrderStatus.setText("已超时");
                setPut();
            }

            @Override
            public void onCountDown(String currentSecond) {
            }
        });
        handler.startTimer(second);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:// 电话
                OrangePhoneUtil.callCommProperty(this);
                break;
            case R.id.btnJudge:
                // The button label picks the mode. "去评价", set for status 6, sends status "3"; any
                // other label, which is "查看评价" from status 8, sends "4".
                String btnJudgeStr = btnJudge.getText().toString();
                Intent intent = new Intent();
                intent.setClass(this, GoodsRentAddJudgementActivity.class);
                intent.putExtra("orderID", mapDetail.get("orderID").toString());
                intent.putExtra("scorerID", mapDetail.get("merID").toString());
                if ("去评价".equals(btnJudgeStr)) {
                    intent.putExtra("status", "3");
                } else {
                    intent.putExtra("status", "4");
                }
                startActivity(intent);
                break;
        }
    }
}
