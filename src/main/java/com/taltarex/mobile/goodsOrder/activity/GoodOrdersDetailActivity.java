/*
 * Displays one goods order, fetched from the server by the id passed in the intent, and offers the
 * action that matches its status: pay, cancel, confirm receipt, refund or return goods. onCreate
 * binds views, hides the date, amount and delivery sections, attaches an empty goods adapter, then
 * sends the detail and read-flag requests. Replies return on a single shared handler and are told
 * apart by msg.what. The detail reply fills mapList, which setData, onClick and paid all read
 * afterwards, so the action buttons depend on that reply having arrived. Cancel and refund go to
 * CancelOrderActivity, after a confirmation when a coupon was used, and a successful result closes
 * this page.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.PayJumper;
import com.common.util.MoneyUtil2;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.android.view.ProgressWheel;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.goodsOrder.adapter.GoodsOrderListChildrenAdapter;
import com.taltarex.mobile.goodsOrder.biz.OrderBiz;
import com.taltarex.mobile.goodsOrder.biz.OrderHttp;
import com.taltarex.mobile.pay.biz.PayManageImpl;
import com.taltarex.mobile.pay.interfaze.IOuttradenoCallBack;
import com.taltarex.mobile.pay.interfaze.IPayCallBack;
import com.taltarex.mobile.pay.interfaze.IPayManage;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.widget.ScrollListView;
import com.taltarex.mobile.widget.imagegridview.ImageGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单详情
 */
