package com.taltarex.mobile.surrounding.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Category list on the left. Each item must be a Map<String,String> carrying "catName". The
 * selected row is drawn white with orange text, and the other rows are grey with dark text.
 */
public class GoodListLeftAdapter<T> extends FatherAdapter<T> {
	private List<T> mlist = new ArrayList<T>();;
	private Context context;
	private boolean firstRowUnhighlighted = true;
	LinearLayout headll = null;
	TextView headtv = null;
	private int colorItem = 0;
	private Map<Integer,LinearLayout> llMap = new HashMap<Integer,LinearLayout>();

	public GoodListLeftAdapter(Context context, List<T> list) {
		this.context = context;
		this.mlist = list;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		this.mlist = list;
		return this;
	}


	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_left_button, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_active);
			holder.llOnClick = (LinearLayout) convertView
					.findViewById(R.id.ll_botton);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String,String> map = (Map<String,String>)mlist.get(position);
		holder.tvName.setText(map.get("catName"));
		if (position == colorItem) {
			holder.llOnClick.setBackgroundResource(R.color.white);
			holder.tvName.setTextColor(Color.parseColor("#fff57c24"));
		} else {
			holder.llOnClick.setBackgroundResource(R.color.InputGray);
			holder.tvName.setTextColor(Color.parseColor("#535353"));
		}
		// highlight the first item once, on its first display
		if (firstRowUnhighlighted && position == 0) {
			holder.llOnClick.setBackgroundResource(R.color.white);
			holder.tvName.setTextColor(Color.parseColor("#fff57c24"));
			// Keeps row 0's views so that setHeaderView can later turn that first highlight back
			// to grey.
			headll = holder.llOnClick;
			headtv = holder.tvName;
			firstRowUnhighlighted = false;
		} 
		// Records the row view under the position it currently shows so setColorItem can restyle
		// rows later. A recycled view drops its entry for the position it showed before.
		llMap.values().remove(holder.llOnClick);
		llMap.put(position, holder.llOnClick);
		return convertView;
	}

	/**
	 * Call only after row 0 has been displayed; until then headll and headtv are null.
	 */
	public void setHeaderView() {
		headll.setBackgroundResource(R.color.InputGray);
		headtv.setTextColor(Color.parseColor("#535353"));
	}
	
	public void setReplaceColorItem(int position){
		colorItem = position;
	}
	
	/**
	 * Stores position as the selected row, for rows bound later. Of the rows currently bound, the
	 * one at position is highlighted and all the others are greyed. The text view must be the
	 * first child of each row.
	 */
	public void setColorItem(int position){
		colorItem = position;
		for (Map.Entry<Integer,LinearLayout> entry : llMap.entrySet()) {
			int i = entry.getKey();
			LinearLayout ll = entry.getValue();
			if(position == i){
				TextView tv = (TextView)ll.getChildAt(0);
				ll.setBackgroundResource(R.color.white);
				tv.setTextColor(Color.parseColor("#fff57c24"));
			}else{
				TextView tv = (TextView)ll.getChildAt(0);
				ll.setBackgroundResource(R.color.InputGray);
				tv.setTextColor(Color.parseColor("#535353"));
			}
		}
	}

	class ViewHolder {
		private TextView tvName;
		private LinearLayout llOnClick;
	}

}
