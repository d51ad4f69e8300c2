/*
 * Base Activity that gives its subclasses shared helpers: a hidden soft keyboard, an optional
 * no-title window, a network check with a toast, a single spinner progress dialog and an exit
 * broadcast receiver. Touch input is filtered too, since dispatchTouchEvent asks isFastDoubleClick
 * and drops a press that comes within 500 ms of the last accepted one. Full-screen mode needs
 * setFullScreen(true) before openFullScreen, and openFullScreen must run before the content view
 * is set, as Android requires for requestWindowFeature.
 */
package com.brinozo.android.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brinozo.android.R;
import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ToastHelper;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends Activity implements ICallBack {
    public static final String TAG = "BaseActivity";

    /* 进度条 */
    private ProgressDialog progressDialog;

    /* 接收窗体关闭的广播 */
    private ExitListenerReceiver exitre = null;

    /* 是否全屏 */
    private boolean isFullScreen = false;

    protected SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 设置activity隐藏软键盘
     */
    protected void hideSoftInput() {
        // Hides the soft keyboard whenever this window gains focus, not only the first time.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 设置class是否全屏
     * 
     * @param isFullScreen 是否全屏
     */
    protected void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * 返回
     */
    public void onBackClick(View v) {
        finish();
    }

    /**
     * 全屏模式
     */
    protected void openFullScreen() {
        if (this.isFullScreen) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.requestWindowFeature(Window.FEATURE_PROGRESS);
        }
    }

    /**
     * 网络判断
     * 
     * @return 是否已连接网络
     */
    protected boolean isConnected() {
        boolean checkResult = true;

        // Returns false and shows a quick toast with the disconnected text when NetworkUtil
        // reports no connection; otherwise returns true with no message.
        if (!NetworkUtil.isConnectedNet(this)) {
            checkResult = false;
            ToastHelper.displayToastWithQuickClose(this, this.getResources().getString(R.string.net_disconnected));
        }
        return checkResult;
    }

    @Override
    public void request(String buf, Handler handler, int wat) throws Exception {

    }

    /**
     * 监听退出窗体广播消息
     */
    class ExitListenerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            ((Activity) arg0).finish();
        }
    }

    /**
     * 注册接受广播监听器
     */
    public void RegListener() {
        this.exitre = new ExitListenerReceiver();
        IntentFilter intentfilter = new IntentFilter();
        // The action is the package name plus ".ExitListenerReceiver", so only broadcasts with
        // exactly that action reach the receiver, which casts its Context to Activity and finishes
        // it.
        intentfilter.addAction(this.getPackageName() + "." + "ExitListenerReceiver");
        this.registerReceiver(this.exitre, intentfilter);
    }

    /**
     * 打开进度条
     * 
     * @param title 标题
     * @param message 加载中文字
     */
    protected void openProgressDialog(String title, String message) {
        // Closes any dialog still showing first, so repeated calls never stack two spinners.
        this.closeProgressDialog();
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setTitle(title);
        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    protected void closeProgressDialog() {
        // A dialog that exists but is no longer showing stays in the field; the next open replaces
        // it.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    long lastClickTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming ACTION_DOWN here means no child view sees the start of a rejected press; all
        // other actions pass through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isFastDoubleClick()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis(); // 当前系统的时间
        long timeD = time - lastClickTime; // 当前和上次一次操作时间差
        // Example: an accepted tap at 1000 ms and the next at 1300 gives 300, so it is rejected
        // and lastClickTime stays 1000; a tap at 1600 gives 600, is accepted and moves
        // lastClickTime to 1600. The first tap sees a large gap from 0, and a negative gap from a
        // clock change is accepted.
        if (0 <= timeD && timeD <= 500) { // 规定0到500为一个区间，认为是快速操作双击
            return true;
        } else {
            lastClickTime = time;
        }
        return false;
    }

}
