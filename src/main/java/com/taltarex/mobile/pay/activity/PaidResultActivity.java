/*
 * Shows the outcome of a payment and sends the user on from it. onCreate reads the result from
 * intent extras (success flag, order types, price, points, button text) and uses them to set the
 * icon, labels, buttons and an optional parking-card validity row. It then asks the server whether
 * this order type grants a lottery draw and, if so, overlays a prompt on the page. The left and
 * right buttons pick a destination from feeType, mOrderType and orderTypeForPay, and use
 * ExitApplication to finish the payment screens it tracks before navigating.
 */
package com.taltarex.mobile.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.jump.PropertyJumper;
import com.common.jump.WebJumper;
import com.common.util.CommonHttpBiz;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.goodsOrder.activity.MyGoodsOrderListActivity;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;
import com.taltarex.mobile.hourlyEmployee.activity.OrderDetailActivity;
import com.taltarex.mobile.individual.activity.BalanceDetailActivity;
import com.taltarex.mobile.lookRepair.activity.GrapSingle2Activity;
import com.taltarex.mobile.lookRepair.activity.LookForRepairDetailActivity;
import com.taltarex.mobile.main.activity.ServiceOrderActivity;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.parkingcard.activity.HaveCardListActivity;
import com.taltarex.mobile.pay.biz.PayResultHttpBiz;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaidResultActivity extends TaltaRexBaseActivity implements View.OnClickListener{

	private LinearLayout llReturn;
	private ImageView ivIcon;
	private TextView tvTitle;
	private TextView tvInfo;
	private TextView tvPhone;
	private TextView tvJifen;
	private TextView tvOrderInfoText;
	private TextView tvOrderTotalPrice;
	private TextView tvValidityDateValue;
	private Button btnPaidRight;
	private Button btnPaidLeft;
	/**
	 * Read from the application in onCreate; when true, finishing a mode[1] or mode[10] order also
	 * removes the locally stored cart goods.
	 */
	private boolean isShopping;
	private String totalPrice = "";
	private String orderID;
	/**
	 * Payment type from the "type" extra, compared with PaymentModule.mode entries to choose
	 * button labels, visible rows and navigation.
	 */
	private String orderTypeForPay;
	/**
	 * Order type from the "orderType" extra; "21" relabels the left button for property fees, and
	 * the value is also sent to the lottery check.
	 */
	private String mOrderType;
	/**
	 * Relative path from the lottery response, which jumpToLottery appends to the server URL.
	 */
	private String lotteryUrl;
	private View viewValidityDate;
	private RelativeLayout rlValidityDate;
	
	/**
	 * Used by both the browse event in onCreate and UI_PATH in getDataTrack, so both report the
	 * same page.
	 */
	private final String MODULE_NAME = "/payOdr/payResult";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paid_result);
		isShopping = ((CurryApplication)getApplicationContext()).getShopping();
		// initView must run before getIntentInfo and setListener, which write to the views it
		// finds and attach listeners to them.
		initView();
		getIntentInfo();
		setListener();
		setTitle();
		DataTrack.browseTrack("taltarex", MODULE_NAME,null);
		requestHasLottery();
	}

	/**
	 * 获取启动该activity的信息
	 */
	private void getIntentInfo() {
		orderID = getIntent().getStringExtra("orderID");
		orderTypeForPay = getIntent().getStringExtra("type");
		totalPrice = getIntent().getStringExtra("totalPrice");
		mOrderType = getIntent().getStringExtra("orderType");
		String orderInfo = getIntent().getStringExtra("orderInfo");
		String point = getIntent().getStringExtra("points");
		String info = getIntent().getStringExtra("info");
		String btnText = getIntent().getStringExtra("btnText");
	    // Both flags default to true, so a caller that passes neither gets the success labels and
	    // the layout's default icon.
	    boolean isSuccess = getIntent().getBooleanExtra("isSuccess",true);
	    boolean isPaying = getIntent().getBooleanExtra("isPaiding", true);
		//设置按钮信息
		setBtnText(btnText,isSuccess);
		//设置显示图标
		setIcon(isSuccess, isPaying);
		//设置订单显示信息
		setInfo(info, orderInfo, totalPrice);
		//设置积分
		showPoint(point);
		//显示停车证信息
		showParkingCardInfo(isSuccess);
	}
    
    private void setTitle() {
    	tvTitle.setText(getResources().getString(R.string.paid_result));
    }
	//设置支付页面的按钮文本设置
	private void setBtnText(String btnText,boolean isSuccess) {
		// On failure the left button offers paying again and the right one closes. On success a
		// non-blank btnText replaces only the right label, mode[9] hides the left button, and
		// order type "21" relabels the left one.
		if (!isSuccess) {
			btnPaidLeft.setText(getString(R.string.paid_again));
			btnPaidRight.setText(getString(R.string.close));
		}else {
			if (!StringUtil.isBlank(btnText)) {
				btnPaidRight.setText(btnText);	
			}
			if (PaymentModule.mode[9].equals(orderTypeForPay)) {
				showSingleButton();
			}else if("21".equals(mOrderType)){
				btnPaidLeft.setText("缴纳物业费");
			}
		}
	}

	private void showSingleButton() {
		btnPaidLeft.setVisibility(View.GONE);
		// Widening the right button to MATCH_PARENT lets it fill the row once the left button is
		// gone.
		ViewGroup.LayoutParams params = btnPaidRight.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		btnPaidRight.setLayoutParams(params);
	}
	
	/**
	 * 展示图标,有三种图标。
	 * 失败
	 * 支付中
	 * 支付成功
	 * @param isSuccess
	 * @param isPaying
	 */
	private void setIcon(boolean isSuccess, boolean isPaying){
		// The two checks are independent: with both flags false, the paiding drawable set second
		// replaces the exclamation; with both true nothing is set and the layout's icon stays.
		if (!isSuccess) {
			ivIcon.setBackgroundResource(R.drawable.exclamation);
		}
		if (!isPaying) {
			ivIcon.setBackgroundResource(R.drawable.paiding);
		}
	}
	
	private void setInfo(String info,String orderInfo,String totalPrice){
		if (!StringUtil.isBlank(info)) {
			tvInfo.setText(info);			
		}
		tvOrderInfoText.setText(orderInfo);
		tvOrderTotalPrice.setText(totalPrice);
	}
	
	/**
	 * 显示积分
	 * @param point
	 */
	private void showPoint(String point){
		// Shown only when points were passed and the type is not mode[4]; for example, points "20"
		// gives 交易成功后，获得20ml橙汁!
		if (!StringUtil.isBlank(point)&&!PaymentModule.mode[4].equals(orderTypeForPay)) {
			tvJifen.setVisibility(View.VISIBLE);
			tvJifen.setText("交易成功后，获得"+point+"ml橙汁!");
		}
	}
	
	/**
	 * 停车证支付成功时显示有效期
	 * @param isSuccess
	 */
	private void showParkingCardInfo(boolean isSuccess) {
		if (isSuccess&&PaymentModule.mode[5].equals(orderTypeForPay)) {
			rlValidityDate.setVisibility(View.VISIBLE);
			viewValidityDate.setVisibility(View.VISIBLE);
			tvValidityDateValue.setText(CurryApplication.getInstance().getValidity());
		}
	}
	
	/**
	 * 点击左边的按钮
	 */
	private void onClickLeftButton(){
		dataTrackClick("btnViewOdr", null);
		// On failure this is the pay-again button, so it only closes this screen.
		if (!getIntent().getBooleanExtra("isSuccess", true)) {
			finish();
	 	}else {
		finishPaidActivity();
		finishFailActivity();
		// feeType defaults to 3, which matches no repair branch, so routing falls through to the
		// order-type checks. The first match wins: feeType 3 with mOrderType "21" opens the
		// property-fee list even when orderTypeForPay is mode[4].
		int feeType = getIntent().getIntExtra("feeType", 3);
		if (feeType==2) {
			Intent intent = new Intent(this, GrapSingle2Activity.class);
			intent.putExtra("followID", getIntent().getStringExtra("repairID"));
			startActivity(intent);
		} else if (feeType == 0) {
			Intent intent = new Intent(this, LookForRepairDetailActivity.class);
			intent.putExtra("jumpuri", "null");
			startActivity(intent);
		} else if (feeType == 1) {
			Intent intent = new Intent(this, LookForRepairDetailActivity.class);
			intent.putExtra("jumpuri", "null");
			startActivity(intent);
		} else if ("21".equals(mOrderType)) {
			jumpToPropertyBill();
		} else if (PaymentModule.mode[4].equals(orderTypeForPay)) {
			jumpToPropertyHistory();
		} else if (PaymentModule.mode[0].equals(orderTypeForPay)||PaymentModule.mode[2].equals(orderTypeForPay)) {
			Intent  intent = new Intent(this, MyGoodsOrderListActivity.class);
			startActivity(intent);
		}else if(PaymentModule.mode[8].equals(orderTypeForPay)){
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("jumpuri",  getIntent().getStringExtra("serviceOrderID"));
			startActivity(intent);
		}else if(PaymentModule.mode[5].equals(orderTypeForPay)){
			finish();
		}else if(PaymentModule.mode[9].equals(orderTypeForPay)){
			Intent intent = new Intent(this,BalanceDetailActivity.class);
			startActivity(intent);
			
		}else if(PaymentModule.mode[1].equals(orderTypeForPay)){
			if(isShopping){
			   // Removes the purchased product IDs from the cart only when the order came from the
			   // shopping flow.
			   ShoppingCartBiz.delGoodsList(getIntent().getStringArrayListExtra("productsID"));
			}
			Intent intent = new Intent(this,MyGoodsOrderListActivity.class);
			startActivity(intent);
		}else if(PaymentModule.mode[10].equals(orderTypeForPay)){
			if(isShopping){
			   GoodsDao.getInstance().deleteAllGoodsInfo();
			}
			// mode[10] and mode[11] both open ServiceOrderActivity, with location 3 and 4
			// respectively.
			IntentHelper.getInstances().intentWithExtraString(this, ServiceOrderActivity.class, "location", 3);
		}else if(PaymentModule.mode[11].equals(orderTypeForPay)){
			IntentHelper.getInstances().intentWithExtraString(this, ServiceOrderActivity.class, "location", 4);
		}else if(PaymentModule.COMMUNITY_ACTIVITY.equals(orderTypeForPay)){
			WebJumper.jumpToCommunityActivityOrderDetail(this, orderID);
		}
			   
			}
	}

	/**
	 * 点击右边的按钮
	 */
	private void onClickRightButton(){
		// Registers this screen and finishes the tracked paid screens before any destination
		// opens; payment types not matched below start no new screen.
		ExitApplication.getInstance().addPaidActivity(this);
		finishPaidActivity();
		if (PaymentModule.mode[5].equals(orderTypeForPay)) {
			Intent intent = new Intent(this, HaveCardListActivity.class);
			startActivity(intent);
		}else if(PaymentModule.mode[9].equals(orderTypeForPay)){
			finishFailActivity();
			Intent intent = new Intent(this,BalanceDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("walletID", CurryApplication.getInstance().getWalletID());
			intent.putExtras(bundle);
			startActivity(intent);
		}else if(PaymentModule.mode[1].equals(orderTypeForPay)){
			// For mode[1] the cart page opens only in the shopping flow, after the purchased items
			// are removed from it.
			if(isShopping){
			  ShoppingCartBiz.delGoodsList(getIntent().getStringArrayListExtra("productsID"));
			  finishFailActivity();
			  IntentHelper.getInstances().getIntent(this, ShoppingCartActivity.class);
			}
		}else if(PaymentModule.mode[10].equals(orderTypeForPay)){
			if(isShopping){
			  GoodsDao.getInstance().deleteAllGoodsInfo();
			}
		}
		dataTrackClick("btnCpl", null);
	}

	/**
	 * 跳转到物业账单界面
	 */
	private void jumpToPropertyBill(){
		PropertyJumper.jumpToPropertyFeeList(this);
	}
	/**
	 * 跳转到物业历史界面
	 */
	private void jumpToPropertyHistory(){
		PropertyJumper.jumpToPropertyHistoryList(this);
	}
	/**
	 * 人工服务热线电话
	 */
	private void callServiceTel(){
		OrangePhoneUtil.callCustomerService2(this);
	}
	
	/**
	 * 是否有抽奖
	 */
	private void requestHasLottery(){
		// The callback closes this dialog before it looks at the response.
		showDialog();
		PayResultHttpBiz.getHasLottery(mOrderType, new VolleyHttpUtil.ResponseCallBack() {
			
			@Override
			public void handleResponse(JSONObject obj, int errCode) {
				closeDialog();
				// A null entity leaves the page without the prompt; islottery "1" shows it, and
				// lotteryUrl is kept for the jump.
				Map<String, Object> map = CommonHttpBiz.handleEntity(obj);
				if (map!=null) {
					String isLottery = String.valueOf(map.get("islottery"));
					lotteryUrl = String.valueOf(map.get("lotteryUrl"));
					if ("1".equals(isLottery)) {
						showLotteryView();
					}
				}
			}
		});
	}
	
	/**
	 * Root content view, kept so clearLotteryView can later remove the overlay; null until the
	 * overlay is first shown.
	 */
	private ViewGroup content;
	private void showLotteryView() {
		// A full-size container added to android.R.id.content draws the prompt over the whole
		// page, and its bottom gravity pushes the prompt to the lower edge.
		content = (ViewGroup)findViewById(android.R.id.content);
		final LinearLayout container = new LinearLayout(this);
		container.setGravity(Gravity.BOTTOM);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setLayoutParams( new ViewGroup.LayoutParams ( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
		View view = LayoutInflater.from(this).inflate(R.layout.v_lottery, null);
		Button btnClick  = (Button) view.findViewById(R.id.btnClick);
		ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
		TextView tvOkInfo = (TextView) view.findViewById(R.id.tvOkInfo);
		String info = "<span align=\"center\">充值成功！</span><br><span>恭喜您获得<font color=\"#FEEF35\"> <big><b>1</b></big> </font>次抽奖机会</span>";
		tvOkInfo.setText(Html.fromHtml(info));
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearLotteryView(container);
			}
		});
		btnClick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Jumps first, then removes the overlay; both buttons remove only the container
				// built for this prompt.
				jumpToLottery();
				clearLotteryView(container);
			}
		});
		LinearLayout.LayoutParams paramsFill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,  LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(paramsFill);
		container.addView(view);
		content.addView(container);
	}
	
	private void clearLotteryView(View container){
		if (content!=null) {
			content.removeView(container);
		}
	}
	/**
	 * 跳转到抽奖界面
	 */
	private void jumpToLottery(){
		if (!StringUtil.isBlank(lotteryUrl)) {
			// lotteryUrl is relative, so it is prefixed with the server URL held by the
			// application.
			JumpUtil.jumpActivity(this, ((CurryApplication)getApplication()).getServerURL()+lotteryUrl);
		}
	}
	
	private void finishPaidActivity(){
	    // Adds this screen to ExitApplication's paid list before asking it to finish the paid
	    // screens it tracks.
	    ExitApplication.getInstance().addPaidActivity(this);
	    ExitApplication.getInstance().finishPaidActivity();
	}
	
	private void finishFailActivity(){
	    ExitApplication.getInstance().finishFailActivity();
	}

	private void setListener() {
		btnPaidLeft.setOnClickListener(this);
		btnPaidRight.setOnClickListener(this);
		tvPhone.setOnClickListener(this);
	}

	private void initView() {
		viewValidityDate = findViewById(R.id.viewValidityDate);
		llReturn = (LinearLayout) findViewById(R.id.ib_title_left);
		rlValidityDate = (RelativeLayout) findViewById(R.id.rlValidityDate);
		ivIcon = (ImageView) findViewById(R.id.ivIcon);
		tvOrderInfoText = (TextView) findViewById(R.id.tvOrderInfoText);
		tvOrderTotalPrice = (TextView) findViewById(R.id.tvOrderTotalPrice);
		tvValidityDateValue = (TextView) findViewById(R.id.tvValidityDateValue);
		tvInfo = (TextView) findViewById(R.id.tvInfo);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		tvJifen = (TextView) findViewById(R.id.tvJifen);
		btnPaidRight = (Button) findViewById(R.id.btn_paid_home);
		btnPaidLeft = (Button) findViewById(R.id.btn_paid_detail);
		llReturn.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_phone:
			callServiceTel();
			break;
		case R.id.btn_paid_detail:
			onClickLeftButton();
			break;
		case R.id.btn_paid_home:
			onClickRightButton();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed closes this screen, and the tracked paid screens are then finished
		// too.
		super.onBackPressed();
		ExitApplication.getInstance().finishPaidActivity();
	}

	@Override
	public Map<String, Object> getDataTrack() {
		
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("UI_HOST", "taltarex");
		params.put("UI_PATH", MODULE_NAME);
		params.put("payResult", getIntent().getBooleanExtra("isSuccess",true)?"成功":"失败");
		return params;
	}
}
