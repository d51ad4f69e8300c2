/*
 * Base activity for the app's screens. It registers itself with CurryApplication in onCreate and
 * removes itself in onDestroy. It notifies JPush and Umeng on resume and JPush on pause, and
 * records a page view through DataTrack on each resume using the map from getDataTrack. It also
 * offers a loading dialog shared through the dialog field, a network check with an optional toast,
 * back navigation that calls IntentHelper's activity animation and records a btnBack click, a
 * guard against fast repeated clicks, and fragment switching that hides the current fragment
 * instead of replacing it.
 */
package com.taltarex.mobile.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.R;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.gallavex.DataTrack;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

public class TaltaRexBaseActivity extends FragmentActivity {

    protected Dialog dialog = null;
    protected Fragment currentFragment;

    /**
     * Set in onDestroy; once it is true, showDialog(Activity) and closeDialog do nothing.
     */
    private boolean isDestory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurryApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initJPush();
        initUmeng();
        dataTrackBrowse();
    }

    /**
     * 数据采集 子类需求调用移动埋点可重写此方法
     */
    public Map<String, Object> getDataTrack() {
        // A screen that does not override this passes null to DataTrack.browseTrack.
        return null;
    }

    /**
     * 浏览某个页面
     */
    private void dataTrackBrowse() {
        // Runs on each resume, so returning to a screen records another browse.
        DataTrack.browseTrack(getDataTrack());
    }

    /**
     * 用户点击
     */
    public void dataTrackClick(String ui_elmt, Map<String, Object> map) {
        DataTrack.clickTrack(ui_elmt, map);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 初始化极光推送
     */
    private void initJPush() {
        JPushInterface.onResume(this);
    }

    /**
     * 初始化友盟
     */
    private void initUmeng() {
        MobclickAgent.onResume(this);
        PushAgent.getInstance(this).onAppStart();
    }

    protected void setTitleText(TextView tv, String text) {
        tv.setText(text);
    }

    /**
     * 未登录时关闭当前页面
     */
    public void closeActivity() {
        // Finishes only when StringUtil.isContainBlank is true for the stored login ID.
        if (StringUtil.isContainBlank(UserSp.getLoginID())) {
            finish();
        }
    }

    /**
     * 获取当前连接是否有网络
     */
    protected boolean isConnected(boolean isToast) {
        if (!NetworkUtil.isConnectedNet(this)) {
            if (isToast) {
                // The toast text comes from the library's R (net_disconnected), not the app's.
                Toast.makeText(this, getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * 判断当前连接是否有网络（默认提示网络不可用）
     *
     */
    protected boolean isConnected() {
        return isConnected(true);
    }

    /**
     * 返回按钮返回键
     *
     * @param view
     */
    public void onBackClick(View view) {
        finish();
        //动画
        IntentHelper.getInstances().jumpActivityAnimation(this, true);
        dataTrackClick("btnBack", null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DataTrack.clickTrack("btnBack", null);
        //动画
        IntentHelper.getInstances().jumpActivityAnimation(this, true);
    }


    /**
     * 创建默认对话框
     */
    public void showDialog() {
        // Each call creates a new dialog and overwrites the field, so closeDialog reaches only the
        // latest one.
        dialog = DialogHelper.getInstance().createLoadingDialog(this);
        dialog.show();
    }

    /**
     * 创建指定Activity对话框
     *
     * @param ac 指定Activity
     */
    public void showDialog(Activity ac) {
        if (ac != null && !isDestory) {
            dialog = DialogHelper.getInstance().createLoadingDialog(ac);
            dialog.show();
        }
    }

    /**
     * 关闭指定Activity对话框
     *
     */
    public void closeDialog() {
        if (!isDestory && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 关闭对话框并跳转到登录界面
     */
    protected void isLogin(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonJumper.jumpToLoginWhenExitWithClear(this);
    }

    protected void isLogin(Dialog dialog, Activity ac) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonJumper.jumpToLoginWhenExitWithClear(this);
    }

    /**
     * 记录最后一次点击时间
     */
    long lastClickTime = 0;

    /**
     * 是否在规定时间内快速点击的
     *
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A tap within 500 ms of the last accepted one returns true and leaves lastClickTime
        // alone, so the window counts from the accepted tap. With a tap accepted at 1000 ms, taps
        // at 1300 and 1600 give true and then false. A negative gap, from the clock moving back,
        // counts as a new accepted tap.
        if (timeD >= 0 && timeD <= 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run before isDestory is set, since closeDialog skips once it is true.
        closeDialog(); // 关闭加载框
        isDestory = true;
        closeKeybord(); // 关闭软键盘
        CurryApplication.getInstance().finishActivity(this); //在堆栈中移除该activity
    }

    /**
     * 关闭软键盘
     */
    private void closeKeybord() {
        // Hiding needs the focused view's window token; with nothing focused there is no keyboard
        // call.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取个人总积分
     *
     */
    protected String getTotalCredit() {
        return UserSp.getPoint();
    }


    /**
     * 改变当前显示的fragment
     * @param resView 容器view
     * @param targetFragment 要显示的fragment
     * @param bundle 要传递的参数
     */
    public void changeFragment(int resView, TaltaRexBaseFragment targetFragment, Bundle bundle) {
        // targetFragment 不能为空
        if (targetFragment != null && !targetFragment.equals(currentFragment)) {
            FragmentManager manage = getSupportFragmentManager();
            FragmentTransaction transaction = manage.beginTransaction();
            // Adds the fragment on first use, tagged with its class name, and otherwise only shows
            // it, so an earlier fragment stays added while hidden.
            if (!targetFragment.isAdded()) {
                transaction.add(resView, targetFragment, targetFragment.getClass().getName());
            }
            if (targetFragment.isHidden()) {
                transaction.show(targetFragment);
            }
            // The previous fragment is hidden before currentFragment moves to the target; a target
            // equal to the current one leaves everything as is.
            if (currentFragment != null && currentFragment.isVisible()) {
                transaction.hide(currentFragment);
            }
            currentFragment = targetFragment;
            if (bundle != null) {
                currentFragment.setArguments(bundle);
            }
            // commit schedules the transaction, so the switch takes effect after this method
            // returns.
            transaction.commit();
        }
    }

    /**
     * 改变当前显示的fragment
     * @param resView 容器view
     * @param targetFragment 要显示的fragment
     */
    public void changeFragment(int resView, TaltaRexBaseFragment targetFragment) {
        changeFragment(resView, targetFragment, null);
    }


}
