/*
 * Shows an order confirmation screen for one of three kinds of payment, chosen by the "type"
 * extra: repair fees (2), property fees (3) and parking fees (4). It submits the order when the
 * pay button is tapped. onCreate reads the intent extras into fields, binds the views, and fills
 * in the texts and the amount; payment is copied into totalPrice and price, which a voucher choice
 * later adjusts. The voucher row opens OrderVoucherActivity with request code 2, and its answer
 * sets couponID and the payable price; the address row first asks the server whether the session
 * is online (reply code 13). All network replies reach one Handler, keyed by the code given to
 * each request, and order replies (codes 0 and 1) are passed on to UsersPaidActivity before this
 * screen finishes.
 */
package com.taltarex.mobile.confirmOrder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.MakeAddressListActivity;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseFragmentActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.individual.activity.UsersPaidActivity;
import com.taltarex.mobile.login.activity.Login2Activity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单
 */
public class PayConfirmOrderActivity extends TaltaRexBaseFragmentActivity implements View.OnClickListener{

    private TextView tvTitleRight; // 占位
    private LinearLayout llVoucher, llAddress;
    private TextView tvName, tvPhone, tvAddress;// 收货人，收货人手机号，收货人地址
    private TextView tvMoney, tvVoucher;// 价格，抵用劵
    private TextView tvTitle; // 页面Title
    private TextView tvInfo;// 物品信息：维修物品信息，物业信息，停车场信息
    private TextView tvPayPrice, tvPayVoucher, tvPay, tvInformation;// 应支付价格，抵用劵支付，支付按钮，订单信息
    private String city, comm, floor, house, payment, repaireCode;
    /**
     * type selects the payment kind, and feeType only matters when type is 2: 0 is the repair
     * estimate, 1 the priced-bill difference and 2 the visit fee. position is written from the
     * voucher result.
     */
    private int type, feeType, position = -1;
    /**
     * totalPrice keeps the full amount and price the amount left after a voucher. couponID stays
     * null until a voucher is applied, and that null is what gets submitted when none is chosen.
     */
    private String totalPrice, couponID, price;
    private Dialog dialog;
    private Intent intent;
    private String parkID, parkingLot, licensePlate;
    private String apartmentID;
    private String billID;
    /**
     * Shared user-info holder: its login ID and token are read here, and its account fields are
     * cleared when the session check reports offline.
     */
    GetUserInfo getUserInfo = GetUserInfo.getInstance();
    /**
     * Selection map returned by the voucher screen; it is handed back to that screen on the next
     * visit so the earlier choice can be shown.
     */
    private Map<Integer, Boolean> mapVoucher;
    private Map<String, Object> mapDetail;
    /**
     * Empty until the online check replies, then set to "true" or "false".
     */
    private String isAccessToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm_order);
        // Stored before getDataFromIntent, which reads every extra from this field.
        intent = getIntent();
        getDataFromIntent();
        // Views must be bound before setDetail writes to them, so these calls keep this order.
        initeView();
        findView();
        setDetail();
    }

    private void getDataFromIntent() {
        city = intent.getStringExtra("City");
        comm = intent.getStringExtra("Comm");
        floor = intent.getStringExtra("Floor");
        house = intent.getStringExtra("House");
        payment = intent.getStringExtra("Payment");
        // A missing type defaults to 0, which matches no branch in setDetail, so only the amount
        // is filled in; a missing feeType defaults to 0, the estimate case.
        type = intent.getIntExtra("type", 0);
        feeType = intent.getIntExtra("feeType", 0);
        billID = intent.getStringExtra("billID");
        apartmentID = intent.getStringExtra("apartmentID");
        parkID = intent.getStringExtra("parkID");
        parkingLot = intent.getStringExtra("ParkingLot");
        licensePlate = intent.getStringExtra("LicensePlate");
        repaireCode = intent.getStringExtra("repaireCode");
    }

    private void initeView() {
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tvInformation = (TextView)findViewById(R.id.tvInformation);
        tvName = (TextView)findViewById(R.id.tv_username);
        tvPhone = (TextView)findViewById(R.id.tv_userphone);
        tvAddress = (TextView)findViewById(R.id.tv_address);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        llVoucher = (LinearLayout) findViewById(R.id.llVoucher);
        tvVoucher = (TextView) findViewById(R.id.tvVoucherContent);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        tvPayVoucher = (TextView) findViewById(R.id.tvPayVoucher);
        tvPay = (TextView) findViewById(R.id.tvPay);
        llAddress = (LinearLayout)findViewById(R.id.llAddAddress);
        // The pay button goes to the activity's own onClick, while the voucher and address rows
        // use the separate listener field.
        tvPay.setOnClickListener(this);
        tvTitleRight.setVisibility(View.GONE);
    }

    private void findView(){
        tvTitle.setText("确认订单");
        llVoucher.setOnClickListener(listener);
        llAddress.setOnClickListener(listener);
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("ResourceAsColor")
    private void setDetail() {
        // The voucher row starts visible and is hidden again for repair fee types 0 and 1.
        llVoucher.setVisibility(View.VISIBLE);


        if (type == 2) {
            tvInfo.setText("维修缴费信息");
            switch (feeType) {
                case 0:
                    tvInformation.setText("维修估价单");
                    llVoucher.setVisibility(View.GONE);
                    break;
                case 1:
                    tvInformation.setText("维修定价单差额");
                    llVoucher.setVisibility(View.GONE);
                    break;
                case 2:
                    llAddress.setVisibility(View.VISIBLE);
                    tvInformation.setText("维修上门费");
                    // The visit-fee case needs a Serializable "map" extra holding shipName,
                    // shipPhone and shipAddr; a missing key fails on toString. sendRepair later
                    // reads orderInfo and pics from the same extra.
                    Map<String, Object> map = (Map<String, Object>) getIntent().getSerializableExtra("map");
                    tvName.setText(map.get("shipName").toString());
                    tvPhone.setText(map.get("shipPhone").toString());
                    tvAddress.setText(map.get("shipAddr").toString());
                    break;
            }

        } else if (type == 3) {
            // Example: comm "A", floor "3", house "101" gives "A小区 3号楼 101".
            tvInformation.setText(comm + "小区" + " " + floor + "号楼" + " " + house);
        } else if(type == 4){
            llAddress.setVisibility(View.GONE);
            tvInformation.setText(comm + "小区" + " " + floor + "号楼" + " " + house + " " + parkingLot + " " +licensePlate);
        }
        tvMoney.setText("￥" + payment);
        tvPayPrice.setText("￥" + payment);

        // price starts equal to the full amount, so with no voucher the whole payment is shown and
        // passed on.
        totalPrice = payment;
        price = totalPrice;

    }

    private void getOrderDetail() {
        String repairID = getIntent().getStringExtra("jumpuri");
        Map<String, Object> mapSubmit = new HashMap<String, Object>();
        mapSubmit.put("{invcRepaireID}", repairID);
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", mapSubmit);
        rootMap.put("url",
                "https://api.payservice.example:8080/taltarex_repair_api/app/repair/service/invcRepaire/search/complate?invcRepaireID={invcRepaireID}");
        rootMap.put("wat", 9);
        new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
    }

    /**
     * Replies arrive here keyed by the code passed to each request. 0 is a property or parking
     * order, 1 a repair order, 13 the online check, 1003 and 500 show error toasts, and 1011 goes
     * to isLogin.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 9:
                    DialogHelper.closeDialog(dialog);
                    mapDetail = new HashMap<String, Object>();
                    mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
                    break;
                case 1003:
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.code_1003));
                    break;
                case 500:
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()
                            ._toast(getResources().getString(R.string.net_new_request));
                    break;
                case 0:
                    // Code 0 comes from onClick for types 3 and 4, and code 1 from sendRepair;
                    // both close the loading dialog and move on to the paid screen.
                    DialogHelper.closeDialog(dialog);
                    startActivityForPaid(msg.obj.toString());
                    break;
                case 1:
                    DialogHelper.closeDialog(dialog);
                    startActivityForPaid(msg.obj.toString());
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
                case 13:
                    HashMap<String, Object> sessionEntity = new HashMap<String, Object>();
                    sessionEntity = (HashMap<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
                    // Only a String value equal to "true" counts as online; any other value takes
                    // the offline branch.
                    if ("true".equals(sessionEntity.get("online"))) {
                        isAccessToken = "true";
                    } else {
                        isAccessToken = "false";
                        // Offline: the cached account, token and profile fields are reset to empty
                        // values.
                        HashMap<String, Object> mapInfo = new HashMap<String, Object>();
                        mapInfo.put("loginID", "");
                        mapInfo.put("loginName", "");
                        mapInfo.put("loginType", "");
                        getUserInfo.setUserAccount(mapInfo);
                        getUserInfo.setAccessToken("");
                        getUserInfo.setNickName("");
                        getUserInfo.setPhoneNumber("");
                        getUserInfo.setMoney("");
                        getUserInfo.setScore("");
                        getUserInfo.setProtraitImg("");
                    }

                    // isAccessToken has just been set to "true" or "false", so exactly one of
                    // these runs: the address list or the login screen.
                    if ("true".equals(isAccessToken)) {
                        IntentHelper.getIntent(PayConfirmOrderActivity.this, MakeAddressListActivity.class);
                    } else if ("false".equals(isAccessToken)) {
                        ToastHelper.getInstance()._toast("请先登录");
                        IntentHelper.getIntent(PayConfirmOrderActivity.this, Login2Activity.class);

                    }
                    break;
                default:
                    break;
            }
        }

        // Parses the reply's "entity" map, registers this activity with ExitApplication's paid
        // list, copies the order fields into a Bundle and opens UsersPaidActivity. finish() then
        // removes this screen, so going back does not return to the confirmation.
        @SuppressWarnings("unchecked")
        private void startActivityForPaid(String msg) {
            mapDetail = new HashMap<String, Object>();
            mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg).get("entity");
            ExitApplication.getInstance().addPaidActivity(PayConfirmOrderActivity.this);
            Bundle bundle = new Bundle();
            extract(bundle, mapDetail);
            Intent intent = new Intent(PayConfirmOrderActivity.this, UsersPaidActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

    };

    /**
     * The entity must hold totalCost, money, couponCost, outtradeno and orderID, or toString fails
     * on a missing key. The locally computed price and totalPrice are added beside the server
     * figures, and type and feeType travel along unchanged.
     */
    private void extract(Bundle bundle, Map<String, Object> mapDetail) {
        bundle.putString("totalCost", mapDetail.get("totalCost").toString());
        bundle.putString("money", mapDetail.get("money").toString());
        bundle.putString("couponCost", mapDetail.get("couponCost").toString());
        bundle.putString("outtradeno", mapDetail.get("outtradeno").toString());
        bundle.putString("orderID", mapDetail.get("orderID").toString());
        bundle.putString("tvPayPrice", price + "");
        bundle.putString("totalPrice", totalPrice + "");
        bundle.putInt("type", type);
        bundle.putInt("feeType", feeType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // The dialog is shown before branching. Type 2 closes it at once and posts without it,
        // while types 3 and 4 keep it until the handler closes it on the reply.
        dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dialog.show();
        String url = null;
        Map<String, Object> map = new HashMap<>();
        if (type == 2) {
            DialogHelper.closeDialog(dialog);
            sendRepair((Map<String, Object>) getIntent().getSerializableExtra("map"));
            return;
        } else if (type == 3) {
            url = "https://api.payservice.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/propCost";
            map.put("apartmentID", apartmentID);
            // The address parts are joined with no separator, e.g. city "X", comm "A", floor "3",
            // house "101" gives "XA3101".
            map.put("orderInfo", city + comm + floor + house);
            map.put("totalCost", payment);
            map.put("couponID", couponID);
        } else if(type == 4){
            url = "https://api.payservice.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/stopCost";
            map.put("apartmentID", apartmentID);
            map.put("parkID", parkID);
            // The licence plate is sent as remark and the parking lot name as orderInfo.
            map.put("remark", licensePlate);
            map.put("orderInfo", parkingLot);
            map.put("totalCost", payment);
            map.put("couponID", couponID);
        }
        // The reply comes back to the handler as code 0.
        JSONRequest.getInstance().sendRequest(JSONRequest.POST, url, map, handler, 0, HttpUtil.ACTION_JSON);
    }

    private void sendRepair(Map<String, Object> map) {
        // This local map shadows the field of the same name; only the request body goes into it.
        Map<String, Object> mapDetail = new HashMap<String, Object>();
        String url = null;
        // 估价单、定价单差额与上门费提交到不同地址
        if (feeType == 0 || feeType == 1) {
            // Estimate and priced-bill payments only need the bill ID and repair code; the visit
            // fee sends order details and shipping data instead.
            url = "https://api.payservice.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/appraise";
            mapDetail.put("billID", billID);
            mapDetail.put("repaireCode", repaireCode);
        } else {
            url = "https://api.payservice.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/repair/";
            mapDetail.put("orderInfo", map.get("orderInfo").toString());
            // The text "null" is treated like an empty value, so pics is left out instead of being
            // sent as that word.
            String pics = map.get("pics").toString();
            if (pics != null && !pics.equals("") && !pics.equals("null")) {
                mapDetail.put("pics", pics);
            }
            // Shipping details are read back from the text views that setDetail filled from the
            // same extra.
            mapDetail.put("shipName", tvName.getText().toString());
            mapDetail.put("shipAddr", tvAddress.getText().toString());
            mapDetail.put("shipPhone", tvPhone.getText().toString());
        }
        // null when no voucher is applied, or after the voucher screen cleared the choice.
        mapDetail.put("couponID", couponID);
        Log.e("mapDetail===========", "" + mapDetail);
        // The reply comes back to the handler as code 1.
        JSONRequest.getInstance().sendRequest(JSONRequest.POST, url, mapDetail, handler, 1,
                HttpUtil.ACTION_JSON);
    }

    @SuppressWarnings("unchecked")
    @Override
    @SuppressLint("ResourceAsColor")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the voucher screen's result (request code 2) is handled, and data without a
        // "voucher" extra leaves the current price and coupon unchanged.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data.getStringExtra("voucher") != null) {
                position = data.getIntExtra("position", -1);
                mapVoucher = (Map<Integer, Boolean>) data.getSerializableExtra("map");
                String id = data.getStringExtra("couponID");
                // The returned map says whether the chosen voucher is selected. If so, it is
                // applied; if not, the screen resets to no voucher.
                if (mapVoucher.get(id)) {
                    tvVoucher.setText("-" + "¥" + data.getStringExtra("voucher"));
                    tvVoucher.setTextColor(getResources().getColor(R.color.middleOrange));
                    Double voucherPrice = Double.parseDouble(data.getStringExtra("voucher"));
                    // Example: totalPrice "50" with voucher "20" gives price from
                    // DecimalUtil.subtract, i.e. thirty; voucher "50" or "60" is not smaller, so
                    // price becomes "0.0" and never goes negative.
                    if (Double.parseDouble(totalPrice) > voucherPrice) {
                        price = DecimalUtil.subtract(totalPrice, data.getStringExtra("voucher"));
                        tvPayPrice.setText("￥" + price);
                    } else {
                        price = 0.0 + "";
                        tvPayPrice.setText("￥" + price);
                    }

                    tvPayVoucher.setText("抵用劵支付" + data.getStringExtra("voucher") + "元");
                    // couponID is set only after the display and price are updated, and it is what
                    // onClick and sendRepair submit.
                    couponID = data.getStringExtra("couponID");
                } else {
                    // Restores the full amount and clears the coupon so the next submission
                    // carries none.
                    tvPayPrice.setText("￥" + totalPrice);
                    tvVoucher.setText("请选用抵用劵");
                    tvVoucher.setTextColor(getResources().getColor(R.color.lightGray));
                    tvPayVoucher.setText("");
                    price = totalPrice;
                    couponID = null;
                }
            }

        }
    }

    /**
     * Handles the voucher row and the address row; the pay button is handled by the activity
     * itself.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llVoucher:
                    Bundle bundle = new Bundle();
                    // The voucher screen always receives the full payment, not the already
                    // discounted price.
                    bundle.putString("totalCost", payment);
                    bundle.putInt("type", type);
                    // For repair payments, fee type 0 is sent as type 5 and fee type 1 as type 6;
                    // fee type 2 keeps type 2.
                    if (type == 2) {
                        switch (feeType) {
                            case 0:
                                bundle.putInt("type", 5);
                                break;
                            case 1:
                                bundle.putInt("type", 6);
                                break;
                        }
                    }
                    // The current coupon and selection map are passed back so the voucher screen
                    // can show the existing choice.
                    bundle.putString("couponID", couponID);
                    bundle.putSerializable("map", (Serializable) mapVoucher);

                    Intent intent = new Intent(PayConfirmOrderActivity.this, OrderVoucherActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                    break;
                case R.id.llAddAddress:
                    // A non-blank login ID leads to the online check (code 13) before the address
                    // list opens; otherwise the user is sent to log in. getUserAccount() must hold
                    // a non-null "loginID".
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())){
                        getAccessToken();
                    }else{
                        ToastHelper.getInstance()._toast("请先登录");
                        IntentHelper.getIntent(PayConfirmOrderActivity.this, Login2Activity.class);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 在线校验 code: 13
     */
    private void getAccessToken() {
        // The map key "{accessToken}" matches the placeholder in the URL below, which the URI
        // request fills with the stored token.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("{accessToken}", getUserInfo.getAccessToken());
        JSONRequest.getInstance().sendRequest(
                JSONRequest.GET,
                "https://api.payservice.example:8080/taltarex_api/app/taltarex/service/v2.0.0/session/online/{accessToken}",
                map, handler, 13, HttpUtil.ACTION_URI);
    }
}
