/*
 * Shows a title and hint taken from the intent, under a button whose text is fixed. Tapping the
 * button logs a click, opens HouseCertActivity with an intentType extra and closes this screen.
 */
package com.taltarex.mobile.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.myhouse.activity.HouseCertActivity;

public class ApplyCertActivity extends TaltaRexBaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvApplyHint)
    TextView tvApplyHint;
    @Bind(R.id.btnApplyCert)
    Button btnApplyCert;


    final String MODULE_NAME = "paymentOrder";//DataTrack模块名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cert);
        // Binding must follow setContentView and come before initView, because the annotated
        // fields stay null until then.
        ButterKnife.bind(this);
        initView();
        findView();
    }


    private void initView() {
        Intent data = getIntent();
        String title = data.getStringExtra("title");
        String hint = data.getStringExtra("hint");
        tvTitle.setText(title);
        tvApplyHint.setText(hint);
        //跳转进来之后的页面都是申请认证界面，所以固定写死
        btnApplyCert.setText("申请认证");
    }

    private void findView() {
        btnApplyCert.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // intentType is "1" only when the title extra is exactly 投诉建议; any other title sends
            // "0".
            String type = "0";

            String payType = getIntent().getStringExtra("title");
            if (payType.equals("投诉建议"))
                type = "1";

            DataTrack.clickTrack("taltarex", MODULE_NAME, "applyAuthentication");
            IntentHelper.getInstances().intentWithExtra(ApplyCertActivity.this, HouseCertActivity.class, "intentType", type);
            // Finishing removes this screen, so going back from HouseCertActivity skips it.
            finish();
        }
    };
}
