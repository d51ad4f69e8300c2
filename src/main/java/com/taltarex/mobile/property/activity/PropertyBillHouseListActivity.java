/*
 * Shows one of two paged lists on the same screen, the houses with fees to pay or the payment
 * history, picked by the "listType" string extra of the launching intent. request is the single
 * entry point: it rereads the extra, lazily creates that type's adapter, sets the title and right
 * icon, optionally reattaches the pull-to-refresh list, and fires the matching HTTP call. Both
 * callbacks hand their parsed rows and adapter to the inherited handleAfterRequest, and the base
 * class reads the current rows back through getData and getDataCount. The house and history lists
 * and adapters live in separate fields.
 */
package com.taltarex.mobile.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.OrangeHttpBiz;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity3;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.property.adapter.PropertyBillHistoryListAdapter;
import com.taltarex.mobile.property.adapter.PropertyBillHouseListAdapter;
import com.taltarex.mobile.property.bean.PropertyBillHistoryListEntity;
import com.taltarex.mobile.property.bean.PropertyFeeListEntity;
import com.taltarex.mobile.property.biz.PropertyHttpBiz;
import com.taltarex.mobile.property.listener.OnOrderHasPaidByOthersListener;
import com.taltarex.mobile.util.BLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @des 缴费列表与历史缴费列表
 */
