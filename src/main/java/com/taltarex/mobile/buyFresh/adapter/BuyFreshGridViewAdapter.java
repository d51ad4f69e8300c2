package com.taltarex.mobile.buyFresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 规格网格：每格显示一个规格（pdtDesc；租用时为 price 元/天），selected 位置的格子为选中状态。
 */
public class BuyFreshGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list;
	private int selected;
	private boolean isRent;

	public BuyFreshGridViewAdapter(Context context, List<Map<String, Object>> list, int selected, boolean isRent) {
		this.context = context;
		this.list = list;
		this.selected = selected;
		this.isRent = isRent;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_specification, null);
		}
		TextView tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
		Map<String, Object> item = list.get(position);
		tvWeight.setText(isRent ? item.get("price") + "元/天" : String.valueOf(item.get("pdtDesc")));
		tvWeight.setSelected(position == selected);
		return convertView;
	}
}
