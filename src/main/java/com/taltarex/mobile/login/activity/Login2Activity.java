/*
 * Runs the phone login screen, where the user signs in either with a one-time code sent by SMS or
 * voice call or with a password. Clicks go through one listener into code requests or a login
 * request, each sent with a message code and the shared LoginHandler. The handler's replies close
 * the progress dialog, and after a successful login they store the user data, open the next screen
 * and clear the inputs. A countdown started with each code request keeps the code buttons disabled
 * until it ends, and onDestroy drops pending messages and stops the timer.
 */
package com.taltarex.mobile.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.CommonJumper;
import com.common.jump.LocationJumper;
import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.brinozo.android.util.CountDownHandler;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.login.biz.LoginBiz;
import com.taltarex.mobile.login.biz.LoginHttpBiz;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.verify.biz.SmsHttpBiz;
import com.mirelor.jpush.JPushTagHelper;
import com.mirelor.zhugeio.ZhugeIOHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Login2Activity extends TaltaRexBaseActivity {

    /**
     * Message what codes that tie each HTTP request to its branch in LoginHandler.handleMessage;
     * each request passes one and the handler switches on it.
     */
    public static final int WHAT_VOICE_CODE = 66;
    public static final int WHAT_SMS_CODE = 67;
    public static final int WHAT_LOGIN = 68;
    /**
     * False means code login and true means password login; only switchPasswordView changes it,
     * and requestLogin reads it to pick the login call and the validation mode.
     */
    private boolean isUsePassword = false;

    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.tvCode)
    TextView tvCode;
    @Bind(R.id.rlCode)
    RelativeLayout rlCode;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.tvVoiceCode)
    TextView tvVoiceCode;
    @Bind(R.id.btnLogin)
    Button btnLogin;

    private CountDownHandler countDownHandler;

    /**
     * Created with the activity and shared by every request, so all replies arrive on this one
     * handler.
     */
    private LoginHandler mLoginHandler = new LoginHandler(this);

    @Bind(R.id.llVoiceCode)
    LinearLayout llVoiceCode;

    @Override
    public Map<String, Object> getDataTrack() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("UI_HOST", "taltarex");
        datas.put("UI_PATH", MODULE_NAME);
        return datas;
    }

    final String MODULE_NAME = "/app/guidePage/register";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login3);
        // Binding has to come before initView and findView, since both use the bound fields and
        // would hit null views otherwise.
        ButterKnife.bind(this);
        initView();
        findView();
    }

    private void initView() {
        tvCode.setText("验证码");
        etCode.setVisibility(View.VISIBLE);
        etPwd.setVisibility(View.GONE);
        tvGetCode.setVisibility(View.VISIBLE);
    }

    private void findView() {
        rlCode.setOnClickListener(listener);
        btnLogin.setOnClickListener(listener);
        tvGetCode.setOnClickListener(listener);
        tvVoiceCode.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlCode:
                    switchPasswordView();
                    break;
                case R.id.tvGetCode:
                    dataTrackClick("btnGetVerificationCode", null);
                    isSendSms = true;
                    requestVerifyCode(true);
                    break;
                case R.id.tvVoiceCode:
                    isSendSms = false;
                    requestVerifyCode(false);
                    dataTrackClick("btnGetVerificationCode", null);
                    break;
                case R.id.btnLogin:
                    dataTrackClick("btnLogin", null);
                    requestLogin();
                    break;
            }
        }
    };
    /**
     * Set true by an SMS request and false by a voice request; setCountDownViewOnCounting reads it
     * to choose which button shows the countdown and which hint the code field gets.
     */
    private boolean isSendSms = true;

    private void switchPasswordView() {
        // The label text itself serves as the mode flag: "验证码" switches to password mode, hiding
        // the code input, the send button and the voice row, and any other label switches back.
        // The voice row becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
        if ("验证码".equals(tvCode.getText().toString())) {
            tvCode.setText("密码");
            isUsePassword = true;
            etCode.setVisibility(View.GONE);
            etPwd.setVisibility(View.VISIBLE);
            tvGetCode.setVisibility(View.GONE);
            llVoiceCode.setVisibility(View.INVISIBLE);
        } else {
            tvCode.setText("验证码");
            isUsePassword = false;
            etCode.setVisibility(View.VISIBLE);
            etPwd.setVisibility(View.GONE);
            tvGetCode.setVisibility(View.VISIBLE);
            llVoiceCode.setVisibility(View.VISIBLE);
        }
    }

    private void requestVerifyCode(boolean isSms) {
        // Both code buttons are disabled before validation so repeated taps cannot send parallel
        // requests; an invalid number re-enables them right away.
        disableCode();
        String phoneNumber = etPhone.getText().toString();

        if (LoginBiz.validatePhoneNum(phoneNumber, this)) {
            showDialog(this);
            if (isSms) {
                requestSmsVerifyCode(phoneNumber);
            } else {
                requestVoiceVerifyCode(phoneNumber);
            }
            // The 60 second countdown starts as soon as the request is sent, not when the reply
            // arrives, so the buttons stay locked until it ends whatever the reply says.
            startTimer();
        } else {
            enableCode();
        }
    }

    /**
     * False only for the first SMS request this activity instance sends; it is passed to
     * SmsHttpBiz and then set true, so every later SMS request passes true.
     */
    private boolean hasSentSmsVerify;

    private void requestSmsVerifyCode(String mobilePhone) {
        SmsHttpBiz.getSmsVerifyCode(mobilePhone, hasSentSmsVerify, WHAT_SMS_CODE, mLoginHandler);
        hasSentSmsVerify = true;
    }

    private void requestVoiceVerifyCode(String mobilePhone) {
        SmsHttpBiz.getVoiceVerifyCode(mobilePhone, WHAT_VOICE_CODE, mLoginHandler);
    }

    private void requestLogin() {
        String phoneNumber = etPhone.getText().toString();
        // When the number fails validation, or the password or code fails validatePassword, no
        // dialog is shown and no request is sent.
        if (LoginBiz.validatePhoneNum(phoneNumber, this)) {

            if (isUsePassword) {
                String password = etPwd.getText().toString();
                if (LoginBiz.validatePassword(password, isUsePassword)) {
                    showDialog(this);
                    LoginHttpBiz.loginWithPassword(phoneNumber, password, WHAT_LOGIN, mLoginHandler);
                }
            } else {
                String verifyCode = etCode.getText().toString();
                // The same validator checks the typed code; the false isUsePassword flag tells it
                // the text is a verification code.
                if (LoginBiz.validatePassword(verifyCode, isUsePassword)) {
                    showDialog(this);
                    LoginHttpBiz.loginWithVerifyCode(phoneNumber, verifyCode, WHAT_LOGIN, mLoginHandler);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole application through CurryApplication and finishes this screen; the
        // event is not passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CurryApplication.getInstance().exit();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static and holding the activity only weakly, so a reply still queued after the screen is
     * gone does not keep it in memory; such a reply is dropped when get returns null.
     */
    private static class LoginHandler extends Handler {

        private WeakReference<Login2Activity> weakReference = null;

        public LoginHandler(Login2Activity login2Activity) {
            weakReference = new WeakReference<>(login2Activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Login2Activity login2Activity = weakReference.get();
            if (login2Activity != null) {
                // The dialog is closed for every reply, success or failure, before dispatching on
                // the what code.
                login2Activity.closeDialog();
                switch (msg.what) {
                    case WHAT_VOICE_CODE:
                        SmsHttpBiz.handleVerifyCode(msg.obj, login2Activity.getResources().getString(R.string.send_voice_fail),
                                login2Activity.getResources().getString(R.string.send_voice_success));
                        break;
                    case WHAT_SMS_CODE:
                        SmsHttpBiz.handleVerifyCode(msg.obj, login2Activity.getResources().getString(R.string.send_sms_fail),
                                login2Activity.getResources().getString(R.string.send_sms_success));
                        break;
                    case WHAT_LOGIN:
                        Map<String, Object> dataBean = LoginHttpBiz.handleLogin(msg.obj, login2Activity.getResources().getString(R.string.login_fail), null);
                        // A null result from handleLogin leaves the screen as it is; otherwise the
                        // session is stored, the next screen opened, any push link followed and
                        // all three inputs cleared, in that order.
                        if (dataBean != null) {
                            login2Activity.saveLoginInfo(dataBean);
                            login2Activity.jumpMain(CommSp2.getCommID());
                            login2Activity.jumpWithJPushUri();
                            login2Activity.etPhone.setText("");
                            login2Activity.etPwd.setText("");
                            login2Activity.etCode.setText("");
                        }
                        break;
                }
            }
        }
    }

    // 跳转JPush消息
    public void jumpWithJPushUri() {
        // Only acts when the screen was started with the extra jPush set to true and a non-null
        // uri extra; the uri's string form is handed to JumpUtil.
        boolean ifJPush = getIntent().getBooleanExtra("jPush", false);
        if (ifJPush) {
            Parcelable uri = getIntent().getParcelableExtra("uri");
            if (uri != null) {
                JumpUtil.jumpActivity(this, uri.toString(), true);
            }
        }
    }

    public void jumpMain(String commID) {
        // A blank community ID sends the user to city selection first; any other value opens the
        // main screen directly.
        if (StringUtil.isContainBlank(commID)) {
            LocationJumper.jumpToSelectCity(this);
        } else {
            CommonJumper.jumpToMain(this);
        }
    }

    /**
     * 登录成功后存储相关信息
     */
    public void saveLoginInfo(Map<String, Object> hashMap) {
        // String.valueOf turns a missing key into the text "null", so every stored field is a
        // non-null string.
        String loginID = String.valueOf(hashMap.get("loginID"));
        String phoneNumber = String.valueOf(hashMap.get("phone"));
        String nickname = String.valueOf(hashMap.get("nickname"));
        UserSp.setAccessToken(String.valueOf(hashMap.get("accessToken")));
        UserSp.setLoginID(loginID);
        UserSp.setRegPhone(phoneNumber);
        UserSp.setNickname(nickname);
        UserSp.setProtraitImg(String.valueOf(hashMap.get("protraitImg")));
        // 存储积分到全局
        UserSp.setPoint(String.valueOf(hashMap.get("score")));
        // These run after all UserSp setters, so the header, analytics identity, push alias and
        // log member ID are set up once the session values are stored.
        setTokenToHeader();
        setZhugeIdentify(loginID, nickname, phoneNumber);
        setJPushTag(phoneNumber);
        BLog.getInstance().setMemberID(loginID);
    }

    private void setTokenToHeader() {
        CurryApplication.getInstance().setAccessToken();
    }

    private void setJPushTag(String phoneNumber) {
        // 设置极光推送的别名
        JPushTagHelper.getInstance().setContext(this);
        JPushTagHelper.getInstance().setAlias(phoneNumber);
    }

    private void setZhugeIdentify(String loginID, String nickname, String phoneNumber) {
        ZhugeIOHelper.setIdentify(this, loginID, nickname, phoneNumber);
    }

    private void zhugeTrackLogin() {
        ZhugeIOHelper.trackClickLoginButton(this);
    }

    private void startTimer() {
        // One CountDownHandler is created on first use and reused for later requests; its listener
        // updates the labels on each tick and re-enables both code buttons when the count ends.
        if (countDownHandler == null) {
            countDownHandler = new CountDownHandler();
            countDownHandler.isOnlySecond(true);
            countDownHandler.isUseCustomCountDownInfo(true);
            countDownHandler.setOnCountDownTimerFinishedListener(new CountDownHandler.OnCountDownTimerFinishedListener() {
                @Override
                public void onFinish() {
                    enableCode();
                }

                @Override
                public void onCountDown(String currentSecond) {
                    setCountDownViewOnCounting(currentSecond);
                }
            });
        }
        // Each call restarts the countdown from 60 seconds.
        countDownHandler.startTimer("60");
    }

    private void setCountDownViewOnCounting(String currentSecond) {
        // Fills the count_down_info format with the current second; a tick of "45", for example,
        // puts that text on whichever button sent the last request and sets the matching hint.
        String countDownInfo = getResources().getString(R.string.count_down_info, currentSecond);
        if (isSendSms) {
            tvGetCode.setText(countDownInfo);
            etCode.setHint("请输入短信验证码");
        } else {
            tvVoiceCode.setText(countDownInfo);
            etCode.setHint("请输入语音验证码");
        }
    }

    private void disableCode() {
        etCode.setText("");
        tvGetCode.setEnabled(false);
        tvVoiceCode.setEnabled(false);
    }

    private void enableCode() {
        tvGetCode.setEnabled(true);
        tvVoiceCode.setEnabled(true);
        // Restores both labels once the countdown ends, with the SMS button showing the send_again
        // string.
        tvVoiceCode.setText(getResources().getString(R.string.voice_code));
        tvGetCode.setText(getResources().getString(R.string.send_again));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies and stops the timer so neither callback reaches the views of a
        // destroyed screen.
        mLoginHandler.removeCallbacksAndMessages(null);
        if (countDownHandler != null) {
            countDownHandler.stopTimer();
        }
    }

}
