/*
 * Shows the screen reached when certification is refused and a phone number comes back. It offers
 * a call through the phone icon in the title bar, or a return to the certification form. onCreate
 * binds the views, then initView sets up the title bar and findView reads the phone extra and
 * attaches one shared listener. That listener chooses between the two calls depending on whether a
 * phone number was received.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.util.StringUtil;

public class ParkingAuthenticationErrorActivity extends TaltaRexBaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.ivNoVal)
    ImageView ivNoVal;
    @Bind(R.id.btnApplyAgain)
    Button btnApplyAgain;

    /**
     * This starts as an empty string and is replaced in findView by the intent extra;
     * getStringExtra returns null if the launcher did not pass "phone".
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_authentication_error);
        ButterKnife.bind(this);

        initView();
        findView();
    }

    /**
     * desc  :初始化标题栏
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        tvTitle.setText("身份认证");
        // The right-hand title icon is hidden by default in the shared layout, so it is made
        // visible and given the phone image as its background.
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setBackgroundResource(R.drawable.icon_phone);
    }

    private void findView() {
        phone = getIntent().getStringExtra("phone");
        ivTitleRight.setOnClickListener(listener);
        btnApplyAgain.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_title_right:
                    // A blank number falls back to the customer service line. Otherwise the number
                    // sent by the server for this refusal is dialled.
                    if (StringUtil.isBlank(phone)) {
                        OrangePhoneUtil.callCustomerService2(ParkingAuthenticationErrorActivity.this);
                    } else {
                        OrangePhoneUtil.callCommProperty(ParkingAuthenticationErrorActivity.this, phone);
                    }

                    break;
                case R.id.btnApplyAgain:
                    // The form activity is handed to IntentHelper, and this screen finishes so
                    // that going back does not return to the error page.
                    IntentHelper.getInstances().getIntent(ParkingAuthenticationErrorActivity.this, ParkingAuthenticationActivity.class);
                    finish();
                    break;
            }
        }
    };
}
