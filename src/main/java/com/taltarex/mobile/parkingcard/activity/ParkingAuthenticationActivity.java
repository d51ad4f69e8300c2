/*
 * Runs the private parking-space certification form, which collects a name, a phone number and a
 * verification code and submits them. Tapping either code button sends an SMS or voice-code
 * request whose reply arrives as a message on mHandler. The same tap starts a Timer that posts a
 * tick to mHandler once a second, and each tick counts timeSendSms down on the main thread until
 * the code buttons come back. On submit, sendRequestForRegister posts the form and then closes the
 * screen, shows the server's error text, or forwards a returned phone number to
 * ParkingAuthenticationErrorActivity. The loading dialog opened before each request is closed in
 * whichever callback answers it.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.sp.UserSp;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.parkingcard.biz.ParkingCardHttpBiz;
import com.taltarex.mobile.verify.biz.SmsHttpBiz;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * desc  :私有停车位验证
 */
public class ParkingAuthenticationActivity extends TaltaRexBaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etVerifyCode)
    EditText etVerifyCode;
    @Bind(R.id.tvObtainCode)
    TextView tvObtainCode;
    @Bind(R.id.tvVoiceCode)
    TextView tvVoiceCode;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.llTip)
    LinearLayout llTip;

    //计时器
    private Timer timer;
    //计数器
    private int timeSendSms = 59;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_authentication);
        // Binding must follow setContentView so the views exist, and must come before findView and
        // setName, which dereference the bound fields.
        ButterKnife.bind(this);
        findView();
        setName();

    }


    /**
     * If the user already holds a certificate, the certified name is shown read-only with the tip
     * row visible. Otherwise the field is emptied, made editable and the tip is hidden.
     */
    private void setName() {

            if(UserSp.hasCert()){
                etName.setText(UserSp.getCertName());
                etName.setEnabled(false);
                llTip.setVisibility(View.VISIBLE);
            }else{
                etName.setText("");
                etName.setEnabled(true);
                llTip.setVisibility(View.GONE);
            }

    }

    /**
     * 初始化界面
     */
    private void findView() {
        tvTitle.setText("身份认证");
        // The phone field starts with the registered phone but stays editable, so each request
        // reads whatever it holds at tap time.
        etPhone.setText(UserSp.getRegPhone());
        tvObtainCode.setOnClickListener(this);
        tvVoiceCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This value is read once and used for both code requests and for submit.
        String phone = etPhone.getText().toString();
        switch (v.getId()) {
            case R.id.tvVoiceCode:
                // Both code buttons reject a blank phone and then any length other than exactly 11
                // characters; for example, a 10-digit entry gets the second toast and no request
                // is sent.
                if (StringUtil.isBlank(etPhone.getText().toString())) {
                    ToastHelper.getInstance()._toast("请输入手机号！");
                    return;
                }
                if (etPhone.getText().length() != 11) {
                    ToastHelper.getInstance()._toast("请输入正确的手机号！");
                    return;
                }
                // With no connection nothing happens and no countdown starts. When connected, the
                // countdown begins as soon as the request is sent, so both buttons are disabled
                // before any reply arrives.
                if (isConnected()) {
                    dialog = DialogHelper.getInstance().createLoadingDialog(this, getResources().getString(R.string.register_request_vercode));
                    dialog.show();
                    SmsHttpBiz.getVoiceCode(phone, mHandler);
                    countDownSendSmsAgain();
                }

                break;
            case R.id.btnSubmit:

                // Submit checks only that the three fields are non-blank; unlike the code buttons,
                // it does not check the phone's length.
                String name = etName.getText().toString();
                String code = etVerifyCode.getText().toString();
                if (StringUtil.isBlank(etName.getText().toString())) {
                    ToastHelper.getInstance()._toast("请输入姓名！");
                    return;
                }
                if (StringUtil.isBlank(etPhone.getText().toString())) {
                    ToastHelper.getInstance()._toast("请输入手机号！");
                    return;
                }
                if (StringUtil.isBlank(etVerifyCode.getText().toString())) {
                    ToastHelper.getInstance()._toast("请输入手机验证码！");
                    return;
                }
                if (isConnected()) {
                    dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在提交，请稍后...");
                    dialog.show();
                    // The phone passed here is the value read at the top of onClick, which is the
                    // same text the blank check just tested.
                    sendRequestForRegister(name,phone,code);
                }
                break;
            case R.id.tvObtainCode:
                if (StringUtil.isBlank(etPhone.getText().toString())) {
                    ToastHelper.getInstance()._toast("请输入手机号！");
                    return;
                }
                if (etPhone.getText().length() != 11) {
                    ToastHelper.getInstance()._toast("请输入正确的手机号！");
                    return;
                }
                if (isConnected()) {
                    dialog = DialogHelper.getInstance().createLoadingDialog(this, getResources().getString(R.string.register_request_vercode));
                    dialog.show();
                    SmsHttpBiz.getSmsCode(phone, mHandler, SmsHttpBiz.WHAT_SMS);
                    countDownSendSmsAgain();
                }
                break;
            default:
                break;
        }

    }

    /**
     * desc  :发送注册请求
     */
    private void sendRequestForRegister(String name,String phone,String code) {
        // The body always sends identity as "0", together with the three entered values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("name", name);
        map.put("identity", "0");
        map.put("code",code);

        ParkingCardHttpBiz.requesPost(map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // The dialog is closed first, so it is dismissed whichever branch below runs.
                DialogHelper.closeDialog(dialog);

                // Code 0 means the certification was accepted, and the screen closes.
                if (errCode == 0) {
                    ToastHelper.getInstance()._toast("私有车位认证成功！");
                    finish();
                } else if (errCode == 98) {
                    Map<String, Object> map = JSONHelper.jsonToMap(response.toString());
                    if (map != null) {
                        String errInfo = String.valueOf(map.get("errInfo"));
                        if (!StringUtil.isBlank(errInfo)) {
                            ToastHelper.getInstance()._toast(errInfo);
                        }
                    }
                } else if(errCode==73003||errCode==71002) {
                    Map<String, Object> map = JSONHelper.jsonToMap(response.toString());
                    if(map!=null){
                        Map<String, Object> entity = JSONHelper.jsonToMap(String.valueOf(map.get("entity")));
                        if(entity!=null) {
                            String phone = String.valueOf(entity.get("phone"));
                            if (!StringUtil.isBlank(phone)) {
                                IntentHelper.getInstances().intentWithExtra(ParkingAuthenticationActivity.this,
                                        ParkingAuthenticationErrorActivity.class, "phone", phone);
                                finish();
                            }
                        }

                    }

                }else {
                    Map<String, Object> map = JSONHelper.jsonToMap(response.toString());
                    if (map != null) {
                        String errInfo = String.valueOf(map.get("errInfo"));
                        if (!StringUtil.isBlank(errInfo)) {
                            ToastHelper.getInstance()._toast(errInfo);
                        }
                    }
                }
            }
        }, "/parkmngm/app/taltarex/service/parkingCertification/add/app");
    }

    /**
     * desc  :处理验证码请求结果及倒计时
     */
    private Handler mHandler = new Handler() {
        // Runs on the main thread. WHAT_SMS reports the SMS request, WHAT_VOICE_CODE the voice
        // request, and 102 is a countdown tick from the Timer thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Results for SMS and voice codes share one pattern: close the dialog, report
                // success, or on failure or an empty reply set the counter to 0. The next tick
                // then lowers it to -1 and brings the buttons back at once.
                case SmsHttpBiz.WHAT_SMS:
                    DialogHelper.closeDialog(dialog);
                    if (msg.obj != null) {
                        // The reply must contain a numeric errCode, because parseInt runs on it
                        // with no fallback.
                        HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        if (map != null) {
                            int errCode = Integer.parseInt(map.get("errCode").toString());
                            String errInfo = String.valueOf(map.get("errInfo"));
                            if (errCode == 0) {
                                ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.send_sms_success));
                            } else {
                                ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                                timeSendSms = 0;
                            }
                        }
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.send_sms_fail));
                        timeSendSms = 0;
                    }
                    break;
                case SmsHttpBiz.WHAT_VOICE_CODE:
                    DialogHelper.closeDialog(dialog);
                    if (msg.obj != null) {
                        HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        if (map != null) {
                            int errCode = Integer.parseInt(map.get("errCode").toString());
                            String errInfo = String.valueOf(map.get("errInfo"));
                            if (errCode == 0) {
                                ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.send_voice_success));
                            } else {
                                ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                                timeSendSms = 0;
                            }
                        }
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.send_voice_fail));
                        timeSendSms = 0;
                    }
                    break;
                case 102:
                    // The counter is lowered here on the main thread, so the first tick shows 58.
                    // Once it drops below 0, the buttons return and the timer stops.
                    timeSendSms--;
                    // Starting from 59, ticks show 58 down to 0 over 59 ticks. Because the first
                    // tick fires immediately, the 60th tick, about 59 seconds after the tap, takes
                    // the counter to -1 and restores the buttons.
                    if (timeSendSms >= 0) {
                        tvObtainCode.setText(getResources().getString(R.string.wait) + (timeSendSms) + getResources().getString(R.string.seconds));
                        tvVoiceCode.setText(getResources().getString(R.string.wait) + (timeSendSms) + getResources().getString(R.string.seconds));
                    } else {
                        tvObtainCode.setEnabled(true);
                        tvVoiceCode.setEnabled(true);
                        tvObtainCode.setText(getResources().getString(R.string.send_again));
                        tvVoiceCode.setText(getResources().getString(R.string.voice_code));
                        // Cancelling here stops further ticks; a new countdown needs a new Timer,
                        // which countDownSendSmsAgain creates.
                        timer.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * desc  :倒计时
     */
    private void countDownSendSmsAgain() {
        // The code buttons are disabled here and only re-enabled in the branch that cancels the
        // timer. That means only one Timer is ticking when this field is replaced.
        timeSendSms = 59;
        tvVoiceCode.setEnabled(false);
        tvObtainCode.setEnabled(false);
        timer = new Timer();
        // The task starts with no delay and repeats every 1000 ms until it is cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // UI updates and the counter go through mHandler because this runs on the Timer's
                // thread.
                mHandler.obtainMessage(102).sendToTarget();
            }

        }, 0, 1 * 1000);
    }

    @Override
    protected void onDestroy() {
        // The timer is null if no code was ever requested. Cancelling it stops new ticks, and
        // removing queued 102 messages keeps ticks already posted from touching views after the
        // screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeMessages(102);
        super.onDestroy();
    }


}
