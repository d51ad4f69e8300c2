/*
 * Screen that invites another phone number into the certification named by the "applicationID"
 * intent extra. onCreate binds the views, stores the ID and sets the title. Tapping btnInvite
 * validates the typed number and sends it together with the stored ID through
 * HouseHttpBiz.requestInvite.
 */
package com.taltarex.mobile.myhouse.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.HouseJumper;
import com.common.sp.UserSp;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import org.json.JSONObject;

/**
 * 邀请页面
 */
public class HouseInviteActivity extends TaltaRexBaseActivity {

    @Bind(R.id.etTel)
    EditText etTel;// 电话号码
    @Bind(R.id.btnInvite)
    Button btnInvite;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Filled from the extra named "applicationID", and sent with every invite request.
     */
    private String certificationID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_invite);
        ButterKnife.bind(this);
        getIntentInfo();
        initTitle();
    }

    private void getIntentInfo() {
        certificationID = getIntent().getStringExtra("applicationID");
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.identity));
    }

    @OnClick(R.id.btnInvite)
    public void onClick() {
        requestInvite();
    }

    /**
     * requestInvite:提交邀请. <br/>
     */
    private void requestInvite() {
        String phone = etTel.getText().toString();
        // The checks run in order: blank, bad format, same as the registered phone. Only the first
        // that fails shows a toast. For example, the user's own registered number passes the first
        // two checks and is rejected by the third.
        if (StringUtil.isContainBlank(phone)) {
            ToastHelper.getInstance()._toast("手机号不能为空");
        } else if (!StringUtil.isPhone(phone)) {
            ToastHelper.getInstance()._toast("手机号格式错误");
        } else if (phone.equals(UserSp.getRegPhone())) {
            ToastHelper.getInstance()._toast("对不起，不能邀请自己");
        } else {
            // The dialog is shown only once a request is actually sent, and the callback closes
            // it.
            showDialog(this);
            HouseHttpBiz.requestInvite(new VolleyHttpUtil.ResponseCallBack() {

                @Override
                public void handleResponse(JSONObject json, int errCode) {
                    closeDialog();
                    // The success text is empty. On success the field is cleared and the tip page
                    // opens with TYPE_TIP_INVITE_OK; on failure only the fail toast appears.
                    if (OrangeErrorHandler.getInstance().isSuccess(json, "对不起，邀请失败", "")) {
                        etTel.setText("");
                        HouseJumper.jumpToTip(HouseInviteActivity.this, HouseTipActivity.TYPE_TIP_INVITE_OK, null, null, null);
                    }
                }
            }, certificationID, phone);
        }
    }
}
