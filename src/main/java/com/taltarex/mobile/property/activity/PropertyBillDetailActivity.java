/*
 * Shows an apartment's unpaid property bill, lets the user adjust months and vouchers, and submits
 * a payment order. onCreate reads the community, apartment and type extras, then asks
 * PropertyHttpBiz for fee detail. The reply arrives on FeeHandler and reaches handleFeeDetail,
 * which fills the base and per-year order lists. It then chains a subsidy request, whose callback
 * chains the best-voucher request, so the amounts settle in that order. The amounts are decimal
 * strings (total, subsidy, voucher, paid, voucher base) that every recompute method reads and
 * writes, and month and voucher choices come back through onActivityResult to rerun the same
 * calculations.
 */
package com.taltarex.mobile.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.JumpManager;
import com.common.util.MoneyUtil2;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.confirmOrder.biz.ConfirmOrderHttpBiz;
import com.taltarex.mobile.property.adapter.PropertyBillBaseInfoAdapter;
import com.taltarex.mobile.property.adapter.PropertyBillFeeDetailAdapter;
import com.taltarex.mobile.property.biz.PropertyBiz;
import com.taltarex.mobile.property.biz.PropertyHttpBiz;
import com.taltarex.mobile.voucher.biz.SelectedVoucherIDListHelper;
import com.taltarex.mobile.voucher.biz.VoucherBiz;
import com.taltarex.mobile.voucher.biz.VoucherHttpBiz;
import com.taltarex.mobile.widget.ScrollListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PropertyBillDetailActivity extends TaltaRexBaseActivity {

    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tvTotal)
    TextView tvTotal;
    @Bind(R.id.tvPropertyNum)
    TextView tvPropertyNum;
    @Bind(R.id.tvYuan)
    TextView tvYuan;
    @Bind(R.id.tvTip)
    TextView tvTip;

    @Bind(R.id.lvPropertyBillBaseInfo)
    ScrollListView lvPropertyBillBaseInfo;
    @Bind(R.id.lvPropertyBillBaseInfoInNoBill)
    ScrollListView lvPropertyBillBaseInfoInNoBill;
    @Bind(R.id.lvPropertyBillOrderInfo)
    ScrollListView lvPropertyBillOrderInfo;
    @Bind(R.id.btPayCost)
    Button btPayCost;
    @Bind(R.id.tvIsPay)
    TextView tvIsPay;
    @Bind(R.id.swipeRefreshLayout2)
    SwipeRefreshLayout swipeRefreshLayout2;
    @Bind(R.id.llNoBill)
    LinearLayout llNoBill;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starts from the intent but is replaced by the value in the fee-detail reply. Later subsidy,
     * voucher and order requests use the replaced value.
     */
    private String apartmentID;
    private String commID;
    private String tip;
    private String feetip;

    /**
     * Sent with the fee-detail request. bundle.getString returns null when the key is absent, so
     * this can become null despite its empty default.
     */
    private String mType = "";

    /**
     * Money kept as decimal strings. The code tests the sign by looking for '-' in them and tests
     * zero by comparing to "0.00".
     */
    private String mDeductionMoney = "0.00";
    private String mAmountPaid = "0.00";
    private String mTotalAmount = "0.00";
    private String mVoucherMoney = "0.00";

    @Bind(R.id.tvAmountPaid)
    TextView tvAmountPaid;
    @Bind(R.id.tvDeductionMoney)
    TextView tvDeductionMoney;
    @Bind(R.id.tvVoucherMoney)
    TextView tvVoucherMoney;
    @Bind(R.id.tvVoucherInfo)
    TextView tvVoucherInfo;

    private String voucherID;
    /**
     * Amount sent to the best-voucher lookup: the bill total, raised by the subsidy when the
     * subsidy is negative.
     */
    private String forVoucherMoney = "0.00";

    private FeeHandler mHandler = new FeeHandler(this);

    private static final int WHAT_FEE_DETAIL = 0;

    private PropertyBillBaseInfoAdapter mBaseInfoAdapter;
    /**
     * A second adapter over the same baseInfo list feeds the list inside the no-bill layout, so
     * base info shows in whichever layout is visible.
     */
    private PropertyBillBaseInfoAdapter mBaseInfoAdapter2;

    private PropertyBillFeeDetailAdapter mOrderInfoAdapter;

    private List<Map<String, Object>> baseInfo;
    private List<Map<String, Object>> orderInfo;

    /**
     * Voucher label. VoucherBiz.hasVoucher receives this default until a voucher is found.
     */
    private String voucherInfo = "暂无";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_property_bill_detail);
        // Binding must come before initView and the request, because both touch bound views.
        ButterKnife.bind(this);

        getIntentInfo();
        initView();
        requestPropertyBillDetail();
        setListener();
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras all three fields keep their defaults, so the request goes out with null
        // ids.
        if (null != bundle) {
            apartmentID = bundle.getString("apartmentID");
            commID = bundle.getString("commID");
            mType = bundle.getString("type");
        }
    }

    private void initView() {
        tvTitle.setText("应缴账单");
        // The right icon is hidden but still registered for clicks, and onClick has no branch for
        // it.
        ivTitleRight.setVisibility(View.INVISIBLE);

        // Empty lists let getFeeDetailIDs run if the pay button is pressed before the fee detail
        // arrives.
        baseInfo = new ArrayList<Map<String, Object>>();
        orderInfo = new ArrayList<Map<String, Object>>();
    }

    private void setAmountPaid() {
        //若优惠券金额+补贴金额大于总额时
        //实缴金额=0
        //否则 实缴金额 = 总金额-使用的补贴金额-使用的优惠券金额

        String voucherAndDeduction = DecimalUtil.add(mVoucherMoney, mDeductionMoney);
        // Example: total 100.00, subsidy 20.00 and voucher 10.00 give a surplus of 30.00-100.00 =
        // -70.00, so paid is 100.00-20.00-10.00 = 70.00. With subsidy 60.00 and voucher 50.00 the
        // surplus is 10.00 and paid is clamped to 0.00. A negative subsidy of -5.00 with no
        // voucher gives 105.00.
        String surplus = DecimalUtil.subtract(voucherAndDeduction, mTotalAmount);
        if (Float.parseFloat(surplus) > 0) {
            mAmountPaid = "0.00";
        } else {
            mAmountPaid = DecimalUtil.subtract(DecimalUtil.subtract(mTotalAmount, mDeductionMoney), mVoucherMoney);
        }
        tvAmountPaid.setText(Html.fromHtml("实缴金额：<font color=\"#fea00f\">¥" + MoneyUtil.handleMoney(mAmountPaid) + "</font>"));
    }

    private void setTotalAmount() {
        tvPropertyNum.setText(MoneyUtil.handleMoney(mTotalAmount));
    }

    private void setDeductionShow() {
        //扣除优惠券后的金额（不小于0）
        //若补贴为正且超出该金额，则显示该金额，否则显示补贴金额

        String trueTotalAmountAfterVoucher = DecimalUtil.subtract(mTotalAmount, mVoucherMoney);
        // A voucher larger than the total clamps the base to 0.00, so a positive subsidy then
        // shows as 0.00.
        if (trueTotalAmountAfterVoucher.contains("-")) {
            trueTotalAmountAfterVoucher = "0.00";
        }
        String trueTotalAmountAfterDeduction = DecimalUtil.subtract(trueTotalAmountAfterVoucher, mDeductionMoney);
        String deductionShow = "";
        if (!mDeductionMoney.contains("-") && trueTotalAmountAfterDeduction.contains("-")) {
            // Example: total 100.00 and voucher 30.00 leave 70.00. A subsidy of 90.00 would
            // overshoot, so 70.00 is shown. A negative subsidy such as -5.00 is shown as it is,
            // and setFlagMoney turns it into +5.00.
            deductionShow = trueTotalAmountAfterVoucher;
        } else {
            deductionShow = mDeductionMoney;
        }
        setFlagMoney(deductionShow, tvDeductionMoney);
    }

    private void setListener() {
        // All three triggers reload the whole fee detail, which reruns the subsidy and voucher
        // chain.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPropertyBillDetail();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPropertyBillDetail();
            }
        });
        swipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPropertyBillDetail();
            }
        });
    }

    private void showNoBillView() {
        // The no-bill layout sits in swipeRefreshLayout2. Only its visibility changes here, and
        // the other refresh layout is not touched.
        swipeRefreshLayout2.setVisibility(View.VISIBLE);
    }

    private void hideNoBillView() {
        swipeRefreshLayout2.setVisibility(View.GONE);
    }

    private void requestDeductionMoney() {
        showDialog();
        // On success the order matters: the shown subsidy and the voucher base come from the new
        // subsidy before the paid amount is recomputed. The voucher lookup then starts with that
        // base. A null result marks the page as no data, and no voucher lookup is made.
        PropertyHttpBiz.getDeductionMoney(commID, apartmentID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                closeDialog();
                String money = PropertyHttpBiz.handleDeductionMoney(jsonObject);
                if (null != money) {
                    mDeductionMoney = MoneyUtil2.handleMoney(money, true);
                    setDeductionShow();
                    calcForVoucherMoneyWithDeductionMoney();
                    setAmountPaid();
                    requestVoucherHighestPrice();
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
        });
    }

    private void setForVoucherMoneyFromTotal() {
        forVoucherMoney = mTotalAmount;
    }

    //补贴为负数时，用于优惠券的金额 = 总金额-补贴金额
    private void calcForVoucherMoneyWithDeductionMoney() {

        // Only acts when the subsidy is negative; otherwise forVoucherMoney keeps what the caller
        // set, so callers reset it from the total first. Example: total 100.00 and subsidy -5.00
        // give 100.00-(-5.00) = 105.00.
        if (mDeductionMoney.contains("-")) {
            forVoucherMoney = DecimalUtil.subtract(mTotalAmount, mDeductionMoney);
        }
    }

    private void requestPropertyBillDetail() {
        // Passes the handler and message code, so the reply comes back through
        // FeeHandler.handleMessage, which switches on that code.
        PropertyHttpBiz.getFeeDetail(commID, apartmentID, mType, mHandler, WHAT_FEE_DETAIL);
    }

    private void handleFeeDetail(Map<String, Object> map) {

        if (null != map) {

            emptyLayout.dismiss();
            tip = "缴费月份仅限从欠费开始时间起连月选择，暂不支持跨月选择";
            feetip = "是否确认缴费？";

            // String.valueOf turns a missing key into the text "null" instead of throwing.
            mTotalAmount = String.valueOf(map.get("totalamount"));
            apartmentID = String.valueOf(map.get("apartmentID"));
            // Shows the tip assigned just above; before this point tip is null.
            setData();
            setTotalAmount();

            baseInfo = (List<Map<String, Object>>) map.get("baseInfo");
            // Both base-info adapters are rebuilt on every load instead of being updated.
            setBaseInfoAdapter();
            orderInfo = (List<Map<String, Object>>) map.get("orderInfo");
            // With no order rows, addParamToOrderInfo is skipped and the order adapter is not
            // rebuilt, so an adapter from an earlier load stays in place.
            if (orderInfo == null || orderInfo.size() == 0) {
                showNoBillView();
            } else {
                hideNoBillView();
                addParamToOrderInfo();
                setOrderInfoAdapter();
            }

            // The voucher base is reset to the full total before the subsidy request, whose
            // callback then adjusts it.
            setForVoucherMoneyFromTotal();
            requestDeductionMoney();

        } else {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    //添加年状态默认=1选中
    //月份添加已选中的缴费明细ID
    private void addParamToOrderInfo() {
        for (int i = 0; i < orderInfo.size(); i++) {
            // Each year needs a yearInfo list, and each month in it needs a non-null feeDetailIDs
            // list; a missing one throws here.
            List<HashMap<String, Object>> monthList = (List<HashMap<String, Object>>) orderInfo.get(i).get("yearInfo");
            LinkedList<String> ids = new LinkedList<String>();
            for (int j = 0; j < monthList.size(); j++) {
                List<String> feeDetailIDs = (List<String>) monthList.get(j).get("feeDetailIDs");
                for (int k = 0; k < feeDetailIDs.size(); k++) {
                    ids.add(feeDetailIDs.get(k));
                }
            }
            orderInfo.get(i).put("selectedIds", ids);
            orderInfo.get(i).put("yearStatus", "1");

            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) orderInfo.get(i).get("yearInfo");
            StringBuffer sb = new StringBuffer();
            String firstMonth = "";
            String tailMonth = "";
            // Example: months 01, 02 and 03 give selectedMonth "01,02,03" and a summary built from
            // 01 and 03. A single-month year leaves tailMonth empty.
            for (int j = 0; j < list.size(); j++) {
                String month = (String) list.get(j).get("month");
                sb.append(month);
                if (j < (list.size() - 1)) {
                    sb.append(",");
                }

                if (j == 0) {
                    firstMonth = month;
                } else {
                    tailMonth = month;
                }
            }
            String yearSelectedInfo = PropertyBiz.getSelectedYearInfo(firstMonth, tailMonth);
            orderInfo.get(i).put("yearSelectedInfo", yearSelectedInfo);
            orderInfo.get(i).put("selectedMonth", sb.toString());
        }
    }

    /**
     * requestCode is ignored. Result RESULT_CODE_VOUCHER_LIST is a voucher return. Result 0 with
     * extras is a month selection for the year at "position". Nothing happens without data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            Bundle bundle = data.getExtras();

            if (resultCode == JumpManager.RESULT_CODE_VOUCHER_LIST) {
                handleJumpBackVoucher();
            }

            if (bundle != null && resultCode == 0) {
                // getInt returns 0 when position is missing, which updates the first year.
                int pos = bundle.getInt("position");
                String yearSelectedInfo = bundle.getString("yearSelectedInfo");
                String yearStatus = bundle.getString("yearStatus");
                String ytotal = bundle.getString("ytotal");
                String selectedMonth = bundle.getString("selectedMonth");
                ArrayList<String> selectedIds = (ArrayList<String>) bundle.getSerializable("selectedIds");

                orderInfo.get(pos).put("yearSelectedInfo", yearSelectedInfo);
                orderInfo.get(pos).put("yearStatus", yearStatus);
                orderInfo.get(pos).put("ytotal", ytotal);
                orderInfo.get(pos).put("selectedMonth", selectedMonth);
                orderInfo.get(pos).put("selectedIds", selectedIds);
                // The total is rebuilt from every year's ytotal, not just the year returned. For
                // example, years of 120.00 and 80.00 give 200.00.
                mTotalAmount = "0";
                for (int i = 0; i < orderInfo.size(); i++) {
                    String ytotal2 = (String) orderInfo.get(i).get("ytotal");
                    mTotalAmount = DecimalUtil.add(mTotalAmount, ytotal2);
                }
                // The voucher base is reset and adjusted before the new lookup. setAmountPaid and
                // setDeductionShow use the old voucher amount until the lookup reply recalculates
                // them.
                setForVoucherMoneyFromTotal();
                calcForVoucherMoneyWithDeductionMoney();
                requestVoucherHighestPrice();
                setTotalAmount();
                setAmountPaid();
                setDeductionShow();
                // The existing order adapter gets the list again and is refreshed, so it must have
                // been created by a load that had order rows.
                mOrderInfoAdapter.setList(orderInfo);
                mOrderInfoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static handler with a weak reference, so a pending reply does not keep a finished activity
     * reachable. If the activity is gone, the message is dropped.
     */
    private static class FeeHandler extends Handler {
        private WeakReference<PropertyBillDetailActivity> mAct = null;

        FeeHandler(PropertyBillDetailActivity act) {
            mAct = new WeakReference<PropertyBillDetailActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {

            PropertyBillDetailActivity act = mAct.get();
            if (act != null) {
                Object result = msg.obj;
                switch (msg.what) {
                    case WHAT_FEE_DETAIL:
                        act.dismissProgress();

                        // An error code of 100009 switches to the no-service message instead of
                        // parsing the reply.
                        int errCode = OrangeErrorHandler.getInstance().getHttpErrorCode(result, "", "");
                        if (errCode == 100009) {
                            act.showNoService();
                        } else {
                            Map<String, Object> map = PropertyHttpBiz.handleFeeDetail(result);
                            act.handleFeeDetail(map);
                        }
                        break;
                }
            }
        }
    }

    private void requestGenOrder() {
        List<String> feeDetailIDS = getFeeDetailIDs();
        // An empty selection stops here with a toast, before any dialog is shown.
        if (null == feeDetailIDS || feeDetailIDS.size() == 0) {
            ToastHelper.getInstance()._toast("至少选择一条月份账单");
            return;
        }
        showDialog();
        // Sends at most one voucher id, and none when voucherID is blank; handleJumpBackVoucher
        // leaves it blank when several are chosen.
        ArrayList<String> voucherIDs = new ArrayList<String>();
        if (!StringUtil.isBlank(voucherID)) {
            voucherIDs.add(voucherID);
        }

        // The server gets the raw subsidy and total, while mAmountPaid goes only to the reply
        // handler.
        ConfirmOrderHttpBiz.genOrder(commID, apartmentID, feeDetailIDS, voucherIDs, mDeductionMoney, mTotalAmount, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                closeDialog();
                ConfirmOrderHttpBiz.handleGenOrder(PropertyBillDetailActivity.this, response, mAmountPaid);
            }
        });
    }

    public List<String> getFeeDetailIDs() {
        // Flattens every year's selectedIds in order and skips years without the key. Returns an
        // empty list when nothing is selected.
        LinkedList<String> list = new LinkedList<String>();
        for (int i = 0; i < orderInfo.size(); i++) {
            List<String> selectedIds = (List<String>) orderInfo.get(i).get("selectedIds");
            if (null != selectedIds) {
                for (int j = 0; j < selectedIds.size(); j++) {
                    list.add(selectedIds.get(j));
                }
            }
        }
        return list;
    }


    private void showNoService() {
        emptyLayout.setErrorMessage("该房屋未开通服务");
        emptyLayout.setErrorType(EmptyLayout.NODATA);
    }

    private void dismissProgress() {
        // Stops both refresh spinners, because a pull on either layout starts the same request.
        emptyLayout.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout2.setRefreshing(false);
    }

    private void setData() {
        tvTip.setText(tip);
    }

    private void setBaseInfoAdapter() {
        mBaseInfoAdapter = new PropertyBillBaseInfoAdapter<>(PropertyBillDetailActivity.this, baseInfo);
        lvPropertyBillBaseInfo.setAdapter(mBaseInfoAdapter);

        mBaseInfoAdapter2 = new PropertyBillBaseInfoAdapter<>(PropertyBillDetailActivity.this, baseInfo);
        lvPropertyBillBaseInfoInNoBill.setAdapter(mBaseInfoAdapter2);
    }

    private void setOrderInfoAdapter() {
        mOrderInfoAdapter = new PropertyBillFeeDetailAdapter<>(PropertyBillDetailActivity.this, orderInfo);
        lvPropertyBillOrderInfo.setAdapter(mOrderInfoAdapter);
    }

    @OnClick({R.id.llVoucher, R.id.btPayCost, R.id.iv_title_right})
    public void onClick(View view) {
        // iv_title_right is routed here but has no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.llVoucher:
                jumpToVoucherList();
                break;
            case R.id.btPayCost:
                requestGenOrder();
                break;
        }
    }

    private void jumpToVoucherList() {

        // Opens the list only when hasVoucher accepts the current label. Before leaving, it
        // cancels the pending best-voucher request and keys the selection helper by apartment. The
        // list receives the plain total, not forVoucherMoney.
        if (VoucherBiz.hasVoucher(voucherInfo, true)) {
            VoucherHttpBiz.cancelVoucherHighestPriceList();
            SelectedVoucherIDListHelper.getInstance().setVoucherListMapKey(apartmentID);
            JumpManager.jumpToVoucherListWithGood(this, VoucherHttpBiz.TYPE_PROPERTY, commID, apartmentID, mTotalAmount);
        }
    }

    private void requestVoucherHighestPrice() {
        // Takes the first entry of the reply as the voucher to apply and registers it as selected
        // for this apartment. A null or empty list changes nothing, so any voucher already applied
        // stays.
        VoucherHttpBiz.getVoucherHighestPriceListWithGood(commID, apartmentID,
                forVoucherMoney, VoucherHttpBiz.TYPE_PROPERTY, new VolleyHttpUtil.ResponseCallBack() {
                    @Override
                    public void handleResponse(JSONObject response, int errCode) {

                        List<Map<String, Object>> highestPriceVoucherList = VoucherHttpBiz.handleVoucherHighestPriceList(response);
                        if (null != highestPriceVoucherList && highestPriceVoucherList.size() > 0) {
                            mVoucherMoney = String.valueOf(highestPriceVoucherList.get(0).get("money"));
                            mVoucherMoney = MoneyUtil2.handleMoney(mVoucherMoney, true);
                            voucherID = String.valueOf(highestPriceVoucherList.get(0).get("couponID"));
                            SelectedVoucherIDListHelper.getInstance().addSelectedVoucherID(voucherID, apartmentID, true);
                            if (!StringUtil.isBlank(mVoucherMoney)) {
                                voucherInfo = mVoucherMoney + "元抵用券";
                            }
                            setFlagMoney(mVoucherMoney, tvVoucherMoney);
                            VoucherBiz.setVoucherInfoBackground(tvVoucherInfo, voucherInfo, PropertyBillDetailActivity.this);
                            setAmountPaid();
                            setDeductionShow();
                        }
                    }
                });
    }

    /**
     * Flips the sign for display: "20.00" becomes "-20.00元", "-5.00" becomes "+5.00元", and "0.00"
     * stays unsigned. Zero is an exact string match, so only "0.00" counts as zero. Blank input
     * leaves the view's text unchanged.
     */
    private void setFlagMoney(String outMoney, TextView tv) {
        if (!StringUtil.isBlank(outMoney)) {
            String money = outMoney;
            if (money.contains("-")) {
                money = money.substring(1, money.length());
                money = "+" + money;
            } else {
                if (!money.equals("0.00")) {
                    money = "-" + money;
                }
            }
            tv.setText(money + "元");
        }
    }

    private void handleJumpBackVoucher() {

        // Only a single selection is kept as voucherID; zero or several selections leave it empty.
        // The summed price of all selections still lowers the paid amount.
        ArrayList<String> voucherIDList = SelectedVoucherIDListHelper.getInstance().getSelfVoucherList();
        if (null != voucherIDList && voucherIDList.size() == 1) {
            voucherID = voucherIDList.get(0);
        } else {
            voucherID = "";
        }
        mVoucherMoney = SelectedVoucherIDListHelper.getInstance().getTotalSelectedVoucherPrice();
        mVoucherMoney = MoneyUtil2.handleMoney(mVoucherMoney, true);
        setFlagMoney(mVoucherMoney, tvVoucherMoney);
        // The new label comes from the old voucherInfo, which this method does not update.
        String newVoucherInfo = VoucherBiz.getVoucherInfo(voucherInfo);
        VoucherBiz.setVoucherInfoBackground(tvVoucherInfo, newVoucherInfo, PropertyBillDetailActivity.this);
        setAmountPaid();
        setDeductionShow();
    }

    @Override
    protected void onDestroy() {
        // Drops queued fee-detail messages so none reach a destroyed activity, and resets the
        // shared voucher selection helper.
        super.onDestroy();
        ExitApplication.getInstance().clearPaidActivityList();
        mHandler.removeCallbacksAndMessages(null);
        SelectedVoucherIDListHelper.getInstance().destroyBiz();
    }
}
