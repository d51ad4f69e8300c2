/*
 * Drives an order confirmation screen for a product bought with money or exchanged for points. The
 * order map arrives in the launching intent; setDetail fills labels from it, and the quantity
 * buttons and voucher picker then keep the totalPrice, surplusPrice, voucher and couponID fields
 * in step with the labels. Tapping pay posts an order to an endpoint picked from the isScore and
 * active entries. Every server reply comes back through the shared handler, keyed by the request
 * code, and leads to the payment screen, the points result screen, a toast or a login or address
 * screen.
 */
package com.taltarex.mobile.confirmOrder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.MakeAddressListActivity;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.individual.activity.PaidResultActivity;
import com.taltarex.mobile.individual.activity.ScoreStrategyActivity;
import com.taltarex.mobile.individual.activity.UsersPaidActivity;
import com.taltarex.mobile.login.activity.Login2Activity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: GoodsConfirmOrderActivity
 * @Description: 商品确认订单界面（含积分兑换）
 * 
 */
public class GoodsConfirmOrderActivity extends TaltaRexBaseActivity implements View.OnClickListener {

	/**
	 * Request codes passed to JSONRequest; the handler switches on them as msg.what to tell a
	 * cash-order reply from a points-exchange reply.
	 */
	private static final int GOODS_PAID = 0;
	private static final int CREDIT_PAID = 1;

	private Dialog dialog;

	private TextView tvTitleRight;
	private TextView tvTitle;// 确认页面
	private TextView tvGoodsTitle;// 商品标题
	private TextView tvUnitPrice;// 单价
	private ImageView ivMinus;// 【-】按钮
	private TextView tvNumber;// 数量
	private ImageView ivAdd;// 【+】按钮

	private TextView tvTotalPrice;// 合计
	private LinearLayout llAddress;
	private LinearLayout llVoucher;
	private LinearLayout llNumber;
	private TextView tvVoucher;// 代金券使用
	private TextView tvPayPrice;// 合计金额
	private TextView tvPayVoucher;// 使用的代金券
	private TextView tvPay;// 支付
	private TextView tvName, tvPhone, tvAddress;// 联系人地址

	private String money;// 单价
	/**
	 * Quantity; it is re-read from tvNumber before each plus or minus step, so the label is the
	 * source of truth.
	 */
	private int number = 1;// 数量
	/**
	 * Quantity times unit price as a decimal string, before any voucher; it is parsed as a double
	 * when compared with a voucher.
	 */
	private String totalPrice;// 合计金额
	private String surplusPrice;// 剩余金额
	private String couponID;

	/**
	 * Face value of the chosen voucher; 0.0 means none, and the quantity buttons only subtract it
	 * when it is above 0.0.
	 */
	private Double voucher = 0.0;

	private int totalCredit;// 总积分

