/*
 * Shows a bottom popup for buying a product or joining an activity, with the mode chosen by
 * active. Mode 1 shows a specification grid with prices, while 2 and 3 show the phone and SMS-code
 * panel. All buttons share itemsOnClick: the quantity stepper, buy and submit (which build a
 * request in setOrder and post it with JSONRequest, with replies coming back to handler) and the
 * SMS code request. The SMS request also starts a Timer whose ticks drive a countdown in mHandler.
 * positionLast links the grid selection to the specification that setOrder orders.
 */
package com.taltarex.mobile.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.jump.CommonJumper;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.buyFresh.adapter.BuyFreshGridViewAdapter;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.verify.biz.SmsHttpBiz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BuyOrRegisterPopupWindow extends PopupWindow {

	private View mMenuView;
	private ImageView ivPhoto;
	private TextView tvPriceDiscount, tvPrice, tvWeight;
	private ImageButton ibClose, ibMinus, ibPlus;
	private TextView tvCount;
	private Button btnBuy;
	private EditText etPhone, etIdentify;
	private Button btnSend;
	private Button btnSendIdentify;
	private TextView tvLogin;
	private LinearLayout llAddress;
	private ImageButton ibCancel;
	private Button btnSubmit;
	private RelativeLayout rlBuy, llRegister;
	private LinearLayout llNoRegister, llLogin;
	private View dividerView;
	private GridView gvWeight;
	private Context context;
	private int flag = 0;
	private Map<String, Object> map;
	/**
	 * Working copy of the number shown in tvCount, re-parsed from the text on every stepper click.
	 */
	private int count;
	private Dialog dialog;
	/**
	 * Counts down from 59 to -1. It is decremented on the Timer thread and read on the main thread
	 * in mHandler.
	 */
	private int timeSendSms = 59;
	private Timer timer;
	// 当前上一次点击的grid下标
	private int positionLast = 0;
	private List<Map<String, Object>> listSpecification;
	private int active;
	// The what of the SMS code reply, apart from the order reply's 0.
	private static final int WHAT_SMS_CODE = 1;

	/**
	 * When active is 1, list needs at least one map with "price", "mkPrice" and "pdtDesc", or
	 * get(0) throws. Values other than 1 to 3 leave the layout as inflated.
	 */
	@SuppressWarnings("deprecation")
	public BuyOrRegisterPopupWindow(Activity context, int active,
			List<Map<String, Object>> list) {
		super(context);
		this.context = context;
		this.listSpecification = list;
		this.active = active;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		mMenuView = inflater.inflate(R.layout.dialog_order_register, null);
		// 找控件
		ivPhoto = (ImageView) mMenuView.findViewById(R.id.ivPhoto);
		tvPriceDiscount = (TextView) mMenuView.findViewById(R.id.tvPriceDiscount);
		tvPrice = (TextView) mMenuView.findViewById(R.id.tvPrice);
		tvWeight = (TextView) mMenuView.findViewById(R.id.tvWeight);
		gvWeight = (GridView) mMenuView.findViewById(R.id.gvSpecification);
		ibClose = (ImageButton) mMenuView.findViewById(R.id.ibClose);
		ibMinus = (ImageButton) mMenuView.findViewById(R.id.ibDelete);
		ibPlus = (ImageButton) mMenuView.findViewById(R.id.ibPlus);
		tvCount = (TextView) mMenuView.findViewById(R.id.tvCount);
		btnBuy = (Button) mMenuView.findViewById(R.id.btnBuy);
		etPhone = (EditText) mMenuView.findViewById(R.id.etPhone);
		etIdentify = (EditText) mMenuView.findViewById(R.id.etIdentify);
		btnSend = (Button) mMenuView.findViewById(R.id.btnSendIdentify);
		btnSendIdentify = btnSend;
		tvLogin = (TextView) mMenuView.findViewById(R.id.tvRepairLogin);
		llAddress = (LinearLayout) mMenuView.findViewById(R.id.llAddAddress);
		ibCancel = (ImageButton) mMenuView.findViewById(R.id.ibCancel);
		btnSubmit = (Button) mMenuView.findViewById(R.id.btnSubmit);
		rlBuy = (RelativeLayout) mMenuView.findViewById(R.id.rlBuy);
		llRegister = (RelativeLayout) mMenuView.findViewById(R.id.rlRegister);
		llNoRegister = (LinearLayout) mMenuView.findViewById(R.id.llIdentify);
		llLogin = (LinearLayout) mMenuView.findViewById(R.id.llLogin);
		dividerView = mMenuView.findViewById(R.id.view1);

		// 设置按钮监听
		ibClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		ibCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		tvCount.setText("1");
		if (active == 2 || active == 3) {
			llRegister.setVisibility(View.VISIBLE);
			rlBuy.setVisibility(View.GONE);
		} else if (active == 1) {
			BuyFreshGridViewAdapter adapter = new BuyFreshGridViewAdapter(
					context, listSpecification, positionLast, false);
			gvWeight.setAdapter(adapter);
			tvPriceDiscount.setText("¥"
					+ listSpecification.get(0).get("price")
							.toString());
			tvPrice.setText("¥"
					+ listSpecification.get(0).get("mkPrice")
							.toString());
			// Strike-through is added to the paint's other flags.
			tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
			tvWeight.setText(listSpecification.get(0).get("pdtDesc")
					.toString());
		}
		gvWeight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv1 = (TextView) view.findViewById(R.id.tvWeight);
				// Rebuilds the adapter with the tapped position so the highlight moves, then
				// refreshes both prices and the description for that specification.
				BuyFreshGridViewAdapter adapter = new BuyFreshGridViewAdapter(
						context, listSpecification, position, false);
				gvWeight.setAdapter(adapter);
				tvPrice.setText("¥"
						+ listSpecification.get(position).get("mkPrice")
								.toString());
				tvPriceDiscount.setText("¥"
						+ listSpecification.get(position).get("price")
								.toString());
				tvWeight.setText(listSpecification.get(position).get("pdtDesc")
						.toString());
				positionLast = position;
			}
		});
		ibMinus.setOnClickListener(itemsOnClick);
		ibPlus.setOnClickListener(itemsOnClick);
		btnBuy.setOnClickListener(itemsOnClick);
		btnSend.setOnClickListener(itemsOnClick);
		tvLogin.setOnClickListener(itemsOnClick);
		llAddress.setOnClickListener(itemsOnClick);
		btnSubmit.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Resizes the window when the keyboard opens, so the phone and code fields can stay
		// visible.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Returning true consumes every touch on the root view. Only a release above the panel
			// top dismisses: with panelTop 400, a release at y 120 closes the popup, while one at
			// y 500 does not.
			public boolean onTouch(View v, MotionEvent event) {

				int panelTop = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < panelTop) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	// 判断是否登录
	private boolean isRegister() {
		boolean isRegister = false;
		if (true) {
			isRegister = true;
		} else {
			isRegister = false;
		}
		return isRegister;
	}

	// 收货地址是否填写完整
	private boolean isFillAddress() {
		boolean isFill = false;
		if (true) {
			isFill = true;
		} else {
			isFill = false;
		}
		return isFill;
	}

	// 发送短信验证接口
	private void sendRequestForCode(String phone) {
		// The reply comes back to handler tagged WHAT_SMS_CODE.
		SmsHttpBiz.getSmsCodeOld(phone,"1",handler,WHAT_SMS_CODE);
	}

	// 发送验证短信后 60秒按钮置灰 倒计时
	private void countDownSendSmsAgain() {
		// Reset on every request so a repeated send starts again from 59. The button is disabled
		// so it cannot start a second timer while the countdown runs.
		timeSendSms = 59;
		btnSendIdentify.setEnabled(false);
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Fires at once and then every second. The field is decremented after its value is
				// boxed, so the first message carries 59 and the field becomes 58.
				mHandler.obtainMessage(102, timeSendSms--).sendToTarget();
			}
		}, 0, 1000);
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 102:
				// The label shows the field's current value. Once it is negative, the button comes
				// back as "send again" and the timer is stopped, so there are no further ticks.
				if (timeSendSms >= 0) {
					btnSendIdentify.setText(context.getResources().getString(R.string.wait)+ timeSendSms
							+ context.getResources().getString(R.string.seconds));
				} else {
					btnSendIdentify.setEnabled(true);
					btnSendIdentify
							.setText(context.getResources().getString(R.string.send_again));
					timer.cancel();
				}
				break;
			}
		}

	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// msg.obj is expected to be a JSON string with an "errInfo" key. If the key is
				// missing, toString throws.
				String errorInfo = JSONHelper.jsonToMap(msg.obj.toString())
						.get("errInfo").toString();
				if (errorInfo.equals("OK")) {
					DialogHelper.closeDialog(dialog);
					dismiss();
					ToastHelper.getInstance()
							._toast(context.getResources().getString(R.string.submit_success));
				} else {
					// 验证失败
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()
							._toast(context.getResources().getString(R.string.validation_fail_info));
				}
				break;
			case WHAT_SMS_CODE:
				// The popup stays open for the code to be entered; a failed request is toasted.
				DialogHelper.closeDialog(dialog);
				// Any code other than SUCCESS counts as a failed send.
				if (OrangeErrorHandler.getErrCode(msg.obj) != OrangeErrorHandler.SUCCESS) {
					ToastHelper.getInstance()._toast(context.getResources().getString(R.string.send_sms_fail));
				}
				break;
			case 500:// 失败回调
				// In this case msg.obj is the error text itself.
				String errorMsg = String.valueOf(msg.obj);
				ToastHelper.getInstance()._toast(errorMsg);
				break;
			}
		}
	};
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibDelete:
				// Never goes below 1. For example, 2 becomes 1 and the icon turns gray; at 1 the
				// text stays and the icon stays gray.
				count = Integer.parseInt(tvCount.getText().toString());
				if (count > 1) {
					count -= 1;
					tvCount.setText("" + count);
				}
				count = Integer.parseInt(tvCount.getText().toString());
				if (count < 2) {
					ibMinus.setBackgroundResource(R.drawable.count_delete_gray);
				}
				break;
			case R.id.ibPlus:
				// No upper bound. Going from 1 to 2 restores the normal minus icon.
				count = Integer.parseInt(tvCount.getText().toString());
				count += 1;
				tvCount.setText("" + count);
				count = Integer.parseInt(tvCount.getText().toString());
				if (count > 1) {
					ibMinus.setBackgroundResource(R.drawable.count_delete);
				}
				break;
			case R.id.btnBuy:
				if (isRegister()) {
					setOrder();
				} else {
					rlBuy.setVisibility(View.GONE);
					llRegister.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btnSendIdentify:
				String phone = etPhone.getText().toString();
				// Checks run in order: blank, phone format, then network. Only when all three pass
				// are the loading dialog, the code request and the countdown started.
				if (StringUtil.isContainBlank(phone)) {
					ToastHelper.getInstance().displayToastWithQuickClose(context.getResources()
							.getString(R.string.register_phone_null));
				} else if (!StringUtil.isPhone(phone)) {
						ToastHelper.getInstance().displayToastWithQuickClose(context.getResources()
								.getString(R.string.register_phone_error));
					} else if (isConnected()) {
							dialog = DialogHelper
									.getInstance()
									.createLoadingDialog(
											context,
											context.getResources()
													.getString(R.string.register_request_vercode));
							dialog.show();
							sendRequestForCode(phone);
							countDownSendSmsAgain();
						}
				break;
			case R.id.tvRepairLogin:
				CommonJumper.jumpToLogin(context);
				break;
			case R.id.btnSubmit:
				if (!isRegister()) {
					rlBuy.setVisibility(View.GONE);
					llRegister.setVisibility(View.VISIBLE);
				} else if (isFillAddress()) {
					setOrder();
				} else {
					dividerView.setVisibility(View.GONE);
					llNoRegister.setVisibility(View.GONE);
					llLogin.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Shows a short toast when offline; the caller only gets false.
	 */
	protected boolean isConnected() {
		boolean isConnected = false;
		if (!NetworkUtil.isConnectedNet(context)) {
			Toast.makeText(context,
					context.getResources().getString(com.brinozo.android.R.string.net_disconnected),
					Toast.LENGTH_SHORT).show();
		} else {
			isConnected = true;
		}
		return isConnected;
	}

	/**
	 * Sends the specification at positionLast, with the quantity read from tvCount. Mode 2 sends
	 * only actvtID and shipPhone. Any other active value leaves the map empty and no URL is set.
	 * An exception, such as a missing key, is printed and no request is sent.
	 */
	private void setOrder() {
		try {
			map = new HashMap<String, Object>();
			if (active == 1) {
				map.put("sellPloyID",
						listSpecification.get(positionLast).get("sellPloyID")
								.toString());
				map.put("productID",
						listSpecification.get(positionLast).get("productID")
								.toString());
				map.put("orderNumber", tvCount.getText().toString());
				map.put("shipName", "张三");
				map.put("shipPhone", "13000000000");
				map.put("shipAddr", "测试路");
			} else if (active == 3) {
				map.put("actvtID", listSpecification.get(positionLast).get("actvtID"));
				map.put("sellPloyID",
						listSpecification.get(positionLast).get("sellPloyID")
								.toString());
				map.put("productID",
						listSpecification.get(positionLast).get("productID")
								.toString());
				map.put("orderNumber", tvCount.getText().toString());
				map.put("shipName", "张三");
				map.put("shipPhone", "13000000000");
				map.put("shipAddr", "测试路");
			} else if (active == 2) {
				map.put("actvtID",
						listSpecification.get(positionLast).get("actvtID")
								.toString());
				map.put("shipPhone", "13000000000");
			}
			Map<String, Object> root = new HashMap<String, Object>();
			root.put("map", map);
			if (active == 1) {
				root.put("url", "/taltarex_api/app/taltarex/service/orderInfo/goods");
			} else if (active == 3) {
				root.put("url",
						"/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/groupOrder");
			} else if (active == 2) {
				root.put("url",
						"/taltarex_api/app/taltarex/service/orderInfo/lineActivity");
			}
			// 0 matches handler's order-reply case, as opposed to WHAT_SMS_CODE for the code
			// reply.
			root.put("wat", 0);
			// The reply comes back to handler, which closes the popup on "OK".
			new JSONRequest(JSONRequest.POST, root, handler, HttpUtil.ACTION_JSON);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
