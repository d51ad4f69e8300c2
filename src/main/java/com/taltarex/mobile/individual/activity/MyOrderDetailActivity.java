/*
 * Shows one order's details and starts its payment. onCreate binds the views, reads the order id
 * (and optionally the order type) from the intent, attaches an empty goods adapter, then sends a
 * GET whose JSON reply reaches the Handler with what set to DETAIL_LIST. The Handler fills
 * orderDetail and orderList from that reply, shows or hides the pay panel and fills every text
 * row. The pay button asks PayManageImpl for an outtradeno, then opens UsersPaidActivity with a
 * bundle built from orderDetail and orderList. The APILAY_KEY reply goes through callBack, whose
 * success and pending outcomes ask the server for the pay status (PAID_STATE) and grey out the
 * button.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.sp.UserSp;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.individual.adapter.MyOrderDetailAdapter;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PayManageImpl;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.pay.interfaze.IOuttradenoCallBack;
import com.taltarex.mobile.pay.interfaze.IPayCallBack;
import com.taltarex.mobile.pay.interfaze.IPayManage;
import com.taltarex.mobile.surrounding.activity.HotGoodsDetailActivity;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.ScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick serves every view that initView registers with
 * this.
 */
public class MyOrderDetailActivity extends TaltaRexBaseActivity implements View.OnClickListener {
	private LinearLayout ll_dispatch;
	private LinearLayout llSurplusTime, llVoucher, llCompany, llNumber,
			llAllPaid, llPostage, llScore, llPhone;
	private View viewSurplusTime, viewVoucher;
	private TextView tvSurplusTime, tvVoucherTitle, tvVoucherContent,
			tvPaidStatus, tvPostage, tvTitle, tvOrderNum, tvOrderTime,
			tvLogisticsCompany, tvLogisticsNumber, tvDispatch,
			tvOrderPrice, tvMerchant, tvGoodsNumber, tvTotalPriceContent,
			tvCallMethod, tvVoucher, tvPostagePrice, tvTotal, tvUserName,
			tvUserPhone, tv_help_phone;
	private TextView tvAddress;
	private ScrollListView detailList;
	private Button btnPaid;
	private List<String> list;
	private MyOrderDetailAdapter<Map<String, Object>> myOrderListViewAdapter;
	private List<Map<String, Object>> orderList;
	/**
	 * orderDetail holds the "entity" object of the detail reply and is null until DETAIL_LIST is
	 * handled; map holds the intent's "map" extra.
	 */
	private Map<String, Object> orderDetail, map, mapLineList;
	/**
	 * orderType stays "1" when the screen is opened with only an "id" extra or a "map"
	 * without "orderType"; it picks the
	 * adapter's layout and whether the remaining-time row can show.
	 */
	private String orderId, orderType = "1";
	/**
	 * 展示数据
	 */
	private static final int DETAIL_LIST = 1;
	/**
	 * Each request code goes into the request map under "wat", and the Handler reads it back as
	 * msg.what to pick its case.
	 */
	private static final int APILAY_KEY = 3;
	private static final int POINT_PAID = 5;
	private static final int PAID_STATE = 6;
	private Dialog dialog;
	private IPayManage iPayManage;
	/**
	 * Stays "0" unless the order carries a coupon; it is sent to the pay screen as "couponCost".
	 */
	private String voucherValue = "0";
	private String mPhone;
	public static final int APILAY_PAID = 4;
	private String money;
	/**
	 * Set from the entity returned by the outtradeno request in onClick; the APILAY_KEY case and
	 * getApilayPaidStatus read it.
	 */
	private String outtradeno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initView binds detailList before setPageLayout uses it,
		// getDataFromIntent sets orderType before the adapter gets it, and the request goes last
		// because it needs orderId.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual_shop_order_detail);
		initView();
		getDataFromIntent();
		setPageLayout();
		getDataFromServer();
	}

	private void setListItemClick() {
		// Each tapped row passes its goods map as the "detail" extra to HotGoodsDetailActivity,
		// after adding this screen to the app's main-activity list.
		detailList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ExitApplication.getInstance().addMainActivity(
								MyOrderDetailActivity.this);
						Bundle bundle = new Bundle();
						bundle.putSerializable("detail", (Serializable) orderList.get(position));
						Intent intent = new Intent(MyOrderDetailActivity.this,
								HotGoodsDetailActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}

				});
	}

	private void callPhone() {
		OrangePhoneUtil.callCustomerService2(this);
	}

	/**
	 * A positive shipCost is shown as it stands; otherwise type 0 (home delivery) shows "¥0" and
	 * any other type shows 免邮. For example, shipCost "8.5" gives "¥8.5", and "0" with type 1 gives
	 * 免邮. A non-numeric shipCost throws NumberFormatException from parseDouble.
	 */
	private void setPostage(int type) {
		if (Double.parseDouble(orderDetail.get("shipCost").toString()) > 0) {
			tvPostagePrice.setText("¥"+orderDetail.get("shipCost"));
		} else if (type == 0) {
			tvPostagePrice.setText("¥0");
		} else {
			tvPostagePrice.setText("免邮");
		}
	}

	/**
	 * Disables the pay button and gives it the gray background so a paid order can't be paid
	 * again.
	 */
	private void setPaidColor() {
		btnPaid.setEnabled(false);
		btnPaid.setBackgroundResource(R.drawable.shape_btn_gray);
	}

	/**
	 * Only tradestatus "2" or "3" updates the label, in both cases to orderStatus1; any other
	 * status leaves the label unchanged.
	 */
	private void setPaidStatus(Map<String, Object> entity) {
		if (entity.get("tradestatus").equals("2")) {
			tvPaidStatus.setText(entity.get("orderStatus1").toString());
		} else if (entity.get("tradestatus").equals("3")) {
			tvPaidStatus.setText(entity.get("orderStatus1").toString());
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			// If the reply is not JSON the error is only printed and jsonObject stays null.
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.obj.toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			case DETAIL_LIST:
				// jsonToList must run first because setData and getPaidStatus read orderDetail, which
				// it fills. getPaidStatus runs before setData, which hides the pay panel again for
				// an unpaid order whose time has run out.
				jsonToList(msg);
				getPaidStatus();
				try {
					setData(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// The entity of the pay-status reply updates the status label.
			case PAID_STATE:
				Map<String, Object> map = (Map<String, Object>) JSONHelper
						.jsonToMap(json).get("entity");
				setPaidStatus(map);
				break;
			// Adds the outtradeno and the order's totalCost to the key reply, then passes it on to
			// callBack, which starts the payment.
			case APILAY_KEY:
				try {
					jsonObject.put("outtradeno", outtradeno);
					jsonObject.put("totalCost", orderDetail.get("totalCost")
							.toString());
					callBack(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Points payment succeeded: the new score from the entity is stored in UserSp, the
			// label changes only when tradestatus is "2", and the button is greyed in every case.
			case POINT_PAID:
				ToastHelper.getInstance().
				_toast(getResources().getString(R.string.point_paid_success));
				Map<String, Object> entity = (Map<String, Object>) JSONHelper
				.jsonToMap(json).get("entity");
				UserSp.setPoint(String.valueOf(entity.get("score")));
				try {
					if (entity.get("tradestatus").toString().equals("2")) {
						tvPaidStatus.setText(entity.get("orderStatus1")
								.toString());
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				setPaidColor();
				break;
			// Codes 500 and 65 show the reply text itself as a toast.
			case 500:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 65:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				isLogin(dialog);
				break;
			}
			// Runs after every case, and also for codes with no case, so the loading dialog from
			// getDataFromServer always closes once a reply arrives.
			if (dialog != null) {
				DialogHelper.closeDialog(dialog);
			}
		}

		// Replaces orderDetail with the reply's "entity" and orderList with its "goodsInfo" list,
		// then hands that list to the adapter so the goods rows redraw.
		private void jsonToList(Message msg) {
			String json = (String) msg.obj;
			orderDetail = (Map<String, Object>) JSONHelper.jsonToMap(json).get(
					"entity");
			orderList = (List<Map<String, Object>>) orderDetail.get("goodsInfo");
			myOrderListViewAdapter.setList(orderList);
			myOrderListViewAdapter.notifyDataSetChanged();
		}

		private void setData(JSONObject jsonObject) throws JSONException {
			// Orders of type "3" hide the delivery row.
			if (orderDetail.get("orderType").equals("3")) {
				ll_dispatch.setVisibility(View.GONE);
			} else {
				ll_dispatch.setVisibility(View.VISIBLE);
			}

			// The server sends the text "null" for an empty name or address, so that text is
			// blanked instead of being shown.
			if(orderDetail.get("shipName").equals("null")){
				tvUserName.setText("");
			}else{
				tvUserName.setText(orderDetail.get("shipName").toString());	
			}
			
			tvUserPhone.setText(orderDetail.get("shipPhone").toString());
			
			if(orderDetail.get("shipAddr").equals("null")){
				tvAddress.setText("");
			}else{
				tvAddress.setText(orderDetail.get("shipAddr").toString());
			}
			
			tvOrderNum.setText(orderDetail.get("orderID").toString());
			tvPaidStatus.setText(orderDetail.get("orderStatus1").toString());
			// A coupon counts only when couponName is non-null and non-empty. For example,
			// couponValue "5" shows "5元抵用券" and "抵用券支付5", and sets voucherValue to "5" for the pay
			// screen.
			if(orderDetail.get("couponName")!=null && !orderDetail.get("couponName").equals("")){
				tvVoucherContent.setText(orderDetail.get("couponValue").toString()+"元抵用券");
				voucherValue = orderDetail.get("couponValue").toString();
				tvVoucher.setText("抵用券支付"+voucherValue);	
			}else{
				tvVoucher.setText("");
				llVoucher.setVisibility(View.GONE);
				viewVoucher.setVisibility(View.GONE);
			}
			
			tvGoodsNumber.setText(orderDetail.get("orderNumber")+"件商品");
			tvTotalPriceContent.setText("¥"+orderDetail.get("goodsCost").toString());
			tvMerchant.setText(orderDetail.get("merchantName").toString());
			// Home delivery renames the postage row to 配送费 and shows "¥0" when there is no cost;
			// other ship types show 免邮 instead.
			if (orderDetail.get("shipType").toString().equals("送货上门")) {
				tvPostage.setText("配送费");
				setPostage(0);
			} else {
				setPostage(1);
			}
			tvTotal.setText("¥" + orderDetail.get("totalCost").toString());
			tvDispatch.setText(orderDetail.get("shipType").toString());
			// Must follow the tvDispatch text above, because setShowLogistics reads the ship type
			// back from that view.
			setShowLogistics();
			tvOrderPrice.setText("¥" + orderDetail.get("totalCost").toString());
			tvOrderTime.setText(DateUtil.getInstance().tranStringForDate(
					orderDetail.get("orderTime").toString()));
			// This tests the orderType field taken from the intent, not the order's own type. The
			// remaining-time row appears only for type "3" orders whose payStatus matches the
			// unpaid resource text; if the converted time reads "0分钟", the row and the pay panel
			// are hidden again.
			if (orderType.equals("3")
					&& orderDetail.get("payStatus").toString()
							.equals(getResources().getString(R.string.unpaid))) {
				llSurplusTime.setVisibility(View.VISIBLE);
				viewSurplusTime.setVisibility(View.VISIBLE);
				tvSurplusTime.setText(DateUtil.getInstance()
						.setDaysTranHoursAndMinutes(
								Long.valueOf(orderDetail.get("time").toString())));
				if (tvSurplusTime.getText().toString().equals("0分钟")) {
					llSurplusTime.setVisibility(View.GONE);
					tvPaidStatus.setText(orderDetail.get("orderStatus1").toString());
					llAllPaid.setVisibility(View.GONE);
				}
			}
			// Any order whose label reads 已超时 gets a disabled pay button, whatever its type.
			if (tvPaidStatus.getText().equals("已超时")) {
				btnPaid.setEnabled(false);
				btnPaid.setBackgroundResource(R.drawable.shape_btn_gray);
			}
		}
	};

	/**
	 * Needs outtradeno to be set; the reply comes back as PAID_STATE and updates the status label.
	 */
	private void getApilayPaidStatus() {
		Map<String, Object> rootMap = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("outTradeNo", outtradeno);
		rootMap.put("map", map);
		rootMap.put("url", "/taltarex_api/app/taltarex/service/orderInfo/app/getOrderPayInfo?");
		rootMap.put("wat", PAID_STATE);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * The key reply comes back as APILAY_KEY, which adds outtradeno and totalCost and starts the
	 * payment through callBack.
	 */
	private void getKeyFromServer() {
		String url = "/taltarex_api/app/taltarex/service/base/alipayKey";
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("url", url);
		rootMap.put("wat", APILAY_KEY);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * Compares payStatus with the localized unpaid string, so the pay panel shows only when the
	 * server text matches that resource exactly.
	 */
	private void getPaidStatus() {
		if (orderDetail.get("payStatus").equals(
				getResources().getString(R.string.unpaid))) {
			llAllPaid.setVisibility(View.VISIBLE);
		} else {
			llAllPaid.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the adapter on an empty list with the current orderType; jsonToList later hands it
	 * the order's goods.
	 */
	private void setPageLayout() {
		orderList = new ArrayList<Map<String, Object>>();
		myOrderListViewAdapter = new MyOrderDetailAdapter<Map<String, Object>>(
				this, orderList, orderType);
		detailList.setAdapter(myOrderListViewAdapter);
		setListViewHeightBasedOnChildren(detailList);
		myOrderListViewAdapter.notifyDataSetChanged();
	}

	private void getDataFromServer() {
		// The dialog is shown before the request and closed by the Handler when any reply arrives.
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "加载数据中...");
		dialog.show();
		String url = "/order_api/app/taltarex/service/orderInfo/{orderID}";
		Map<String, Object> map = new HashMap<String, Object>();
		// The key repeats the {orderID} placeholder written in the url above.
		map.put("{orderID}", orderId);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", url);
		rootMap.put("wat", DETAIL_LIST);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	private void getDataFromIntent() {
		// A non-empty "map" extra supplies orderID and, if present, orderType; otherwise the "id"
		// string extra supplies the order id and orderType keeps its default.
		map = (Map<String, Object>) getIntent().getExtras().getSerializable(
				"map");
		if (map == null || map.size() == 0) {
			orderId = this.getIntent().getStringExtra("id");
		} else {
			orderId = map.get("orderID").toString();
			if (map.get("orderType") != null) {
				orderType = map.get("orderType").toString();
			}
		}
	}

	private void initView() {
		ll_dispatch = (LinearLayout) findViewById(R.id.ll_dispatch);
		viewSurplusTime = findViewById(R.id.viewSurplusTime);
		viewVoucher = findViewById(R.id.viewVoucher);
		llSurplusTime = (LinearLayout) findViewById(R.id.ll_surplus_time);
		llPostage = (LinearLayout) findViewById(R.id.ll_postage);
		llPhone = (LinearLayout) findViewById(R.id.ll_phone);
		tvVoucher = (TextView) findViewById(R.id.tvVoucher);
		tvCallMethod = (TextView) findViewById(R.id.tvCallMethod);
		// Only tvCallMethod, tv_help_phone and btnPaid are registered with this listener here.
		tvCallMethod.setOnClickListener(this);
		tv_help_phone = (TextView) findViewById(R.id.tv_help_phone);
		tv_help_phone.setOnClickListener(this);
		llAllPaid = (LinearLayout) findViewById(R.id.includePay);
		llScore = (LinearLayout) findViewById(R.id.ll_score);
		llVoucher = (LinearLayout) findViewById(R.id.llVoucher);
		llCompany = (LinearLayout) findViewById(R.id.llCompany);
		llNumber = (LinearLayout) findViewById(R.id.llNumber);
		list = new ArrayList<String>();
		detailList = (ScrollListView) findViewById(R.id.lv_order_detail);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvOrderNum = (TextView) findViewById(R.id.tv_order_id);
		tvPaidStatus = (TextView) findViewById(R.id.tv_paid_status);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		tvOrderPrice = (TextView) findViewById(R.id.price);
		tvTotal = (TextView) findViewById(R.id.tv_total);
		tvUserName = (TextView) findViewById(R.id.tv_username);
		tvUserPhone = (TextView) findViewById(R.id.tv_userphone);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvVoucherTitle = (TextView) findViewById(R.id.tvVoucherTitle);
		tvVoucherContent = (TextView) findViewById(R.id.tvVoucherContent);
		tvPostagePrice = (TextView) findViewById(R.id.tvPostagePrice);
		tvPostage = (TextView) findViewById(R.id.tvPostage);
		tvSurplusTime = (TextView) findViewById(R.id.tvSurplusTime);
		tvLogisticsCompany = (TextView) findViewById(R.id.tvLogisticsCompany);
		tvLogisticsNumber = (TextView) findViewById(R.id.tvLogisticsNumber);
		tvDispatch = (TextView) findViewById(R.id.tvDispatch);
		tvMerchant = (TextView) findViewById(R.id.tvMerchant);
		tvGoodsNumber = (TextView) findViewById(R.id.tvGoodsNumber);
		tvTotalPriceContent = (TextView) findViewById(R.id.tvTotalPriceContent);
		btnPaid = (Button) findViewById(R.id.btn_paid);
		btnPaid.setOnClickListener(this);

		tvTitle.setText(getResources().getString(R.string.order_detail));
		// INVISIBLE rather than GONE, so the score row still takes up its space in the layout.
		llScore.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llVoucher:
			ToastHelper.getInstance().
			_toast("目前暂不支持使用抵用券");
			break;
		case R.id.tvCallMethod:
			callPhone();
			break;
		case R.id.tv_help_phone:
			callPhone();
			break;
		// Reads orderDetail, so this needs the DETAIL_LIST reply to have arrived first.
		case R.id.btn_paid:
			// Payment runs in two steps: getOuttradenoFromServer below requests a trade number for
			// the order, and this callback gets the reply. If the entity can't be parsed, it
			// returns without opening the pay screen.
			iPayManage = new PayManageImpl(new IOuttradenoCallBack() {
				@Override
				public void data(JSONObject jsonObject) {
					ExitApplication.getInstance()
							.addPaidActivity(MyOrderDetailActivity.this);
					Map<String, Object> entity;
					try {
						entity = JSONHelper.jsonToMap(
								jsonObject.get("entity").toString());
						outtradeno = entity.get("outtradeno").toString();
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("totalPrice", "¥"
							+ orderDetail.get("totalCost"));
					bundle.putString("totalCost", String.valueOf(orderDetail
							.get("totalCost")));
					bundle.putString("outtradeno", outtradeno);
					bundle.putString("couponCost", voucherValue);
					bundle.putString("orderID", orderId);
					bundle.putString("money", money);
					bundle.putString("orderInfo", String.valueOf(orderDetail
							.get("merchantName")));
					bundle.putBoolean("orderList", true);
					bundle.putString("status", "goods");
					bundle.putString("orderType", String.valueOf(orderDetail
							.get("orderType")));
					// Maps the order type to a PaymentModule.mode index: "1" to 0, "3" to 2 and
					// "14" to 1. Any other type puts no "type" key in the bundle.
					if (orderDetail.get("orderType").equals("1")) {
						bundle.putString("type", PaymentModule.mode[0]);
					} else if (orderDetail.get("orderType").equals("3")) {
						bundle.putString("type", PaymentModule.mode[2]);
					}else if (orderDetail.get("orderType").equals("14")) {
						bundle.putString("type", PaymentModule.mode[1]);
					}
					// Collects each goods item's productID; String.valueOf turns a missing id into
					// the text "null".
					ArrayList<String> listProducts = new ArrayList<String>();
					for (int i = 0; i < orderList.size(); i++) {
						listProducts.add(String.valueOf(orderList.get(i)
								.get("productID")));
					}
					bundle.putStringArrayList("productsID", listProducts);
					Intent intent = new Intent(MyOrderDetailActivity.this,
							UsersPaidActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			// The order id comes from the loaded detail rather than from the intent, and -1 is
			// passed as the second argument.
			iPayManage.getOuttradenoFromServer(orderDetail.get("orderID")
					.toString(), -1);
			break;
		default:
			break;
		}
	}

	private void setShowLogistics() {
		// Logistics rows show only for 邮寄 orders with a non-empty logisticsID. A 邮寄 order with an
		// empty id leaves the rows as the layout set them, and any other ship type hides them.
		if (tvDispatch.getText().equals("邮寄")) {
			if (!orderDetail.get("logisticsID").equals("")) {
				llCompany.setVisibility(View.VISIBLE);
				llNumber.setVisibility(View.VISIBLE);
				tvLogisticsCompany.setText(orderDetail.get("logisticsCompany")
						.toString());
				tvLogisticsNumber.setText(orderDetail.get("logisticsID").toString());
			}
		} else {
			llCompany.setVisibility(View.GONE);
			llNumber.setVisibility(View.GONE);
		}
	}

	private void setShowPostage() {
		// Sets the postage to "¥0" and hides the postage row.
		tvPostagePrice.setText("¥0");
		llPostage.setVisibility(View.GONE);
	}

	/**
	 * Sets the list's height to the sum of its rows' heights plus the dividers between them, so
	 * the list can sit inside a scrolling page. For example, three rows of 100px with 2px dividers
	 * give 300 + 2*2 = 304.
	 */
	private void setListViewHeightBasedOnChildren(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, lv);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports the height it
			// wants without limits.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
		lv.setLayoutParams(params);
	}

	/**
	 * @Description 回调
	 */
	private void callBack(JSONObject jsonObject) {
	// Success and pending ("handling") both query the server's pay status and grey out the button;
	// failure only shows a toast, so the button stays usable. The callback is set before
	// setParameter hands over this activity and the payment JSON.
	iPayManage = new PayManageImpl(new IPayCallBack() {

		@Override
		public void success() {
			Toast.makeText(MyOrderDetailActivity.this, "支付成功",
					Toast.LENGTH_SHORT).show();
			getApilayPaidStatus();
			setPaidColor();
		}

		@Override
		public void handling() {
			Toast.makeText(MyOrderDetailActivity.this, "支付结果确认中",
					Toast.LENGTH_SHORT).show();
			getApilayPaidStatus();
			setPaidColor();
		}

		@Override
		public void fail() {
			Toast.makeText(MyOrderDetailActivity.this, "支付失败",
					Toast.LENGTH_SHORT).show();
		}

	});
	iPayManage.setParameter(this,
	jsonObject);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK and a "voucher" extra, the total row shows "¥" followed by the result of
		// DecimalUtil.add on totalCost and the voucher string.
		if (resultCode == RESULT_OK) {
			if (data.getStringExtra("voucher") != null) {
				tvTotal.setText("¥"+DecimalUtil.add(
						orderDetail.get("totalCost").toString(),
						data.getStringExtra("voucher")));
			}
		}
	}
}
