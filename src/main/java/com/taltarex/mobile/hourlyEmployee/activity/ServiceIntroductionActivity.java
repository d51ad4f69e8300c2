/*
 * Shows a service-introduction web page chosen by the activ extra. A value of 1 loads the url
 * extra, and 2 loads the repair description page from the application's server URL. Any other
 * value, including the default 3, loads nothing.
 */
package com.taltarex.mobile.hourlyEmployee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

/**
 * 服务介绍
 */
public class ServiceIntroductionActivity extends TaltaRexBaseActivity {

	private ImageView ivTitleRight;// icon
	private TextView tvTitle;// 标题
	private WebView wvServiceIntroduction;// 服务介绍网页
	String url ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hourly_employee_service_introduction);
		initeView();
		findView();
	}

	/**
	 * 初始化findViewById
	 */
	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);// 标题
		ivTitleRight = (ImageView) findViewById(R.id.iv_title_right);// icon
		wvServiceIntroduction = (WebView) findViewById(R.id.wvServiceIntroduction);// 服务介绍网页
	}

	/**
	 * 设置视图
	 */
	private void findView() {
		// 设置标题标签
		tvTitle.setText(R.string.service_introduction);
		ivTitleRight.setVisibility(View.INVISIBLE);

		// webview加载
		Intent intent=getIntent();
		int activ = intent.getIntExtra("activ", 3);
		if(activ==1){//由放单页面跳转
			url = intent.getStringExtra("url");
			wvServiceIntroduction.loadUrl(url);
		}else if(activ==2){//由维修页面跳转
			wvServiceIntroduction.loadUrl(CurryApplication.getInstance().getServerURL() + "/taltarex_web/views/share/repairDesc.html");
		}
		// Loading each clicked URL in the same view and returning true keeps link navigation
		// inside this WebView rather than handing it to another app.
		wvServiceIntroduction.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

}
