/*
 * Fills the shared completion screen from BaseCompleteActivity with a title, message texts and a
 * success icon, and registers itself as its CallBackEvent. That callback shows a toast for the
 * submit button and opens MainTablActivity for the jump.
 */
package com.taltarex.mobile.complaints.activity;

import android.os.Bundle;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.BaseCompleteActivity;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.util.ToastHelper;

public class ComplainAddSuccessActivity extends BaseCompleteActivity implements BaseCompleteActivity.CallBackEvent {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCallBackEvent(this);
        setTvTitle("投诉建议");
        // Four text slots are passed; only the second and fourth are filled.
        setMessage(
                "",
                "后返回",
                "",
                "您的投诉与建议已反馈至物业人员，物业将及时为您安排处理，感谢您的支持！");
        setIvSuccess(getResources().getDrawable(R.drawable.comfirmhint));
    }

    @Override
    public void setBtnSubmit() {
        ToastHelper.getInstance().displayToastWithQuickClose("是吗");
    }

    @Override
    public void JumpToActivity() {
        IntentHelper.getInstances().getIntent(this, MainTablActivity.class);
    }
}
