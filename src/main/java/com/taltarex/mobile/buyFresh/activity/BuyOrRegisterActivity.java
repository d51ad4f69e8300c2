/*
 * Shows a specification picker over the current screen for a product or activity handed in through
 * the intent extras "active", "specification" and "score", and forwards the chosen specification
 * and quantity to the order confirmation screen. For "active" 1 the picker and quantity bar are
 * shown and the buyer confirms with the buy button; for 2 or 3 the bar is hidden and, once a login
 * ID exists, the confirmation screen opens at once. The fields positionLast and the text of
 * tvCount carry the selection between the grid click handler, the plus and minus buttons and
 * instanceConfirm. Server replies arriving through the handler close the progress dialog and
 * either show a toast, the points dialog or the order detail screen.
 */
package com.taltarex.mobile.buyFresh.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.ImageDownloader.ImageSize;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.buyFresh.adapter.BuyFreshGridViewAdapter;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.NewConfirmDialog;
import com.taltarex.mobile.common.view.NewConfirmDialog.ClickListenerInterface;
import com.taltarex.mobile.confirmOrder.activity.ShoppingConfirmOrderActivity;
import com.taltarex.mobile.individual.activity.MyOrderDetailActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.point.activity.PointGuideActivity;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 购买（或报名）
 */
