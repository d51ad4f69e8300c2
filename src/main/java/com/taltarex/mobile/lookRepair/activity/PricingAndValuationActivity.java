/*
 * Shows one repair order's bill in two tabs, valuation (type 0) and pricing (type 1), and lets the
 * user call the contact, pay online or offline, accept the work or refuse the bill. onCreate reads
 * the launch extras, and onResume wires the listeners and calls requestDetail. Every server reply
 * comes back to handler, which picks a branch by the message code; the detail reply (9) fills
 * mapDetail and calls setDetail to draw the tab. The click listener, the dialogs and the requests
 * all share mapDetail, type, valuation, pricing and billID, so clicks do nothing until the first
 * detail reply has arrived.
 */
package com.taltarex.mobile.lookRepair.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.confirmOrder.activity.PayConfirmOrderActivity;
import com.taltarex.mobile.lookRepair.adapter.PricingAndValuationListAdapter;
import com.taltarex.mobile.lookRepair.entity.LookRepairBean;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PricingAndValuationActivity extends TaltaRexBaseActivity {
    private TextView tvTitle;// 标题
    private ImageView ivTitleRight;// 右上角按钮
    private LinearLayout llFirst; // 第一个按钮
    private LinearLayout llSecond; // 第二个按钮

    private TextView tvFirst; // 第一个框里的文字
    private TextView tvSecond; // 第二个框里的文字
    private View viewFirst; // 第一个底部的线
    private View viewSecond; // 第二个底部的线
    private TextView tvArtificialCost; // 人工费
    private TextView tvMaterialExpense; // 材料费
    private TextView tvValuation; // 估价
    private TextView tvValuationPrice; // 估计金额值
    private TextView tvTotal; // 合计费用
    private TextView tvTotalCost; // 合计费用值
    private TextView tvStartWorkTime; // 开始工作时间
    private TextView tvAlsoNeedPay; // 还需要支付的
    private TextView tvAlsoNeedPayLeft; // 您还需支付
    private TextView tvAlsoNeedPayRight; // 元请点击下方验收支付
    private Button btnOnlinePay; // 在线支付
    private Button btnOfflinePay; // 线下支付
    private Button btnRefuseValuationOrder; // 拒绝下单验收
    private Button btnAcceptancePay; // 验收
    private Button btnRefusePricingOrder; // 拒绝下单验收

    private ListView lvItem;
    private LinearLayout llValuation;// 估价
    private LinearLayout llPricing;// 定价
    private LinearLayout llPay;// 支付
    /**
     * Line items taken from the reply's pageEntity; a new adapter is built around them on each
     * detail reply that carries the key.
     */
    private List<Map<String, Object>> listItem;
    /**
     * Repair ID as returned in the detail reply, sent as repaireCode; kept apart from
     * invcRepaireID, which comes from the launch intent and is the query key.
     */
    private String invcRepairID;
    private PricingAndValuationListAdapter<Map<String, Object>> adapter;
    private Map<String, Object> mapDetail;
    /**
     * requestDetail maps 0 to billType 1 and 1 to billType 2, while setDetail draws any value
     * other than 0 as the pricing tab.
     */
    private int type; // 0为估价，1为定价
    private int reOrCon; // 0为拒绝，1为确认
    private Map<String, Object> map;
    /**
     * Assessment amount from a detail reply; setDetail overwrites it only when the reply value is
     * non-blank.
     */
    private String valuation;
    /**
     * Comes from the isNeed extra, default 3; only the value 1 lets the second tab be opened.
     */
    private int flag;
    /**
     * Total cost from a detail reply; like valuation, a blank reply value leaves the previous
     * value in place.
     */
    private String pricing;
    /**
     * Refreshed from mapDetail at the start of every click, so the dialogs and requests that run
     * after a click use the bill currently loaded.
     */
    private String billID;
    private String invcRepaireID;
    /**
     * The what code passed with the refusal request, so the reply reaches the handler's refusal
     * branch.
     */
    private static final int REFUSE_ORDER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing_and_valuation);
        // Views are looked up once here; findView in onResume only sets texts and listeners on
        // them, so it depends on this having run first.
        initeView();
        Intent intent = getIntent();
        // VP picks the starting tab. When it is missing, 3 makes requestDetail send no billType
        // and makes setDetail draw the pricing layout.
        type = intent.getIntExtra("VP", 3);
        flag = intent.getIntExtra("isNeed", 3);
        invcRepaireID = intent.getStringExtra("invcRepaireID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen comes back to the front, for example on return from
        // the payment screen. The bill is then fetched again, so the panels reflect the current
        // payStatus and isRefuse.
        findView();
        requestDetail();
    }

    /**
     * 初始化控件
     */
    private void initeView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitleRight = (ImageView) findViewById(R.id.iv_title_right);
        tvFirst = (TextView) findViewById(R.id.tvFirst);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
        viewFirst = findViewById(R.id.viewFirst);
        viewSecond = findViewById(R.id.viewSecond);
        tvArtificialCost = (TextView) findViewById(R.id.tvArtificialCost);
        tvMaterialExpense = (TextView) findViewById(R.id.tvMaterialExpense);
        tvValuation = (TextView) findViewById(R.id.tvValuation);
        tvValuationPrice = (TextView) findViewById(R.id.tvValuationPrice);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvTotalCost = (TextView) findViewById(R.id.tvTotalCost);
        tvStartWorkTime = (TextView) findViewById(R.id.tvStartWorkTime);
        tvAlsoNeedPay = (TextView) findViewById(R.id.tvAlsoNeedPay);
        tvAlsoNeedPayLeft = (TextView) findViewById(R.id.tvAlsoNeedPayLeft);
        tvAlsoNeedPayRight = (TextView) findViewById(R.id.tvAlsoNeedPayRight);
        btnOnlinePay = (Button) findViewById(R.id.btnOnlinePay);
        btnOfflinePay = (Button) findViewById(R.id.btnOfflinePay);
        btnRefuseValuationOrder = (Button) findViewById(R.id.btnRefuseValuationOrder);
        btnAcceptancePay = (Button) findViewById(R.id.btnAcceptancePay);
        btnRefusePricingOrder = (Button) findViewById(R.id.btnRefusePricingOrder);
        lvItem = (ListView) findViewById(R.id.lvItem);
        llValuation = (LinearLayout) findViewById(R.id.llValuation);
        llPricing = (LinearLayout) findViewById(R.id.llPricing);
        llFirst = (LinearLayout) findViewById(R.id.ll_submit_form);
        llSecond = (LinearLayout) findViewById(R.id.ll_history_record);
        llPay = (LinearLayout) findViewById(R.id.llPay);
    }

    /**
     * 设置控件显示
     */
    private void findView() {
        tvTitle.setText(R.string.pay_bill);
        ivTitleRight.setBackgroundResource(R.drawable.call_white);

        tvFirst.setText(R.string.valuation_order);
        tvSecond.setText(R.string.pricing_order);

        btnOnlinePay.setOnClickListener(listener);
        btnOfflinePay.setOnClickListener(listener);
        btnRefusePricingOrder.setOnClickListener(listener);
        btnRefuseValuationOrder.setOnClickListener(listener);
        btnAcceptancePay.setOnClickListener(listener);
        llFirst.setOnClickListener(listener);
        llSecond.setOnClickListener(listener);

        ivTitleRight.setOnClickListener(listener);

    }

    // 用来控制listView显示的长度的方法
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listView对应的Adapter

        PricingAndValuationListAdapter listAdapter = (PricingAndValuationListAdapter) listView.getAdapter();

        // The adapter must already be set on the ListView; setDetail calls this only after
        // setAdapter.
        if (listAdapter == null) {
            return;
        }
        // Each row is built and measured with unspecified size specs (measure(0, 0)), and the
        // heights are added up. The dividers between rows are added on top, and the ListView is
        // fixed to that height so all rows show without inner scrolling. Example: 3 rows of 60 px
        // with 1 px dividers give 180 + 1 × 2 = 182 px.
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高

            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // The existing layout params are reused and only their height is changed, so the other
        // layout attributes from the XML stay as they are.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }

    /**
     * 设置获取到的工单详细信息
     */
    private void setDetail() {

        // pageEntity is optional. When it is absent, the list keeps whatever adapter it already
        // had.
        if (mapDetail.get("pageEntity") != null) {
            listItem = (List<Map<String, Object>>) mapDetail.get("pageEntity");
            adapter = new PricingAndValuationListAdapter<Map<String, Object>>(PricingAndValuationActivity.this, listItem);
            lvItem.setAdapter(adapter);
            setListViewHeightBasedOnChildren(lvItem);
        }
        // These keys are read with toString, so the detail entity has to contain them. payStatus
        // must be an integer string for parseInt.
        invcRepairID = mapDetail.get("invcRepaireID").toString();
        int payStatus = Integer.parseInt(mapDetail.get("payStatus").toString());
        String isRefuse = mapDetail.get("isRefuse").toString();

        // A blank assessment or totalCost keeps the value left by an earlier reply. On a tab
        // switch, that means the other bill's amount stays in use for the difference.
        if (!StringUtil.isBlank(mapDetail.get("assessment").toString())) {
            valuation = mapDetail.get("assessment").toString();
        }

        if (!StringUtil.isBlank(mapDetail.get("totalCost").toString())) {
            pricing = mapDetail.get("totalCost").toString();
        }

        tvArtificialCost.setText(mapDetail.get("workerCost").toString());
        tvMaterialExpense.setText(mapDetail.get("stuffCost").toString());
        tvTotalCost.setText(mapDetail.get("totalCost").toString());
        DateUtil dateUtil = new DateUtil();
        // startTime arrives as a string and is turned into display text by DateUtil before it is
        // shown.
        String starWorkTime = dateUtil.tranStringForDate(mapDetail.get("startTime").toString());
        tvStartWorkTime.setText(starWorkTime);
        // Valuation tab: the first tab is underlined and coloured, and the valuation and pay
        // panels are shown. The pay panel is then hidden again when the bill is already paid
        // (payStatus 1) or has been refused (isRefuse "1").
        if (type == 0) {
            llValuation.setVisibility(View.VISIBLE);
            llPricing.setVisibility(View.GONE);
            viewFirst.setVisibility(View.VISIBLE);
            viewSecond.setVisibility(View.INVISIBLE);
            tvFirst.setTextColor(getResources().getColor(R.color.lightOrange));
            tvSecond.setTextColor(getResources().getColor(R.color.DarkGray));
            llValuation.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.VISIBLE);
            llPricing.setVisibility(View.GONE);
            if (payStatus == 1) {
                llPay.setVisibility(View.GONE);
            }
            if ("1".equals(isRefuse)) {
                llPay.setVisibility(View.GONE);
            }

        } else {
            // Pricing tab: the second tab is highlighted and the estimated amount is shown next to
            // the pricing figures, so the user can compare the two.
            llValuation.setVisibility(View.GONE);
            llPricing.setVisibility(View.VISIBLE);
            viewFirst.setVisibility(View.INVISIBLE);
            viewSecond.setVisibility(View.VISIBLE);
            tvValuation.setVisibility(View.VISIBLE); // 估价
            tvValuationPrice.setVisibility(View.VISIBLE); // 估计金额值
            tvValuationPrice.setText(mapDetail.get("assessment").toString());
            tvFirst.setTextColor(getResources().getColor(R.color.DarkGray));
            tvSecond.setTextColor(getResources().getColor(R.color.lightOrange));
            // The difference is pricing minus valuation, kept as a decimal string for display; the
            // double copy only picks the wording. For pricing "120.50" and valuation "100", step is
            // 20.5 and the user sees 20.50 to pay. For pricing "80" and valuation "100", the refund
            // line shows 20.0, since a double prints with at least one decimal place.
            String difference = DecimalUtil.subtract(pricing, valuation);
            double step = Double.parseDouble(difference);
            if (step >= 0) {
                tvAlsoNeedPayLeft.setText("您还需支付");
                tvAlsoNeedPay.setText(difference + "");
                tvAlsoNeedPayRight.setText("元，请点击下方验收支付");
            } else {
                tvAlsoNeedPayLeft.setText("我们将退款");
                tvAlsoNeedPay.setText(Math.abs(Double.parseDouble(difference)) + "");
                tvAlsoNeedPayRight.setText("元到您账户上，请点击下方验收");
            }
            // As on the valuation tab, the whole pricing panel with its accept and refuse buttons
            // disappears once the bill is paid or refused.
            if (payStatus == 1) {
                llPricing.setVisibility(View.GONE);
            }
            if ("1".equals(isRefuse)) {
                llPricing.setVisibility(View.GONE);
            }
        }

        // This runs after either branch. When pricing is below valuation, so that money goes back
        // to the user, the acceptance button is relabelled for plain acceptance. Example: pricing
        // 80 and valuation 100 give -20, which takes the relabel; 120 against 100 leaves the
        // layout's label unchanged.
        String difference = DecimalUtil.subtract(pricing, valuation);
        double differenceValue = Double.parseDouble(difference);
        if (differenceValue < 0) {
            btnAcceptancePay.setText("验收");
        }
    }

    // 点击事件的监听方法
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Every action needs the loaded bill, so clicks made before the first detail reply are
            // dropped.
            if (mapDetail == null) {
                return;
            }
            billID = mapDetail.get("billID").toString();
            switch (v.getId()) {
                case R.id.iv_title_right:
                    // The call is offered only when the reply includes linkmanTel; otherwise the
                    // user just gets a toast.
                    if (mapDetail.containsKey("linkmanTel")) {
                        String phone = mapDetail.get("linkmanTel")
                                .toString();
                         PhoneCallUtil.getInstances().callPhone(PricingAndValuationActivity.this, phone, "是否拨打此电话号码？");
                    } else {
                        ToastHelper.getInstance()._toast("接口没有给这个数据，我也没办法！");
                    }
                    break;
                case R.id.btnOnlinePay: // 在线支付

                    // The repair ID is stored in the static LookRepairBean, and this activity is
                    // registered with addPaidActivity before the payment screen opens. The full
                    // totalCost goes with feeType 0, while the acceptance path sends only the
                    // difference with feeType 1.
                    LookRepairBean.setInvcRepaireID(mapDetail.get("invcRepaireID").toString());
                    ExitApplication.getInstance().addPaidActivity(PricingAndValuationActivity.this);
                    String total = mapDetail.get("totalCost").toString();
                    intent.putExtra("type", PaymentModule.mode[3]);
                    intent.putExtra("Payment", total);
                    intent.putExtra("feeType", 0);
                    intent.putExtra("billID", billID);
                    intent.putExtra("repaireCode", invcRepairID);
                    intent.setClass(PricingAndValuationActivity.this, PayConfirmOrderActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btnOfflinePay: // 线下支付
                    isOrderDialog();
                    break;
                case R.id.btnRefuseValuationOrder: // 拒绝下单验收
                    isRefuseDialog();
                    break;
                // The difference is recomputed from the stored amounts. A positive one means extra
                // money is owed, so the payment screen opens with that amount. Zero or negative
                // asks for confirmation and then posts the acceptance. Example: pricing 120 and
                // valuation 100 open payment for 20; 100 against 100 shows the confirm dialog.
                case R.id.btnAcceptancePay:
                    String difference = DecimalUtil.subtract(pricing, valuation);
                    if (Double.parseDouble(difference) >= 0) {
                        if (Double.parseDouble(difference) > 0) {
                            jumpToConfirmOrder(difference);
                        } else {
                            // 验收
                            showConfirmDialog();
                        }
                    } else {
                        // 验收
                        showConfirmDialog();
                    }

                    break;
                case R.id.btnRefusePricingOrder: // 拒绝下单验收
                    isRefuseDialog();
                    break;
                case R.id.ll_submit_form:
                    // type is set before requestDetail so that the GET asks for billType 1. The
                    // estimate labels are hidden at once, and setDetail's valuation branch never
                    // shows them again.
                    type = 0;
                    requestDetail();
                    tvValuation.setVisibility(View.INVISIBLE); // 估价
                    tvValuationPrice.setVisibility(View.INVISIBLE); // 估计金额值
                    break;
                case R.id.ll_history_record:
                    // Here type changes only when flag is 1; otherwise the click has no effect.
                    if (flag == 1) { // 1为定价ID不为空，只有这个时候点击第二个按钮才有效，否则无效
                        type = 1;
                        requestDetail();
                    }
                    break;
            }
        }
    };

    /**
     * 验收
     */
    protected void showConfirmDialog() {
        // The left button only closes the dialog. The right one posts the acceptance, whose reply
        // arrives as handler case 4.
        ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示", "请确认师傅已完成服务后验收", "取消", "确认");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                requestAgreeAddAppraise(); // 验收
            }
        });

        dialog.show();
    }

    /**
     * 验收弹出框
     */
    protected void showConfirmDialog1() {
        // The same confirm-then-requestAgreeAddAppraise flow, built with the platform AlertDialog
        // instead of ConfirmDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请确认师傅已完成服务后验收");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestAgreeAddAppraise(); // 验收
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 跳转到确认下单页面
    private void jumpToConfirmOrder(String difference) {
        // Follows the same steps as the online-pay button, but sends feeType 1 and only the
        // difference as the Payment amount. For pricing 120.50 and valuation 100, that amount is
        // 20.50.
        Intent intent = new Intent();
        LookRepairBean.setInvcRepaireID(mapDetail.get("invcRepaireID").toString());
        ExitApplication.getInstance().addPaidActivity(PricingAndValuationActivity.this);
        intent.putExtra("type", PaymentModule.mode[3]);
        intent.putExtra("feeType", 1);
        intent.putExtra("Payment", "" + difference);
        intent.putExtra("billID", billID);
        intent.putExtra("repaireCode", invcRepairID);
        intent.setClass(PricingAndValuationActivity.this, PayConfirmOrderActivity.class);
        startActivity(intent);

    }

    // 处理网络请求结果
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // closeDialog runs first for every reply, so the progress dialog opened by showDialog
            // before each request is cleared whatever the outcome.
            closeDialog();
            switch (msg.what) {
                // Success is errCode "0". The activity then finishes, because the refused bill has
                // nothing left to act on. Any other code leaves the screen open without a message.
                case REFUSE_ORDER: // 拒绝
                    DialogHelper.getInstance();
                    DialogHelper.closeDialog(dialog);
                    Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());
                    String errCode = map.get("errCode").toString();
                    if (errCode.equals("0")) {
                        ToastHelper.getInstance()._toast("确认拒绝成功");
                        finish();
                    }
                    break;
                // The message object carries the text to show, which is put into the toast as it
                // is.
                case 500: // 服务器异常
                    DialogHelper.getInstance();
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 1011: // 账号在其他设备登录
                    isLogin(dialog);
                    break;
                // The reply's entity becomes the new mapDetail that every click and request reads,
                // and setDetail then draws it for the current type.
                case 9: // 获取工单详细信息
                    mapDetail = new HashMap<String, Object>();
                    mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
                    setDetail();
                    break;
                // Success is judged by errInfo equal to "OK". On success the user is sent to
                // LookForRepairListActivity through IntentHelper; on failure a toast is shown and
                // the screen stays.
                case 4: // 验收
                    Map<String, Object> acceptReply = JSONHelper.jsonToMap(msg.obj.toString());
                    String acceptErrInfo = acceptReply.get("errInfo").toString();
                    if (acceptErrInfo.equals("OK")) {
                        ToastHelper.getInstance()._toast("验收成功");
                        IntentHelper.getInstances().getIntent(PricingAndValuationActivity.this, LookForRepairListActivity.class);
                    } else {
                        ToastHelper.getInstance()._toast("验收失败");
                    }
                    break;
                // Offline-payment reply, checked by errInfo "OK" in the same way as the acceptance
                // reply.
                case 5: // 线下支付
                    Map<String, Object> offlinePayReply = JSONHelper.jsonToMap(msg.obj.toString());
                    String offlinePayErrInfo = offlinePayReply.get("errInfo").toString();
                    if (offlinePayErrInfo.equals("OK")) {
                        ToastHelper.getInstance()._toast("提交成功");
                        IntentHelper.getInstances().getIntent(PricingAndValuationActivity.this, LookForRepairListActivity.class);
                    } else {
                        ToastHelper.getInstance()._toast("提交失败");
                    }
                    break;
            }
        }
    };

    // 验收请求
    private void requestAgreeAddAppraise() {
        // type is set to 1, so any later refetch, such as the one in onResume, asks for the
        // pricing bill. Besides the IDs, couponID is sent as an empty string. The wat value 4
        // matches the handler's acceptance case.
        showDialog(this);
        type = 1;
        reOrCon = 1;
        Map<String, Object> mapSubmit = new HashMap<String, Object>();
        mapSubmit.put("billID", billID);
        mapSubmit.put("repaireCode", invcRepairID);
        mapSubmit.put("couponID", "");
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", mapSubmit);
        rootMap.put("url", "/taltarex_repair_api/app/repair/service/bill/appraise");
        rootMap.put("wat", 4);
        JSONRequest.getInstance().sendRequest(JSONRequest.POST, rootMap, handler, HttpUtil.ACTION_JSON);
    }

    /**
     * 确认线下支付
     */
    private void isOrderDialog() {
        // On confirm, a PUT to the pay endpoint goes out with payWay 0 for this bill, and the
        // reply is handled as case 5.
        ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示", getResources().getString(R.string.online_pay_tip), "取消", "确定线下");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                dialog.dismiss();
                showDialog(PricingAndValuationActivity.this);
                Map<String, Object> mapSubmit = new HashMap<String, Object>();
                mapSubmit.put("billID", billID);
                mapSubmit.put("payWay", 0);
                Map<String, Object> rootMap = new HashMap<String, Object>();
                rootMap.put("map", mapSubmit);
                rootMap.put("url", "/taltarex_repair_api/app/repair/service/bill/pay");
                rootMap.put("wat", 5);
                JSONRequest.getInstance().sendRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
            }
        });
        dialog.show();
    }

    /**
     * 确认线下支付
     */
    private void isOrderDialog1() {
        // The same offline-payment request as isOrderDialog, shown in a platform AlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.online_pay_tip);
        builder.setPositiveButton("确定线下", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDialog(PricingAndValuationActivity.this);
                Map<String, Object> mapSubmit = new HashMap<String, Object>();
                mapSubmit.put("billID", billID);
                mapSubmit.put("payWay", 0);
                Map<String, Object> rootMap = new HashMap<String, Object>();
                rootMap.put("map", mapSubmit);
                rootMap.put("url", "/taltarex_repair_api/app/repair/service/bill/pay");
                rootMap.put("wat", 5);
                JSONRequest.getInstance().sendRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 拒绝下单验收
     */
    private void isRefuseDialog() {
        // Both refuse buttons, on the valuation and on the pricing tab, open this dialog, and the
        // PUT goes out only after confirmation.
        ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示", getResources().getString(R.string.refuse_order), "取消", "确定拒绝");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                dialog.dismiss();
                showDialog(PricingAndValuationActivity.this);
                // The refusal reads the type field, so billType follows the tab currently
                // shown, matching the bill held in mapDetail. Any type other than 0 or 1 sends
                // the request with an empty map.
                int vp = type;
                String url = "/taltarex_repair_api/app/repair/service/bill/";
                Map<String, Object> map = new HashMap<String, Object>();
                if (vp == 0) {
                    map.put("billID", mapDetail.get("billID").toString());
                    map.put("billType", 1);
                    map.put("confirm", 0);
                } else if (vp == 1) {
                    map.put("billID", mapDetail.get("billID").toString());
                    map.put("billType", 2);
                    map.put("confirm", 0);
                }
                // This sendRequest overload takes the URL and the what code directly instead of a
                // root map; REFUSE_ORDER routes the reply to the refusal case.
                JSONRequest.getInstance().sendRequest(JSONRequest.PUT, url, map, handler, REFUSE_ORDER, HttpUtil.ACTION_JSON);
            }
        });
        dialog.show();
    }

    /**
     * 拒绝下单验收
     */
    private void isRefuseDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.refuse_order);
        builder.setPositiveButton("确定拒绝", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDialog(PricingAndValuationActivity.this);
                // Unlike isRefuseDialog, this reads VP from the launch intent, so billType follows
                // the tab the screen opened on rather than the tab currently shown.
                int vp = getIntent().getIntExtra("VP", 3);
                String url = "/taltarex_repair_api/app/repair/service/bill/";
                Map<String, Object> map = new HashMap<String, Object>();
                if (vp == 0) {
                    map.put("billID", mapDetail.get("billID").toString());
                    map.put("billType", 1);
                    map.put("confirm", 0);
                } else if (vp == 1) {
                    map.put("billID", mapDetail.get("billID").toString());
                    map.put("billType", 2);
                    map.put("confirm", 0);
                }
                JSONRequest.getInstance().sendRequest(JSONRequest.PUT, url, map, handler, REFUSE_ORDER, HttpUtil.ACTION_JSON);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 获取详细信息
    private void requestDetail() {
        // A progress dialog is shown here and closed by the handler when the reply comes. type 0
        // becomes billType 1 and type 1 becomes billType 2; any other value sends only the repair
        // ID. wat 9 routes the reply to the branch that calls setDetail.
        showDialog(this);
        Map<String, Object> mapSubmit = new HashMap<String, Object>();
        mapSubmit.put("invcRepaireID", invcRepaireID);
        if (type == 0) {
            mapSubmit.put("billType", 1);
        } else if (type == 1) {
            mapSubmit.put("billType", 2);
        }

        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", mapSubmit);
        rootMap.put("url", "/taltarex_repair_api/app/repair/service/bill/search/byRepaireID?");
        rootMap.put("wat", 9);
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);

    }

}
