/*
 * Shows a list of goods-rental orders. Each row has a status label, a total cost, a name, a pay
 * button and a nested list of the order's goods drawn by GoodsRentOrderListChildrenAdapter.
 * getView recycles rows through a ViewHolder that also keeps the child adapter and swaps that
 * adapter's list on reuse instead of creating a new one. Row taps and child-item taps open the
 * order detail screen with the "orderID". The pay button, shown only for status "1", first asks
 * the server for an out-trade number through PayManageImpl, and its callback fills a bundle and
 * opens the payment screen.
 */
package com.taltarex.mobile.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.goodsrent.activity.GoodsRentOrderDetailActivity;
import com.taltarex.mobile.main.activity.ServiceOrderActivity;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PayManageImpl;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.pay.interfaze.IOuttradenoCallBack;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsRentOrderFirstListViewAdapter<T> extends FatherAdapter<T> {
	private Context context;
	private List<Map<String, Object>> list = null;
	/**
	 * Scratch reference reassigned on every bind; it only means something inside the current
	 * getView call.
	 */
	private List<Map<String, Object>> goods;
	private ImageDownloader image = ImageDownloader.getImageDownloader();

	public GoodsRentOrderFirstListViewAdapter(Context ctx,
			List<Map<String, Object>> list) {
		this.context = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly.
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
		ViewHolder viewHolder;
		if (convertView == null) {
			// First-use path: inflate the row, cache each child view in a holder and store the
			// holder as the tag, so later binds skip findViewById.
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mygoods_order_parent, null);
			viewHolder.llMyGoods = (LinearLayout) convertView
					.findViewById(R.id.llMyGoodsItem);
			viewHolder.tvRemainTime = (TextView) convertView
					.findViewById(R.id.tvRemainTime);
			viewHolder.tvStatus = (TextView) convertView
					.findViewById(R.id.tvStatus);
			viewHolder.rlTotalPrice = (RelativeLayout) convertView
					.findViewById(R.id.rlTotalPrice);
			viewHolder.tvMoney = (TextView) convertView
					.findViewById(R.id.tvMoney);
			viewHolder.lvChildren = (ScrollListView) convertView
					.findViewById(R.id.lvChildren);
			viewHolder.btnConfirmPaid = (Button) convertView
					.findViewById(R.id.btnConfirmPaid);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String orderStatus = list.get(position).get("orderStatus").toString();
		String orderStatusStr = "";
		// Status codes "1" through "8" each map to a fixed label, and any other value leaves the
		// label empty.
		switch (orderStatus) {
		case "1":
			orderStatusStr = "待付款";
			break;
		case "2":
			orderStatusStr = "已超时";
			break;
		case "3":
			orderStatusStr = "待发货";
			break;
		case "4":
			orderStatusStr = "已发货";
			break;
		case "5":
			orderStatusStr = "已逾期";
			break;
		case "6":
			orderStatusStr = "已归还";
			break;
		case "7":
			orderStatusStr = "已丢失";
			break;
		case "8":
			orderStatusStr = "已评价";
			break;
		default:
			break;
		}

		viewHolder.tvStatus.setText(orderStatusStr);

		Map<String, Object> map = list.get(position);
		// Prefixes the currency sign to the raw "totalCost" text, so "120.00" is shown as
		// "¥120.00".
		viewHolder.tvMoney.setText("\u00A5"
				+ list.get(position).get("totalCost").toString());
		// Only status "1" shows the pay button. Every other status sets it to GONE so that it
		// takes no space in the reused row.
		if ("1".equals(list.get(position).get("orderStatus").toString())) {
			viewHolder.btnConfirmPaid.setVisibility(View.VISIBLE);
		} else {
			viewHolder.btnConfirmPaid.setVisibility(View.GONE);
		}
		// The tvRemainTime view displays the order's "commName" value.
		viewHolder.tvRemainTime.setText(map.get("commName").toString());

		// "orderInfo" must hold a List of item maps. A blank string form falls back to an empty
		// list, and a non-list value fails the cast with ClassCastException.
		if (!StringUtil.isBlank(map.get("orderInfo").toString())) {
			goods = (List<Map<String, Object>>) map.get("orderInfo");
		} else {
			goods = new ArrayList<Map<String, Object>>();
		}

		// 去付款
		viewHolder.btnConfirmPaid.setOnClickListener(new listener(map));
		// The pay button and the row each get their own listener instance capturing this row's
		// map, and onClick tells them apart by view id.
		viewHolder.llMyGoods.setOnClickListener(new listener(map));
		if (goods == null) {
			goods = new ArrayList<Map<String, Object>>();
		}
		// The child adapter is created once per holder. On reuse it receives the new row's goods
		// and is notified, so the nested list redraws without a new adapter.
		if (viewHolder.adapter == null) {
			viewHolder.adapter = new GoodsRentOrderListChildrenAdapter<Map<String, Object>>(
					context, goods);
			viewHolder.lvChildren.setAdapter(viewHolder.adapter);
		} else {
			viewHolder.adapter.setList(goods);
			viewHolder.adapter.notifyDataSetChanged();
		}
		// Set again on every bind so that child taps open this row's order rather than the order
		// the recycled view first showed.
		viewHolder.lvChildren.setOnItemClickListener(new itemListener(map));
		return convertView;
	}

	class ViewHolder {
		private LinearLayout llMyGoods;
		private Button btnConfirmPaid;
		private TextView tvRemainTime;
		private TextView tvStatus;
		private ScrollListView lvChildren;
		private RelativeLayout rlTotalPrice;
		private TextView tvMoney;
		GoodsRentOrderListChildrenAdapter<Map<String, Object>> adapter;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast, so callers must pass a list of maps even though the type parameter is T.
		// No change notification is sent here.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

	private View.OnLongClickListener longListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	};

	class listener implements View.OnClickListener {
		private Map<String, Object> map = null;
		/**
		 * The intent and bundle are created once per listener and reused on every click, so extras
		 * from an earlier tap stay in them.
		 */
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		public listener(Map<String, Object> map) {
			this.map = map;
		}

		public void onClick(View v) {
			// The connection check comes before both branches, so neither the navigation nor the
			// server request runs while offline.
			if (!NetworkUtil.isConnectedNet(context)) {
				Toast.makeText(context,
						context.getResources()
								.getString(com.brinozo.android.R.string.net_disconnected),
						Toast.LENGTH_SHORT).show();
			} else {
				switch (v.getId()) {
				case R.id.llMyGoodsItem: {
					intent.putExtra("orderID", map.get("orderID").toString());
					intent.setClass(context, GoodsRentOrderDetailActivity.class);
					context.startActivity(intent);
					break;
				}
				case R.id.btnConfirmPaid: {
					PayManageImpl pimpl = new PayManageImpl(new IOuttradenoCallBack() {

						// Runs once the server returns an out-trade number, and the rest of the
						// payment flow happens here. The context must be a ServiceOrderActivity,
						// or the cast below throws ClassCastException.
						@Override
						public void data(JSONObject body) {
							// 该activity加入退出管理类
							ExitApplication.getInstance().addMainActivity(
									(ServiceOrderActivity) context);
							// 跳转至付款界面
							Map<String, Object> outMap;
							// If parsing fails, the bundle has no "outtradeno", so the pay screen
							// does not open.
							try {
								// The response's "entity" is parsed into a map, and its
								// "outtradeno" is stored in the bundle.
								outMap = JSONHelper.jsonToMap(body.get("entity").toString());
								bundle.putString("outtradeno", outMap.get("outtradeno").toString());
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
							bundle.putString("orderInfo", "物品租借");
							bundle.putString("totalPrice", "\u00A5" + map.get("totalCost"));
							bundle.putString("totalCost", String.valueOf(map.get("totalCost")));
							bundle.putString("orderID", String.valueOf(map.get("orderID")));
							bundle.putString("status", "goods");
							bundle.putBoolean("orderList", true);
							bundle.putString("orderType", String.valueOf(map.get("orderType")));
							// The payment type is taken from PaymentModule.mode at index 10. The
							// bundle also carries the cost, ID and order type read from the
							// captured map.
							bundle.putString("type", PaymentModule.mode[10]);
							intent.putExtras(bundle);
							intent.setClass(context, UsersPaidActivity.class);
							context.startActivity(intent);
						}
					});
					// The request is keyed by this row's "orderID", and navigation waits for the
					// callback above.
					pimpl.getOuttradenoFromServer(map.get("orderID").toString(), 15);
				}
					break;
				}
			}
		}

	}

	private class itemListener implements AdapterView.OnItemClickListener {
		private Map<String, Object> map = null;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		public itemListener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Which child was tapped is ignored, so any child tap opens the parent order's detail.
			// Unlike the row listener, this path has no connection check.
			intent.putExtra("orderID", map.get("orderID").toString());
			intent.setClass(context, GoodsRentOrderDetailActivity.class);
			context.startActivity(intent);
		}

	}
}
