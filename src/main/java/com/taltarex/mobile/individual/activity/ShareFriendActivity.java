/*
 * Share screen that shows a web page and lets that page start a share. The WebView runs JavaScript
 * and exposes ScriptInterface under the name "index"; when the page calls share(), the call is
 * posted to the UI thread and UmShareBiz receives the fixed title, text and target link.
 * MyWebViewClient shows a loading dialog when it is created and dismisses it when the page
 * finishes. The handler reacts to message 500 by closing the dialog and toasting the message text,
 * and to 1011 by calling isLogin and closing the screen.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.constants.WebViewURL;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.SelectPicPopupWindowView;
import com.mirelor.umeng.UMShare;
import com.mirelor.umeng.UmShareBiz;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 我要分享
 * 
 */
public class ShareFriendActivity extends TaltaRexBaseActivity {
	private WebView webView;
	private TextView tv_title, tv_title_right;
	private Dialog dialog;

	UmShareBiz shareBiz;

	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	SelectPicPopupWindowView menuWindow;
	private UMShare share;
	private String targetUrl = "http://www.sample-site.example/downloads/app";
	private SHARE_MEDIA platform;

	/**
	 * Fixed title and text handed to every share made from this screen.
	 */
	private String uMtitle = "示例应用";
	private String uMcontent = "您的朋友邀请您一起体验示例应用优质社区服务";
	// 通过handle更新UI
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				dismissDialog();
				// msg.obj must be non-null for message 500, since toString is called on it.
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				// Passes the current loading dialog to the base class's isLogin, then closes this
				// screen.
				isLogin(dialog);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.js_transter_java2);
		initView();
	}

	/** 初始化控件 */
	private void initView() {
		initTitle();
		initWebView();
		initShare();
	}

	/** 初始化标题栏 */
	private void initTitle() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.INVISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("我要分享");
	}

	/***
	 * 分享
	 */
	private void initShare() {
		shareBiz = new UmShareBiz(this);
	}

	/**
	 * WebView 加载链接
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		// Clearing with true also drops cached disk files, so the page is fetched fresh each time
		// the screen opens.
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(WebViewURL.SHARE_FRIEND);
		// Constructing the client with no arguments shows the loading dialog.
		webView.setWebViewClient(new MyWebViewClient());
		// Only methods marked @JavascriptInterface are callable from the page, here as
		// index.share().
		webView.addJavascriptInterface(new ScriptInterface(this), "index");
	}

	/*** 展示请求框 **/
	private void showDialog(String msg) {
		// A null message falls back to the default waiting text.
		if (msg == null) {
			msg = "正在请求数据，请稍后";
		}
		// Replaces the field, so only the latest dialog is dismissed by dismissDialog.
		dialog = DialogHelper.getInstance().createLoadingDialog(this, msg);
		dialog.show();
	}

	/*** 消失请求框 **/
	private void dismissDialog() {
		// Checks both null and showing, so repeated calls do nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		dismissDialog();
	}

	/** 拦截页面内跳转，页面加载完成后关闭加载框 */
	class MyWebViewClient extends WebViewClient {
		private String code;

		/**
		 * Only this constructor shows the loading dialog; the one taking a code does not.
		 */
		public MyWebViewClient() {
			super();
			showDialog("正在加载中...");
		}

		public MyWebViewClient(String code) {
			this.code = code;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true stops the WebView from loading tapped links itself, and nothing here
			// loads them, so the page stays in place.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissDialog();
		}
	}

	// 供页面 JS 调用的接口
	class ScriptInterface {
		private Activity context;

		public ScriptInterface(Activity context) {
			super();
			this.context = context;
		}

		@JavascriptInterface
		public void share() {
			// Bridge calls arrive on a WebView background thread, so the share is moved to the UI
			// thread.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					shareBiz.share(uMtitle, uMcontent, targetUrl, "");
				}
			});
		}

	}
}
