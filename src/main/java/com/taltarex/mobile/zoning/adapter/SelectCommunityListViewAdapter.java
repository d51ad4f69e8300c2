/*
 * Deprecated list adapter that shows each row's "comm" value in a community list item. Rows are
 * backed by a list of maps that setList can replace. Recycled row views keep their looked-up
 * TextViews in a ListItemView stored as the view tag.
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

/***
 * 此适配器已经不用了
 */
@Deprecated
public class SelectCommunityListViewAdapter<T> extends FatherAdapter<T> {
	/**
	 * Holder stored as the row view's tag, so findViewById runs only once per inflated row.
	 */
	public final class ListItemView { // 自定义控件集合
		public TextView tv_item_name;
		public TextView tv_distance;
	}

	private Context mContext;
	private List<Map<String, Object>> rows = null;
	private LayoutInflater listContainer; // 视图容器

	public SelectCommunityListViewAdapter(Context mContext, List<Map<String, Object>> rows) {
		super();
		this.mContext = mContext;
		listContainer = LayoutInflater.from(mContext); // 创建视图容器并设置上下文
		this.rows = rows;
	}

	@Override
	public int getCount() {
		// rows must not be null, or getCount throws.
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A new row is inflated only when ListView offers no recycled view.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.item_lv_select_community, null);
			// 获取控件对象
			listItemView.tv_item_name = (TextView) convertView.findViewById(R.id.tv_community_name);
			listItemView.tv_distance = (TextView) convertView.findViewById(R.id.tv_community_distance);
			convertView.setTag(listItemView);
		} else {
			// A recycled view already carries its holder, so no lookups are repeated.
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置文字
		listItemView.tv_item_name.setText(String.valueOf(rows.get(position).get("comm")));

		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: elements must be Map<String, Object>, or getView fails. It does not call
		// notifyDataSetChanged, so the caller must.
		rows = (List<Map<String, Object>>) list;
		return this;
	}

}
