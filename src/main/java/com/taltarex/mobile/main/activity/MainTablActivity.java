/*
 * Hosts the app's four bottom tabs and ties several behaviours to them. onCreate binds MyService,
 * whose connection runs a once-per-process update check. On a community change, the connection
 * also fetches advert images on a background thread, and onResume may bind again for that fetch. A
 * first-run guide overlay is built in onResume, and switching to the second tab advances its step.
 * That step makes dispatchTouchEvent let through only touches in one screen area. Back presses go
 * through exit, which needs two presses within two seconds to leave the app.
 */
package com.taltarex.mobile.main.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.common.sp.AppSp;
import com.common.sp.CommSp2;
import com.common.sp.OtherSp;
import com.common.sp.UserSp;
import com.common.update.UpdateBiz;
import com.brinozo.android.util.ScreenUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.app.service.MyService;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.main.fragment.Page1Fragment;
import com.taltarex.mobile.main.fragment.Page4Fragment;
import com.taltarex.mobile.surrounding.fragment.SurroundingMerchantFragment;
import com.taltarex.mobile.tehui.TeHuiFragment2;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.ToastHelper;

//主界面的tab选项卡
@SuppressLint({"WrongViewCast", "ClickableViewAccessibility"})
public class MainTablActivity extends FragmentActivity {
    public FragmentTabHost mTabHost;
    private LayoutInflater layoutInflater;
    private MyService.MyBinder myBinder;
    // The three arrays are parallel, so index i gives tab i its tag and label, fragment and icon.
    // They must keep the same length and order, and the tag is also the id matched in
    // tabChangeListener.
    private String[] mTextviewArray = {"管家", "发现", "周边", "我的"};
    private Class[] fragmentArray = {Page1Fragment.class, TeHuiFragment2.class, SurroundingMerchantFragment.class, Page4Fragment.class};
    private int[] mImageViewArray = {R.drawable.tab_guanjia_btn, R.drawable.tab_discovery_btn, R.drawable.tab_nearby_btn, R.drawable.tab_my_btn};
    private boolean hasLoadADImg = false;//初始化广告图是否已经加载
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (MyService.MyBinder) service;
            //检查版本更新
            if(CurryApplication.getInstance().isUpdate()&& Constant.FIRST_OPEN.equals("0")) {
                Constant.FIRST_OPEN = "1";
                UpdateBiz.requestUpdateVersion(myBinder,MainTablActivity.this,2);
            }
            String currCommID = CommSp2.getCommID();
            String preCommID = OtherSp.getLastCommID();
            // The fetch runs only when the current community differs from the last stored one and
            // no fetch has started yet. The flag is set inside the worker thread.
            if (!hasLoadADImg && !currCommID.equals(preCommID)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        hasLoadADImg = true;
                        myBinder.loadADImage();
                    }
                }).start();
            }

        }
    };
    private boolean isExit;
    private boolean isFromJPush;//是否从推送跳转过来
    // Records whether bindService succeeded, so onDestroy unbinds only a real binding.
    private boolean isBound;
    TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            if ("发现".equals(tabId))//去除发现tab的提示
            {
                // Switching to the second tab advances the guide and refreshes that tab's sign-in
                // dot.
                showSecondGuideView();
                showSignInDot();
            }
        }
    };
    // Guide state read by dispatchTouchEvent. 0 means no filtering, 1 lets through only touches on
    // the second tab, and 2 only touches on the top 70dp strip.
    int guideStep;
    ImageView ivFill;
    ImageView ivGuide;
    ViewGroup content;
    @SuppressLint("HandlerLeak")
    Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs 2000 ms after the first back press and ends the window in which a second press
            // exits.
            isExit = false;
        }

    };

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_layout);
        CurryApplication.getInstance().addActivity(this);
        isFromJPush = false;
        bindService();
        // A WebViewUrl extra opens its target at once and marks the launch as coming from a push.
        getIntentInfo();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSignInDot();
        setHeader();
        showFirstGuideView();
        String currCommID = CommSp2.getCommID();
        String preCommID = OtherSp.getLastCommID();
        // Binds again for the advert image fetch if it has not run and the community has changed
        // since the last stored one.
        if (!hasLoadADImg && !currCommID.equals(preCommID)) {
            bindService();
        }
    }

    //绑定服务
    private void bindService(){
        Intent intent = new Intent(this,MyService.class);
        isBound = bindService(intent,connection, Context.BIND_AUTO_CREATE);
    }
    private void setHeader() {
        CurryApplication.getInstance().setAccessToken();
        // The push flag is passed once and then cleared, so only the first resume after a push
        // launch reports it.
        CurryApplication.getInstance().setCommID(this, isFromJPush);
        isFromJPush = false;
    }


    /**
     * 得到跳转链接
     */
    private void getIntentInfo() {
        String webViewUrl = this.getIntent().getStringExtra("WebViewUrl");
        if (!StringUtil.isBlank(webViewUrl)) {
            isFromJPush = true;
            JumpUtil.jumpActivity(this, webViewUrl);
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // 实例化布局对象
        layoutInflater = LayoutInflater.from(this);

        // 实例化TabHost对象，得到TabHost
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab; tab contents are placed in R.id.realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // 得到fragment的个数
        int count = fragmentArray.length;

        for (int i = 0; i < count; i++) {
            // 为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        mTabHost.setOnTabChangedListener(tabChangeListener);

    }

    private void showSignInDot() {
        // Child 1 of the tab widget is the second tab. Its item shows a red dot background until
        // UserSp reports a sign-in.
        LinearLayout ll_item_view = (LinearLayout) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.ll_item_view);
        LinearLayout ll_item = (LinearLayout) ll_item_view.findViewById(R.id.ll_item);
        if (UserSp.hasSign()) {
            ll_item.setBackgroundResource(0);
        } else {
            ll_item.setBackgroundResource(R.drawable.red_bg_dot);
        }
    }

    /**
     * 给每个Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);
        //设置Tab按钮的图标
        ImageView mImageView = (ImageView) view.findViewById(R.id.imageview);
        mImageView.setImageResource(mImageViewArray[index]);

        TextView mTextView = (TextView) view.findViewById(R.id.textview);
        mTextView.setText(mTextviewArray[index]);

        return view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isShow = AppSp.isShowGuide();
        // With the guide turned off, the step resets to 0 and every touch passes.
        if (isShow == false)
            guideStep = 0;

        boolean canDispatch = true;
        if (guideStep == 1)
            canDispatch = isFirstTouchArea(ev);
        else if (guideStep == 2)
            canDispatch = isSecondTouchArea(ev);
        // Returning false without calling super swallows the touch, so nothing under the guide
        // reacts to it.
        if (canDispatch)
            return super.dispatchTouchEvent(ev);
        return false;
    }

    private boolean isFirstTouchArea(MotionEvent ev) {
        int bottomTabHeight = 0;
        if (mTabHost != null)
            bottomTabHeight = mTabHost.getHeight();
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        if (bottomTabHeight == 0)
            bottomTabHeight = screenHeight;

        int fillHeight = ScreenUtil.getScreenHeight(this);
        fillHeight = fillHeight - bottomTabHeight;
        // Accepts touches in the second quarter of the width and below screen height minus the tab
        // host height. For example, a 1080x1920 screen with a 150px host needs x strictly between
        // 270 and 540 and y strictly between 1770 and 1920. A host height of 0 opens the whole
        // column.
        if (ev.getX() > screenWidth / 4 && ev.getX() < screenWidth/2 && ev.getY() > fillHeight && ev.getY() < screenHeight)
            return true;
        return false;
    }

    private boolean isSecondTouchArea(MotionEvent ev)
    {
        int fillHeight = ScreenUtil.dip2px(this,70);
        if (ev.getY() > 0 && ev.getY() < fillHeight)
            return true;
        return false;
    }

    private void hideFirstGuideView() {
        // Does nothing when either view is already gone. Nulling both afterwards lets
        // showFirstGuideView build a new overlay later.
        if (ivGuide == null || ivFill == null)
            return;
        ivGuide.setVisibility(View.GONE);
        ivFill.setVisibility(View.GONE);
        ivGuide.destroyDrawingCache();
        ivFill.destroyDrawingCache();
        ivGuide = null;
        ivFill = null;
    }

    private void showFirstGuideView() {

        content = (ViewGroup) findViewById(android.R.id.content);
        // Builds the overlay only when the guide is on, the step is not 2 and no overlay views
        // exist. Otherwise it hides the overlay or keeps what is already there.
        if (AppSp.isShowGuide() == false)
            hideFirstGuideView();
        else if (guideStep == 2)
            return;
        else if (ivFill != null || ivGuide != null)
            return;
        else {
            guideStep = 1;
            LinearLayout.LayoutParams params2;
            LinearLayout ll = new LinearLayout(this);
            ll.setGravity(Gravity.BOTTOM);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ll.setLayoutParams(params);
            //左面透明
            ivFill = new ImageView(this);
            int screenWidth = ScreenUtil.getScreenWidth(this);
            int ivFillAllWidth = screenWidth / 4;
            float ivGuideAloneWidth = 111.0f * (screenWidth / 1080.0f);
            // The fill width is one and a half tab widths minus the guide art width, scaled from a
            // 1080px design. On a 1080px-wide screen that gives 135 + 270 - 111 = 294px.
            int ivFillWidth = (int) ((ivFillAllWidth / 2) + ivFillAllWidth - ivGuideAloneWidth);
            params2 = new LinearLayout.LayoutParams(ivFillWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            ivFill.setLayoutParams(params2);
            ivFill.setBackgroundResource(R.drawable.sign_guide_fill);
            //右面提示图片
            ivGuide = new ImageView(this);
            params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ivGuide.setLayoutParams(params2);
            ll.addView(ivFill);
            ll.addView(ivGuide);
            // The overlay is added on top of the activity's content root, so it covers the tabs
            // while step 1 limits touches.
            content.addView(ll);
        }
    }

    private void showSecondGuideView() {
        if (AppSp.isShowGuide() == false)
            return;
        else if (ivGuide != null)
            guideStep = 2;
    }

    /**
     * 按两次退出程序*
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit();
            // super is not called for the back key, so the default back handling does not run and
            // exit decides the outcome.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // The first press shows a toast and asks mHandler2 to clear isExit after 2000 ms. A second
        // press before then goes to the home screen, exits the app and finishes this activity.
        if (!isExit) {
            isExit = true;
            ToastHelper.getInstance()._toast(getResources().getString(R.string.again_according_to_exit_the_program));
            mHandler2.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);

            CurryApplication.getInstance().exit();
            finish();
        }
        // Logs are uploaded on every back press, whichever branch ran.
        BLog.getInstance().upload();
    }

    @Override
    protected void onDestroy() {
        if(isBound)
            unbindService(connection);
        super.onDestroy();
        BLog.getInstance().upload();
    }
}
