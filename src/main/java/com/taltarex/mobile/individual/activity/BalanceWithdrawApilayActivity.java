/*
 * Collects an Alipay account and holder name, then posts a withdrawal request for the amount
 * carried in this screen's "money" extra. submit checks the two fields, shows a loading dialog and
 * sends the request with what value 0 to handler. handler closes the dialog, parses the JSON
 * reply, and on errCode "0" greys out and disables the submit button.
 */
package com.taltarex.mobile.individual.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * @类描述：支付宝账户提现
 */
public class BalanceWithdrawApilayActivity extends TaltaRexBaseActivity{
    private TextView tvTitle;
    private EditText etNumber;
    private EditText etName;
    private Button btnSubmit;
    /**
     * Created in submit and closed by handler when a reply message arrives.
     */
    private Dialog dlgLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_withdraw_apilay);
        initView();
    }

    private void initView(){
        etNumber = (EditText) findViewById(R.id.etNumber);
        etName = (EditText) findViewById(R.id.etName);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.withdraw_method_apilay));
    }

    public void submit(View v){
        // The fields are checked in order, account first and then name, and only the first empty
        // one is reported.
        if("".equals(etNumber.getText().toString())){
            ToastHelper.getInstance()._toast("请填写支付宝账号");
        }else if("".equals(etName.getText().toString())){
            ToastHelper.getInstance()._toast("请填写姓名");
        }else{
            dlgLoading = DialogHelper.getInstance().createLoadingDialog(BalanceWithdrawApilayActivity.this, "正在加载，请稍后...");
            dlgLoading.show();
            String url = "https://api.wallet.example:8080/taltarex_api/app/taltarex/service/v2.0.0/myWallet/app/withdrawals";
            Map<String,Object> params = new HashMap<>();
            // Type "1" is the Alipay route; the card screen posts type "2" to the same endpoint.
            params.put("type","1");
            params.put("alipay",etNumber.getText().toString());
            params.put("name",etName.getText().toString());
            // The amount is not a field on this screen; it comes from the extras that
            // BalanceWithdrawMethodActivity passed on.
            params.put("money",getIntent().getExtras().getString("money"));
            // The 0 here is the what value that handler's case 0 matches.
            JSONRequest.getInstance().sendRequest(JSONRequest.POST, url,params,handler,0,HttpUtil.ACTION_JSON);
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Map<String, Object> rootMap;
            DialogHelper.closeDialog(dlgLoading);
            // The reply is parsed before the switch, so every message that reaches this handler
            // must carry an obj.
            rootMap = JSONHelper.jsonToMap(msg.obj.toString());
            switch (msg.what) {
                case 0:
                    // Only errCode "0" counts as success. Any other code shows the failure toast
                    // and leaves the button usable.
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
     * Called only after a successful reply: disables the button and swaps in the grey background.
     */
    private void setPaidColor(){
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundResource(R.drawable.shape_btn_gray);
    }
}
