/*
 * Takes a recharge amount, passes it as text to BalanceRechargeMethodActivity and waits for that
 * screen's result. next takes the tapped View, the form used for click handlers.
 */
package com.taltarex.mobile.individual.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.util.EditTextInputUtil;

/**
 * @类描述：余额充值。输入金额后选择充值方式；充值成功时以 RESULT_OK 返回。
 */
public class BalanceRechargeActivity extends TaltaRexBaseActivity {
    private EditText etBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_recharge);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.balance_recharge));
        etBalance = (EditText) findViewById(R.id.etBalance);
        EditTextInputUtil.setPricePoint(etBalance);
    }

    public void next(View v) {
        String money = etBalance.getText().toString();
        // The empty check comes first so parseDouble never gets ""; an amount such as "0" or
        // "0.00" also shows the hint.
        if ("".equals(money) || Double.parseDouble(money) <= 0) {
            ToastHelper.getInstance()._toast(getResources().getString(R.string.balance_recharge_hint));
            return;
        }
        Intent intent = new Intent(this, BalanceRechargeMethodActivity.class);
        // The amount goes as the typed string, not as a number.
        intent.putExtra("money", money);
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The method screen sets RESULT_OK only after a successful recharge; the caller refreshes on it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Passes RESULT_OK up to this screen's own caller; any other result leaves this screen
            // open for another try.
            setResult(RESULT_OK);
            finish();
        }
    }
}
