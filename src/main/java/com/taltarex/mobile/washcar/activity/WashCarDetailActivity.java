/*
 * Shows the details of one wash-car order and lets the user cancel it, pay for it, call customer
 * service or start a new order. onCreate reads the order id, and getWashCarDetail fetches the
 * order through WashCarBiz. setContent then fills the views, records the status code and picks
 * which buttons and timer to show, and the response handler adjusts the buttons again by the size
 * of the pageEntity list. orderStatues is shared state: setContent writes it, and the response
 * handler and the countdown's finish callback both read it. mDialog is the loading dialog shared
 * by the cancel and pay flows, and each flow's callback closes it.
 */
package com.taltarex.mobile.washcar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.CountDownHandler;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.goodsOrder.biz.OrderBiz;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PayManageImpl;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.pay.interfaze.IOuttradenoCallBack;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.washcar.adapter.WashCarDetailListAdapter;
import com.taltarex.mobile.washcar.biz.WashCarBiz;
import com.taltarex.mobile.washcar.entity.WashCarDetailEntity;
import com.taltarex.mobile.widget.ScrollListView;
import com.mirelor.qiniu.QiniuHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//订单详细
public class WashCarDetailActivity extends TaltaRexBaseActivity {

    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_userphone)
    TextView tvUserphone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ivGoods)
    ImageView ivGoods;
    @Bind(R.id.tvGoodsName)
    TextView tvGoodsName;
    @Bind(R.id.tvUnitPrice)
    TextView tvUnitPrice;
    @Bind(R.id.tvMarkerPrice)
    TextView tvMarkerPrice;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.btnPay)
    Button btnPay;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.btnPayAgain)
    Button btnPayAgain;//在付款一次
    @Bind(R.id.slGoodsRentStates)
    ScrollListView slGoodsRentStates;
    /**
     * Created in setContent only when the status is not "2"; it feeds the pageEntity rows into
     * slGoodsRentStates.
     */
    private WashCarDetailListAdapter statesAdapter;
    @Bind(R.id.tvOrderNumber)
    TextView tvOrderNumber;//订单号
    @Bind(R.id.tvOrderStatus)
    TextView tvOrderStatus;//状态
    @Bind(R.id.tvOrderHaveTime)
    TextView tvOrderHaveTime;//剩余时间
    @Bind(R.id.tvPlaceOrderTime)
    TextView tvPlaceOrderTime;//下单时间
    @Bind(R.id.tvPoints)
    TextView tvPoints;//赠送积分
    @Bind(R.id.tvOrderMoney)
    TextView tvOrderMoney;//支付金额
    @Bind(R.id.llOrderHaveTime)
    LinearLayout llOrderHaveTime;//订单时间
    /**
     * Loading dialog for the cancel and pay requests. Only one of these is expected at a time,
     * because a second tap replaces the reference before the first callback can close it.
     */
    private Dialog mDialog;
    /**
     * Parsed order from the last successful detail response. payment reads its total cost, so
     * paying assumes the detail load has already succeeded.
     */
    private WashCarDetailEntity washCarDetailEntity;
    private String orderID;
    /**
     * Status code as text, such as "0" or "4". It is null until setContent runs, so nothing may
     * compare it before the first successful response.
     */
    private String orderStatues;
    private String points;
    /**
     * Raw pageEntity rows from the detail response as generic maps. Their count decides the button
     * layout after loading.
     */
    private List<Map<String, Object>> washCarDetailFollowEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_car_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // String.valueOf turns a missing "orderID" extra into the text "null" instead of failing
        // here, so such a request still goes out, carrying that text.
        orderID = String.valueOf(intent.getExtras().get("orderID"));
        // Binding above must finish first, since initView and the later steps write to the bound
        // views.
        initView();
        getWashCarDetail();
        // Listeners are attached right after the request starts. The buttons can be tapped before
        // the detail response arrives.
        setListener();

    }

    private void initView() {
        tvTitle.setText("订单详情");
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setBackgroundResource(R.drawable.ic_house_phone);
    }

    private void getWashCarDetail() {
        HashMap<String, String> map = new HashMap<>();
        // The order id is passed under the key "{orderID}", braces included, as WashCarBiz expects
        // it.
        map.put("{orderID}", orderID);
        dialog = DialogHelper.getInstance().createLoadingDialog(this);
        dialog.show();
        WashCarBiz.getInstance().getWashCarDetail(map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                DialogHelper.closeDialog(dialog);
                // On a failed response the dialog still closes, but the screen keeps its empty
                // views and the entity stays null.
                if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                    washCarDetailEntity = WashCarBiz.handleWashCarDetail(response, errCode);
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(response));
                    // pageEntity must be assigned before setContent, because setContent hands this
                    // list to the adapter.
                    washCarDetailFollowEntities = (List<Map<String, Object>>) hashMap.get("pageEntity");
                    setContent(washCarDetailEntity);
                    // setContent has just set orderStatues, which is why it has to run before
                    // these checks. With one row, the pay button is hidden, and for status "4" the
                    // whole button row is swapped for pay-again. With two or more rows, the row is
                    // swapped regardless of status. With zero rows, setContent's choice stands.
                    if (washCarDetailFollowEntities.size() != 0) {
                        if (washCarDetailFollowEntities.size() == 1) {
                            btnPay.setVisibility(View.GONE);
                            if (orderStatues.equals("4")) {
                                llBtn.setVisibility(View.GONE);
                                btnPayAgain.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llBtn.setVisibility(View.GONE);
                            btnPayAgain.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Writes every text and image view from the entity and decides the remaining-time area and the
     * buttons from the status. It needs a non-empty snap list, since only its first item supplies
     * the goods name and logo.
     */
    private void setContent(WashCarDetailEntity washCarDetailEntity) {
        tvUsername.setText(String.valueOf(washCarDetailEntity.getShipName()));
        tvUserphone.setText(String.valueOf(washCarDetailEntity.getShipPhone()));
        tvAddress.setText(String.valueOf(washCarDetailEntity.getShipAddr()));
        tvOrderNumber.setText(String.valueOf(washCarDetailEntity.getOrderID()));
        orderStatues = String.valueOf(washCarDetailEntity.getOrderStatus());
        points = String.valueOf(washCarDetailEntity.getPoints());
        // Statuses without a case in JudeOrderStatues1, such as "7", leave the status text as it
        // was.
        JudeOrderStatues1(orderStatues);
        // The remaining-time row is shown only for status "0" (awaiting payment) and "2" (timed
        // out). For example, status "3" hides it.
        if (!orderStatues.equals("0") && !orderStatues.equals("2")) {
            llOrderHaveTime.setVisibility(View.GONE);
        }
        // A timed-out order gets no countdown and no adapter, so the status list stays empty. Its
        // buttons switch straight to pay-again.
        if (orderStatues.equals("2")) {
            tvOrderHaveTime.setText("订单已超时不能支付");
            btnPay.setVisibility(View.GONE);
            llBtn.setVisibility(View.GONE);
            btnPayAgain.setVisibility(View.VISIBLE);
        } else {
            // The countdown also starts for statuses whose time row was just hidden. Only its
            // finish callback checks the status.
            startTimer(String.valueOf(washCarDetailEntity.getTime()));
            statesAdapter = new WashCarDetailListAdapter(this, washCarDetailFollowEntities);
            slGoodsRentStates.setAdapter(statesAdapter);
        }
        tvPlaceOrderTime.setText(DateUtil.getInstance().tranStringForDate(String.valueOf(washCarDetailEntity.getOrderTime())));
        tvOrderMoney.setText("¥" + MoneyUtil.handleMoney(String.valueOf(washCarDetailEntity.getTotalCost())));
        List<Map<String, Object>> snap = washCarDetailEntity.getSnap();
        tvGoodsName.setText(String.valueOf(snap.get(0).get("goodsName")));
        // The logo URL is resized through QiniuHelper to its extra-small PNG size before
        // ImageLoader displays it in ivGoods.
        ImageLoader.getInstance().displayImage(QiniuHelper.getUrlWithQiniuImageSize(String.valueOf(snap.get(0).get("goodsLogo")), QiniuHelper.QiniuImageSize.IMAGE_SIZE_EXTRA_SMALL_PNG), ivGoods);
        String costPrice = String.valueOf(washCarDetailEntity.getGoodsCost());
        String totalPrice = String.valueOf(washCarDetailEntity.getTotalCost());
        tvUnitPrice.setText("¥" + MoneyUtil.handleMoney(costPrice));
        // The market-price view shows the raw cost string without MoneyUtil formatting, while the
        // unit-price view above it shows the formatted value.
        tvMarkerPrice.setText("¥" + costPrice);
        OrderBiz.setTextInfo(tvPoints, getString(R.string.format_zeng_points), points);
        // The existing paint flags are ORed with the strike-through flag, so other flags already
        // on the text stay set.
        tvMarkerPrice.getPaint().setFlags(tvMarkerPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
    }

    /**
     * Runs a countdown on tvOrderHaveTime from the entity's time string. When it ends, the order
     * is marked timed out only if it was still awaiting payment.
     */
    private void startTimer(String s) {
        CountDownHandler countDownHandler = new CountDownHandler(tvOrderHaveTime, 0);
        countDownHandler.setOnCountDownTimerFinishedListener(new CountDownHandler.OnCountDownTimerFinishedListener() {
            @Override
            public void onCountDown(String second) {

            }

            @Override
            public void onFinish() {
                // The check reads the field, not a copy, so it sees whatever status setContent
                // last stored when the countdown ends.
                if (orderStatues.equals("0")) {
                    tvOrderHaveTime.setText("订单已超时不能支付");
                    tvOrderStatus.setText("已超时");
                    btnPay.setVisibility(View.GONE);
                    llBtn.setVisibility(View.GONE);
                    btnPayAgain.setVisibility(View.VISIBLE);
                }
            }
        });
        countDownHandler.startTimer(s);
    }

    /**
     * Asks the server to cancel this order. It closes the loading dialog opened in doRight; on
     * success it shows a toast and finishes the screen.
     */
    private void CancleWashCarOrder() {
        // The call sends only the order id. If the response is not a success, the dialog closes
        // and the user stays on this screen with nothing else changed.
        WashCarBiz.getInstance().putCancleWashCarOrder(orderID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                DialogHelper.closeDialog(mDialog);
                if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                    ToastHelper.getInstance()._toast("取消订单成功!");
                    finish();
                }
            }
        });
    }

    /**
     * Maps each numeric status code to the label shown in tvOrderStatus, for example "4" to
     * cancelled and "6" to completed.
     */
    private void JudeOrderStatues1(String orderStatues) {
        switch (orderStatues) {
            case "0":
                tvOrderStatus.setText("待付款");
                break;
            case "1":
                tvOrderStatus.setText("已付款");
                break;
            case "2":
                tvOrderStatus.setText("已超时");
                break;
            case "3":
                tvOrderStatus.setText("已派单");
                break;
            case "4":
                tvOrderStatus.setText("已取消");
                break;
            case "5":
                tvOrderStatus.setText("服务中");
                break;
            case "6":
                tvOrderStatus.setText("已完成");
                break;
            case "8":
                tvOrderStatus.setText("已退款");
                break;
        }
    }

    /**
     * Uses the same codes as JudeOrderStatues1 but different label wording for codes 1, 3, 4, 5
     * and 6.
     */
    private void JudeOrderStatues(String orderStatues) {
        switch (orderStatues) {
            case "0":
                tvOrderStatus.setText("待付款");
                break;
            case "1":
                tvOrderStatus.setText("支付成功");
                break;
            case "2":
                tvOrderStatus.setText("已超时");
                break;
            case "3":
                tvOrderStatus.setText("派单成功");
                break;
            case "4":
                tvOrderStatus.setText("订单取消");
                break;
            case "5":
                tvOrderStatus.setText("开始服务");
                break;
            case "6":
                tvOrderStatus.setText("服务完成");
                break;
            case "8":
                tvOrderStatus.setText("已退款");
                break;
        }
    }

    /**
     * One shared listener handles all four clickable views and tells them apart by view id in
     * onClick.
     */
    private void setListener() {
        ivTitleRight.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        btnPay.setOnClickListener(listener);
        btnPayAgain.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_title_right:
                    // The right title icon is set to a phone image in initView, and tapping it
                    // goes to OrangePhoneUtil.
                    OrangePhoneUtil.callCustomerService2(WashCarDetailActivity.this);
                    break;
                case R.id.btnCancel:
                    // The cancel request is sent only from the confirm dialog's right button. The
                    // left button just dismisses the dialog.
                    final ConfirmDialog dialog = new ConfirmDialog(WashCarDetailActivity.this, "温馨提示", "是否取消订单？", "取消", "确定");
                    dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            dialog.dismiss();
                        }

                        @Override
                        public void doRight() {
                            mDialog = DialogHelper.getInstance().createLoadingDialog(WashCarDetailActivity.this);
                            mDialog.show();
                            CancleWashCarOrder();
                        }
                    });
                    dialog.show();
                    break;
                case R.id.btnPay:
                    // The loading dialog is shown before the trade-number request, and payment's
                    // callback closes it.
                    mDialog = DialogHelper.getInstance().createLoadingDialog(WashCarDetailActivity.this);
                    mDialog.show();
                    payment();
                    break;
                case R.id.btnPayAgain:
                    // Hands WashCarActivity to IntentHelper and then finishes this screen, so
                    // going back does not return to this order.
                    IntentHelper.getInstances().getIntent(WashCarDetailActivity.this, WashCarActivity.class);
                    finish();
                    break;
            }
        }
    };

    private void payment() {
        // The callback turns the server's trade-number response into the bundle that
        // UsersPaidActivity receives.
        PayManageImpl payManage = new PayManageImpl(new IOuttradenoCallBack() {
            @Override
            public void data(JSONObject jsonObject) {
                // The activity is registered with ExitApplication before the pay screen starts.
                ExitApplication.getInstance().addMainActivity(WashCarDetailActivity.this);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // If the entity cannot be read, the dialog closes and the pay screen does not open.
                try {
                    Map<String, Object> map = JSONHelper.jsonToMap(jsonObject.get("entity").toString());
                    bundle.putString("outtradeno", map.get("outtradeno").toString());
                    bundle.putString("points", map.get("points").toString());
                    // orderType goes through String.valueOf, so a missing value becomes the text
                    // "null" instead of failing.
                    bundle.putString("orderType", String.valueOf(map.get("orderType")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogHelper.closeDialog(mDialog);
                    return;
                }
                bundle.putString("orderInfo", "DD洗车");
                // totalPrice carries the unformatted total with a currency sign in front, and
                // totalCost carries the same value without it.
                bundle.putString("totalPrice", "¥" + washCarDetailEntity.getTotalCost());
                bundle.putString("totalCost", washCarDetailEntity.getTotalCost());
                bundle.putString("orderID", orderID);
                bundle.putString("status", "goods");
                bundle.putBoolean("orderList", true);
                // The payment type comes from entry 11 of PaymentModule.mode.
                bundle.putString("type", PaymentModule.mode[11]);
                intent.putExtras(bundle);
                intent.setClass(WashCarDetailActivity.this, UsersPaidActivity.class);
                // The dialog closes just before the pay screen starts, so it never stays on top of
                // UsersPaidActivity.
                DialogHelper.closeDialog(mDialog);
                startActivity(intent);
            }
        });
        // The server request starts here. Nothing happens on this screen until the callback above
        // runs.
        payManage.getOuttradenoFromServer(orderID, 16);
    }

}
