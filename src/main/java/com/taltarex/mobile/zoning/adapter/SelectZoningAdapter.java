/*
 * Renders the current level's region list, one TextView per row, choosing the map key from type:
 * province, city or district. The activity changes the level through setType and swaps the data
 * through setList, then calls notifyDataSetChanged. Because each row's text is computed when
 * drawn, the same list shows different fields after a type change.
 */
package com.taltarex.mobile.zoning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.zoning.activity.SelectZoningActicity;

import java.util.List;
import java.util.Map;

public class SelectZoningAdapter<T> extends FatherAdapter<T> {

	private Context context;
	/**
	 * 标志类型，用于判定当前的Adapter适用哪一级的地区
	 */
	private int type = SelectZoningActicity.WHAT_PROVINCE;
	private List<Map<String, Object>> list;

	/**
	 * The constructor's type replaces the field's default; the activity passes 0 here.
	 */
	public SelectZoningAdapter(Context context, List<Map<String, Object>> list, int type) {
		this.list = list;
		this.context = context;
		this.type = type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		// list must not be null, or getCount throws.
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
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_zoning, null);
			viewHolder.tvZoning = (TextView) convertView.findViewById(R.id.tv_zoning);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The key is resolved for every row from the current type.
		String value = getValue(position);
		viewHolder.tvZoning.setText(value);

		return convertView;
	}

	private String getValue(int position) {
		// Returned unchanged for any type other than the three levels, e.g. the initial 0.
		String result = "未知";
		String key;
		switch (type) {
		case SelectZoningActicity.WHAT_PROVINCE:
			key = "province";
			break;

		case SelectZoningActicity.WHAT_CITY:
			key = "city";
			break;

		case SelectZoningActicity.WHAT_AREA:
			key = "district";
			break;

		default:
			return result;
		}

		// String.valueOf turns a missing key into the text "null". For example, row {"city": "X"}
		// under WHAT_PROVINCE shows "null".
		result = String.valueOf(list.get(position).get(key));
		return result;
	}

	class ViewHolder {
		TextView tvZoning;
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast, and no redraw; the activity's updateAdapter calls notifyDataSetChanged
		// afterwards.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

}
