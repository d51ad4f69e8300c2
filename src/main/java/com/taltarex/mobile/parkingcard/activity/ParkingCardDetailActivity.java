/*
 * Shows one parking card's details and its list of card orders, fetched page by page from the
 * server, and offers a button that opens the fee screen. onCreate looks up the views, then
 * findView copies the card fields from the intent's serializable "map" extra, sends the first
 * request, builds the adapter and wires pull-to-refresh. Each successful response goes through
 * updateListView, which replaces or appends rows according to flags, and then setDetail, which
 * fills the header from the first row. The fields flags, pageNo and list are shared by the delayed
 * refresh callbacks and the response callback.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.google.gson.reflect.TypeToken;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.parkingcard.adapter.ParkingCardDetailAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 类型描述: 普通停车卡详情
 */

public class ParkingCardDetailActivity extends TaltaRexBaseActivity {

    /**
     * 1 marks a refresh or first load, so the next page replaces the rows; 0 marks a load-more, so
     * the page is appended and a failed request steps pageNo back.
     */
    private int flags = 1;

    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;

    /**
     * Sent to the server as "pageIndex"; onRefresh resets it to 1 and onLoadMore increments it
     * before each request.
     */
    private int pageNo = Constant.PAGE_NO_DEFAULT;

    /**
     * Rows the adapter shows; list2 holds only the most recent page until updateListView merges it
     * into list.
     */
    private List<Map<String, Object>> list;

    private List<Map<String, Object>> list2;

    private TextView tvTitle;

    private TextView tvCarNumber;

    private TextView tvParkingCard;

    private TextView tvTypeAndMoney;

    private TextView tvValidity;

    private TextView tvMoney;

    private TextView tvButtom;

    private Button btnPayment;

    // 上拉列表
    private PullToRefreshListView lvList;

    // 数据适配器
    private ParkingCardDetailAdapter adapter;

    /**
     * Card fields copied from the intent extras in findView, shown in the header by setDetail and
     * partly forwarded to the fee screen.
     */
    private String number = "";

    private String carNumber = "";

    private String parkingType = "";

    private String valid_time = "";

    private String cardsID = "";

    private String parkID = "";

    private Dialog dialog;

    /**
     * Used only to delay the refresh and load-more work by 2000 ms.
     */
    private Handler mHandler;

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // Packs car number, type, park ID and card ID into a serializable map for
            // ParkingCardFeeActivity, which reads it back from its "map" extra; finish() removes
            // this screen from the back stack.
            case R.id.btnPayment:
                Bundle bundle1 = new Bundle();
                Map<String, Object> map = new HashMap<>();
                map.put("carNumber", carNumber);
                map.put("parkingType", parkingType);
                map.put("parkID", parkID);
                map.put("cardsID", cardsID);
                IntentHelper.getInstances().bundleWithExtra(ParkingCardDetailActivity.this, ParkingCardFeeActivity.class, bundle1, (Serializable) map);
                finish();
                break;

