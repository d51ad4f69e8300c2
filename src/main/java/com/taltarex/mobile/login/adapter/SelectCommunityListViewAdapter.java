/*
 * Fills a community list: each row inflates item_lv_select_community and shows the map's "comm"
 * value as the name and "stree" as the address. Each row keeps its three TextViews in a
 * ListItemView holder stored as the view tag, so recycled rows skip findViewById. The distance
 * view is looked up but gets no text here. setList replaces the list that getCount, getItem and
 * getView read.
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

public class SelectCommunityListViewAdapter<T> extends FatherAdapter<T> {
	private Context mContext;
	private List<Map<String, Object>> communities = null;
	private LayoutInflater listContainer;

	public SelectCommunityListViewAdapter(Context context,
			List<Map<String, Object>> list) {
		mContext = context;
		listContainer = LayoutInflater.from(mContext);
		communities = list;
	}

	public int getCount() {
		return communities.size();
	}

	public Object getItem(int position) {
		return communities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(
					R.layout.item_lv_select_community, null);
			listItemView.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_community_name);// 名字
			listItemView.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_community_distance);// 距离
			listItemView.tv_address = (TextView) convertView
					.findViewById(R.id.tv_community_address);//地址
			// Visibility is set only when a row is first inflated; a recycled row keeps the state
			// its view already has.
			listItemView.tv_address.setVisibility(View.VISIBLE);
			convertView.setTag(listItemView);
		} else {
			// A recycled row reuses the holder from its tag, and both texts are overwritten below,
			// so no stale name or address remains. A missing "comm" or "stree" key shows as the
			// text "null", since String.valueOf is used.
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置名字
		listItemView.tv_item_name.setText(String.valueOf(communities
				.get(position).get("comm")));
		// 设置地址
		listItemView.tv_address.setText(String.valueOf(communities
				.get(position).get("stree")));
		return convertView;
	}

	public final class ListItemView {
		public TextView tv_item_name;
		public TextView tv_distance;
		public TextView tv_address;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: the list passed in must hold maps. The adapter itself is returned so
		// callers can chain.
		communities = (List<Map<String, Object>>) list;
		return this;
	}

}
