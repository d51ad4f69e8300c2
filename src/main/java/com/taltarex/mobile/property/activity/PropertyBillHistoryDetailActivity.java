/*
 * Shows the detail of one past property-fee payment. It reads the community, apartment and bill
 * ids from the launching intent, requests the bill through PropertyHttpBiz, and fills the totals,
 * the status text and two lists from the response map. onCreate fixes the order: views are bound,
 * ids read, the title set, the request sent, then click listeners attached. A failed request
 * leaves emptyLayout in an error or no-data state, and tapping it sends the same request again.
 * Both phone labels place the customer-service call through one shared listener.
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

import com.common.util.MoneyUtil2;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.property.adapter.PropertyBillBaseInfoAdapter;
import com.taltarex.mobile.property.adapter.PropertyBillHistoryDetailAdapter;
import com.taltarex.mobile.property.biz.PropertyHttpBiz;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 缴费历史界面
 *
 */
public class PropertyBillHistoryDetailActivity extends TaltaRexBaseActivity {
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tvTotal)
    TextView tvTotal;
    @Bind(R.id.tvAmountPaid)
    TextView tvAmountPaid;
    @Bind(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @Bind(R.id.tvDeductionMoney)
    TextView tvDeductionMoney;
    @Bind(R.id.lvPropertyBillBaseInfo)
    ScrollListView lvPropertyBillBaseInfo;
    @Bind(R.id.lvPropertyBillOrderInfo)
    ScrollListView lvPropertyBillOrderInfo;
    @Bind(R.id.tvFailTip)
    TextView tvFailTip;
    @Bind(R.id.tvBillStatus)
    TextView tvBillStatus;
    @Bind(R.id.tvTel)
    TextView tvTel;
    @Bind(R.id.tvBottomPhone)
    TextView tvBottomPhone;
    @Bind(R.id.llNoHistory)
    LinearLayout llNoHistory;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.tvVoucherMoney)
    TextView tvVoucherMoney;

    /**
     * Request parameters from the intent extras; apartmentID is also overwritten by a successful
     * response, so a later retry sends the value the server returned.
     */
    private String apartmentID;
    private String commID;
    private String payBillID;

    private PropertyBillBaseInfoAdapter mBaseInfoAdapter;
    private PropertyBillHistoryDetailAdapter mFeeListAdapter;
    /**
     * Start empty but are replaced by the lists taken from the response, which are null when the
     * key is missing.
     */
    private List<Map<String, Object>> mBaseInfoList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mFeeList = new ArrayList<Map<String, Object>>();

    /**
     * Shown in tvFailTip only when viewCode is "3".
     */
    private String tip = "其他人通过其他渠道缴纳了该账单中的费用\n如您已被扣款，请联系橙子客服处理";
    private String billStatusHanzi = "";
    /**
     * These amounts and codes are kept as text and hold these defaults until
     * handleFeeHistoryDetail replaces them from the response.
     */
    private String mDeductionMoney = "0";//抵扣金额
    private String mAmountPaid = "0";//实际支付
    private String mTotalAmount = "0";//合计金额
    private String viewCode = "1";//查看状态码

    /**
     * ButterKnife.bind must follow setContentView because initView and the listeners use the bound
     * fields; getIntentInfo must precede requestFeeHistoryDetail because the request sends the
     * three ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_property_history_detail);
        ButterKnife.bind(this);

        getIntentInfo();
        initView();
        requestFeeHistoryDetail();
        setListener();
    }

    /**
     * With no extras the three ids stay null and the request is still sent with them.
     */
    private void getIntentInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            apartmentID = bundle.getString("apartmentID");
            commID = bundle.getString("commID");
            payBillID = bundle.getString("payBillID");
        }
    }

    private void initView() {
        tvTitle.setText("账单详情");
        ivTitleRight.setVisibility(View.INVISIBLE);
    }

    private void setListener() {
        tvTel.setOnClickListener(listener);
        // Tapping the empty layout repeats the request with the current ids.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFeeHistoryDetail();
            }
        });
        tvBottomPhone.setOnClickListener(listener);
    }

    /**
     * Initialised as a field, so it already exists when setListener runs; tvTel and tvBottomPhone
     * both use it, passing this activity to the call helper.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrangePhoneUtil.callCustomerService2(PropertyBillHistoryDetailActivity.this);
        }
    };

    /**
     * Only viewCode "3" shows the failure tip and tvTel, with a gray status. "1" colours the
     * status orange and any other code gray; both of those hide the tip and tvTel and show
     * tvBottomPhone with the service number. For example "2" gives a gray status, a hidden tip and
     * a visible bottom phone. The "3" branch leaves tvBottomPhone's visibility as it was.
     */
    private void setBillStatus() {
        //状态码3：他人已通过其他渠道缴费，显示提示和客服电话
        if (viewCode.equals("3")) {
            tvBillStatus.setTextColor(getResources().getColor(R.color.lightGray));

            tvFailTip.setVisibility(View.VISIBLE);
            tvFailTip.setText(tip);

            tvTel.setText(getString(R.string.service_phone_number));
            tvTel.setVisibility(View.VISIBLE);
        } else {
            if (viewCode.equals("1")) {
                tvBillStatus.setTextColor(getResources().getColor(R.color.lightOrange));
            } else {
                tvBillStatus.setTextColor(getResources().getColor(R.color.lightGray));
            }
            tvFailTip.setVisibility(View.GONE);
            tvTel.setVisibility(View.GONE);
            tvBottomPhone.setVisibility(View.VISIBLE);
            tvBottomPhone.setText(getString(R.string.service_phone_number));
        }
        // The status text from the response is applied in every branch.
        tvBillStatus.setText(billStatusHanzi);
    }


    private void requestFeeHistoryDetail() {
        PropertyHttpBiz.getFeeHistoryDetail(commID, apartmentID, payBillID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // emptyLayout is dismissed before either outcome is handled.
                emptyLayout.dismiss();
                // Success is judged from the response body by OrangeErrorHandler, not from
                // errCode.
                if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                    Map<String, Object> map = OrangeDataHandler.getMapWithEntityNoGson(response);
                    handleFeeHistoryDetail(map);
                } else {
                    // Only on failure is errCode checked: 100001 sets the ERROR type, any other
                    // value sets NODATA.
                    if (errCode == Integer.parseInt("100001")) {
                        emptyLayout.setErrorType(EmptyLayout.ERROR);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                }

            }
        });
    }

    private void handleFeeHistoryDetail(Map<String, Object> map) {
        // A null map sets NODATA and leaves every field and view unchanged.
        if (map != null) {
            emptyLayout.dismiss();
            //实际支付
            mAmountPaid = String.valueOf(map.get("totalCost"));
            //房间号
            apartmentID = String.valueOf(map.get("apartmentID"));
            // String.valueOf turns a missing key into the text "null", not a null reference, so
            // every field here holds a string; a missing viewCode becomes "null", and
            // setBillStatus treats it like any code other than "1" or "3".
            billStatusHanzi = String.valueOf(map.get("status"));

            viewCode = String.valueOf(map.get("viewCode"));
            //合计金额
            mTotalAmount = String.valueOf(map.get("goodsCost"));

            String voucherMoney = String.valueOf(map.get("voucherMoney"));
            mDeductionMoney = String.valueOf(map.get("subMoney"));

            // The voucher and deduction amounts go through MoneyUtil2 with true, while the paid
            // and total amounts use MoneyUtil.
            tvVoucherMoney.setText(MoneyUtil2.handleMoney(voucherMoney, true));
            tvAmountPaid.setText(MoneyUtil.handleMoney(mAmountPaid));
            //抵扣
            tvDeductionMoney.setText(MoneyUtil2.handleMoney(mDeductionMoney, true));
            // setData and setBillStatus read the fields just assigned, so they must come after
            // these assignments.
            setData();

            setBillStatus();

            // The cast is unchecked: a value that is not a List fails with ClassCastException, and
            // a missing key gives null.
            mBaseInfoList = (List<Map<String, Object>>) map.get("baseInfo");
            setBaseInfoAdapter();
            mFeeList = (List<Map<String, Object>>) map.get("orderInfo");
            setOrderInfoAdapter();
        } else {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    private void setData() {
        tvTotalAmount.setText(MoneyUtil.handleMoney(mTotalAmount));
    }

    private void setBaseInfoAdapter() {
        mBaseInfoAdapter = new PropertyBillBaseInfoAdapter(this, mBaseInfoList);
        lvPropertyBillBaseInfo.setAdapter(mBaseInfoAdapter);
    }

    private void setOrderInfoAdapter() {
        // Only a non-null empty list shows llNoHistory and leaves the order list without an
        // adapter; a null list goes to the else branch and is passed to the adapter.
        if (mFeeList != null && mFeeList.size() == 0) {
            llNoHistory.setVisibility(View.VISIBLE);
        } else {
            mFeeListAdapter = new PropertyBillHistoryDetailAdapter(this, mFeeList);
            lvPropertyBillOrderInfo.setAdapter(mFeeListAdapter);
        }
    }
}
