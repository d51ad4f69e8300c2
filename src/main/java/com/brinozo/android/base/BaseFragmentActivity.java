/*
 * Provides a base FragmentActivity with shared helpers for subclasses: one tracked progress
 * spinner, an optional no-title window request, a broadcast that finishes the activity, and a
 * touch filter. dispatchTouchEvent calls isFastDoubleClick on each press, and both share
 * lastClickTime, so a press within a second of the last accepted one never reaches the views.
 * Subclasses call setFullScreen(true) and then openFullScreen() before setContentView for the
 * window features to take effect.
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
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brinozo.android.callback.ICallBack;

@Deprecated
public class BaseFragmentActivity  extends FragmentActivity implements ICallBack {

	public static final String TAG = "BaseActivity";

	private ProgressDialog progressDialog;

	// 退出广播接收者
	private ExitListenerReceiver exitre = null;
	/**
	 * Read only by openFullScreen, and false unless setFullScreen(true) was called first.
	 */
	private boolean isFullScreen = false;
	protected SharedPreferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void hideSoftInput() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	//进入全屏
	protected void setFullScreen(boolean isFull) {
		isFullScreen = isFull;
	}
	/**
	 * 关闭返回事件
	 * @param v
	 */
	public void onBackClick(View v) {
		finish();
	}
	
	/**
	 * Requests the no-title and progress features only when the flag is set; Android throws if
	 * features are requested after content is added.
	 */
	protected void openFullScreen() {
		if(isFullScreen) {
			//在setContentView()之前使用
			requestWindowFeature(Window.FEATURE_NO_TITLE);		
			requestWindowFeature(Window.FEATURE_PROGRESS);
		}
	}

	/**
	 * Listens for the package name plus ".ExitListenerReceiver", so one such broadcast finishes
	 * every activity that has registered.
	 */
	public void RegListener() {
		exitre = new ExitListenerReceiver();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(this.getPackageName() + ".ExitListenerReceiver");
		registerReceiver(exitre, intentfilter);
	}

	class ExitListenerReceiver extends BroadcastReceiver {
		/**
		 * Finishes the Context it is handed, cast to Activity, on any matching broadcast.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			((Activity) context).finish();
		}
	}
	
	/**
	 * Closes any showing dialog first, so progressDialog tracks at most one spinner.
	 */
	protected void openProgressDialog(String title, String message) {
		closeProgressDialog();

		progressDialog = new ProgressDialog(BaseFragmentActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.show();
	}
	
	/**
	 * Does nothing when no dialog exists or it is already hidden; otherwise cancels it, which
	 * fires any cancel listener, dismisses it and drops the reference.
	 */
	protected void closeProgressDialog() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 * Does nothing here; the ICallBack contract is met without sending anything.
	 */
	@Override
	public void request(String buf, Handler handler, int wat) throws Exception {
		
	}
	/**
	 * Time in milliseconds of the last press accepted by isFastDoubleClick; 0 lets the first press
	 * through.
	 */
	long lastClickTime=0l;

	/**
	 * 按下时若判定为快速重复点击，则吞掉该事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is filtered; returning true consumes that press, while the rest of the
		// gesture still goes to super.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(isFastDoubleClick()){
					return true;
				}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * True when now is 0 to 1000 ms after the last accepted press, without moving lastClickTime,
	 * so the window counts from the accepted press: accepted at 0, a press at 600 is swallowed,
	 * one at 1100 passes and becomes the new mark. A negative gap, as after a clock change, is
	 * accepted.
	 */
	public boolean isFastDoubleClick(){
		boolean is=false;
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD >= 0 && timeD <= 1000) {
			is= true;
		} else {
			lastClickTime = time;
		}
		return is;
	}
}
