/*
 * Lets the user pick one of two payment channels and top up a wallet balance with an amount passed
 * in by the starting intent. A recharge request posts the amount and the login ID. Its reply
 * reaches the shared handler and yields a trade number, which getKeyFromServer uses to ask for
 * payment keys through inherited methods whose replies also come back to handler. A what of 1
 * hands the JSON to a pay manager whose callbacks open the result screen, while getResp fills a
 * PaidInfo from a WeChat SDK response. The map built in recharge holds the amount that every later
 * step reads, so recharge must run first.
 */
package com.taltarex.mobile.individual.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.confirmOrder.entity.PaidInfo;
import com.taltarex.mobile.pay.activity.PaidResultActivity;
import com.taltarex.mobile.pay.biz.PayManageImpl;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.pay.biz.ThridPayKeyRequest;
import com.taltarex.mobile.pay.interfaze.IPayCallBack;
import com.taltarex.mobile.pay.interfaze.IPayManage;
import com.taltarex.mobile.util.ToastHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceRechargeMethodActivity extends ThridPayKeyRequest implements View.OnClickListener 

{

    /**
     * Message code for the recharge-order reply. It is 0 and must stay distinct from 1, 2, 500 and
     * 1011, which handler also dispatches on.
     */
    private static final int BALANCE_RECHARGE = 0;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btnRecharge)
    Button btnRecharge;

    @Bind(R.id.rlAlipayPaidPrice)
    RelativeLayout rlAlipayPaidPrice;
    @Bind(R.id.rlWechatPaidPrice)
    RelativeLayout rlWechatPaidPrice;

    @Bind(R.id.ibChooseAlipay)
    ImageView ibChooseAlipay;
    @Bind(R.id.ibChooseWechat)
    ImageView ibChooseWechat;


    /**
     * Created in initView and filled only by getResp before it is passed to putPaidInfo.
     */
    private PaidInfo paidInfo;
    private Dialog dlgLoading;
    private IPayManage iPayManage;
    /**
     * Trade number taken from the recharge reply's entity, which getKeyFromServer passes on to
     * initParams.
     */
    private String outtradeno;

    /**
     * onClick sets these two as a pair, so at most one is true. Both false means no channel has
     * been picked yet.
     */
    private boolean isAplipay;
    private boolean isWeChat;

    /**
     * Parameters of the latest recharge call. Its "money" entry is reused for the payment
     * parameters, the result screen and PaidInfo, so those steps only work after recharge has set
     * it.
     */
    private Map<String, Object> map;

    @Override
    public void onCreate(Bundle savedInstanceState) 

    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance_recharge_method);

        // Binding must follow setContentView, because the fields are found in the inflated layout.
        // It must also come before initView, which uses them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() 
    {
        tvTitle.setText(getResources().getString(R.string.tv_recharge_method));

        paidInfo = new PaidInfo();


        rlAlipayPaidPrice.setOnClickListener(this);
        rlWechatPaidPrice.setOnClickListener(this);
    }


    public void recharge(View v) 

    {
        // Returns before any dialog or request when no channel is chosen, and shows a toast asking
        // the user to choose a payment method.
        if (!isAplipay && !isWeChat) {
            Toast.makeText(BalanceRechargeMethodActivity.this, "你还未选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        dlgLoading = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dlgLoading.show();

        String url = "/wallet_api/app/taltarex/service/v1.0.0/orderRecharge/add";
        map = new HashMap<>();
        // The amount is read as a string extra. For example, an extra "money" of "50" is stored
        // here and later shown as "¥50" by getResp.
        map.put("money", getIntent().getExtras().getString("money"));
        map.put("merID", UserSp.getLoginID());
        // The reply is expected on handler under BALANCE_RECHARGE. handler closes the loading
        // dialog shown above for every message it receives.
        JSONRequest.getInstance().sendRequest(
                JSONRequest.POST,
                url,
                map,
                handler,
                BALANCE_RECHARGE,
                HttpUtil.ACTION_JSON);
    }

    private void getKeyFromServer() 

    {

        new HashMap<>();


        // The payment parameters are the order title "钱包充值" (wallet recharge), the trade number
        // and the amount as text. They are set before either key request, so both channels use
        // them.
        initParams("钱包充值", outtradeno, map.get("money").toString());
        // The choice is checked again here because onClick may have changed it while the recharge
        // request was pending. With no choice, only a toast appears and no key is requested.
        if (!isAplipay && !isWeChat) {
            Toast.makeText(BalanceRechargeMethodActivity.this, "你还未选择支付方式", Toast.LENGTH_SHORT).show();
        } else if (isAplipay) {
            getNewApilayFromServer(handler);
        } else if (isWeChat) {
            getWeChatFromServer(handler);
        }
    }

    private void callBack(JSONObject jsonObject) 

    {
        // A new pay manager is built for each reply. Its three callbacks map to result codes 0, 1
        // and 2 of skipResult.
        iPayManage = new PayManageImpl(new IPayCallBack() 

        {
            @Override
            public void success() 

            {

                Toast.makeText(BalanceRechargeMethodActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                // On success the recharge button is greyed out and RESULT_OK is returned to the
                // caller. This screen closes only after the result screen has been started.
                setPaidColor();
                setResult(RESULT_OK);
                skipResult(0);
                finish();
            }

            @Override
            public void handling() 

            {

                Toast.makeText(BalanceRechargeMethodActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                // Pending and failed payments open the result screen but, unlike success, leave
                // this activity open.
                skipResult(1);
            }

            @Override
            public void fail() 

            {

                Toast.makeText(BalanceRechargeMethodActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                skipResult(2);
            }
        });
        iPayManage.newPay(this, jsonObject);
    }

    /**
     * Starts the result screen with the amount as plain text and a fixed type, then adds extras by
     * outcome. Code 0 adds the success text. Code 1 adds pending texts and a close button. Code 2
     * adds failure texts, a close button and isSuccess false. Any other value sends only the
     * common extras. For codes 1 and 2, btnText is put again, replacing the home-return label set
     * first.
     */
    private void skipResult(int result) 

    {
        Intent intent = new Intent(this, PaidResultActivity.class);

        intent.putExtra("btnText", getString(R.string.home_return));
        intent.putExtra("orderInfo", "橙子生活-钱包充值");
        intent.putExtra("totalPrice", String.valueOf(map.get("money")));
        intent.putExtra("type", PaymentModule.mode[9]);
        switch (result) 

        {

            case 0://支付成功
                intent.putExtra("info", getString(R.string.paid_success));
                break;

            case 1://支付结果确认中
                intent.putExtra("padding", getString(R.string.apliay_paiding));
                intent.putExtra("info", getString(R.string.order_paiding));
                intent.putExtra("isPaiding", true);
                intent.putExtra("btnText", getString(R.string.close));
                break;

            case 2://支付失败
                intent.putExtra("error", getString(R.string.apliay_paid_failue));
                intent.putExtra("btnText", getString(R.string.close));
                intent.putExtra("info", getString(R.string.paid_failue));
                intent.putExtra("isSuccess", false);
                break;
        }
        ExitApplication.getInstance().addMainActivity(this);
        startActivity(intent);
    }


    private void setPaidColor() 

    {
        // Disabling the button stops a second recharge from this screen after a successful one.
        btnRecharge.setEnabled(false);
        btnRecharge.setBackgroundResource(R.drawable.shape_btn_gray);
    }

    @Override
    public void onClick(View v) 

    {
        switch (v.getId()) 

        {


            case R.id.rlAlipayPaidPrice:

                ibChooseAlipay.setBackgroundResource(R.drawable.icon_selected);

                ibChooseWechat.setBackgroundResource(R.drawable.icon_unselected);


                isAplipay = true;
                isWeChat = false;
                break;
            case R.id.rlWechatPaidPrice:

                ibChooseWechat.setBackgroundResource(R.drawable.icon_selected);
                ibChooseAlipay.setBackgroundResource(R.drawable.icon_unselected);

                isWeChat = true;
                isAplipay = false;
                break;
        }

    }

    @Override
    public void getResp(BaseResp resp) 

    {




        // Only responses of type 5 are handled, and others are ignored. errCode 0 marks the info
        // successful with the recharge type, and -1 or -2 mark it failed with a close button. Any
        // other code keeps whatever success flag and info text an earlier response left on this
        // reused object, but still passes it on.
        if (resp.getType() == 5) {
            paidInfo.setBtnText(getString(R.string.home_return));
            paidInfo.setOrderInfo("钱包充值");
            // The amount gets a "¥" prefix, so "50" becomes "¥50", whereas skipResult sends it
            // without one.
            paidInfo.setTotalPrice("¥" + map.get("money").toString());


            if (resp.errCode == 0) {
                paidInfo.setType(PaymentModule.mode[9]);
                paidInfo.setPaidInfo(getString(R.string.paid_success));
                paidInfo.setIsSuccess(true);
            } else if (resp.errCode == -1 || resp.errCode == -2) {
                paidInfo.setPaidInfo(getString(R.string.paid_failue));
                paidInfo.setBtnText(getString(R.string.close));
                paidInfo.setIsSuccess(false);
            }

            putPaidInfo(paidInfo);
        }
    }


    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * activity. Every message first closes the loading dialog, then msg.obj is parsed both as a
     * JSONObject and as a map before the switch on what.
     */
    Handler handler = new Handler() 

    {
        @Override
        public void handleMessage(Message msg) 

        {
            DialogHelper.closeDialog(dlgLoading);
            JSONObject jsonObject = null;
            try {
                // A parse failure is only printed, which leaves jsonObject null when case 1 passes
                // it to callBack.
                jsonObject = new JSONObject(msg.obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> resultMap = JSONHelper.jsonToMap(msg.obj.toString());
            switch (msg.what) 

            {

                case BALANCE_RECHARGE:

                    // When the map is null, the trade number and key request are skipped, so such
                    // a reply only closes the dialog.
                    if (resultMap != null) {

                        Map<String, Object> entityMap = (Map<String, Object>) resultMap.get("entity");
                        // Expects an "entity" object holding "outtradeno". For example,
                        // {"entity":{"outtradeno":"R1"}} sets outtradeno to "R1" before
                        // getKeyFromServer runs.
                        outtradeno = entityMap.get("outtradeno").toString();
                        getKeyFromServer();
                    }
                    break;
                case 1:
                    callBack(jsonObject);
                    break;
                case 2:

                    getWeChatJson(msg);
                    break;


                case 500://错误后的处理

                    // Code 500 shows the raw message text as a toast.
                    ToastHelper.getInstance()._toast(msg.obj.toString());

                    break;


                case 1011://错误后的处理

                    isLogin(dlgLoading);

                    break;
            }
        }

    };
}
