/*
 * Binds a list of name/value row maps to two-column rows. setList swaps the backing list and
 * returns the adapter itself. getCount treats a null list as empty.
 */
package com.taltarex.mobile.property.adapter;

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

/**
 * Read-only list of a bill's base info (house, owner, area ...). Each row map supplies "name" and
 * "value"; a missing key is shown as the text "null".
 */
public class PropertyBillBaseInfoAdapter<T> extends FatherAdapter<T> {

	private Context mContext;
	private List<Map<String, Object>> mList;

	public PropertyBillBaseInfoAdapter(Context mContext, List<Map<String, Object>> list) {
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
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: nothing is verified here, so an element that is not a Map<String,
		// Object> only fails with a ClassCastException when getView reads that row.
		this.mList = (List<Map<String, Object>>) list;
		return this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null root, so the item layout's own root layout parameters are
			// ignored; recycled views skip this and are only rebound.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_base_info, null);
		}
		Map<String, Object> map = mList.get(position);
		((TextView) convertView.findViewById(R.id.tvName)).setText(String.valueOf(map.get("name")));
		((TextView) convertView.findViewById(R.id.tvValue)).setText(String.valueOf(map.get("value")));
		return convertView;
	}
}
