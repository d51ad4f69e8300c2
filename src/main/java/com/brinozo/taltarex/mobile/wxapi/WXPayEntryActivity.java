/*
 * Shows the result of a WeChat payment and routes the user onward from it. The WeChat SDK delivers
 * the response through handleIntent, both on creation and on each new intent. onResp passes the
 * response to an optional static callback, then fills the screen from values held in PaySp rather
 * than from the response itself. setShowOrder stores the payment type in a field that both button
 * handlers later read, so a click depends on onResp having run. The fee type and payment type from
 * PaySp decide which screen opens next, usually after the paid-screen group kept by
 * ExitApplication is closed.
 */
package com.brinozo.taltarex.mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.jump.PropertyJumper;
import com.common.sp.PaySp;
import com.common.util.OrangePhoneUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.goodsOrder.activity.MyGoodsOrderListActivity;
import com.taltarex.mobile.hourlyEmployee.activity.OrderDetailActivity;
import com.taltarex.mobile.individual.activity.BalanceDetailActivity;
import com.taltarex.mobile.lookRepair.activity.GrapSingle2Activity;
import com.taltarex.mobile.lookRepair.activity.LookForRepairDetailActivity;
import com.taltarex.mobile.parkingcard.activity.HaveCardListActivity;
import com.taltarex.mobile.parkingcard.activity.ParkingCardFeeMineActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.pay.interfaze.IWeChatCallBack;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付回调activity
 */
