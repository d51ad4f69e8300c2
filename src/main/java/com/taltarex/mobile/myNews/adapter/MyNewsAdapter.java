/*
 * Turns each message map into a list row: DateUtil formats the edit time from tsedit, and mesType
 * picks the message text and the colour of a side strip. Rows are recycled through a ViewHolder
 * stored in each view's tag. setList swaps the backing list, so the activity can hand its list in
 * again before calling notifyDataSetChanged. The inner listener class checks for a network
 * connection, then routes a click on the row layout by mesType.
 */
package com.taltarex.mobile.myNews.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.lookRepair.activity.LookForRepairDetailActivity;
import com.taltarex.mobile.myVoucher.activity.MyVoucherListActivity;
import com.taltarex.mobile.util.DateUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 消息盒子适配器
 */
public class MyNewsAdapter<T> extends FatherAdapter<T> {
	/**
	 * Backing list read by every count, item and row lookup, so it must be non-null.
	 */
	private List<Map<String, Object>> list;
	private Context context;
	private Map<String, Object> infomap;

	public MyNewsAdapter(Context context, List<Map<String, Object>> list) {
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
	public View getView(int posiiton, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates the row and looks up its child views only when the row is new; a recycled row
		// reuses the holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
			        R.layout.item_lv_mynews, null);
			holder.rlMyNews = (RelativeLayout) convertView
			        .findViewById(R.id.rlMyNews);
			holder.tvTips = (TextView) convertView.findViewById(R.id.tvContent);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		infomap = list.get(posiiton);
		DateUtil dateUtil = new DateUtil();
		// tsedit and mesType must be present, and mesType must be an integer, or this row throws.
		String editTime = dateUtil.tranStringForDate(infomap.get("tsedit")
		        .toString());
		int status = Integer.parseInt(infomap.get("mesType")
		        .toString());
		if(status==1){
			holder.tvTips.setText("您有一条维修动态，请您查看。");
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.lineRepair));
		}else if(status==2){
			holder.tvTips.setText("您有一张抵用券即将过期，请您查看。");
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.lineVoucher));
		}
		holder.tvTime.setText(editTime);
		return convertView;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: T must be Map<String, Object> at runtime, or a ClassCastException arises
		// when a row reads an element.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

	class ViewHolder {
		private RelativeLayout rlMyNews;
		private TextView tvTips;
		private TextView tvTime;
		private View view;
	}

	class listener implements View.OnClickListener {
		private Map<String, Object> map = null;
		/**
		 * Each listener holds one Bundle and one Intent, reused by every click on it.
		 */
		Bundle bundle = new Bundle();
		Intent intent = new Intent();

		public listener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			// With no network it shows a toast and does nothing else.
			if (!NetworkUtil.isConnectedNet(context)) {
				Toast.makeText(context,
				        context.getResources().getString(R.string.net_disconnected),
				        Toast.LENGTH_SHORT).show();
			} else {
				switch (v.getId()) {
				case R.id.rlMyNews:
					int type = Integer.parseInt(map.get("mesType").toString());
					if(type==1){
						// Passes the whole message map as the detail extra; the cast requires the
						// map instance to be Serializable.
						bundle.putSerializable("detail", (Serializable) map);
						intent.putExtras(bundle);
						intent.setClass(context, LookForRepairDetailActivity.class);
						context.startActivity(intent);
					}else if(type==2){
						IntentHelper
				        .getIntent(context, MyVoucherListActivity.class);
					}
					
					break;
				default:
					break;
				}
			}
		}
	}
}
