/*
 * Drives a registration screen: the user enters an 11-digit phone number, asks for an SMS code,
 * then submits phone, password, code and an optional invitation code. Clicks go through one
 * listener into sendRequestForCode or sendRequestForRegister. The replies from both requests are
 * posted to handler, which parses the JSON, shows toasts and dismisses the shared loading dialog.
 * Asking for a code also starts a one-second Timer whose ticks go to mHandler, which counts
 * timeSendSms down on the button; handler can set timeSendSms to 0 on failure to end that
 * countdown early. Back-key presses use isExit and mHandler2 so that pressing back twice quickly
 * exits.
 */
package com.taltarex.mobile.login.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.jump.CommonJumper;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.CryptoDES;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.verify.biz.SmsHttpBiz;
import com.mirelor.jpush.JPushTagHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面（输入手机号,验证码,密码注册） 并获取邀请码
 */
@Deprecated
public class RegisterActivity extends TaltaRexBaseActivity {
	public static final String TAG = "RegisterActivity";
	/**
	 * Set by the first back press and cleared by mHandler2 two seconds later; a second press while
	 * it is true exits.
	 */
	private boolean isExit;
	/**
	 * Loading dialog shared by both requests; it is replaced on each request and dismissed by
	 * handler after any reply.
	 */
	private Dialog dialog;
	private TextView tvLoginTitle;
	private TextView tv_register;
	private LinearLayout llRegisterContactus;
	private EditText etPhone;
	private EditText etValidateCode;
	private EditText etNewPwd;
	private Button btnGetCode;
	private Button btnSubmit;
	/**
	 * Seconds left before the code button is enabled again; mHandler shows the value, then
	 * decrements it, so 59 gives 60 ticks showing 59 down to 0, and the button resets on the 61st.
	 */
	private int timeSendSms = 59;
	private Timer timer;
	/**
	 * Holds loginID, loginName, loginType and registerTime copied from a successful registration
	 * reply.
	 */
	private HashMap<String, Object> hashMap;
	private static final int MSG_SET_TAGS = 0;
	@SuppressLint("HandlerLeak")
	Handler mHandler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Any message, arriving two seconds after the first back press, resets the flag, so a
			// later press starts the two-press sequence over.
			isExit = false;
		}
	};
	private EditText et_invite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with ExitApplication, whose exit() is called from exit() below.
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_register);

		// initView must run first, because findView attaches listeners to the views that initView
		// looks up.
		initView();
		findView();

	}

	/**
	 * 隐藏软键盘
	 * 
	 */
	public void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	// 组件初始化
	private void initView() {
		// 邀请码
		et_invite = (EditText) findViewById(R.id.et_invite);

		tvLoginTitle = (TextView) findViewById(R.id.tv_title_right);
		tv_register = (TextView) findViewById(R.id.tv_register);

		llRegisterContactus = (LinearLayout) findViewById(R.id.ll_register_contactus);

		etPhone = (EditText) findViewById(R.id.et_phone);
		etValidateCode = (EditText) findViewById(R.id.et_code);
		etNewPwd = (EditText) findViewById(R.id.et_new_pwd);

		btnGetCode = (Button) findViewById(R.id.btn_get_code);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
	}

	// 点击事件监听
	private void findView() {
		tvLoginTitle.setOnClickListener(clickListener);
		llRegisterContactus.setOnClickListener(clickListener);
		btnGetCode.setOnClickListener(clickListener);
		btnSubmit.setOnClickListener(clickListener);
		tv_register.setOnClickListener(clickListener);
	}

	// 回退
	@Override
	public void onBackClick(View v) {
		// When the activity was started with the extra "register" equal to "register", back goes
		// to the main screen instead of just closing.
		if ("register".equals(getIntent().getStringExtra("register"))) {
			CommonJumper.jumpToMain(RegisterActivity.this);
		} else {
			finish();
		}
	}

	// 点击监听
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			Intent intent = new Intent();
			switch (arg0.getId()) {
			// 登录
			case R.id.tv_title_right:
				CommonJumper.jumpToLogin(RegisterActivity.this);

				break;
			// 注册协议
			case R.id.tv_register:
				IntentHelper.getInstances().getIntent(RegisterActivity.this,
						RegistrationProtocolActivity.class);

				break;
			// 联系我们
			case R.id.ll_register_contactus:
				PhoneCallUtil.getInstances().PhoneCall(RegisterActivity.this, "0000-00000000");
				break;
			// 获取验证码
			case R.id.btn_get_code:
				String phone = etPhone.getText().toString();
				// The phone is checked for blanks first, then for an exact length of 11; for
				// example, a 10-digit number fails the second test, and when isConnected() is
				// false no request or countdown starts.
				if (StringUtil.isContainBlank(phone)) {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.register_phone_null));
				} else if (phone.length() != 11) {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.register_phone_error));
				} else if (isConnected()) {
					dialog = DialogHelper.getInstance().createLoadingDialog(RegisterActivity.this,
							getResources().getString(R.string.register_request_vercode));
					dialog.show();

					// The countdown starts at once, not on reply; a failed reply sets timeSendSms
					// to 0 so the next ticks end it.
					sendRequestForCode(phone);
					countDownSendSmsAgain();
				}
				break;
			// 注册
			case R.id.btn_submit:
				String phoneToRegister = etPhone.getText().toString();
				String password = etNewPwd.getText().toString();
				String code = etValidateCode.getText().toString();

				if (StringUtil.isContainBlank(phoneToRegister)) {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.register_phone_null));
				} else if (phoneToRegister.length() != 11) {// 手机号不为11位
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.register_phone_error));
				} else if (StringUtil.isContainBlank(password)) {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.register_password_null));
				} else if (StringUtil.isContainBlank(code)) {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.register_request_vercode_null));
				} else if (isConnected()) {
					try {
						// The phone is DES-encrypted and the password hashed with StringUtil.md5
						// before sending; the code and invitation go as typed.
						phoneToRegister = CryptoDES.encrypt(phoneToRegister,
								"DES_KEY_PLACEHOLDER");
						password = StringUtil.md5(password);
					} catch (Exception e) {
						e.printStackTrace();
					}

					dialog = DialogHelper.getInstance().createLoadingDialog(RegisterActivity.this,
							getResources().getString(R.string.register_user_info));
					dialog.show();
					sendRequestForRegister(phoneToRegister, password, code);
				}
				break;
			default:
				break;
			}
		}
	};

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each 102 tick shows the remaining seconds and decrements; once the count is below
			// zero it enables the button again and cancels the timer.
			switch (msg.what) {
			case 102:
				if (timeSendSms >= 0) {
					btnGetCode.setText(getResources().getString(R.string.wait) + timeSendSms--
							+ getResources().getString(R.string.seconds));
				} else {
					btnGetCode.setEnabled(true);
					btnGetCode.setText(getResources().getString(R.string.send_again));
					timer.cancel();
				}
				break;
			default:
				break;

			}
		}

	};

	// 点击返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and routed to exit(), so this key never finishes the activity
		// directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 退出程序
	public void exit() {
		if (!isExit) {
			// First press: show the hint and schedule mHandler2 to clear the flag after 2000 ms.
			isExit = true;
			ToastHelper.getInstance()._toast(
					getResources().getString(R.string.again_according_to_exit_the_program));
			// 利用handler延迟发送更改状态信息
			mHandler2.sendEmptyMessageDelayed(0, 2000);
		} else {
			// A second press within two seconds shows the home screen, calls
			// ExitApplication.exit() and finishes.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			ExitApplication.getInstance().exit();
			finish();
		}
	}

	/**
	 * Receives replies from both requests: WHAT_SMS for the code, 1 for registration (the wat
	 * value set in sendRequestForRegister), and 500, which carries a text to toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SmsHttpBiz.WHAT_SMS:
				if (msg.obj != null) {
					HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
					if (map != null) {
						// The reply must contain errCode as an integer string; any non-zero value
						// shows errInfo and sets timeSendSms to 0, so the countdown ends on its
						// next tick.
						int errCode = Integer.parseInt(map.get("errCode").toString());
						String errInfo = String.valueOf(map.get("errInfo"));
						Log.e(TAG, msg.what + "");
						if (errCode == 0) {
							ToastHelper.getInstance().displayToastWithQuickClose(
									getResources().getString(R.string.send_sms_success));
						} else {
							ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
							timeSendSms = 0;
						}
					}
				} else {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.send_sms_fail));
					// A null reply counts as a failure and also ends the countdown.
					timeSendSms = 0;
				}
				break;
			case 1:
				if (msg.obj != null) {
					HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
					if (map != null) {
						int errCode = Integer.parseInt(map.get("errCode").toString());
						String errInfo = String.valueOf(map.get("errInfo"));
						Log.e(TAG, msg.what + "");
						if (errCode == 0) {
							ToastHelper.getInstance().displayToastWithQuickClose(
									getResources().getString(R.string.register_success));
							// On success, entity must hold loginID, loginName, loginType and
							// registerTime, and each is read with toString.
							HashMap<String, Object> entity = (HashMap<String, Object>) map
									.get("entity");

							hashMap = new HashMap<String, Object>();
							hashMap.put("loginID", entity.get("loginID").toString());
							hashMap.put("loginName", entity.get("loginName").toString());
							hashMap.put("loginType", entity.get("loginType").toString());
							hashMap.put("registerTime", entity.get("registerTime").toString());

							//JPush极光推送--配置标签
							JPushTagHelper.getInstance().setContext(RegisterActivity.this);
							// Push tags are set only after a successful registration, with this
							// activity as the context.
							JPushTagHelper.getInstance().setTag();
						} else {
							ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
						}
					} else {
						ToastHelper.getInstance().displayToastWithQuickClose(
								getResources().getString(R.string.register_fail));
					}
				}

				break;
			case 500:
				ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
				break;
			}

			// Runs after every message, handled or not, so the loading dialog closes whatever the
			// reply.
			if (dialog != null) {
				dialog.dismiss();
			}

		};
	};

	// 注册请求
	private void sendRequestForRegister(String phone, String password, String code) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("memberName", phone);
		map.put("verifyCode", code);
		map.put("memberPsw", password);
		// The invitation key is sent only when the field is non-empty; a field holding only spaces
		// is still sent.
		if (!et_invite.getText().toString().equals("")) {
			map.put("invitation", et_invite.getText().toString());// 邀请码
		}

		// JSONRequest gets the body under map, the path under url and the reply code under wat,
		// which handler matches as case 1.
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "/taltarex_api/app/taltarex/service/pmMember/login");
		rootMap.put("wat", 1);
		new JSONRequest(JSONRequest.POST, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	private void sendRequestForCode(String phone) {
		// Requests the code with type "1" and has the reply posted to handler under WHAT_SMS.
		SmsHttpBiz.getSmsCodeOld(phone, "1", handler, SmsHttpBiz.WHAT_SMS);
	}

	// 倒数验证码
	private void countDownSendSmsAgain() {
		// Resets to 59 so a fresh countdown starts even if an earlier one ended early; the button
		// stays disabled until mHandler enables it again.
		timeSendSms = 59;
		btnGetCode.setEnabled(false);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs off the main thread, so each tick is handed to mHandler, which
				// updates the button.
				mHandler.obtainMessage(102).sendToTarget();
			}
		}, 0, 1000);
	}

}
