/*
 * A list adapter over maps that shows one text field per row, read under the key passed to the
 * protected constructor. The public constructor uses "buildingName", and subclasses pass their own
 * key. Rows are inflated from item_zoning once and reused through a ViewHolder kept as the row's
 * tag. setList swaps the backing list with an unchecked cast, so the elements must be maps for
 * getView to work.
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

import java.util.List;
import java.util.Map;

/**
 * 楼栋列表：每行显示一个 "buildingName"（房号、车位列表传入各自的名称字段）
 */
public class SelectFloorAdapter<T> extends FatherAdapter<T> {

	private Context context;
	private List<Map<String, Object>> list;
	private final String nameKey;

	public SelectFloorAdapter(Context context, List<Map<String, Object>> list) {
		this(context, list, "buildingName");
	}

	/**
	 * Protected, so only subclasses choose a different key.
	 */
	protected SelectFloorAdapter(Context context, List<Map<String, Object>> list, String nameKey) {
		this.context = context;
		this.list = list;
		this.nameKey = nameKey;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row looks up its TextView once and stores it in the tag; reused rows skip
		// findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_zoning, null);
			viewHolder.tvZoning = (TextView) convertView.findViewById(R.id.tv_zoning);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A missing key shows as the text "null", since String.valueOf accepts a null value.
		viewHolder.tvZoning.setText(String.valueOf(list.get(position).get(nameKey)));
		return convertView;
	}

	class ViewHolder {
		TextView tvZoning;
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseAdapter setList(List<T> list) {
		// The cast is unchecked: a list of other element types is accepted here and only fails
		// with ClassCastException when getView reads a row. This method does not redraw the list
		// itself.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}
}
