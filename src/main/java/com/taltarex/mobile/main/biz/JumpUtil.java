/*
 * Routes a link string to a screen. Every public overload ends in the four-argument jumpActivity.
 * It drops empty strings and strings without "//", and can first send users with no login ID to
 * login. It then dispatches by URI scheme, and for the native scheme startActivity picks the
 * screen from the "mode" query parameter and passes "id". Many native branches also log a click
 * name through BLog.
 */
package com.taltarex.mobile.main.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.jump.CommonJumper;
import com.common.jump.PropertyJumper;
import com.common.sp.UserSp;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.gallavex.DataTrack;
import com.taltarex.mobile.activities.activity.ActivityDetailActivity;
import com.taltarex.mobile.annoucement.activity.AnnoucementDetailActivity;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.buyFresh.activity.BuyFreshDetailActivity;
import com.taltarex.mobile.complaints.activity.ComplainAdviceAddActivity;
import com.taltarex.mobile.complaints.activity.ComplainDetailActivity;
import com.taltarex.mobile.goodsrent.activity.RentListActivity;
import com.taltarex.mobile.hourlyEmployee.activity.OrderDetailActivity;
import com.taltarex.mobile.hourlyEmployee.activity.PlaceOrderActivity;
import com.taltarex.mobile.housepurchasing.activity.HouseShowingListActivity;
import com.taltarex.mobile.houserepair.activity.AddRepairActivity;
import com.taltarex.mobile.houserepair.activity.RepairDetailActivity;
import com.taltarex.mobile.individual.activity.ExpressQueryActivity;
import com.taltarex.mobile.individual.activity.MyOrderDetailActivity;
import com.taltarex.mobile.lookRepair.activity.LookForRepairActivity;
import com.taltarex.mobile.lookRepair.activity.LookForRepairDetailActivity;
import com.taltarex.mobile.main.activity.ApplyCertActivity;
import com.taltarex.mobile.myhouse.activity.HouseCertActivity;
import com.taltarex.mobile.parkingcard.activity.ParkingCardListActivity;
import com.taltarex.mobile.parkingfee.activity.ParkingFeeListActivity;
import com.taltarex.mobile.point.activity.MyPointActivity;
import com.taltarex.mobile.redeem.activity.RedeemDetailActivity;
import com.taltarex.mobile.shop.activity.TraderDetailActivity;
import com.taltarex.mobile.surrounding.activity.HotGoodsDetailActivity;
import com.taltarex.mobile.surrounding.activity.SurroundingGoodListActivity;
import com.taltarex.mobile.tehui.TehuiActivity;
import com.taltarex.mobile.tehui.TehuiDetailActivity;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.LogE;
import com.taltarex.mobile.voucher.activity.MyVoucherListActivity;
import com.taltarex.mobile.washcar.activity.WashCarActivity;
import com.taltarex.mobile.web.WebActivity;
import com.sdu.didi.openapi.DiDiWebActivity;

import java.util.HashMap;
import java.util.Map;

public class JumpUtil {
	/**
	 * 广告URL不带拼接的host，进行跳转
	 */
	public static void jumpActivityWithoutHost(Context c, String webViewURL) {
		String urlWithHost = webViewURL;
		// Only strings lacking "http" anywhere get the server URL prefixed, so "/h5/news.html"
		// becomes the server URL plus that path. Empty input passes through and is dropped later.
		if (!TextUtils.isEmpty(webViewURL)
				&& !webViewURL.contains("http")) {
			urlWithHost = CurryApplication.getInstance()
					.getServerURL() + webViewURL;
		}
		jumpActivity(c, urlWithHost);
	}

	public static void jumpActivity(Context c, String webViewURL, Map<String, Object> obj) {
		// Tracking runs before any validation, so links that are later dropped are still recorded.
		DataTrack.clickUrlTrack(webViewURL, obj);
		jumpActivity(c, webViewURL, false, false);
	}

	public static void jumpActivity(Context c, String webViewURL) {
		// Defaults are no login check and not from a click.
		jumpActivity(c, webViewURL, false, false);
	}

	public static void jumpActivity(Context c, String webViewURL,
			boolean isNeedLoginID) {
		jumpActivity(c, webViewURL, isNeedLoginID, false);
	}

	/**
	 * Dispatches by scheme. http and https open WebActivity with the full string, taltarex opens
	 * a native screen, and any other scheme does nothing.
	 */
	public static void jumpActivity(Context c, String webViewURL,
			boolean isNeedLoginID, boolean isFromClick) {
		// Logged for every call, including ones rejected below.
		LogE.E("JumpUtil jumpActivity webViewURL=" + webViewURL);
		// A string without "//", such as a bare relative path, returns here before it is parsed.
		if (TextUtils.isEmpty(webViewURL) || c == null
				|| webViewURL.indexOf("//") == -1) {
			return;
		}
		// Cleared only when the login redirect is taken; the target uri and isFromClick are then
		// handed to the login jumper instead of routing.
		boolean flag = true;
		Uri uri = Uri.parse(webViewURL);
		// 如果是需要登录的模块，先判断是否已登录
		if (isNeedLoginID) {
			if (StringUtil.isContainBlank(UserSp.getLoginID())) {
				CommonJumper.jumpToLogin(c, uri, isFromClick);
				flag = false;
			}
		}
		if (flag) {
			// The scheme must equal "http", "https" or "taltarex" exactly, so for example "HTTP"
			// opens nothing.
			if ("http".equals(uri.getScheme())
					|| "https".equals(uri.getScheme())) {// H5
				jumpToWebActivity(c, webViewURL);
			} else if ("taltarex".equals(uri.getScheme())) {// 原生
				jumpToNativeActivity(c, uri, isFromClick);
			}
		}
	}

