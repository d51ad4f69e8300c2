/*
 * Confirms and pays for the orders whose IDs arrive in the intent, either through Alipay or with
 * the user's points. onCreate sets up views and the adapter, reads the order IDs and status, then
 * posts the order list request. Every reply returns to one Handler keyed by the wat code placed in
 * each request. The list reply also stores outtradeno and totalCost; the Alipay key reply is
 * combined with them and handed to PayManageImpl, whose callbacks query the payment status. A
 * points payment checks the balance, then posts; its reply updates the stored score and every
 * row's status.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseFragmentActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.individual.adapter.MyOrderListAdapter;
import com.taltarex.mobile.individual.biz.IPayCallBack;
import com.taltarex.mobile.individual.biz.IPayManage;
import com.taltarex.mobile.individual.biz.PayManageImpl;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFirmActivity extends TaltaRexBaseFragmentActivity implements
		View.OnClickListener {

	private List<String> list;
	private ListView lvGoods;

	private TextView tvTotal;
	private MyOrderListAdapter<Map<String, Object>> myOrderListViewAdapter;
	private List<Map<String, Object>> orderList;

	private TextView tvTitle;
	private LinearLayout llScore;
	private LinearLayout llAllPaid;
	private Button btnPaid;
	private Dialog dialog;

	private String currentType;
	/**
	 * The user's score, parsed in getOrderListDataFromIntent; onClick compares it with totalPrice.
	 */
	private int totalCredit;
	/**
	 * Each request puts one of these codes under "wat", and handler switches on msg.what with the
	 * same values.
	 */
	private static final int LIST_ORDER = 1;
	private static final int APILAY_KEY = 2;
	public static final int APILAY_PAID = 3;
	private static final int POINT_PAID = 4;
	private static final int PAID_STATE = 5;

	private IPayManage iPayManage;
	/**
	 * Both are filled by the LIST_ORDER reply; the Alipay key step and getApilayPaidStatus read
	 * them, so they are null until that reply arrives.
	 */
	private String outtradeno;
	private String totalCost;

	// 接收json数据相关处理
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply is parsed once for all branches; if msg.obj is not a JSON object the error
			// is only printed and jsonObject stays null for the code below.
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.obj.toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			case LIST_ORDER:
				// Replaces orderList with the list returned by the helper, which is given the
				// adapter and dialog.
				orderList = JsonReponseHandler.getListFromJson(String
						.valueOf(msg.obj), myOrderListViewAdapter, dialog);
				try {
					outtradeno = jsonObject.get("outtradeno").toString();
					totalCost = jsonObject.get("totalCost").toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case APILAY_KEY: // 公钥与秘钥
				try {
					// Adds the stored order number and total to the key reply, so callBack
					// receives everything in one object.
					jsonObject.put("outtradeno", outtradeno);
					jsonObject.put("totalCost", totalCost);
					callBack(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case POINT_PAID: // 积分支付
				// The success toast comes before the reply fields are read, so it shows even if
				// they are missing.
				ToastHelper.getInstance()._toast(MyOrderFirmActivity.this.getResources().getString(R.string.point_paid_success));
				try {
					GetUserInfo.getInstance().setScore(jsonObject.getString("score"));
					setCreditPaidStatus(jsonObject.getString("tradestatus"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setPaidColor();
				break;
			case PAID_STATE: // 支付宝支付状态
				// The entity's tradestatus is copied onto every row.
				String json = (String) msg.obj;
				Map<String, Object> entity = (Map<String, Object>) JSONHelper
						.jsonToMap(json).get("entity");
				setApliayPaidStatus(entity);
				break;
			// 返回网络异常
			case 500:
				ToastHelper.getInstance()._toast(MyOrderFirmActivity.this.getResources().getString(R.string.net_new_request));
				break;
			case 65:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				isLogin(dialog);
				break;
			default:
				break;
			}

			// Runs after every message, including replies to requests that opened no dialog.
			if (dialog != null) {
				DialogHelper.closeDialog(dialog);
			}

		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual_my_order_firm);
		// initView must come first because setAdapter needs lvGoods and getOrderListDataFromIntent
		// needs llAllPaid; list must be read before getGoodsOrderDataFromServer puts it in the
		// request.
		initView();
		setAdapter();
		getOrderListDataFromIntent();
		getGoodsOrderDataFromServer();
		// Requires a "totalPrice" extra, shown with a currency prefix.
		tvTotal.setText("￥"+getIntent().getExtras().getString("totalPrice"));
	}
	
	/**
	 * 设置商品列表Adapters
	 */
	private void setAdapter() {
		// The list starts empty; the LIST_ORDER reply later replaces the field with the loaded
		// list.
		orderList=new ArrayList<Map<String, Object>>();
		myOrderListViewAdapter = new MyOrderListAdapter<Map<String, Object>>(this,
				orderList, false);
		lvGoods.setAdapter(myOrderListViewAdapter);
		myOrderListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置支付后支付按钮颜色不可以使用
	 */
	private void setPaidColor() {
		// Disabled after payment so this screen cannot pay the same orders again.
		btnPaid.setEnabled(false);
		btnPaid.setBackgroundResource(R.drawable.shape_btn_gray);
	}

	/**
	 * 设置支付宝支付状态改变
	 */
	private void setApliayPaidStatus(Map<String, Object> mapList) {
		// One payment covers all the listed orders, so every row gets the same status.
		for (int i = 0; i < orderList.size(); i++) {
			orderList.get(i).put("tradestatus", mapList.get("tradestatus"));
		}
		myOrderListViewAdapter.setList(orderList);
		myOrderListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置积分支付状态改变
	 */
	private void setCreditPaidStatus(String status) {
		for (int i = 0; i < orderList.size(); i++) {
			orderList.get(i).put("tradestatus", status);
		}
		myOrderListViewAdapter.setList(orderList);
		myOrderListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 
	 * 获取服务器Order支付状态
	 */
	private void getApilayPaidStatus() {
		// GET by outTradeNo; the reply comes back as PAID_STATE.
		Map<String, Object> rootMap = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("outTradeNo", outtradeno);
		rootMap.put("map", map);
		rootMap
				.put(
						"url",
						"https://api.service.example:8080/taltarex_api/app/taltarex/service/orderInfo/app/getOrderPayInfo?");
		rootMap.put("wat", PAID_STATE);
		JSONRequest submitReq = new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * 获取服务器Order数据
	 */
	private void getGoodsOrderDataFromServer() {
		// Shown before the request; handler closes it after the reply.
		dialog = DialogHelper.getInstance().createLoadingDialog(
				MyOrderFirmActivity.this, "加载数据中...");
		dialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderIDs", list);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap
				.put(
						"url",
						"https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/orders/orderList/");
		rootMap.put("wat", LIST_ORDER);
		JSONRequest submitReq = new JSONRequest(JSONRequest.POST, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	/**
	 * 根据传递来的orderId获取相应orderList数据
	 */
	private void getOrderListDataFromIntent() {
		// The stored score must be an integer string, or parseInt throws NumberFormatException.
		totalCredit = Integer.parseInt(GetUserInfo.getInstance().getScore()
				.toString());
		list = getIntent().getStringArrayListExtra("orderList");
		String status = getIntent().getExtras().getString("currentStatus");
		// Requires a "currentStatus" extra; only the unpaid status shows the pay bar.
		if (status.equals(this.getResources().getString(R.string.unpaid))) {
			llAllPaid.setVisibility(View.VISIBLE);
		} else {
			llAllPaid.setVisibility(View.GONE);

		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		llAllPaid = (LinearLayout) findViewById(R.id.ll_detail_paid);
		llScore = (LinearLayout) findViewById(R.id.ll_score);
		lvGoods = (ListView) findViewById(R.id.lv_goods);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTotal = (TextView) findViewById(R.id.tv_total);
		btnPaid = (Button) findViewById(R.id.btn_paid);
		btnPaid.setOnClickListener(this);
		tvTitle.setText(this.getResources().getString(R.string.order_firm));
		llScore.setVisibility(View.INVISIBLE);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_paid: {
			// Read at click time; the goods and alipay types go to Alipay, every other type pays
			// with points.
			currentType = getIntent().getExtras().getString("currentType");
			if (currentType.equals(this.getResources().getString(R.string.goods))
					|| currentType.equals(this.getResources().getString(R.string.alipay))) {
				// 支付宝付款
				getKeyFromServer();
			} else { // 积分支付
				// Compares the integer credit with the decimal price: credit 100 with price
				// "120.5" is refused with a toast, while price "100" goes ahead because 100 <
				// 100.0 is false.
				if (totalCredit < Double.parseDouble(getIntent().getExtras()
						.getString("totalPrice")))
					Toast.makeText(MyOrderFirmActivity.this, "您的积分不足，暂时不能支付", Toast.LENGTH_SHORT)
							.show();
				else {
					dialog = DialogHelper.getInstance().createLoadingDialog(
							MyOrderFirmActivity.this, "加载数据中...");
					dialog.show();
					Map<String, Object> map = new HashMap<String, Object>();
					// The cast holds because getStringArrayListExtra returns an ArrayList.
					map.put("orderIDs", (ArrayList<String>) list);
					Map<String, Object> rootMap = new HashMap<String, Object>();
					rootMap.put("map", map);
					rootMap
							.put(
									"url",
									"https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/integralPayment");
					rootMap.put("wat", POINT_PAID);
					JSONRequest submitReq = new JSONRequest(JSONRequest.POST, rootMap,
							handler, HttpUtil.ACTION_JSON);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 从服务器获得公钥与私钥
	 */
	private void getKeyFromServer() {
		// A GET with no parameters; the reply comes back as APILAY_KEY.
		String url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/base/alipayKey";
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("url", url);
		rootMap.put("wat", APILAY_KEY);
		JSONRequest submitReq = new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * 生成一个外部订单号
	 * 
	 * @return
	 */
	public String getOutTradeNo() {
		// Joins ten timestamp digits with a random int and keeps the first 15 characters: the ten
		// digits plus the first five characters of the number, which may begin with a minus sign.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + (r.nextInt());
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * 支付宝回调
	 */
	private void callBack(JSONObject jsonObject) {
		// success and handling both query the server status and disable the button; fail only
		// shows a toast, so the button stays enabled and the user can try again.
		iPayManage = new PayManageImpl(new IPayCallBack() {
			@Override
			public void success() {
				Toast.makeText(MyOrderFirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				getApilayPaidStatus();
				setPaidColor();
			}

			@Override
			public void handling() {
				Toast.makeText(MyOrderFirmActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				getApilayPaidStatus();
				setPaidColor();
			}

			@Override
			public void fail() {
				Toast.makeText(MyOrderFirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			}
		});
		// jsonObject is the key reply with outtradeno and totalCost already added by the
		// APILAY_KEY branch.
		iPayManage.setParameter(MyOrderFirmActivity.this,
				jsonObject);
	}

}
