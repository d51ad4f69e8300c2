/*
 * Sets a six-digit payment password after checking an SMS code. Pressing get-code starts a
 * countdown and requests an SMS for the phone number shown on screen. The countdown is a Timer
 * that posts message 102 to handler once a second. Pressing next checks the entered code, and if
 * it is accepted, the SMS section is hidden and the password grid is shown. The first complete
 * six-digit entry is kept in pwd and makes the submit button visible. Each later complete entry
 * sets isPwdConfirmed according to whether it matches pwd. Submit acts only when isPwdConfirmed is
 * true.
 */
package com.taltarex.mobile.individual.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.sp.UserSp;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.android.view.gridpasswordview.GridPasswordView;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.verify.biz.SmsHttpBiz;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PayPwdActivity extends TaltaRexBaseActivity {

    @Bind(R.id.gpv_normal)
    GridPasswordView gpvNormal;
    @Bind(R.id.ll_pwd)
    LinearLayout llPwd;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.ll_find)
    LinearLayout llFind;
    @Bind(R.id.ll_sms)
    LinearLayout llSms;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @Bind(R.id.et_code)
    TextView etCode;
    @Bind(R.id.btn_get_code)
    TextView tvGetCode;

    /**
     * A new Timer is made each time get-code is pressed. It is cancelled when the countdown goes
     * below zero and in onDestroy.
     */
    private Timer timer;
    /**
     * The number of seconds left. The first tick fires at once and decrements before showing, so
     * the button starts at 58.
     */
    private int timeSendSms = 59;

    /**
     * These codes select the branch in Submit. onClick always passes NEWPWD itself, without
     * reading key.
     */
    private final int OLDPWD = 0;
    private final int NEWPWD = 1;
    private int key = NEWPWD;
    /**
     * The first complete six-digit entry. It stays empty until one has been typed.
     */
    String pwd = "";
    /**
     * Set to true only when a later six-digit entry equals pwd.
     */
    Boolean isPwdConfirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypwd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvPhoneNum.setText(UserSp.getRegPhone());
        tvTitle.setText("设置支付密码");
        initPwd();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops any queued 102 messages, so handler doesn't update views after
        // the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(102);
        super.onDestroy();
    }

    /**
     * Disables the get-code button and schedules a tick every 1000 ms, starting at once. The
     * button comes back on only when handler finds the count below zero.
     */
    private void intiTime() {
        timeSendSms = 59;
        tvGetCode.setEnabled(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(102).sendToTarget();
            }
        }, 0, 1000);
    }

    private void initPwd() {
        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Only complete six-character entries count. For example, with pwd empty, "123456"
                // is stored and submit appears. Entering "123456" again then sets isPwdConfirmed
                // to true, while "654321" would set it to false.
                if (psw.length() == 6) {
                    if (pwd.length() == 6) {
                        isPwdConfirmed = psw.equals(pwd);
                    } else if (pwd.length() == 0) {
                        pwd = psw;
                        btnSubmit.setVisibility(View.VISIBLE);
                        key = NEWPWD;
                    } else {
                        isPwdConfirmed = false;
                    }

                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    @OnClick({R.id.btn_submit, R.id.btn_get_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                intiTime();
                sendSMS(tvPhoneNum.getText().toString());
                break;
            case R.id.btn_next:
                senVerifySmsCode(tvPhoneNum.getText().toString(),etCode.getText().toString());
                break;
            case R.id.btn_submit:
                // If the two entries haven't matched, the tap does nothing and shows no message.
                if (isPwdConfirmed)Submit(NEWPWD, pwd);
                break;
            // Any other id is handled the same as next, by checking the code.
            default:
                senVerifySmsCode(tvPhoneNum.getText().toString(),etCode.getText().toString());
                break;
        }
    }

    /**
     * 检验短信验证码
     * @param phone
     * @param codes
     */
    private void senVerifySmsCode(String phone, String codes) {
        // A blank code shows a toast and sends no request.
        if (StringUtil.isContainBlank(codes)) {
            ToastHelper.getInstance().displayToastWithQuickClose(
                    getResources().getString(R.string.verification_code_null));
            return;
        };
        SmsHttpBiz.checkSmsVerifyCode(phone, codes, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // The response is turned into a map so that errInfo can be shown if the check
                // fails.
                HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(response.toString()));
                if (errCode == 0){
                    // A valid code swaps the SMS section for the password section.
                    llPwd.setVisibility(View.VISIBLE);
                    llSms.setVisibility(View.GONE);
                } else {
                    ToastHelper.getInstance().displayToastWithQuickClose(String.valueOf(map.get("errInfo")));
                }
            }
        });
    }

    /**
     * 获取短信验证码
     * @param phone
     */
    private void sendSMS(String phone) {
        SmsHttpBiz.getSmsCode(phone,new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(response.toString()));
                if (errCode == 0){
                    ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.send_sms_success));
                } else {
                    ToastHelper.getInstance().displayToastWithQuickClose(String.valueOf(map.get("errInfo")));
                    // Setting the count to 0 makes the next tick go to -1. That ends the countdown
                    // at once and enables get-code again.
                    timeSendSms = 0;
                }
            }
        });
    }

    private void Submit(int key, String pwd) {
        switch (key) {
            case OLDPWD:
                verifyOldPwd(pwd);
                break;
            case NEWPWD:
                submitNewPwd(pwd);
                break;

            default:
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    timeSendSms--;
                    // Counts down from 58 to 0 over the following seconds. The tick after 0
                    // reaches -1, which restores the resend label, enables the button and cancels
                    // the timer.
                    if (timeSendSms < 0) {
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText(getResources().getString(R.string.send_again));
                        timer.cancel();
                    } else {
                        tvGetCode.setText(getResources().getString(R.string.wait) + timeSendSms + getResources().getString(R.string.seconds));
                    }
                    break;
            }
        }
    };

    private void submitNewPwd(String pwd) {

        finish();
    }

    private void verifyOldPwd(String pwd) {
    }


}
