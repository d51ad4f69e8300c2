/*
 * Drives a screen where the user verifies a phone number by SMS code and sets a password, then
 * saves the returned account into the shared GetUserInfo singleton. Clicks on the get-code and
 * submit buttons validate input and fire JSONRequest calls whose replies arrive on handler, which
 * shows toasts, updates state and then dismisses any loading dialog. The get-code path also starts
 * a one-second Timer that posts to mHandler to run a countdown on the button. A 500 message
 * carrying "10025" sets loginOrIgnore, which makes the next submit ask the user to choose in
 * isValidateDialog, and that choice sets useType for the register request.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.ConfigHelper;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneBindPwdActivity extends TaltaRexBaseActivity {
    public static final String TAG = "PhoneBindPwdActivity";
    private TextView tvTitle, tvLoginTitle;
    private EditText etPhone, etValidateCode, etNewPwd, etNewPwd2;
    private Button btnGetCode, btnSubmit;
    private Dialog dialog;
    /**
     * Seconds left before another code can be requested; reset to 59 by countDownSendSmsAgain and
     * forced to 0 by a failed send so the next tick ends the countdown.
     */
    private int timeSendSms = 59;// 倒计时
    private Timer timer;

    /**
     * hashMap2 holds the phone, hashed password and code from the last valid submit so the buttons
     * in isValidateDialog can send them again.
     */
    private HashMap<String, Object> hashMap, hashMap1, hashMap2;
    /**
     * True for two seconds after the first back press; exit reads it to tell a first press from a
     * second.
     */
    private boolean isExit;
    /**
     * Set to "10025" only by a 500 message with that value; submit checks it to choose between the
     * dialog and a direct register request.
     */
    private String loginOrIgnore = "";

    GetUserInfo getUserInfo = GetUserInfo.getInstance();

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Registers this activity with ExitApplication, whose exit() is called on the second back
        // press in exit().
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_phonebind_pwd);
        // initView must run before findView, because findView sets text and listeners on the views
        // initView looks up.
        initView();
        findView();
    }

    public void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  //获得输入法管理对象
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLoginTitle = (TextView) findViewById(R.id.tv_title_right);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etValidateCode = (EditText) findViewById(R.id.et_code);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etNewPwd2 = (EditText) findViewById(R.id.et_new_pwd2);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    private void findView() {
        // Resets the "hui" and "shop" int keys under the "FLAG" config to 0 each time the screen
        // is set up.
        ConfigHelper.saveIntKey(PhoneBindPwdActivity.this, "FLAG", "hui", 0);
        ConfigHelper.saveIntKey(PhoneBindPwdActivity.this, "FLAG", "shop", 0);
        tvTitle.setText("手机验证");
        tvLoginTitle.setVisibility(View.GONE);
        btnGetCode.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);
    }

    @Override
    public void onBackClick(View v) {
        Intent intent = new Intent();
        // A caller that passes the extra "register" with value "register" is sent on to
        // MainTablActivity; this activity is not finished on that path.
        if ("register".equals(getIntent().getStringExtra("register"))) {
            intent.setClass(PhoneBindPwdActivity.this, MainTablActivity.class);
            startActivity(intent);

        } else {
            finish();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_get_code:
                    String phoneNum = etPhone.getText().toString();
                    if (StringUtil.isContainBlank(phoneNum)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.register_phone_null));
                    } else if (!StringUtil.isPhone(phoneNum)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.register_phone_error));
                    } else {
                        if (isConnected()) {
                            // 显示对话框
                            dialog = DialogHelper.getInstance().createLoadingDialog(
                                    PhoneBindPwdActivity.this, getResources().getString(R.string.register_request_vercode));
                            dialog.show();
                            // The countdown starts right after the request is sent, without
                            // waiting for the reply; a failed reply cuts it short by setting
                            // timeSendSms to 0.
                            sendRequestForCode(phoneNum);
                            //两次发送短信间隔时间延时
                            countDownSendSmsAgain();
                        }
                    }
                    break;
                case R.id.btn_submit:

                    String phone = etPhone.getText().toString();
                    String newPwd = etNewPwd.getText().toString();
                    String newPwd2 = etNewPwd2.getText().toString();
                    String validateCode = etValidateCode.getText().toString();
                    // Checks run in order and only the first failing one is shown: phone blank,
                    // phone format, passwords differ, password blank, code blank. Because equality
                    // is tested before blankness, two empty passwords get the blank-password
                    // message, while one empty and one filled get the mismatch message.
                    if (StringUtil.isContainBlank(phone)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.register_phone_null));
                    } else if (!StringUtil.isPhone(phone)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.register_phone_error));
                    } else if (!newPwd.equals(newPwd2)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.register_password_error));
                    } else if (StringUtil.isContainBlank(newPwd)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.register_password_null));
                    } else if (StringUtil.isContainBlank(validateCode)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.register_request_vercode_null));
                    } else {
                        if (isConnected()) {
                            try {
                                // The password is sent in its MD5 form; if hashing throws, the
                                // exception is printed and the plain text is sent instead.
                                newPwd = StringUtil.md5(newPwd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            hashMap2 = new HashMap<>();
                            hashMap2.put("phone1", phone);
                            hashMap2.put("password", newPwd);
                            hashMap2.put("code", validateCode);
                            // The dialog path is taken only after a "10025" reply has been seen
                            // and the stored account has a non-blank loginID; otherwise a loading
                            // dialog is shown and the register request goes out at once with the
                            // current useType.
                            if ("10025".equals(loginOrIgnore) && !StringUtil.isContainBlank(GetUserInfo.getInstance().getUserAccount().get("loginID").toString())) {
                                isValidateDialog();
                            } else {
                                dialog = DialogHelper.getInstance().createLoadingDialog(
                                        PhoneBindPwdActivity.this, getResources().getString(R.string.register_user_info));
                                dialog.show();
                                sendRequestForRegister(phone, newPwd, validateCode);
                            }
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Runs the countdown on the main thread, since the Timer thread only posts message 102 here.
     * Example: timeSendSms starts at 59 and the first tick fires at once, showing 58; the 59th
     * tick shows 0, and the 60th takes it to -1, which re-enables the button, shows the resend
     * text and cancels the timer.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:
                    timeSendSms--;

                    if (timeSendSms >= 0) {
                        btnGetCode.setText(getResources().getString(R.string.wait) + timeSendSms + getResources().getString(R.string.seconds));
                    } else {
                        btnGetCode.setEnabled(true);
                        btnGetCode.setText(getResources().getString(R.string.send_again));
                        timer.cancel();
                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // Case 0 parses the reply to the code request and case 1 the reply to the register
            // request; case 500 carries a plain value rather than JSON.
            switch (msg.what) {
                case 0:

                    if (msg.obj != null) {
                        HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(msg.obj + "");
                        if (map != null) {
                            hashMap1 = new HashMap<String, Object>();
                            hashMap1.put("errCode", map.get("errCode").toString());
                            // errCode must be present and numeric; a missing key throws
                            // NullPointerException and a non-numeric value NumberFormatException.
                            int errCode = Integer.parseInt(map.get("errCode").toString());
                            String errInfo = map.get("errInfo") + "";
                            Log.e(TAG, "" + msg.what);
                            if (errCode == 0) {
                                ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.send_sms_success));
                            } else {
                                ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                                // Zeroing the counter makes the next timer tick drop it to -1,
                                // which re-enables the get-code button about a second later
                                // instead of after the full wait.
                                timeSendSms = 0;
                            }

                        }
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.send_sms_fail));
                        timeSendSms = 0;
                    }
                    break;
                case 1:
                    if (msg.obj != null) {
                        HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(msg.obj + "");
                        if (map != null) {
                            int errCode = Integer.parseInt(map.get("errCode").toString());
                            String errInfo = map.get("errInfo") + "";
                            Log.e(TAG, "" + msg.what);
                            if (errCode == 0) {
                                ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.phone_bind_success));
                                // On success the reply's entity map must contain loginID,
                                // loginName, loginType, accessToken, score, nickname and
                                // protraitImg; each is stringified into GetUserInfo, while the
                                // phone saved there is read from the input field, not from the
                                // reply.
                                HashMap<String, Object> entity = (HashMap<String, Object>) map.get("entity");
                                getUserInfo.setPhoneNumber(etPhone.getText().toString());

                                HashMap<String, Object> userAccount = new HashMap<String, Object>();
                                userAccount.put("loginID", entity.get("loginID").toString());
                                userAccount.put("loginName", entity.get("loginName").toString());
                                userAccount.put("loginType", entity.get("loginType").toString());
                                getUserInfo.setUserAccount(userAccount);
                                getUserInfo.setAccessToken(entity.get("accessToken").toString());
                                getUserInfo.setScore(entity.get("score").toString());
                                getUserInfo.setNickName(entity.get("nickname").toString());
                                getUserInfo.setProtraitImg(entity.get("protraitImg").toString());

                                // Opens IndividualInformationActivity only after every field has
                                // been stored in GetUserInfo.
                                IntentHelper.getIntent(PhoneBindPwdActivity.this, IndividualInformationActivity.class);
                            } else {
                                ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                            }

                        } else {
                            ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.phone_bind_fail));
                        }
                    }
                    break;

                case 500:
                    // msg.obj must be non-null here; a "10025" value arms the dialog for the next
                    // submit, and any other value becomes the toast text.
                    if ("10025".equals(msg.obj.toString())) {
                        loginOrIgnore = "10025";
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.send_sms_success));

                    } else {
                        ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
                    }
                    break;
                default:
                    break;
            }
            // Runs after every case, including default, so a loading dialog opened by a button
            // click is closed once any message arrives.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called for the back key, so exit() replaces the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // The first press shows a hint and schedules mHandler2 to clear isExit in 2000 ms; a
        // second press within that window sends the user to the home screen, calls
        // ExitApplication's exit and finishes this activity.
        if (!isExit) {
            isExit = true;
            ToastHelper.getInstance()._toast(this.getResources().getString(R.string.again_according_to_exit_the_program));
            mHandler2.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            ExitApplication.getInstance().exit();
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Any message clears isExit, so a back press after the two seconds counts as a first
            // press again.
            isExit = false;
        }
    };

    /**
     * 注册
     */
    private void sendRequestForRegister(String phone, String newPwd, String validateCode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // memberID comes from the stored account's loginID, which must exist in GetUserInfo before
        // any register request.
        map.put("memberID", getUserInfo.getUserAccount().get("loginID").toString());
        map.put("phone", phone);
        map.put("verifyCode", validateCode);
        map.put("memberPsw", newPwd);
        // useType is 1 unless a choice in isValidateDialog has set it to 2 or 3; the field keeps
        // that value for later requests.
        map.put("useType", useType);
        Map<String, Object> rootMap1 = new HashMap<String, Object>();
        rootMap1.put("map", map);
        rootMap1.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/pmMember/freeUpdate");
        // wat 1 equals the handler case that parses the register reply.
        rootMap1.put("wat", 1);
        new JSONRequest(JSONRequest.POST, rootMap1, handler, HttpUtil.ACTION_JSON);
    }

    /**
     * 获取验证码
     */
    private void sendRequestForCode(String phoneNum) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The "{phone}" key has the same text as the placeholder in the URL below; useType "4" is
        // sent with every code request.
        map.put("{phone}", phoneNum);
        map.put("useType", "4");

        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", map);
        rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/sms/{phone}/new?");
        // wat 0 equals the handler case that parses the code reply.
        rootMap.put("wat", 0);
        new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
    }

    /**
     * Register request type: 1 by default, 2 after "忽略" and 3 after "登录" in isValidateDialog.
     */
    private int useType=1;

    @Override
    protected void onDestroy() {
        // timer stays null until the first code request, hence the check; cancelling it and
        // removing queued 102 messages stops countdown updates after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeMessages(102);
        super.onDestroy();
    }

    /**
     * 重发验证码
     */
    private void countDownSendSmsAgain() {
        // Resets the counter on each request and disables the button until mHandler re-enables it;
        // the task fires at once and then every 1000 ms.
        timeSendSms = 59;
        btnGetCode.setEnabled(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                mHandler.obtainMessage(102).sendToTarget();
            }
        }, 0, 1000);
    }

    /**
     * Both buttons resend the values saved in hashMap2 from the last submit and differ only in the
     * useType they set, 2 for "忽略" and 3 for "登录"; no loading dialog is shown on this path.
     */
    private void isValidateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                PhoneBindPwdActivity.this);
        builder.setMessage(getResources().getString(R.string.has_regester));
        builder.setPositiveButton("忽略", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                useType=2;
                sendRequestForRegister(hashMap2.get("phone1").toString(), hashMap2.get("password").toString(), hashMap2.get("code").toString());
            }
        }).setNegativeButton("登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                useType=3;
                sendRequestForRegister(hashMap2.get("phone1").toString(), hashMap2.get("password").toString(), hashMap2.get("code").toString());
            }
        });
        builder.create().show();
    }
}
