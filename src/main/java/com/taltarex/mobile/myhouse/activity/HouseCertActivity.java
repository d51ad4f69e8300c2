/*
 * Lets a user apply for residence certification in a community: choose a city and a community,
 * choose a role from a popup, request an SMS or voice code, and submit name, phone, code and
 * community ID. onCreate binds the views and fills them from CommSp2 and UserSp, then reads the
 * isFromWeb flag from the intent extras. City and community picks go out through LocationJumper
 * and come back in onActivityResult, where currentType says which field the result fills. Code
 * requests report back on mHandler while a countdown keeps both code buttons disabled. Submitting
 * validates locally, posts through HouseHttpBiz and then routes by role.
 */
package com.taltarex.mobile.myhouse.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.HouseJumper;
import com.common.jump.LocationJumper;
import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.CountDownHandler;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.login.biz.LoginBiz;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.myhouse.entity.HouseBean;
import com.taltarex.mobile.myhouse.entity.IndustryEntity;
import com.taltarex.mobile.myhouse.entity.LocationBean;
import com.taltarex.mobile.myhouse.entity.ResidentBean;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.verify.biz.SmsHttpBiz;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HouseCertActivity extends TaltaRexBaseActivity {

    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvComm)
    TextView tvComm;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etVerifyCode)
    EditText etVerifyCode;
    @Bind(R.id.tvTel)
    TextView tvTel;
    @Bind(R.id.btnRight)
    Button btnCommit;
    @Bind(R.id.btnLeft)
    Button btnCancel;
    @Bind(R.id.tv3)
    TextView tvIdentity;
    @Bind(R.id.tvVoiceCode)
    TextView tvVoiceCode;

    private String city;
    private String comm;

    /**
     * True from startTimer until the countdown finishes or is stopped; stopTimer uses it so it
     * acts only once.
     */
    private boolean isCountDown;

    /**
     * The role chosen in the popup. getResidentInfo and the submit callback read it, and it starts
     * as owner to match the initial label.
     */
    private String type = HouseBean.ROLE_TYPE_OWNER_CODE; //0 业主  1 家人  2 租户
    private String identity = HouseBean.ROLE_TYPE_OWNER_CODE; //0 业主  1 家人  2 租户
    /**
     * Tells the countdown callback which button shows the remaining seconds and which hint the
     * code field gets.
     */
    private boolean isSendSms = true;

    /**
     * Starts from CommSp2, is replaced by a community pick and is reset to an empty string when a
     * new city is chosen.
     */
    private String commID = "";

    private PopupWindow pw;
    public static final String PLEASE_SELECT = "请选择";

    /**
     * Set just before the location picker opens, so setLocationInfo and resetSelected know whether
     * a city or a community is being chosen.
     */
    private String currentType;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.llTip)
    LinearLayout llTip;

    final String MODULE_NAME = "/IA";


    private Bundle mBundle;
    /**
     * True only when the extras carry isFromWeb equal to the string "0"; a missing bundle or any
     * other value leaves it false.
     */
    private boolean mIsFromWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initTitle and initView, because both write to bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_house_cert);
        ButterKnife.bind(this);
        initTitle();
        initView();
        getIntentInfo();
    }

    @Override
    public Map<String, Object> getDataTrack() {
        Map<String, Object> dataTrack = new HashMap<String, Object>();
        dataTrack.put("UI_HOST", "taltarex");
        dataTrack.put("UI_PATH", MODULE_NAME);
        return dataTrack;
    }

    private void getIntentInfo() {
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mIsFromWeb = "0".equals(mBundle.getString("isFromWeb"));
        }
    }

    private void chageNameState() {
        // A user who already holds a certificate has the name locked to the certified name, and
        // the tip row is shown.
        if (UserSp.hasCert()) {
            etName.setText(UserSp.getCertName());
            etName.setEnabled(false);
            llTip.setVisibility(View.VISIBLE);
        } else {
            etName.setText("");
            etName.setEnabled(true);
            llTip.setVisibility(View.GONE);
        }
    }

    private void initView() {
        commID = CommSp2.getCommID();
        city = CommSp2.getCityName();
        comm = CommSp2.getCommName();
        tvCity.setText(city);
        tvComm.setText(comm);

        tvIdentity.setText("我是" + getResources().getString(R.string.owner));

        tvTel.setText(UserSp.getRegPhone());

        btnCancel.setText("取消申请");
        btnCommit.setText("提交认证");

        chageNameState();
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.identity));
    }

    @OnClick(
            {R.id.ib_title_left,
                    R.id.rlSelectCity,
                    R.id.rlSelectComm,
                    R.id.btnLeft,
                    R.id.btnRight,
                    R.id.tv3,
                    R.id.ivJumpType
            })
    public void onClick(View v) {
        // The arrow icon and the identity label fall through to the same popup.
        switch (v.getId()) {
            case R.id.ivJumpType:
            case R.id.tv3://选择身份
                showPopWinChooseIdentity();
                break;
            case R.id.rlSelectCity://选择城市
                currentType = "city";
                LocationJumper.jumpToSelectLocation(this, "city", null);
                // The community is cleared as soon as the city picker opens, so backing out of the
                // picker still leaves the community unselected.
                resetSelected();
                break;
            case R.id.rlSelectComm://选择小区
                currentType = "comm";
                // Null means no usable city yet, for example while tvCity still shows the
                // placeholder.
                String city = hasSelectPreValue("comm");
                if (city != null && !city.trim().equals("")) {
                    LocationJumper.jumpToSelectLocation(this, "comm", city);
                    // With currentType set to "comm", resetSelected changes nothing.
                    resetSelected();
                } else {
                    ToastHelper.getInstance().displayToastWithQuickClose("请先选择城市");
                }
                break;
            case R.id.btnLeft://取消
                dataTrackClick("btnCancel", null);
                jumpToHouseList();
                break;
            case R.id.btnRight:
                dataTrackClick("btnSubmit", null);
                requestCommitCertInfo();
                break;
        }
    }

    private void jumpToHouseList() {
        // Users who already have a certificate are sent to their house list; others just leave
        // this screen.
        if (UserSp.hasCert()) {
            HouseJumper.jumpToList(this);
        } else {
            finish();
        }
    }

    /**
     * Identity is overwritten only for the three role types. Any other type keeps the previous
     * identity.
     */
    private ResidentBean getResidentInfo() {
        String name = etName.getText().toString();
        String tel = tvTel.getText().toString();
        String code = etVerifyCode.getText().toString();
        ResidentBean rb = new ResidentBean();
        rb.setName(name);
        rb.setPhone(tel);
        rb.setCode(code);
        rb.setCommID(commID);
        // The popup sets type and identity together, so these checks normally copy back the same
        // value.
        if (type.equals(HouseBean.ROLE_TYPE_OWNER_CODE)) {
            identity = HouseBean.ROLE_TYPE_OWNER_CODE;
        }
        if (type.equals(HouseBean.ROLE_TYPE_FAMILY_CODE)) {
            identity = HouseBean.ROLE_TYPE_FAMILY_CODE;
        }

        if (type.equals(HouseBean.ROLE_TYPE_TENANT_CODE)) {
            identity = HouseBean.ROLE_TYPE_TENANT_CODE;
        }
        rb.setIdentity(identity);
        return rb;
    }

    private void requestCommitCertInfo() {
        ResidentBean rb = getResidentInfo();
        //本地验证输入数据是否有效
        if (HouseBiz.validateCertInfo(rb)) {
            showDialog(this);
            // The role is captured at submit time, so changing it in the popup before the response
            // arrives does not change the routing.
            final String type = this.type;
            HouseHttpBiz.commitCertInfo(new VolleyHttpUtil.ResponseCallBack() {
                @Override
                public void handleResponse(JSONObject response, int errCode) {
                    closeDialog();
                    // The entered code is cleared on every response, so each new attempt needs the
                    // code typed again.
                    etVerifyCode.setText("");
                    IndustryEntity ib = HouseHttpBiz.handleCommitCertInfo2(response, HouseCertActivity.this, null);
                    // Nothing further happens when handleCommitCertInfo2 yields null.
                    if (ib != null) {
                        // Family and tenant roles go to the tenant flow. Owners return to the web
                        // page when started from it, and otherwise go to the success page.
                        if (!type.equals(HouseBean.ROLE_TYPE_OWNER_CODE)) {
                            jumpToTenantCert2(ib);
                        } else {
                            if (mIsFromWeb) {
                                //如果是从web进来，那么认证完要跳转回web
                                HouseBiz.jumpBackToWeb(HouseCertActivity.this, true);

                            } else {
                                jumpToOwnerCertOk(ib);
                            }
                        }
                    }
                }
            }, rb);

        }
    }


    /**
     * 跳转到认证成功页面
     *
     * @param ib
     */
    private void jumpToOwnerCertOk(IndustryEntity ib) {
        HouseJumper.jumpToCertOk(this, ib);
        finish();
    }

    private void jumpToTenantCert2(IndustryEntity ie) {
        // Only null is rejected here; an empty commID left by a city change passes this check.
        if (commID == null) {
            ToastHelper.getInstance()._toast("请先选择小区");
            return;
        }
        if (ie != null) {
            // mBundle is normally the launch extras, so those extras are passed on along with the
            // new keys.
            if (mBundle == null) {
                mBundle = new Bundle();
            }
            // With apartments in the response, the user picks from a list. With none, the
            // application ID goes straight to the second tenant step.
            if (ie.getApartments() != null && ie.getApartments().size() > 0) {
                //返回值有列表
                mBundle.putSerializable("industry", ie);
                mBundle.putString("commID", commID);
                HouseJumper.jumpToTenantHouseList(this, mBundle);
            } else {
                mBundle.putString("applicationID", ie.getApplicationID());
                mBundle.putString("commID", commID);
                HouseJumper.jumpToTenantCert2(this, mBundle);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returned LocationBean under
        // INTENT_RESULT is applied, including after a cancelled pick that still returns data.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                LocationBean lb = (LocationBean) bundle.getSerializable("INTENT_RESULT");
                setLocationInfo(lb);
            }
        }
    }


    private void setLocationInfo(LocationBean lb
    ) {
        // Both a missing result and a pick that is not known to be a city or a community are
        // ignored.
        if (lb == null || currentType == null) {
            return;
        }
        if ("city".equals(currentType)) {
            tvCity.setText(lb.getCity());
        } else if ("comm".equals(currentType)) {
            tvComm.setText(lb.getComm());
            // Only a community pick changes commID; a city pick updates the label alone.
            commID = lb.getCommID();
        }
    }

    private String hasSelectPreValue(String type) {
        //如果选择小区，必须先选择城市
        String city = tvCity.getText().toString();
        // For example, type "comm" with tvCity showing "请选择" gives null, while type "comm" with a
        // real city name returns that name.
        if (!type.equals("comm") || city.equals(PLEASE_SELECT) || "".equals(city)) {
            city = null;
        }
        return city;
    }

    private void resetSelected() {
        if (currentType != null && currentType.equals("city")) {
            tvComm.setText(PLEASE_SELECT);
            commID = "";
        }
    }


    private void handleCode(Message msg, String failTip, String succTip) {
        // This closes the progress dialog opened in onGetCode. On a failed send the countdown is
        // stopped, because it was started before the server answered.
        closeDialog();
        boolean isOk = OrangeErrorHandler.getInstance().isSuccess(msg.obj, failTip, succTip);
        if (!isOk) {
            stopTimer();
        }
    }

    @OnClick({R.id.tvGetCode, R.id.tvVoiceCode})
    public void onGetCode(View v) {
        // Both buttons are disabled before validation and re-enabled only if the phone number is
        // invalid. On a valid number the 60-second countdown starts at once, without waiting for
        // the request's result.
        String phone = tvTel.getText().toString();
        disableCode();
        if (LoginBiz.validatePhoneNum(phone, this)) {
            showDialog(this);
            switch (v.getId()) {
                case R.id.tvGetCode://获取验证码
                    isSendSms = true;
                    requestSmsCode(phone);
                    break;
                case R.id.tvVoiceCode:
                    isSendSms = false;
                    requestVoiceCode(phone);
                    break;
            }
            // start count down
            startTimer("60");
        } else {
            enableCode();
        }

    }

    private void requestSmsCode(String phone) {
        SmsHttpBiz.getSmsCode(phone, mHandler, SmsHttpBiz.WHAT_SMS);
    }

    private void requestVoiceCode(String phone) {
        SmsHttpBiz.getVoiceCode(phone, mHandler);
    }

    private void disableCode() {
        etVerifyCode.setText("");
        tvGetCode.setEnabled(false);
        tvVoiceCode.setEnabled(false);
    }

    private void enableCode() {
        tvGetCode.setEnabled(true);
        tvVoiceCode.setEnabled(true);
        // The labels change to the resend wording after the first use.
        tvVoiceCode.setText(getResources().getString(R.string.voice_code));
        tvGetCode.setText(getResources().getString(R.string.send_again));
    }

    private CountDownHandler countDownHandler;

    private void startTimer(String second) {
        // The handler and its listener are created once and reused by later requests; the listener
        // reads isSendSms on each tick, so the label follows the button pressed last.
        if (countDownHandler == null) {
            countDownHandler = new CountDownHandler();
            countDownHandler.isOnlySecond(true);
            countDownHandler.isUseCustomCountDownInfo(true);
            countDownHandler.setOnCountDownTimerFinishedListener(new CountDownHandler.OnCountDownTimerFinishedListener() {
                @Override
                public void onFinish() {
                    isCountDown = false;
                    enableCode();
                }

                @Override
                public void onCountDown(String currentSecond) {
                    // The current second is formatted into the count_down_info string.
                    String tip = getResources().getString(R.string.count_down_info, currentSecond);
                    if (isSendSms) {
                        tvGetCode.setText(tip);
                        etVerifyCode.setHint("请输入短信验证码");
                    } else {
                        tvVoiceCode.setText(tip);
                        etVerifyCode.setHint("请输入语音验证码");
                    }
                }
            });
        }
        countDownHandler.startTimer(second);
        isCountDown = true;
    }

    private void stopTimer() {
        // The guard makes repeated calls, such as a failed send followed by onDestroy, do nothing
        // after the first stop.
        if (countDownHandler != null && isCountDown) {
            countDownHandler.stopTimer();
            isCountDown = false;
        }
    }

    private void showPopWinChooseIdentity() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwin_house_identity, null);

        TextView tvItemFamily = (TextView) contentView.findViewById(R.id.tvItemFamily);
        TextView tvItemTenant = (TextView) contentView.findViewById(R.id.tvItemTenant);
        TextView tvItemOwner = (TextView) contentView.findViewById(R.id.tvItemOwner);

        tvItemFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item sets identity, type and the label together, then dismisses the popup.
                identity = HouseBean.ROLE_TYPE_FAMILY_CODE;
                tvIdentity.setText("我是" + getResources().getString(R.string.family));
                if (pw != null) pw.dismiss();
                type = HouseBean.ROLE_TYPE_FAMILY_CODE;
            }
        });


        tvItemTenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identity = HouseBean.ROLE_TYPE_TENANT_CODE;
                tvIdentity.setText("我是" + getResources().getString(R.string.tenant));
                if (pw != null) pw.dismiss();
                type = HouseBean.ROLE_TYPE_TENANT_CODE;
            }
        });

        tvItemOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identity = HouseBean.ROLE_TYPE_OWNER_CODE;
                tvIdentity.setText("我是" + getResources().getString(R.string.owner));
                if (pw != null) pw.dismiss();
                type = HouseBean.ROLE_TYPE_OWNER_CODE;
            }
        });


        // A focusable popup of content size; together with outside touch and a background
        // drawable, taps outside or Back close it.
        pw = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pw.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        pw.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown below tvIdentity, offset 50 pixels left and 50 pixels down.
        pw.showAsDropDown(tvIdentity, -50, 50);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps its callbacks from updating the views of a destroyed
        // activity.
        stopTimer();
    }

    /**
     * Receives the results of the code requests made through SmsHttpBiz, told apart by msg.what.
     * Both known codes go to handleCode with their own failure and success texts, and any other
     * code is ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SmsHttpBiz.WHAT_SMS: // 短信
                    handleCode(msg, getResources().getString(R.string.send_sms_fail), getResources().getString(R.string.send_sms_success));
                    break;
                case SmsHttpBiz.WHAT_VOICE_CODE: // 语音
                    handleCode(msg, getResources().getString(R.string.send_voice_fail), getResources().getString(R.string.send_voice_success));
                    break;
                default:
                    break;
            }
        }

    };
}
