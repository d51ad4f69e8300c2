package com.taltarex.mobile.parkingfee.adapter;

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
 * The user's paid parking fee orders: what was paid for ("orderInfo"), the amount ("totalCost")
 * and the time ("tscreate", a timestamp).
 */
public class ParkingFeeListViewAdapter<T> extends FatherAdapter<T> {

	private Context mContext;
	private List<Map<String, Object>> mList;

	public ParkingFeeListViewAdapter(Context mContext, List<Map<String, Object>> list) {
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
		this.mList = (List<Map<String, Object>>) list;
		return this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_bill, null);
		}
		Map<String, Object> map = mList.get(position);
		((TextView) convertView.findViewById(R.id.tvHouseInfo)).setText(String.valueOf(map.get("orderInfo")));
		((TextView) convertView.findViewById(R.id.tvMoney)).setText(map.get("totalCost") + "元");
		((TextView) convertView.findViewById(R.id.tvDate))
				.setText(TimeUtil.timeStampToDate(String.valueOf(map.get("tscreate")), "yyyy-MM-dd HH:mm:ss"));
		return convertView;
	}
}