	private static void jumpToWebActivity(Context c, String uri) {
		Bundle bundle = new Bundle();
		// The whole original string, query included, goes to WebActivity under "uri".
		bundle.putString("uri", uri);
		IntentHelper.getInstances().bundleWithExtra(c, WebActivity.class,
				bundle);
	}

	private static void jumpToNativeActivity(Context c, Uri uri,
			boolean isFromClick) {//原生
		startActivity(c, uri, isFromClick);
	}


	// 没有认证跳转到认证页面
	private static boolean hasCert(Context c, String title, String hintMsg) {
		// Returns true when the user is certified in the current community. Otherwise it opens
		// ApplyCertActivity with the title and hint extras and returns false.
		if (!UserSp.hasCertInCurrentComm()) {
			Intent intent = new Intent();
			intent.putExtra("title", title);
			intent.putExtra("hint", hintMsg);
			intent.setClass(c, ApplyCertActivity.class);
			c.startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * 跳转模块
	 * */
	private static void startActivity(Context c, Uri uri, boolean isFromClick) {
		Intent intent = new Intent();
		// A missing mode becomes "", which matches no case, so nothing opens.
		String typeCode = uri.getQueryParameter("mode");// 模块对应的编号
		String id = uri.getQueryParameter("id");
		// The id extra is added only when it is not blank; most branches also pass id to
		// IntentHelper themselves.
		if (!StringUtil.isBlank(id)) {
			intent.putExtra("id", id);
		}
		// NEW_TASK is used when the jump comes from a click; otherwise -1 is passed on to the
		// helper calls.
		int flag = isFromClick ? Intent.FLAG_ACTIVITY_NEW_TASK : -1;
		switch (typeCode == null ? "" : typeCode) {

		/************************* 三小类 *****************************/
		case "1":
			// Modes "1", "6", "7", "9" and "11" match but open nothing, the same as an unknown
			// mode.
			break;
		case "2":
			IntentHelper.getInstances().intentWithExtra(c,
					ParkingCardListActivity.class, null, null, flag);
			BLog.getInstance().click("parkMngm");
			break;

			// 保修申报 houseRepair
		case "3":
			IntentHelper.getInstances().intentWithExtra(c, AddRepairActivity.class, null, null, flag);
			BLog.getInstance().click("property_repair");
			break;
			// 我要投诉 complain
		case "4":
			IntentHelper.getInstances().intentWithExtra(c, ComplainAdviceAddActivity.class, null, null, flag);
			BLog.getInstance().click("complain");
			break;
			// 物业费 pmfee
		case "5":
			// Modes "5" and "pmfee" behave the same. Mode "12" opens the history list yet also
			// logs "pmfee".
			PropertyJumper.jumpToPropertyFeeList(c);
			BLog.getInstance().click("pmfee");
			break;
		case "6":
			break;
		case "7":
			break;
			// 找维修Repair
		case "8":
			IntentHelper.getInstances().intentWithExtra(c, LookForRepairActivity.class, null, null, flag);
			BLog.getInstance().click("repair");
			break;
		case "9":
			break;
			// 找保洁Clean
		case "10":
			IntentHelper.getInstances().intentWithExtra(c, PlaceOrderActivity.class, null, null, flag);
			BLog.getInstance().click("clean");
			break;
		case "11":
			break;
			// 历史帐单
		case "12":
			PropertyJumper.jumpToPropertyHistoryList(c);
			BLog.getInstance().click("pmfee");
			break;

		/************************* buy *****************************/
		// 商品详情	webviewURL—商品详情链接
		case "goodsDetail":
			IntentHelper.getInstances().intentWithExtra(c,
					BuyFreshDetailActivity.class, "id", id, flag);
			BLog.getInstance().click("food", id);
			break;
		// 商品订单	webviewURL—订单webview前段页面链接 id—订单ID
		case "goodsOrder":
			// "goodsOrder", "scoreOrder" and "groupOrder" all open the same order detail screen,
			// differing only in mode.
			IntentHelper.getInstances().intentWithExtra(c, MyOrderDetailActivity.class, "id", id, flag);
			break;
		// 积分订单	webviewURL—订单webview前段页面链接 id—订单ID
		case "scoreOrder":
			IntentHelper.getInstances().intentWithExtra(c,
					MyOrderDetailActivity.class, "id", id, flag);
			break;
		// 集采订单	webviewURL—订单webview前段页面链接 id—订单ID
		case "groupOrder":
			IntentHelper.getInstances().intentWithExtra(c,
					MyOrderDetailActivity.class, "id", id, flag);
			break;
			/************************* 直播间	webviewURL—直播间webview前端页面链接 id—直播间ID *****************************/
			// 直播间商品详情	webviewURL—商品详情webview前段页面链接 id—商品ID
		case "zbgoodsDetail":
			IntentHelper.getInstances().intentWithExtra(c,
					HotGoodsDetailActivity.class, "id", id, flag);
			break;
			/************************* 积分 *****************************/
			// 积分列表	webviewURL—积分列表webview前端页面链接 id—积分列表ID
		case "scoreDetail":
			IntentHelper.getInstances().intentWithExtra(c,
					RedeemDetailActivity.class, "id", id, flag);
			break;
			/************************* 集采 *****************************/
			// 集采列表	webviewURL—集采列表webview前端页面链接 id—集采列表ID
		case "groupDetail":
			IntentHelper.getInstances().intentWithExtra(c,
					ActivityDetailActivity.class, "id", id, flag);
			break;
		case "repair":
			IntentHelper.getInstances().intentWithExtra(c, // 找维修
					LookForRepairDetailActivity.class, "id", id, flag);
			break;
		case "clean":
			IntentHelper.getInstances().intentWithExtra(c, // 找保洁
					OrderDetailActivity.class, "id", id, flag);
			break;
		case "mer":
			IntentHelper.getInstances().intentWithExtra(c, TraderDetailActivity.class, "id",
					id, flag);
			break;
		case "pmfee":
			PropertyJumper.jumpToPropertyFeeList(c);
			BLog.getInstance().click("pmfee");
			break;
		case "parking":
			IntentHelper.getInstances().intentWithExtra(c, ParkingFeeListActivity.class, null, null, flag);
			BLog.getInstance().click("parkMngm");
			break;
		case "parkingCard":
			IntentHelper.getInstances().intentWithExtra(c, ParkingCardListActivity.class, null, null, flag);
			BLog.getInstance().click("parkCard");
			break;
		case "coupon":
			IntentHelper.getInstances().intentWithExtra(c, MyVoucherListActivity.class, null, null, flag);
			BLog.getInstance().click("coupon");
			break;
			/************************* 新增小区公告，小区报修单，小区投诉单 *****************************/
		case "28":
			IntentHelper.getInstances().intentWithExtra(c,
					AnnoucementDetailActivity.class, "id", id, flag);
			BLog.getInstance().click("message", id);
			break;
		case "29":
			IntentHelper.getInstances().intentWithExtra(c,
					ComplainDetailActivity.class, "id", id, flag);
			BLog.getInstance().click("complain", id);
			break;
		case "30":
			IntentHelper.getInstances().intentWithExtra(c,
					RepairDetailActivity.class, "id", id, flag);
			break;
		case "home":
			// The main screen gets the flag and a null third argument; the id is not passed.
			CommonJumper.jumpToMain(c, flag, null);
			break;
		case "33":
			IntentHelper.getInstances().intentWithExtra(c, RentListActivity.class, null, null, flag);
			BLog.getInstance().click("rent");
			break;
		case "32":
			IntentHelper.getInstances().intentWithExtra(c, HouseCertActivity.class, null, null, flag);
			break;
			//附近优惠详情
		case "38":
			Bundle mBundle = new Bundle();
			// The id travels as "merID" and the "title" query value as "merchantName";
			// String.valueOf turns a missing title into the text "null".
			mBundle.putSerializable("merID", id);
			mBundle.putSerializable("merchantName", String.valueOf(uri.getQueryParameter("title")));
			IntentHelper.getInstances().bundleWithExtra(c, SurroundingGoodListActivity.class, mBundle, null, flag, -1);
			break;
			//附近优惠洗车
		case "37":
			IntentHelper.getInstances().intentWithExtra(c, WashCarActivity.class, null, null, flag);
			break;
			//滴滴
		case "39":
			// This branch ignores both flag and id and opens the DiDi page with an empty parameter
			// map.
			DiDiWebActivity.showDDPage(c, new HashMap<String, String>());
			break;
			//快递
		case "40":
			IntentHelper.getInstances().intentWithExtra(c, ExpressQueryActivity.class, null, null, flag);
			break;
			//附近特卖详情
		case "41":
			IntentHelper.getInstances().intentWithExtra(c, TehuiDetailActivity.class, "id", id, flag);
			break;
			//附近特卖
		case "42":
			// The id is passed here even though this is the list screen; a blank id is sent as it
			// is.
			IntentHelper.getInstances().intentWithExtra(c, TehuiActivity.class, "id", id, flag);
			break;
			//我的积分
		case "43":
			IntentHelper.getInstances().intentWithExtra(c, MyPointActivity.class, null, null, flag);
			break;
			//我要购房
		case "44":
			IntentHelper.getInstances().intentWithExtra(c, HouseShowingListActivity.class, null, null, flag);
			break;
		}
	}

}
