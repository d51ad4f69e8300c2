/*
 * Shows a rental order for confirmation and submits it. onCreate binds the views and fills the
 * goods list and total, taken either from the shopping-cart store or from a single item passed in
 * the intent. It then sets the shipping text from the first item and wires the pay button. A click
 * on pay builds an order body from the goods list and the shipping text views, then posts it with
 * the handler as callback. The handler parses the reply into goodsMap and payMap, and the payment
 * jump reads both before this screen finishes.
 */
package com.taltarex.mobile.confirmOrder.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.PayJumper;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.goodsrent.adapter.GoodsRentOrderAdapter;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品租赁结算界面
 *
 */
public class GoodsRentConfirmOrderActivity extends TaltaRexBaseActivity {
    /**
     * Serves as the request code on the order post, and the handler matches it to route that
     * reply.
     */
    private static final int ADD_RENT_ORDER=0x000000;
    public static final String GOODS_INFO = "goodsInfo";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lvGoodsRent)
    ScrollListView lvGoodsRent;
    @Bind(R.id.tvShippingMethod)
    TextView tvShippingMethod;
    @Bind(R.id.tvPayPrice)
    TextView tvPayPrice;
    @Bind(R.id.tvPay)
    TextView tvGoodsRentPay;
    @Bind(R.id.tv_userphone)
    TextView tvUserPhone;
    @Bind(R.id.tv_username)
    TextView tvUserName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tvSendMethod)
    TextView tvSendMethod;
    private GoodsRentOrderAdapter goodsRentOrderAdapter;
    //结算的物品列表(购物车或单个物品)
    private List<GoodsInfo> goodsInfoList;
    //总金额
    private String totalPrice;
    private boolean isShopping;
    /**
     * parseJsonData fills these from the order reply and jumpUserPaidActivity reads them. Both
     * stay null until a reply parses.
     */
    Map<String,Object> goodsMap=null;
    Map<String,Object> payMap=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_rent_confirm_order);
        // Binding must come before the next calls, which all write to the bound views. setAdapter
        // must also run before setGoodsRentInfo, because it fills the list that method reads.
        ButterKnife.bind(this);
        setTitleText(tvTitle, getString(R.string.order_firm));
        setAdapter();
        setGoodsRentInfo();
        setOnClickListener();
    }

    //设置监听
    private void setOnClickListener(){
        tvGoodsRentPay.setOnClickListener(listener);
    }

    //设置邮寄方式
    private void setGoodsRentInfo() {
        // Only the first item's dispatch type sets this text, so the list must hold at least one
        // item. A type other than "1", "2" or "3" leaves the text as the layout set it.
        switch (goodsInfoList.get(0).getDispatchType()){
            case "1":
                //快递
                tvShippingMethod.setText(getString(R.string.rent_mail));
                break;
            case "2":
                //物业处自取
                tvShippingMethod.setText("物业处自取");
                break;
            case "3":
                //物业送货
                tvShippingMethod.setText(getString(R.string.rent_delivered));
                break;
        }

        tvSendMethod.setText(getString(R.string.postage));
    }

    private void addGoodsRentRequset(){
        showDialog(this);
        Map<String,Object> map=new HashMap<>();
        List<Map<String,Object>> list=new ArrayList<>();
        // Each item becomes one detail with a fixed count of "1". With two cart items,
        // orderDetails holds two maps, each with its own goodsID and rentalDays.
        for (int i = 0; i <goodsInfoList.size() ; i++) {
            Map<String,Object> goodsItem=new HashMap<>();
            goodsItem.put("goodsID",goodsInfoList.get(i).getrGoodID());
            goodsItem.put("rentalDays",goodsInfoList.get(i).getDay());
            goodsItem.put("rentalNum","1");
            list.add(goodsItem);
        }
        map.put("orderDetails",list);
        map.put("shipPhone", tvUserPhone.getText().toString());
        map.put("shipName", tvUserName.getText().toString());
        map.put("shipAddr", tvAddress.getText().toString());
        JSONRequest.getInstance().sendRequest(JSONRequest.POST,
                "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrders/add",
                map, handler,
                ADD_RENT_ORDER,
                HttpUtil.ACTION_JSON);
    }

    //adapter绑定数据
    private void setAdapter() {
        // In cart mode the list and total come from GoodsDao. Otherwise the single GOODS_INFO
        // extra forms the list and its unit price is the total, so one item priced "25" shows
        // "¥25".
        isShopping=((CurryApplication)getApplicationContext()).getShopping();
        if (isShopping) {
            goodsInfoList = GoodsDao.getInstance().selectUserInfoList();
            totalPrice = GoodsDao.getInstance().getGoodsTotalPrice();
        } else {
            goodsInfoList = new ArrayList<>();
            goodsInfoList.add((GoodsInfo) getIntent().getParcelableExtra(GOODS_INFO));
            totalPrice=goodsInfoList.get(0).getUnitPrice();
        }
        tvPayPrice.setText("¥"+totalPrice);
        goodsRentOrderAdapter=new GoodsRentOrderAdapter(goodsInfoList);
        lvGoodsRent.setAdapter(goodsRentOrderAdapter);
        goodsRentOrderAdapter.notifyDataSetChanged();
    }

    private void parseJsonData(Message msg){
        // A reply without "entity" also ends up in the catch, because JSONObject.get throws
        // JSONException for an absent key. The null maps then stop the payment jump.
        try {
            // Expects the reply's "entity" object to hold "orderID" and a "crePay" object with the
            // payment fields. On a JSONException both maps are cleared.
            goodsMap=JSONHelper.jsonToMap(new JSONObject(
                    msg.obj.toString()).get("entity").toString());
            payMap=JSONHelper.jsonToMap(
                    goodsMap.get("crePay").toString());
        } catch (JSONException e) {
            goodsMap=null;
            payMap=null;
            e.printStackTrace();
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog opened in addGoodsRentRequset closes before any case runs, so it is
            // dismissed on success and on error codes alike.
            DialogHelper.closeDialog(dialog);
            switch (msg.what) {
                case ADD_RENT_ORDER:
                    parseJsonData(msg);
                    if (goodsMap != null && payMap != null) {
                        jumpUserPaidActivity();
                    }
                    break;
                // Codes 500 and 1011 show the message text as a toast, and other codes are
                // ignored.
                case 500:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 1011:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };



    private void jumpUserPaidActivity() {
        // String.valueOf turns each value into text, a null one included, before it is passed on.
        String paidID = String.valueOf(goodsMap.get("orderID"));
        String paidMethod = PaymentModule.mode[10];
        String totalCost = String.valueOf(payMap.get("totalCost"));
        String orderContent = String.valueOf(payMap.get("orderContent"));
        String outtradeno = String.valueOf(payMap.get("outtradeno"));
        PayJumper.jumpToUsersPaid(this, paidID, paidMethod, totalCost,
                orderContent, outtradeno, null, null);
        // After registering with ExitApplication the screen finishes, so going back from the
        // payment screen skips it.
        ExitApplication.getInstance().addMainActivity(this);
        finish();
    }
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
               case R.id.tvPay:
                   addGoodsRentRequset();
                    break;
            }
        }
    };
}
