/*
 * Runs the checkout step for one order. It reads the order, its amounts and its trade number from
 * intent extras, asks the server which payment methods to show, and lets the user pick one. Pay
 * then goes through the wallet, the property wallet, Alipay, LianLian, WeChat or points. Server
 * replies arrive either in the shared Handler, keyed by msg.what, or in inline callbacks, and they
 * end in skipResult, which opens PaidResultActivity with 0 for success, 1 for pending and 2 for
 * failure. The selection flags set by onClick drive setPaid, onResume and skipResult.
 */
package com.taltarex.mobile.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.common.jump.WebJumper;
import com.common.sp.UserSp;
import com.common.util.CommonHttpBiz;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.FastJsonTools;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.confirmOrder.entity.PaidInfo;
import com.taltarex.mobile.individual.activity.BalanceRechargeActivity;
import com.taltarex.mobile.pay.biz.PayHttpBiz;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.pay.biz.ThridPayKeyRequest;
import com.taltarex.mobile.pay.interfaze.IPayCallBack;
import com.taltarex.mobile.pay.interfaze.IPayManage;
import com.taltarex.mobile.property.biz.PropertyHttpBiz;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 订单界面（结算界面）
 */

public class UsersPaidActivity extends ThridPayKeyRequest{

    /**
     * Sent as UI_PATH in the analytics map built by getDataTrack.
     */
    private final String MODULE_NAME = "/payOdr";

