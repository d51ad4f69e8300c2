/*
 * Connects JavaScript in a web page to native features. Each @JavascriptInterface method is called
 * from the page and does one of three things: returns stored user and community values directly,
 * posts a WebWhat message to the WebHandler, or calls a payment, sharing, clipboard, download,
 * tracking or game helper. The handler arrives after construction through setHandler, and many
 * handler-based methods check it first through checkHandler. The public paid variants route
 * through commonPay, which picks either a free wallet participation or the native payment screen.
 * Game calls pass a callback that turns each result into a javascript: call sent back through the
 * handler.
 */
package com.taltarex.mobile.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.common.jump.PayJumper;
import com.common.sp.CommSp2;
import com.common.sp.SharedPreferUtil;
import com.common.sp.UserSp;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.SystemInfoUtil;
import com.brinozo.android.util.ToastHelper;
import com.gallavex.DataTrack;
import com.taltarex.arenasdk.main.Arena;
import com.taltarex.arenasdk.main.EventCallback;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.download.ImageDownloader;
import com.taltarex.mobile.goodsOrder.biz.OrderBiz;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.pay.biz.PayHttpBiz;
import com.taltarex.mobile.util.LogE;
import com.mirelor.umeng.UmShareBiz;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
*  JavaScript interface
 */
public class CommonJs {

	/**
	 * Activity hosting the page; used as the Context for system services, UI-thread posts and
	 * navigation, and cast to WebActivity in updateApp.
	 */
	private Activity mContext;
	/**
	 * Receives the WebWhat messages the host acts on; it stays null until setHandler runs, and
	 * checkHandler logs and returns false in that case.
	 */
	protected WebHandler mHandler;

	public CommonJs(Activity context) {
		mContext = context;
	}

	public void setHandler(WebHandler handler) {
		this.mHandler = handler;
	}

	/**
	 * 分享(跳转到原生的一个URL上)
	 * 
	 */
	@JavascriptInterface
	public void share(String url) {
		// Same routing as openurl: a native jump link opens an Activity, anything else is loaded
		// in the WebView.
		jumpURL(url);
	}

	/**
	 * Called from the page to navigate; jumpURL decides between a native screen and a web load.
	 */
	@JavascriptInterface
	public void openurl(String url) {
		jumpURL(url);
	}

	/**
	 * close
	 */
	@JavascriptInterface
	public void onFinished() {
		// Without a handler the close request is dropped after checkHandler logs it.
		if (checkHandler()) {
			mHandler.send(WebWhat.FINISH);
		}
	}

	/**
	 * 去支付
	 * 
	 */
	private void jumpToPay(
			String[] orderIDs,
			String totalCost,
			String orderContent,
			String outtradeno,
			String point,
			String paidMethod,
			String orderType) {
		// jump to pay
		PayJumper.jumpToUsersPaid(mContext, orderIDs[0], paidMethod, totalCost, orderContent, outtradeno, point,orderType);

		// finish those activity
		ExitApplication.getInstance().addPaidActivity(mContext);
	}
	
	/**
	 * 请求免费的支付(参与)
	 * 
	 */
	private void requestPayFree(String outtradeno, final String orderID){
		// The spinner is shown before the wallet request, and the callback hides it before
		// checking the result, so it goes away on both success and failure.
		mHandler.send(WebWhat.SHOW_LOADING);
		PayHttpBiz.payWithWallet(outtradeno, new VolleyHttpUtil.ResponseCallBack() {
			@Override
			public void handleResponse(JSONObject response, int errCode) {
				mHandler.send(WebWhat.HIDE_LOADING);
				// On success the page moves to the participation info page for this order, with
				// the current access token appended as a query parameter; otherwise only a toast
				// is shown.
				if (OrangeErrorHandler.getInstance().isSuccess(response)) {
					
					ToastHelper.getInstance()._toast("\u53c2\u4e0e\u6210\u529f");
					//拼接URL
					String url = "/taltarex_web/views/commactivityapp/web/Participation%20information-2.html?" 
							+ "orderID=" + orderID + "&accessToken=" + UserSp.getAccessToken();
					mHandler.send(WebWhat.JUMP, url);
				}else{
					ToastHelper.getInstance()._toast("\u53c2\u4e0e\u5931\u8d25");
				}
				
			}
		});
	}

