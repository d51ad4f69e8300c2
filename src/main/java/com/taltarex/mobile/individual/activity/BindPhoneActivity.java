/*
 * Binds a phone number to the logged-in member using an SMS verification code. The get-code button
 * shows a loading dialog, requests a code with what value 0, and starts a one-second Timer. Each
 * timer tick is posted to mHandler as message 102, which counts down on the button label and
 * re-enables the button once the count drops below zero. Submit sends memberID, phone, code and
 * useType "1" through PhoneBind. handler reads the replies, stores the number in GetUserInfo on a
 * successful bind, and dismisses the dialog after every message. onDestroy stops the timer and
 * drops any queued ticks.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.ownervalidate.biz.PhoneBind;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @类描述：业主绑定手机
 */
public class BindPhoneActivity extends TaltaRexBaseActivity{
    private TextView tvTitle;
    private TextView tvTitleRight;
    /**
     * A new Timer is created on each code request; it is cancelled when the countdown ends or in
     * onDestroy.
     */
    private Timer timer;
    private EditText etPhone;
    private EditText etCode;
    private Button btnSendIdentify;
    private Button btnSubmit;
    private Dialog dialog;

    GetUserInfo getUserInfo = GetUserInfo.getInstance();
    /**
     * Seconds left before a new code may be requested. handler sets it to 0 on failure so the next
     * tick ends the countdown.
     */
    private int timeSendSms = 59;

    PhoneBind phoneBind = PhoneBind.getInstance();
    /**
     * Request body for the bind call, rebuilt on each submit.
     */
    HashMap<String,Object> hashMap;
    HashMap<String,Object> hashMap1;



    @Override
    protected void onCreate(Bundle savedInstanceState){
        // 必须放在加载内容之前
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        initView();
        findView();
    }

    @Override
    protected void onDestroy(){
        if (timer != null) {
            // Stops the background timer so it no longer posts ticks to mHandler.
            timer.cancel();
        }
        // Drops ticks already queued, so handleMessage does not touch the button after
        // destruction.
        mHandler.removeMessages(102);
        super.onDestroy();
    }

    private void initView(){
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleRight = (TextView)findViewById(R.id.tv_title_right);

        etPhone = (EditText)findViewById(R.id.et_phone);
        etCode = (EditText)findViewById(R.id.et_code);
        btnSendIdentify = (Button)findViewById(R.id.btn_get_code);
        btnSubmit = (Button)findViewById(R.id.btn_submit);
    }

    private void findView(){
        tvTitle.setText("绑定手机");
        tvTitleRight.setVisibility(View.GONE);
        btnSendIdentify.setOnClickListener(listener);
        btnSubmit.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            switch (v.getId()){
                case R.id.btn_submit:
                    String bindPhone = etPhone.getText().toString();
                    // A failed check shows a toast and breaks out of the switch without sending
                    // anything.
                    if(StringUtil.isContainBlank(bindPhone)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.please_fill_content));
                        break;
                    }

