/*
 * Full-screen splash that shows the app version, waits three seconds, then routes once. The
 * delayed jumpRunnable opens the guide when AppSp.isFirstEnter() is false, then sets the flag to
 * true. Otherwise it opens main and, for a taltarex link to the expected host, also passes the
 * link to JumpUtil. handler also processes error-toast and login messages, and onDestroy removes
 * the pending jump.
 */
package com.taltarex.mobile.login.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvilio.agent.android.Welvilio;
import com.common.jump.CommonJumper;
import com.common.sp.AppSp;
import com.common.sp.UserSp;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.SystemInfoUtil;
import com.brinozo.log.config.AppConfig;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.guide.activity.GuideFragmentActivity;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;

/**
 * 展示界面
 */
@Deprecated
public class SplashActivity extends TaltaRexBaseActivity {
    @Bind({R.id.tvVersion})
    TextView tvVersion;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // what 500 carries an error payload: if it parses to a map, its errInfo is
                    // shown; if not, the raw text is shown.
                    HashMap<String, Object> map = (HashMap) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                    if (map != null) {
                        String errInfo = String.valueOf(map.get("errInfo"));
                        ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(msg.obj.toString());
                    }
                    break;
                case 1011:
                    // dialog is passed to isLogin as it stands.
                    isLogin(dialog);
                    break;
            }
        }
    };
    /**
     * 登录 加载对话框
     */
    Dialog dialog;

    /**
     * Kept so onDestroy can cancel the exact runnable that was posted.
     */
    private Runnable jumpRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash2);
        ButterKnife.bind(this);
        initWelvilio();
        initBLog();
        handler.postDelayed(jumpRunnable = new Runnable() {
            @Override
            public void run() {
                //判断是否是第一次开启应用
                boolean isFirstOpen = !AppSp.isFirstEnter();
                if (isFirstOpen) {
                    //如果是第一次启动，则先进入功能引导页
                    IntentHelper.getInstances().getIntent(SplashActivity.this, GuideFragmentActivity.class);
                    AppSp.setIsFirstEnter(true);
                    SplashActivity.this.finish();
                } else {
                    //非第一次开启应用则跳过


                    String scheme = getIntent().getScheme();
                    String data = getIntent().getDataString();
                    // Main is opened first, so a deep-link target opens on top of it.
                    CommonJumper.jumpToMain(SplashActivity.this);
                    if (!StringUtil.isBlank(scheme) && !StringUtil.isBlank(data)) {
                        Uri targetURL = Uri.parse(data);
                        // 判断是否是orangelife的跳转
                        if (((targetURL.getScheme()).equals("taltarex")) &&
                                (targetURL.getHost()).equals("www.deeplink-host.example")) {
                            JumpUtil.jumpActivity(SplashActivity.this, data, true);
                        }
                    }
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removes only jumpRunnable; other messages queued on handler stay queued.
        handler.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }

    private void initWelvilio() {
        Welvilio.withApplicationToken("YOUR_WELVILIO_APP_TOKEN").withLocationServiceEnabled(true).start(this);
    }

    /**
     * 初始化日志记录器
     */
    private void initBLog() {
        AppConfig appCongfig = new AppConfig();
        appCongfig.setContext(getApplicationContext());
        appCongfig.setMemberID(UserSp.getLoginID());
        BLog.getInstance().initBLog(appCongfig);
        // The label shows a fixed product name followed by the installed version name.
        tvVersion.setText("橙子生活 V " + SystemInfoUtil.getVersionName(this));
    }

}