public class BuyOrRegisterActivity extends TaltaRexBaseActivity{
	/** 标志 */
	private int flag = 0;
	/** 剩余发短息时间 */
	private int timeSendSms = 59;
	/** 列表项 */
	private List<HashMap<String,Object>>listMerchant;
	/** 集合 */
	List<String> listProducts;
	/** 特征集合 */
	private List<Map<String, Object>> listSpecification;
	/** 减号 */
	private ImageButton ibMinus;
	/** 加号 */
	private ImageButton ibPlus;
	/** 购买 */
	private Button btnBuy;
	/** 购买份数 */
	private TextView tvCount;
	/** 计时器 */
	private Timer timer;
	/** 上一次点击的位置 */
	private int positionLast = 0;
	/** 商品图片 */
	private ImageView ivPhoto;
	/** 折扣价格 */
	private TextView tvPriceDiscount;
	/** 市场价格 */
	private TextView tvPrice;
	/** 已选择重量 */
	private TextView tvWeight;
	/** 重量列表 */
	private GridView gvWeight;
	/** 返回 */
	private ImageButton ibClose;
	/** 上下文 */
	private Context context;
	/** 子项总价格 */
	private String totalPrice;
	/** 标志位 */
	private int active;
	/** key_value */
	private HashMap<String, Object> mapList;
	/** 购买布局 */
	private RelativeLayout rlBuy;
	/** map集合 */
	private Map<String, Object> mapSpe;
	private ImageDownloader image;
	/** dialog */
	private Dialog dialog;
	private RelativeLayout Rl_layout;
	private LinearLayout pop_layout;
	private View mMenuView;
	/**
	 * The image downloader is fetched once per activity instance and reused by every grid redraw.
	 */
	public BuyOrRegisterActivity() {
		image = ImageDownloader.getImageDownloader();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_register);
		// Stretches the window to full size so the area around the popup can catch touches that
		// close the screen.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// initView must run before findView, because findView attaches listeners to the widgets
		// that initView looks up.
		initView();
		findView();
	}
	
	/**
	 * Looks up the widgets of the activity layout; mMenuView is inflated separately and is not
	 * attached here.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_order_register, null); 
		
		Rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		pop_layout = (LinearLayout) findViewById(R.id.pop_layout);
		
		
		ivPhoto  = (ImageView) findViewById(R.id.ivPhoto);
		tvPriceDiscount = (TextView) findViewById(R.id.tvPriceDiscount);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvWeight = (TextView) findViewById(R.id.tvWeight);
		gvWeight = (GridView) findViewById(R.id.gvSpecification);
		ibClose = (ImageButton) findViewById(R.id.ibClose);
		ibMinus = (ImageButton) findViewById(R.id.ibDelete);
		ibPlus = (ImageButton) findViewById(R.id.ibPlus);
		tvCount = (TextView) findViewById(R.id.tvCount);
		btnBuy = (Button) findViewById(R.id.btnBuy);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		rlBuy = (RelativeLayout) findViewById(R.id.rlBuy);
	}

	/**
	 * 初始化view
	 */
	private void findView() {
		// Reads the entry mode and the specification map; "specification" must hold a "products"
		// list of per-specification maps, or the later get on mapSpe fails with a
		// NullPointerException.
		Intent intent = getIntent();
		active = intent.getIntExtra("active", 0);
		mapSpe = (Map<String, Object>) intent.getSerializableExtra("specification");
		ibClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvCount.setText("1");
		listSpecification = (List<Map<String, Object>>) mapSpe.get("products");
		if(listSpecification != null) {
			// Modes 2 and 3 skip the quantity bar entirely, so the quantity stays at the "1" set
			// above and the first specification (positionLast 0) is sent.
			if(active == 2 || active == 3) {
				rlBuy.setVisibility(View.GONE);
				// 判断是否登录,没有登录跳转到登录界面
				if(StringUtil.isContainBlank(UserSp.getLoginID())) {
					ToastHelper.getInstance()._toast("请先登录");
					CommonJumper.jumpToLogin(this);
				} else {
					instanceConfirm();
				}
				
			} else if(active == 1) {
				rlBuy.setVisibility(View.VISIBLE);
				// Mode 1 starts with the first specification selected and rendered.
				setGridViewText(0);
			}
		}
		gvWeight.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView view1 = (TextView) view.findViewById(R.id.tvWeight);
				// 改变文本内容
				setGridViewText(position);
				positionLast = position;
			}
		});
		// 减号点击事件
		ibMinus.setOnClickListener(itemsOnClick);
		// 加号点击事件
		ibPlus.setOnClickListener(itemsOnClick);
		// 购买
		btnBuy.setOnClickListener(itemsOnClick);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		
		// 点击弹出布局以外的区域时关闭页面
		Rl_layout.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// pop_layout's top edge is compared with the touch's y inside Rl_layout, so a
				// release above the popup closes the screen; returning true consumes every touch
				// on the background.
				int height = pop_layout.getTop(); 
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						finish();
					}
				}		
				return true;

			}
		});
		 
	}

	/**
	 * Creates a new adapter for each selection rather than updating the old one, then fills the
	 * photo, prices and the "selected" label from the specification at position.
	 */
	private void setGridViewText(int position) {
		BuyFreshGridViewAdapter adapter = new BuyFreshGridViewAdapter(this, listSpecification, position, false);
		gvWeight.setAdapter(adapter);
		image.download(mapSpe.get("goodsLogo").toString(), ivPhoto, ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		// In points mode only the points cost is shown and the market price is hidden; otherwise
		// the sale price is shown with the market price struck through.
		if (getIntent().getBooleanExtra("score", false)) {
			tvPrice.setVisibility(View.GONE);
			tvPriceDiscount.setText(listSpecification.get(position).get("score").toString() + "积分");
		} else {
			tvPrice.setVisibility(View.VISIBLE);
			tvPriceDiscount.setText("¥" + listSpecification.get(position).get("price").toString());
			tvPrice.setText("¥" + listSpecification.get(position).get("mkPrice").toString());
			// The strike-through flag is ORed into the existing paint flags so other paint
			// settings are kept.
			tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		tvWeight.setText("已选：\u201c" + listSpecification.get(position).get("pdtDesc").toString() + "\u201d");
	}
	
	
	/**
	 * 是否报名对话框
	 */
	private void isSubmitDialog(){
		// Asks whether to sign up for an offline activity at the cost of the map's "score" points;
		// the positive button labelled cancel closes the screen, while the sign-up button only
		// dismisses the dialog.
		Dialog alertDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("报名线下活动会扣除" + mapSpe.get("score").toString() + "积分，是否要报名？");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton("报名", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * 当积分不足时弹出的对话框
	 */
	private void howToGetScore() {
		// Right button dismisses the dialog and opens the points guide; the left button callback
		// does nothing.
		final NewConfirmDialog dialog =	new NewConfirmDialog(this, "温馨提示", "您的积分不足，暂时不能支付", "怎么赚积分？");
		dialog.setClicklistener(new ClickListenerInterface() {
			
			@Override
			public void doRight() {
				dialog.dismiss();
				IntentHelper.getInstances().getIntent(BuyOrRegisterActivity.this, PointGuideActivity.class);
			}
			
			@Override
			public void doLeft() {
			}
		});
		dialog.show();
	}
	
	/**
	 * 当积分不足时弹出的对话框（系统对话框样式）
	 */
	private void howToGetScore1() {
		// Same notice built with the platform AlertDialog, offering only the points guide button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您的积分不足，暂时不能支付");
		builder.setPositiveButton("怎么赚积分？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				IntentHelper.getInstances().getIntent(BuyOrRegisterActivity.this, PointGuideActivity.class);
			}
		});
		builder.create().show();
	}
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed before every branch, so each reply ends the waiting
			// state even for message codes not handled below.
			DialogHelper.closeDialog(dialog);
			switch (msg.what) {
				case 0:
					// Code 0 is a submit reply whose JSON "errCode" of "0" means success; any
					// other value shows the validation failure text.
					String submitErrCode = JSONHelper.jsonToMap(msg.obj.toString()).get("errCode").toString();
					if(submitErrCode.equals("0")){
						DialogHelper.closeDialog(dialog);
						ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
					}else{
						DialogHelper.closeDialog(dialog);
						ToastHelper.getInstance()._toast(getResources().getString(R.string.validation_fail_info));
					}
				break;
				case 15:
					String errCode=JSONHelper.jsonToMap(msg.obj.toString()).get("errCode").toString();
					// Code 15 is an order reply; both keys must be present, since a missing
					// "orderID" makes toString throw even when errCode is not "0".
					String orderID=JSONHelper.jsonToMap(msg.obj.toString()).get("orderID").toString();
					if(errCode.equals("0")){
						DialogHelper.closeDialog(dialog);
						// On success this screen closes and the order detail screen opens with the
						// new orderID and the current active value as orderType.
						finish();
						ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
						Intent intent=new Intent();
						Bundle bundle=new Bundle();
						Map<String, Object> map=new HashMap<String, Object>();
						map.put("orderID", orderID);
						map.put("orderType", active);
						bundle.putSerializable("map", (Serializable) map);
						intent.putExtras(bundle);
						intent.setClass(BuyOrRegisterActivity.this, MyOrderDetailActivity.class);
						startActivity(intent);
					}else{
						DialogHelper.closeDialog(dialog);
						ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
					}
					break;
				// Code 500 carries a plain string: "10025" means the SMS was sent, "2" means not
				// enough points and opens the points dialog, anything else is shown as it stands.
				case 500:
					DialogHelper.closeDialog(dialog);
					//短信接口
					if("10025".equals(msg.obj.toString())){
						ToastHelper.getInstance()._toast(getResources().getString(R.string.send_sms_success));
					}else if("2".equals(msg.obj.toString())){
					 	// 积分不足对话框
						howToGetScore();
					}else{
						ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
					}
					break;
			}
		}
	};
	
	/**
	 * 封装按钮的点击事件
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The quantity lives in tvCount's text and is parsed back on each click; count is
			// reread after changing so the minus icon matches the shown value.
			switch (v.getId()) {
				// 减号
				case R.id.ibDelete:
					count = Integer.parseInt(tvCount.getText().toString());
					// The quantity never drops below 1; going from 2 to 1 greys the minus icon,
					// and a click at 1 leaves it at 1 and grey.
					if(count > 1) {
						count--;
						tvCount.setText(count + "");
					} 
					count = Integer.parseInt(tvCount.getText().toString());
					if(count < 2) {
						ibMinus.setBackgroundResource(R.drawable.count_delete_gray);
					} 
					break;
					// 加号
				case R.id.ibPlus:
					count = Integer.parseInt(tvCount.getText().toString());
					// No upper bound is applied; going from 1 to 2 restores the normal minus icon.
					count++;
					tvCount.setText(count + "");
					count = Integer.parseInt(tvCount.getText().toString());
					if(count > 1) {
						ibMinus.setBackgroundResource(R.drawable.count_delete);
					} 
					break;
					// 购买
				case R.id.btnBuy:
					// Buying needs a login ID, the same check that modes 2 and 3 run on entry.
					if(StringUtil.isContainBlank(UserSp.getLoginID())) {
						ToastHelper.getInstance()._toast("请先登录");
						CommonJumper.jumpToLogin(BuyOrRegisterActivity.this);
					} else {
						instanceConfirm();
					}
					break;
				// 马上登录
				case R.id.tvRepairLogin:
					CommonJumper.jumpToLogin(BuyOrRegisterActivity.this);
					break;
			}
		}
	};
	private Button btnSubmit;
	private int count;
	/**
	 * 给提交订单页面传递参数
	 */
	private void instanceConfirm() {
		// Fills map with the selected specification's fields and tvCount's text; a missing
		// "productID", "price", "mkPrice" or "pdtDesc" throws on toString.
		Intent intent = new Intent();
		Map<String, Object> map = new HashMap<String, Object>();
		// 当报名的时候需传递活动id
		if(active == 2 || active == 3) {
			// Only sign-ups (modes 2 and 3) carry the activity ID.
			map.put("actvtID", mapSpe.get("actvtID").toString());
		}
		map.put("sellPloyID", mapSpe.get("sellPloyID"));
		map.put("merchantName", mapSpe.get("merchantName"));// 商家名称
		map.put("productID", listSpecification.get(positionLast).get("productID").toString());
		map.put("orderNumber", tvCount.getText().toString());// 购买份数
		map.put("totalPrice", listSpecification.get(positionLast).get("price").toString());// 商品售价
		map.put("mkPrice", listSpecification.get(positionLast).get("mkPrice").toString());// 市场售价
		// 商品描述
		map.put("pdtDesc", listSpecification.get(positionLast).get("pdtDesc").toString());
		map.put("shipCost", mapSpe.get("shipCost"));// 运费
		// Activities may supply "cover" instead of "goodsLogo", so the cover is used when no logo
		// is present.
		if (mapSpe.get("goodsLogo") != null) {
			map.put("goodsLogo", mapSpe.get("goodsLogo"));// 图片
		} else {
			map.put("goodsLogo", mapSpe.get("cover"));// 图片
		}
		// 商品名称
		if(active == 1) {
			map.put("title", mapSpe.get("goodsName").toString());
		} else if(active == 2 || active == 3) {
			map.put("title", mapSpe.get("actvtName").toString());
		}
		map.put("isScore", false);
		map.put("active", active);
		// In points mode the points cost of the selected specification is added and the isScore
		// flag is switched to true.
		if(getIntent().getBooleanExtra("score",false)){
			map.put("score", listSpecification.get(positionLast).get("score").toString());
			map.put("isScore", true);
		}
		
		// setParams must run before the bundle is built, because it fills listMerchant and
		// listProducts, which are put in the bundle below.
		setParams();
		// Registers this screen with the application so that the payment flow can find it later.
		ExitApplication.getInstance().addPaidActivity(this);
		Bundle bundle = new Bundle();
		// Total is the count times the price of the selected specification, e.g. "3" and 12.5
		// give the product of 3 and 12.5.
		totalPrice = DecimalUtil.multiply(tvCount.getText().toString(),
				String.valueOf(listSpecification.get(positionLast).get("price")));
		bundle.putSerializable("shoppingCart", (Serializable) listMerchant);
		bundle.putSerializable("productListIDs", (Serializable) listProducts);
		bundle.putString("totalPrice", totalPrice);
		// The order type is always "1" and the payment type is the first PaymentModule mode,
		// whatever the active value.
		bundle.putString("orderType", "1");
		
		bundle.putString("type", PaymentModule.mode[0]);
		intent.putExtras(bundle);
		
		intent.setClass(BuyOrRegisterActivity.this, ShoppingConfirmOrderActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 特产提交订单参数的封装
	 */
	private void setParams() {
		// Builds one merchant entry whose productIDs, orderNumber and sellPloyID lists each hold a
		// single element for the chosen specification and quantity; a missing "sellPloyID" or
		// "merID" in mapSpe throws on toString.
		listMerchant =new ArrayList<HashMap<String, Object>>();
		
		String productID = listSpecification.get(positionLast).get("productID").toString();
		List<String> productNumbers=new ArrayList<String>();
		List<String> sellPloys=new ArrayList<String>();
		List<String> mids=new ArrayList<String>();
		listProducts=new ArrayList<String>();
		listProducts.add(productID);
		productNumbers.add(tvCount.getText().toString());
		sellPloys.add(mapSpe.get("sellPloyID").toString());
		
		mapList=new HashMap<String, Object>();
		mapList.put("productIDs", listProducts);
		mapList.put("orderNumber", productNumbers);
		mapList.put("sellPloyID", sellPloys);
		 //商家ID
		mapList.put("merID", mapSpe.get("merID").toString());
		listMerchant.add(mapList);
	}
	
	
	@Override
	protected boolean isConnected() {
		boolean isConnected = true;
		if (!NetworkUtil.isConnectedNet(this)) {
			isConnected = false;
			Toast.makeText(this,
					getResources().getString(com.brinozo.android.R.string.net_disconnected),
					Toast.LENGTH_SHORT).show();
		}
		return isConnected;
	}
	
}
