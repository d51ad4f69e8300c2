/*
 * Feeds a repair-type spinner from row maps and shows each map's "statusName". The drop-down rows
 * use this same getView, because BaseAdapter's getDropDownView delegates to it.
 */
package com.taltarex.mobile.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;

import java.util.List;
import java.util.Map;

/**
 * 报修类型下拉框：每项显示 statusName（第 0 项为提示“请选择报修类型”）。
 */
public class HydropowerSpinnerAdapter<T> extends FatherAdapter<T> {

	private Context context;
	private List<Map<String, Object>> list;

	public HydropowerSpinnerAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_spinner, null);
		}
		TextView tvSpinner = (TextView) convertView.findViewById(R.id.tvSpinner);
		// The entry at index 0, including a prompt row, is drawn like any other entry; a missing
		// key shows as "null".
		tvSpinner.setText(String.valueOf(list.get(position).get("statusName")));
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseAdapter setList(List<T> list) {
		// The cast is unchecked, so a non-map element only fails when getView reads it.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}
}
