/*
 * Ad splash screen that decides whether to show a cached ad image before routing the user onward.
 * onResume starts and binds MyService, and the flow only continues in onServiceConnected, once
 * myBinder is set: either through a version check (requestVersion) or straight to showAndJump.
 * showAndJump starts a background ad download. If a stored flag says an image loaded for the
 * current community, it shows the ad with a countdown driven by showAdHandler; otherwise it waits
 * two seconds. onDestroy clears the handler and unbinds the service.
 */
package com.taltarex.mobile.login.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvilio.agent.android.Welvilio;
import com.common.jump.CommonJumper;
import com.common.jump.LocationJumper;
import com.common.sp.AppSp;
import com.common.sp.CommSp2;
import com.common.sp.OtherSp;
import com.common.sp.UserSp;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.SystemInfoUtil;
import com.brinozo.log.config.AppConfig;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.app.service.MyService;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.guide.activity.GuideFragmentActivity;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.util.BLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * splash about ad show
 */
public class SplashADActivity extends TaltaRexBaseActivity {

    @Bind({R.id.ivADBG})
    ImageView ivADBG; // AD图片展示View
    @Bind({R.id.llTime})
    LinearLayout llTime; // 显示AD时间模块
    @Bind({R.id.tvTime})
    TextView tvTime; // 显示AD时间
    /**
     * Set by either click listener; once true, pending timer ticks stop decrementing and tick
     * messages are ignored.
     */
    private boolean hasClickAd; // 是否点击界面
    /**
     * Guards bindService against repeated onResume calls and tells onDestroy whether unbindService
     * is needed.
     */
    private boolean isBound; // 服务是否已绑定
    private String adPageUrl; // ad跳转页面URL
    /**
     * Seconds left on the countdown; showAd replaces it with the ad's duration, and each timer
     * tick decrements it by one.
     */
    private int time = 3; // 广告倒计时秒数
    private int flag = 0;
    private String title;
    private final String MODULE_NAME = "/app/screenAdv";

