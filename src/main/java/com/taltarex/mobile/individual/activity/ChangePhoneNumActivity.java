/*
 * Lets the user replace the bound phone number in two steps: request an SMS code for the new
 * number, then submit the number and the code. Clicks on tvGetCode and btnSubmit go through
 * clickListener, which checks the input and starts HTTP calls whose replies arrive on
 * ChangePhoneNumHandler. Requesting a code also starts a one-second Timer whose background thread
 * decrements timeSendSms and posts to mHandler, which shows the seconds left and re-enables
 * tvGetCode once the count drops below zero. timeSendSms is shared by the timer thread and the
 * main thread.
 */
package com.taltarex.mobile.individual.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.sp.UserSp;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.util.CryptoDES;
import com.taltarex.mobile.verify.biz.SmsHttpBiz;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChangePhoneNumActivity extends TaltaRexBaseActivity {
    public static final String TAG = "ChangePhoneNumActivity";
    /**
     * Replaced by each countDownSendSmsAgain call; cancelled when the countdown ends and in
     * onDestroy.
     */
    private Timer timer;
    /**
     * Seconds left before another code may be requested; decremented on the timer thread and reset
     * on the main thread, both under the activity's monitor.
     */
    private int timeSendSms = 59;
    /**
     * Loading dialog for the running request; ChangePhoneNumHandler dismisses it after every
     * message it handles.
     */
    private Dialog dialog;
    /**
     * Only compared with "stop" in mHandler; holding "stop" makes the next tick end the countdown.
     */
    String strValidateCode = "";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.etPhoneNum)
    EditText etPhoneNum;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Receives the SMS-code reply and the change-phone reply; created in initView.
     */
    ChangePhoneNumHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurryApplication.getInstance().addActivity(ChangePhoneNumActivity.this);
        setContentView(R.layout.activity_change_phone_number);
        // Binding must come before findView, which uses the bound fields, and initView must create
        // handler before any click can start a request.
        ButterKnife.bind(this);
        initView();
        findView();
    }

    public void hideInput(View et) {
        // Hides the soft keyboard for the window that holds the given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    private void initView() {
        handler = new ChangePhoneNumHandler(this);
    }

    private void findView() {
        tvTitle.setText("修改绑定手机号");
        tvGetCode.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvGetCode:
                    String phone = etPhoneNum.getText().toString();
                    // Checks run in order: empty input, then length other than 11, then the
                    // currently bound number, so only the first failing check shows a toast.
                    if (StringUtil.isContainBlank(phone)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(
                                getResources().getString(R.string.phone_number_null));
                    } else if (phone.length() != 11) {
                        ToastHelper.getInstance().displayToastWithQuickClose(
                                getResources().getString(R.string.register_phone_error));
                    } else {
                        // A number equal to the one stored in UserSp is rejected with no request
                        // and no countdown.
                        if(UserSp.getRegPhone().equals(phone)){
                            ToastHelper.getInstance().displayToastWithQuickClose(
                                    "您输入的新手机号与当前绑定的相同，请重新输入");
                            return;
                        }
                        // When offline, the click does nothing here.
                        if (isConnected()) {
                            dialog = DialogHelper.getInstance().createLoadingDialog(
                                    ChangePhoneNumActivity.this, getResources().getString(
                                            R.string.register_request_vercode));
                            dialog.show();
                            SmsHttpBiz.getSmsCode(phone, "6", handler, SmsHttpBiz.WHAT_SMS);
                            // The countdown starts at once, not on success; a failed SMS reply
                            // later sets timeSendSms to 0 to end it early.
                            countDownSendSmsAgain();
                        }
                    }
                    break;
                case R.id.btn_submit:
                    String phone2 = etPhoneNum.getText().toString();
                    String code = String.valueOf(etCode.getText());
                    if (StringUtil.isContainBlank(phone2)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(
                                getResources().getString(R.string.phone_number_null));
                    } else if (phone2.length() != 11) {
                        ToastHelper.getInstance().displayToastWithQuickClose(
                                getResources().getString(R.string.register_phone_error));
                    } else if (StringUtil.isContainBlank(code)) {
                        ToastHelper.getInstance().displayToastWithQuickClose(
                                getResources().getString(R.string.verification_code_null));
                    } else {
                        if (isConnected()) {
                            dialog = DialogHelper.getInstance().createLoadingDialog(
                                    ChangePhoneNumActivity.this,
                                    getResources().getString(R.string.register_user_info));
                            dialog.show();
                            // 加密
                            try {
                                // The phone number is DES-encrypted before sending; if encryption
                                // throws, the trace is printed and phone2 keeps the plain number.
                                phone2 = CryptoDES.encrypt(phone2, "abcdefgh");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            sendRequestForChangePhone(phone2, code);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Static with a weak reference, so queued replies do not keep a finished activity alive.
     */
    static class ChangePhoneNumHandler extends Handler {
        private WeakReference<ChangePhoneNumActivity> changePhoneNumActivity = null;

        public ChangePhoneNumHandler(ChangePhoneNumActivity changePhoneNumActivity) {
            this.changePhoneNumActivity = new WeakReference<ChangePhoneNumActivity>(changePhoneNumActivity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> map;
            // If the activity has been collected, the message is dropped and no dialog is touched.
            ChangePhoneNumActivity act = changePhoneNumActivity.get();
            if (act != null) {
                switch (msg.what) {
                    case SmsHttpBiz.WHAT_SMS:// 获取验证码
                        if (msg.obj != null) {
                            map = JSONHelper.jsonToMap(String.valueOf(msg.obj));
                            if (map != null) {
                                // Expects errCode in every parsed reply; 0 means success and any
                                // other value shows errInfo from the server.
                                int errCode = Integer.parseInt(map.get("errCode").toString());
                                String errInfo = String.valueOf(map.get("errInfo"));
                                Log.e(TAG, msg.what + "");
                                if (errCode == 0) {
                                    ToastHelper.getInstance().displayToastWithQuickClose(
                                            act.getResources().getString(R.string.send_sms_success));
                                } else {
                                    // 提示服务器会返回的错误信息
                                    ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                                    // Taking the same lock as the timer and setting 0 makes the
                                    // next tick take the count to -1, so mHandler restores the
                                    // send-again text about one second later.
                                    synchronized (act) {
                                        act.timeSendSms = 0;
                                    }
                                }
                            }
                        } else {
                            // A null reply counts as a failed send and also ends the countdown.
                            ToastHelper.getInstance().displayToastWithQuickClose(
                                    act.getResources().getString(R.string.send_sms_fail));
                            synchronized (act) {
                                act.timeSendSms = 0;
                            }
                        }
                        break;
                    case 1:// 修改绑定手机
                        // A null reply object for the change request shows nothing; only the
                        // dialog is dismissed below.
                        if (msg.obj != null) {
                            map = JSONHelper.jsonToMap(String.valueOf(msg.obj));
                            if (map != null) {
                                int errCode = Integer.parseInt(map.get("errCode").toString());
                                String errInfo = String.valueOf(map.get("errInfo"));
                                Log.e(TAG, msg.what + "");
                                if (errCode == 0) {
                                    ToastHelper.getInstance().displayToastWithQuickClose(
                                            act.getResources().getString(R.string.modify_success));
                                    // On success the reply must carry an entity map with a phone
                                    // value.
                                    HashMap<String, Object> map1 = (HashMap<String, Object>) map
                                            .get("entity");
                                    String phone = String.valueOf(map1.get("phone"));
                                    // Stores the phone returned by the server, which later code
                                    // requests are compared against.
                                    UserSp.setRegPhone(phone);
                                    act.finish();
                                } else {
                                    ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                                }
                            } else {
                                ToastHelper.getInstance().displayToastWithQuickClose(
                                        act.getResources().getString(R.string.modify_faild));
                            }
                        }
                        break;
                    // Shows the same countdown as mHandler's 102 case but without the "stop"
                    // check; the timer in this class posts to mHandler instead.
                    case 102:
                        if (act.timeSendSms >= 0) {
                            act.tvGetCode.setText(act.getResources().getString(R.string.wait) + act.timeSendSms
                                    + act.getResources().getString(R.string.seconds));
                        } else {
                            act.tvGetCode.setEnabled(true);
                            act.tvGetCode.setText(act.getResources().getString(
                                    R.string.send_again));
                            act.timer.cancel();
                        }
                        break;
                    case 500:// 失败
                        DialogHelper.closeDialog(act.dialog);
                        // A 500 reply that is not JSON shows its raw text.
                        map = JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        if (map != null) {
                            String errInfo = String.valueOf(map.get("errInfo"));
                            // 返回服务器定义的错误信息
                            ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                        } else {
                            ToastHelper.getInstance().displayToastWithQuickClose(
                                    msg.obj.toString());
                        }
                        break;

                    default:
                        break;
                }
                // Runs for every message, including countdown ticks, so a loading dialog never
                // outlives the reply it waited for.
                if (act.dialog != null) {
                    act.dialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        Intent intent = new Intent();
        CurryApplication.getInstance().setUpdate(false);
        // Opened with the extra "register" equal to "register", Back goes to MainTablActivity
        // instead of finishing; update is turned off in both cases.
        if ("register".equals(getIntent().getStringExtra("register"))) {
            // 回到主页
             intent.setClass(ChangePhoneNumActivity.this, MainTablActivity.class);
             startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * 修改绑定手机
     */
    private void sendRequestForChangePhone(String phoneNum, String verifyCode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // memberName carries the phone number, encrypted by the submit click.
        map.put("memberName", phoneNum);
        map.put("verifyCode", verifyCode);
        // Passes 1 as the reply code, which ChangePhoneNumHandler's case 1 handles.
        VolleyHttpUtil.getInstance().putWithHandler(
                "/taltarex_api/app/taltarex/service/pmMember/", map, handler, 1, null);
    }

    /**
     * Created during field setup on the main thread, so timer ticks are handled there; as an inner
     * class it refers to the activity, which is why onDestroy clears its queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:
                    // Reads the field rather than msg.obj, so the text shows the count after the
                    // tick's decrement.
                    if (timeSendSms >= 0 && !"stop".equals(strValidateCode)) {
                        tvGetCode.setText(getResources().getString(R.string.wait)
                                + timeSendSms + getResources().getString(R.string.seconds));
                    } else {
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText(getResources().getString(R.string.send_again));
                        timer.cancel();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops ticks still queued after the timer is cancelled, so none can touch views of a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starting at 59 with the first tick at once, the tick that takes the count from 0 to -1 comes
     * about 60 seconds later and re-enables tvGetCode.
     */
    private void countDownSendSmsAgain() {
        timeSendSms = 59;
        tvGetCode.setEnabled(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                int current;
                synchronized (ChangePhoneNumActivity.this) {
                    // Post-decrement: current gets the old value, for example 59 while the field
                    // becomes 58.
                    current = timeSendSms--;
                }
                Message message = mHandler.obtainMessage(102, current);
                message.sendToTarget();
            }
        }, 0, 1 * 1000);
    }
}