	/**通用支付*/
	private void commonPay(
			String[] orderIDs,
			String totalCost,
			String orderContent,
			String outtradeno,
			String point,
			String couponCost,
			String paidMethod,
			String orderType){
		// A null or empty orderIDs array only shows a toast, and later steps use just orderIDs[0].
		// The free path needs totalCost to parse as integer 0: "0" goes to requestPayFree, while
		// "0.00" or "10" go to jumpToPay.
		if (orderIDs != null && orderIDs.length > 0) {
			if (isFree(totalCost)) {
				// 直接参与成功
				requestPayFree(outtradeno, orderIDs[0]);
			}
			else {
				jumpToPay(orderIDs, totalCost, orderContent, outtradeno,
						point, paidMethod, orderType);
			}
		}else{
			ToastHelper.getInstance()._toast("\u8ba2\u5355\u53f7\u4e3a\u7a7a");
		}
	}
	
	/**
	 * 用户支付
	 * 
	 */
	@JavascriptInterface
	public void paid(String[] orderIDs, String totalCost, String orderContent,
			String outtradeno, String point, String couponCost) {
		// Fixes the payment method to "SQHD" and passes no order type.
		commonPay(orderIDs, totalCost, orderContent, outtradeno, point, couponCost, "SQHD", null);
		
	}

	/**
	 * 用户支付(指定支付方式)
	 * 
	 */
	@JavascriptInterface
	public void paid(String[] orderIDs, String totalCost, String orderContent,
			String outtradeno, String point, String couponCost, String paidMethod) {
		// Same as the six-argument form, but the page chooses the payment method.
		commonPay(orderIDs, totalCost, orderContent, outtradeno, point, couponCost, paidMethod, null);
	}
	

