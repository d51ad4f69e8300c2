/*
 * Order confirmation screen: it reads the chosen product IDs, cart rows, price, order type and pay
 * type from the launching Intent, fetches per-merchant goods from the server, then fetches the
 * best vouchers and the points deduction, and shows the totals. Server answers reach the activity
 * through handler by message code, except voucher results, which come through a callback. The
 * MerchantOrderListHelper in merchant is shared state: the adapter, the totals, the voucher and
 * points requests and the order parameters all read it. It is null until the goods response
 * arrives. Tapping pay builds the parameter map, submits the order, and passes the returned order
 * entity to PayJumper.
 */
package com.taltarex.mobile.confirmOrder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.jump.CommonJumper;
import com.common.jump.JumpManager;
import com.common.jump.PayJumper;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.MakeAddressListActivity;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.confirmOrder.adapter.BusinessListViewAdapter;
import com.taltarex.mobile.confirmOrder.biz.ConfirmOrderHttpBiz;
import com.taltarex.mobile.confirmOrder.biz.GoodsHttpBiz;
import com.taltarex.mobile.confirmOrder.biz.MerchantOrderListHelper;
import com.taltarex.mobile.confirmOrder.biz.OrderBiz;
import com.taltarex.mobile.confirmOrder.entity.MerchantInfo;
import com.taltarex.mobile.point.biz.MyPointBiz;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.voucher.biz.SelectedVoucherIDListHelper;
import com.taltarex.mobile.voucher.biz.VoucherHttpBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交订单
 */
