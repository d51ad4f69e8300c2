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

/**
 * 私有车位: the plates parked on the owner's spaces, one "num_plate" a row.
 */
public class PrivateParkingListViewlAdapter<T> extends FatherAdapter<T> {
	private Context context;
	private List<Map<String, Object>> list;

	public PrivateParkingListViewlAdapter(Context context, List<Map<String, Object>> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_car_num, null);
		}
		((TextView) convertView.findViewById(R.id.tvCarNum)).setText(String.valueOf(list.get(position).get("num_plate")));
		return convertView;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		this.list = (List<Map<String, Object>>) list;
		return this;
	}
}
