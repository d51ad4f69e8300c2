/*
 * Shows a completion screen with a title, a message, an action button and an optional countdown.
 * onCreate sets the layout, binds the views, then reads the extras className, btnMsg, title and
 * tip, fills the views and installs a callback that opens the activity named by className, or
 * finishes when none is given. The countdown starts only through setTimeInfo or setMessage: a
 * Timer thread posts a tick each second to TimeHandler on the main thread, which shows the
 * remaining seconds. Once they run out, it runs the callback and removes the activity through
 * CurryApplication. The button's onClick runs the same callback early.
 */
package com.taltarex.mobile.common.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础的提示页面，有回调接口，data中要放classNme
 */
public class BaseCompleteActivity extends FragmentActivity {

    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.ivSuccess)
    ImageView ivSuccess;
    @Bind(R.id.tvMessageTitle)
    TextView tvMessageTitle;
    @Bind(R.id.tvMessageInfo)
    TextView tvMessageInfo;
    @Bind(R.id.tvMessageTimer)
    TextView tvMessageTimer;
    @Bind(R.id.button)
    Button button;

    /**
     * Counts down from 5: the timer lowers it once per tick, and the handler ends the screen on
     * the first tick that finds it below 0.
     */
    private int secondsLeft = 5;
    /**
     * Suffix shown after the seconds on the timer line; setTimeInfo replaces it.
     */
    private String timeInfo = "后返回首页";

    private String className;

    private Timer timer;
    private TimeHandler mHandler = new TimeHandler(this);

    /**
     * Static and holding the activity only weakly, so queued ticks do not keep a finished activity
     * in memory; a tick that finds it collected does nothing.
     */
    private static class TimeHandler extends Handler {
        private final WeakReference<BaseCompleteActivity> weakReference;

        public TimeHandler(BaseCompleteActivity act) {
            weakReference = new WeakReference<BaseCompleteActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 102:
                    BaseCompleteActivity act = weakReference.get();
                    if (act != null) {
                        // Reads the field, not msg.obj. Starting from 5, six ticks at 0 to 5000 ms
                        // leave it at -1, so the screen closes about five seconds after the
                        // countdown starts.
                        if (act.secondsLeft >= 0) {
                            act.tvMessageTimer.setText(act.secondsLeft + act.timeInfo);
                        } else {
                            // Cancelling first stops further ticks from reaching this branch and
                            // running the callback again.
                            act.timer.cancel();
                            if (null != act.callBackEvent) {
                                act.callBackEvent.JumpToActivity();
                            }
                            CurryApplication.getInstance().finishActivity(act);
                        }
                    }
                    break;
            }
        }
    }

    ;

    /**
     * 回调函数的接口
     */
    public interface CallBackEvent {
        /**
         * 设置按钮操作事件
         */
        void setBtnSubmit();

        /**
         * 跳转到某页面，没有进入则直接finish
         */
        void JumpToActivity();
    }

    private CallBackEvent callBackEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_complete);
        ButterKnife.bind(this);

        getIntentInfo();
    }

    private void getIntentInfo() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the views keep their layout contents and no callback is set.
        if (bundle != null) {
            // Captured as a final local so the anonymous callback below can use it when it runs
            // later.
            final String className = bundle.getString("className");
            String btnMsg = bundle.getString("btnMsg");
            String title = bundle.getString("title");
            String tip = bundle.getString("tip");
            setBtnSubmit(btnMsg);
            setTvTitle(title);
            setTvMessageInfo(tip);
            setCallBackEvent(new CallBackEvent() {
                @Override
                public void setBtnSubmit() {

                }

                @Override
                public void JumpToActivity() {
                    if (!TextUtils.isEmpty(className)) {
                        Intent intent = new Intent();
                        intent.setClassName(BaseCompleteActivity.this, className);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            });
        }

    }

    /**
     * 退出当前界面
     *
     * @param view
     */
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.button)
    public void onClick() {
        ToastHelper.getInstance()._toast("成功");
        // A button tap runs the same jump as the end of the countdown. A running countdown is
        // ended here as its last tick would end it, so the jump runs only once.
        if (null != callBackEvent) {
            callBackEvent.JumpToActivity();
        }
        // Without a countdown the screen stays open after the tap unless the callback's finish()
        // closed it.
        if (timer != null) {
            timer.cancel();
            mHandler.removeMessages(102);
            CurryApplication.getInstance().finishActivity(this);
        }
    }

    /**
     * 设置成功的图标
     *
     * @param image
     */
    public void setIvSuccess(Drawable image) {
        this.ivSuccess.setImageDrawable(image);
    }

    /**
     * 顶部title
     *
     * @param msg
     */
    public void setTvTitle(String msg) {
        this.tvTitle.setText(msg);
    }

    /**
     * 设置控件
     *
     * @param btnMsg
     * @param timeMsg
     */
    public void setMessage(String btnMsg, String timeMsg, String messageTitle, String messageInfo) {
        // setTimeInfo starts the countdown, so a non-blank timeMsg begins the ticking as soon as
        // this runs.
        setBtnSubmit(btnMsg);
        setTimeInfo(timeMsg);
        setTvMessageTitle(messageTitle);
        setTvMessageInfo(messageInfo);
    }

    /**
     * 操作按钮，空则隐藏
     *
     * @param msg
     */
    public void setBtnSubmit(String msg) {
        if (!StringUtil.isBlank(msg)) {
            this.button.setVisibility(View.VISIBLE);
            this.button.setText(msg);
        } else {
            // INVISIBLE keeps the button's space in the layout, whereas the message title below
            // uses GONE and gives its space up.
            this.button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置title
     *
     * @param msg
     */
    public void setTvMessageTitle(String msg) {
        if (!StringUtil.isBlank(msg)) {
            this.tvMessageTitle.setVisibility(View.VISIBLE);
            this.tvMessageTitle.setText(msg);
        } else {
            this.tvMessageTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 提示信息，空则隐藏
     */
    public void setTvMessageInfo(String msg) {
        if (!StringUtil.isBlank(msg)) {
            this.tvMessageInfo.setVisibility(View.VISIBLE);
            this.tvMessageInfo.setText(msg);
        } else {
            this.tvMessageInfo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 倒计时提示，空则隐藏，否则开始倒计时
     *
     * @param msg
     */
    public void setTimeInfo(String msg) {
        if (!StringUtil.isBlank(msg)) {
            this.timeInfo=msg;
            this.tvMessageTimer.setVisibility(View.VISIBLE);
            // secondsLeft is not reset here, so the count continues from its current value.
            countDownTime();
        } else {
            this.tvMessageTimer.setVisibility(View.INVISIBLE);
        }
    }




    /**
     * 设置回调界面
     * @param callBackEvent
     */
    public void setCallBackEvent(CallBackEvent callBackEvent) {
        this.callBackEvent = callBackEvent;
    }

    private void countDownTime() {
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts the tick; the handler, created
                // with the activity on the main thread, does the view updates.
                mHandler.obtainMessage(102, secondsLeft--).sendToTarget();
            }
        }, 0, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks when the activity goes away by a route other than the countdown.
        if (timer != null) {
            timer.cancel();
        }
    }

}
