/*
 * Runs a phone and password login screen with a guest option: the submit path checks the inputs,
 * encrypts the phone number and hashes the password before posting them, while the guest path
 * posts a fixed account. Both send through sendRequestForLogin with what code 110, and the inline
 * handler parses the JSON reply, shows a toast, and on success opens the main tab screen and
 * finishes. The back key needs two presses within two seconds to leave the app, with a second
 * handler clearing the first press.
 */
package com.taltarex.mobile.login.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.util.CryptoDES;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.jpush.JPushTagHelper;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
@Deprecated
public class LoginActivity extends TaltaRexBaseActivity {
	private EditText etPhone;
	private EditText etPwd;
	private TextView tvRegistor;
	private TextView tvForgetPwd;
	private TextView tvVisitor;
	private Button btnSubmit;
	private Dialog dialog;
	/**
	 * Set just before each request so the reply handler knows whether to show the success toast;
	 * guest logins skip it.
	 */
	private boolean isVistor = false;
	private boolean isExit;
	HashMap<String, Object> hashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_login);
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.update(this);
		initView();
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the phone field from the stored registration phone each time the screen returns,
		// clearing it when that value is blank, so this overrides whatever initView set.
		if (!StringUtil.isContainBlank(UserSp.getRegPhone())) {
			etPhone.setText(UserSp.getRegPhone());
		} else {
			etPhone.setText("");
		}
	}

	public void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void findView() {
		tvRegistor.setOnClickListener(clickListener);
		tvVisitor.setOnClickListener(clickListener);
		btnSubmit.setOnClickListener(clickListener);
		tvForgetPwd.setOnClickListener(clickListener);
	}

	private void initView() {
		tvRegistor = (TextView) findViewById(R.id.tv_register);
		tvVisitor = (TextView) findViewById(R.id.tv_visitor);
		tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etPwd = (EditText) findViewById(R.id.et_new_pwd);
		String phoneNumber = UserSp.getRegPhone();
		if (phoneNumber != null) {
			etPhone.setText(phoneNumber);
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A fresh Intent is built on every click, but only the register branch uses it.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tv_register:
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				break;

			case R.id.tv_forget_pwd:
				IntentHelper.getInstances().getIntent(LoginActivity.this, ResetPwdActivity.class);
				break;

			case R.id.btn_submit:
				String phone = etPhone.getText().toString();
				String password = etPwd.getText().toString();
				// Checks run in the order blank phone, phone format, blank password; the first one
				// that fails shows its toast and stops the click.
				if (StringUtil.isContainBlank(phone)) {
                    ToastHelper.getInstance()
							._toast(getResources().getString(R.string.phone_number_null));
					break;
				}
				if (!StringUtil.isPhone(phone)) {
                    ToastHelper.getInstance()
							._toast(getResources().getString(R.string.phone_number_error));
					break;
				}
				if (StringUtil.isContainBlank(password)) {
					ToastHelper.getInstance()._toast(getResources().getString(R.string.password_null));
					break;
				}
				// Without a connection nothing happens here; otherwise the phone is encrypted with
				// CryptoDES and the password replaced by its MD5 before sending.
				if (isConnected()) {
					try {
						phone = CryptoDES.encrypt(phone, "KEY_HERE");
						password = StringUtil.md5(password);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog = DialogHelper.getInstance().createLoadingDialog(LoginActivity.this,
							getResources().getString(R.string.login_logining));
					dialog.show();
					isVistor = false;
					sendRequestForLogin(phone, password);
				}
				break;
			case R.id.tv_visitor:
				if (isConnected()) {
					try {
						// The guest account goes through the same encoding as a typed login, and
						// the dialog and request are reached only when encoding succeeds.
						String username = CryptoDES.encrypt("taltarex", "KEY_HERE");
						String pwd = StringUtil.md5("GUEST_PASSWORD");

						dialog = DialogHelper.getInstance().createLoadingDialog(LoginActivity.this,
								getResources().getString(R.string.login_logining));
						dialog.show();
						isVistor = true;
						sendRequestForLogin(username, pwd);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Messages with a null obj are skipped entirely, including the dialog dismissal at the
			// end.
			if (msg.obj != null) {
				switch (msg.what) {
				case 110:
					if (msg.obj != null) {
						Map<String, Object> map = JSONHelper.jsonToMap(String.valueOf(msg.obj));
						if (map != null) {
							// errCode 0 means success; any other value shows the server's errInfo
							// text as a toast.
							int errCode = Integer.parseInt(map.get("errCode").toString());
							String errInfo = String.valueOf(map.get("errInfo"));
							if (errCode == 0) {
								HashMap<String, Object> entityMap = (HashMap<String, Object>) map.get("entity");

								hashMap = new HashMap<String, Object>();
								// Each field is converted with toString, so these keys must be
								// present in entity.
								hashMap.put("loginID", entityMap.get("loginID").toString());
								hashMap.put("loginName", entityMap.get("loginName").toString());
								hashMap.put("loginType", entityMap.get("loginType").toString());
								hashMap.put("registerTime", entityMap.get("registerTime").toString());
								String nickname = (String) entityMap.get("nickname");

								if (!isVistor) {
									ToastHelper.getInstance()
											._toast(getResources().getString(R.string.login_success));
								}
								String phoneNumber = etPhone.getText().toString();
								String password = etPwd.getText().toString();

								// Opens the main tab screen, tags the push registration with the
								// typed phone number, and finishes this screen so back does not
								// return to it.
								IntentHelper.getInstances().getIntent(LoginActivity.this, MainTablActivity.class);
								JPushTagHelper.getInstance().setContext(LoginActivity.this);
								JPushTagHelper.getInstance().setTag(phoneNumber);
								finish();

							} else {
                                ToastHelper.getInstance()._toast(errInfo);
							}
						} else {
                            ToastHelper.getInstance()
									._toast(getResources().getString(R.string.login_fail));
						}
					}
					break;

				// Code 500 carries an error text in obj, which is shown as is.
				case 500:
					ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
					dialog.dismiss();
					break;
				}
				// Runs after every handled what code, so the loading dialog closes on success and
				// on failure.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		};
	};

	/**
	 * 登录请求
	 */
	private void sendRequestForLogin(String mobilePhone, String pwd) {
		// The credentials go in a nested map alongside the endpoint path and the what code 110,
		// which is the code the handler's success branch switches on.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userName", mobilePhone);
		map.put("password", pwd);
		map.put("loginType", "app");
		Map<String, Object> mChildrenMap = new HashMap<String, Object>();
		mChildrenMap.put("map", map);
		mChildrenMap.put("url", "/taltarex_api/app/taltarex/service/authorization/logins");
		mChildrenMap.put("wat", 110);
		new JSONRequest(JSONRequest.POST, mChildrenMap, handler, HttpUtil.ACTION_JSON);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The first press arms the flag, shows the hint and schedules a reset after 2000 ms; a second
	 * press before then goes to the home screen, calls ExitApplication.exit and finishes. For
	 * example, presses at 0 s and 1.5 s leave the app, while presses at 0 s and 2.5 s only show
	 * the hint twice.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
            ToastHelper.getInstance()._toast(getResources().getString(R.string.double_exit));
			mHandler2.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			ExitApplication.getInstance().exit();
			finish();
		}
	}

	/**
	 * 重置双击返回键退出的标志
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Clearing the flag ends the two-second window, so the next back press counts as a
			// first press again.
			isExit = false;
		}
	};
}