public class WXPayEntryActivity extends TaltaRexBaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private TextView tvTitle,tvPhone, tvInfo, tvOrderInfoText, tvOrderTotalPrice,tvValidityDateValue;  // 标题:交易结果

    private Button  btnPaidLeft, btnPaidRight;  //返回主页

    private LinearLayout llReturn;

    private ImageView ivIcon;

    private RelativeLayout rlValidityDate;//有效期的layaout

    /**
     * Created in onCreate with the app ID from PaySp, and reused by onNewIntent so every later
     * intent goes through the same handler.
     */
    private IWXAPI api;

    /**
     * Set only by setShowOrder and read by both button branches of onClick; it is a
     * PaymentModule.mode entry compared with equals.
     */
    private String type;

    /**
     * This field is static, so a callback registered through any instance replaces it for all
     * instances. When it has not been set, onResp skips it and only refreshes the screen.
     */
    private static IWeChatCallBack iWeChatCallBack;//微信成功回调

    /**
     * Writes the static field, so the callback set through one instance is the one every
     * instance's onResp calls.
     */
    public void callBack(IWeChatCallBack iWeChatCallBack){
        this.iWeChatCallBack=iWeChatCallBack;

    }

    //设置提示文字
    private void setShowText() {
        // btnPaidRight gets its text here first; setShowOrder runs afterwards and overwrites it on
        // failure, so the call order in onResp matters.
        tvInfo.setText(PaySp.getInfo());
        btnPaidRight.setText(PaySp.getBtnText());
    }

    //设置支付成功展示界面
    private void setShowOrder() {
        type = PaySp.getType();
        tvOrderInfoText.setText(PaySp.getOrderInfo());
        tvOrderTotalPrice.setText(PaySp.getTotalPrice());
        // Success is taken from PaySp, not from the BaseResp, so the screen shows whatever result
        // was stored there.
        if (!PaySp.isSuccess()) {
            ivIcon.setBackgroundResource(R.drawable.paid_fail);
            btnPaidLeft.setText(getString(R.string.paid_again));
            btnPaidRight.setText(getString(R.string.close));

        } else {
            if(type.equals(PaymentModule.mode[5])){
                rlValidityDate.setVisibility(View.VISIBLE);
                tvValidityDateValue.setText(CurryApplication.getInstance().getValidity());
            }

            // For this type the left button is hidden and the right one is widened to the full
            // parent width so it fills the row alone.
            if(type.equals(PaymentModule.mode[9]))
            {
                btnPaidLeft.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = btnPaidRight.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                btnPaidRight.setLayoutParams(params);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_result);
        // Views must be found before handleIntent, because handleIntent can call onResp, which
        // writes to them.
        initView();

        api = WXAPIFactory.createWXAPI(this, PaySp.getWxAppID());
        api.handleIntent(getIntent(), this);
    }

    private void initView() {
        llReturn = (LinearLayout) findViewById(R.id.ib_title_left);
        rlValidityDate = (RelativeLayout)findViewById(R.id.rlValidityDate);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvOrderInfoText = (TextView) findViewById(R.id.tvOrderInfoText);
        tvOrderTotalPrice = (TextView) findViewById(R.id.tvOrderTotalPrice);
        tvValidityDateValue = (TextView) findViewById(R.id.tvValidityDateValue);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnPaidRight = (Button) findViewById(R.id.btn_paid_home);
        btnPaidLeft = (Button) findViewById(R.id.btn_paid_detail);
        btnPaidLeft.setOnClickListener(this);
        btnPaidRight.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.paid_result));
        llReturn.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest one, then lets the SDK
        // dispatch it to onReq or onResp again.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    /**
     * 该方法暂时不需要做任何业务处理,所有的逻辑都在用PaySp保存了,根据页面需要,直接调用就行了
     *
     * @param baseReq
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 将结果交给回调，并刷新结果页面
     */
    @Override
    public void onResp(BaseResp baseResp) {

        // The callback is told first, then the screen is refreshed, whether or not a callback was
        // set.
        if (iWeChatCallBack != null) {
            iWeChatCallBack.getResp(baseResp);
        }
           setShowText();
           setShowOrder();
    }


    /**
     * Path reported as UI_PATH in the tracking map.
     */
    final String MODULE_NAME = "/payOdr/payResult";

    @Override
    public Map<String, Object> getDataTrack() {
        //^_taltarex_/payOdr/payResult?payResult=string
        Map<String, Object> map = new HashMap<>();
        map.put("UI_HOST", "taltarex");
        map.put("UI_PATH", MODULE_NAME);
        // The label follows the stored PaySp result at the moment the map is built.
        map.put("payResult", !PaySp.isSuccess() ? "失败" : "成功"  );

        return map;
    }

    private void finishActivity() {
        // Adds this screen to the paid group before that group is finished, then finishes the fail
        // group as well.
        ExitApplication.getInstance().addPaidActivity(this);
        ExitApplication.getInstance().finishPaidActivity();
        ExitApplication.getInstance().finishFailActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:  //拨打客服电话
                OrangePhoneUtil.callCustomerService2(this);
                break;
            case R.id.btn_paid_detail: {  // 查看详情
                dataTrackClick("btnViewOdr", null);
                // On a failed payment this button reads "pay again" and only closes this screen,
                // returning to whatever lies below it.
                if (!PaySp.isSuccess()) {
                    finish();
                    return;
                }

                // The paid and fail groups are closed before any detail screen is started, even if
                // no branch below ends up starting one.
                finishActivity();

                // Integer.parseInt throws NumberFormatException when the stored fee type is not a
                // whole number, such as an empty string.
                int feeType = Integer.parseInt(PaySp.getFeeType());

                if (feeType == 2) {
                    Intent  intent = new Intent(this, GrapSingle2Activity.class);
                    intent.putExtra("followID",PaySp.getRepairID());
                    startActivity(intent);
                } else if (feeType == 0) {
                    Intent intent = new Intent(this, LookForRepairDetailActivity.class);
                    intent.putExtra("jumpuri", "null");
                    startActivity(intent);
                } else if (feeType == 1) {
                    Intent intent = new Intent(this, LookForRepairDetailActivity.class);
                    intent.putExtra("jumpuri", "null");
                    startActivity(intent);
                } else {
                    // Any other fee type is routed by payment type; each match starts its screen
                    // and returns, and a type that matches none starts nothing.
                    if(type.equals(PaymentModule.mode[4])){  //物业费跳转逻辑
                        PropertyJumper.jumpToPropertyHistoryList(this);
                        return;
                    }
                    if (type.equals(PaymentModule.mode[0]) || type.equals(PaymentModule.mode[2])) { //商品订单列表
                        Intent intent = new Intent(this, MyGoodsOrderListActivity.class);
                        startActivity(intent);
                        return;
                    }

                    if (type.equals(PaymentModule.mode[8])) { //商超（小时工）
                        Intent intent = new Intent(this, OrderDetailActivity.class);
                        intent.putExtra("jumpuri",PaySp.getServiceOrderID());
                        startActivity(intent);
                        return;
                    }

                    if(type.equals(PaymentModule.mode[5])){  //停车卡支付
                        Intent intent = new Intent(this, ParkingCardFeeMineActivity.class);
                        startActivity(intent);
                        return;
                    }
                    if(type.equals(PaymentModule.mode[9])){  //余额支付
                        Intent intent = new Intent(this,BalanceDetailActivity.class);
                        startActivity(intent);
                        return;
                    }

                    if(type.equals(PaymentModule.mode[1]))//商品订单，并删除购物车中已支付的商品
                    {
                        Intent intent = new Intent(this, MyGoodsOrderListActivity.class);
                        startActivity(intent);
                        // The cart entries are deleted by the IDs parsed from PaySp by
                        // getProducts.
                        ShoppingCartBiz.delGoodsList(getProducts());
                        return;
                    }


                }

                break;
            }
            case R.id.btn_paid_home:  //取消，关闭
            {
                ExitApplication.getInstance().addPaidActivity(this);
                // This branch opens the card list without calling finishActivity, so this screen
                // stays in the paid group but is not closed here.
                if(type.equals(PaymentModule.mode[5])){  //停车卡支付
                    Intent intent = new Intent(this,HaveCardListActivity.class);
                    startActivity(intent);
                }
                else if(type.equals(PaymentModule.mode[9])) { //余额支付
                    finishActivity();
                    Intent intent = new Intent(this, BalanceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The wallet ID is passed so the balance screen knows which wallet to show.
                    bundle.putString("walletID",CurryApplication.getInstance().getWalletID());//设置钱包ID
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else if(type.equals(PaymentModule.mode[1])){    //商品订单
                    finishActivity();
                    ShoppingCartBiz.delGoodsList(getProducts());
                    Intent intent = new Intent(this, MyGoodsOrderListActivity.class);
                    startActivity(intent);
                }
                else {
                    ExitApplication.getInstance().addPaidActivity(this);
                    ExitApplication.getInstance().finishPaidActivity();
                }
                // The click is tracked after the navigation, in every branch of this button.
                dataTrackClick("btnCpl", null);
                break;
            }
        }

    }

    /**
     * Turns the stored product ID text into a list of IDs. For example "[a1, b2]" loses its
     * spaces, contains a comma, has its brackets stripped to "a1,b2", and splits into a1 and b2.
     */
    private ArrayList<String> getProducts()
    {
        ArrayList<String> goodsIDs=new ArrayList<>();//主要是用于删除购物车里的商品
        String string = PaySp.getProductID();
        String[] array = null;
        string=string.replace(" ", "");
        int i=0;

        if(string.contains(","))

        {
            string = string.replace("[","").replace("]","");
            string = string.replace(" ","");
            array = string.split(",");

        }
        else
        {
            // With no comma the value is read again from PaySp, so spaces are not removed here: "[
            // a1]" yields " a1". An empty value yields a list holding one empty string.
            array = new String[1];
            array[0] = PaySp.getProductID();
            array[0] = array[0].replace("[","");
            array[0] = array[0].replace("]","");
        }

        for(i=0;i<array.length;i++)
        {
            goodsIDs.add(array[i]);
        }
        return goodsIDs;

    }

}
