/*
 * Collects bank, deposit bank, holder name and card number, then posts a type "2" withdrawal for
 * the amount in this screen's "money" extra. initView relabels the shared form fields and shows
 * the deposit and card rows. submit checks each field, shows a loading dialog and sends the
 * request with what value 0. handler closes the dialog and, on errCode "0", disables the submit
 * button.
 */
package com.taltarex.mobile.individual.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：提现到银行卡
 */
public class BalanceWithdrawCardActivity extends TaltaRexBaseActivity{
    /**
     * Bound to the etNumber view of the layout; its text is sent as the "bank" parameter.
     */
    private EditText etBank;
    private EditText etDeposit;
    private EditText etName;
    private EditText etCard;
    private Button btnSubmit;
    /**
     * Shown in submit and closed in handler before the reply is examined.
     */
    private Dialog dlgLoading;
    private TextView tvTitle;
    private LinearLayout llDeposit;
    private LinearLayout llCard;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_withdraw_card);
        initView();
        getIntent().getExtras().getString("money");
    }

    private void initView(){
        etBank = (EditText)findViewById(R.id.etNumber);
        etDeposit = (EditText)findViewById(R.id.etDeposit);
        etName = (EditText)findViewById(R.id.etName);
        etCard = (EditText)findViewById(R.id.etCard);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        llDeposit = (LinearLayout)findViewById(R.id.llDeposit);
        llCard = (LinearLayout)findViewById(R.id.llCardNumber);

        tvTitle.setText(getResources().getString(R.string.withdraw_method_card));
        // The hints relabel the reused views for the card form: the etNumber view asks for the
        // bank, and the name view asks for the account holder.
        etBank.setHint(getResources().getString(R.string.withdraw_choose_bank));
        etName.setHint(getResources().getString(R.string.hint_bank_name));
        // The deposit-bank and card-number rows are made visible explicitly on this screen.
        llDeposit.setVisibility(View.VISIBLE);
        llCard.setVisibility(View.VISIBLE);
    }

    public void submit(View v){
        // Checked in order: bank, deposit bank, holder name, card number. Only the first empty
        // field is reported, and no request is sent.
        if("".equals(etBank.getText().toString())){
            ToastHelper.getInstance()._toast("请填写银行号码");
        }else if("".equals(etDeposit.getText().toString())){
            ToastHelper.getInstance()._toast("请填写开户行");
        }else if("".equals(etName.getText().toString())){
            ToastHelper.getInstance()._toast("请填写户主姓名");
        }else if("".equals(etCard.getText().toString())){
            ToastHelper.getInstance()._toast("请填写卡号");
        }else{
            dlgLoading = DialogHelper.getInstance().createLoadingDialog(BalanceWithdrawCardActivity.this, "正在加载，请稍后...");
            dlgLoading.show();
            String url = "https://api.wallet.example:8080/taltarex_api/app/taltarex/service/v2.0.0/myWallet/app/withdrawals";
            Map<String,Object> params = new HashMap<>();
            // Type "2" selects the card route on the shared withdrawals endpoint.
            params.put("type","2");
            params.put("bank",etBank.getText().toString());
            params.put("accountBank",etDeposit.getText().toString());
            params.put("name",etName.getText().toString());
            params.put("account",etCard.getText().toString());
            // The amount comes from the extras forwarded by BalanceWithdrawMethodActivity.
            params.put("money",getIntent().getExtras().getString("money"));
            // What value 0 routes the reply to handler's case 0.
            JSONRequest.getInstance().sendRequest(JSONRequest.POST, url,params,handler,0,HttpUtil.ACTION_JSON);
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> rootMap;
            // Closed before the switch, so the dialog goes away for success and failure alike.
            DialogHelper.closeDialog(dlgLoading);
            switch (msg.what) {
                case 0:
                    // The reply is parsed only for what 0; any other what value goes straight to
                    // the failure toast without reading obj.
                    rootMap = JSONHelper.jsonToMap(msg.obj.toString());
                    // Success means errCode "0" exactly; any other value keeps the button enabled
                    // for another attempt.
                    if(rootMap.get("errCode").toString().equals("0")) {
                        ToastHelper.getInstance()._toast("申请成功");
                        setPaidColor();
                    } else {
                        ToastHelper.getInstance()._toast("申请失败");
                    }
                    break;
                default:
                    ToastHelper.getInstance()._toast("申请失败");
                    break;
            }
        }
    };

    /**
     * Runs only after a successful reply: disables the submit button and greys it out.
     */
    private void setPaidColor(){
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundResource(R.drawable.shape_btn_gray);
    }
}