    /**
     * Assigned only in onServiceConnected; requestVersion and downloadAdImage dereference it, so
     * they must run only after the connection.
     */
    private MyService.MyBinder myBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);

        // Registers with the application's activity list, binds the annotated views, then
        // initialises BLog with the logged-in member ID.
        CurryApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        AppConfig appCongfig = new AppConfig();
        appCongfig.setContext(getApplicationContext());
        appCongfig.setMemberID(UserSp.getLoginID());
        BLog.getInstance().initBLog(appCongfig);
    }


    @Override
    public Map<String, Object> getDataTrack() {
        // Page identity reported for tracking: a fixed host plus MODULE_NAME as the path.
        Map<String, Object> param = new HashMap<>();
        param.put("UI_HOST", "taltarex");
        param.put("UI_PATH", MODULE_NAME);
        return param;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service is started on every resume but bound only once; the rest of the splash flow
        // starts from onServiceConnected, not here.
        Intent service = new Intent(this, MyService.class);
        startService(service);
        bindService();
        initWelvilio();
    }

    /**
     * Asks the server for version info on this app version (type 2, appType 1). A successful,
     * non-empty response hands the fields to myBinder.check and skips showAndJump. A failed or
     * empty response falls through to showAndJump so the splash still proceeds.
     */
    public void requestVersion(final Context context) {
        HashMap<String, String> param = new HashMap<>();
        String currentVer = SystemInfoUtil.getVersionName(this);
        param.put("type", "2");
        param.put("appType", "1");
        param.put("version", currentVer);
        VolleyHttpUtil.getInstance().getWithCallback(
                "/taltarex/app/taltarex/service/version/getSpecifiedVersion",
                param, new VolleyHttpUtil.ResponseCallBack() {
                    @Override
                    public void handleResponse(JSONObject responseObject, int errCode) {
                        boolean hasNewVersion = false;
                        if (OrangeErrorHandler.getInstance().isSuccess(responseObject, false)) {
                            Map<String, Object> versionInfo = OrangeDataHandler.getMapWithEntityNoGson(responseObject);
                            if (versionInfo != null && versionInfo.size() > 0) {
                                hasNewVersion = true;

                                // String.valueOf turns a missing key into the text "null" rather
                                // than a null reference.
                                String newVersion = String.valueOf(versionInfo.get("version"));
                                String minVersion = String.valueOf(versionInfo.get("min_version"));
                                String url = String.valueOf(versionInfo.get("url"));
                                String remark = String.valueOf(versionInfo.get("remark"));     //当前版本描述
                                String isForce = String.valueOf(versionInfo.get("is_force"));     //是否强制升级

                                myBinder.check(1, context, isForce, newVersion, minVersion, url, remark, false);
                            }
                        }
                        if (!hasNewVersion) {
                            showAndJump();
                        }
                    }
                });
    }

    public void showAndJump() {
        // Without a chosen community or a network connection, no ad lookup is made and the plain
        // splash is kept for two seconds.
        if (StringUtil.isBlank(CommSp2.getCommID()) || !isConnected(false)) {//没有选择城市 或者 无网络  直接展示启动图
            delayedJumpToNextPage();
            return;
        }

        //如果是有选择的城市，要查看有无广告，有就展示
        String commID = CommSp2.getCommID();

        //下载广告图片
        downloadAdImage();

        // The download runs on another thread and is not awaited, so this flag may reflect what an
        // earlier download stored for commID.
        boolean hasLoadAdImage = OtherSp.getIsSuccessLoadImg(commID);//广告图片是否加载成功
        if (hasLoadAdImage) {
            // showAd must run before the timer starts, because it sets time from the ad's duration
            // that the timer counts down.
            showAd(); // 展示广告图片
            startShowAdTimer(); // 开始广告定时器
            initView(); // 初始化View
        } else {
            delayedJumpToNextPage();
        }
    }

    private void downloadAdImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread and relies on myBinder already being set by the service
                // connection.
                myBinder.loadADImage();
            }
        }).start();
    }

    private void initWelvilio() {
        Welvilio.withApplicationToken("YOUR_WELVILIO_APP_TOKEN").withLocationServiceEnabled(true).start(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Tapping the ad stops the countdown and opens main with the ad's URL, bypassing the
        // priority checks in jumpToNextPage. It then records the click with the ad title.
        ivADBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasClickAd = true;
                showAdHandler.removeCallbacksAndMessages(null);
                jumpToMain();
                finish();

                Map<String, Object> param = new HashMap<>();
                param.put("screenAdvName", title);
                DataTrack.clickTrack("pgScreenAdv", param);
            }
        });

        // Tapping the countdown skips the rest of the ad and follows the normal jump order.
        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasClickAd = true;
                showAdHandler.removeCallbacksAndMessages(null);
                jumpToNextPage();
            }
        });
    }

    public void bindService() {
        if (!isBound) {
            Intent bindIntent = new Intent(this, MyService.class);
            // isBound takes the call's result, so a failed bind leaves it false and the next
            // onResume tries again.
            isBound = bindService(bindIntent, connection, BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (MyService.MyBinder) service;
            // A version check runs only when the application reports an update and
            // Constant.FIRST_OPEN is "0"; otherwise the splash goes straight to showAndJump.
            if (CurryApplication.getInstance().isUpdate() && Constant.FIRST_OPEN.equals("0")) {
                requestVersion(SplashADActivity.this);
            } else {
                showAndJump();
            }
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler showAdHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // what 102 is a countdown tick; the handler reads the field time, not msg.obj. With
            // time 3, ticks show 2 and then 1, and the tick that brings it to 0 calls
            // jumpToNextPage, about three seconds after the timer starts.
            switch (msg.what) {
                case 102:
                    if (!hasClickAd) {
                        if (time > 0) {
                            tvTime.setText(time + "");
                            startShowAdTimer();
                        } else {
                            //倒计时结束 直接跳转
                            jumpToNextPage();
                        }
                    }
                    break;

            }
        }
    };

    private String[] parseAdImgInfo(String adImgInfo) {

        // A limit of -1 keeps trailing empty fields, so "a#b##" yields four parts instead of two.
        return adImgInfo.split("#", -1);
    }

    private void showAd() {
        // 以#分隔：[1]图片，[2]跳转链接，[3]展示时长，[4]标题（可选）
        String commID = CommSp2.getCommID();
        String adImgInfo = OtherSp.getAdImgInfo(commID);
        String[] adInfos = parseAdImgInfo(adImgInfo);

        // Field 0 is not read, and fields 1 to 3 are indexed directly, so the stored string is
        // expected to hold at least three '#' separators.
        String imgName = adInfos[1];
        adPageUrl = adInfos[2];
        String imgTime = adInfos[3];
        if (adInfos.length > 4) {
            title = adInfos[4];
        } else {
            // The title key is matched in any case and its value is kept as written, for example
            // "?title=abc" gives "abc". It is null if the key is absent.
            Uri adUri = Uri.parse(adPageUrl);
            title = null;
            for (String key : adUri.getQueryParameterNames()) {
                if ("TITLE".equalsIgnoreCase(key)) {
                    title = adUri.getQueryParameter(key);
                    break;
                }
            }
        }

        // An empty duration keeps the current time, and a decimal such as "4.7" is truncated to 4.
        // An unparseable value is logged and also leaves time unchanged.
        if (!TextUtils.isEmpty(imgTime)) {
            try {
                time = (int) Double.parseDouble(imgTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The image is looked up in the image loader's disk cache by its name; if no file is
        // found, no bitmap is set, yet the countdown still shows.
        File file = ImageLoader.getInstance().getDiskCache().get(imgName);

        if (file != null) {
        /* 根据缓存文件路径，读取文件生成Bitmap */
            Bitmap bm = BitmapFactory.decodeFile(file.getPath());
        /* 读出来的图片放入ivADBG显示出来 */
            ivADBG.setImageBitmap(bm);
            ivADBG.setEnabled(true);
        }

        llTime.setVisibility(View.VISIBLE);
        tvTime.setText(time + "");
    }


    /**
     * Posts a single tick one second out; each handled tick posts the next one, so the chain runs
     * until time reaches 0 or a click sets hasClickAd.
     */
    private void startShowAdTimer() {
        showAdHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasClickAd) {
                    time--;
                    // time is decremented before the message is sent, so the handler sees the new
                    // value.
                    showAdHandler.obtainMessage(102, time).sendToTarget();
                }
            }
        }, 1000);

    }


    /**
     * 延迟跳转下个界面
     */
    private void delayedJumpToNextPage() {
        // Posted on showAdHandler, so clearing showAdHandler also cancels this jump.
        showAdHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToNextPage();
            }
        }, 2000);
    }


    /**
     * 根据优先级记性跳转页面
     */
    private void jumpToNextPage() {
        // The first matching branch wins, so a first launch sees the guide even with a token, and
        // a deep link is only followed once both a token and a community are present.
        if (AppSp.isFirstEnter()) {

            // 第一次进入，跳转到引导页面
            jumpToGuidePage();
        } else if (StringUtil.isBlank(UserSp.getAccessToken())) {    // 没有token，跳转到登录页面

            CommonJumper.jumpToLogin(this);
        } else if (StringUtil.isBlank(CommSp2.getCommID())) {

            // 有token，没有选择城市，跳转到选择城市页面
            jumpToSelectCity();
        } else if (isLaunchFromOutside()) {

            // 判断是否从orangelife://  这种URL方式跳转过来
            JumpUtil.jumpActivity(this, getIntent().getDataString(), true);
        } else {

            CommonJumper.jumpToMain(this);
        }

        // Every branch ends by finishing the splash.
        finish();
    }

    private boolean isLaunchFromOutside() {
        Uri targetURL = null;
        String scheme = getIntent().getScheme();
        String data = getIntent().getDataString();
        // Both scheme and data must be non-blank before parsing; otherwise targetURL stays null
        // and the method returns false.
        if (!StringUtil.isBlank(scheme) && !StringUtil.isBlank(data)) {
            targetURL = Uri.parse(data);
        }

        // Only the taltarex scheme with this exact host counts as an outside launch.
        return targetURL != null && ("taltarex".equals(targetURL.getScheme())) && ("www.deeplink-host.example".equals(targetURL.getHost()));
    }

    /**
     * 跳转引导页
     */
    private void jumpToGuidePage() {
        IntentHelper.getInstances().getIntent(this, GuideFragmentActivity.class);
        // Clearing the flag means the guide branch is taken only on the first pass through
        // jumpToNextPage.
        AppSp.setIsFirstEnter(false);
    }

    private void jumpToSelectCity() {
        LocationJumper.jumpToSelectCity(this);
    }

    /**
     * 跳转进入首页，并携带广告链接跳转
     */
    private void jumpToMain() {
        // adPageUrl is set by showAd, and this is reached only from the ad click listener that
        // initView installs after showAd.
        CommonJumper.jumpToMain(this, -1, adPageUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling the superclass; every other key goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending runnable and message stops a countdown tick or delayed jump from
        // running after the activity is gone.
        showAdHandler.removeCallbacksAndMessages(null);
        if (isBound) {
            unbindService(connection);
        }
        super.onDestroy();
    }
}