            default:
                break;
            }
        }
    };

    // 处理请求结果：1 成功，500 错误提示，1011 需要登录
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeDialog();
            switch (msg.what) {
            case 1:
                // Only a payload whose errCode reads "0" is parsed into rows; any other value
                // leaves the list and header as they were.
                if (JSONHelper.jsonToMap(msg.obj.toString()).get("errCode").toString().equals("0")) {
                    list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
                    updateListView(list2);
                    setDetail();
                }
                break;
            case 500:
                DialogHelper.closeDialog(dialog);
                ToastHelper.getInstance()._toast(msg.obj.toString());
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
        setContentView(R.layout.activity_parking_card_detail);
        // Must run before findView, which writes into the views looked up here.
        initeView();
        findView();
    }

    private void initeView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);
        tvParkingCard = (TextView) findViewById(R.id.tvParkingCard);
        tvTypeAndMoney = (TextView) findViewById(R.id.tvTypeAndMoney);
        tvValidity = (TextView) findViewById(R.id.tvValidity);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        btnPayment = (Button) findViewById(R.id.btnPayment);
        lvList = (PullToRefreshListView) findViewById(R.id.lvList);
        tvButtom = (TextView) findViewById(R.id.tvButtom);
    }

    private void findView() {
        tvTitle.setText("停车卡详情");

        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        Map<String, Object> mapL = (Map<String, Object>) intent.getExtras().getSerializable("map");

        number = mapL.get("number").toString();
        carNumber = mapL.get("carNumber").toString();
        parkingType = mapL.get("parkingType").toString();
        valid_time = mapL.get("expiration_time").toString();
        cardsID = mapL.get("cardsID").toString();
        parkID = mapL.get("parkID").toString();
        mHandler = new Handler();
        getData(pageSize, pageNo);
        setAdapter();
        // Load-more stays hidden until updateListView receives a page with rows.
        lvList.setPullLoadEnable(false);
        pullListView();
        btnPayment.setOnClickListener(listener);
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Fresh lists per call; updateListView and setDetail read list, so this must run before
        // any response is handled.
        list = new ArrayList<Map<String, Object>>();
        list2 = new ArrayList<Map<String, Object>>();
        adapter = new ParkingCardDetailAdapter<Map<String, Object>>(this, list);
        lvList.setPullLoadEnable(false);
        lvList.setAdapter(adapter);
    }

    /**
     * 获取数据请求
     * 
     * @param pageSize
     *            页大小
     * @param pageNo
     *            当前页
     */
    private void getData(int pageSize, int pageNo) {

        // The dialog is closed at the start of the response callback, on success and on failure.
        showDialog(ParkingCardDetailActivity.this);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cardsID", cardsID);
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageNo));

        VolleyHttpUtil.getInstance().getWithCallback("/parkmngm/app/taltarex/service/parkingCard/parkingCardOrder/app", map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                closeDialog();
                if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
                    // Converts the page entity into a list of maps using the Gson TypeToken;
                    // updateListView then merges it and setDetail reads the first row.
                    list2 = OrangeDataHandler.getListFromJsonWithPageEntity(jsonObject, new TypeToken<List<Map<String,Object>>>(){}.getType(), adapter, dialog);
                    updateListView(list2);
                    setDetail();
                } else if (flags == 0) {
                    // The outer class name is required because the parameter pageNo shadows the
                    // field; stepping back keeps a failed page retryable, e.g. a failed request
                    // for page 3 leaves pageNo at 2, so the next load-more asks for 3 again.
                    ParkingCardDetailActivity.this.pageNo -= 1;
                }
            }
        });
    }

    /**
     * 设置上拉列表
     */
    private void pullListView() {
        lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms, flags and pageNo reset to 1 so the response replaces all rows;
                // onLoad stops the spinner as soon as the request is sent, and the new rows appear
                // later through updateListView.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flags = 1;
                        pageNo = 1;
                        getData(pageSize, pageNo);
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
                        // Incremented before the request, e.g. with page 1 shown the next
                        // load-more asks for pageIndex 2.
                        pageNo += 1;
                        getData(pageSize, pageNo);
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
     * 停止刷新
     */
    private void onLoad() {
        lvList.stopRefresh();
        lvList.stopLoadMore();
        // The label shows the current time in the device's locale format.
        lvList.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * 数据改变，刷新list
     * 
     * @param list2
     *            外部数据
     */
    private void updateListView(List<Map<String, Object>> list2) {
        // A null page disables load-more and keeps the rows; an empty page clears rows only on
        // refresh; a non-empty page replaces rows on refresh or appends on load-more and
        // re-enables load-more, e.g. 10 rows plus a 5-row page gives 15.
        if ((list2 != null) && (list != null)) {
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
            lvList.setPullLoadEnable(false);
        }
    }

    private void setDetail() {
        // With no rows the list is hidden, validity reads "待缴费" and the amount is 0.0; otherwise
        // the card expiration and the first row's "total" prefixed with ¥ are shown, and a row
        // without "total" throws here.
        if (list.size() == 0) {
            lvList.setVisibility(View.GONE);
            tvValidity.setText("待缴费");
            tvMoney.setText("0.0");
        } else {
            lvList.setVisibility(View.VISIBLE);
            tvValidity.setText(valid_time);
            tvMoney.setText("¥" + list.get(0).get("total").toString());
            tvButtom.setVisibility(View.GONE);
        }
        tvParkingCard.setText("停车卡：" + number);
        tvCarNumber.setText("车牌：" + carNumber);
        tvTypeAndMoney.setText(parkingType);
    }

}