    /**
     * These request codes come back as msg.what in the shared handler, alongside the literal cases
     * 0, 1, 2, 500, 1011 and 13004 and PAID_METHOD = 7, so a new code must not collide with any of
     * them.
     */
    private static final int WALLET_BALANCE = 3;//钱包余额
    private static final int VOCHER_CANCEL = 4;//取消订单
    private static final int CREDIT_PAID = 5;//积分支付请求
    private static final int REPERT_KEY = 6;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvPaid)
    TextView tvPaid;
    @Bind(R.id.tvOrderTotalPrice)
    TextView tvOrderTotalPrice;
    @Bind(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.tvOrderInfoText)
    TextView tvOrderInfoText;
    @Bind(R.id.tvPropertyWalletPrice)
    TextView tvPropertyWalletPrice;
    @Bind(R.id.tvWalletPrice)
    TextView tvWalletPrice;
    @Bind(R.id.tvWalletSurplus)
    TextView tvWalletSurplus;
    @Bind(R.id.tvRemaindMoney)
    TextView tvRemaindMoney;
    @Bind(R.id.btnRechargeWallet)
    Button btnRechargeWallet;
    @Bind(R.id.btnRechargePropertyWallet)
    Button btnRechargePropertyWallet;
    @Bind(R.id.rlBalancePaidPrice)
    RelativeLayout rlBalancePaidPrice;
    @Bind(R.id.rlApilayPaidPrice)
    RelativeLayout rlApilayPaidPrice;
    @Bind(R.id.rlRepeatedlyPaidPrice)
    RelativeLayout rlRepeatedPaidPrice;
    @Bind(R.id.rlWeChatPaidPrice)
    RelativeLayout rlWeChatPaidPrice;
    @Bind(R.id.rlPropertyWallet)
    RelativeLayout rlPropertyWallet;
    @Bind(R.id.ibChooseBalance)
    ImageView ibChooseBalance;
    @Bind(R.id.ibChooseApilay)
    ImageView ibChooseApilay;
    @Bind(R.id.ibChooseRepeated)
    ImageView ibChooseRepeated;
    @Bind(R.id.ibChooseWeChat)
    ImageView ibChooseWeChat;
    @Bind(R.id.ibChoosePropertyWallet)
    ImageView ibChoosePropertyWallet;

    /**
     * totalPrice is only formatted for display, while totalCost is the string that is parsed as a
     * double for every balance and points comparison and is sent with third-party payments.
     */
    private String totalPrice;
    private String productID;
    private String points;
    private ArrayList<String> products;
    /**
     * The payment-method selection. After each selection click in onClick, exactly one of the five
     * method flags is true, and isCreditChoose is set back to false.
     */
    private boolean isWalletChoose, isApilayChoose, isCreditChoose;
    private boolean isRepeatedChoose, isWeChatChoose, isPropertyWalletChoose;
    private String paymentModuleCode;
    private String type;
    private int feeType;
    private String orderInfo;
    private String outtradeno;
    private String orderID;
    private String repairID;
    private String serviceOrderID;
    private String status;
    /**
     * Boxed Boolean filled from Bundle.getBoolean, so it is false when the extra is missing; it is
     * only forwarded to the result screen.
     */
    private Boolean orderList;
    private String phone;
    private String totalCost;
    private PaidInfo paidInfo;
    private String balance;
    private String walletBalance;
    private String mOrderType;
    private final static int PAID_METHOD = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set and bound before getIntentInfo writes into the
        // TextViews. getIntentInfo2 runs after it and reassigns mOrderType and the remaining
        // extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_paid);
        ButterKnife.bind(this);
        getIntentInfo();
        getIntentInfo2();
        // A fresh PaidInfo for this screen, filled in only by the WeChat callback in getResp.
        paidInfo = new PaidInfo();
        // Runs only when productID is set; the list deletion below is checked on its
        // own.
        if (!TextUtils.isEmpty(productID)) {
            delShopCartItem();
        }
        // A list of cart items is removed when the productsID extra is present, independent of the
        // single-item deletion above.
        if(products!=null) {
            delSelectedShopCartGoods();
        }
        setTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance of whichever wallet is currently selected, for example when the
        // user returns from a recharge screen, so that the sufficiency checks use current money.
        // The property wallet wins if both flags were somehow true.
        if(isPropertyWalletChoose){
            requestPropertyWalletMoney();
        }else if(isWalletChoose){
            requestWalletPrice();
        }
    }

    private void setTitle() {
        tvTitle.setText(getResources().getString(R.string.paid));
    }

    /**
     * Reads the order fields from extras and immediately shows them. When there are no extras,
     * nothing here is set or requested.
     */
    private void getIntentInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productID = bundle.getString("productID");
            products = bundle.getStringArrayList("productsID");
            orderInfo = bundle.getString("orderInfo");
            totalPrice = bundle.getString("totalPrice");
            totalCost = bundle.getString("totalCost");
            // walletBalance is the "money" extra. A null value makes setWalletText fetch the
            // balance from the server instead.
            walletBalance = getIntent().getExtras().getString("money");
            paymentModuleCode = bundle.getString("type");
            mOrderType = bundle.getString("orderType");
            // This runs only after mOrderType has been read on the previous line, because the
            // request sends both the module code and the order type; the reply comes back as
            // PAID_METHOD.
            requestPaidMethod(paymentModuleCode);

            tvOrderInfoText.setText(orderInfo);
            tvOrderTotalPrice.setText( MoneyUtil.handleMoney(totalPrice));
            tvTotalPrice.setText( MoneyUtil.handleMoney(totalPrice));

            // totalCost was read a few lines above, and setWalletText parses it, so it must come
            // before this call.
            setWalletText();
        }
    }

    /**
     * Reads the remaining extras. The "type" key is read here into type and also, in
     * getIntentInfo, into paymentModuleCode, so both hold the same value. feeType falls back to 0
     * when absent, as Bundle.getInt does.
     */
    private void getIntentInfo2(){
        outtradeno = getIntent().getExtras().getString("outtradeno");
        orderID = getIntent().getExtras().getString("orderID");
        mOrderType = getIntent().getExtras().getString("orderType");
        type = getIntent().getExtras().getString("type");
        feeType = getIntent().getExtras().getInt("feeType");
        repairID = getIntent().getExtras().getString("repairID");
        serviceOrderID = getIntent().getExtras().getString("serviceOrderID");
        orderList = getIntent().getExtras().getBoolean("orderList");
        phone = getIntent().getExtras().getString("phone");
        status = getIntent().getExtras().getString("status");
        points = getIntent().getExtras().getString("points");
    }

    @Override
    public Map<String, Object> getDataTrack() {
        Map<String, Object> map = new HashMap<>();
        map.put("UI_HOST", "taltarex");
        map.put("UI_PATH", MODULE_NAME);
        map.put("OdrType", orderInfo);
        return map;
    }

    /**
     * The reply is handled in the handler case PAID_METHOD, which passes the parsed list to
     * handlePayMethod to show or hide the method rows.
     */
    private void requestPaidMethod(String paymentModuleCode){
        PayHttpBiz.getPaidMethod(paymentModuleCode,mOrderType,handler,PAID_METHOD);
    }

    /**
     * The reply is handled inline rather than through the handler. The money value from the
     * response entity goes to setPropertyWalletInfo, and when handleEntity yields null nothing on
     * screen changes.
     */
    private void requestPropertyWalletMoney() {
        PayHttpBiz.getPropertyWalletMoney(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                Map<String, Object> map = CommonHttpBiz.handleEntity(jsonObject);
                if (map != null) {
                    String money = String.valueOf(map.get("money"));
                    setPropertyWalletInfo(money);
                }
            }
        });
    }

    /**
     * Opens the progress dialog; the WALLET_BALANCE reply updates walletBalance and re-enters
     * setWalletText, and the handler closes the dialog after every message.
     */
    private void requestWalletPrice() {
        showDialog();
        String url = "/taltarex_api/app/taltarex/service/v2.0.0/myWallet/app";
        JSONRequest.getInstance().sendRequest(Request.Method.GET, url, null, handler, WALLET_BALANCE, HttpUtil.ACTION_URI);
    }

    /**
     * Reports a bill as paid only for the module code at PaymentModule.mode[4] and only when there
     * is an orderID. The response is only checked, and nothing here depends on its outcome.
     */
    private void requestUpdatePropertyOrderStatus(){
        if(orderID!=null && PaymentModule.mode[4].equals(paymentModuleCode) ){
            PropertyHttpBiz.updatePayBill(orderID, new VolleyHttpUtil.ResponseCallBack() {
                @Override
                public void handleResponse(JSONObject response, int errCode) {
                    OrangeErrorHandler.getInstance().isSuccess(response);
                }
            });
        }

    }

    /**
     * Title:余额支付
     */

    private void requestPayWithWallet() {
        // Checks the balance locally before asking the server. With balance "50" and totalCost
        // "80", 50 < 80, so the dialog from setPaid is closed and the user is told to recharge.
        // Otherwise walletPay is sent with msg.what 0, and handler case 0 turns the reply into a
        // result screen. balance must already be set by setWalletText.
        if (Double.parseDouble(balance) < Double.parseDouble(totalCost)) {
            closeDialog();
            ToastHelper.getInstance()._toast("钱包余额不足，请充值。");
        }else{
            Map<String, Object> map = new HashMap<>();
            map.put("payOrderID", outtradeno);
            JSONRequest.getInstance().sendRequest(Request.Method.GET, "/payMent_api/app/payMent/service/v1.0.0/payOrder/walletPay", map, handler, 0, HttpUtil.ACTION_URI);
        }
    }

    /**
     * Title:物业缴费钱包支付
     */

    private void requestPayWithPropertyWallet(){
        // Handled inline, so this callback closes the dialog itself. On success it keeps this
        // screen registered with ExitApplication, disables pay, refreshes the property balance and
        // shows result 0; otherwise it shows result 2. The bill status update is attempted in both
        // cases.
        PayHttpBiz.payWithPropertyWallet(outtradeno, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                closeDialog();
                if(OrangeErrorHandler.getInstance().isSuccess(jsonObject)){
                    ExitApplication.getInstance().addMainActivity(UsersPaidActivity.this);
                    ToastHelper.getInstance()._toast("支付成功");
                    disablePayButton();
                    requestPropertyWalletMoney();
                    skipResult(0);
                }else{
                    skipResult(2);
                }
                requestUpdatePropertyOrderStatus();
            }
        });
    }

    /**
     * Title: 连连支付
     */

    private void requestLianLianPayKey() {
        // The key comes back as REPERT_KEY; the handler adds the order details to it and hands it
        // to the LianLian payment manager.
        String url = "/taltarex_api/app/taltarex/service/base/lianpayKey";
        JSONRequest.getInstance().sendRequest(Request.Method.GET, url, null, handler, REPERT_KEY, HttpUtil.ACTION_URI);
    }

    /**
     * Title:将余额money作为text进行展示
     */

    private void setWalletText() {
        // balance mirrors walletBalance. With balance "50" and totalCost "80", the recharge button
        // is shown, the select icon is hidden, and 30 is shown as still needed. With balance
        // "100", 20 is shown as left after paying. Equal amounts take the second branch and show 0
        // left.
        balance = walletBalance;
        if (balance != null) {
            if (Double.parseDouble(balance) < Double.parseDouble(totalCost)) {
                btnRechargeWallet.setVisibility(View.VISIBLE);
                ibChooseBalance.setVisibility(View.GONE);
                tvWalletSurplus.setText("还需");
                tvRemaindMoney.setText(DecimalUtil.subtract(totalCost, balance));
            } else {
                tvWalletSurplus.setText("支付完剩余");
                btnRechargeWallet.setVisibility(View.GONE);
                ibChooseBalance.setVisibility(View.VISIBLE);
                tvRemaindMoney.setText(DecimalUtil.subtract(balance, totalCost));
            }
            tvWalletPrice.setText(balance);
        } else {
            requestWalletPrice();
        }
    }

    /**
     * Same rule as the ordinary wallet: a balance below totalCost hides the select icon and offers
     * recharge. A null balance leaves the property wallet selectable.
     */
    private void setPropertyWalletInfo(String propertyBalance) {
        if (propertyBalance != null ) {
            if (Double.parseDouble(propertyBalance) < Double.parseDouble(totalCost)) {
                btnRechargePropertyWallet.setVisibility(View.VISIBLE);
                ibChoosePropertyWallet.setVisibility(View.GONE);
            } else {
                btnRechargePropertyWallet.setVisibility(View.GONE);
                ibChoosePropertyWallet.setVisibility(View.VISIBLE);
            }
        }else{
            btnRechargePropertyWallet.setVisibility(View.GONE);
            ibChoosePropertyWallet.setVisibility(View.VISIBLE);
        }
        tvPropertyWalletPrice.setText("¥"+MoneyUtil.handleMoney(propertyBalance));
    }

    /**
     * Opens the property wallet recharge page and finishes this screen, unlike the ordinary wallet
     * recharge below, which waits for a result.
     */
    private void jumpToPropertyWalletRecharge(){
        WebJumper.jumpToPropertyWalletRecharge(this);
        finish();
    }

    /**
     * Request code 1. onActivityResult does not check it and refetches the balance on any
     * RESULT_OK.
     */
    private void jumpToRechargeWallet() {
        Intent intent = new Intent(this, BalanceRechargeActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    @OnClick({R.id.rlBalancePaidPrice, R.id.rlApilayPaidPrice, R.id.rlRepeatedlyPaidPrice,
            R.id.rlWeChatPaidPrice, R.id.rlPropertyWallet,
            R.id.ibChooseBalance, R.id.ibChooseApilay, R.id.ibChooseRepeated, R.id.ibChooseWeChat, R.id.ibChoosePropertyWallet,
            R.id.tvPaid, R.id.btnRechargePropertyWallet, R.id.btnRechargeWallet})
    public void onClick(View v) {
        // Each method row and its icon share one case. Selecting highlights that icon, greys the
        // other four and makes its flag the only one set. Tapping pay logs a click without data
        // here, and setPaid logs a second one that carries the chosen channel.
        switch (v.getId()) {
            case R.id.rlBalancePaidPrice:
            case R.id.ibChooseBalance:
                ibChooseBalance.setBackgroundResource(R.drawable.icon_selected);
                ibChooseApilay.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseRepeated.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseWeChat.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChoosePropertyWallet.setBackgroundResource(R.drawable.icon_unselected_grey);
                isWalletChoose = true;
                isApilayChoose = false;
                isCreditChoose = false;
                isRepeatedChoose = false;
                isWeChatChoose = false;
                isPropertyWalletChoose = false;
                break;
            case R.id.rlApilayPaidPrice:
            case R.id.ibChooseApilay:
                ibChooseApilay.setBackgroundResource(R.drawable.icon_selected);
                ibChooseBalance.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseRepeated.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseWeChat.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChoosePropertyWallet.setBackgroundResource(R.drawable.icon_unselected_grey);
                isApilayChoose = true;
                isWalletChoose = false;
                isCreditChoose = false;
                isRepeatedChoose = false;
                isWeChatChoose = false;
                isPropertyWalletChoose = false;
                break;
            case R.id.rlRepeatedlyPaidPrice:
            case R.id.ibChooseRepeated:
                ibChooseRepeated.setBackgroundResource(R.drawable.icon_selected);
                ibChooseApilay.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseBalance.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseWeChat.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChoosePropertyWallet.setBackgroundResource(R.drawable.icon_unselected_grey);
                isRepeatedChoose = true;
                isCreditChoose = false;
                isWalletChoose = false;
                isApilayChoose = false;
                isWeChatChoose = false;
                isPropertyWalletChoose = false;
                break;
            case R.id.rlWeChatPaidPrice:
            case R.id.ibChooseWeChat:
                ibChooseWeChat.setBackgroundResource(R.drawable.icon_selected);
                ibChooseRepeated.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseApilay.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseBalance.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChoosePropertyWallet.setBackgroundResource(R.drawable.icon_unselected_grey);
                isWeChatChoose = true;
                isWalletChoose = false;
                isCreditChoose = false;
                isApilayChoose = false;
                isRepeatedChoose = false;
                isPropertyWalletChoose = false;
                break;

            case R.id.rlPropertyWallet:
            case R.id.ibChoosePropertyWallet:
                ibChoosePropertyWallet.setBackgroundResource(R.drawable.icon_selected);
                ibChooseWeChat.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseRepeated.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseApilay.setBackgroundResource(R.drawable.icon_unselected_grey);
                ibChooseBalance.setBackgroundResource(R.drawable.icon_unselected_grey);
                isPropertyWalletChoose = true;
                isWeChatChoose = false;
                isWalletChoose = false;
                isCreditChoose = false;
                isApilayChoose = false;
                isRepeatedChoose = false;
                break;

            case R.id.tvPaid:
                dataTrackClick("btnPay", null);
                setPaid();
                break;
            case R.id.btnRechargePropertyWallet:
                jumpToPropertyWalletRecharge();
                break;
            case R.id.btnRechargeWallet:
                jumpToRechargeWallet();
                break;
        }
    }

    //支付方式的选择

    public void setPaid() {
        Map<String, Object> datamap = new HashMap<>();
        datamap.put("OdrType", orderInfo);
        // At least one of the five selectable flags must be set. The dialog opened here is closed
        // by whichever path answers: the handler after every message, the insufficient-balance
        // branches, or the property wallet callback. initParams hands the order text, trade number
        // and cost to the payment base class before any channel runs.
        if(isPropertyWalletChoose || isApilayChoose || isWalletChoose || isRepeatedChoose || isWeChatChoose ) {
            showDialog();
            initParams(orderInfo, outtradeno, totalCost);
            if (isApilayChoose) {
                datamap.put("payChn", "支付宝");
                getNewApilayFromServer(handler);
            } else if (isWalletChoose) {
                datamap.put("payChn", "余额支付");
                requestPayWithWallet();
            } else if (isCreditChoose) {
                datamap.put("payChn", "积分支付");
                // The points total is parsed as an int and compared with the cost as a double. For
                // example, 100 points against totalCost "120.5" is insufficient, so the dialog
                // closes and nothing is sent.
                if(Integer.parseInt(getTotalCredit())<Double.parseDouble(totalCost)){
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast("您的积分不足，暂时不能支付");
                }else{
                    List<String> list = new ArrayList<String>();
                    list.add(orderID);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("orderIDs",list);
                    // Posts the single orderID as a JSON list; the reply is handled under
                    // CREDIT_PAID.
                    JSONRequest.getInstance().sendRequest(Request.Method.POST, "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/integralPayment", map, handler, CREDIT_PAID, HttpUtil.ACTION_JSON);
                }
            }else if(isRepeatedChoose){
                datamap.put("payChn", "连连支付");
                requestLianLianPayKey();
            } else if(isWeChatChoose){
                datamap.put("payChn","微信支付");
                getWeChatFromServer(handler);
            }
            else if ( isPropertyWalletChoose){
                datamap.put("payChn", "物业缴费钱包支付");
                requestPayWithPropertyWallet();
            }
            dataTrackClick("btnPay", datamap);

        }else {
            ToastHelper.getInstance()._toast("你还未选择支付方式");
        }
    }


    /**
     * Title: 根据后台返回的值获取支付方式是否显示
     * @param paidMethod
     */
    private void handlePayMethod(List<Map<String, Object>> paidMethod){
        // A zero or negative cost, such as "0.00", ignores the server list. Only the balance row
        // is forced visible and the three third-party rows are hidden, while the property wallet
        // row keeps its layout visibility.
        if(Double.parseDouble(totalCost)<=0){
            rlApilayPaidPrice.setVisibility(View.GONE);
            rlRepeatedPaidPrice.setVisibility(View.GONE);
            rlWeChatPaidPrice.setVisibility(View.GONE);
            rlBalancePaidPrice.setVisibility(View.VISIBLE);
        }else {

            // Each server entry's paymentCode is matched against PaymentModule.PAID_CODE by
            // position, plus the property wallet code. Rows with no matching entry keep their
            // layout visibility, and unknown codes are skipped. A matching property wallet entry
            // also fetches its balance, so duplicate entries repeat that request.
            for (int i=0;i<paidMethod.size();i++) {
                String  payMethodCode = String.valueOf(paidMethod.get(i).get("paymentCode"));

                if (payMethodCode.equals(PaymentModule.PAID_CODE[0])) {
                    rlBalancePaidPrice.setVisibility(View.VISIBLE);
                } else if (payMethodCode.equals( PaymentModule.PAID_CODE[1])) {
                    rlRepeatedPaidPrice.setVisibility(View.VISIBLE);
                } else if (payMethodCode.equals( PaymentModule.PAID_CODE[2])) {
                    rlWeChatPaidPrice.setVisibility(View.VISIBLE);
                } else if (payMethodCode.equals( PaymentModule.PAID_CODE[3])) {
                    rlApilayPaidPrice.setVisibility(View.VISIBLE);
                }else if(payMethodCode.equals(PaymentModule.PAID_METHOD_PROPERTY_WALLET)){
                    rlPropertyWallet.setVisibility(View.VISIBLE);
                    requestPropertyWalletMoney();
                }
            }
        }

    }

    /**
     * Created on the main thread during field initialisation, so every message is handled there
     * and may touch views. Each message is parsed as JSON before the switch, and the progress
     * dialog is closed after any case, including unmatched codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());

            switch (msg.what) {
                case 0:
                    // The reply to the walletPay request. Only errCode "0" counts as success;
                    // anything else goes to result 2, and the bill status update runs either way.
                    if (map.get("errCode").toString().equals("0")) {
                        ExitApplication.getInstance().addMainActivity(UsersPaidActivity.this);
                        ToastHelper.getInstance()._toast("支付成功");
                        disablePayButton();
                        requestWalletPrice();
                        skipResult(0);
                    } else {
                        skipResult(2);
                    }
                    requestUpdatePropertyOrderStatus();
                    break;
                // Alipay order data. If parsing fails, the null object is still passed to
                // callBack.
                case 1://支付宝
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callBack(jsonObject);
                    break;
                case 2://使用微信
                    getWeChatJson(msg);
                    break;
                // For 500, the message object itself is shown as the toast text.
                case 500:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
                case 13004:
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.code_13004));
                    break;
                // On errCode "0", the stored point score is replaced with entity.score, and
                // mOrderType is set to "7" before skipResult so that the result screen receives
                // that order type. Any other errCode only closes the dialog.
                case CREDIT_PAID:
                    Map<String, Object> creditMap = JSONHelper.jsonToMap(msg.obj.toString());
                    Map<String, Object> entity = null;
                    entity = (Map<String, Object>) creditMap.get("entity");
                    if(map.get("errCode").toString().equals("0")){
                        ExitApplication.getInstance().addMainActivity(UsersPaidActivity.this);
                        ToastHelper.getInstance()._toast("积分支付成功");
                        UserSp.setPoint(String.valueOf(entity.get("score")));
                        mOrderType = "7";
                        skipResult(0);
                    }
                    break;
                // The server key is extended with the trade number, cost, goods name and phone
                // before repeatCallBack passes it to the LianLian manager.
                case REPERT_KEY://连连支付
                    JSONObject jsonObject2 = null;
                    try {
                        jsonObject2 = new JSONObject(msg.obj.toString());
                        jsonObject2.put("outtradeno", outtradeno);
                        jsonObject2.put("totalCost", totalCost);//总额
                        jsonObject2.put("goodName", orderInfo);
                        jsonObject2.put("phone", phone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    repeatCallBack(jsonObject2);
                    break;

                // Stores the server's wallet money and reruns setWalletText, which recomputes the
                // amount still needed or left and the button visibility.
                case WALLET_BALANCE://钱包余额
                    String json = (String) msg.obj;
                    Map<String, Object> walletMap = JSONHelper.jsonToMap(json);
                    Map<String, Object> walletEntity = (Map<String, Object>) walletMap.get("entity");
                    walletBalance =String.valueOf(walletEntity.get("money"));
                    setWalletText();
                    break;
                // The cancel reply needs no handling beyond the dialog close after the switch.
                case VOCHER_CANCEL://取消订单
                    break;
                case PAID_METHOD://支付方式
                    List<Map<String,Object>> paidMethod = FastJsonTools.getListMap(msg.obj.toString());
                    handlePayMethod(paidMethod);
                    break;
            }
            DialogHelper.closeDialog(dialog);
        }
    };

    private void delSelectedShopCartGoods() {
        ShoppingCartBiz.delGoodsList(products);
    }

        /**
     * Title: 支付结果的跳转
     * @param result
     */

    private void skipResult(int result){
        // Builds the result screen's extras from the current view text and fields. productsID is
        // read again from the intent rather than from the products field. Case 0 adds feeType only
        // when type equals PaymentModule.mode[3]. Cases 1 and 2 pick LianLian or Alipay wording
        // from isRepeatedChoose. Any other value sends only the common extras. This screen is
        // registered with ExitApplication and stays open.
        Intent intent = new Intent(UsersPaidActivity.this, PaidResultActivity.class);
        intent.putExtra("btnText", getString(R.string.home_return));
        intent.putExtra("orderInfo", tvOrderInfoText.getText().toString());
        intent.putExtra("totalPrice", tvOrderTotalPrice.getText().toString());
        intent.putExtra("repairID", repairID);
        intent.putExtra("orderID", orderID);
        intent.putExtra("orderType", mOrderType);
        intent.putExtra("serviceOrderID", serviceOrderID);
        intent.putExtra("orderList", orderList);
        intent.putExtra("points", points);
        ArrayList<String> products = getIntent().getExtras().getStringArrayList("productsID");
        intent.putStringArrayListExtra( "productsID", products);
        switch (result) {
            case 0:
                if(type.equals(PaymentModule.mode[3])){
                    intent.putExtra("feeType", feeType);
                }
                intent.putExtra("orderType", mOrderType);
                intent.putExtra("type", type);
                intent.putExtra("info", getString(R.string.paid_success));
                break;
            case 1:
                if (isRepeatedChoose) {
                    intent.putExtra("padding", getString(R.string.lianlian_paiding));
                } else {
                    intent.putExtra("padding", getString(R.string.apliay_paiding));
                }
                intent.putExtra("btnText", getString(R.string.close));
                intent.putExtra("info", getString(R.string.order_paiding));
                intent.putExtra("isPaiding", true);
                break;
            case 2:
                if (isRepeatedChoose) {
                    intent.putExtra("error", getString(R.string.lianlian_paid_failue));
                } else {
                    intent.putExtra("error", getString(R.string.apliay_paid_failue));
                }
                intent.putExtra("btnText", getString(R.string.close));
                intent.putExtra("info", getString(R.string.paid_failue));
                intent.putExtra("isSuccess", false);
                break;
        }
        ExitApplication.getInstance().addMainActivity(UsersPaidActivity.this);
        startActivity(intent);
    }

    /**
     * Called after success or pending so that the same order cannot be paid a second time from
     * this screen.
     */
    private void disablePayButton() {
        tvPaid.setEnabled(false);
        tvPaid.setBackgroundResource(R.drawable.shape_btn_gray);
    }

    /**
     * Both third-party paths obtain their manager from the payment factory with the same three
     * outcome callbacks. Alipay starts with newPay, and LianLian, below, starts with setParameter.
     */
    private void callBack(JSONObject jsonObject) {
        initpayFactory();
        IPayManage iPayManage = (IPayManage) payFactory.produce("alipay", new IPayCallBack() {
            @Override
            public void success() {
                paySuccess();
            }

            @Override
            public void handling() {
                payHandling();
            }

            @Override
            public void fail() {
                payFail();
            }
        });
        iPayManage.newPay(this, jsonObject);
    }

    private void repeatCallBack(JSONObject jsonObject) {
        initpayFactory();
        IPayManage iPayManage = (IPayManage) payFactory.produce("lianlian", new IPayCallBack() {
            @Override
            public void success() {
                paySuccess();
            }

            @Override
            public void handling() {
                payHandling();
            }

            @Override
            public void fail() {
                payFail();
            }
        });
        iPayManage.setParameter(this, jsonObject);
    }

    /**
     * Success and pending disable pay. Failure calls cancelVoucher(false) and leaves pay enabled,
     * so the user can try again from this screen.
     */
    private void paySuccess() {
        ToastHelper.getInstance()._toast("支付成功");
        disablePayButton();
        skipResult(0);
    }

    private void payFail() {
        ToastHelper.getInstance()._toast("支付失败");
        cancelVoucher(false);
        skipResult(2);
    }

    private void payHandling() {
        ToastHelper.getInstance()._toast("支付中");
        disablePayButton();
        skipResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            requestWalletPrice();
        }
    }

    /**
     * Going back cancels the order hold where it applies and closes the screen with its animation.
     */
    @Override
    public void onBackClick(View v) {
        cancelVoucher(true);
        DataTrack.clickTrack("btnBack", null);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; cancelVoucher(true) then sends the
        // cancel request and calls finish and the exit animation as well.
        super.onBackPressed();
        cancelVoucher(true);
    }

    private void delShopCartItem(){
        ShoppingCartBiz.delGood(productID);
    }

    /**
     * A cancel request is sent only when there is a trade number and status is "pays". Its reply
     * is ignored under VOCHER_CANCEL. The isFinish flag decides whether the screen also closes.
     */
    private void cancelVoucher(boolean isFinish){
        if (outtradeno != null) {
            String url = null;
            Map<String, Object> map = new HashMap<String, Object>();
            if (status != null && status.equals("pays")) {
                url = "/order_api/app/taltarex/service/orderInfo/thawNew";
                map.put("outtradeno", outtradeno);
                JSONRequest.getInstance().sendRequest(Request.Method.GET,url,map,handler,VOCHER_CANCEL,HttpUtil.ACTION_URI);
            }
        }
        if (isFinish) {
            finish();
            IntentHelper.getInstances().jumpActivityAnimation(this, true);
        }
    }

    @Override
    public void getResp(BaseResp resp) {
        // 微信支付回调
        if (resp.getType() == 5) {
            // The shared result fields are filled before the error code is checked, so they are
            // present whatever the outcome.
            paidInfo.setBtnText(getString(R.string.home_return));
            paidInfo.setOrderInfo(orderInfo);
            paidInfo.setTotalPrice(tvOrderTotalPrice.getText().toString());
            paidInfo.setRepairID(repairID);
            paidInfo.setServiceOrderID(serviceOrderID);
            paidInfo.setProductsID(getIntent().getExtras().getStringArrayList("productsID"));
            // errCode 0 marks success. feeType is passed through only for PaymentModule.mode[3],
            // and every other type gets 3. Codes -1 and -2 mark failure. Any other code keeps the
            // shared fields but sets neither outcome, and it is still passed on.
            if (resp.errCode == 0) {
                if(type.equals(PaymentModule.mode[3])) {
                    paidInfo.setFeeType(feeType);
                }else{
                    paidInfo.setFeeType(3);
                }
                paidInfo.setType(type);
                paidInfo.setPaidInfo(getString(R.string.paid_success));
                paidInfo.setIsSuccess(true);
            } else if (resp.errCode == -1 || resp.errCode == -2) {
                if (isRepeatedChoose) {
                    paidInfo.setTvApliayTitle(getString(R.string.lianlian_paid_failue));
                } else {
                    paidInfo.setTvApliayTitle(getString(R.string.apliay_paid_failue));

                }
                paidInfo.setPaidInfo(getString(R.string.paid_failue));
                paidInfo.setBtnText(getString(R.string.close));
                paidInfo.setIsSuccess(false);
            }
            putPaidInfo(paidInfo);
        }
    }
}
