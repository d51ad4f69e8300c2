/*
 * Shows an order-confirmation screen for one product described by the serializable map extra
 * "map", and submits the order for cash or points payment. onCreate binds views, wires listeners
 * and sends a detail request, then setDetail fills prices, quantity and postage from the map. The
 * fields number, money, totalPrice and voucher are shared by the quantity buttons, the pay button
 * and the Handler. The pay button posts mapPaid to an endpoint chosen by isScore and "active". The
 * Handler routes each reply by msg.what: 0 opens cash payment, 2 opens points payment, and 13 is
 * the session check that gates the address list.
 */
package com.taltarex.mobile.confirmOrder.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.MakeAddressListActivity;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.voucher.biz.VoucherBiz;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单
 */
public class GoodsConfirmOrderActivity extends TaltaRexBaseActivity
		implements View.OnClickListener {

	private LinearLayout llAddress;
	private LinearLayout llVoucher;
	private LinearLayout llNumber;
	private LinearLayout llPostage;
	private TextView tvTitle;
	private TextView tvTitleRight;
	private TextView tvGoodsName;
	private TextView tvUnitPrice;// 商品单价
	private TextView tvNumber;// 商品数量
	private TextView tvPostage;// 邮费
	private ImageView ivMinus;// 减
	private ImageView ivAdd;// 加
	private ImageView ivGoods;
	private TextView tvMarketPrice;
	private TextView tvSpecsName;
	private TextView tvTotalNumber;
	private TextView tvVoucherInfo;
	private TextView tvPayPrice;
	private TextView tvPayVoucher;// 抵用券支付
	private TextView tvPay;// 支付
	private Map<String, Object> map;// 传入所有建值对
	/**
	 * Quantity currently ordered, starting at 1; it is overwritten from orderNumber and re-read
	 * from tvNumber before each plus or minus step, so the field and the label stay in step.
	 */
	private int number = 1;
	/**
	 * Decimal string of number × money, recomputed on each quantity change and sent as totalCost
	 * for points payment.
	 */
	private String totalPrice;// 总价
	private String surplusPrice;// 统一商品总价
	private String money;// 商品单价 或者 活动价格
	/**
	 * Stays 0.00 in the shown code, so the pay price is always total plus shipping; the local
	 * String voucher in setDetail shadows it and never reaches it.
	 */
	private Double voucher = 0.00;// 抵用券价格
	private Map<String, Object> mapPaid = null;// 支付数据
	private Dialog dialog;
	private Map<String, Object> mapDetail;
	private TextView tvName;
	private TextView tvPhone;
	private TextView tvAddress;
	/**
	 * GOODS_PAID and CREDIT_PAID are passed to sendRequest as message codes and matched again in
	 * the Handler switch.
	 */
	private static final int GOODS_PAID = 0;
	private static final int CREDIT_PAID = 2;// 积分支付
	/**
	 * Set to "true" or "false" only by the session-check reply (code 13).
	 */
	private String isAccessToken = "";
	private ImageDownloader image = ImageDownloader.getImageDownloader();
	/**
	 * Maximum quantity, read from "limits" only when active is "3"; the plus button checks it only
	 * in that case.
	 */
	private int limits = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initeView must run before findView, because findView uses tvTitle and the other views it
		// binds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_comfirm_order);
		initeView();
		findView();
		// Runs last, so the map and price fields are filled only after the detail request has been
		// sent.
		setDetail();
	}

	private void initeView() {
		// title
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
		tvUnitPrice = (TextView) findViewById(R.id.tvUnitPrice);
		ivMinus = (ImageView) findViewById(R.id.ivMinus);
		tvNumber = (TextView) findViewById(R.id.tvNumber);
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		ivGoods = (ImageView) findViewById(R.id.ivGoods);
		tvMarketPrice = (TextView) findViewById(R.id.tvMarkerPrice);
		tvSpecsName = (TextView) findViewById(R.id.tvSpecsName);
		tvTotalNumber = (TextView) findViewById(R.id.tvTotalNumber);
		llAddress = (LinearLayout) findViewById(R.id.llAddAddress);
		llVoucher = (LinearLayout) findViewById(R.id.llVoucher);
		llNumber = (LinearLayout) findViewById(R.id.llNumber);
		llPostage = (LinearLayout) findViewById(R.id.llPostage);
		tvVoucherInfo = (TextView) findViewById(R.id.tvVoucherInfo);
		tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
		tvPayVoucher = (TextView) findViewById(R.id.tvPayVoucher);
		tvPay = (TextView) findViewById(R.id.tvPay);
		tvName = (TextView) findViewById(R.id.tv_username);
		tvPhone = (TextView) findViewById(R.id.tv_userphone);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvPostage = (TextView) findViewById(R.id.tvPostage);

		tvPay.setOnClickListener(this);
		// Hides the right-hand title action on this screen.
		tvTitleRight.setVisibility(View.GONE);

	}

	private void findView() {
		tvTitle.setText("确认订单");
		ivAdd.setOnClickListener(listener);
		ivMinus.setOnClickListener(listener);
		llVoucher.setOnClickListener(listener);
		llAddress.setOnClickListener(listener);
		// The request reports back through the shared handler.
		getOrderDetail();
	}

	@SuppressLint("ResourceAsColor")
	private void setDetail() {

		// Unchecked cast; if the extra is absent, map stays null and every field below keeps its
		// default, so money stays null.
		map = (Map<String, Object>) getIntent().getSerializableExtra("map");
		if (map != null) {
			try {
				// Parsed first so that the multiplications below use the passed quantity; on a bad
				// value number keeps its previous value, 1 on first entry.
				number = Integer.parseInt(String.valueOf(map.get("orderNumber")));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// Unboxing requires "isScore" to be a present Boolean; true means the price is in
			// points, which hides the voucher, postage and market-price rows.
			if ((Boolean) map.get("isScore")) {
				// 标准商品积分
				money = map.get("score").toString();
				llVoucher.setVisibility(View.GONE);
				llPostage.setVisibility(View.GONE);
				tvMarketPrice.setVisibility(View.GONE);
				tvUnitPrice.setText(money + "积分");
				tvNumber.setText(map.get("orderNumber").toString());

				// Points total is quantity × score, e.g. orderNumber 2 and score 150 give the
				// product of 2 and 150 followed by 积分.
				tvPayPrice.setText(DecimalUtil.multiply("" + number, money) + "积分");
				image.download(map.get("goodsLogo").toString().trim(), ivGoods,ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
				tvSpecsName.setText(map.get("pdtDesc").toString());
			} else {

				// 活动类型为3时限制购买数量
				if (map.get("active").toString().equals("3")) {
					// Not inside a try, so a non-numeric "limits" throws here.
					limits = Integer.parseInt(String.valueOf(map.get("limits")));// 最大购买数量
					// For active "3", only the voucher row is hidden and llNumber keeps its layout
					// visibility; other types show both rows.
					llVoucher.setVisibility(View.GONE);
				} else {
					llVoucher.setVisibility(View.VISIBLE);
					llNumber.setVisibility(View.VISIBLE);
				}

				// 标准商品价格
				tvVoucherInfo.setVisibility(View.VISIBLE);
				money = String.valueOf(map.get("totalPrice"));

				// Voucher amount passed by the caller, used only to build the label text.
				String voucher = getIntent().getStringExtra("voucher");
				if (!StringUtil.isBlank(voucher)) {
					String voucherInfo = voucher + "元抵用券";
					VoucherBiz.setVoucherInfoBackground(tvVoucherInfo, voucherInfo, this);
				}
				tvNumber.setText(String.valueOf(map.get("orderNumber")));
				// Pay price = quantity × unit price + shipCost, e.g. 2 × 39.9 + 10 = 89.8.
				tvPayPrice.setText("¥" + DecimalUtil.add(DecimalUtil.multiply("" + number, money),String.valueOf(map.get("shipCost"))));
				tvMarketPrice.setText("¥" + map.get("mkPrice"));
				tvUnitPrice.setText("¥" + map.get("totalPrice"));
				// ORing in the strike-through flag keeps the paint's other flags while crossing
				// out the market price.
				tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				image.download(String.valueOf(map.get("goodsLogo")).trim(), ivGoods,
						ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
				tvSpecsName.setText(String.valueOf(map.get("pdtDesc")));
				// The label is hidden even though its text is set on the next line.
				tvTotalNumber.setVisibility(View.GONE);
				tvTotalNumber.setText("数量" + map.get("orderNumber"));
				// A shipCost above zero shows the fee; zero or below shows the free-shipping text.
				if (Double.parseDouble(String.valueOf(map.get("shipCost"))) > 0) {
					tvPostage.setText("¥" + map.get("shipCost"));
				} else {
					tvPostage.setText("免邮");
				}
			}
			// totalPrice and surplusPrice both start as number × money, which is the base for the
			// click handlers.
			totalPrice = DecimalUtil.multiply("" + number, money);
			surplusPrice = DecimalUtil.multiply("" + number, money);
			try {
				// Re-reads the same orderNumber, so number matches the quantity label.
				number = Integer.parseInt(String.valueOf(map.get("orderNumber")));// 商品数量
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			tvGoodsName.setText(String.valueOf(map.get("title")));// 商品名称
		}

	}

	private void getOrderDetail() {
		// The "jumpuri" extra is substituted into the {invcRepaireID} placeholder of the URL
		// below.
		String repairID = getIntent().getStringExtra("jumpuri");
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("{invcRepaireID}", repairID);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url",
				"/taltarex_repair_api/app/repair/service/invcRepaire/search/complate?invcRepaireID={invcRepaireID}");
		rootMap.put("wat", 9);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The unit price is captured once per click from money, which setDetail filled with
			// either score or totalPrice.
			String unitPrice = money;// 商品单价
			switch (v.getId()) {
			case R.id.llVoucher:
				// 目前暂不支持使用抵用券抵扣现金
				ToastHelper.getInstance()._toast("目前暂不支持使用抵用券");
				break;
			case R.id.ivMinus:
				// Reading the label keeps number equal to what the user sees before stepping.
				number = Integer.parseInt(tvNumber.getText().toString());
				// Quantity never drops below 1; at 1 the tap changes nothing.
				if (number > 1) {
					number--;
					// 设置商品数量
					tvNumber.setText("" + number);
					totalPrice = DecimalUtil.multiply("" + number, unitPrice);
					if ((Boolean) map.get("isScore")) {
						tvPayPrice.setText(totalPrice + "积分");
					} else {
						// If the voucher exceeds the total, only shipping is charged; otherwise
						// the total is total − voucher + shipCost, e.g. 3 × 20 − 0 + 5 = 65.
						if (voucher > Double.parseDouble(totalPrice)) {
							tvPayPrice.setText("¥" + String.valueOf(map.get("shipCost")));
						} else {
							tvPayPrice.setText("¥" + DecimalUtil.add(DecimalUtil.subtract(totalPrice, "" + String.valueOf(voucher)),String.valueOf(map.get("shipCost"))));
						}
					}
				}
				break;

			case R.id.ivAdd:
				number = Integer.parseInt(tvNumber.getText().toString());
				// The purchase limit applies only to active "3"; at the limit a toast is shown and
				// the label and price are rewritten with the unchanged number.
				if (String.valueOf(map.get("active")).equals("3")) {
					if (number < limits) {
						number++;
					} else {
						// 当商品数量加到规定的最大值时,提示用户
						ToastHelper.getInstance()._toast("该商品已达到购买上限要求");
					}
				} else {
					number++;
				}

				tvNumber.setText("" + number);
				// The operands are in the opposite order to the minus branch, but the product is
				// the same.
				totalPrice = DecimalUtil.multiply(unitPrice, "" + number);
				if ((Boolean) map.get("isScore")) {
					tvPayPrice.setText(totalPrice + "积分");
				} else {
					if (voucher > Double.parseDouble(totalPrice)) {
						tvPayPrice.setText("¥" + String.valueOf(map.get("shipCost")));
					} else {
						tvPayPrice.setText("¥" + DecimalUtil.add(DecimalUtil.subtract(totalPrice, "" + String.valueOf(voucher)),String.valueOf(map.get("shipCost"))));
					}
				}
				break;
			case R.id.llAddAddress:
				// A logged-in user still needs a live session, so the address list opens only
				// after the code-13 reply confirms it.
				if(!StringUtil.isContainBlank(UserSp.getLoginID())){
					getAccessToken();
				}else{
					ToastHelper.getInstance()._toast("请先登录");
					CommonJumper.jumpToLoginWhenExitWithClear(GoodsConfirmOrderActivity.this);
				}
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every reply closes the loading dialog the pay button opened and registers this
			// activity in the paid-activity set, before msg.obj is checked.
			DialogHelper.closeDialog(dialog);
			// 将当前activity添加到支付集合
			ExitApplication.getInstance().addPaidActivity(GoodsConfirmOrderActivity.this);
			Bundle bundle = new Bundle();
			// A reply with a null obj is ignored after those two steps.
			if (msg.obj != null) {
				switch (msg.what) {
				case 1011:
					isLogin(dialog);
					break;
				case 1001:
					ToastHelper.getInstance()
							._toast(getResources().getString(R.string.code_1001));
					break;
				case GOODS_PAID:
					// 商品支付
					mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj)).get("entity");
					bundle.putString("totalCost", mapDetail.get("totalCost").toString());
					bundle.putString("couponCost", mapDetail.get("couponCost").toString());
					bundle.putString("outtradeno", mapDetail.get("outtradeno").toString());
					bundle.putString("totalPrice", "¥" + mapDetail.get("totalCost").toString());
					bundle.putString("orderInfo", mapDetail.get("orderContent").toString());
					bundle.putString("phone", tvPhone.getText().toString());
					// Cash payment passes a string type from PaymentModule.mode, while points
					// payment below passes the int 6.
					bundle.putString("type", PaymentModule.mode[2]);
					bundle.putString("orderType", String.valueOf(mapDetail.get("orderType")));
					bundle.putString("status", "goods");

					Intent intent = new Intent(GoodsConfirmOrderActivity.this, UsersPaidActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					// Only the cash branch finishes this screen; after points payment it stays on
					// the back stack.
					GoodsConfirmOrderActivity.this.finish();
					break;
				case CREDIT_PAID:
					// 积分支付
					mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
					// Passes the pay-price label and the totalPrice left by the last quantity
					// change, not server values.
					bundle.putString("totalPrice", tvPayPrice.getText().toString());
					bundle.putString("totalCost", totalPrice);
					bundle.putString("orderInfo",
							tvGoodsName.getText().toString() + "X" + tvNumber.getText().toString());
					bundle.putString("orderID", mapDetail.get("orderID").toString());
					bundle.putString("orderType", String.valueOf(mapDetail.get("orderType")));
					bundle.putInt("type", 6);
					bundle.putString("status", "pays");

					Intent creditIntent = new Intent(GoodsConfirmOrderActivity.this, UsersPaidActivity.class);
					creditIntent.putExtras(bundle);
					startActivity(creditIntent);
					break;
				case 13:
					Map<String, Object> signMap = new HashMap<String, Object>();
					signMap = JSONHelper.jsonToMap(msg.obj.toString());
					signMap = (Map<String, Object>) signMap.get("entity");
					// Only the string "true" in entity.online opens the address list; any other
					// value sends the user to login with the back stack cleared.
					if ("true".equals(signMap.get("online"))) {
						isAccessToken = "true";
					} else {
						isAccessToken = "false";
					}
					
					if("true".equals(isAccessToken)){
						IntentHelper.getInstances().getIntent(GoodsConfirmOrderActivity.this, MakeAddressListActivity.class);
					}else if("false".equals(isAccessToken)){
						ToastHelper.getInstance()._toast("请先登录");
						CommonJumper.jumpToLoginWhenExitWithClear(GoodsConfirmOrderActivity.this);
					}
					break;
				case 500:
					// An obj of "2" only registers the activity again; any other obj is shown as
					// the error text.
					if (String.valueOf(msg.obj).equals("2")) {
						ExitApplication.getInstance().addPaidActivity(GoodsConfirmOrderActivity.this);
					} else {
						ToastHelper.getInstance()._toast(String.valueOf(msg.obj)); // 错误信息在msg.obj中。
					}
					break;
				case 23002:
					ToastHelper.getInstance()._toast(msg.obj.toString());
					break;
				case 23001:
					ToastHelper.getInstance()._toast(msg.obj.toString());
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvPay:
			// 立即支付点击事件
			dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
			dialog.show();
			mapPaid = new HashMap<String, Object>();
			// The shipping name, phone and address come from the on-screen labels, and the
			// quantity comes from number.
			mapPaid.put("sellPloyID", map.get("sellPloyID").toString());
			mapPaid.put("productID", map.get("productID").toString());
			mapPaid.put("orderNumber", number + "");
			mapPaid.put("shipPhone", tvPhone.getText().toString());
			mapPaid.put("shipName", tvName.getText().toString());
			mapPaid.put("shipAddr", tvAddress.getText().toString());
			String url = "";
			// Points orders post with CREDIT_PAID and return early, so the GOODS_PAID send below
			// does not run for them.
			if ((Boolean) map.get("isScore")) {
				// 标准产品积分支付
				url = "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/integral/new";
				JSONRequest.getInstance().sendRequest(JSONRequest.POST, url, mapPaid, handler, CREDIT_PAID,
						HttpUtil.ACTION_JSON);
				return;
			} else {
				// 标准产品订单提交跳转支付界面
				if (map.get("active").toString().equals("1")) {
					url = "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/goods/new";
				} else if (map.get("active").toString().equals("2")) {
					url = "/taltarex_api/app/taltarex/service/orderInfo/lineActivity";
				}else if(map.get("active").toString().equals("3")){
					mapPaid.put("actvtID", map.get("actvtID"));
					url = "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/groupOrder";
				}
			}

			JSONRequest.getInstance().sendRequest(JSONRequest.POST, url, mapPaid, handler, GOODS_PAID,
					HttpUtil.ACTION_JSON);

			break;

		default:
			break;
		}

	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only delegates; no result from another screen is handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 获取用户TOKEN
	 */
	private void getAccessToken(){
		// This local map shadows the product map field and holds only the path placeholder value.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("{accessToken}", UserSp.getAccessToken());
		// The {accessToken} placeholder is filled from the map, and the reply comes back to the
		// Handler as code 13.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET,
				"/taltarex_api/app/taltarex/service/v2.0.0/session/online/{accessToken}", map, handler, 13,
				HttpUtil.ACTION_URI);
	}
}
