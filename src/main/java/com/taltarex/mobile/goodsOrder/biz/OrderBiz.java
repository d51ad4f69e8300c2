/*
 * Order helpers shared by the order screens. They map order types to payment modes, open the
 * return-goods and payment screens, and format timestamps and money strings for display. They also
 * show or hide TextViews. payOrder first asks the server for a trade number; only when that
 * callback parses the reply does it build the payment Bundle and start UsersPaidActivity. The int
 * constants are the request codes that OrderHttp sends as "wat" and that backGoods uses as its
 * activity request code.
 */
package com.taltarex.mobile.goodsOrder.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.TimeUtil;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.goodsOrder.activity.BackGoodActivity;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PayManageImpl;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.pay.interfaze.IOuttradenoCallBack;
import com.taltarex.mobile.util.LogE;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单相关业务/工具
 *
 */
public class OrderBiz {
	

	public static final int DETAIL_LIST = 1;
	public static final int APILAY_KEY = 3;
	public static final int APILAY_PAID = 4;
	public static final int READ_FLAG = 5;
	public static final int PAID_STATE = 6;
	public static final int CANCEL_JUMP = 9;
	public static final int CONFIRM_GOOD = 10;

	/** 根据订单类型获取支付类型 */
	public static String getPaidTypeFromOrderType(String orderType) {
		// Unknown types leave the empty string, and payOrder then leaves "type" out of the bundle.
		// Known types are "1", "3", "14", "19", "17" and "SQHD".
		String paidType = "";
		if("1".equals(orderType)){
			paidType = PaymentModule.mode[0];
		}else if("3".equals(orderType)){
			paidType = PaymentModule.mode[2];
		}else if("14".equals(orderType) || "19".equals(orderType)){
			paidType = PaymentModule.mode[1];
		}else if("17".equals(orderType)){
			paidType = PaymentModule.mode[12];
		}else if("SQHD".equals(orderType)){
			paidType = "SQHD";
		}
		return paidType;
	}

	/** 申请退货 */
	public static void backGoods(String applicationID, Activity activity) {
		Bundle bundle = new Bundle();
		bundle.putString("applicationID", applicationID);
		// Starts BackGoodActivity for a result with request code CANCEL_JUMP, so the caller's
		// onActivityResult can match its return.
		IntentHelper.getInstances().bundleWithBundleForResult(activity,
				BackGoodActivity.class, bundle, CANCEL_JUMP);
	}

