/*
 * Shows the user's total, frozen and withdrawable balance passed in by the caller, takes an amount
 * to withdraw, and forwards it to the withdrawal-method screen. onCreate reads the three extras
 * before initView, because initView builds the balance sentence from them. next is the click
 * handler: it forwards the typed amount under the "money" key only when the amount is non-empty,
 * not exactly "0", and not above the withdrawable figure.
 */
package com.taltarex.mobile.individual.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.util.EditTextInputUtil;
import com.taltarex.mobile.util.ToastHelper;

/**
 * @类描述：余额提现
 */
public class BalanceWithdrawActivity extends TaltaRexBaseActivity{
    private TextView tvTitle;
    private TextView tvBalance;
    private EditText etBalance;
    private String accountBalance;
    private String freezeBalance;
    /**
     * Withdrawable amount as text; next parses it as a double to cap what the user may enter.
     */
    private String withdrawBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_withdraw);
        // Must run before initView, which puts these three strings into the balance sentence.
        getDataFromIntent();
        initView();
    }

    private void getDataFromIntent(){
        accountBalance = getIntent().getExtras().getString("totalMoney");
        freezeBalance = getIntent().getExtras().getString("frozenMoney");
        withdrawBalance = getIntent().getExtras().getString("money");
    }

    private void initView(){
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        etBalance = (EditText) findViewById(R.id.etBalance);

        tvTitle.setText(getResources().getString(R.string.balance_withdraw));
        etBalance.setHint(getResources().getString(R.string.balance_withdraw));
        tvBalance.setText("您当前的账户余额为"+accountBalance+"元，"+"其中"+freezeBalance+"被冻结，您能够提取"+withdrawBalance+"元");
        // The helper constrains the field to price-style input.
        EditTextInputUtil.setPricePoint(etBalance);
    }

    public void next(View v){
        // Only an empty entry or the exact text "0" is turned away here; forms such as "0.0" go on
        // to the amount comparison.
        if(!"".equals(etBalance.getText().toString()) && !etBalance.getText().toString().equals("0")) {
            // Compared as doubles. With withdrawBalance "100.00", an entry of "100" passes and
            // "100.01" shows the over-limit toast.
            if(Double.parseDouble(etBalance.getText().toString())<=Double.parseDouble(withdrawBalance)) {
                Bundle b = new Bundle();
                // The typed text is forwarded as entered, not the parsed number.
                b.putString("money",etBalance.getText().toString());
                Intent intent = new Intent(this,BalanceWithdrawMethodActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }else{
                Toast.makeText(this,"超过可提取金额,请重新输入",Toast.LENGTH_SHORT).show();
            }
        }else{
            ToastHelper.getInstance()._toast("请输入提现金额");
        }
    }
}
