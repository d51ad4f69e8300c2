/*
 * Confirmation screen shown after a repair request is filed, built on BaseCompleteActivity.
 * onCreate registers this activity as the CallBackEvent, then sets the title and message texts.
 * JumpToActivity opens MainTablActivity, and setBtnSubmit only shows a short toast.
 */
package com.taltarex.mobile.houserepair.activity;

import android.os.Bundle;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.common.activity.BaseCompleteActivity;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.util.ToastHelper;

public class RepairAddSuccessActivity extends BaseCompleteActivity implements BaseCompleteActivity.CallBackEvent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCallBackEvent(this);
        setTvTitle("报事报修");
        setMessage("", "后返回","", "您的报事报修已反馈至物业人员，物业将及时为您安排处理，感谢您的支持！");
    }
    @Override
    public void setBtnSubmit() {
        ToastHelper.getInstance().displayToastWithQuickClose("是吗");
    }

    @Override
    public void JumpToActivity() {
        IntentHelper.getInstances().getIntent(this, MainTablActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
