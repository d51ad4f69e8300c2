/*
 * Lets the user choose a courier company and enter a tracking number, then shows the tracking
 * result in a fragment. Tapping the company row opens ExpressCompanyActivity with request code 10.
 * onActivityResult stores the returned name and code and shows the name. The query button reads
 * the number and, when it is not blank, creates or reuses the result fragment and asks it to
 * search with the number and code.
 */
package com.taltarex.mobile.individual.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.individual.fragment.ExpressResultFrament;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.EditText.ClearEditText;

/**
 * 快递查询
 */
public class ExpressQueryActivity extends TaltaRexBaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvExpressCompany)
    TextView tvExpressCompany;
    @Bind(R.id.rlExpress)
    RelativeLayout rlExpress;
    @Bind(R.id.etExpressNumber)
    ClearEditText etExpressNumber;
    @Bind(R.id.btnQuery)
    Button btnQuery;
    @Bind(R.id.flResult)
    FrameLayout flResult;
    private String expName;//快递公司
    private String expCode;//快递公司编码
    private String expNo;//快递编号
    /**
     * Created on the first query and reused for the queries after it.
     */
    private ExpressResultFrament frament;//快递信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_query);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("快递查询");
        rlExpress.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlExpress://选择快递公司
                IntentHelper.getInstances().bundleWithBundleForResult(ExpressQueryActivity.this,
                        ExpressCompanyActivity.class, new Bundle(), 10);
                break;
            case R.id.btnQuery://查询
                // String.valueOf turns the editable text into a plain string, which initFragment
                // later passes on as expNo.
                expNo = String.valueOf(etExpressNumber.getText());
                if (StringUtil.isBlank(expNo)) {
                    ToastHelper.getInstance().displayToastWithQuickClose("请输入快递单号");
                    break;
                }
                // A query is still allowed when no company was chosen: a null or blank code is
                // sent as an empty string.
                if (StringUtil.isBlank(expCode)) {
                    expCode ="";
                }
                initFragment();
                break;
        }
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The transaction is committed only when the fragment is first created. On later queries
        // it is begun but left unused.
        if (frament == null) {
            frament = new ExpressResultFrament();
            transaction.replace(R.id.flResult,frament);
            transaction.commit();
        }
        frament.getSearchResutl(expNo, expCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 matches the request code used in onClick. A cancelled pick leaves the previous
        // company name and code untouched.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            expName = data.getStringExtra("expName");
            expCode = data.getStringExtra("expCode");
            tvExpressCompany.setText(expName);
        }
    }
}
