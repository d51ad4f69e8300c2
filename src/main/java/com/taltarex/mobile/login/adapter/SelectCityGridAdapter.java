/*
 * Backs a grid of city choices: each cell inflates item_gv_select_city and shows the "city" value
 * of the map at its position. Cells are reused through a ListItemView holder kept in the view tag.
 * setList swaps the backing list after construction, so getCount, getItem and getView read
 * whichever list was set last.
 */
package com.taltarex.mobile.login.adapter;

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

public class SelectCityGridAdapter<T> extends FatherAdapter<T> {
	private Context mContext;
	private LayoutInflater listContainer;
	private List<Map<String, Object>> list = null;

	public SelectCityGridAdapter(Context context, List<Map<String, Object>> list) {
		mContext = context;
		listContainer = LayoutInflater.from(mContext);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(
					R.layout.item_gv_select_city, null);
			listItemView.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_city);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// The loop runs once per list entry, but each pass reads row position, so the cell ends up
		// showing that row's city.
		for (int i = 0; i < list.size(); i++) {
			String cityName = list.get(position).get("city").toString();
			// A city stored as the text "null" is shown as a blank cell; a missing "city" key
			// makes toString throw instead.
			if (cityName.equals("null")) {
				cityName = "";
			}
			listItemView.tv_item_name
					.setText(cityName);
		}
		return convertView;
	}

	public final class ListItemView {
		public TextView tv_item_name;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: T must really be Map<String, Object>, or the error surfaces later in
		// getView rather than here.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

}
