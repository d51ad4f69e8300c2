/*
 * Binds each cleaning order map to a row showing its creation date and order text, and opens the
 * detail screen when the row is tapped. The activity passes its row list to the constructor and
 * later through setList, so the adapter reads that same list object. getCount and getView follow
 * its current size and contents. Each row gets its own click listener holding that row's map,
 * which is sent as the "detail" extra the detail screen reads.
 */
package com.taltarex.mobile.enjoyclean.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.net.NetworkUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.enjoyclean.activity.EnjoyCleanDetailActivity;
import com.taltarex.mobile.util.DateUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EnjoyCleanListAdapter<T> extends FatherAdapter<T>{

	private Context context;
	
	/**
	 * 享受保洁数据
	 */
	private List<Map<String, Object>> list;
	
	public EnjoyCleanListAdapter(Context context,List<Map<String, Object>> list) {
		this.context=context;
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

	/**
	 * Rows are reused. A new view is inflated and its holder stored as the tag only when
	 * convertView is null. Otherwise the stored holder is taken and its fields are overwritten for
	 * this position.
	 */
	public View getView(int posiiton, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_enjoy_cleanxml, null);
			holder.tvRepairSubmitTime = (TextView) convertView.findViewById(R.id.tvRepairSubmitTime);
			holder.tvRepairSubmitContent = (TextView) convertView.findViewById(R.id.tvRepairSubmitContent);
			holder.llClick = (LinearLayout) convertView.findViewById(R.id.llClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> infomap = list.get(posiiton);
		DateUtil dateUtil = new DateUtil();
		// Each map needs tscreate and orderInfo, read with toString as in the detail screen.
		String submitTime = dateUtil.tranStringForDateOnly(infomap.get("tscreate").toString());
		holder.tvRepairSubmitTime.setText(submitTime);
		holder.tvRepairSubmitContent.setText(infomap.get("orderInfo").toString());
		// A fresh listener on every bind ties a reused row to the map at its current position.
		holder.llClick.setOnClickListener(new listener(infomap));
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseAdapter setList(List<T> list) {
		// The unchecked cast expects callers to pass maps, as the activity does.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}
	
	/**
	 * ViewHolder内部类
	 */
	class ViewHolder {
		private TextView tvRepairSubmitContent,tvRepairSubmitTime;
		private LinearLayout llClick;
	}
	
	/**
	 * listener内部类
	 */
	class listener implements View.OnClickListener {
		private Map<String, Object> map = null;

		public listener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llClick:
				// Without a connection a toast is shown and no screen opens, since the detail
				// screen loads its data from the server.
				if (!NetworkUtil.isConnectedNet(context)) {
					Toast.makeText(context,context.getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The whole map goes as a Serializable extra under "detail", and the detail screen
				// reads its orderID from there.
				bundle.putSerializable("detail", (Serializable)map);
				intent.setClass(context, EnjoyCleanDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;
			}
		}
	}
}
