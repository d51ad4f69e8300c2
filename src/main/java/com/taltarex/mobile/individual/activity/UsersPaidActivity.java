/*
 * Drives the payment screen for one order. It reads the amounts and order identifiers from the
 * launching intent and shows the order total, the amount due, any voucher deduction and how the
 * wallet balance compares with what is due. The user then picks either the wallet or the Apilay
 * channel. Pressing pay either jumps straight to the result screen when the passed payable amount
 * is "0.0", or sends a wallet pay request or a key request whose reply is handed to PayManageImpl.
 * Server replies arrive through one Handler, switched on the message what code, and payment
 * outcomes end in skipResult, which opens PaidResultActivity. Back navigation and failed payments
 * call cancelVoucher, which asks the server to release the order's voucher and finishes the
 * activity.
 */
package com.taltarex.mobile.individual.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.individual.biz.IPayCallBack;
import com.taltarex.mobile.individual.biz.IPayManage;
import com.taltarex.mobile.individual.biz.PayManageImpl;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @文件描述 : 支付界面
 * 
 */
public class UsersPaidActivity extends TaltaRexBaseActivity  implements
		View.OnClickListener {

	/**
	 * What codes passed with requests so handler can tell the replies apart; the wallet pay
	 * request uses the literal code 0 instead.
	 */
	private final static int APILAY_KEY = 1;
	private final static int WALLET_BALANCE = 2 ;
	private final static int VOCHER_CANCEL = 3 ;
	
	private TextView tvPaid;
	private TextView tvOrderTotalText;
	private TextView tvRemaindMoney;
	private TextView tvTotalPrice;
	private TextView tvPaidVoucher;
	private TextView tvWalletPrice;
	private RelativeLayout rlApilayPaidPrice;
	private RelativeLayout rlBalancePaidPrice;
	private Button btnRecharge;

	private ImageView ibChooseApilay;
	private ImageView ibChooseBalance;

	/**
	 * Set by onClick so that after any choice exactly one is true; both start false, and setPaid
	 * refuses to pay until one is chosen.
	 */
	private boolean isApilayChoose;
	private boolean isWalletChoose;

	private Dialog dialog;

	private TextView tvTitle;

	/**
	 * Amounts are kept as the strings received from the intent; comparisons parse them with
	 * Double.parseDouble and differences go through DecimalUtil.subtract.
	 */
	private String totalPrice;// 订单金额
	private String totalCost;// 实际支付金额
	private String couponCost;// 代金券支付金额
	private String walletBalance;// 钱包余额
	/**
	 * Snapshot of walletBalance taken in setWalletText; setPaid compares this copy, not
	 * walletBalance, against surplusPrice.
	 */
	private String balance;
	/**
	 * Amount still to pay: the "tvPayPrice" extra when present, otherwise totalCost.
	 */
	private String surplusPrice = null;
	private String outtradeno;
	/**
	 * type and feeType only select the texts that skipResult puts on the result screen.
	 */
	private int type ; // 订单类型
	private int feeType;// 缴费类型
	private String orderType;
	private String orderID;// 订单ID
	private IPayManage iPayManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_users_paid);
		
		
		// Order matters: initView reads totalPrice and totalCost loaded here, and setWalletText
		// writes into views that initView looks up.
		getDataFromIntent();
		initView();
		setWalletText();
	}

	/**
	 * @方法描述: 设置钱包中的余额
	 */
	private void setWalletText() {
		
		balance = walletBalance;
		
		if(getIntent().getExtras().getString("tvPayPrice")!=null){
			surplusPrice = getIntent().getExtras().getString("tvPayPrice") ;
		}
		else{
			surplusPrice = totalCost;
		}
		
		// Equal amounts count as enough. Example: balance "30" and surplusPrice "45.5" show the
		// recharge button and 15.5 still needed; balance "50" hides it and shows 4.5 left after
		// paying.
		if (Double.parseDouble(balance) < Double.parseDouble(surplusPrice)) {// 判断钱包余额是否大于要支付的金额
			btnRecharge.setVisibility(View.VISIBLE);
			tvWalletPrice.setText("钱包余额" + walletBalance + "元,");
			tvRemaindMoney.setText("还需" + DecimalUtil.subtract(surplusPrice, balance)
					+ "元");
		} else {
			btnRecharge.setVisibility(View.GONE);
			tvWalletPrice.setText("钱包" + walletBalance + "元,");
			tvRemaindMoney.setText("支付完剩余" + DecimalUtil.subtract(balance, surplusPrice)
					+ "元");
		}
	}
	
	/**
	 * Assumes getExtras() is non-null; a missing int extra reads as 0, and a type of 0 matches
	 * none of the success texts in skipResult.
	 */
	private void getDataFromIntent(){
		totalPrice = getIntent().getExtras().getString("totalPrice");
		totalCost = getIntent().getExtras().getString("totalCost");
		couponCost= getIntent().getExtras().getString("couponCost");
		walletBalance = getIntent().getExtras().getString("money");
		outtradeno = getIntent().getExtras().getString("outtradeno");
		orderID = getIntent().getExtras().getString("orderID");
		orderType = getIntent().getExtras().getString("orderType");
		type = getIntent().getExtras().getInt("type");
		feeType = getIntent().getExtras().getInt("feeType");
	}

	private void initView() {
		rlApilayPaidPrice = (RelativeLayout) findViewById(R.id.rlApilayPaidPrice);
		rlBalancePaidPrice = (RelativeLayout) findViewById(R.id.rlBalancePaidPrice);
		btnRecharge = (Button) findViewById(R.id.btnRecharge);

		ibChooseApilay = (ImageView) findViewById(R.id.ibChooseApilay);
		ibChooseBalance = (ImageView) findViewById(R.id.ibChooseBalance);

		tvPaid = (TextView) findViewById(R.id.tvPaid);
		tvOrderTotalText = (TextView) findViewById(R.id.tvOrderTotalText);
		tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
		tvPaidVoucher = (TextView) findViewById(R.id.tvPaidVoucher);
		tvWalletPrice = (TextView) findViewById(R.id.tvWalletPrice);
		tvRemaindMoney = (TextView) findViewById(R.id.tvRemaindMoney);
		
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.paid));
		
		
		tvOrderTotalText.setText("￥"+totalPrice);
		tvTotalPrice.setText("￥" + totalCost);
		
		// Exact string match, so only "0.0" disables the two choice images; "0" or "0.00" leave
		// them enabled.
		if(totalCost.equals("0.0")){
			ibChooseApilay.setEnabled(false);
			ibChooseBalance.setEnabled(false);
		}
		
		// The voucher line is filled only when couponCost is present and is not exactly "0".
		if (couponCost != null) {
			if (!couponCost.equals("0")) {
				tvPaidVoucher.setText("抵用劵支付" + couponCost + "元");
			}
		}

		tvPaid.setOnClickListener(this);
		ibChooseBalance.setOnClickListener(this);
		ibChooseApilay.setOnClickListener(this);
		rlApilayPaidPrice.setOnClickListener(this);
		rlBalancePaidPrice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A row and its image share one effect: the selected drawable moves to the chosen option
		// and the flags are swapped.
		switch (v.getId()) {
		case R.id.rlBalancePaidPrice:
		case R.id.ibChooseBalance: {
			ibChooseBalance.setBackgroundResource(R.drawable.paid_btn_select);
			ibChooseApilay
					.setBackgroundResource(R.drawable.paid_btn_unselect);
			isWalletChoose = true;
			isApilayChoose = false;
		}
			break;
		case R.id.rlApilayPaidPrice:
		case R.id.ibChooseApilay: {
			ibChooseApilay.setBackgroundResource(R.drawable.paid_btn_select);
			ibChooseBalance
					.setBackgroundResource(R.drawable.paid_btn_unselect);
			isWalletChoose = false;
			isApilayChoose = true;
		}
			break;
		case R.id.tvPaid:
			// A "tvPayPrice" of "0.0" means nothing is left to pay, so the success screen opens
			// without a method being chosen; any other value, or no extra, goes through setPaid.
			if(getIntent().getExtras().getString("tvPayPrice")!=null){
				if (getIntent().getExtras().getString("tvPayPrice").equals("0.0")) {
					ExitApplication.getInstance().addMainActivity(this);
					skipResult(0);
				}
				else{
					setPaid();
				}
			}
			else{
				setPaid();
			}
			
			break;
		}
	}

	/**
	 * @方法描述: 点击立即支付按钮
	 */
	public void setPaid() {
		if (isApilayChoose == false && isWalletChoose == false) {
			Toast.makeText(UsersPaidActivity.this, "你还未选择支付方式", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The loading dialog is closed by handler when the reply arrives, or below when the
			// wallet balance is too low.
			dialog =DialogHelper.getInstance().createLoadingDialog(this, "加载数据中...");  
			dialog.show();
			
			if (isApilayChoose == true) {
				getKeyFromServer();
			}
			
			if(isWalletChoose == true){
				// Same test as setWalletText, so an insufficient balance is rejected locally;
				// otherwise the pay reply reaches handler with what 0.
				if (Double.parseDouble(balance) < Double.parseDouble(surplusPrice)) {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast("钱包余额不足，请充值。");
				} else {
					String url = "https://api.payhost.example:8080/life_api/app/life/service/v2.0.0/myWallet/app/pay";
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("outtradeno", outtradeno);
					JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, map, handler, 0, HttpUtil.ACTION_URI);
				}
			}
		}
	}
	
	/**
	 * @方法描述: 充值
	 */
	public void recharge(View v) {
		// onActivityResult ignores the request code and reacts to any RESULT_OK.
		Intent intent = new Intent(this, BalanceRechargeActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * @方法描述: 跳转到支付结果界面
	 * 
	 * @参数: int 支付结果
	 */
	private void skipResult(int result) {
		Intent intent = new Intent(this,PaidResultActivity.class);
		intent.putExtra("btnText", getString(R.string.home_return));
		// result 0 is success, 1 is awaiting confirmation, 2 is failure; other values open the
		// result screen with only the button text set.
		switch (result) {
		case 0: // 支付成功
			// For fee orders, feeType 0 and 1 give the paid text and 2 the repair text; any other
			// feeType sets no info text.
			if (type == 2) { // 缴费
				switch (feeType) {
				case 0:
					intent.putExtra("info", getString(R.string.paid_success));
					break;
				case 1:
					intent.putExtra("info", getString(R.string.paid_success));
					break;
				case 2:
					intent.putExtra("info", getString(R.string.repair_success));
					break;
				}
				intent.putExtra("feeType", feeType);
			} else if (type == 3) {
				intent.putExtra("info", getString(R.string.propery_success));
			} else if (type == 4) {
				intent.putExtra("info", getString(R.string.parking_success));
			} else if (type == 5) {
				intent.putExtra("info", getString(R.string.goods_success));
				// Goods orders also replace the default home button text.
				intent.putExtra("btnText", getString(R.string.continue_shopping));
			}
			intent.putExtra("orderType", orderType);
			break;
		case 1: // 支付等待确认
			intent.putExtra("info", getString(R.string.order_paiding));
			intent.putExtra("isPaiding", true);
			break;
		case 2: // 支付失败
			intent.putExtra("info", getString(R.string.paid_failue));
			// On failure the order id and type are passed on, with isSuccess false.
			intent.putExtra("orderID", orderID);
			intent.putExtra("orderType", orderType);
			intent.putExtra("isSuccess", false);
			break;

		default:
			break;
		}
		
		// Registers this activity with ExitApplication before leaving it.
		ExitApplication.getInstance().addMainActivity(this);
		
		startActivity(intent);
	}

	/**
	 * @方法描述: 向服务端请求key
	 */
	private void getKeyFromServer() {
		// Unlike the other requests, this one goes through the JSONRequest constructor, with the
		// URL and what code carried inside rootMap under "url" and "wat".
		String url = "https://api.payhost.example:8080/life_api/app/life/service/base/alipayKey";
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("url", url);
		rootMap.put("wat", APILAY_KEY);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * Created as a field, so it is bound to the looper of the thread constructing the activity,
	 * and replies are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply is parsed into a map first, even for codes whose branch does not use it.
			Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());
			switch (msg.what) {
			case 0:
				DialogHelper.closeDialog(dialog);
				// errCode "0" marks a successful wallet payment: the pay button is disabled, the
				// balance is fetched again and the success screen opens. Any other code releases
				// the voucher, which also finishes this activity, then opens the failure screen.
				if (map.get("errCode").toString().equals("0")) {
					ExitApplication.getInstance().addMainActivity(UsersPaidActivity.this);
					ToastHelper.getInstance()._toast("支付成功");
					setPaidColor();
					setUpdateData();
					skipResult(0);
				} else {
					// response error
					cancelVoucher();
					skipResult(2);
				}
				break;
			case APILAY_KEY:{

				DialogHelper.closeDialog(dialog);
				
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(msg.obj.toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				try {
					// The key reply is extended with the trade number and amount before being
					// handed to the payment manager.
					jsonObject.put("outtradeno", outtradeno);
					jsonObject.put("totalCost", totalCost);
					callBack(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;
			case 13004:{
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(getResources().getString(R.string.code_13004));
			}
				break;
			// Replaces walletBalance with entity.money and redraws the wallet text, which also
			// re-reads surplusPrice.
			case WALLET_BALANCE:
				DialogHelper.closeDialog(dialog);
				String json = (String)msg.obj ;
				Map<String,Object> entity = (Map<String,Object>)JSONHelper.jsonToMap(json).get("entity");
				walletBalance =  entity.get("money").toString() ;
				setWalletText();
				break;
			case 500:{
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
			}
				break;
			case 1011:{
				// Code 1011 is left to the base class isLogin, which receives the open dialog.
				isLogin(dialog);
			}
				break;
			}
		}
	};
	
	/**
	 * @方法描述: 支付后按钮颜色的设置
	 */
	private void setPaidColor(){
		// Disabling the button stops a second payment from being started on this screen.
		tvPaid.setEnabled(false);
		tvPaid.setBackgroundResource(R.drawable.shape_btn_gray);
	}

	/**
	 * @方法描述: 支付宝支付
	 */
	private void callBack(JSONObject jsonObject) {

		// A new PayManageImpl is built for each payment; its three callbacks map to skipResult 0,
		// 1 and 2, and only fail also releases the voucher.
		iPayManage = new PayManageImpl(new IPayCallBack() {
			@Override
			public void success() {
				Toast.makeText(UsersPaidActivity.this, "支付成功", Toast.LENGTH_SHORT)
						.show();
				setPaidColor();
				skipResult(0);
			}

			@Override
			public void handling() {
				Toast.makeText(UsersPaidActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
						.show();
				setPaidColor();
				skipResult(1);
			}

			@Override
			public void fail() {
				Toast.makeText(UsersPaidActivity.this, "支付失败", Toast.LENGTH_SHORT)
						.show();
				cancelVoucher();
				skipResult(2);
			}

		});
		// Hands the activity and the merged JSON to the payment manager.
		iPayManage.setParameter(this, jsonObject);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful return, the pay button is disabled and the wallet balance is fetched
		// again.
		if(resultCode == RESULT_OK){
			setPaidColor();
			setUpdateData();
		}
		
	}
	@Override
	public void onBackClick(View v) {
		cancelVoucher();
	}
	
	@Override
	public void onBackPressed() {
		// super runs first, and cancelVoucher then calls finish again after sending its request.
		super.onBackPressed();
		cancelVoucher();
	}
	
	private void setUpdateData(){
		// Currently refreshing only means fetching the wallet balance.
		getWalletPriceFromServer();
	}
	
	private void getWalletPriceFromServer(){
		// Replaces the dialog field; handler closes it when the WALLET_BALANCE reply arrives.
		dialog =DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");  
		dialog.show();
		
		String url = "https://api.payhost.example:8080/life_api/app/life/service/v2.0.0/myWallet/app";
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, null, handler, WALLET_BALANCE, HttpUtil.ACTION_URI);
	}
	
	/**
	 * @方法描述: 取消抵用券的使用
	 */
	private void cancelVoucher(){
		String url = "https://api.payhost.example:8080/life_api/app/life/service/v2.0.0/orderInfo/thaw";
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("orderID", orderID);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, map, handler, VOCHER_CANCEL, HttpUtil.ACTION_URI);
		// finish runs right after the request is sent, without waiting for its reply.
		finish();
	}

}
