/*
 * Builds a start screen with three buttons that open the register screen, the login screen, or
 * MainTablActivity. Each button gets its own CommonOnClickListener instance, and the listener
 * branches on the clicked view's ID so one class serves all three. initView must run before
 * findView, which attaches listeners to the buttons that initView looks up.
 */
package com.taltarex.mobile.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.login.activity.LoginActivity;
import com.taltarex.mobile.login.activity.RegisterActivity;

/**
 * @ClassName: StartPageActivity
 * @Description:起始页面活动类
 */
public class StartPageActivity extends TaltaRexBaseActivity

{
	private Button btnStartRegister;
	private Button btnStartLogin;
	private Button btnStartFree;

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);

		setContentView(R.layout.activity_start_page);
		initView();
		findView();
	}

	private void findView()
	{
		btnStartRegister.setOnClickListener(new CommonOnClickListener());
		btnStartLogin.setOnClickListener(new CommonOnClickListener());
		btnStartFree.setOnClickListener(new CommonOnClickListener());

	}

	private void initView()
	{
		btnStartRegister = (Button) findViewById(R.id.btn_start_register);
		btnStartLogin = (Button) findViewById(R.id.btn_start_login);
		btnStartFree = (Button) findViewById(R.id.btn_start_free);
	}

	/**
	 * Declared as an inner, non-static class so it can use StartPageActivity.this as the context
	 * for each explicit Intent.
	 */
	class CommonOnClickListener implements View.OnClickListener
	{

		public void onClick(View v)
		{
			// Each click builds a new Intent, and this activity is not finished, so it stays
			// beneath the screen that opens.
			Intent intent = new Intent();

			switch (v.getId())
			{
			case R.id.btn_start_register:
				intent.setClass(StartPageActivity.this, RegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_start_login:
				intent.setClass(StartPageActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_start_free:
				intent.setClass(StartPageActivity.this, MainTablActivity.class);
				startActivity(intent);

				break;

			// A click from any other view ID starts nothing.
			default:
				break;
			}
		}
	}
}
