/*
 * Shows the user's complaints as list rows with a creation time, a status label and the content,
 * and opens a detail screen when a row is tapped. getView takes the map at the row's position,
 * formats "tscreate" through a new DateUtil, maps the numeric "status" to a label, and attaches a
 * listener that holds that row's map. The listener puts the row's "complaintID" into an Intent and
 * starts ComplainDetailActivity from the adapter's context.
 */
package com.taltarex.mobile.complaints.adapter;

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
import com.taltarex.mobile.complaints.activity.ComplainDetailActivity;
import com.taltarex.mobile.util.DateUtil;

import java.util.List;
import java.util.Map;

public class MyComplainListAdapter<T> extends FatherAdapter<T> {

	private Context context;
	private List<Map<String, Object>> list;

	
	public MyComplainListAdapter(Context context,
			List<Map<String, Object>> list) {
		super();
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
		ViewHolder holder=null;
		// On first use of a row, inflate it and cache the container, the three TextViews and the
		// arrow image in a holder tag for reuse.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_lv_my_complain, null);
			holder.llComplain=(LinearLayout) convertView.findViewById(R.id.llComplain);
			holder.tvComplainTime=(TextView) convertView.findViewById(R.id.tvComplainTime);
			holder.tvComplainStatus=(TextView) convertView.findViewById(R.id.tvComplainStatus);
			holder.tvComplainContent=(TextView) convertView.findViewById(R.id.tvComplainContent);
			holder.ivRight=(ImageView) convertView.findViewById(R.id.ivRight);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		Map<String, Object> map = list.get(position);
		DateUtil util = new DateUtil();
		String strTime=util.tranStringForDate(String.valueOf(list.get(position).get("tscreate"))); 
		holder.tvComplainTime.setText(strTime);
		holder.tvComplainContent.setText(String.valueOf(list.get(position).get("content")));
		
		String status = "";
		// Integer.parseInt throws NumberFormatException when "status" is absent (String.valueOf
		// gives "null") or is not an integer, so every row must carry a numeric status.
		int intstatus = Integer.parseInt(String.valueOf(list.get(position).get("status")));
		// Codes 0 to 4 map to fixed labels. Any other value leaves the label empty; for example,
		// status 7 shows a blank status field.
		switch (intstatus) {
		case 0:
			status="未处理";
			break;
		case 1:
			status="已受理";
			break;
		case 2:
			status="处理中";
			break;
		case 3:
			status="已完成";
			break;
		case 4:
			status="已评价";
			break;
		default:
			break;
		}
		holder.tvComplainStatus.setText(status);
		// A new listener is set on each bind, so a recycled row opens the complaint it now shows
		// and not the one it was first created for.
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
		private Map<String, Object> map=null;
		/**
		 * Each listener owns one Intent, so repeated taps on the same row reuse it and putExtra
		 * overwrites the same "complaintID".
		 */
		Intent intent=new Intent();
		public listener(Map<String, Object> map) {
			this.map = map;
		}
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id. Both cases start the same detail screen with
			// the row's "complaintID" as a string extra.
			switch (v.getId()) {
			case R.id.llComplain:
				intent.putExtra("complaintID", String.valueOf(map.get("complaintID")));
		        intent.setClass(context,ComplainDetailActivity.class);
		        context.startActivity(intent);
				break;
			case R.id.ivRight:
				intent.putExtra("complaintID", String.valueOf(map.get("complaintID")));
		        intent.setClass(context,ComplainDetailActivity.class);
		        context.startActivity(intent);
				break;

			default:
				break;
			}
		}
	}
}
