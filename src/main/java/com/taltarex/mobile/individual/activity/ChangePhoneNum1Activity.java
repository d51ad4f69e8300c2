/*
 * Shows the user's registered phone number and, when the button is tapped, opens
 * ChangePhoneNumActivity and closes itself. onCreate registers the activity with the application's
 * collection, inflates the layout and binds the views, and only then fills and wires them.
 */
package com.taltarex.mobile.individual.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.sp.UserSp;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

/**
 * 修改绑定的手机号页面
 */
public class ChangePhoneNum1Activity extends TaltaRexBaseActivity 

{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btnBindPhone)
    Button btnBindPhone;
    @Bind(R.id.tvPhone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) 

    {
        super.onCreate(savedInstanceState);
        CurryApplication.getInstance().addActivity(this);// 添加入CurryApplication集合管理器中
        setContentView(R.layout.activity_change_phonenum1);
        // Binding must come after setContentView and before initView, which writes to tvTitle and
        // tvPhone.
        ButterKnife.bind(this);
        initView();
        findView();
    }

    private void initView() 

    {
        tvTitle.setText("修改绑定手机号");
        // The number comes from UserSp.getRegPhone and is read each time the screen is created.
        tvPhone.setText(UserSp.getRegPhone());
    }
    private void findView()

    {
        btnBindPhone.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v)

            {
                // Finishing right after this call means back navigation from the next screen does
                // not return here.
                IntentHelper.getInstances().getIntent(ChangePhoneNum1Activity.this, ChangePhoneNumActivity.class);
                finish();
            }
        });
    }
}