                    String code = etCode.getText().toString();
                    if(StringUtil.isContainBlank(code)){
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.please_fill_identify));
                        break;
                    }

                    hashMap = new HashMap<>();
                    // memberID is the "loginID" of the stored user account, so a logged-in account
                    // is assumed.
                    hashMap.put("memberID", GetUserInfo.getInstance().getUserAccount().get("loginID").toString());
                    hashMap.put("phone", bindPhone);
                    hashMap.put("verifyCode", code);
                    hashMap.put("useType", "1");

                    // handler's case 11 treats a reply as the bind result and stores the number on
                    // errCode "0".
                    phoneBind.sendRequestForPhoneBind(hashMap, handler);
                    break;
                case R.id.btn_get_code:
                    String phone = etPhone.getText().toString();
                    if(StringUtil.isContainBlank(phone)){
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.register_phone_null));
                    }else{
                        // When isConnected returns false, no dialog, request or countdown is
                        // started.
                        if(isConnected()){
                            dialog = DialogHelper.getInstance().createLoadingDialog(BindPhoneActivity.this, getResources().getString(R.string.register_request_vercode));
                            dialog.show();
                            sendRequestForCode(phone);
                            // The countdown starts right after sending, without waiting for the
                            // reply.
                            countDownSendSmsAgain();
                        }
                    }
                    break;
            }
        }
    };

    private void sendRequestForCode(String phone){
        Map<String,Object> map = new HashMap<>();
        // The "{phone}" key is the same text as the placeholder in the url below.
        map.put("{phone}", phone);
        map.put("useType", "4");

        Map<String,Object> rootMap = new HashMap<>();
        rootMap.put("map", map);
        rootMap.put("url", "https://api.wallet.example:8080/taltarex_api/app/taltarex/service/sms/{phone}/new?");
        // "wat" is 0, the same value that handler's case 0 handles for the code reply.
        rootMap.put("wat", 0);
        new JSONRequest(JSONRequest.GET,rootMap,handler,HttpUtil.ACTION_URI);
    }

    /**
     * 函数描述：倒计时重新发送验证码.
     */
    private void countDownSendSmsAgain()
    {
        // Reset on every request. The first tick fires at once (delay 0) and shows 58. Tick 59
        // shows 0, and tick 60 takes the count to -1, which re-enables the button.
        timeSendSms = 59;
        btnSendIdentify.setEnabled(false);
        timer = new Timer();
        timer.schedule(new TimerTask()
        {

            @Override
            public void run()
            {
                // TimerTask runs on the timer thread; posting message 102 moves the label update
                // onto mHandler's thread.
                mHandler.obtainMessage(102).sendToTarget();
            }
        }, 0, 1000);
    }

    private android.os.Handler mHandler = new android.os.Handler()
    {

        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 102:
                    // 倒计时
                    timeSendSms--;
                    // A count of 0 or more only updates the label; below zero ends the countdown.
                    if (timeSendSms >= 0)
                    {
                        btnSendIdentify.setText(getResources().getString(R.string.wait) + timeSendSms + getResources().getString(R.string.seconds));
                    }
                    else
                    {
                        btnSendIdentify.setEnabled(true);
                        btnSendIdentify.setText(getResources().getString(R.string.send_again));
                        // Stops further ticks; the next code request creates a fresh Timer.
                        timer.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    if (msg.obj != null)
                    {
                        @SuppressWarnings("unchecked")
                        HashMap<String, Object> rootMap = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        if (rootMap != null)
                        {
                            int errCode = Integer.parseInt(rootMap.get("errCode").toString());
                            String errInfo = String.valueOf(rootMap.get("errInfo"));
                            Log.e("BaseActivity", "" + msg.what);
                            if (errCode == 0)
                            {
                                ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.send_sms_success));
                            }
                            else
                            {
                                ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                                // Forcing the count to 0 makes the next tick reach -1, so the
                                // button becomes usable again about a second later.
                                timeSendSms = 0;
                            }
                        }
                    }
                    else
                    {
                        ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.send_sms_fail));
                        // A reply with no body is treated as a send failure and ends the countdown
                        // the same way.
                        timeSendSms = 0;
                    }
                    break;
                case 11:
                    Map<String,Object> rootMap1 = JSONHelper.jsonToMap(String.valueOf(msg.obj));
                    // Only errCode "0" updates the stored number; any other code passes without a
                    // toast.
                    if("0".equals(rootMap1.get("errCode").toString())){
                        ToastHelper.getInstance()._toast("绑定成功");
                        getUserInfo.setPhoneNumber(etPhone.getText().toString());
                        // The new number is stored first, then IntentHelper is used to go to
                        // IndividualInformationActivity.
                        IntentHelper.getIntent(BindPhoneActivity.this,IndividualInformationActivity.class);
                    }
                    break;
                case 500:
                    ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
                    break;
                case 1011:
                    // Code 1011 is handed to the base class's isLogin together with the loading
                    // dialog.
                    isLogin(dialog);
                    break;

                default:
                    break;
            }
            // Runs after every case, so the loading dialog from a code request is dismissed
            // whatever reply arrives.
            if (dialog != null) {
                dialog.dismiss();
            }
        };
    };
}