	/** 跳转支付界面 */
	public static void payOrder(final Map<String, Object> map,
			final Activity activity, final String orderType) {
		// The intent and bundle are final because the trade-number callback fills and sends them
		// later.
		final List<Map<String, Object>> goods = (List<Map<String, Object>>) map
				.get("goods");
		final Intent intent = new Intent();
		final Bundle bundle = new Bundle();
		PayManageImpl payManageImpl = new PayManageImpl(
				new IOuttradenoCallBack() {
					@Override
					public void data(JSONObject json) {
						// The activity is registered even when parsing fails below and the payment
						// screen never opens.
						ExitApplication.getInstance().addMainActivity(activity);
						try {
							// On a JSONException, "outtradeno" and "points" are missing, so the
							// payment screen is not opened.
							Map<String, Object> mapOuttrade = JSONHelper.jsonToMap(json.get("entity")
									.toString());
							bundle.putString("outtradeno", mapOuttrade.get("outtradeno").toString());
							bundle.putString("points", mapOuttrade.get("points").toString());
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
						// A blank orderType is labelled "商品订单"; any other value is passed through
						// unchanged as the label.
						if(StringUtil.isBlank(orderType)){
							bundle.putString("orderInfo", "商品订单");
						}else{
							bundle.putString("orderInfo", orderType);
						}
						// "totalCost" and "orderID" must be present in map, because toString is
						// called on them directly.
						bundle.putString("totalPrice", "¥"+map.get("totalCost").toString());
						bundle.putString("totalCost", map.get("totalCost").toString());
						bundle.putString("orderID", map.get("orderID").toString());
						bundle.putString("status", "goods");
						bundle.putBoolean("orderList", true);

						// The payment type comes from the map's own "orderType", not from the
						// orderType argument, which only sets the label.
						String orderTypeValue = map.get("orderType")+"";
						bundle.putString("orderType", orderTypeValue);
						String module = getPaidTypeFromOrderType(orderTypeValue);
						if(!StringUtil.isBlank(module))
							bundle.putString("type", module);

						// Collects each goods entry's "productID"; a missing "goods" list gives an
						// empty list, not a missing key.
						ArrayList<String> listProducts = new ArrayList<>();
						if (goods != null) {
							for (int i = 0; i < goods.size(); i++) {
								listProducts.add(goods.get(i).get("productID")
										.toString());
							}
						}
						bundle.putStringArrayList("productsID", listProducts);
						intent.putExtras(bundle);
						intent.setClass(activity, UsersPaidActivity.class);
						activity.startActivity(intent);
					}
				});
		// The request is keyed by the order ID, and the callback above runs when the trade number
		// comes back.
		payManageImpl.getOuttradenoFromServer(map.get("orderID") + "",-1);
	}

	/**
	 * Null, "" or the text "null" give ""; any other input must parse as a long millisecond count,
	 * or Long.parseLong throws NumberFormatException.
	 */
	public static String timeStampToDate2(String timeMilis) {
		String time = "";
		if (timeMilis == null || timeMilis.equals("") || timeMilis.equals("null")) {
		}else{
			time = TimeUtil.timeStampToDate(Long.parseLong(timeMilis),
					"yyyy-MM-dd HH:mm:ss");
		}
		return time;
	}

	/**
	 * Blank info hides the view. Otherwise formatResult, when given, is a format pattern; for
	 * example "数量:%s" with info "3" shows "数量:3".
	 */
	public static void setTextInfo(TextView textView, String formatResult,
			String info) {
		if (StringUtil.isBlank(info)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			if (StringUtil.isBlank(formatResult)) {
				textView.setText(info);
			} else {
				textView.setText(String.format(formatResult, info));
			}
		}
	}

	public static void setTextInfo(TextView textView, String info) {
			setTextInfo(textView, "", info);
	}

	public static boolean isPost(String shipType) {
		return "邮寄".equals(shipType);
	}

	/** 日期格式化 */
	public static String formatDateTime(String time) {
		// Renders the millisecond stamp as "yyyy-MM-dd HH:mm", parses that back to a Date, and
		// compares it with today's and yesterday's midnight. The result is "今天 ", "昨天 " or the
		// date part before the first space with its trailing space kept. If parsing fails, the
		// full formatted string is returned.
		SimpleDateFormat sDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
		String result = "";
		if (time == null || "".equals(time)) {
			result = "";
		} else {
			result = TimeUtil.timeStampToDate(Long.parseLong(time), "yyyy-MM-dd HH:mm");
			LogE.E(result);
			Date date;
			Calendar cld = Calendar.getInstance();
			Calendar cldToday = Calendar.getInstance();
			Calendar cldYesterday = Calendar.getInstance();
			try {
				date = sDateFormat.parse(result);
			} catch (ParseException e) {
				e.printStackTrace();
				return result;
			}
			// 获得今天0点的时间
			cldToday.set(Calendar.YEAR, cld.get(Calendar.YEAR));
			cldToday.set(Calendar.MONTH, cld.get(Calendar.MONTH));
			cldToday.set(Calendar.DAY_OF_MONTH, cld.get(Calendar.DAY_OF_MONTH));
			cldToday.set(Calendar.HOUR_OF_DAY, 0);
			cldToday.set(Calendar.MINUTE, 0);
			cldToday.set(Calendar.SECOND, 0);

			// 获得昨天0点的时间
			cldYesterday.set(Calendar.YEAR, cld.get(Calendar.YEAR));
			cldYesterday.set(Calendar.MONTH, cld.get(Calendar.MONTH));
			// On the first of a month, day minus one gives 0, which the lenient Calendar rolls
			// back to the last day of the previous month.
			cldYesterday.set(Calendar.DAY_OF_MONTH,
					cld.get(Calendar.DAY_OF_MONTH) - 1);
			cldYesterday.set(Calendar.HOUR_OF_DAY, 0);
			cldYesterday.set(Calendar.MINUTE, 0);
			cldYesterday.set(Calendar.SECOND, 0);

			cld.setTime(date);

			if (cld.after(cldToday)) {
				result = "今天 ";
			} else if (cld.before(cldToday) && cld.after(cldYesterday)) {
				result = "昨天 ";
			} else {
				result = result.substring(0, result.indexOf(" ") + 1);
			}
		}
		return result;
	}

	/** 是否已读 */
	public static boolean hasRead(String readFlag) {
		// Only "0" means unread; "1", null and any other value count as read.
		if ("0".equals(readFlag)) {// 没有阅读
			return false;
		} else if ("1".equals(readFlag)) {// 已经阅读
			return true;
		} else {
			return true;
		}
	}

	/** 格式化费用 */
	public static String handleMoney(Object moneys) {
		// Truncates rather than rounds to two decimals: "12" gives "12.00", "12." gives "12.00",
		// "12.5" gives "12.50", "12.345" gives "12.34", and ".5" gives "0.00".
		String money = String.valueOf(moneys);
		String moneyResult = "0.00";
		if (!StringUtil.isBlank(money)) {
			if (money.contains(".")) {
				int indexDot = money.indexOf(".");
				if (indexDot == 0) {
					moneyResult = "0.00";
				} else if ((indexDot + 1) == money.length()) {
					moneyResult = money + "00";
				} else if ((money.length() - (indexDot + 1)) == 1) {
					moneyResult = money + "0";
				} else if ((money.length() - (indexDot + 1)) > 2) {
					moneyResult = money.substring(0, indexDot + 1 + 2);
				} else {
					moneyResult = money;
				}
			} else {
				moneyResult = money + ".00";
			}
		} else {
			moneyResult = "0.00";
		}
		return moneyResult;
	}

}
