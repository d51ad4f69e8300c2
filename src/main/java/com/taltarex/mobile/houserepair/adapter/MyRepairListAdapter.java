/*
 * Renders each repair record, a map from the server, as a list row showing its creation time,
 * content and a text label for its numeric status. Tapping the row's container opens
 * RepairDetailActivity with that record's repID. getView recycles rows through a ViewHolder stored
 * in the view's tag. Each bind attaches a fresh listener holding that row's map, so a recycled row
 * always opens the record it currently shows.
 */
package com.taltarex.mobile.houserepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.houserepair.activity.RepairDetailActivity;
import com.taltarex.mobile.util.DateUtil;

import java.util.List;
import java.util.Map;

public class MyRepairListAdapter<T> extends FatherAdapter<T> {

	private Context context;
	private List<Map<String, Object>> list;

	/**
	 * The list is read on every call to getCount, getItem and getView, so changes to it appear
	 * after notifyDataSetChanged.
	 */
	public MyRepairListAdapter(Context context, List<Map<String, Object>> list) {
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
		return position;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** 临时组件容器持有类 */
		ViewHolder holder = null;

		// A row is inflated only when no recycled view is given; its child views are looked up
		// once and cached in the holder tag, so rebinding skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lv_my_complain, null);

			holder.llComplain = (LinearLayout) convertView
					.findViewById(R.id.llComplain);
			holder.tvComplainTime = (TextView) convertView
					.findViewById(R.id.tvComplainTime);
			holder.tvComplainStatus = (TextView) convertView
					.findViewById(R.id.tvComplainStatus);
			holder.tvComplainContent = (TextView) convertView
					.findViewById(R.id.tvComplainContent);
			holder.ivRight = (ImageView) convertView
					.findViewById(R.id.ivRight);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> map = list.get(position);
		DateUtil dateUtil = new DateUtil();
		// String.valueOf turns a missing tscreate or content into the text "null", which is passed
		// on instead of throwing.
		String time = dateUtil
				.tranStringForDate(String.valueOf(list.get(position).get(
						"tscreate")));
		holder.tvComplainTime.setText(time);
		holder.tvComplainContent.setText(String.valueOf(list.get(position)
				.get("content")));
		// Status must be numeric: a missing key becomes "null" and parseInt throws
		// NumberFormatException. Codes 0 to 4 map to labels; any other number leaves the label
		// empty.
		int status = Integer.parseInt(String.valueOf(list.get(position).get(
				"status")));
		String stateStr = "";
		switch (status) {
		case 0:
			stateStr = "未处理";
			break;
		case 1:
			stateStr = "已受理";
			break;
		case 2:
			stateStr = "处理中";
			break;
		case 3:
			stateStr = "已完成";
			break;
		case 4:
			stateStr = "已评价";
			break;

		default:
			break;
		}
		holder.tvComplainStatus.setText(stateStr);
		holder.llComplain.setOnClickListener(new listener(map));

		return convertView;
	}

	class ViewHolder {
		LinearLayout llComplain;
		TextView tvComplainTime;
		TextView tvComplainStatus;
		TextView tvComplainContent;
		ImageView ivRight;
	}
	class listener implements View.OnClickListener{
		private Map<String, Object> map = null;
		/**
		 * There is one intent per listener, so repeated taps on the same row reuse it and putExtra
		 * overwrites repID.
		 */
		Intent intent = new Intent();
		public listener(Map<String, Object> map){
			this.map = map;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llComplain:
				intent.putExtra("repID",String.valueOf(map.get("repID")));
				intent.setClass(context, RepairDetailActivity.class);
				context.startActivity(intent);
				break;
			case R.id.ivRight:
				intent.putExtra("repID",String.valueOf(map.get("repID")));
				intent.setClass(context, RepairDetailActivity.class);
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
		
	}
}
