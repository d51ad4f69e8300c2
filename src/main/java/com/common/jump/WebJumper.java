/*
 * Opens in-app web pages. The two map overloads start WebActivity with an id, the isBackForJs flag
 * and a Serializable map, with id defaulting to 0. The other methods build a path with no scheme
 * or host and hand it to JumpUtil.jumpActivityWithoutHost; some of them append the access token
 * that UserSp returns at call time.
 */
package com.common.jump;

import android.content.Context;
import android.os.Bundle;

import com.common.sp.UserSp;
import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.web.WebActivity;

import java.util.HashMap;

public class WebJumper {
	public static void jumpToWebActivity(Context c, HashMap<String, Object> map) {
		jumpToWebActivity(c, 0, map);
	}

	public static void jumpToWebActivity(Context c, int id, HashMap<String, Object> _map) {
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putBoolean("isBackForJs", true);
		  b.putSerializable("map",_map);
		IntentHelper.getInstances().bundleWithExtra(c, WebActivity.class, b);
	}

	/**
	 * 积分供坊跳转至积分规则
	 */
	public static void jumpToJifenGongFang(Context context) {
		JumpUtil.jumpActivityWithoutHost(context,
				"/taltarex_web/views/taltarex/prop/pointsrule/pointsrule.html");
	}

	/**
	 * 积分供坊跳转至签到
	 */
	public static void jumpToSignIn(Context context,boolean isFirstTime) {
		String time = "2";
		// Query values are concatenated without encoding, and title and isonetime are fixed here.
		JumpUtil.jumpActivityWithoutHost(context,
				"/taltarex_web/views/taltarex/admin/score/sign/sign.html?title=签到&accessToken="+UserSp.getAccessToken()+"&isonetime="+time);
	}

	/**
	 * 社区活动详情
	 */
	public static void jumpToCommunityActivityOrderDetail(Context context,String orderID) {
		// The page name already has its spaces escaped as %20, but orderID and the token go in as
		// given, so a & or # inside them would split the query.
		JumpUtil.jumpActivityWithoutHost(context,
				"/taltarex_web/views/commactivityapp/web/Participation%20information-2.html?"
						+"orderID="+orderID+"&accessToken="+UserSp.getAccessToken());
	}

	/**
	 * 社区活动参与者页面
	 */
	public static void jumpToCommunityActivityOrderList(Context context) {
			JumpUtil.jumpActivityWithoutHost(context,
					"/taltarex_web/views/commactivityapp/web/My%20Events.html?accessToken="+UserSp.getAccessToken());
	}

	/**
	 * 物业缴费充值页面
	 */
	public static void jumpToPropertyWalletRecharge(Context context) {
		// The wallet pages sit outside /taltarex_web and send no access token.
		JumpUtil.jumpActivityWithoutHost(context,
				"/propfeepub/propfeeWallet/index.html");
	}
	/**
	 * 物业缴费二维码页面
	 */
	public static void jumpToPropertyWalletPay(Context context) {
		// Shares the propfeeWallet directory with the recharge and detail pages, so moving that
		// directory means changing all three paths.
		JumpUtil.jumpActivityWithoutHost(context,
				"/propfeepub/propfeeWallet/qrcode.html");
	}
	/**
	 * 物业缴费交易明细页面
	 */
	public static void jumpToPropertyWalletDetail(Context context) {
		JumpUtil.jumpActivityWithoutHost(context,
				"/propfeepub/propfeeWallet/detailed.html");
	}
}
