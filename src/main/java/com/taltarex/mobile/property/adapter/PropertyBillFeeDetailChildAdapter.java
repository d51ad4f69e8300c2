/*
 * Lists one month's fee lines as name and amount rows. It is a plain BaseAdapter whose list is
 * fixed in the constructor, and a null list shows no rows.
 */
package com.taltarex.mobile.property.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.android.util.MoneyUtil;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * The fees of one month, shown when PropertyBillFeeDetailMonthAdapter expands the month. Each
 * row map of "feeDetails" supplies "feeTypeName" and "amount".
 */
public class PropertyBillFeeDetailChildAdapter extends BaseAdapter {

	private Context mContext;
	private List<Map<String, Object>> mList;

	public PropertyBillFeeDetailChildAdapter(Context mContext, List<Map<String, Object>> list) {
		this.mContext = mContext;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new views are inflated; recycled ones are rebound below with the current row's
			// values.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_fee_child, null);
		}
		// The amount is turned into text before MoneyUtil.handleMoney formats it and "元" is
		// appended, so a missing "amount" reaches handleMoney as "null"; a missing "feeTypeName"
		// shows as "null".
		Map<String, Object> map = mList.get(position);
		((TextView) convertView.findViewById(R.id.tvCostName)).setText(String.valueOf(map.get("feeTypeName")));
		((TextView) convertView.findViewById(R.id.tvCostValue))
				.setText(MoneyUtil.handleMoney(String.valueOf(map.get("amount"))) + "元");
		return convertView;
	}
}
