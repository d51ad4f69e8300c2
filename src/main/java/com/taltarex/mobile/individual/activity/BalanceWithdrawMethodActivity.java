/*
 * Lets the user choose Alipay or bank card for a withdrawal and relays the "money" amount this
 * screen received to the chosen form. Both option rows use the activity itself as their click
 * listener. onClick copies the amount into a new Bundle and starts the activity that matches the
 * clicked row's id.
 */
package com.taltarex.mobile.individual.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

/**
 * @类描述：余额提现方式
 */
public class BalanceWithdrawMethodActivity extends TaltaRexBaseActivity implements View.OnClickListener{
    private TextView tvTitle;
    private TextView tvBalance;
    private Button btnNext;
    private LinearLayout llPaidMethodApilay;
    private LinearLayout llPaidMethodCard;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_withdraw_method);
        initView();
    }

    private void initView(){
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        // The layout's recharge button is hidden below, so tapping a row moves on directly.
        btnNext = (Button) findViewById(R.id.btnRecharge);
        llPaidMethodApilay = (LinearLayout) findViewById(R.id.llPaidMethodApilay);
        llPaidMethodCard = (LinearLayout)findViewById(R.id.llPaidMethodCard);

        tvTitle.setText(getResources().getString(R.string.tv_withdraw_method));
        tvBalance.setText(getResources().getString(R.string.withdraw_method));
        llPaidMethodApilay.setOnClickListener(this);
        llPaidMethodCard.setOnClickListener(this);
        btnNext.setVisibility(View.GONE);
        // The card option row is made visible explicitly.
        llPaidMethodCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v){
        Intent intent = null;
        Bundle b = new Bundle();
        // Built before the switch, so either branch forwards the same amount that
        // BalanceWithdrawActivity supplied.
        b.putString("money",getIntent().getExtras().getString("money"));
        // initView registers only the two option rows with this listener.
        switch (v.getId()) {
            case R.id.llPaidMethodApilay:
                intent = new Intent(this,BalanceWithdrawApilayActivity.class);
                break;
            case R.id.llPaidMethodCard:
                intent = new Intent(this, BalanceWithdrawCardActivity.class);
                break;
        }
        intent.putExtras(b);
        startActivity(intent);
    }
}
