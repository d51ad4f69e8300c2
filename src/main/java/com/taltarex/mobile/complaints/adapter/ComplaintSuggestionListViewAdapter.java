/*
 * Feeds a list of complaint rows, where each row is a map read for "tscreate" and "content".
 * getView reuses row views through a ViewHolder kept in the view tag, fills in the date and text,
 * and attaches new click listeners. The row body and the look-response button both open the detail
 * screen, passing the row's map as the "detail" extra. When there is no network connection, they
 * show a toast instead.
 */
package com.taltarex.mobile.complaints.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.net.NetworkUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.complaints.activity.ComplaintSuggestionDetailActivity;
import com.taltarex.mobile.util.DateUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ComplaintSuggestionListViewAdapter<T> extends FatherAdapter<T> {

	private List<Map<String, Object>> list;
	private Context context;

	/**
	 * The list is kept by reference; setList replaces it, and getCount and getItem read it
	 * directly.
	 */
	public ComplaintSuggestionListViewAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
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
		// The position doubles as the id, so an id follows the slot and not the row's content.
		return position;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: any T is accepted, but getView needs each element to be a map holding
		// "tscreate" and "content". Returning this lets callers chain the call.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_complaint_suggestion, null);

			holder.tvSubmitTime = (TextView) convertView.findViewById(R.id.tv_submit_time);
			holder.tvComplaintProblem = (TextView) convertView.findViewById(R.id.tv_complaint_problem);
			holder.ibLookResponse = (ImageButton) convertView.findViewById(R.id.ib_look_response);
			holder.llComplaintSuggestDetail = (LinearLayout) convertView.findViewById(R.id.llComplaintSuggestDetail);
			// The holder is kept in the tag so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> map = list.get(position);
		DateUtil dateUtil = new DateUtil();
		// Both values are read with toString, so a row missing either key throws while it is being
		// drawn.
		String time = dateUtil.tranStringForDate(list.get(position).get("tscreate").toString());

		holder.tvSubmitTime.setText(time);

		holder.tvComplaintProblem.setText(list.get(position).get("content").toString());
		// New listeners are bound on every call, so a recycled row opens the map at its current
		// position rather than the first row it showed.
		holder.llComplaintSuggestDetail.setOnClickListener(new listener(map));
		holder.ibLookResponse.setOnClickListener(new listener(map));
		return convertView;
	}

	class ViewHolder {
		private TextView tvSubmitTime;
		private TextView tvComplaintProblem;
		private ImageButton ibLookResponse;
		private LinearLayout llComplaintSuggestDetail;
	}

	class listener implements View.OnClickListener {
		private Map<String, Object> map = null;
		/**
		 * Each listener has one intent and one bundle that are reused on every click; each click
		 * writes the same "detail" key again before the activity starts.
		 */
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		public listener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			// The connection check comes first; with no network, no activity is started.
			if (!NetworkUtil.isConnectedNet(context)) {
				Toast.makeText(context, context.getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
			} else {
				switch (v.getId()) {
				// Both ids lead to the same detail screen with the same extra.
				case R.id.llComplaintSuggestDetail:
					bundle.putSerializable("detail", (Serializable) map);
					intent.putExtras(bundle);
					intent.setClass(context, ComplaintSuggestionDetailActivity.class);
					context.startActivity(intent);
					break;

				case R.id.ib_look_response:
					bundle.putSerializable("detail", (Serializable) map);
					intent.putExtras(bundle);
					intent.setClass(context, ComplaintSuggestionDetailActivity.class);
					context.startActivity(intent);
					break;

				default:
					break;
				}
			}
		}

	}
}
