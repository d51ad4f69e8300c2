/*
 * Shows a confirm-order screen for a fee payment, submits the matching order to the backend and,
 * on success, opens the paid screen. onCreate reads the order details from the launching Intent,
 * binds the views, wires one shared click listener and fills in the labels and amounts. The type
 * extra, compared with entries of PaymentModule.mode, and feeType decide which labels show and
 * which submit request the pay button sends. Each network reply comes back through the handler,
 * and the request code given to sendRequest decides which branch parses it. Voucher choice is
 * shared with the voucher list screen through the SelectedVoucherIDListHelper singleton and read
 * back in onActivityResult; the chosen voucherID goes out as couponID in every order request.
 */
package com.taltarex.mobile.confirmOrder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.jump.CommonJumper;
import com.common.jump.VoucherJumper;
import com.common.sp.ShoppingSp;
import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.MakeAddressListActivity;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.voucher.biz.SelectedVoucherIDListHelper;
import com.taltarex.mobile.voucher.biz.VoucherBiz;
import com.taltarex.mobile.voucher.biz.VoucherHttpBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayConfirmOrderActivity extends TaltaRexBaseActivity {

    private TextView tvTitleRight;
    private TextView tvTitle;
    /**
     * 费用信息
     */
    private TextView tvInformation;
    /**
     * 姓名
     */
    private TextView tvName;
    /**
     * 电话
     */
    private TextView tvPhone;
    /**
     * 地址
     */
    private TextView tvAddress;
    /**
     * 支付金额
     */
    private TextView tvMoney;
    /**
     * 使用代金券
     */
    private TextView tvVoucherInfo;
    /**
     * 总金额
     */
    private TextView tvPayPrice;
    private TextView tvPayVoucher;
    private TextView tvPay;
    private LinearLayout llVoucher;
    private LinearLayout llAddress;

    /**
     * Amount to pay from the "Payment" extra; setDetail shows it with a yuan sign and copies it
     * into totalPrice and price.
     */
    private String payment;
    private String totalPrice;
    private Intent intent;
    /**
     * Serializable "map" extra; requestAddRepairOrder reads orderInfo and pics from it, and
     * setDetail reads the shipping details for feeType 2 from the same extra.
     */
    private Map<String, Object> commitInfoMap;
    private String type;
    private String serviceOrderID;
    private String orderInfo;
    private String repaireCode;
    private String apartmentID;
    private String billID;
    private String city;
    private String comm;
    private String floor;
    private String house;
    private String parkID;
    private String parkingLot;
    private String licensePlate;
    /**
     * Keeps its placeholder text until requestVoucherHighestPrice finds a voucher;
     * jumpToVoucherListForResult compares against that same text to decide whether any voucher
     * exists.
     */
    private String voucherInfo = "暂无";//代金券描述
    /**
     * Sent as couponID by every order request; null means no voucher, which holds until one is
     * found or after the user clears the selection.
     */
    private String voucherID;
    private String price;//待支付金额
    /**
     * Becomes -1 when the extra is absent, which matches none of the setDetail cases, so the
     * default labels stay.
     */
    private int feeType;
    /**
     * 是否需要代金券
     */
    private boolean needVoucher;
    /**
     * 代金券 列表信息 key
     */
    private String defaultVoucherKey = "0";

    /**
     * Message code for order-submission replies; it must stay distinct from the other codes the
     * handler switches on (9, 13, 500, 1003, 1011).
     */
    private static final int WHAT_PAY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm_order);
        intent = getIntent();
        // Order matters: setDetail reads type, feeType and payment set by getIntentInfo and the
        // views found by initView, and needVoucher is only settled after setDetail, so the voucher
        // lookup is checked last.
        getIntentInfo();
        initView();
        setListener();
        setDetail();
        if (needVoucher) {
            requestVoucherHighestPrice();
        }
    }

    private void getIntentInfo() {
        city = intent.getStringExtra("City");
        comm = intent.getStringExtra("Comm");
        floor = intent.getStringExtra("Floor");
        house = intent.getStringExtra("House");

        payment = intent.getStringExtra("Payment");
        type = intent.getStringExtra("type");
        feeType = intent.getIntExtra("feeType", -1);
        billID = intent.getStringExtra("billID");
        apartmentID = intent.getStringExtra("apartmentID");
        parkID = intent.getStringExtra("parkID");
        parkingLot = intent.getStringExtra("ParkingLot");
        licensePlate = intent.getStringExtra("LicensePlate");
        repaireCode = intent.getStringExtra("repaireCode");
        serviceOrderID = intent.getStringExtra("serviceOrderID");
        orderInfo = intent.getStringExtra("orderInfo");
        // If the extra is missing, commitInfoMap is null, which requestAddRepairOrder checks
        // before reading it.
        commitInfoMap = (Map<String, Object>) intent.getSerializableExtra("map");
    }

    private void initView() {
        // topbar
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        // 用户地址信息
        tvInformation = (TextView) findViewById(R.id.tvInformation);
        tvName = (TextView) findViewById(R.id.tv_username);
        tvPhone = (TextView) findViewById(R.id.tv_userphone);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        tvMoney = (TextView) findViewById(R.id.tvMoney);
        llVoucher = (LinearLayout) findViewById(R.id.llVoucher);
        tvVoucherInfo = (TextView) findViewById(R.id.tvVoucherInfo);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        tvPayVoucher = (TextView) findViewById(R.id.tvPayVoucher);
        tvPay = (TextView) findViewById(R.id.tvPay);
        llAddress = (LinearLayout) findViewById(R.id.llAddAddress);
        tvTitle.setText("确认订单");
        tvTitleRight.setVisibility(View.GONE);
    }

    private void setListener() {
        // All three clickable views share one listener that dispatches on the view id.
        tvPay.setOnClickListener(listener);
        llVoucher.setOnClickListener(listener);
        llAddress.setOnClickListener(listener);
    }

    @SuppressLint("ResourceAsColor")
    private void setDetail() {
        llVoucher.setVisibility(View.GONE);
        // type must be non-null because equals is called on it; a missing "type" extra throws a
        // NullPointerException here.
        if (type.equals(PaymentModule.mode[3])) {
            // feeType 0 and 1 hide the address row, 2 shows it with shipping details, and any
            // other value leaves needVoucher at its default false and the labels untouched.
            switch (feeType){
                case 0:
                    needVoucher = false;
                    tvInformation.setText("维修估价单");
                    llVoucher.setVisibility(View.GONE);
                    llAddress.setVisibility(View.GONE);
                    break;
                case 1:
                    needVoucher = false;
                    tvInformation.setText("维修定价单差额");
                    llVoucher.setVisibility(View.GONE);
                    llAddress.setVisibility(View.GONE);
                    break;
                case 2:
                    needVoucher = false;
                    llVoucher.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    tvInformation.setText("维修上门费");
                    // For feeType 2 the "map" extra must hold shipName, shipPhone and shipAddr,
                    // since toString is called on each value.
                    Map<String, Object> loctionMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
                    tvName.setText(loctionMap.get("shipName").toString());
                    tvPhone.setText(loctionMap.get("shipPhone").toString());
                    tvAddress.setText(loctionMap.get("shipAddr").toString());
                    break;
            }
        } else {
            needVoucher = false;
            if (type.equals(PaymentModule.mode[4])) {
                // Builds the property label from the community, building and house; for example
                // comm "A", floor "3" and house "101" give "A小区 3号楼 101".
                tvInformation.setText(comm + "小区" + " " + floor + "号楼 " + house);
            } else if (type.equals(PaymentModule.mode[8])){
                llAddress.setVisibility(View.GONE);
                tvInformation.setText(orderInfo);
            }
        }
        tvMoney.setText("¥" + payment);
        tvPayPrice.setText("¥" + payment);
        // price and totalPrice start equal to payment; only getPayParam derives a reduced amount,
        // from totalPrice and the server's couponCost.
        totalPrice = payment;
        price = totalPrice;
    }
    /**
     * 获取价格最高的代金券信息
     */
    private void requestVoucherHighestPrice() {
        showDialog(this);
        // The reply arrives in the callback, which closes the progress dialog first so that it
        // closes even when no voucher comes back.
        VoucherHttpBiz.getVoucherHighestPriceListWithService(price, 2, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                closeDialog();
                List<Map<String, Object>> data = VoucherHttpBiz.handleVoucherHighestPriceList(response);
                if (data != null && data.size() > 0) {
                    // Only the first entry is used; money 20 gives the label "20元抵用券", and its
                    // couponID becomes voucherID and is registered under defaultVoucherKey for the
                    // voucher list screen.
                    voucherInfo = data.get(0).get("money") + "元抵用券";
                    voucherID = String.valueOf(data.get(0).get("couponID"));
                    VoucherBiz.setVoucherInfoBackground(tvVoucherInfo, voucherInfo, PayConfirmOrderActivity.this);
                    SelectedVoucherIDListHelper.getInstance().addSelectedVoucherID(voucherID, defaultVoucherKey);
                }
            }
        });
    }


    /**
     * 点击添加地址前 发送后台查询token状态 的请求
     */
    private void requestTokenStatusBeforeJumpAddress() {
        Map<String, Object> entityMap = new HashMap<String, Object>();
        // The token is keyed by the same {accessToken} placeholder that appears in the request
        // path; the reply reaches the handler with what 13.
        entityMap.put("{accessToken}", UserSp.getAccessToken());
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/v2.0.0/session/online/{accessToken}", entityMap, handler,
                13, HttpUtil.ACTION_URI);
    }

    /**
     * 根据 返回的 token 状态 非登录状态 跳转到登录页面
     */
    private void handleTokenStatus(String response) {
        // Expects a reply shaped like {"entity": {"online": ...}}; String.valueOf lets a boolean
        // true and the text "true" compare alike, and an unparsable reply leaves map null so
        // nothing happens.
        HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(response);
        if (map != null) {
            String online = String.valueOf(((HashMap<String, Object>) map.get("entity")).get("online"));
            if ("true".equals(online)) {
                jumpToAddress();
            } else {
                jumpToLogin();
            }
        }
    }

    /**
     * 根据本地缓存中有无数据 判断当前token 是否有效
     */
    private boolean hasTokenFromLocal() {
        // Checks only that a login ID is stored locally; the server-side check happens afterwards
        // in requestTokenStatusBeforeJumpAddress.
        if (StringUtil.isBlank(UserSp.getLoginID())) {
            return false;
        } else {
            return true;
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llVoucher:
                    jumpToVoucherListForResult();
                    break;
                case R.id.llAddAddress:
                    // Adding an address needs a session: with no stored login ID the user goes
                    // straight to login, otherwise the server is asked whether the token is still
                    // online and handleTokenStatus picks the next screen.
                    if (hasTokenFromLocal()) {
                        requestTokenStatusBeforeJumpAddress();
                    } else {
                        jumpToLogin();
                    }
                    break;
                case R.id.tvPay:
                    showDialog(PayConfirmOrderActivity.this);
                    // In this branch feeType 0 and 1 submit a pricing bill with billID and
                    // repaireCode, and any other feeType submits a new repair order.
                    if (type.equals(PaymentModule.mode[3])) {
                        //维修费
                        if (feeType == 0
                                || feeType == 1)
                            requestAddAppraiseOrder();//提交定价单
                        else
                            requestAddRepairOrder();//提交维修单
                    }
                    else if (type.equals(PaymentModule.mode[4])) // 物业费
                        requestCommitPropertyOrder();
                    else if(type.equals(PaymentModule.mode[8]))//钟点工
                        requestCommitHourlyEmployeeOrder();//提交钟点工订单
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Every reply first closes the progress dialog, then is dispatched by msg.what; 500 and
        // 1003 only show a toast, and 1011 goes through isLogin with the dialog.
        public void handleMessage(Message msg) {
            closeDialog();
            String json = String.valueOf(msg.obj);
            switch (msg.what) {
                case 13: // 查看是否有 token
                    handleTokenStatus(json);
                    break;
                case 9: {
                    Map<String, Object> voucherEntity = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
                    break;
                }
                // Every order-submitting request passes WHAT_PAY, so all three order types end up
                // in handleCommitOrder.
                case WHAT_PAY: // 确认支付进行订单支付
                    handleCommitOrder(json);
                    break;
                case 500:
                    ToastHelper.getInstance()._toast(json);
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
                case 1003:
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.code_1003));
                    break;
            }
            // Closes the dialog field through DialogHelper after whichever branch ran, on top of
            // closeDialog at the start.
            DialogHelper.closeDialog(dialog);
        }
    };

    private void jumpToLogin() {
        ToastHelper.getInstance()._toast("请先登录");
        CommonJumper.jumpToLoginWhenExitWithClear(this);
    }

    private void jumpToAddress() {
        IntentHelper.getInstances().getIntent(this, MakeAddressListActivity.class);
    }

    private void jumpToPay(Map<String, Object> obj) {
        // Hands the server's order data to UsersPaidActivity with status "pays", then finishes
        // this screen and registers it with ExitApplication's list of paid activities.
        Bundle bundle = getPayParam(obj);
        bundle.putString("status", "pays");
        Intent intent = new Intent(PayConfirmOrderActivity.this, UsersPaidActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        ExitApplication.getInstance().addPaidActivity(this);
    }

    private Bundle getPayParam(Map<String, Object> obj) {
        Bundle bundle = new Bundle();
        // The entity must contain totalCost, couponCost, outtradeno and orderContent, since
        // toString is called on each.
        bundle.putString("totalCost", obj.get("totalCost").toString());
        bundle.putString("couponCost", obj.get("couponCost").toString());
        bundle.putString("outtradeno", obj.get("outtradeno").toString());
        bundle.putString("tvPayPrice", price + "");// 待支付金额
        // For example, totalPrice "100" and couponCost "20" give "¥" followed by DecimalUtil's
        // difference, 80.
        bundle.putString("totalPrice", "¥" + DecimalUtil.subtract(totalPrice, obj.get("couponCost").toString()));// 总金额-代金券金额=支付金额
        bundle.putString("orderInfo", obj.get("orderContent").toString());
        bundle.putString("serviceOrderID", serviceOrderID);
        // Only feeType 2 expects a repairID in the reply entity.
        if (feeType == 2)
            bundle.putString("repairID", obj.get("repairID").toString());
        bundle.putString("type", type);
        // String.valueOf yields the text "null" when orderType is missing instead of failing.
        bundle.putString("orderType", String.valueOf(obj.get("orderType")));
        bundle.putInt("feeType", feeType);
        return bundle;
    }

    /**
     * 跳转到 抵用券 列表
     *
     */
    private void jumpToVoucherListForResult() {
        // The placeholder text means no voucher was found; otherwise the list opens for
        // totalPrice, any pending highest-price lookup is cancelled, and the helper is pointed at
        // defaultVoucherKey, the same slot requestVoucherHighestPrice filled.
        if ("暂无".equals(voucherInfo)) {
            ToastHelper.getInstance()._toast("暂无抵用券");
        } else {
            VoucherJumper.jumpToVoucherListWithService(this, totalPrice);
            VoucherHttpBiz.cancelVoucherHighestPriceList();
            SelectedVoucherIDListHelper.getInstance().setVoucherListMapKey(defaultVoucherKey);
        }
    }

    /**
     * 处理 代金券 返回
     */
    private void handleJumpBackVoucher() {
        // Exactly one selected id replaces voucherID and an empty or null list clears it, while
        // more than one id leaves the previous voucherID unchanged; the label is then rebuilt from
        // voucherInfo through VoucherBiz.getVoucherInfo.
        ArrayList<String> selectedVoucherList = SelectedVoucherIDListHelper.getInstance().getSelfVoucherList();
        //如果只选定其中一个
        if (selectedVoucherList != null && selectedVoucherList.size() == 1) {
            voucherID = selectedVoucherList.get(0);
        } else if (selectedVoucherList == null || selectedVoucherList.isEmpty()) {
            voucherID = null;
        }
        String result = VoucherBiz.getVoucherInfo(voucherInfo);
        VoucherBiz.setVoucherInfoBackground(tvVoucherInfo, result, PayConfirmOrderActivity.this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code, including a cancelled return, so the voucher label
        // is refreshed from the helper every time.
        handleJumpBackVoucher();
    }

    /**
     * 生成物业费订单
     */
    private void requestCommitPropertyOrder() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apartmentID", apartmentID);
        // orderInfo joins city, community, building and house with no separators, while
        // orderContent is the label text set by setDetail.
        map.put("orderInfo", city + comm + floor + house);
        map.put("totalCost", payment);
        map.put("couponID", voucherID);
        map.put("orderContent", tvInformation.getText().toString());

        JSONRequest.getInstance().sendRequest(JSONRequest.POST, "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/propCost/new", map, handler,
                WHAT_PAY, HttpUtil.ACTION_JSON);
    }

    /**
     * 提交钟点工订单
     */
    private void requestCommitHourlyEmployeeOrder(){
        String url = "/HouseClean/app/taltarex/service/hwOrderInfo/hwOrder";
        // The hourly-worker order sends only serviceOrderID and couponID; the amount is not sent
        // from this screen.
        Map<String, Object> map = new HashMap<>();
        map.put("serviceOrderID", serviceOrderID);
        map.put("couponID", voucherID);

        JSONRequest.getInstance().sendRequest(JSONRequest.POST, url, map, handler, WHAT_PAY,
        HttpUtil.ACTION_JSON);
    }

    private void requestAddAppraiseOrder() {
        String routeUrl = "/taltarex_repair_api/app/repair/service/bill/appraise";
        // The pricing bill is identified by billID and repaireCode taken from the Intent extras.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("billID", billID);
        map.put("repaireCode", repaireCode);
        map.put("couponID", voucherID);
        JSONRequest.getInstance().sendRequest(JSONRequest.POST, routeUrl, map, handler, WHAT_PAY, HttpUtil.ACTION_JSON);
    }

    private void requestAddRepairOrder() {
        String routeUrl = "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/repair/new";
        Map<String, Object> map = new HashMap<String, Object>();
        if (commitInfoMap != null) {
            // String.valueOf turns a missing orderInfo or pics into the text "null"; pics is sent
            // only when it is neither empty nor that text, while orderInfo is sent either way.
            String orderInfo = String.valueOf(commitInfoMap.get("orderInfo"));
            map.put("orderInfo", orderInfo);
            String pics = String.valueOf(commitInfoMap.get("pics"));
            if (pics != null && !pics.equals("") && !pics.equals("null"))
                map.put("pics", pics);
        }
        // The address comes from the trade address stored in ShoppingSp, not from the address
        // shown on screen.
        map.put("addressID", ShoppingSp.getTradeAddressID());
        map.put("couponID", voucherID);
        JSONRequest.getInstance().sendRequest(JSONRequest.POST, routeUrl, map, handler, WHAT_PAY, HttpUtil.ACTION_JSON);
    }

    private void handleCommitOrder(String response) {
        // Expects the order data under "entity"; an unparsable reply does nothing and leaves this
        // screen open.
        Map<String, Object> map = JSONHelper.jsonToMap(response);
        if (map != null) {
            Map<String, Object> obj = (Map<String, Object>) map.get("entity");
            jumpToPay(obj);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The voucher selection helper is a process-wide singleton, so destroyBiz is called when
        // this screen is destroyed.
        SelectedVoucherIDListHelper.getInstance().destroyBiz();
    }
}