	private Map<String, Object> map, mapDetail, mapPaid;
	/**
	 * Voucher selections returned by OrderVoucherActivity and sent back to it the next time it
	 * opens, so earlier choices carry over.
	 */
	private Map<Integer, Boolean> mapVoucher;
	private int position = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_comfirm_order);
		// Views must be bound first, because findView and setDetail both write to them.
		initeView();
		findView();
		setDetail();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		tvGoodsTitle = (TextView) findViewById(R.id.tvTitle);
		tvUnitPrice = (TextView) findViewById(R.id.tvUnitPrice);
		ivMinus = (ImageView) findViewById(R.id.ivMinus);
		tvNumber = (TextView) findViewById(R.id.tvNumber);
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
		llAddress = (LinearLayout) findViewById(R.id.llAddAddress);
		llVoucher = (LinearLayout) findViewById(R.id.llVoucher);
		llNumber = (LinearLayout) findViewById(R.id.llNumber);
		tvVoucher = (TextView) findViewById(R.id.tvVoucherContent);
		tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
		tvPayVoucher = (TextView) findViewById(R.id.tvPayVoucher);
		tvPay = (TextView) findViewById(R.id.tvPay);
		tvName = (TextView) findViewById(R.id.tv_username);
		tvPhone = (TextView) findViewById(R.id.tv_userphone);
		tvAddress = (TextView) findViewById(R.id.tv_address);

		tvPay.setOnClickListener(this);
		tvTitleRight.setVisibility(View.GONE);
	}

	/**
	 * Wires the quantity, voucher and address rows to the shared listener, then starts the
	 * order-detail request.
	 */
	private void findView() {
		tvTitle.setText("确认订单");
		ivAdd.setOnClickListener(listener);
		ivMinus.setOnClickListener(listener);
		llVoucher.setOnClickListener(listener);
		llAddress.setOnClickListener(listener);
		getOrderDetail();
	}

	@SuppressLint("ResourceAsColor")
	private void setDetail() {
		// The launching intent must carry this serializable map with orderNumber, isScore and
		// title, plus score or totalPrice and active, or the casts and toString calls below throw.
		map = (Map<String, Object>) getIntent().getSerializableExtra("map");
		// 数量
		number = Integer.parseInt(map.get("orderNumber").toString());
		// Points orders show the score as the unit price with no currency sign and hide the
		// voucher row; cash orders show ￥.
		if ((Boolean) map.get("isScore")) {
			money = map.get("score").toString(); // 单价
			llVoucher.setVisibility(View.GONE);
			tvUnitPrice.setText(money + "");
			tvNumber.setText(map.get("orderNumber").toString());
			// The total is the quantity times the unit price, e.g. orderNumber 2 and score 150
			// give 300 in both total labels.
			tvTotalPrice.setText(DecimalUtil.multiply(number + "", money));
			tvPayPrice.setText(DecimalUtil.multiply(number + "", money));
		} else {
			// For active value "3" the voucher and quantity rows are hidden, so the quantity stays
			// as passed in.
			if (map.get("active").toString().equals("3")) {
				llVoucher.setVisibility(View.GONE);
				llNumber.setVisibility(View.GONE);
			} else {
				llVoucher.setVisibility(View.VISIBLE);
				llNumber.setVisibility(View.VISIBLE);
			}
			tvVoucher.setVisibility(View.VISIBLE);
			money = map.get("totalPrice").toString(); // 单价
			// This local voucher shadows the field; it only sets the label, and the voucher field
			// stays 0.0 until one is picked.
			String voucher = getIntent().getStringExtra("voucher"); // 使用代金券金额
			if (!StringUtil.isBlank(voucher)) {
				tvVoucher.setText("-¥" + voucher);
				tvVoucher.setTextColor(getResources().getColor(R.color.middleOrange));
				tvVoucher.getPaint().setFakeBoldText(true);
			}
			tvUnitPrice.setText("￥" + money);
			tvNumber.setText(map.get("orderNumber").toString());
			tvTotalPrice.setText("￥" + DecimalUtil.multiply(number + "", money));
			tvPayPrice.setText("￥" + DecimalUtil.multiply(number + "", money));
		}
		// Both start equal to the full amount; surplusPrice only drops once a voucher is applied
		// in onActivityResult.
		totalPrice = DecimalUtil.multiply(number + "", money); // 合计金额
		surplusPrice = DecimalUtil.multiply(number + "", money); // 合计金额
		number = Integer.parseInt(map.get("orderNumber").toString());
		tvGoodsTitle.setText(map.get("title").toString());
		// A user score that does not parse, such as the empty string set on logout, leaves
		// totalCredit at 0.
		try {
			totalCredit = Integer.parseInt(GetUserInfo.getInstance().getScore()
					.toString());
		} catch (NumberFormatException e) {
			totalCredit = 0;
		}
	}

	/**
	 * Fetches the repair record named by the jumpuri extra; the {invcRepaireID} key fills the
	 * matching placeholder in the URL.
	 */
	private void getOrderDetail() {

		String repairID = getIntent().getStringExtra("jumpuri");
		// 加入请求集合
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("{invcRepaireID}", repairID);
		// 根节点的map
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);

		rootMap.put("url",
				"https://api.service.example:8080/taltarex_repair_api/app/repair/service/invcRepaire/search/complate?invcRepaireID={invcRepaireID}");
		// The reply comes back to the handler with what 9.
		rootMap.put("wat", 9);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * Shown when a points exchange is refused for lack of points; the button opens the points
	 * guide and finishes the activities registered with ExitApplication, which includes this one,
	 * since the 500 case adds it first.
	 */
	private void howToGetScore() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您的积分不足，暂时不能支付");
		builder.setPositiveButton("怎么赚积分？",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				IntentHelper.getIntent(GoodsConfirmOrderActivity.this,ScoreStrategyActivity.class);
				ExitApplication.getInstance().finishFailActivity();
				ExitApplication.getInstance().finishPaidActivity();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvPay:
			// The loading dialog is kept in a field so that handleMessage can close it whatever
			// the reply.
			dialog = DialogHelper.getInstance().createLoadingDialog(this,
					"正在加载，请稍后...");
			dialog.show();
			mapPaid = new HashMap<String, Object>();
			mapPaid.put("sellPloyID", map.get("sellPloyID").toString());
			mapPaid.put("productID", map.get("productID").toString());
			// The coupon is sent only while one is selected; clearing it in onActivityResult sets
			// couponID back to null.
			if (couponID != null) {
				mapPaid.put("couponID", couponID);// 代金券ID
			}
			mapPaid.put("orderNumber", number + "");// 购买商品数量
			// The shipping details are read from the address labels as they are shown, so whatever
			// those labels hold is what gets posted.
			mapPaid.put("shipPhone", tvPhone.getText().toString());// 电话
			mapPaid.put("shipName", tvName.getText().toString());// 联系人名字
			mapPaid.put("shipAddr", tvAddress.getText().toString());// 地址
			String url = "";
			// Points orders go to the integral endpoint with code CREDIT_PAID; cash orders pick an
			// endpoint from active ("1" physical goods, "2" activity, "3" group buy, which also
			// sends actvtID) and use GOODS_PAID.
			if ((Boolean) map.get("isScore")) {
				url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/integral";
				JSONRequest.getInstance().sendRequest(
						JSONRequest.POST, url, mapPaid, handler,
						CREDIT_PAID, HttpUtil.ACTION_JSON);
			} else {
				if (map.get("active").toString().equals("1")) {// 实物商品
					url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/goods";
				} else if (map.get("active").toString().equals("2")) {// 行动派商品
					url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/orderInfo/lineActivity";
				} else if (map.get("active").toString().equals("3")) {// 团购
					mapPaid.put("actvtID", map.get("actvtID"));
					url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/group";
				}
				JSONRequest.getInstance().sendRequest(
						JSONRequest.POST, url, mapPaid, handler,
						GOODS_PAID, HttpUtil.ACTION_JSON);
			}
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; any RESULT_OK result carrying a voucher extra is
		// treated as a voucher choice.
		if (resultCode == RESULT_OK) {
			if (data.getStringExtra("voucher") != null) {
				voucher = Double.parseDouble(data.getStringExtra("voucher"));
				String id = data.getStringExtra("couponID");
				mapVoucher = (Map<Integer, Boolean>) data.getSerializableExtra("map");
				// The selections map says whether the returned coupon is still ticked; if it is
				// not, the voucher and payable amount are reset.
				if (mapVoucher.get(id)) {
					tvVoucher.setText("-¥" + data.getStringExtra("voucher"));
					tvVoucher.setTextColor(getResources().getColor(R.color.middleOrange));

					Double voucherPrice = Double.parseDouble(data
							.getStringExtra("voucher"));// 使用代金券金额
					// The payable amount never goes below zero: a total of 30 with a voucher of 10
					// shows ￥20, and with a voucher of 40 shows ￥0.0.
					if (Double.parseDouble(totalPrice) > voucherPrice) {
						surplusPrice = DecimalUtil.subtract(totalPrice,
								data.getStringExtra("voucher"));
						tvPayPrice.setText("￥" + surplusPrice);
					} else {
						tvPayPrice.setText("￥0.0");
					}
					tvPayVoucher.setText("抵用劵支付"
							+ data.getStringExtra("voucher") + "元");
					couponID = data.getStringExtra("couponID");
				} else {
					tvPayPrice.setText("￥" + totalPrice);
					tvVoucher.setText("请选用抵用劵");
					tvVoucher.setTextColor(getResources().getColor(R.color.lightGray));
					tvPayVoucher.setText("");
					voucher = 0.0;
					couponID = null;
				}
			}
		}
	}

	/**
	 * Handler 请求获取数据
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the main thread for every request in this screen; the dialog is closed first, so
		// each reply path ends the loading state.
		@Override
		public void handleMessage(Message msg) {
			DialogHelper.closeDialog(dialog);
			switch (msg.what) {
			case GOODS_PAID: // 下单成功，跳转支付
				// The reply JSON must hold an entity object with the order fields read below; they
				// are forwarded to the payment screen as strings.
				mapDetail = (Map<String, Object>) (JSONHelper.jsonToMap(msg.obj
						.toString())).get("entity");
				// Registering this screen lets later payment screens finish it through
				// ExitApplication.
				ExitApplication.getInstance().addPaidActivity(
						GoodsConfirmOrderActivity.this);
				Bundle bundle = new Bundle();
				bundle.putString("totalCost", mapDetail.get("totalCost")
						.toString());
				bundle.putString("money", mapDetail.get("money").toString());
				bundle.putString("couponCost", mapDetail.get("couponCost")
						.toString());
				bundle.putString("outtradeno", mapDetail.get("outtradeno")
						.toString());
				bundle.putString("orderID", mapDetail.get("orderID").toString());
				bundle.putString("orderType",
						mapDetail.get("orderType").toString());

				// Holds the pre-voucher total; the voucher discount is carried separately in
				// couponCost from the server.
				bundle.putString("totalPrice", totalPrice + "");
				bundle.putInt("type", 5);
				Intent intent = new Intent(GoodsConfirmOrderActivity.this,
						UsersPaidActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				break;

			// A 1011 code means the token has expired; the base class isLogin handles it using the
			// dialog.
			case 1011: // Token超时，重新登录
				isLogin(dialog);
				break;

			case 23001:
			case 23002: // 服务端返回的提示信息
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;

			case 500:
				// A message body of "2" with code 500 means the points balance is too low; any
				// other 500 shows a generic error.
				if (msg.obj.toString().equals("2")) { // 积分不够
					ExitApplication.getInstance().addPaidActivity(
							GoodsConfirmOrderActivity.this);
					howToGetScore();
				} else { // 请求错误（新）
					ToastHelper.getInstance()._toast(
							getResources().getString(R.string.net_new_request));
				}
				break;
			case 1001: // 请求错误
				ToastHelper.getInstance()._toast(
						getResources().getString(R.string.code_1001));
				break;
			// A successful points exchange opens the result screen but, unlike the cash path, does
			// not finish this screen.
			case CREDIT_PAID: // 积分兑换成功
				ExitApplication.getInstance().addPaidActivity(
						GoodsConfirmOrderActivity.this);
				DialogHelper.closeDialog(dialog);
				Intent creditIntent = new Intent(GoodsConfirmOrderActivity.this,
						PaidResultActivity.class);
				creditIntent.putExtra("info",
						getString(R.string.credit_success));
				creditIntent.putExtra("btnText",
						getString(R.string.continue_shopping));
				startActivity(creditIntent);
				break;
			// Reply to getAccessToken: if the session is not online, the cached account, token and
			// profile fields are blanked, so later reads see empty strings.
			case 13: // 登录状态校验
				if ("true".equals(((HashMap<String, Object>) JSONHelper.jsonToMap(
						msg.obj.toString()).get("entity")).get("online"))) {
					isAccessToken = "true";
				} else {
					isAccessToken = "false";
					HashMap<String, Object> userAccount = new HashMap<String, Object>();
					userAccount.put("loginID", "");
					userAccount.put("loginName", "");
					userAccount.put("loginType", "");
					getUserInfo.setUserAccount(userAccount);
					getUserInfo.setAccessToken("");
					getUserInfo.setNickName("");
					getUserInfo.setPhoneNumber("");
					getUserInfo.setMoney("");
					getUserInfo.setScore("");
					getUserInfo.setProtraitImg("");
				}

				// isAccessToken decides the next screen: the address list when online, otherwise
				// the login screen.
				if ("true".equals(isAccessToken)) {
					IntentHelper.getIntent(GoodsConfirmOrderActivity.this,
							MakeAddressListActivity.class);
				} else if ("false".equals(isAccessToken)) {
					ToastHelper.getInstance()._toast("请先登录");
					IntentHelper.getIntent(GoodsConfirmOrderActivity.this,
							Login2Activity.class);
				}
				break;
			default:
				break;
			}
		}
	};

	GetUserInfo getUserInfo = GetUserInfo.getInstance();
	/**
	 * Holds "true" or "false" after a session check, and "" before any check.
	 */
	private String isAccessToken = "";

	/**
	 * Handles the quantity, voucher and address rows; unitPrice is the money field captured when a
	 * click arrives.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final String unitPrice = money;
			switch (v.getId()) {
			case R.id.ivMinus:
				number = Integer.parseInt(tvNumber.getText().toString());
				// The quantity never drops below 1; a tap at 1 changes nothing.
				if (number > 1) {
					number = number - 1;
					tvNumber.setText(number + "");
					// E.g. unit price 10 and quantity 3 minus one gives quantity 2 and total 20;
					// with a voucher of 5 the payable shows ￥15, and with a voucher of 25 it shows
					// ￥0.0.
					totalPrice = DecimalUtil.multiply("" + number, unitPrice);
					if ((Boolean) map.get("isScore")) {
						tvTotalPrice.setText(totalPrice + "");
						tvPayPrice.setText(totalPrice + "");
					} else {
						tvTotalPrice.setText("￥" + totalPrice);
						if (voucher > 0.0) {
							tvPayPrice.setText("￥"
									+ (Double.parseDouble(totalPrice) > voucher ? DecimalUtil.subtract(totalPrice, voucher
											+ "") : "0.0"));
						} else {
							tvPayPrice.setText("¥" + totalPrice);
						}
					}
				}
				break;
			case R.id.ivAdd:
				number = Integer.parseInt(tvNumber.getText().toString());
				number = number + 1;
				tvNumber.setText(number + "");
				// Adding one recomputes the total the same way; the payable is the total minus any
				// voucher.
				totalPrice = DecimalUtil.multiply(unitPrice, "" + number);
				if ((Boolean) map.get("isScore")) {
					tvTotalPrice.setText(totalPrice + "");
					tvPayPrice.setText(totalPrice + "");
				} else {
					tvTotalPrice.setText("￥" + totalPrice);
					if (voucher > 0.0) {
						tvPayPrice.setText("￥"
								+ DecimalUtil.subtract(totalPrice, voucher + ""));
					} else {
						tvPayPrice.setText("¥" + totalPrice);
					}
				}
				break;
			case R.id.llVoucher:
				Bundle bundle = new Bundle();
				// The voucher screen gets the current total, the coupon already chosen and the
				// earlier selections; its result comes back through onActivityResult with request
				// code 1.
				bundle.putString("totalCost", totalPrice + "");
				bundle.putString("sellPloyID", map.get("sellPloyID").toString());
				bundle.putInt("type", 1);
				bundle.putString("couponID", couponID);
				bundle.putSerializable("map", (Serializable) mapVoucher);
				Intent intent2 = new Intent(GoodsConfirmOrderActivity.this,
						OrderVoucherActivity.class);
				intent2.putExtras(bundle);
				startActivityForResult(intent2, 1);
				break;
			case R.id.llAddAddress:
				// A non-blank loginID only means an account is cached; the session is then checked
				// on the server before the address list opens.
				if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID")
						.toString())) {
					getAccessToken();
				} else {
					ToastHelper.getInstance()._toast("请先登录");
					IntentHelper.getIntent(GoodsConfirmOrderActivity.this,
							Login2Activity.class);
				}

				break;
			default:
				break;
			}
		}

	};

	/**
	 * Asks whether the stored access token is still online; the {accessToken} key fills the URL
	 * placeholder and the reply arrives as what 13.
	 */
	private void getAccessToken() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("{accessToken}", getUserInfo.getAccessToken());
		JSONRequest.getInstance().sendRequest(
				JSONRequest.GET,
				"https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/session/online/{accessToken}",
				map, handler, 13, HttpUtil.ACTION_URI);
	}

}
