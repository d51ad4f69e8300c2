/*
 * Lets the registered user set a new password by confirming a verification code sent to the phone
 * number stored in UserSp. One click listener serves the SMS-code, voice-code and submit views.
 * Each branch validates the phone, sends a request through SmsHttpBiz or VolleyHttpUtil, and has
 * the reply delivered to the shared handler under a message code. The handler shows results,
 * closes the loading dialog, and drives a once-per-second countdown that keeps both code views
 * disabled until it runs out. initView must run before anything else touches the views, because
 * replies and ticks update them.
 */
package com.taltarex.mobile.login.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sp.UserSp;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.util.CryptoDES;
import com.taltarex.mobile.verify.biz.SmsHttpBiz;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ResetPwdActivity extends TaltaRexBaseActivity {

    private TextView tvResetTitle, tvPhone,tvGetCode;
    private EditText etPwd, etValidateCode;
    private Button btnSubmit;
    /**
     * Loading dialog for the password change; it is created in the submit branch and closed by the
     * handler on reply code 1 or 500.
     */
    private Dialog dialog;
    public static final String TAG = "ResetPwdActivity";
    /**
     * Seconds left before the code views are re-enabled. A new countdown resets it to 59 and each
     * tick decrements it. The handler sets it to 0 when a code request fails, so the next tick
     * ends the countdown.
     */
    private int timeSendSms = 59;
    /**
     * Its background thread only posts tick messages and touches no views itself.
     */
    private Timer timer;
    private TextView tvVoiceCode;

    /**
     * Shared by the get-code, voice-code and submit views. The phone number is reread from UserSp
     * on every click rather than taken from an input field.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String phone = UserSp.getRegPhone();
            switch (view.getId()) {
                case R.id.tvVoiceCode:
                    if (StringUtil.isContainBlank(phone)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                .getString(R.string.phone_number_null));
                        return;
                    }
                    if (!StringUtil.isPhone(phone)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                .getString(R.string.phone_number_error));
                        return;
                    }
                    // The countdown starts as soon as the request is sent, before any reply
                    // arrives; a failed reply shortens it through timeSendSms.
                    if (isConnected()) {
                        SmsHttpBiz.getVoiceCode(phone, handler);
                        countDownSendSmsAgain();
                    }
                    break;
                case R.id.btn_submit:
                    if (isConnected()) {
                        String psw = etPwd.getText().toString();
                        String validateCode = etValidateCode.getText().toString();
                        // Checks run in the order phone blank, phone format, code, password, so
                        // only the first problem found is shown and nothing is sent.
                        if (StringUtil.isContainBlank(phone)) {
                            ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                    .getString(R.string.phone_number_null));
                            return;
                        }

                        if (!StringUtil.isPhone(phone)) {
                            ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                    .getString(R.string.phone_number_error));
                            return;
                        }

                        if (StringUtil.isContainBlank(validateCode)) {
                            ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                    .getString(R.string.verification_code_null));
                            return;
                        }

                        if (StringUtil.isContainBlank(psw)) {
                            ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                    .getString(R.string.password_null));
                            return;
                        }

                        // The phone is encrypted with CryptoDES and the password passed through
                        // StringUtil.md5. An exception here is only printed, and the request below
                        // is still sent.
                        try {
                            phone = CryptoDES.encrypt(phone, "YOUR_KEY");
                            psw = StringUtil.md5(psw);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shown before the request goes out; the handler dismisses it when reply
                        // code 1 or 500 arrives.
                        dialog = DialogHelper.getInstance().createLoadingDialog(
                                ResetPwdActivity.this, "正在加载，请稍后...");
                        dialog.show();
                        sendRequestForChangePassword(phone, psw, validateCode);
                    }

                    break;

                case R.id.btn_get_code:
                    if (StringUtil.isContainBlank(phone)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                .getString(R.string.phone_number_null));
                        return;
                    }

                    if (!StringUtil.isPhone(phone)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                .getString(R.string.phone_number_error));
                        return;
                    }
                    if (isConnected()) {
                        sendRequestForCode(phone);
                        countDownSendSmsAgain();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Error reply: the body is parsed as JSON and its errInfo shown; if it does not
                // parse to a map, the raw text is shown instead.
                case 500:
                    DialogHelper.closeDialog(dialog);

                    HashMap<String, Object> errorMap = (HashMap) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                    if (errorMap != null) {

                        String errorInfo = String.valueOf(errorMap.get("errInfo"));
                        ToastHelper.getInstance().displayToastWithQuickClose(errorInfo);
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(msg.obj.toString());
                    }
                    break;
                case SmsHttpBiz.WHAT_SMS:
                    if (msg.obj != null) {
                        HashMap<String, Object> resultMap = (HashMap) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        if (resultMap != null) {
                            int errorCode = Integer.parseInt(resultMap.get("errCode").toString());
                            String errorInfo = String.valueOf(resultMap.get("errInfo"));
                            Log.e(TAG, "" + msg.what);
                            if (errorCode == 0) {
                                ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                        .getString(R.string.send_sms_success));

                            } else {
                                ToastHelper.getInstance().displayToastWithQuickClose(errorInfo);
                                // Zeroing the counter makes the next tick go to -1, which
                                // re-enables both views about a second later instead of after the
                                // full count.
                                timeSendSms = 0;
                            }
                        }
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                .getString(R.string.send_sms_fail));
                        timeSendSms = 0;
                    }

                    break;
                // Reply to the password change. errCode 0 shows success and closes the screen, any
                // other code shows errInfo, and an empty or unparsable body shows the generic
                // failure text.
                case 1:
                    if (msg.obj != null) {
                        HashMap<String, Object> resultMap = (HashMap) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        if (resultMap != null) {
                            int errorCode = Integer.parseInt(resultMap.get("errCode").toString());
                            String errorInfo = String.valueOf(resultMap.get("errInfo"));
                            Log.e(TAG, "" + msg.what);
                            if (errorCode == 0) {
                                ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                        .getString(R.string.modify_success));
                                finish();
                            } else {
                                ToastHelper.getInstance().displayToastWithQuickClose(errorInfo);
                            }
                        } else {
                            ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                    .getString(R.string.modify_faild));
                        }
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                .getString(R.string.modify_faild));
                    }
                    // Runs on every path of this case, including success after finish().
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                // Countdown tick, posted every 1000 ms starting at once. Example: from 59 the
                // first tick shows 58 and the fifty-ninth shows 0. The sixtieth drops the count to
                // -1, restores both labels, re-enables the views and cancels the timer.
                case 102:
                    timeSendSms--;
                    if (timeSendSms >= 0) {
                        tvGetCode.setText(getResources()
                                .getString(R.string.wait) + timeSendSms
                                + getResources().getString(R.string.seconds));
                        tvVoiceCode.setText(getResources()
                                .getString(R.string.wait) + timeSendSms
                                + getResources().getString(R.string.seconds));
                    } else {
                        tvGetCode.setEnabled(true);
                        tvVoiceCode.setEnabled(true);
                        tvGetCode.setText(getResources().getString(R.string.send_again));
                        tvVoiceCode.setText(getResources().getString(R.string.voice_code));
                        timer.cancel();
                    }
                    break;
                // Handled like the SMS reply, with voice-specific texts; a failure here also cuts
                // the countdown short.
                case SmsHttpBiz.WHAT_VOICE_CODE:
                    if (msg.obj != null) {
                        HashMap<String, Object> resultMap = (HashMap) JSONHelper.jsonToMap(String.valueOf(msg.obj));

                        if (resultMap != null) {
                            int errorCode = Integer.parseInt(resultMap.get("errCode").toString());
                            String errorInfo = String.valueOf(resultMap.get("errInfo"));
                            if (errorCode == 0) {
                                ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                        .getString(R.string.send_voice_success));

                            } else {
                                ToastHelper.getInstance().displayToastWithQuickClose(errorInfo);
                                timeSendSms = 0;
                            }

                        }
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources()
                                .getString(R.string.send_voice_fail));
                        timeSendSms = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_v3);
        // initView must come first, because findView sets text and listeners on the views it looks
        // up.
        initView();
        findView();
    }

    /**
     * Hides the soft keyboard from the window that holds v.
     */
    public void hideInput(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }

    /**
     * Dials the fixed number through PhoneCallUtil; the view argument is not used.
     */
    public void Contact(View v){
        PhoneCallUtil.getInstances().PhoneCall(this,"0000-00000000");
    }

    private void findView() {
        tvResetTitle.setText("修改密码");
        String regPhoneNumber = UserSp.getRegPhone();
        tvPhone.setText(regPhoneNumber);
        tvGetCode.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);
        tvVoiceCode.setOnClickListener(clickListener);
    }

    private void initView() {
        tvResetTitle = (TextView) findViewById(R.id.tv_title);
        tvPhone = (TextView) findViewById(R.id.tvPhoneNum);
        etPwd = (EditText) findViewById(R.id.et_reset_pwd);
        etValidateCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.btn_get_code);
        tvVoiceCode = (TextView) findViewById(R.id.tvVoiceCode);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

    }

    /**
     * The encrypted phone goes in memberName. The reply reaches the handler as code 1, which
     * dismisses the loading dialog.
     */
    private void sendRequestForChangePassword(String phone, String psw, String validateCode) {
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("memberName", phone);
        requestMap.put("verifyCode", validateCode);
        requestMap.put("memberPsw", psw);
        String url = "/taltarex_api/app/taltarex/service/pmMember/changePsw";
        VolleyHttpUtil.getInstance()
                .putWithHandler(url, requestMap, handler, 1, null);
    }

    private void sendRequestForCode(String phone) {
        // The reply is delivered to the handler as SmsHttpBiz.WHAT_SMS.
        SmsHttpBiz.getSmsCodeOld(phone, "2", handler, SmsHttpBiz.WHAT_SMS);
    }

    @Override
    protected void onDestroy() {
        // timer stays null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        // Drops any tick already queued, so no countdown message reaches the views after the
        // activity is destroyed.
        handler.removeMessages(102);
        super.onDestroy();
    }

    /**
     * 开始倒计时 - 发送短信倒数
     */
    private void countDownSendSmsAgain() {
        // Each start resets the count to 59 and disables both code views; only the tick handler
        // enables them again, once the count passes zero.
        timeSendSms = 59;
        tvGetCode.setEnabled(false);
        tvVoiceCode.setEnabled(false);
        timer = new Timer();
        // Delay 0 and period 1000 ms. run posts to the handler instead of touching views, because
        // it executes on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(102).sendToTarget();
            }
        }, 0, 1000);
    }

}
