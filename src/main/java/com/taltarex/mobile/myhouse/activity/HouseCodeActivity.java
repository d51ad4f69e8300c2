/*
 * Screen where the user enters the verification code for a house certification request, identified
 * by the "applicationID" intent extra. onCreate reads that ID, asks the server how long the code
 * stays valid and writes it into tvTip. From there the buttons either commit the typed code, which
 * on success opens the cert-OK page and finishes, or request a resend. A resend starts a 60-second
 * countdown on tvResend before the request goes out and rolls it back if the request fails.
 * countDownHandler and isCountDown are shared by startTimer, stopTimer and onDestroy, and every
 * request carries the same applicationID.
 */
package com.taltarex.mobile.myhouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.HouseJumper;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.CountDownHandler;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房屋验证码输入页面
 */
public class HouseCodeActivity extends TaltaRexBaseActivity {

    @Bind(R.id.etVerifyCode)
    EditText etVerifyCode;
    @Bind(R.id.btnCommit)
    Button btnCommit;
    @Bind(R.id.tvResend)
    TextView tvResend;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private boolean isCountDown;// 是否正在倒计时

    private String applicationID;// 后台返回的认证业务ID

    private CountDownHandler countDownHandler;// 验证码倒计时Handler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_code);
        ButterKnife.bind(this);
        getIntentInfo();// 取上一个页面传过来的值
        // A missing ID only produces a toast; the screen stays open and the calls below still run
        // with a null ID.
        if (applicationID == null) {
            ToastHelper.getInstance().displayToastLong("对不起，没有获取到认证ID，请重试");
        }
        requestCodeEffectTime();
        initTitle();
    }

    /**
     * Used as UI_PATH in the map returned by getDataTrack.
     */
    final String MODULE_NAME = "/IA/UPOWriteIAInfo/UPOWritePOMsgCode";

    @Override
    public Map<String, Object> getDataTrack() {
        // A new map is built on each call, holding just the host and the path.
        Map<String, Object> map = new HashMap<>();
        map.put("UI_HOST", "taltarex");
        map.put("UI_PATH", MODULE_NAME);
        return map;
    }

    /**
     * getIntentInfo:取上一个页面传过来的值. <br/>
     */
    private void getIntentInfo() {
        applicationID = getIntent().getStringExtra("applicationID");
    }

    private void initTitle() {
        tvTitle.setText("身份认证");
    }

    /**
     * requestCommit:获取输入的验证码，请求提交验证. <br/>
     */
    private void requestCommit() {
        String verifyCode = etVerifyCode.getText().toString();
        // The request goes out only when StringUtil.isContainBlank reports false for both the ID
        // and the typed code; otherwise a toast asks for the code.
        if (!StringUtil.isContainBlank(applicationID, verifyCode)) {
            showDialog(this);
            HouseHttpBiz.commitVerifyCode(new VolleyHttpUtil.ResponseCallBack() {

                @Override
                public void handleResponse(JSONObject response, int errCode) {
                    // The dialog is closed before the result is checked, so it is dismissed on
                    // both outcomes.
                    closeDialog();
                    if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                        jumpToCertOk();
                    } else {
                        // This branch only records a tracking event with a failure reason, in
                        // addition to the untagged "btnSubmit" event already logged in onClick.
                        Map<String, Object> map = new HashMap<>();
                        map.put("submitFailReason", "验证码错误");
                        dataTrackClick("btnSubmit", map);
                    }
                }
            }, applicationID, verifyCode);
        } else {
            ToastHelper.getInstance()._toast("先填写验证码...");
        }
    }

    /**
     * jumpToCertOk: 跳转 认证成功页面. <br/>
     */
    private void jumpToCertOk() {
        HouseJumper.jumpToCertOk(this);
        // Finishing removes this screen, so going back from the success page does not return to
        // the code entry.
        finish();
    }

    /**
     * requestResend:请求重新发送验证码 . <br/>
     */
    private void requestResend() {
        showDialog(this);
        // The timer starts before the request, so tvResend is disabled at once. For example, a tap
        // at 0 s shows the countdown from 60; if the response then fails, stopTimer clears
        // isCountDown and enableCode restores the send-again text.
        startTimer("60");
        HouseHttpBiz.requestHostCodeAgain(new VolleyHttpUtil.ResponseCallBack() {

            @Override
            public void handleResponse(JSONObject json, int errCode) {
                closeDialog();
                // The fail and success message strings are handed to isSuccess along with the
                // response.
                if (!OrangeErrorHandler.getInstance().isSuccess(json, getString(R.string.send_sms_fail),
                        getString(R.string.send_sms_success))) {
                    // 获取验证码失败
                    stopTimer();
                    enableCode();
                }
            }
        }, applicationID);
    }

    /**
     * requestCodeEffectTime:获取验证码有效时间. <br/>
     */
    private void requestCodeEffectTime() {
        HouseHttpBiz.getCodeEffectTime(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // The parsed validity text is inserted into the tip, which tells the user the code
                // went to the owner's phone.
                String effectTime = HouseHttpBiz.handleCodeEffectTime(response);
                tvTip.setText("验证码已发送至您填写的户主手机,有效时间是，" + effectTime + "，请及时与户主联系");
            }
        }, applicationID);
    }

    @OnClick({R.id.btnReApp, R.id.btnCommit, R.id.ib_title_left, R.id.tvResend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReApp:
                // 重新填写
                HouseJumper.jumpToCert(this, "true");
                break;
            case R.id.btnCommit:
                // 提交验证码进入认证成功
                dataTrackClick("btnSubmit", null);
                requestCommit();

                break;
            case R.id.ib_title_left:
                // 点击返回
                CurryApplication.getInstance().finishActivity(this);
                break;
            case R.id.tvResend:
                // 获取验证码
                requestResend();
                break;
            default:
                break;
        }
    }

    /**
     * disableCode
     * (1)将验证码置空
     * (2)设置tvResend获取验证码按钮失效
     */
    private void disableCode() {
        // Clearing the field forces the user to type the newly sent code.
        etVerifyCode.setText("");
        tvResend.setEnabled(false);
    }

    /**
     * enableCode
     * (1)设置tvResend按钮生效
     * (2)设置tvResend按钮的内容重新获取验证码
     */
    private void enableCode() {
        tvResend.setEnabled(true);
        tvResend.setText(getResources().getString(R.string.send_again));
    }

    /**
     * startTimer:(设置验证码获取按钮的倒计时). <br/>
     *
     * @param second 倒计时时间
     */
    private void startTimer(String second) {
        disableCode();
        // The handler and its listener are created once and reused, so later resends restart the
        // same handler.
        if (countDownHandler == null) {
            countDownHandler = new CountDownHandler();
            countDownHandler.isOnlySecond(true);
            countDownHandler.isUseCustomCountDownInfo(true);
            countDownHandler.setOnCountDownTimerFinishedListener(
                    new CountDownHandler.OnCountDownTimerFinishedListener() {
                        @Override
                        public void onFinish() {
                            // When the countdown ends, tvResend becomes tappable again.
                            enableCode();
                        }

                        @Override
                        public void onCountDown(String second) {
                            // Each tick writes the remaining seconds into the sms_obtain_again
                            // format string.
                            tvResend.setText(String.format(HouseCodeActivity.this.getString(R.string.sms_obtain_again),
                                    second));
                        }
                    });
        }
        countDownHandler.startTimer(second);
        // The flag lets stopTimer tell whether a countdown was started.
        isCountDown = true;
    }

    /**
     * stopTimer:停止计时. <br/>
     */
    private void stopTimer() {
        // The null check covers an onDestroy that comes before any resend, when no handler exists
        // yet.
        if (countDownHandler != null) {
            if (isCountDown) {
                countDownHandler.stopTimer();
                isCountDown = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped so it no longer updates tvResend after the activity is
        // destroyed.
        stopTimer();
    }
}
