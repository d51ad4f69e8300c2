/*
 * Shows a bundled HTML page in a WebView, passes it the invite code, and lets the page's script
 * open a share menu; a successful share then triggers a points request. initView sets up the share
 * helper, loads the asset page, attaches MyWebViewClient and exposes ScriptInterface to the page.
 * When the page finishes loading, the client calls the page's setInviteCode with the code escaped
 * by toJsString. A call to index.share() from the page shows the popup, a tap picks the platform,
 * and UmengShare posts the share. The registered listener maps the platform through whatType and
 * calls getScoll, whose reply reaches handler.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.mirelor.umeng.UMShare;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.SelectPicPopupWindowView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class JsTransferJavaActivity2 extends TaltaRexBaseActivity{

	private Dialog dialog = null;
	private WebView webView;
	private TextView tv_title;
	private TextView tv_title_right;
	/**
	 * Read from the "inviteCode" intent extra; it is used both by the page (through
	 * MyWebViewClient) and by the share text.
	 */
	private String inviteCode;
    SelectPicPopupWindowView menuWindow;
    private UMShare share;
	/**
	 * Set by the popup click listener and read by postShare; it keeps its last value between
	 * shares.
	 */
	private SHARE_MEDIA platform;
	// 首先在您的Activity中添加如下成员变量
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private String targetUrl="http://www.shareapp.example/downloads/app";
	private String uMtitle="橙子生活";
	/**
	 * UmengShare overwrites this before every share, so the initial text is never posted.
	 */
	private String uMcontent="您的朋友13800000000邀请您一起体验橙子生活优质社区服务。注册时输入邀请码66666获得更多积分";
	/* 分享监听（共享服务上只保留一个） */
	private static SocializeListeners.SnsPostListener sShareListener;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.js_transter_java2);
		initView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		
		// The helper must be bound to mController and this activity before configPlatforms, and
		// before UmengShare calls setShareInfo and setShare.
		share=UMShare.getInstance();
		share.setUMSS(mController,JsTransferJavaActivity2.this);
		share.configPlatforms();
		
		// Null if the extra is absent; toJsString then sends a JavaScript null to the page.
		inviteCode=getIntent().getStringExtra("inviteCode");
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title_right=(TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.INVISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("我要分享");
    	
		webView=(WebView) findViewById(R.id.webview);
		 // 获取支持javascript, 加载页面中有需求
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 加载页面
		webView.loadUrl("file:///android_asset/index.html");
		webView.setWebViewClient(new MyWebViewClient(inviteCode));
 		// Exposes ScriptInterface to page script as the global object "index", so the page calls
 		// index.share().
 		webView.addJavascriptInterface(new ScriptInterface(this), "index");

	}
	
	/**
	 * 定义一个内部类，让Java内部类的方法与javascript产生关系
	 */
	class ScriptInterface {
		 private Activity context;
	        public ScriptInterface(Activity context){
	            this.context = context;
	        }
		/**
		 * JavaScript bridge methods are not called on the UI thread, so the popup is built and
		 * shown inside runOnUiThread.
		 */
		@JavascriptInterface
		public void share() {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A new popup on each call, kept in menuWindow so the click listener can
					// dismiss it.
					menuWindow = new SelectPicPopupWindowView(context, itemsOnClick);
					// 显示窗口
					menuWindow.showAtLocation((View) context.findViewById(R.id.main), Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
		}
		
		//为弹出窗口实现监听类
	    private View.OnClickListener  itemsOnClick = new View.OnClickListener(){

			// Any id not matched below leaves platform at its previous value, and UmengShare still
			// runs.
			public void onClick(View v) {
				menuWindow.dismiss();
				switch (v.getId()) {
				case R.id.ib_weibo:
					platform=platform.SINA;
					break;
				case R.id.ib_pengyouquan:
					platform=platform.WEIXIN_CIRCLE;
					break;	
				case R.id.ib_weixin:
					platform=platform.WEIXIN;
					break;	
				case R.id.ib_qq:
					platform=platform.QQ;
					break;	
				default:
					break;
				}
				UmengShare();
				
			}
	    };
	    private void UmengShare(){
	    	// Rebuilt on every share so it always carries the current inviteCode.
	    	uMcontent="您的朋友邀请您一起体验橙子生活优质社区服务。注册时输入邀请码"+inviteCode +"获得更多积分";
	    	share.setShareInfo(uMtitle, uMcontent, targetUrl);
			share.setShare();
	    	  
				//需要自己创建回调函数，其它类似
				mController.postShare(JsTransferJavaActivity2.this, platform, new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					}
				});
			//添加回调
			if (sShareListener != null) {
				mController.getConfig().unregisterListener(sShareListener);
			}
			sShareListener = new SocializeListeners.SnsPostListener(){
				@Override
				public void onStart() {
					ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.share_begin_toast));
				}
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					// Points are requested only when result code is 200 and the stored account's
					// loginID is not blank; the account map is assumed to contain a loginID entry.
					if((!StringUtil.isContainBlank(GetUserInfo.getInstance().getUserAccount().get("loginID").toString()))  
							&&  eCode == 200){
						String type="";
						String merId="";
						type =whatType(platform.ordinal());
						getScoll(merId,type);
					}
				}
			};
			mController.getConfig().registerListener(sShareListener);
	    	 
	    }
	}
	
	/**
	 * 转换为后台定义类型
	 * @param type
	 * @return
	 */
	private String whatType(int type){
		// Maps the platform enum's ordinal position to the server's type string: 4 gives "2", 5
		// and 6 both give "3", 8 gives "1", 9 gives "4", any other ordinal gives "". Reordering
		// the enum would change the result.
		String t="";
		switch (type) {
		case 4:
			t="2";
			break;
		case 5:
			t="3";
			break;
		case 6:
			t="3";
			break;
		case 8:
			t="1";
			break;
		case 9:
			t="4";
			break;
		default:
			break;
		}
		return t;
	}
	
	/**
	 * 分享成功后请求服务器增加积分
	 */
	private void getScoll(String merId,String type){
		// Fixed "type" of "5" plus the mapped scoreType; a wat of 1 corresponds to the case 1
		// branch of handler.
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("merID", merId);
		mapSubmit.put("type", "5");
		mapSubmit.put("scoreType",type);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap
				.put(
						"url",
						"https://api.service.example:8080/taltarex_api/app/taltarex/service/scrConfig/callScore?");
		rootMap.put("wat", 1);
		JSONRequest submitReq = new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
	
	/**
	 * 将字符串转换为JavaScript字符串字面量
	 */
	private static String toJsString(String value) {
		// A null value becomes the bare literal null rather than a quoted string.
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				// A char is at most 0xFFFF, so hex has one to four digits and is left-padded with
				// zeros to four.
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	/**
	 * 用于设置邀请码的webView
	 *
	 */
class MyWebViewClient extends WebViewClient {  
    private String code;
    
    public MyWebViewClient(String code){
    	this.code=code;
    }
 
	/**
	 * Returning true keeps the WebView from following any link, so the page stays on index.html.
	 */
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
        return true;  
    }  
    //载入页面请求结束后调用  
    @Override  
    public void onPageFinished(WebView view, String url) {  
  
        super.onPageFinished(view, url);  
        // Runs after each finished load, calling the page's setInviteCode with the escaped code.
        webView.loadUrl("javascript:setInviteCode("+toJsString(this.code)+")");  
    }    
    } 

	/**
	 * 接收json数据相关处理
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Case 1 stores the new score only when entity is present and scoreResult is "0"; 1011
		// runs the login check and closes the screen; 500 closes the dialog and shows a network
		// toast.
		public void handleMessage(Message msg) {
			Map<String, Object> map = null;
			switch (msg.what) {
			case 1:		
				map=(Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
				if(map!=null && map.get("scoreResult").toString().equals("0")){
					GetUserInfo.getInstance().setScore(map.get("score").toString());
				}	
				break;
			case 1011:
				isLogin(dialog);
				finish();
				break;
			// 返回网络异常
			case 500:
				DialogHelper.closeDialog(dialog);		
				ToastHelper.getInstance()._toast(JsTransferJavaActivity2.this.getResources().getString(R.string.net_new_request));
				break;

			default:
				break;
			}

		}
	};
}
