/*
 * Lets the user change their nickname and save it on the server. onCreate looks up the views with
 * initeView, then findView fills them in and attaches the listeners. A text watcher keeps the
 * field to at most 10 characters. Pressing Done sends a PUT request with the member ID and the new
 * nickname, and the reply comes back as a message to handler. On success, handler stores the
 * nickname locally and closes the screen. On an error code it shows a toast, and on code 1011 it
 * hands the login check to the base class.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class NickNameChange2Activity extends TaltaRexBaseActivity {
	private TextView tvTitle;
	private TextView tvTitleRight;

	private EditText etNickName;
	private Button btnDone;

	/**
	 * Only a completely empty field is rejected here. Text made only of spaces passes and is sent
	 * to sendNewNickName.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if ("".equals(NickNameChange2Activity.this.etNickName.getText()
					.toString())) {
				ToastHelper.getInstance()._toast("昵称不能为空");
				return;
			} else {
				NickNameChange2Activity.this.sendNewNickName();
			}
		}
	};

	/**
	 * Receives the reply to sendNewNickName. closeDialog runs before the switch, so the progress
	 * dialog opened by showDialog is closed whatever code arrives.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			NickNameChange2Activity.this.closeDialog();
			switch (msg.what) {
			case 4:
				ToastHelper.getInstance().displayToastShort(
						getResources().getString(R.string.modify_nickname));
				// Saves the text that is in the field now, not a value read from the server reply.
				UserSp.setNickname(etNickName.getText().toString());
				NickNameChange2Activity.this.finish();
				break;
			case 500:
				// An error payload equal to the string "2" is replaced by a fixed message. Any
				// other payload is shown as it is.
				if ("2".equals(msg.obj)) {
					ToastHelper.getInstance()._toast(
							String.valueOf("昵称不能为null"));
				} else {
					ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
				}

				break;
			// 判断是否登录
			case 1011:
				NickNameChange2Activity.this.isLogin(dialog);
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_change_nickname_2);

		// initeView has to run first, because findView uses the fields it assigns.
		initeView();

		findView();
	}

	private void initeView() {

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);

		etNickName = (EditText) findViewById(R.id.etNickName);
		btnDone = (Button) findViewById(R.id.btnDone);

	}

	private void findView() {

		tvTitle.setText("修改昵称");

		// A stored nickname that isContainBlank rejects is shown as a fixed placeholder instead.
		if (StringUtil.isContainBlank(UserSp.getNickname())) {
			etNickName.setText("游客");
		} else {
			etNickName.setText(UserSp.getNickname());
		}

		tvTitleRight.setVisibility(View.GONE);

		btnDone.setOnClickListener(listener);

		// The watcher is added after the field is pre-filled, so the setText calls above don't go
		// through the length check.
		etNickName.addTextChangedListener(mTextWatcher);
	}

	/**
	 * Builds a two-level request. The inner map holds the body fields, and rootMap holds that
	 * body, the relative URL and "wat" 4. That value is the code handler matches in case 4 on
	 * success. The JSONRequest object isn't kept; the reply arrives only through handler.
	 */
	private void sendNewNickName() {
		showDialog(this);

		Map<String, Object> map = new HashMap<String, Object>();

		String nickname = etNickName.getText().toString();
		map.put("memberID", UserSp.getLoginID());
		map.put("nickname", nickname);

		Map<String, Object> rootMap = new HashMap<String, Object>();

		rootMap.put("map", map);
		rootMap.put("url",
				"/taltarex_api/app/taltarex/service/pmMember/changeNickname");
		rootMap.put("wat", 4);

		new JSONRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);

	}

	TextWatcher mTextWatcher = new TextWatcher() {

		// The latest text from onTextChanged, which afterTextChanged reads to check the length.
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = etNickName.getSelectionStart();
			editEnd = etNickName.getSelectionEnd();
			// Once the text goes past 10 characters, the character before the cursor is removed.
			// For example, typing an 11th character at the end deletes that character and leaves
			// 10.
			if (temp.length() > 10) {
				ToastHelper.getInstance()._toast("昵称不能超过10个字符");
				s.delete(editStart - 1, editEnd);
				etNickName.setText(s);
			}
		}
	};
}
