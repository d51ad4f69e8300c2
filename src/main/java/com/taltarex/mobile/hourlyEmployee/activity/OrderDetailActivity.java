/*
 * Shows one hourly-service order and lets the user cancel it or go on to payment. findView reads
 * the optional "detail" extra, and getDetail works out the order id and requests the detail. The
 * handler's case 1 stores the reply's "entity" in mapDetail, and setDetail fills the views and
 * shows or hides rows by status 1 to 5. The click listener sets isfirm and the dialog texts, then
 * opens the confirm dialog. Its right button calls cancelOrder, whose reply comes back as code 7,
 * or firmOrder, which opens PayConfirmOrderActivity. All of these read mapDetail, so the detail
 * reply must have arrived first.
 */
package com.taltarex.mobile.hourlyEmployee.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.confirmOrder.activity.PayConfirmOrderActivity;
import com.taltarex.mobile.hourlyEmployee.entity.ServiceInformationBean;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 *@Title: OrderDetailActivity.java
 *@Description: 钟点工订单详情
 */
public class OrderDetailActivity extends TaltaRexBaseActivity {
	private TextView tvTitle, tvTitleRight;
	private TextView tvName, tvPhoneNumber, tvAddress, tvOrderNumber, tvServicePrice, tvServiceTime, tvStatus, tvOrderTotal, tvVoucher, tvRemark , tvContact ,tvTotal,tvCancelOrder,tvConfirmOrder;
	private Button btnCancelOrder;
	private LinearLayout llOrderTotal,llVoucher,llContact,llTotal,llRemark;
	/**
	 * mapDetail is the "entity" object from the detail reply and stays null until case 1 is
	 * handled. Every display and action reads its keys.
	 */
	private Map<String, Object> mapDetail;
	/**
	 * map comes from the "detail" extra and is read only for its serviceOrderID.
	 */
	private Map<String , Object> map;
	private View viewRemarkButtom,viewServiceTimeButtom,viewVoucherButtom;
	private Dialog dialog;
	/**
	 * The listener sets these texts just before isOrderDialog reads them.
	 */
	private String dialogMessage = "",dialogBtnLeft = "";
	/**
	 * status stays 0 when the server's status is blank, and then no branch in setDetail matches
	 * and the rows keep their layout visibility.
	 */
	int status = 0 ;
	/**
	 * isfirm is 0 for cancel and 1 for payment. The starting value 3 matches neither branch.
	 */
	private int isfirm = 3 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hourly_employee_order_detial);
		initeView();
		findView();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight  = (TextView) findViewById(R.id.tv_title_right);
		tvName = (TextView) findViewById(R.id.tv_username);
		tvPhoneNumber = (TextView) findViewById(R.id.tv_userphone);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
		tvServicePrice = (TextView) findViewById(R.id.tvServicePrice);
		tvServiceTime = (TextView) findViewById(R.id.tvServiceTimeContent);
		tvStatus = (TextView) findViewById(R.id.tvOrderStatus);
		tvOrderTotal = (TextView) findViewById(R.id.tvOrderTotal);
		tvVoucher = (TextView) findViewById(R.id.tvVoucher);
		tvRemark = (TextView) findViewById(R.id.tvRemarks);
		tvContact = (TextView) findViewById(R.id.tvContact);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
		tvConfirmOrder = (TextView) findViewById(R.id.tvConfirmOrder);
		btnCancelOrder = (Button) findViewById(R.id.btnCancelOrder);
		llOrderTotal = (LinearLayout) findViewById(R.id.llOrderTotal);
		llVoucher = (LinearLayout) findViewById(R.id.llVoucher);
		llContact = (LinearLayout) findViewById(R.id.llContact);
		llTotal = (LinearLayout) findViewById(R.id.llTotal);
		
		viewRemarkButtom = findViewById(R.id.viewRemarkButtom);
		viewServiceTimeButtom = findViewById(R.id.viewServiceTimeButtom);
		viewVoucherButtom = findViewById(R.id.viewVoucherButtom);
		llRemark = (LinearLayout) findViewById(R.id.llRemark);
	}

	private void findView() {
		tvTitle.setText(R.string.order_detail);
		tvTitleRight.setVisibility(View.INVISIBLE);
		btnCancelOrder.setOnClickListener(listener);
		tvCancelOrder.setOnClickListener(listener);
		tvConfirmOrder.setOnClickListener(listener);
		tvContact.setOnClickListener(listener);
		// The extra may be absent, and getDetail falls back to other extras when map is null or
		// empty.
		map = (Map<String, Object>) getIntent().getSerializableExtra("detail");
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
		// The loading dialog shown here is closed by the handler when any reply arrives.
		getDetail();
	}
   /**
    * 
    *@Title: setDetail
    *@Description: 显示数据
    */
	private void setDetail() {
		// Each value is read with toString, so each key is expected to be present in the entity.
		tvName.setText(mapDetail.get("shipName").toString());
		tvPhoneNumber.setText(mapDetail.get("shipPhone").toString());
		tvAddress.setText(mapDetail.get("shipAddr").toString());
		tvOrderNumber.setText(mapDetail.get("serviceOrderID").toString());
		tvServicePrice.setText(mapDetail.get("price").toString());
		String time = DateUtil.getInstance().tranStringForChineseDay(mapDetail.get("serviceDate").toString());
		tvServiceTime.setText(time+" "+mapDetail.get("hours").toString()+"小时");
		String remark = mapDetail.get("remark").toString();
		String couponValue = mapDetail.get("couponValue").toString();
		// A coupon value of "0" hides the voucher row. Any other value, such as "10", is shown as
		// "10元抵用券".
		if ("0".equals(couponValue)){
			llVoucher.setVisibility(View.GONE);
		}else{
			tvVoucher.setText(mapDetail.get("couponValue").toString()+"元抵用券");
		}
		tvOrderTotal.setText("¥"+mapDetail.get("totalCost").toString());
		tvTotal.setText("合计：¥"+mapDetail.get("totalCost").toString());
		if (!StringUtil.isBlank(remark))
			tvRemark.setText(mapDetail.get("remark").toString());
		else
			llRemark.setVisibility(View.GONE);
		String statusStr = mapDetail.get("status").toString();
		// The status text is parsed as an int. For example, "2" selects the 待上门 branch, which
		// shows the contact and total rows.
		if (!StringUtil.isBlank(statusStr))
			status = Integer.parseInt(statusStr);
		// The branches differ only in which rows are hidden. Only status 1 shows the cancel
		// button, and status 5 keeps the service-time, order-total, voucher and remark rows as
		// laid out.
		if (status == 1) {
			statusStr = "受理中";
			viewServiceTimeButtom.setVisibility(View.GONE);
			llOrderTotal.setVisibility(View.GONE);
			llVoucher.setVisibility(View.GONE);
			viewVoucherButtom.setVisibility(View.GONE);
			viewRemarkButtom.setVisibility(View.GONE);
			llContact.setVisibility(View.GONE);
			llTotal.setVisibility(View.GONE);
			btnCancelOrder.setVisibility(View.VISIBLE);
		} else if (status == 2) {
			statusStr = "待上门";
			viewServiceTimeButtom.setVisibility(View.GONE);
			llOrderTotal.setVisibility(View.GONE);
			llVoucher.setVisibility(View.GONE);
			llContact.setVisibility(View.VISIBLE);
			viewVoucherButtom.setVisibility(View.GONE);
			btnCancelOrder.setVisibility(View.GONE);
			llTotal.setVisibility(View.VISIBLE);
		} else if (status == 3) {
			statusStr = "已取消";
			viewServiceTimeButtom.setVisibility(View.GONE);
			llOrderTotal.setVisibility(View.GONE);
			llVoucher.setVisibility(View.GONE);
			viewVoucherButtom.setVisibility(View.GONE);
			viewRemarkButtom.setVisibility(View.GONE);
			llContact.setVisibility(View.GONE);
			llTotal.setVisibility(View.GONE);
			btnCancelOrder.setVisibility(View.GONE);
		} else if (status == 4) {
			statusStr = "待取消";
			viewServiceTimeButtom.setVisibility(View.GONE);
			llOrderTotal.setVisibility(View.GONE);
			llVoucher.setVisibility(View.GONE);
			llContact.setVisibility(View.VISIBLE);
			viewVoucherButtom.setVisibility(View.GONE);
			viewRemarkButtom.setVisibility(View.GONE);
			llTotal.setVisibility(View.GONE);
			btnCancelOrder.setVisibility(View.GONE);
		} else if (status == 5) {
			statusStr = "已完成";
			btnCancelOrder.setVisibility(View.GONE);
			llTotal.setVisibility(View.GONE);
			llContact.setVisibility(View.GONE);
		}
		// statusStr is a fixed label for statuses 1 to 5, and otherwise it is the raw text from
		// the server.
		tvStatus.setText(statusStr);
	}
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both cancel entry points set isfirm to 0 but show different prompt texts.
			case R.id.btnCancelOrder:
				isfirm = 0 ;
				dialogMessage = getResources().getString(R.string.sure_cancel_order);
				dialogBtnLeft = getResources().getString(R.string.cancel_order);
				isOrderDialog();
				break;
			case R.id.tvContact:
				OrangePhoneUtil.callCustomerService2(OrderDetailActivity.this);
				break;
			case R.id.tvCancelOrder:
				isfirm = 0 ;
				dialogMessage = getResources().getString(R.string.hourly_employee_cancel_tip);
				dialogBtnLeft = getResources().getString(R.string.cancel_order);
				isOrderDialog();
				break;
			case R.id.tvConfirmOrder:
				isfirm = 1 ;
				dialogMessage = getResources().getString(R.string.confirm_service_complete);
				dialogBtnLeft = getResources().getString(R.string.firm);
				isOrderDialog();
				break;

			default:
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// The new HashMap is replaced at once by the "entity" object of the reply.
				mapDetail = new HashMap<String, Object>();
				mapDetail = ((Map<String, Object>) JSONHelper.jsonToMap(
						msg.obj.toString()).get("entity"));
				DialogHelper.closeDialog(dialog);
				setDetail();
				break;
			case 7:
				Map<String, Object> map1 = JSONHelper.jsonToMap(msg.obj.toString());
				// An errInfo of "OK" counts as a successful cancel. The order list is then opened,
				// this activity finishes, and finishPaidActivity runs on the same ExitApplication
				// that firmOrder registers with.
				if(map1.get("errInfo").toString().equals("OK")){
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(getResources().getString(R.string.cancel_success));
					IntentHelper.getInstances().getIntent(OrderDetailActivity.this, OrderListActivity.class);
					finish();
					ExitApplication.getInstance().finishPaidActivity();
				}else{
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(getResources().getString(R.string.cancel_fail));
				}
				break;
			// Code 500 carries error text, which is shown as a toast.
			case 500:
				ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
				break;

			default:
				break;
			}
			// This runs after every message, even an unmatched one, so the loading dialog never
			// stays open once any reply arrives.
			if (null != dialog) {
				dialog.dismiss();
			}
		}

	};
	/**
	 * This AlertDialog version runs the same cancel-or-pay choice on its positive button, and its
	 * negative button only dismisses.
	 */
	private void isOrderDialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(dialogMessage);
		builder.setPositiveButton(dialogBtnLeft, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (isfirm == 0) {
					cancelOrder();
				}else if (isfirm ==1){
					firmOrder();
				}
			}
		});
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	private void isOrderDialog() {
		// The local dialog shadows the loading-dialog field. Its left button ("返回") only dismisses
		// it, and its right button carries the action text.
		final ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示", dialogMessage, "返回", dialogBtnLeft
				);
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doLeft() {
				dialog.dismiss();
			}
			@Override
			public void doRight() {
				dialog.dismiss();
				// Only isfirm values 0 and 1 trigger an action, and any other value just closes
				// the dialog.
				if (isfirm == 0) {
					cancelOrder();
				}else if (isfirm ==1){
					firmOrder();
				}
			}
		});
		dialog.show();
	}
	private void cancelOrder(){
		// The loading dialog is reused, and the reply comes back as code 7.
		dialog.show();
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("serviceOrderID", mapDetail.get("serviceOrderID").toString());
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/v2.0.0/hwOrderInfo/orders/Cancel", mapSubmit, handler, 7, HttpUtil.ACTION_URI);
	}
	private void firmOrder(){
    	// Registers this activity with ExitApplication, whose finishPaidActivity is called on a
    	// successful cancel.
    	ExitApplication.getInstance().addPaidActivity(this);
    	Intent i = new Intent();
		 // For example, a price of "30" and hours of "3" give "钟点工服务30(x3小时)".
		 i.putExtra("orderInfo", "钟点工服务"+mapDetail.get("price").toString()+"(x"+mapDetail.get("hours").toString()+"小时)");
		 i.putExtra("Payment", mapDetail.get("totalCost").toString());
		 i.putExtra("type", PaymentModule.mode[8]);
		 i.putExtra("serviceOrderID", mapDetail.get("serviceOrderID").toString());
		 i.setClass(OrderDetailActivity.this, PayConfirmOrderActivity.class);
		 startActivity(i);
	}

	private void getDetail() {
		Map<String, Object> map = new HashMap<String, Object>();
		String serviceOrderID;
		// The id is chosen in this order: the extra map's serviceOrderID, then the "jumpuri"
		// extra, then "id" if that is blank. A value of "1" is replaced by
		// ServiceInformationBean.getServiceOrderID().
		if (this.map == null || this.map.size() == 0) {
			Intent i = getIntent();
			serviceOrderID = i.getStringExtra("jumpuri");
			if (StringUtil.isBlank(serviceOrderID))
				serviceOrderID = i.getStringExtra("id");
			if ("1".equals(serviceOrderID))
				serviceOrderID = ServiceInformationBean.getServiceOrderID();
		} else {
			serviceOrderID = this.map.get("serviceOrderID").toString();
		}
		// The key is written with braces, the same as the matching segment in the request path.
		map.put("{serviceOrderID}", serviceOrderID);
		// The reply comes back as code 1 and fills mapDetail.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/v2.0.0/hwOrderInfo/orders/{serviceOrderID}/", map, handler, 1, HttpUtil.ACTION_URI);

	}

}
