/*
 * Lists the payment records for a parking card. Each row shows the time and the amount with a ¥
 * prefix, a discount line only when the coupon amount is not zero, and the length paid as quantity
 * followed by unit. setList replaces the backing list that getCount, getItem and getView read.
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

public class ParkingCardDetailAdapter<T> extends FatherAdapter<T> {
	private Context context = null;
	private List<Map<String, Object>> list = null;

	public ParkingCardDetailAdapter(Context context,
			List<Map<String, Object>> list) {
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
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: list elements must be maps of String to Object.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lv_parking_card_detail,
					null);
			holder.tvPaymentTime=(TextView) convertView.findViewById(R.id.tvPaymentTime);
			holder.tvPaymentMoney=(TextView) convertView.findViewById(R.id.tvPaymentMoney);
			holder.tvDiscount=(TextView) convertView.findViewById(R.id.tvDiscount);
			holder.tvPaymentLength=(TextView) convertView.findViewById(R.id.tvPaymentLength);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> map = this.list.get(position);
		holder.tvPaymentTime.setText(map.get("time").toString());
		// The amount is shown exactly as stored, with no number formatting.
		holder.tvPaymentMoney.setText("¥"+map.get("amount").toString());
		// coupon_amount must parse as a double. "0" and "0.00" both hide the discount line, and
		// "5" shows as "优惠¥5.0" because a double prints with a decimal.
		double coupon_amount = Double.parseDouble(map.get("coupon_amount").toString());
		if(coupon_amount==0){
			// Visibility is set in both branches because a recycled row may have been hidden or
			// shown before.
			holder.tvDiscount.setVisibility(View.GONE);
		}else{
			holder.tvDiscount.setVisibility(View.VISIBLE);
			holder.tvDiscount.setText("优惠¥"+coupon_amount);
		}
		String quantity = map.get("quantity").toString();
		String unit = map.get("unit").toString();
		// Joins the values with no separator; a quantity of 3 is shown directly followed by the
		// unit text.
		holder.tvPaymentLength.setText(quantity+unit);

		return convertView;
	}

	class ViewHolder {
		private TextView tvPaymentTime;
		private TextView tvPaymentMoney;
		private TextView tvDiscount;
		private TextView tvPaymentLength;
	}

}
