/*
 * Shows order rows built from maps, with a title, prices, a count, a cover image and a payment
 * status, laid out by order type. When isItemClick is true, tapping a row opens the order detail
 * screen, and each row's checkbox image toggles whether that order is selected. Selection is kept
 * in three pieces of shared state: position flags in mCheckBoxState, a decimal-string running
 * total changed through DecimalUtil, and the list of selected order IDs. After every change, the
 * IDs and the total are pushed through ListNotify to the context, which must implement
 * OnListChangeListener. The select-all image toggles every row at once. setList resets all
 * selection state and fills a false flag for each position, which getView unboxes.
 */
package com.taltarex.mobile.individual.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.individual.activity.MyOrderDetailActivity;
import com.taltarex.mobile.individual.biz.ListNotify;
import com.taltarex.mobile.individual.biz.OnListChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderListAdapter<T> extends FatherAdapter<T> {

	private Context context;
	private List<T> list;
	/**
	 * Holds the row most recently bound by getView and is overwritten on each call. The click
	 * handlers read their own row from the list instead.
	 */
	private Map<String, Object> map;
	/**
	 * Keyed by list position, so flags belong to positions in the current list, not to particular
	 * orders.
	 */
	private Map<Integer, Boolean> mCheckBoxState = null;
	private ImageDownloader image = ImageDownloader.getImageDownloader();
	private TextView tvGoods;
	private ImageView ivAllOrder;
	private boolean isAllSelect;
	/**
	 * Sum of price × orderNumber over the selected rows, kept as a decimal string. It is null
	 * until setList or select-all gives it "0".
	 */
	private String totalPrice;
	/**
	 * Trimmed orderID strings of the selected rows, in the order they were selected.
	 */
	private List<String> listID;
	private ListNotify notify = null;
	/**
	 * Scratch value holding the new state of the row that was just toggled.
	 */
	private boolean isSelect;
	private boolean isItemClick;

	/**
	 * The only constructor that creates listID, mCheckBoxState and notify, and that wires the
	 * select-all image, so selection mode depends on it.
	 */
	public MyOrderListAdapter(Context context, List<T> list, ImageView ivAllOrder, TextView tvGoods, boolean isItemclick) {
		super();
		this.context = context;
		this.list = list;
		this.tvGoods = tvGoods;
		this.ivAllOrder = ivAllOrder;
		this.isItemClick = isItemclick;

		listID = new ArrayList<String>();

		mCheckBoxState = new HashMap<Integer, Boolean>();
		notify = new ListNotify();
		ivAllOrder.setOnClickListener(listener);
	}

	/**
	 * Leaves listID, mCheckBoxState, notify, tvGoods and ivAllOrder null.
	 */
	public MyOrderListAdapter(Context context, List<T> list, boolean isItemclick) {
		super();
		this.context = context;
		this.list = list;
		this.isItemClick = isItemclick;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
			viewHolder.llOrderItem = (LinearLayout) convertView.findViewById(R.id.ll_order_item);
			viewHolder.ivGoods = (ImageView) convertView.findViewById(R.id.iv_goods);
			viewHolder.tvGroupSinglePrice = (TextView) convertView
					.findViewById(R.id.tv_single_group_price);
			viewHolder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_num_price);
			viewHolder.tvDiscountPrice = (TextView) convertView
					.findViewById(R.id.tv_discount_total_price);
			viewHolder.ivOrder = (ImageView) convertView.findViewById(R.id.iv_order_unselect);
			viewHolder.tvAllNumber = (TextView) convertView.findViewById(R.id.tv_group_total_num);
			viewHolder.tvSize = (TextView) convertView.findViewById(R.id.tv_size);
			viewHolder.tvDelivery = (TextView) convertView.findViewById(R.id.tv_delivery);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Unchecked cast: every element must be a Map<String, Object>.
		map = (Map<String, Object>) list.get(position);

		// Visibility is reset first because a recycled row may still have views hidden by the
		// order type of the row it showed before.
		viewHolder.ivOrder.setVisibility(View.VISIBLE);
		viewHolder.tvAllNumber.setVisibility(View.VISIBLE);
		viewHolder.tvTotalPrice.setVisibility(View.VISIBLE);
		viewHolder.tvTotalPrice.setText("￥" + map.get("mkPrice").toString());
		viewHolder.tvTotalPrice.setVisibility(View.VISIBLE);
		viewHolder.tvDiscountPrice.setText("￥" + map.get("price").toString());
		// Strike-through is added to the paint's other flags on the list price.
		viewHolder.tvTotalPrice.getPaint().setFlags(viewHolder.tvTotalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// Type "1" shows the description and hides the list price. Type "2" is paid in points: the
		// size, list price and count are hidden, and a price of "120" is shown as "120积分" without
		// the currency sign. Any other type shows both the list price and the description.
		if (map.get("orderType").equals("1")) {
			viewHolder.tvSize.setVisibility(View.VISIBLE);
			viewHolder.tvSize.setText(map.get("pdtDesc").toString());
			viewHolder.tvTotalPrice.setVisibility(View.GONE);
		} else if (map.get("orderType").equals("2")) {
			viewHolder.tvSize.setVisibility(View.GONE);
			viewHolder.tvTotalPrice.setVisibility(View.GONE);
			viewHolder.tvAllNumber.setVisibility(View.GONE);
			viewHolder.tvDiscountPrice.setText(map.get("price").toString() + "积分");
		} else {
			viewHolder.tvTotalPrice.setVisibility(View.VISIBLE);
			viewHolder.tvSize.setVisibility(View.VISIBLE);
			viewHolder.tvSize.setText(map.get("pdtDesc").toString());
		}

		viewHolder.tvDelivery.setVisibility(View.GONE);
		viewHolder.tvGroupSinglePrice.setText(map.get("title").toString());
		viewHolder.tvAllNumber.setText("X" + map.get("orderNumber").toString());

		// The cover URL is loaded into the goods image at the extra-small rectangle size.
		image.download(map.get("cover").toString(), viewHolder.ivGoods,
				ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);

		// The order of these calls matters. A "tradestatus" of "2" or "3" replaces the status text
		// that payStatus set, but it leaves the text colour alone.
		setPaidStatus(viewHolder, map.get("payStatus").toString());
		setAffirmPaidStatus(viewHolder, map);

		if (isItemClick) {
			viewHolder.llOrderItem.setOnClickListener(clicker);
		}

		// The position is stored on the row so the shared clicker can find the matching list
		// element.
		viewHolder.llOrderItem.setTag(position);

		if (isItemClick) {
			// Each bind attaches a new listener that captures this row's final position.
			viewHolder.ivOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, Object> map = (Map<String, Object>) list.get(position);

					String price = map.get("price").toString();
					int number = Integer.parseInt(map.get("orderNumber").toString());

					// Toggling a row moves its subtotal in or out of the total. For example, price
					// "12.5" with orderNumber 2 adds or subtracts 25. Unselecting a row also
					// clears the select-all state and its image.
					if (mCheckBoxState.get(position)) {
						isSelect = false;

						if (listID != null) {
							totalPrice = DecimalUtil.subtract(totalPrice,
									DecimalUtil.multiply("" + number, price));
							// remove(Object) drops the first equal ID string. If the ID is not in
							// the list, nothing is removed.
							listID.remove(map.get("orderID").toString().trim());

							isAllSelect = false;
							ivAllOrder.setBackgroundResource(R.drawable.order_unselect);
						}
					} else {
						isSelect = true;

						totalPrice = DecimalUtil.add(totalPrice,
								DecimalUtil.multiply("" + number, price));
						listID.add(map.get("orderID").toString().trim());
					}

					// A ClassCastException is thrown here unless the context implements
					// OnListChangeListener.
					notify.register((OnListChangeListener) context);
					notify.notitys(listID, totalPrice);

					// The new flag is stored before the redraw, so notifyDataSetChanged rebinds
					// this row with the matching image.
					mCheckBoxState.put(position, isSelect);

					notifyDataSetChanged();
				}
			});

			// Unboxing throws NullPointerException if this position has no entry, which is why
			// setList fills every position.
			boolean mBoolean = mCheckBoxState.get(position);

			if (mBoolean) {
				viewHolder.ivOrder.setBackgroundResource(R.drawable.order_select);
			} else {
				viewHolder.ivOrder.setBackgroundResource(R.drawable.order_unselect);
			}
		} else {
			viewHolder.ivOrder.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		private LinearLayout llOrderItem;
		private ImageView ivGoods;
		private TextView tvGroupSinglePrice;
		private ImageView ivOrder;
		private TextView tvAllNumber;
		private TextView tvTotalPrice;
		private TextView tvDiscountPrice;
		private TextView tvSize;
		private TextView tvDelivery;
		private TextView tvStatus;
	}

	/**
	 * Flips the select-all state, applies it to every row through setCheckStatus, updates the
	 * header image, and redraws the list.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.iv_all_order: {
				if (!isAllSelect) {
					isAllSelect = true;

					setCheckStatus(isAllSelect);
					ivAllOrder.setBackgroundResource(R.drawable.order_select);
				} else {
					isAllSelect = false;
					setCheckStatus(isAllSelect);
					ivAllOrder.setBackgroundResource(R.drawable.order_unselect);
				}

				notifyDataSetChanged();
			}
				break;
			}
		}
	};

	/**
	 * listID is cleared first, so checking all rebuilds it from every row. When checking, the
	 * total is reset to "0" and each subtotal is added: rows 2×10 and 1×5 give 25. When
	 * unchecking, the total starts from its current value and each row's subtotal is subtracted.
	 * The notify calls sit inside the loop, so the listener gets the running values after each
	 * row, and the last call carries the final ones.
	 */
	private void setCheckStatus(boolean isAllCheck) {
		listID.clear();
		// This reads the field, not the parameter; at the only call sites, the caller has just set
		// both to the same value.
		totalPrice = isAllSelect ? "0" : totalPrice;

		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = (Map<String, Object>) list.get(i);
			String price = map.get("price").toString();
			int number = Integer.parseInt(map.get("orderNumber").toString());

			mCheckBoxState.put(i, isAllCheck);

			if (isAllCheck) {
				totalPrice = DecimalUtil.add(totalPrice,
						DecimalUtil.multiply(number + "", price));
				listID.add(map.get("orderID").toString());
			} else {
				if (listID != null) {
					totalPrice = DecimalUtil.subtract(totalPrice,
							DecimalUtil.multiply(number + "", price));
					listID.remove(map.get("orderID").toString());
				}
			}

			notify.register((OnListChangeListener) context);
			notify.notitys(listID, totalPrice);
		}
	}

	/**
	 * payStatus "0" shows unpaid in deep orange and "1" shows paid in black. Any other value shows
	 * the in-progress text and keeps the current colour. A null payStatus leaves the status
	 * untouched.
	 */
	private void setPaidStatus(ViewHolder viewHolder, String payStatus) {
		if (payStatus != null) {
			if (payStatus.equals("0")) {
				viewHolder.tvStatus.setText(context.getString(R.string.unpaid));
				viewHolder.tvStatus.setTextColor(context
						.getResources().getColor(R.color.text_color_orange_deep));
			} else if (payStatus.equals("1")) {
				viewHolder.tvStatus.setText(context
						.getString(R.string.paided));
				viewHolder.tvStatus.setTextColor(context
						.getResources().getColor(R.color.homepage_text_black));

			} else {
				viewHolder.tvStatus.setText(context.getString(R.string.paiding));
			}
		}
	}

	/**
	 * The map values are compared to strings with equals. A "tradestatus" of "2" shows paid and
	 * "3" shows in progress; any other value keeps the text set from payStatus.
	 */
	private void setAffirmPaidStatus(ViewHolder viewHolder, Map<String, Object> map) {
		if (map.get("tradestatus") != null) {
			if (map.get("tradestatus").equals("2")) {
				viewHolder.tvStatus.setText(context.getString(R.string.paided));
			} else if (map.get("tradestatus").equals("3")) {
				viewHolder.tvStatus.setText(context.getString(R.string.paiding));
			}
		}
	}

	/**
	 * Reads the row position from the tag, then starts the detail activity. It passes the row map
	 * as a Serializable under "map" and the tvGoods text under "currentType", so it needs the
	 * constructor that sets tvGoods.
	 */
	private View.OnClickListener clicker = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.ll_order_item:
				Bundle bundle = new Bundle();

				int position = (Integer) v.getTag();
				bundle.putSerializable("map", (Serializable) list.get(position));
				bundle.putString("currentType", tvGoods.getText().toString());

				Intent intent = new Intent(context, MyOrderDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Resets every current position to unchecked and clears the total and select-all state. The ID
	 * list is cleared here as well.
	 */
	@Override
	public BaseAdapter setList(List<T> list) {
		this.list = list;

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// This null check matters because the display-only constructor never creates the
				// flag map.
				if (mCheckBoxState != null) {
					mCheckBoxState.put(i, false);
				}
			}
		}

		// The total goes back to "0" so the add and subtract steps that follow start from zero
		// rather than from null.
		totalPrice = "0";
		isAllSelect = false;
		if (listID != null) {
			listID.clear();
		}

		if (ivAllOrder != null) {
			ivAllOrder.setBackgroundResource(R.drawable.order_unselect);
		}

		return this;
	}
}