public class GoodOrdersDetailActivity extends TaltaRexBaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;// 头部标题
    @Bind(R.id.tvShipName)
    TextView tvShipName;// 收货人姓名
    @Bind(R.id.tvShipPhone)
    TextView tvShipPhone;// 收货人电话
    @Bind(R.id.tvShipAddr)
    TextView tvShipAddr;// 收货地址
    @Bind(R.id.tvShipType)
    TextView tvShipType;// 收货类型（自提、邮寄)
    @Bind(R.id.tvLogisticsCompany)
    TextView tvLogisticsCompany;// 物流公司
    @Bind(R.id.tvLogisticsID)
    TextView tvLogisticsID;// 物流单号
    @Bind(R.id.llOrderDate)
    LinearLayout llOrderDate;// 订单日期布局
    @Bind(R.id.tvStatus)
    TextView tvStatus;// 订单状态
    @Bind(R.id.tvCommName)
    TextView tvCommName;// 发货商家
    @Bind(R.id.slvGoods)
    ScrollListView slvGoods;// 订单商品信息展示
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;// 金额信息布局
    @Bind(R.id.rlDeliver)
    LinearLayout rlDeliver;// 配送信息布局
    @Bind(R.id.tvGoodMoney)
    TextView tvGoodMoney;// 商品总价
    @Bind(R.id.tvGoodPostage)
    TextView tvGoodPostage;// 商品配送费
    @Bind(R.id.tvGoodVouchers)
    TextView tvGoodVouchers;// 商品抵用券
    @Bind(R.id.tvOrderMoney)
    TextView tvOrderMoney;// 订单总金额
    @Bind(R.id.tvRefund)
    TextView tvRefund;// 退款金额
    @Bind(R.id.tvOrderID)
    TextView tvOrderID;// 订单号
    @Bind(R.id.tvOrderTime)
    TextView tvOrderTime;// 订单时间
    @Bind(R.id.tvPayTime)
    TextView tvPayTime; // 支付时间
    @Bind(R.id.tvDeliverTime)
    TextView tvDeliverTime;// 送货时间
    @Bind(R.id.tvRequestRefundTime)
    TextView tvRequestRefundTime;// 申请退款时间
    @Bind(R.id.tvRefundTime)
    TextView tvRefundTime;// 通过退款时间
    @Bind(R.id.tvRefuseTime)
    TextView tvRefuseTime;// 拒绝退款时间
    @Bind(R.id.tvReturnTime)
    TextView tvReturnTime;// 买家退货时间
    @Bind(R.id.tvCompleteTime)
    TextView tvCompleteTime;// 交易完成时间
    @Bind(R.id.btnRefund)
    Button btnRefund;// 退款按钮
    @Bind(R.id.btnSubmit)
    Button btnSubmit;// 提交按钮
    @Bind(R.id.tvAutomaticReceiptTimes)
    TextView tvAutomaticReceiptTimes;//自动收货天数
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.tvRefundTime2)
    TextView tvRefundTime2;
    @Bind(R.id.llCancel)
    LinearLayout llCancel;
    @Bind(R.id.tvRefundInfo)
    TextView tvRefundInfo;
    @Bind(R.id.llRefundTop)
    LinearLayout llRefundTop;
    //按钮布局
    @Bind(R.id.llButton)
    LinearLayout llButton;
    @Bind(R.id.llPersonInfo)
    LinearLayout llPersonInfo;
    //数据加载进度条
    @Bind(com.brinozo.android.R.id.progress)
    ProgressWheel progress;
    //凭证图片
    @Bind(R.id.gvPhoto)
    ImageGridView gvPhoto;
    // 灰线
    @Bind(R.id.view_divider)
    View viewDivider;
    //客服热线
    @Bind(R.id.tvContact)
    View tvContact;
    //橙汁价
    @Bind(R.id.tvPointsPrice)
    TextView tvPointsPrice;
    //购物赠送橙汁
    @Bind(R.id.tvPointsZeng)
    TextView tvPointsZeng;

    /**
     * Reassigned by paid and by callBack, so only the most recent payment manager is kept.
     */
    private IPayManage iPayManage;
    /**
     * Created empty in setPageLayout; jsonToList later swaps in the goods list from the detail
     * reply.
     */
    private GoodsOrderListChildrenAdapter<Map<String, Object>> myOrderListViewAdapter;// 商品详情适配器
    private List<Map<String, Object>> orderList;// 商品详情集合
    /**
     * Holds the entity of the detail reply. The PAID_STATE case also replaces it with the entity
     * of the pay-info reply, so later reads see whichever reply arrived last.
     */
    private Map<String, Object> mapList; // 数据集合
    private String shipName = "";// 收货人姓名
    private String shipPhone = "";// 收货人电话
    private String shipAddr = "";// 收货地址
    private String shipTypes = "";// 收货类型（快递、自提)
    private String orderId; //订单号
    private String totalCost = "";  //订单总金额
    private String shipCost = "";  //商品运费
    private String goodsCost = "";  //商品总金额
    /**
     * Parsed from the detail reply in setData. onClick branches on it, and it is 0 until that
     * reply has been processed.
     */
    private int orderStatus;// 订单状态
    private String outtradeno; //外部交易号
    /**
     * First read from the detail reply. onClick then overwrites it with the amount for the chosen
     * action just before jumpToCancel sends it on.
     */
    private String refundMoney; //退款金额
    private String applicationID = ""; //进行退货传入的application参数
    /**
     * Formatted by OrderBiz.handleMoney. haveCouponValue parses it with Double.parseDouble, so it
     * must hold numeric text by then.
     */
    private String couponValue = ""; //抵用券
    private String points = ""; //赠送橙汁
    private Map<String, Object> orderRefundApplication;
    private String deduction = ""; //商品订单抵扣的橙汁（商品-橙汁）
    /**
     * "2" selects the points layout in setPointView; the value is also passed to the goods
     * adapter.
     */
    private String mViewType; //商品的展示类型，2:橙汁

    /**
     * The order of calls matters. Fields must be bound before initView touches them, and the
     * adapter must exist before the requests go out, because jsonToList calls setList on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        getIntentInfo();
        initView();
        setPageLayout();
        requestOrderDetail();//请求订单详情
        requestReadFlag();//设置订单已读标志
    }

    /**
     * orderId is used by both requests, by confirm, by jumpToCancel and by paid.
     */
    private void getIntentInfo() {
        orderId = getIntent().getStringExtra("orderID");
    }

    // 设置布局控件初始状态
    private void initView() {
        // The progress wheel stays visible until the DETAIL_LIST case hides it. The hidden
        // sections stay hidden here, and setData does not show llOrderDate, llBottom, rlDeliver or
        // viewDivider again.
        progress.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.order_detail));//设置头部标题
        llOrderDate.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        rlDeliver.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
    }

    // 设置界面数据
    private void setPageLayout() {
        // orderList starts empty, so the list shows nothing until the detail reply arrives.
        orderList = new ArrayList<>(); // 添加对象
        myOrderListViewAdapter = new GoodsOrderListChildrenAdapter<>(this, orderList);
        slvGoods.setAdapter(myOrderListViewAdapter);
    }

    /**
     * 服务器获取订单数据
     */
    private void requestOrderDetail() {
        // The reply is handled in the handler's DETAIL_LIST case, which fills and shows the page.
        OrderHttp.getOrderDetail(orderId, handler);
    }

    /**
     * 设置订单已读标志
     */
    private void requestReadFlag() {
        // Uses the same handler as the detail request, so its reply passes through the same switch
        // and the final dialog check.
        OrderHttp.setReadFlag(orderId, handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // msg.obj is stringified and parsed before the switch, but only case 3 uses jsArray.
            // If parsing fails, jsArray stays null.
            String jsonStr = String.valueOf(msg.obj);
            JSONObject jsArray = null;
            try {
                jsArray = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (msg.what) {
                case OrderBiz.DETAIL_LIST:
                    jsonToList(msg);
                    setData();
                    progress.setVisibility(View.GONE);
                    break;
                case OrderBiz.PAID_STATE:
                    // This replaces mapList, the detail data, with the pay-info entity before its
                    // trade status is applied.
                    mapList = (Map<String, Object>)
                            JSONHelper.jsonToMap(jsonStr).get("entity");
                    setPaidStatus(mapList);
                    break;
                // Success requires errInfo to equal "OK". A null map leaves info as "", which
                // takes the failure branch. On success the page returns RESULT_OK and closes.
                case OrderBiz.CONFIRM_GOOD:
                    Map<String, Object> map = JSONHelper.jsonToMap(jsonStr);
                    String info = "";
                    if (map != null) {
                        info = String.valueOf(map.get("errInfo"));
                    }
                    if (info.equals("OK")) {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
                    }
                    break;
                // Adds the trade number and the order's totalCost to the reply JSON and hands it
                // to callBack, which starts the payment.
                case 3:
                    try {
                        jsArray.put("outtradeno", outtradeno);
                        jsArray.put("totalCost", mapList.get("totalCost").toString());
                        callBack(jsArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
                case 500:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 65:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
            }
            //关闭对话框
            if (dialog != null) {
                DialogHelper.closeDialog(dialog);
            }
        }

        // Replaces orderList with the entity's goodsInfo list and refreshes the adapter. paid
        // later reads productID from each item of this list.
        private void jsonToList(Message msg) {
            String jsonStr = (String) msg.obj;
            mapList = (Map<String, Object>)
                    JSONHelper.jsonToMap(jsonStr).get("entity");
            orderList = (List<Map<String, Object>>) mapList.get("goodsInfo");
            myOrderListViewAdapter.setList(orderList);
            myOrderListViewAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 将数据集合中数据取出来设置到相应控件中
     */
    private void setData() {
        // Keys from orderRefundApplication are read unconditionally below, so the detail entity is
        // expected to contain that map.
        orderRefundApplication = (Map<String, Object>) mapList.get("orderRefundApplication");
        mViewType = String.valueOf(mapList.get("viewType"));
        myOrderListViewAdapter.setViewType(mViewType);
        shipName = String.valueOf(mapList.get("shipName"));
        shipTypes = String.valueOf(mapList.get("shipTypes"));
        shipAddr = String.valueOf(mapList.get("shipAddr"));
        shipPhone = String.valueOf(mapList.get("shipPhone"));
        shipCost = OrderBiz.handleMoney(mapList.get("shipCost")); //运费
        totalCost = OrderBiz.handleMoney(mapList.get("totalCost")); //订单总金额
        couponValue = OrderBiz.handleMoney(mapList.get("couponValue")); //抵用券
        goodsCost = OrderBiz.handleMoney(mapList.get("goodsCost")); //商品总金额
        refundMoney = String.valueOf(mapList.get("refundMoney")); //退款金额
        points = String.valueOf(mapList.get("points")); //购物赠送的橙汁点数
        deduction = String.valueOf(mapList.get("deduction"));
        applicationID = String.valueOf(orderRefundApplication.get("applicationID"));
        String orderStatus1 = String.valueOf(mapList.get("orderStatus1")); // 订单状态信息
        String merchantName = String.valueOf(mapList.get("merchantName")); // 商家名称
        String applyRefundTime = String.valueOf(mapList.get("applyRefundTime"));// 申请退款时间
        String payTime = String.valueOf(mapList.get("payTime"));// 支付时间
        String automaticReceiptTimes = String.valueOf(mapList.get("automaticReceiptTimes"));//自动收货天数
        String orderTime = String.valueOf(mapList.get("orderTime"));//订单完成时间
        String deliverGoodsTime = String.valueOf(mapList.get("deliverGoodsTime"));//配送时间/邮寄时间
        String throughTime = String.valueOf(orderRefundApplication.get("throughTime"));//允许退款时间
        String applicationReasons = String.valueOf(orderRefundApplication.get("applicationReasons"));//申请原因
        String applicationType = String.valueOf(orderRefundApplication.get("applicationType"));//退款类型
        String refuseTime = String.valueOf(orderRefundApplication.get("refuseTime")); //拒绝时间
        String returnTime = String.valueOf(orderRefundApplication.get("returnTime")); //允许退货时间
        String completeTime = String.valueOf(mapList.get("completeTime")); //订单完成时间
        String refundTime = String.valueOf(mapList.get("refundTime")); //订单取消时间
        String shipType = String.valueOf(mapList.get("shipType")); // 配送类型
        // orderStatus must be integer text here, or parseInt throws and none of the views below
        // are filled.
        orderStatus = Integer.parseInt(String.valueOf(mapList.get("orderStatus"))); // 记录订单状态
        //设置收货人名称
        String ship_name = String.format(getString(R.string.format_ship_name2), shipName);
        tvShipName.setText(ship_name);
        // 设置收货人电话
        String ship_phone = String.format(getString(R.string.format_ship_phone), shipPhone);
        tvShipPhone.setText(ship_phone);
        // 设置收货地址
        String ship_addr = String.format(getString(R.string.format_ship_addr), shipAddr);
        tvShipAddr.setText(ship_addr);
        // 设置收货类型
        String ship_type = String.format(getString(R.string.format_ship_type), shipTypes);
        tvShipType.setText(ship_type);

        // Courier and tracking number appear only for postal orders past status 1, for example a
        // shipped order with status 2.
        if (OrderBiz.isPost(shipTypes) && orderStatus > 1) {
            tvLogisticsCompany.setVisibility(View.VISIBLE);
            tvLogisticsID.setVisibility(View.VISIBLE);
            OrderBiz.setTextInfo(tvLogisticsCompany, getString(R.string.format_logistics_company), String.valueOf(mapList.get("logisticsCompany")));
            OrderBiz.setTextInfo(tvLogisticsID, getString(R.string.format_logistics_id), String.valueOf(mapList.get("logisticsID")));
        } else {
            tvLogisticsCompany.setVisibility(View.GONE);
            tvLogisticsID.setVisibility(View.GONE);
        }

        // String.valueOf turns a missing key into "null", so the countdown shows only for status 2
        // or 10 with a real non-zero value. That value is then read with Long.parseLong.
        if ((orderStatus == 2 || orderStatus == 10) && !automaticReceiptTimes.equals("0") && !automaticReceiptTimes.equals("") && !automaticReceiptTimes.equals("null")) {
            tvAutomaticReceiptTimes.setVisibility(View.VISIBLE);
            tvAutomaticReceiptTimes.setText("还剩" + DateUtil.setDays(Long.parseLong(automaticReceiptTimes)) + "后自动确认收货");
        } else {
            tvAutomaticReceiptTimes.setVisibility(View.GONE);
        }

        //设置支付时间
        OrderBiz.setTextInfo(tvPayTime, getString(R.string.format_pay_time), OrderBiz.timeStampToDate2(payTime));
        //设置配送时间
        OrderBiz.setTextInfo(tvDeliverTime, getString(R.string.format_deliver_time), OrderBiz.timeStampToDate2(deliverGoodsTime));
        //设置确认收货时间，即订单交易完成时间
        OrderBiz.setTextInfo(tvOrderTime, getString(R.string.format_order_time), OrderBiz.timeStampToDate2(orderTime));
        //设置同意退货时间
        OrderBiz.setTextInfo(tvReturnTime, getString(R.string.format_return_time), OrderBiz.timeStampToDate2(returnTime));

        //设置交易完成时间
        OrderBiz.setTextInfo(tvCompleteTime, getString(R.string.format_complete_time), OrderBiz.timeStampToDate2(completeTime));

        //设置取消订单时间
        OrderBiz.setTextInfo(tvRefundTime2, getString(R.string.format_cancel_time), OrderBiz.timeStampToDate2(refundTime));

        // Defaults to the cancel wording. applicationType "1" switches all three labels to the
        // refund wording and also fills tvRefundTime, which is otherwise left untouched.
        String time_fomat1 = getString(R.string.format_request_cancel_time);
        String time_fomat3 = getString(R.string.format_refuce_cancel_time);
        if (!StringUtil.isBlank(applicationType) && applicationType.equals("1")) {//1为退款
            time_fomat1 = getString(R.string.format_request_refund_time);
            String time_fomat2 = getString(R.string.format_refund_time);
            time_fomat3 = getString(R.string.format_refuce_refund_time);
            //是否允许退款时间
            OrderBiz.setTextInfo(tvRefundTime, time_fomat2, OrderBiz.timeStampToDate2(throughTime));
        }

        //设置退货（取消）申请时间
        OrderBiz.setTextInfo(tvRequestRefundTime, time_fomat1, OrderBiz.timeStampToDate2(applyRefundTime));
        //设置拒绝退货（取消）申请时间
        OrderBiz.setTextInfo(tvRefuseTime, time_fomat3, OrderBiz.timeStampToDate2(refuseTime));

        // Each label is a literal prefix joined to a format string, and goodsCost is filled into
        // that format.
        OrderBiz.setTextInfo(tvGoodMoney, "商品总金额：¥" + getString(R.string.format_total_amount), goodsCost); // 商品总金额
        // shipType "1" shows postage, "3" shows a delivery fee, and any other value hides the row.
        if (shipType.equals("1")) {
            OrderBiz.setTextInfo(tvGoodPostage, "邮费：+ ¥" + getString(R.string.format_postage), shipCost);
        } else if (shipType.equals("3")) {
            OrderBiz.setTextInfo(tvGoodPostage, "配送费：+ ¥" + getString(R.string.format_postage2), shipCost);
        } else {
            tvGoodPostage.setVisibility(View.GONE);
        }
        //拼接字符串，带单位(¥)
        OrderBiz.setTextInfo(tvGoodVouchers, "抵用券：- ¥" + getString(R.string.format_vouchers), couponValue);
        //设置总金额
        OrderBiz.setTextInfo(tvOrderMoney, "订单总金额：¥" + getString(R.string.format_order_amount), totalCost);
        //设置橙汁
        OrderBiz.setTextInfo(tvPointsPrice, "橙汁：- ¥" + getString(R.string.format_points), MoneyUtil.handleMoney(deduction));
        //设置赠送橙汁
        OrderBiz.setTextInfo(tvPointsZeng, getString(R.string.format_zeng_points), points);
        //设置订单号
        OrderBiz.setTextInfo(tvOrderID, getString(R.string.format_order_id), orderId);

        // When a refund amount is present, its row is shown and the order total is greyed out.
        if (StringUtil.isBlank(refundMoney)) {
            tvRefund.setVisibility(View.GONE);
        } else {
            tvRefund.setVisibility(View.VISIBLE);
            tvOrderMoney.setTextColor(getResources().getColor(R.color.text_grey));

            refundMoney = OrderBiz.handleMoney(refundMoney);
            OrderBiz.setTextInfo(tvRefund, "退款金额：¥" + getString(R.string.format_refund), refundMoney);
        }

        tvCommName.setText(merchantName);
        tvStatus.setText(orderStatus1);

        // The status decides the submit button's label, and onClick uses the same status values to
        // choose the action. For unpaid orders, the button row is hidden when the status text
        // equals "已超时".
        if (orderStatus == 0) //未支付
        {
            btnRefund.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setText("确认支付");
            if (!"已超时".equals(orderStatus1)) {
                llButton.setVisibility(View.VISIBLE);
            } else {
                llButton.setVisibility(View.GONE);
            }
        } else if (orderStatus == 1) //已付款
        {
            btnRefund.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setText("取消订单");
        } else if (orderStatus == 2) //已发货
        {
            btnRefund.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setText("确认收货");
        } else if (orderStatus == 10) {//退货后供应商重新发货,
            btnRefund.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setText("确认收货");
        } else if (orderStatus == 11)//同意供应商地址退货
        {
            btnRefund.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setText("退回商品");
        } else {
            btnRefund.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }

        // The array is boxed Integers, so contains matches the autoboxed orderStatus. Status 8
        // appears in both checks, but a cancel application (type "0") with status 8 takes the
        // first branch.
        Integer[] cancel = {7, 11, 12, 8};

        if ((orderStatus == 6 || orderStatus == 8) && applicationType.equals("0")) {
            llPersonInfo.setVisibility(View.GONE);
            llCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(applicationReasons);
        } else if (Arrays.asList(cancel).contains(orderStatus) && applicationType.equals("1")) {
            llPersonInfo.setVisibility(View.GONE);
            llRefundTop.setVisibility(View.VISIBLE);
            tvRefundInfo.setText(applicationReasons);


            String pics = orderRefundApplication.get("photo").toString();
            gvPhoto.init(GoodOrdersDetailActivity.this, pics, "##");
        }

        // Listeners are attached only after a detail reply, so the buttons do nothing before the
        // data arrives.
        btnSubmit.setOnClickListener(this);
        btnRefund.setOnClickListener(this);
        tvContact.setOnClickListener(this);

        // Called last so the points layout can override the visibility set above.
        setPointView();
    }

    /**
     * 橙汁商品
     */
    private void setPointView() {
        // For points orders the money rows and both buttons are hidden. The total is shown as a
        // trimmed number followed by "ml橙汁".
        if ("2".equals(mViewType)) {
            tvGoodMoney.setVisibility(View.GONE);
            tvGoodPostage.setVisibility(View.GONE);
            tvGoodVouchers.setVisibility(View.GONE);
            tvPointsPrice.setVisibility(View.GONE);
            btnRefund.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            tvPointsZeng.setVisibility(View.GONE);
            totalCost = MoneyUtil2.trimZero(totalCost);
            tvOrderMoney.setText("订单总金额：" + totalCost + "ml橙汁");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvContact:
                OrangePhoneUtil.callCustomerService2(this);
                break;
            case R.id.btnSubmit://确认
                if (orderStatus == 0) { //跳转到收银台 支付
                    paid();
                } else if (orderStatus == 1) {
                    // Cancelling an order that is paid but not yet shipped refunds the full order
                    // total.
                    refundMoney = totalCost;
                    haveCouponValue(0);
                } else if (orderStatus == 2 || orderStatus == 10) {//确认收货
                    confirm();
                } else if (orderStatus == 11) { //退回供应商地址
                    OrderBiz.backGoods(applicationID, this);
                }
                break;
            case R.id.btnRefund://退款
                // A refund after shipping is the total minus shipping, for example a total of 30
                // with 5 shipping gives 25.
                refundMoney = DecimalUtil.subtract(totalCost, shipCost);
                haveCouponValue(1);
                break;
            default:
                break;
        }
    }

    /**
     * Only the right button sends the request. It first opens the progress dialog, which the
     * handler closes after the CONFIRM_GOOD reply.
     */
    private void confirm() {
        final ConfirmDialog dialog = new ConfirmDialog(this,
                "",
                "确认收货后将不再支持退款申请，\n是否确认收货？",
                "取消"
                , "确认");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                dialog.dismiss();
                showDialog();
                OrderHttp.postConfirmRequest(orderId, handler);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 取消（type=0）或者退款(type=1)
     */
    private void haveCouponValue(final int type) {
        // When a coupon was used, the user must confirm a warning first: cancel_tip1 for a cancel,
        // cancel_tip2 for a refund. With no coupon, the cancel page opens directly.
        String message = getResources().getString(R.string.cancel_tip1);
        if (type == 1) {
            message = getResources().getString(R.string.cancel_tip2);
        }

        if (Double.parseDouble(couponValue) > 0) {
            final ConfirmDialog dialog = new ConfirmDialog(this,
                    "",
                    message,
                    "取消"
                    , "确认");
            dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    dialog.dismiss();
                }

                @Override
                public void doRight() {
                    dialog.dismiss();
                    jumpToCancel(type);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            jumpToCancel(type);
        }
    }

    /**
     * 取消（type=0）或者退款(type=1)
     */
    private void jumpToCancel(int type) {
        // Passes the action type, order id and the refundMoney set by onClick.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("orderID", orderId);
        bundle.putString("refundMoney", refundMoney);
        // This request code is matched in onActivityResult, which closes this page once the cancel
        // or refund succeeds.
        IntentHelper.getInstances().bundleWithBundleForResult(this, CancelOrderActivity.class, bundle, OrderBiz.CANCEL_JUMP); // 请求取消订单
    }

    /**
     * 提交
     */
    private void paid() {
        // Gets a trade number from the server, then opens the pay page with the order's details
        // from mapList and orderList.
        iPayManage = new PayManageImpl(new IOuttradenoCallBack() {
            @Override
            public void data(JSONObject jsonObject) {
                ExitApplication.getInstance().addPaidActivity(GoodOrdersDetailActivity.this);
                String orderType = null;
                try {
                    // If the entity cannot be read, the pay page is not opened.
                    Map<String, Object> entity = JSONHelper.jsonToMap(jsonObject.get("entity").toString());
                    outtradeno = String.valueOf(entity.get("outtradeno")); //外部交易号
                    points = String.valueOf(entity.get("points")); //赠送的橙汁数量
                    orderType = String.valueOf(entity.get("orderType")); //订单类型
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // This local shadows the field and holds the raw totalCost from mapList rather
                // than the formatted value.
                String totalCost = String.valueOf(mapList.get("totalCost"));  //订单总金额
                String orderContent = String.valueOf(mapList.get("merchantName")); //订单内容
                // paidType comes from the order map's orderType, while the orderType read from the
                // entity above is passed to the pay page separately.
                String paidType = OrderBiz.getPaidTypeFromOrderType(String.valueOf(mapList.get("orderType")));
                ArrayList<String> listProducts = new ArrayList<>();
                for (int i = 0; i < orderList.size(); i++) {
                    listProducts.add(orderList.get(i).get("productID").toString());
                }

                PayJumper.jumpToPayFromGoodOrderDetail(GoodOrdersDetailActivity.this, orderId, paidType,
                        totalCost, orderContent, outtradeno, points, couponValue, listProducts, orderType);
            }
        });
        // The server request uses the orderID stored in mapList, not the intent's orderId.
        iPayManage.getOuttradenoFromServer(mapList.get("orderID").toString(), -1);
    }

    /**
     * 获得订单支付的回调信息
     */
    private void getApilayPaidStatus() {
        // Queries the pay result by trade number and lets the handler's PAID_STATE case update the
        // status text.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("outTradeNo", outtradeno);
        paramsMap.put("map", map);
        // This wat is what brings the reply back to the matching case of the handler.
        paramsMap.put("url", "/taltarex_api/app/taltarex/service/orderInfo/app/getOrderPayInfo?");
        paramsMap.put("wat", OrderBiz.PAID_STATE);
        new JSONRequest(JSONRequest.GET, paramsMap, handler, HttpUtil.ACTION_URI);
    }

    /**
     * 设置支付状态
     */
    private void setPaidStatus(Map<String, Object> mapList) {
        // equals compares against String values, so the trade status must arrive as the string "2"
        // or "3". Any other value leaves the status text unchanged.
        if (mapList.get("tradestatus").equals("2")) {
            tvStatus.setText(mapList.get("orderStatus1").toString());
        } else if (mapList.get("tradestatus").equals("3")) {
            tvStatus.setText(mapList.get("orderStatus1").toString());
        }
    }

    /**
     * 设置支付时候的颜色变化
     */
    private void setPaidColor() {
        // Disables the submit button and greys it out after a payment, so it cannot be pressed
        // again.
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundResource(R.drawable.shape_btn_gray);
    }

    /**
     * 回调信息处理
     */
    private void callBack(JSONObject jsonObject) {
        // Both success and pending results query the pay status and disable the button; a failure
        // only shows a toast.
        iPayManage = new PayManageImpl(new IPayCallBack() {
            @Override
            public void success() {
                Toast.makeText(GoodOrdersDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                getApilayPaidStatus(); //获取支付结果（只在当前页使用）
                setPaidColor();
            }

            @Override
            public void handling() {
                Toast.makeText(GoodOrdersDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                getApilayPaidStatus(); //获取支付结果（只在当前页使用）
                setPaidColor();
            }

            @Override
            public void fail() {
                Toast.makeText(GoodOrdersDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Hands the payment JSON to the manager, and its outcome comes back through the three
        // callbacks above.
        iPayManage.setParameter(this, jsonObject);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* 若取消成功，则调用finish() */
        if (requestCode == OrderBiz.CANCEL_JUMP && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        /* 申请退货成功 直接退出当前界面 */
        if (requestCode == 333) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
