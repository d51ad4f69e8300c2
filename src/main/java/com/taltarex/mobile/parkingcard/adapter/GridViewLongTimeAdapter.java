/*
 * Lists the fee options in a grid and marks one of them as selected. setSeclection only stores the
 * index, so the caller must refresh the adapter for the highlight to move.
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.TimeUtil;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 停车卡办理: the long-term fee options, each its price ("actual_price") and the day it runs to
 * ("time", a timestamp). The option at the selection index is shown selected.
 */
public class GridViewLongTimeAdapter<T> extends FatherAdapter<T> {
	private Context context;
	private List<Map<String, Object>> list;
	/**
	 * Starts at 0, so the first option is shown selected until setSeclection is called; an index
	 * outside the list selects none.
	 */
	private int selection;

	public GridViewLongTimeAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	public void setSeclection(int position) {
		selection = position;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_long_time, null);
		}
		Map<String, Object> map = list.get(position);
		((TextView) convertView.findViewById(R.id.tvPrice)).setText("¥" + map.get("actual_price"));
		((TextView) convertView.findViewById(R.id.tvTime))
				.setText("至" + TimeUtil.timeStampToDate(String.valueOf(map.get("time")), "yyyy-MM-dd"));
		// Set on every bind, so a recycled cell loses a selection it had from another position;
		// state-list drawables use it to draw the highlight.
		convertView.setSelected(position == selection);
		return convertView;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		this.list = (List<Map<String, Object>>) list;
		return this;
	}
}