	/**
	 * 用户支付
	 * 带有 orderType参数(订单类型)
	 */
	@JavascriptInterface
	public void paid(
			String[] orderIDs, 
			String totalCost, 
			String orderContent, 
			String outtradeno,
			String point, 
			String couponCost, 
			String paidMethod, 
			String orderType) {
		commonPay(orderIDs, totalCost, orderContent, outtradeno, point, couponCost, paidMethod, orderType);
	}
	
	
	/**
	 * 订单支付
	 * 
	 */
	@JavascriptInterface
	public void paid(
			String[] orderIDs, 
			String totalCost, 
			String orderContent) {
		// This overload skips commonPay: it hands the first order ID, the cost and the fixed type
		// "SQHD" to OrderBiz.payOrder, with no free wallet branch here.
		if (orderIDs != null && orderIDs.length > 0) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("totalCost", totalCost);
			data.put("orderID", orderIDs[0]);
			data.put("orderType", "SQHD");
			OrderBiz.payOrder(data, mContext, orderContent);
		}else{
			ToastHelper.getInstance()._toast("\u8ba2\u5355\u53f7\u4e3a\u7a7a");
		}
	}
	

	private boolean isFree(String totalCost) {
		try {
			// Only an exact integer zero counts as free. "0", "+0" and "-0" give true; "0.0", " 0"
			// or null throw NumberFormatException, which is printed, and the method returns false.
			int iTotalCost = Integer.parseInt(totalCost);
			if (0 == iTotalCost) {
				return true;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 身份验证页面 */
	@JavascriptInterface
	public void identityAuthentication(String sendFunctionJson) {
		// The certification jump is sent first and the JSON string second, so the host receives
		// them in that order.
		if (checkHandler()) {
			mHandler.send(WebWhat.JUMP_CERT);
			mHandler.send(WebWhat.SEND_FUNCTION_JSON, sendFunctionJson);
		}
	}

	/** 获取commID */
	@JavascriptInterface
	public String getcommID() {
		return CommSp2.getCommID();
	}

	/** 获取commName */
	@JavascriptInterface
	public String getcommName() {
		return CommSp2.getCommName();
	}

	/** 获取userName,userPhone,commID,commName */
	@JavascriptInterface
	public String getUserInfo() {
		// Builds the JSON text by string concatenation rather than JSONObject, inserting each
		// stored value verbatim between quotes, along with the app version from SystemInfoUtil.
		String json = "{"
				+ "\"userName\":\"" + UserSp.getNickname() + "\","
				+ "\"userPhone\":\"" + UserSp.getRegPhone() + "\","
				+ "\"commID\":\"" + CommSp2.getCommID() + "\","
				+ "\"commName\":\"" + CommSp2.getCommName() + "\","
				+ "\"userID\":\"" + UserSp.getLoginID() + "\","
				+ "\"versionName\":\"" + SystemInfoUtil.getVersionName(mContext)
				+ "\",\"userIcon\":\"" + UserSp.getProtraitImg() + "\"" 
				+ "}";
		return json;
	}

	@JavascriptInterface
	public String getAccessToken() {
		return UserSp.getAccessToken();
	}

	/**
	 * 分享接口
	 * 
	 */
	@JavascriptInterface
	public void share2(final String title, final String content, final String jumpURL) {
		// JavaScript interface methods run on a WebView background thread, so the share UI is
		// posted to the UI thread; the last share argument is an empty string.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new UmShareBiz(mContext).share(title, content, jumpURL, "");
			}
		});
	}

	/**
	 * JS设置标题
	 * 
	 */
	@JavascriptInterface
	public void setActTitle(String title) {
		if (checkHandler()) {
			mHandler.send(WebWhat.SHOW_TITLE1, title);
		}
	}

	/**
	 * JS设置右侧按钮 是否显示
	 * 
	 */
	@JavascriptInterface
	public void setActTitleMore(boolean isShowRight) {
		// true shows the right title-bar icon and false hides it.
		if(isShowRight){
			mHandler.send(WebWhat.SHOW_RIGHT_ICON);
		}else{			
			mHandler.send(WebWhat.HIDE_RIGHT_ICON);
		}
		
	}

	/**
	 * JS设置二行标签 isShowTitle2 这个值暂时不用
	 * 
	 */
	@JavascriptInterface
	public void setActSellTitle(String title, boolean isShowTitle2) {
		// Goes through obtainMessage and sendToTarget, so the title travels as the message object;
		// only the title is sent.
		if (checkHandler()) {
			mHandler.obtainMessage(WebWhat.SHOW_TITLE2, title)
					.sendToTarget();
		}
	}
	
	/**
	 * 下载保存图片
	 */
	@JavascriptInterface
	public void saveImg(String imgurl){
		ImageDownloader.loadImage(imgurl, null, true, mHandler);
	}
	
	
	
	/**
	 * 复制
	 */
	@JavascriptInterface
	public void copyAddress(String address){
		// Puts the text on the system clipboard as a plain-text clip labelled "text", replacing
		// the previous clip, then shows a toast.
		ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text", address);
		clipboard.setPrimaryClip(clip);
		ToastHelper.getInstance()._toast("\u5730\u5740\u5df2\u7ecf\u590d\u5236\u5230\u526a\u8d34\u677f");
	}
	
	
	/**打开电话拨号*/
	@JavascriptInterface
	public void telme(){
		OrangePhoneUtil.callCustomerService2(mContext);
	}

	/** 跳转到原生的指定页面，或者显示页面的URL */
	private void jumpURL(String url) {
		Uri uri = Uri.parse(url);
		if ("taltarex".equals(uri.getScheme())
				&& "www.jump-host.example".equals(uri.getHost())) {
			//跳转到指定的原生的Activity
			JumpUtil.jumpActivity(mContext, url, true);
		} else {
			//这个url仍旧显示
			if (checkHandler()) {
				mHandler.obtainMessage(WebWhat.LOAD_URL, url).sendToTarget();
			}
		}
		
	}

	/** 检查Handler是否可以使用 */
	protected boolean checkHandler() {
		// Logs instead of throwing when the handler is missing, so callers simply skip their send.
		boolean result = true;
		if (mHandler == null) {
			result = false;
			LogE.E(CommonJs.class.getSimpleName(), "Hanlder \u4e3a\u7a7a");
		}
		return result;
	}
	
	/* 游戏相关接口 */
	
	/**
	 * 游戏初始化方法
	 */
	@JavascriptInterface
	public void arenaInit(String functionName, String seqID, String gameID){
		// Starts a game session with the page's callback name and sequence ID plus the user's
		// token, community ID and app version. When Arena finishes, the returned functionName and
		// seqID are used by sendFunction to call back into the page.
		Arena.getInstance().init(
				functionName, 
				seqID, 
				gameID, 
				UserSp.getAccessToken(), 
				CommSp2.getCommID(), 
				SystemInfoUtil.getVersionName(mContext), 
				new EventCallback() {
					@Override
					public void onFinish(String functionName, String seqID, String result) {
						sendFunction(functionName, seqID, result);
					}
				});
	}
	
	/**
	 * 游戏开始事件
	 */
	@JavascriptInterface
	public void arenaEvent(String functionName, String seqID, String json){
		// Forwards a game event JSON; the result returns to the page through sendFunction, as in
		// arenaInit.
		Arena.getInstance().event(
				functionName, 
				seqID,
				json,
				new EventCallback() {
					@Override
					public void onFinish(String functionName, String seqID, String result) {
						sendFunction(functionName, seqID, result);
					}
				});
	}
	
	/**
	 * 游戏排行榜
	 */
	@JavascriptInterface
	public void arenaRank(String functionName, String seqID, String json){
		// Same pattern for the leaderboard request.
		Arena.getInstance().rank(
				functionName, 
				seqID,
				json,
				new EventCallback() {
					@Override
					public void onFinish(String functionName, String seqID, String result) {
						sendFunction(functionName, seqID, result);
					}
				});
	}
	
	/**
	 * 获取用户信息
	 */
	@JavascriptInterface
	public String arenaUserInfo(){
		// Chooses a display name in order: the stored nickname, then the stored phone with its
		// middle digits masked, then "user" plus the current time in milliseconds. The first two
		// come from SharedPreferUtil keys read directly.
		String nickName = SharedPreferUtil.getInstance().getString("nickname", "");
		if(StringUtil.isBlank(nickName)){
			// The mask keeps 3 digits, stars 4 and keeps 4 in every 11-digit run, so 13800001111
			// becomes 138****1111; a value with no 11-digit run is left as is.
			nickName = SharedPreferUtil.getInstance().getString("phone", "");
			if(StringUtil.isBlank(nickName)){
				// Because this fallback is time-based, it gives a different name on each call.
				nickName = "user"+System.currentTimeMillis();
			}else{
				// 隐藏手机号中间四位
				nickName = nickName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
			}
		}
		// As in getUserInfo, the JSON is concatenated, with the name and portrait inserted
		// verbatim.
		String json = "{"
				+ "\"userName\":\"" + nickName + "\","
				+ "\"userIcon\":\"" + UserSp.getProtraitImg()+ "\"" 
				+ "}";
		return json;
	}
	
	/**
	 * 发送js方法给web
	 * @param functionName
	 * @param seqID
	 * @param result
	 */
	private void sendFunction(String functionName, String seqID, String result){
		//发送数据给web
		if(checkHandler()){
			LogE.E("result = " + result);
			// JSONObject.quote turns seqID and result into escaped JavaScript string literals, so
			// quotes or newlines in the result still form a valid call. For example, cb, 7 and ok
			// give javascript:cb("7","ok"). functionName is inserted unquoted.
			String js = "javascript:" + functionName + "(" + JSONObject.quote(seqID) + "," + JSONObject.quote(result) + ")";
			mHandler.send(WebWhat.SEND_FUNCTION_JSON2, js);
		}
	}
	
	
	/**
	 * 点击事件跟踪
	 */
	@JavascriptInterface
	public void clickTrack(String json){
		//替换未编码的%，避免解码失败
		String regex = "%(?![0-9a-fA-F]{2})";
		// Any % not followed by two hex digits becomes %25, so URLDecoder.decode, which throws
		// IllegalArgumentException on a bad escape, reads it as a literal percent. For example,
		// "50%off%20now" becomes "50%25off%20now" and decodes to "50%off now"; a + also decodes to
		// a space.
		String reElement = "%25";
		String fixedJs = json.replaceAll(regex, reElement);
		
		// Java always supports UTF-8, so this catch only satisfies the checked exception.
		try {
			DataTrack.clickTrack(URLDecoder.decode(fixedJs, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 浏览事件跟踪
	 */
	@JavascriptInterface
	public void browseTrack(String json){
		//替换未编码的%，避免解码失败
		String regex = "%(?![0-9a-fA-F]{2})";
		String reElement = "%25";
		// Same percent repair and decoding as clickTrack, but the result goes to
		// DataTrack.browseTrack.
		String fixedJs = json.replaceAll(regex, reElement);
		
		try {
			DataTrack.browseTrack(URLDecoder.decode(fixedJs, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载更新
	 * 
	 * url不为空时直接使用该链接下载，否则请求版本更新
	 */
	@JavascriptInterface
	public void updateApp(final String url) {

		// A non-blank url is set on the activity's myBinder on the UI thread, and then
		// functionUpdate is called. A blank url asks the activity for a version check instead.
		// Both branches cast the host Activity to WebActivity.
		if (mContext != null) {
			if(!StringUtil.isBlank(url)){
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((WebActivity) mContext).myBinder.apkUrl = url;
						((WebActivity) mContext).myBinder.setContext(mContext);
						((WebActivity) mContext).myBinder.functionUpdate();
					}
				});
			}else{
				((WebActivity) mContext).requestUpdateVersion(mContext);
			}
		}else{
			// Reached only when the activity reference is null; the only action is a toast.
			ToastHelper.getInstance()._toast("\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u65b0\u8fdb\u5165\u9875\u9762\u518d\u6b21\u5c1d\u8bd5\u3002");
		}
	}
}