public class ShoppingConfirmOrderActivity extends TaltaRexBaseActivity implements
        View.OnClickListener {

    public static final String MER_ID = "merID";
    public static final String PRODUCT_IDS = "productIDs";
    public static final String SELLPLOY_ID = "sellPloyID";
    public static final String PRODUCT_NUMBER = "orderNumber";
    /**
     * Read into mTypeForPay and passed unchanged to PayJumper when the order is submitted.
     */
    public static final String TYPE = "type";
    private static final String IS_TEHUI = "isTehui";
    /**
     * These message codes share the switch in handler with literal codes and MyPointBiz.DEDUCTION,
     * so they must stay distinct; Java rejects duplicate case labels at compile time.
     */
    private static final int WHAT_COMMIT_ORDER = 0;
    private static final int WHAT_SELECTED_GOOD_LIST = 3;

    public static final String PRODUCT_LIST_IDS = "productListIDs";
    public static final String SHOPPING_CART_LIST = "shoppingCart";
    /**
     * 支付金额
     */
    public static final String GOODS_PRICES = "totalPrice";
    public static final String ORDER_TYPE = "orderType"; //订单类型

    private TextView tvTitle;
    private TextView tvZeng;
    /**
     * Set to "true" or "false" by handleAccessToken and only compared there.
     */
    private String isAccessToken = "";

    private ListView lvBussiness;
    private BusinessListViewAdapter businessListViewAdapter;

    private TextView tvPay;
    private TextView tvPayPrice;

    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;

    private TextView tvVoucherVaule;
    private TextView tvTotalPrice;
    private TextView tvGoodsPostage;
    private TextView tvDeliverFee;
    private TextView tvMeetMoney;
    private ImageView ivSwitch;
    private TextView tvPoint;
    /**
     * May become null if the Intent lacks the extra; getOrderParamsMap then sends "14" as the
     * order type.
     */
    private String mOrderType="";//订单类型
    private TextView tvPointTip;


    /**
     * 从上个页面传入的所有选择的商品ID列表
     */
    private ArrayList<String> mLocalProductsList;
    /**
     * Cart rows from the previous screen, merged with the server goods list when
     * MerchantOrderListHelper is built.
     */
    private List<HashMap<String, Object>> mLocalMerchantGoodList; //商品列表

    /**
     * 商品总金额
     */
    private String mGoodPrice = "";
    private String mTypeForPay = "";

    /**
     * isTehui adds activityGoodsID to every submitted good. tehuiStatus 1 selects the tehui submit
     * endpoint and omits orderType. Both are read only when the Intent's isTehui extra is true, so
     * tehuiStatus stays 0 otherwise.
     */
    private boolean isTehui = false;
    private String activityGoodsID;
    private int tehuiStatus=0;

    /**
     * Null until handleSelectedMerchantGoodList receives a non-empty goods list; every later step
     * depends on it.
     */
    private MerchantOrderListHelper merchant;

    /**
     * Always toggled together in onClick: selected means isDeduction 1, unselected means 0, and
     * isDeduction is sent both to the points request and as usePoints in the order.
     */
    private boolean ivSwitchSelected = false;
    private int isDeduction;
    private TextView tvVoucher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_confirm_order);
        // The Intent must be read first so that mLocalProductsList is set before the goods request
        // is sent.
        getIntentInfo();
        initView();
        requestSelectedMerchantGoodList();
    }

    private void getIntentInfo() {
        Intent it = getIntent();
        if (it != null) {

            isTehui = it.getBooleanExtra(IS_TEHUI, false);
            if (isTehui) {
                activityGoodsID = it.getStringExtra("activityGoodsID");
                tehuiStatus= it.getIntExtra("tehuiStatus", 0);
            }
            mGoodPrice = it.getStringExtra(GOODS_PRICES);
            mOrderType = it.getStringExtra(ORDER_TYPE);
            mTypeForPay = getIntent().getExtras().getString(TYPE);
            // Unchecked casts: the caller must put an ArrayList of String and a list of HashMaps
            // as Serializable extras.
            mLocalProductsList = (ArrayList<String>) it.getSerializableExtra(PRODUCT_LIST_IDS);
            mLocalMerchantGoodList = (List<HashMap<String, Object>>) it.getSerializableExtra(SHOPPING_CART_LIST);
        }
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvZeng = (TextView) findViewById(R.id.tvZeng);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        tvPay.setOnClickListener(this);

        tvTitle.setText("确认订单");
        lvBussiness = (ListView) findViewById(R.id.lvBussiness);
        // Header (address) and footer (price summary, points switch) are added before any adapter
        // is set in initMerchantGoodListHelper.
        lvBussiness.addHeaderView(getAddressView());
        lvBussiness.addFooterView(getGoodInfoView());
    }

    /**
     * Inflated without a parent; its views are the targets of updateAllTotalPriceAndView and
     * handlePoints.
     */
    private View getGoodInfoView() {
        View goodInfoView = getLayoutInflater().inflate(
                R.layout.include_goods_info, null);
        tvVoucherVaule = (TextView) goodInfoView.findViewById(R.id.tvVoucherVaule);
        tvTotalPrice = (TextView) goodInfoView.findViewById(R.id.tvAllPrice);
        tvGoodsPostage = (TextView) goodInfoView.findViewById(R.id.tvGoodsPostage);
        tvDeliverFee = (TextView) goodInfoView.findViewById(R.id.tvDeliverFee);
        tvMeetMoney = (TextView) goodInfoView.findViewById(R.id.tvMeetMoney);
        ivSwitch = (ImageView) goodInfoView.findViewById(R.id.ivSwitch);
        tvPoint = (TextView) goodInfoView.findViewById(R.id.tvPoint);
        ivSwitch.setOnClickListener(this);
        return goodInfoView;
    }

    private View getAddressView() {
        View addressView = getLayoutInflater().inflate(
                R.layout.fragment_address, null);

        tvName = (TextView) addressView
                .findViewById(R.id.tv_username);
        tvPhone = (TextView) addressView
                .findViewById(R.id.tv_userphone);
        tvAddress = (TextView) addressView.findViewById(R.id.tv_address);
        return addressView;
    }

    /**
     * The adapter is created once. Later calls only hand it the merchant helper and tehuiStatus if
     * it has no merchant yet. Changing the dispatch choice in a row triggers a full total
     * recompute through onChange.
     */
    private BusinessListViewAdapter getBusinessAdapter() {
        if (businessListViewAdapter == null) {
            businessListViewAdapter = new BusinessListViewAdapter(this);
            businessListViewAdapter.setMerchant(merchant);
            businessListViewAdapter.setTehuiStatus(tehuiStatus);
            businessListViewAdapter.setOnDispatchChangeListener(new BusinessListViewAdapter.OnDispatchChangeListener() {
                @Override
                public void onChange() {
                    updateAllTotalPriceAndView();
                }
            });
        } else {
            if (businessListViewAdapter.getMerchant() == null) {
                businessListViewAdapter.setMerchant(merchant);
                businessListViewAdapter.setTehuiStatus(tehuiStatus);
            }
        }
        return  businessListViewAdapter;
    }

    /**
     * 请求商户商品信息
     */
    private void requestSelectedMerchantGoodList() {
        // The progress dialog is closed by handler on any message, success or error.
        showDialog(this);
        GoodsHttpBiz.getSelectedMerchantGoodList(mLocalProductsList, handler,
                WHAT_SELECTED_GOOD_LIST);
    }

    /**
     * 处理商户商品信息返回结果解析
     */
    private void handleSelectedMerchantGoodList(String content) {
        closeDialog();
        Map<String, Object> map = JSONHelper.jsonToMap(content);
        if (map != null) {
            // pageEntity is expected to hold one map per merchant with its goods.
            List<Map<String, Object>> selectedGoodList = (List<Map<String, Object>>) map.get("pageEntity");
            // Vouchers and points are requested only when at least one merchant's goods came back.
            if (selectedGoodList != null && selectedGoodList.size() > 0) {
                initMerchantGoodListHelper(selectedGoodList);
                // Vouchers arrive through a callback and points through handler, so the two
                // answers may come in either order; each one recomputes the totals on its own.
                requestVoucherHighestPriceList(merchant.getMerchantInfoList());
                requestPoints();
            }
        }
    }

    private void requestVoucherHighestPriceList(List<MerchantInfo> merchantInfoList){

        VoucherHttpBiz.getVoucherHighestPriceListWithMerchant(merchantInfoList, VoucherHttpBiz.TYPE_GOOD, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                List<Map<String, Object>> voucherHighestPrice = VoucherHttpBiz.handleVoucherHighestPriceList(response);
                // A null parse result is dropped, leaving totals without voucher amounts.
                if (voucherHighestPrice!=null){
                    handleVoucherHighestPriceList(voucherHighestPrice);
                }
            }
        });
    }

    /**
     * 处理优惠卷列表
     */
    private void handleVoucherHighestPriceList(List<Map<String,Object>> voucherHighestPrice){
        // Vouchers are merged into the helper first, so the totals and the redrawn rows both see
        // them.
        merchant.addVoucherHighestPrice(voucherHighestPrice);
        updateAllTotalPriceAndView();
        getBusinessAdapter().notifyDataSetChanged();
    }

    /**
     * 提交订单
     */
    private void requestCommitOrder() {
        showDialog(this);
        Map<String, Object> orderParams = getOrderParamsMap();
        // A null map means there is no merchant yet, or some merchant has no delivery method (that
        // path has already shown a toast). Closing the dialog here covers both.
        if (orderParams == null) {
            closeDialog();
            return;
        }
        if (tehuiStatus==1) {
            ConfirmOrderHttpBiz.commitOrder4Tehui(orderParams, handler,
                    WHAT_COMMIT_ORDER);
        } else {
            ConfirmOrderHttpBiz.commitOrder(orderParams, handler,
                    WHAT_COMMIT_ORDER);
        }
    }

    /**
     * 处理提交订单返回数据
     */
    private void handleCommitOrder(String content) {
        // 提交订单
        Map<String, Object> infoMaps = JSONHelper.jsonToMap(content);
        if (infoMaps != null) {
            Map<String, Object> mapOrderDetail = (Map<String, Object>) infoMaps.get("entity");
            // Assumes the response has an entity map. productID is copied from the Intent extras
            // and is null when the caller did not supply it.
            mapOrderDetail.put("productID", getIntent()
                    .getExtras().getString("productID"));// 添加商品ID
            jumpToPay(mapOrderDetail);
        }
    }


    private void initMerchantGoodListHelper(List<Map<String, Object>> dataList) {
        merchant = new MerchantOrderListHelper(dataList,mLocalMerchantGoodList);
        lvBussiness.setAdapter(getBusinessAdapter());
    }

    private void jumpToPay(Map<String,Object> map){
        // The displayed phone text is passed on; finish removes this screen so back from payment
        // skips it.
        PayJumper.jumpToPay(this, map, mLocalProductsList, mTypeForPay, tvPhone.getText().toString());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPay:
                requestCommitOrder();
                break;
            case R.id.ivSwitch:
                // Each tap flips the switch and asks for points again with the new isDeduction;
                // the dialog closes when the DEDUCTION message reaches handler.
                showDialog(this);
                if (ivSwitchSelected) {
                    ivSwitchSelected = false;
                    isDeduction = 0;
                    ivSwitch.setSelected(ivSwitchSelected);
                    requestPoints();
                } else {
                    ivSwitchSelected = true;
                    isDeduction = 1;
                    ivSwitch.setSelected(ivSwitchSelected);
                    requestPoints();
                }
                break;
        }
    }

    /**
     * 传递到订单详情数据
     */
    private Map<String, Object> getOrderParamsMap() {
        if (merchant != null) {
            List<MerchantInfo> list = merchant.getMerchantInfoList();
            Map<String,Object> orderParamMap = new HashMap<>();
            List<Map<String,Object>> listMerchants = new ArrayList<>();
            for (int i=0;i<list.size();i++){
                MerchantInfo mi = list.get(i);
                ArrayList<Map<String,String>> listGoods = new ArrayList<>();
                Map<String,Object> mapPaid = new HashMap<>();
                String dispatchID = mi.getDispatchID();
                if (StringUtil.isBlank(dispatchID)){
                    closeDialog();
                    ToastHelper.getInstance()._toast("请先选择配送方式");
                    return null;
                }
                mapPaid.put("dispatchID",dispatchID);
                mapPaid.put("merchantID",mi.getMerID());
                // The same selected-voucher list from the singleton is put under every merchant.
                ArrayList<String> couponIDs = SelectedVoucherIDListHelper.getInstance().getSelfVoucherList();
                mapPaid.put("couponIDs",couponIDs);   //使用的优惠券id
                List<Map<String,Object>> goodList = mi.getGoodsList();
                for (int j=0;j<goodList.size();j++){
                    Map<String,String> mapGoods = new HashMap<>();
                    // String.valueOf turns a missing key into the text "null" rather than failing.
                    mapGoods.put("productID", String.valueOf(goodList.get(j).get("productID")));
                    mapGoods.put("orderNumber", String.valueOf(goodList.get(j).get("orderNumber")));
                    mapGoods.put("sellPloyID", mi.getSellployId());
                    if (isTehui){
                        mapGoods.put("activityGoodsID",activityGoodsID);
                    }

                    listGoods.add(mapGoods);
                }
                mapPaid.put("goods", listGoods);
                listMerchants.add(mapPaid);
            }
            orderParamMap.put("merchant",listMerchants);

            orderParamMap.put("shipPhone", tvPhone.getText().toString());
            orderParamMap.put("shipName", tvName.getText().toString());
            orderParamMap.put("shipAddr", tvAddress.getText().toString());
            orderParamMap.put("usePoints", isDeduction);
            // Tehui orders carry no orderType; others use the Intent value or "14".
            if (tehuiStatus!=1) {//非特惠订单
                if (mOrderType != null) {
                    orderParamMap.put("orderType", mOrderType);
                } else {

                    orderParamMap.put("orderType", "14");
                }
            }
            return orderParamMap;
        }
        return null;
    }

    /**
     * 处理选择优惠券activity返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning RESULT_CODE_VOUCHER_LIST
        // triggers a voucher refresh and a recompute.
        if (resultCode== JumpManager.RESULT_CODE_VOUCHER_LIST){
            merchant.updateMerchantVoucherInfo();
            updateAllTotalPriceAndView();
            businessListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * OrderBiz writes the totals into the helper's string fields; both the summary line and the
     * pay bar show totalPrice.
     */
    public void updateAllTotalPriceAndView() {
        OrderBiz.updateAllTotalPrice(merchant);
        setTextWithRmbFlag(tvGoodsPostage,merchant.totalPostogeFee);
        setTextWithRmbFlag(tvDeliverFee,merchant.totalDisptachFee);
        setTextWithRmbFlag(tvTotalPrice,merchant.totalGoodsPrice);
        setTextWithRmbFlag(tvVoucherVaule,merchant.totalVoucherPrice);
        setTextWithRmbFlag(tvMeetMoney, merchant.totalPrice);
        setTextWithRmbFlag(tvPayPrice,merchant.totalPrice);
    }

    private void setTextWithRmbFlag(TextView tv, String txt) {
        if (tv != null) {
            // For example "12.50" shows as "¥12.50"; a null value shows as "¥null".
            tv.setText("¥" + txt);
        }
    }

    /**
     * Created on the main thread, so messages are handled there. The anonymous class holds the
     * activity, which is why the lint warning is suppressed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the dialog and registers this activity with ExitApplication
            // before dispatching.
            DialogHelper.closeDialog(dialog);
            ExitApplication.getInstance().addPaidActivity(ShoppingConfirmOrderActivity.this);
            switch (msg.what) {
                case WHAT_SELECTED_GOOD_LIST: {
                    handleSelectedMerchantGoodList(String.valueOf(msg.obj));
                }
                break;

                case WHAT_COMMIT_ORDER:
                    handleCommitOrder(String.valueOf(msg.obj));
                    break;
                // These codes carry a message text that is shown directly as a toast.
                case 1001:
                case 23001:
                case 23002: {
                    ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
                }
                break;
                case 1011:
                    isLogin(dialog);
                    break;
                case 500:
                    // A payload of "2" shows nothing; any other payload is shown as a toast.
                    if (msg.obj.toString().equals("2")) {
                        ExitApplication.getInstance().addPaidActivity(ShoppingConfirmOrderActivity.this);
                    } else {
                        ToastHelper.getInstance()._toast(msg.obj.toString());
                    }
                    break;
                case 13:
                    handleAccessToken(String.valueOf(msg.obj));
                    break;
                case MyPointBiz.DEDUCTION:
                    handlePoints(String.valueOf(msg.obj));
                    break;


            }
        }

    };

    private void handleAccessToken(String s) {
        Map<String, Object> map = new HashMap<>();
        map = JSONHelper.jsonToMap(s);
        if (map != null) {
            Map<String, Object> mapEntity = (Map<String, Object>) map
                    .get("entity");
            // Only an online value equal to the string "true" opens the address list; anything
            // else sends the user to login.
            if ("true".equals(mapEntity.get("online"))) {
                isAccessToken = "true";
            } else {
                isAccessToken = "false";
            }
            if ("true".equals(isAccessToken)) {
                IntentHelper.getInstances().getIntent(this,
                        MakeAddressListActivity.class);

            } else if ("false".equals(isAccessToken)) {
                ToastHelper.getInstance()._toast("请先登录");
                CommonJumper.jumpToLoginWhenExitWithClear(this);
            }
        }
    }

    /**
     * 请求使用哪些积分做了抵扣的积分信息
     */
    private void requestPoints() {
        // Sends one entry per good across all merchants; for example, merchants with one and two
        // goods give three entries.
        HashMap<String, Object> map = new HashMap<>();
        map.put("isDeduction", isDeduction);
        List<Map<String,Object>> params = new ArrayList<>();
        for (int j = 0;j<merchant.getMerchantInfoList().size();j++) {
            List<Map<String, Object>> goods = merchant.getMerchantInfoList().get(j).getGoodsList();
            for (int i = 0; i < goods.size(); i++) {
                Map<String, Object> product = new HashMap<>();

                product.put("payPrice", goods.get(i).get("price"));
                product.put("deduction", goods.get(i).get("deduction"));
                product.put("goodsNumber", goods.get(i).get("orderNumber"));
                params.add(product);
            }
        }
            // pRuleID comes from the first good of the first merchant. The list is non-empty
            // because the request only starts after a non-empty goods response.
            map.put("pRuleID", merchant.getMerchantInfoList().get(0).getGoodsList().get(0).
                    get("pRuleID").toString());
        map.put("params", params);
        MyPointBiz.getDeduction(map, handler);
    }

    /**
     * 获得使用积分信息
     */
    private void handlePoints(String s) {
        Map<String, Object> map = JSONHelper.jsonToMap(s);
        if (map != null) {
            Map<String, Object> mapEntity = (Map<String, Object>) map
                    .get("entity");
            if (mapEntity != null) {
                String deductionPrice = String.valueOf(mapEntity.get("deductionPrice"));
                String deductionPoints = String.valueOf(mapEntity.get("deductionPoints"));
                String points = String.valueOf(mapEntity.get("points"));
                // The deduction enters the totals only while the switch is on. When it is off, the
                // label still shows the server's possible deduction, but the totals use "0".
                if (ivSwitchSelected) {
                    merchant.deductionPrice = deductionPrice;
                } else {
                    merchant.deductionPrice = "0";
                }

                tvPoint.setText("使用" + deductionPoints +
                        "ml橙汁可抵扣" + deductionPrice + "金额");
                tvZeng.setText(points + "ml橙汁");
                updateAllTotalPriceAndView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared voucher selection so the next order does not reuse these coupon IDs.
        SelectedVoucherIDListHelper.getInstance().destroyBiz();
    }
}