public class PropertyBillHouseListActivity extends PullRefreshBaseActivity3 {

    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.llRightClick)
    LinearLayout llRightClick;
    @Bind(R.id.pullListView)
    PullToRefreshListView pullListView;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private PropertyBillHouseListAdapter mHouseAdapter;
    private PropertyBillHistoryListAdapter mHistoryAdapter;

    /**
     * Compared with String.equals, so the extra must match exactly; any value other than "1" falls
     * into the history branch.
     */
    public static final String PROPERTY_LIST_TYPE_HOUSE = "1";   // 缴费列表
    public static final String PROPERTY_LIST_TYPE_HISTORY = "2";   // 历史缴费list

    /**
     * Starts as the house list but is overwritten by getIntentInfo on every request.
     */
    private String listType = PROPERTY_LIST_TYPE_HOUSE;

    private List<PropertyFeeListEntity> mHouseList = new ArrayList<>();
    private List<PropertyBillHistoryListEntity> historyList = new ArrayList<>();

    final String MODULE_NAME = "/mine/propertyOdr";

    /**
     * Reset per type in request: 100 for the fee list, 5 for the history list.
     */
    int pageSize = 100;

    @Override
    protected boolean isDelayRequest() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setListener and request, which touch tvTitle, ivTitleRight
        // and emptyLayout.
        setContentView(R.layout.act_property_house_list);
        ButterKnife.bind(this);
        setListener();
        request(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same module name as the outAppmod call in onPause.
        BLog.getInstance().intAppmod("pmfeeOrder");
    }

    @Override
    public Map<String, Object> getDataTrack() {
        // Tracking data is a fixed host plus this screen's module path.
        Map<String, Object> value = new HashMap<>();
        value.put("UI_HOST", "taltarex");
        value.put("UI_PATH", MODULE_NAME);//访问路径
        return value;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because request reads getIntent(); without it a reused activity
        // would keep the old listType. Passing false reattaches the list so the adapter for the
        // new type is used.
        setIntent(intent);
        request(false);
    }

    /**
     * 根据列表类型设置界面并请求数据
     *
     * @param isNeedNotInit 为true时不重新设置下拉刷新
     */
    private void request(boolean isNeedNotInit) {
        // Order matters: listType must be read before the adapter is created and before
        // setPullRefreshBase picks which adapter to attach.
        getIntentInfo();
        setAdapter();
        initView();
        if (!isNeedNotInit)
            setPullRefreshBase();
        if (listType.equals(PROPERTY_LIST_TYPE_HOUSE)) {
            pageSize = 100;
            requestHouseFeeList();
        } else {
            pageSize = 5;
            requestFeeHistoryList();
        }
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        // String.valueOf turns a missing extra into the text "null", which is not "1", so an
        // intent without listType shows the history list.
        listType = String.valueOf(intent.getStringExtra("listType"));
    }

    //初始化界面View
    private void initView() {
        if (listType.equals(PROPERTY_LIST_TYPE_HOUSE)) {
            tvTitle.setText(getResources().getString(R.string.i_want_pay_cost));
            ivTitleRight.setVisibility(View.VISIBLE);
            ivTitleRight.setBackgroundResource(R.drawable.ic_new_add);
        } else {
            tvTitle.setText("历史缴费");
            ivTitleRight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点击监听
     */
    private void setListener() {
        ivTitleRight.setOnClickListener(listener);
        emptyLayout.setOnLayoutClickListener(listener);
    }

    /**
     * 设置Adapter
     */
    private void setAdapter() {
        if (listType.equals(PROPERTY_LIST_TYPE_HOUSE)) {
            // Each adapter is created once and reused on later requests; it wraps mHouseList or
            // historyList directly, so getData returns the same list the adapter shows.
            if (mHouseAdapter == null) {
                mHouseAdapter = new PropertyBillHouseListAdapter(PropertyBillHouseListActivity.this, mHouseList);
            }
        } else {
            if (mHistoryAdapter == null) {
                mHistoryAdapter = new PropertyBillHistoryListAdapter(this, historyList);

                // When a history row reports an order already paid by someone else, the history is
                // fetched again without reattaching the list.
                mHistoryAdapter.setOnOrderHasPaidByOthersListener(new OnOrderHasPaidByOthersListener() {
                    @Override
                    public void onClick() {
                        request(true);
                    }
                });
            }
        }
    }

    /**
     * 为下拉刷新列表和空布局设置对应的Adapter
     */
    private void setPullRefreshBase() {
        // Runs only when request gets false, that is from onCreate and onNewIntent; pull refresh,
        // retry and the paid-by-others callback skip it.
        if (listType.equals(PROPERTY_LIST_TYPE_HOUSE)) {
            setXListViewAndEmptyLayoutListener(pullListView, emptyLayout, mHouseAdapter);
        } else {
            setXListViewAndEmptyLayoutListener(pullListView, emptyLayout, mHistoryAdapter);
        }
    }


    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    protected List getData() {
        return listType.equals(PROPERTY_LIST_TYPE_HOUSE) ? mHouseList : historyList;
    }

    @Override
    protected int getDataCount() {
        // Counts only the rows of the list for the current type; a null list counts as 0.
        int count = 0;
        if (listType.equals(PROPERTY_LIST_TYPE_HOUSE)) {
            if (mHouseList != null)
                count = mHouseList.size();
        } else {
            if (historyList != null)
                count = historyList.size();
        }
        return count;
    }

    @Override
    protected void requestWhenPullRefresh() {
        request(true);
    }

    //点击监听事件
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both views, told apart by view id; tapping the empty layout
            // retries the current list without reattaching it.
            switch (v.getId()) {
                case R.id.iv_title_right:
                    jumpToChooseHouse();
                    break;
                case R.id.emptyLayout:
                    request(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取缴费列表，无房屋时跳转到选择房屋页
     */
    private void requestHouseFeeList() {
        PropertyHttpBiz.getFeeList(pageNo, pageSize, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject data, int errCode) {
                dismissProgress();
                List<PropertyFeeListEntity> list = PropertyHttpBiz.handleFeeList(data);
                // An empty fee list sends the user to choose a house and closes this screen; a
                // null list still goes through handleAfterRequest.
                if (list != null && list.size() == 0) {
                    jumpToChooseHouse();
                    finish();
                } else {
                    // The total count comes from the reply through OrangeHttpBiz.getTotalNum, not
                    // from the size of the parsed list.
                    handleAfterRequest(isConnected(false), OrangeHttpBiz.getTotalNum(data), list, pullListView, mHouseAdapter);
                }
            }
        });
    }

    private void requestFeeHistoryList() {
        PropertyHttpBiz.getFeeHistoryList(pageNo, pageSize, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject data, int errCode) {
                dismissProgress();
                List<PropertyBillHistoryListEntity> list = PropertyHttpBiz.handleFeeHistoryList(data);
                // An empty history list clears the rows and stops the list like any reply, then
                // shows a fixed message and image in the empty layout. A null list is passed on.
                if (list != null && list.size() == 0) {
                    handleAfterRequest(errCode, isConnected(false), 0, list, pullListView, mHistoryAdapter);
                    // Set after handleAfterRequest, so these are the last values applied to the
                    // empty layout.
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                    emptyLayout.setErrorMessage("暂无历史缴费记录");
                    emptyLayout.setErrorImage(R.drawable.property_no_history);
                } else {
                    // This uses the overload that also takes errCode, unlike the fee list
                    // callback.
                    handleAfterRequest(errCode, isConnected(false), OrangeHttpBiz.getTotalNum(data), list, pullListView, mHistoryAdapter);
                }

            }
        });
    }

    /**
     * 跳转到选择房屋页
     */
    private void jumpToChooseHouse() {
        // Opens the house chooser with no extras.
        IntentHelper.getInstances().intentWithExtra(PropertyBillHouseListActivity.this, ChooseHouseActivity.class, null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BLog.getInstance().outAppmod("pmfeeOrder");
    }
}
