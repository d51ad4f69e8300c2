/*
 * Shows the score strategy screen: it sets the title, displays the current score from the shared
 * GetUserInfo, and lets the score row open MyScoreActivity when an account is logged in.
 */
package com.taltarex.mobile.individual.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.ToastHelper;

public class ScoreStrategyActivity extends TaltaRexBaseActivity {
    private TextView tvTitle, tvTitleScore, tvScoreStrategy;
    private LinearLayout llScore;
    private GetUserInfo getUserInfo;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_individual_score_strategy);
        // getUserInfo must be set before findView, which reads the score from it; the click
        // listener uses it later.
        getUserInfo = GetUserInfo.getInstance();
        initView();
        findView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleScore = (TextView) findViewById(R.id.tv_title_score);
        tvScoreStrategy=(TextView)findViewById(R.id.tvScoreStrategy);
        llScore = (LinearLayout) findViewById(R.id.ll_score);

    }

    private void findView() {
        tvTitle.setText(getResources().getString(R.string.jifen_gonglve));
        tvTitleScore.setText(getUserInfo.getScore());
        llScore.setOnClickListener(CommonOnClickListener);
    }

    View.OnClickListener CommonOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_score:
                    // A blank loginID is treated as not logged in, so a toast is shown instead of
                    // opening MyScoreActivity; the account map and its loginID entry must exist,
                    // or toString throws.
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
                        IntentHelper.getIntent(ScoreStrategyActivity.this, MyScoreActivity.class);
                    } else {
                        ToastHelper.getInstance()._toast("未登录无法访问积分");
                    }


                    break;
            }
        }

    };
}
