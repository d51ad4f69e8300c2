/*
 * Changes the logged-in member's password; this class is marked deprecated. A click on btnDone
 * checks that the three password fields are filled and that the new and repeated passwords match.
 * It then MD5-hashes the passwords and sends a PUT with the member id, old hash and new hash. The
 * reply comes back on handler, which closes the loading dialog and shows the result, finishing the
 * activity on success.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;

/**
 * 修改密码
 */
@Deprecated
public class ChangePwdActivity extends TaltaRexBaseActivity {
	private TextView tvTitle, tvTitleRight;
	private Button btnDone;
	private EditText etOldPwd, etNewPwd, etRepeatPwd;
	private HashMap<String, Object> map;
	/**
	 * Shared JSONRequest instance, fetched when the activity is constructed.
	 */
	JSONRequest jsonRequest = JSONRequest.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initeView();
		findView();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		etOldPwd = (EditText) findViewById(R.id.etOldPwd);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etRepeatPwd = (EditText) findViewById(R.id.etRepeatPwd);
		btnDone = (Button) findViewById(R.id.btnDone);
	}

	private void findView() {
		tvTitle.setText("修改密码");
		tvTitleRight.setVisibility(View.GONE);
		btnDone.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// When offline the click does nothing: no check runs and no toast appears.
			if (isConnected()) {
				String oldPwd = etOldPwd.getText().toString();
				String newPwd = etNewPwd.getText().toString();
				String repeatPwd = etRepeatPwd.getText().toString();
				// Only the first failing check shows a toast; the passwords are compared only
				// after all three are filled in.
				if (StringUtil.isContainBlank(oldPwd)) {
					ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.oldpwd_null));
				} else if (StringUtil.isContainBlank(newPwd)) {
					ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.newpwd_null));
				} else if (StringUtil.isContainBlank(repeatPwd)) {
					ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.repeatpwd_null));
				} else if (!newPwd.equals(repeatPwd)) {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.passwords_not_match));
				} else {
					// 加密
					try {
						// If hashing throws, the trace is printed and the remaining values stay as
						// entered.
						oldPwd = StringUtil.md5(oldPwd);
						newPwd = StringUtil.md5(newPwd);
						// The repeated password is hashed but not sent; only old and new hashes go
						// into the body.
						repeatPwd = StringUtil.md5(repeatPwd);
					} catch (Exception e) {
						e.printStackTrace();
					}
					map = new HashMap<String, Object>();
					// The member is identified by the login id stored in UserSp.
					map.put("memberID", UserSp.getLoginID());
					map.put("memberPsw", oldPwd);
					map.put("newPwd", newPwd);
					sendRequestForChangePwd(map);
				}
			}
		}
	};

	@SuppressLint("HandlerLeak")
	@SuppressWarnings({ "unchecked" })
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before any case, so the dialog opened by sendRequestForChangePwd closes on
			// every reply code.
			closeDialog();
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
					if (map != null) {
						// Expects errCode in the parsed reply; 0 finishes the activity, any other
						// value shows errInfo.
						int errCode = Integer.parseInt(map.get("errCode").toString());
						String errInfo = String.valueOf(map.get("errInfo"));
						if (errCode == 0) {
							ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.modify_success));
							finish();
						}else{
							ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
						}
					}else{
						ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.modify_faild));
					}
				}
				break;
			case 500:// 失败
				// A 500 reply that is not JSON shows its raw text.
				HashMap<String, Object> errMap = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
				if (errMap != null) {
					String errInfo = String.valueOf(errMap.get("errInfo"));
					// 返回服务器定义的错误信息
					ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
				} else {
					ToastHelper.getInstance().displayToastWithQuickClose(msg.obj.toString());
				}
				break;
			case 1011:// 登录失效
				// The expired-login code is passed to the inherited isLogin together with the
				// inherited dialog.
				isLogin(dialog);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 修改密码
	 */
	private void sendRequestForChangePwd(HashMap<String, Object> map) {
		// The dialog must be open before the request, because handler closes it on every reply.
		showDialog(this);
		String url = "/taltarex_api/app/taltarex/service/pmMember/updatePsw";
		// Passes 1 as the reply code, which handler's case 1 handles.
		jsonRequest.sendRequest(JSONRequest.PUT, url, map, handler, 1, HttpUtil.ACTION_JSON);
	}

}
