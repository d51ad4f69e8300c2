/*
 * Shows the user's parking card fee page. It checks whether the user holds a parking card, which
 * decides whether the apply panel or the payment record panel is shown. It loads payment records
 * page by page into a pull-to-refresh list. The first record's total and latest time fill the
 * header. Rows from each response are appended to recordList, the same list the adapter is built
 * on, and pull gestures reset or advance pageNo before the next request.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.google.gson.reflect.TypeToken;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.PullListViewImpl;
import com.taltarex.mobile.common.biz.PullListViewRefreshOrLoad;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.parkingcard.adapter.PayRecordAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ParkingCardFeeMineActivity extends TaltaRexBaseActivity {
    private Button btnApplyParkingCard;
    private TextView tvTitle;
    private TextView tvTotalRecharge;
    private TextView tvLastTimeRechargeTime;
    private RelativeLayout rlParkingCarApply;
    private RelativeLayout rlPayRecord;
    private String cardsID;
    private PullToRefreshListView lvPayRecord;

    private PayRecordAdapter<Map<String, Object>> adapter;

    /**
     * Sent as the pageIndex parameter; refresh resets it to 1 and loadMore adds one, so pages are
     * requested in order.
     */
    private int pageNo = Constant.PAGE_NO_DEFAULT;
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
    /**
     * Accumulated rows shown in the list; the adapter is built on this same list object, and
     * updateListView appends each new page into it.
     */
    private List<Map<String, Object>> recordList;
    /**
     * Rows from the most recent response only, before they are appended to recordList.
     */
    private List<Map<String, Object>> recordList2;

    private PullListViewRefreshOrLoad pullListView;

    /**
     * Plain main-thread Handler handed to the pull-to-refresh helper in pullListView.
     */
    private Handler mHandler;
    /**
     * Message code that makes handler parse msg.obj as a page of payment records.
     */
    private static final int PAY_RECORD = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_card_fee_mine);

        initView();
        setRequestCard();

        // setAdapter must run before the first record request, because the response is parsed with
        // adapter and appended into recordList, both created there.
        setAdapter();
        getMyPayRecordFromServer();

        pullListView();
    }

    /**
     * Sends a request with no parameters. The response's "count" picks the panel: the string "0"
     * or an empty response map shows the apply panel, anything else shows the payment record
     * panel. Panels are only made visible here, never hidden.
     */
    private void setRequestCard() {
        HashMap<String, String> map = new HashMap<>();

        String url = "/parkmngm/app/taltarex/service/parkingCard/app/list";

        VolleyHttpUtil.getInstance().getWithCallback(url, map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                Map<String, Object> mapDetail = OrangeDataHandler.getMapWithEntityNoGson(jsonObject);

                if (mapDetail.size() > 0) {
                    if (mapDetail.get("count").equals("0")) {//不存在车卡
                        rlParkingCarApply.setVisibility(View.VISIBLE);
                    } else {
                        rlPayRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlParkingCarApply.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the loading dialog and requests page pageNo of pageSize records. OrangeDataHandler
     * turns the paged entity into a list, receiving adapter and dialog. updateListView then
     * appends the rows, and the header is taken from the first row's "total" and "latest_time".
     */
    private void getMyPayRecordFromServer() {
        showDialog(this);

        String url = "/parkmngm/app/taltarex/service/parkingCard/parkingCardOrder/app";

        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));

        VolleyHttpUtil.getInstance().getWithCallback(url, map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                recordList2 = OrangeDataHandler.getListFromJsonWithPageEntity(jsonObject, new TypeToken<List<Map<String, Object>>>() {
                }.getType(), adapter, dialog);
                updateListView(recordList2);

                // An empty page leaves the header texts from the previous response unchanged.
                if (recordList2.size() > 0) {
                    setText(recordList2.get(0).get("total").toString(), recordList2.get(0).get("latest_time").toString());
                }
            }
        });
    }

    /**
     * Connects pull-down refresh and pull-up load-more on lvPayRecord to paged requests.
     */
    private void pullListView() {
        pullListView = new PullListViewImpl() {
            @Override
            public void refresh() {
                // Clearing before restarting at page 1 keeps the reloaded first page from being
                // appended after rows already shown.
                recordList.clear();
                pageNo = 1;
                notifyPage();
            }

            @Override
            public void loadMore() {
                pageNo += 1;
                notifyPage();
            }
        };
        pullListView.pullListView(lvPayRecord, mHandler);
    }


    private void setList() {
        adapter.setList(recordList);
        adapter.notifyDataSetChanged();
    }

    private void setAdapter() {
        recordList = new ArrayList<>();

        adapter = new PayRecordAdapter<>(this, recordList);

        // Load-more stays off until updateListView receives a non-empty page.
        lvPayRecord.setPullLoadEnable(false);
        lvPayRecord.setAdapter(adapter);
    }

    private void initView() {
        btnApplyParkingCard = (Button) findViewById(R.id.btnApplyParkingCard);
        tvTitle = (TextView) findViewById(com.taltarex.arenasdk.R.id.tvTitle);
        tvTotalRecharge = (TextView) findViewById(R.id.tvTotalRecharge);
        tvLastTimeRechargeTime = (TextView) findViewById(R.id.tvLastTimeRechargeTime);
        rlParkingCarApply = (RelativeLayout) findViewById(R.id.rlParkingCarApply);
        rlPayRecord = (RelativeLayout) findViewById(R.id.rlPayRecord);

        lvPayRecord = (PullToRefreshListView) findViewById(R.id.lvPayRecord);

        // The title text is set on the view found by R.id.tv_title, which this assignment stores
        // in tvTitle in place of the earlier lookup.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.park_pay_mine);

        mHandler = new Handler();

        // listener is initialised at field declaration, before onCreate runs, so it is already set
        // here.
        btnApplyParkingCard.setOnClickListener(listener);
    }

    /**
     * Opens the apply-for-card screen and finishes this one, so Back does not return to the fee
     * page.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnApplyParkingCard:
                    IntentHelper.getInstances().getIntent(ParkingCardFeeMineActivity.this, ApplyForParkingCardBeginActivity.class);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Message-driven path: closes the dialog first. PAY_RECORD parses msg.obj as a record list
     * like the callback in getMyPayRecordFromServer. what 1 picks a panel by "count" like
     * setRequestCard. 500 shows msg.obj as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogHelper.closeDialog(dialog);
            switch (msg.what) {
                case PAY_RECORD:
                    recordList2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
                    updateListView(recordList2);
                    if (recordList2.size() > 0) {
                        setText(recordList2.get(0).get("total").toString(), recordList2.get(0).get("latest_time").toString());
                    }
                    break;
                case 1:
                    Map<String, Object> mapDetail = JSONHelper.jsonToMap(msg.obj.toString());
                    if (mapDetail.size() > 0) {
                        if (mapDetail.get("count").equals("0")) {
                            rlParkingCarApply.setVisibility(View.VISIBLE);
                        } else {
                            rlPayRecord.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rlParkingCarApply.setVisibility(View.VISIBLE);
                    }
                    break;
                case 500:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Starts the request for the current pageNo, then immediately ends the pull animation and
     * redraws from recordList. The new page's rows arrive later through the request callback.
     */
    private void notifyPage() {
        getMyPayRecordFromServer();

        pullListView.onLoad(lvPayRecord);
        if (recordList != null) {
            adapter.setList(recordList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A blank total shows "¥0.00", otherwise "¥" is prefixed, e.g. "12.50" becomes "¥12.50". A
     * blank time shows "暂无".
     */
    private void setText(String countCost, String time) {
        if (StringUtil.isBlank(countCost)) {
            tvTotalRecharge.setText("¥0.00");

        } else {
            tvTotalRecharge.setText("¥" + countCost);
        }
        if (StringUtil.isBlank(time)) {
            tvLastTimeRechargeTime.setText("暂无");

        } else {
            tvLastTimeRechargeTime.setText(time);
        }
    }

    /**
     * An empty page turns load-more off but still redraws. A non-empty page turns it on and
     * appends its rows. A null list or a null recordList only turns load-more off.
     */
    private void updateListView(List<Map<String, Object>> list) {
        if (list != null && recordList != null) {
            if (list.size() == 0) {
                lvPayRecord.setPullLoadEnable(false);

                setList();

            } else {
                lvPayRecord.setPullLoadEnable(true);
                recordList.addAll(list);
                setList();
            }
        } else {
            lvPayRecord.setPullLoadEnable(false);
        }
    }

}
