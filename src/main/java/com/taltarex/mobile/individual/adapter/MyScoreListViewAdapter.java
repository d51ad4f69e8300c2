/*
 * Shows score-history rows from maps, each with a date built from the "tscreate" millisecond
 * value, a line joining a prefix, the description and an earned or deducted word, and the score
 * amount. A new DateUtil does the date formatting on every bind. Recycled rows reuse their views
 * through a holder stored as the view's tag. setList swaps in a new list with an unchecked cast
 * and returns the adapter.
 */
package com.taltarex.mobile.individual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.util.DateUtil;

import java.util.List;
import java.util.Map;

public class MyScoreListViewAdapter<T> extends FatherAdapter<T> {



	private Context mContext = null;
	/**
	 * Typed as row maps even though the class is generic in T, so setList has to cast.
	 */
	private List<Map<String, Object>> list = null;
	
	public MyScoreListViewAdapter(Context context, List<Map<String, Object>> list) {
		mContext = context;
		this.list = list;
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
		DateUtil dateUtil = new DateUtil();
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_individual_score, null);
			viewHolder.tv_score_time = (TextView) convertView.findViewById(R.id.tv_score_time);
			viewHolder.tv_share_type = (TextView) convertView.findViewById(R.id.tv_share_type);
			viewHolder.tv_score_account = (TextView) convertView.findViewById(R.id.tv_score_account);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// "tscreate" must be a whole number of milliseconds in string form; anything else makes
		// Long.parseLong throw NumberFormatException.
		String time =dateUtil.tranLongForChineseDate(Long.parseLong(list.get(position).get("tscreate").toString()));
		String scoreType =list.get(position).get("scoreExchange").toString();
		
		// The default is the earned word; only a "scoreExchange" of exactly "0" switches it to the
		// deduct word.
		String getOrOut = mContext.getResources().getString(R.string.earned);
		
		
		if (scoreType.equals("0")) {
			getOrOut = mContext.getResources().getString(R.string.deduct);
		}
		
		String shareType =list.get(position).get("description").toString();
				
		
		viewHolder.tv_score_time.setText(time);
		// The text joins the pass prefix, the description and the earned or deducted word. For
		// example, description "share" with scoreExchange "0" gives prefix + "share" + the deduct
		// word.
		viewHolder.tv_share_type.setText(mContext.getResources().getString(R.string.pass)+ shareType+getOrOut);
		viewHolder.tv_score_account.setText(list.get(position).get("score").toString());
		return convertView;
	}
	class ViewHolder{
		private TextView tv_score_time;
		private TextView tv_share_type;
		private TextView tv_score_account;
	}
	@Override
	public BaseAdapter setList(List<T> list) {
		// The element types are not checked here; a wrong element type fails only later, when
		// getView reads it as a map.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}



}
