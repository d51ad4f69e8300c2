/*
 * Binds a list of order maps to rows showing a status label, the service date with its hour count,
 * and the address. Each map is read by the keys status, serviceDate, hours and shipAddr, and for
 * payment also by price, totalCost and serviceOrderID. Tapping a row opens OrderDetailActivity
 * with that row's map when the network is up. The confirm button, shown only for status 2, opens a
 * dialog whose right button starts PayConfirmOrderActivity with the order's payment details.
 * setList swaps the backing list in place.
 */
package com.taltarex.mobile.hourlyEmployee.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.confirmOrder.activity.PayConfirmOrderActivity;
import com.taltarex.mobile.hourlyEmployee.activity.OrderDetailActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderListAdapter<T> extends FatherAdapter<T> {

	private Context context;
	/**
	 * Backing data indexed directly by getCount and getItem, so it must be non-null.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Reassigned on every getView call, so it holds only the most recently bound row; listeners
	 * keep their own reference instead.
	 */
	private Map<String, Object> infomap;
	/**
	 * Set by the confirm button just before the dialog opens and read when payment is chosen; it
	 * is shared by all rows, so the last tapped row wins.
	 */
	private Map<String, Object> mapD;
	private Dialog dialog;

	public OrderListAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when no recycled view is offered; the looked-up views are cached
		// in the tag so reuse skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lv_hourly_employee, null);
			holder.tvStatus = (TextView) convertView
					.findViewById(R.id.tvStatus);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.tvAddress);
			holder.btnOrderConfirm = (Button) convertView
					.findViewById(R.id.btnConfirmOrder);
			holder.llClick = (LinearLayout) convertView
					.findViewById(R.id.llClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		infomap = list.get(position);
		// A missing status key makes toString throw a NullPointerException. A blank value leaves
		// the code at 0, and a non-numeric one makes parseInt throw. Codes 1 to 5 are replaced by
		// labels, and any other number is shown as the raw string; for example, "2" becomes its
		// label and makes the confirm button visible.
		String statusStr = infomap.get("status").toString();
		int stauts = 0;
		if (!StringUtil.isBlank(statusStr)) {
			stauts = Integer.parseInt(statusStr);
		}
		switch (stauts) {
		case 1:
			statusStr = "受理中";
			break;
		case 2:
			statusStr = "待上门";
			break;
		case 3:
			statusStr = "已取消";
			break;
		case 4:
			statusStr = "待取消";
			break;
		case 5:
			statusStr = "已完成";
			break;
		default:
			break;
		}
		holder.tvStatus.setText(statusStr);
		DateUtil dateUtil = new DateUtil();
		String time = dateUtil.tranStringForChineseDay(infomap.get("serviceDate")
				.toString());
		holder.tvTime.setText(time + " " + infomap.get("hours").toString()
				+ "小时");
		holder.tvAddress.setText(infomap.get("shipAddr").toString());
		
		// Both branches set visibility because a recycled row may still carry the previous row's
		// state.
		if (stauts == 2) {
			holder.btnOrderConfirm.setVisibility(View.VISIBLE);
		} else {
			holder.btnOrderConfirm.setVisibility(View.GONE);
		}
		
		// A fresh listener per bind captures this row's map, so a recycled view never acts on the
		// order it showed before.
		holder.llClick.setOnClickListener(new listener(infomap));
		holder.btnOrderConfirm.setOnClickListener(new listener(infomap));
		return convertView;
	}

	class ViewHolder {

		private TextView tvStatus;
		private TextView tvTime;
		private TextView tvAddress;
		private Button btnOrderConfirm;
		private LinearLayout llClick;
	}

	class listener implements View.OnClickListener {

		private Map<String, Object> map = null;

		public listener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.llClick:
				// Only the detail screen is gated on connectivity; the confirm path opens its
				// dialog regardless.
				if (!NetworkUtil.isConnectedNet(context)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									com.brinozo.android.R.string.net_disconnected),
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent2 = new Intent();
					Bundle bundle = new Bundle();
					// The cast succeeds only when the concrete map implementation is Serializable.
					bundle.putSerializable("detail", (Serializable) this.map);
					intent2.setClass(context, OrderDetailActivity.class);
					intent2.putExtras(bundle);
					context.startActivity(intent2);
				}
				break;
			case R.id.btnConfirmOrder:
				mapD = this.map;
				isOrderDialog();
				break;
			}
		}

		/**
		 * The left button only dismisses the dialog. The right one dismisses it and starts payment
		 * using mapD, which the confirm click set just before this call.
		 */
		private void isOrderDialog() { final ConfirmDialog dialog = new
		ConfirmDialog(context, "温馨提示",context.getResources().getString(R.string.confirm_service_complete),"返回",
		context.getResources().getString(com.brinozo.android.R.string.sure));
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

		@Override
		public void doLeft() { 
		dialog.dismiss();
		}

		@Override
		public void doRight() {
		dialog.dismiss(); 
		Intent intent = new Intent(); 
		// For example, a price of "30" and hours of "2" give "钟点工服务30(x2小时)".
		intent.putExtra("orderInfo", "钟点工服务" +
		mapD.get("price").toString() + "(x" +
		mapD.get("hours").toString() + "小时)");
		intent.putExtra("Payment", mapD.get("totalCost").toString());
		// The payment type passed on is element 8 of PaymentModule.mode.
		intent.putExtra("type", PaymentModule.mode[8]);
		intent.putExtra("serviceOrderID",mapD.get("serviceOrderID").toString());
		intent.setClass(context, PayConfirmOrderActivity.class);
		context.startActivity(intent); 
		}
		}); dialog.show(); }
		 
		
		private void isOrderDialog1() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(context.getResources().getString(
					R.string.confirm_service_complete));
			builder.setPositiveButton(
					context.getResources().getString(com.brinozo.android.R.string.sure),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.putExtra("orderInfo", "钟点工服务"
									+ mapD.get("price").toString() + "(x"
									+ mapD.get("hours").toString() + "小时)");
							intent.putExtra("Payment",
									mapD.get("totalCost").toString());
							intent.putExtra("type", PaymentModule.mode[8]);
							intent.putExtra("serviceOrderID", mapD
									.get("serviceOrderID").toString());
							intent.setClass(context,
									PayConfirmOrderActivity.class);
							context.startActivity(intent);
						}
					});

			builder.setNegativeButton("返回",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Replaces the backing list by reference; the cast is unchecked, so items that are not
		// maps fail only when getView reads them.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

}
