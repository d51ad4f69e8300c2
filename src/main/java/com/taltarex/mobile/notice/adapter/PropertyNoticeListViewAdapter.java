/*
 * Shows each notice map as a list row holding its "describes" text, and reuses row views through a
 * ViewHolder kept in the view's tag. Tapping a row checks the network first. With no connection it
 * shows a toast; otherwise it opens NoticeDetailActivity with the whole map as a serializable
 * extra. setList swaps the backing list through an unchecked cast, so the list passed in must
 * really hold Map<String, Object> items.
 */
package com.taltarex.mobile.notice.adapter;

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
import com.taltarex.mobile.notice.activity.NoticeDetailActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * T appears only in setList; every row is still read as a Map<String, Object>.
 */
public class PropertyNoticeListViewAdapter<T> extends FatherAdapter<T> {
	private Context context;
	private List<Map<String, Object>> list;
	public PropertyNoticeListViewAdapter(Context context,List<Map<String, Object>> list ){
		this.context = context;
		this.list=list;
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
		ViewHolder viewHolder;
		// Child views are looked up once per new row view; recycled views get them back from the
		// tag without calling findViewById.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_lv_property_notice,null);
			viewHolder.tvNoticeContent = (TextView) convertView.findViewById(R.id.tv_property_notice_content);
			viewHolder.llNotice=(LinearLayout) convertView.findViewById(R.id.llNotice);
			convertView.setTag(viewHolder);
		}else { 
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		// Each map needs a non-null "describes" entry, because calling toString on a missing value
		// throws a NullPointerException.
		viewHolder.tvNoticeContent.setText(list.get(position).get("describes").toString());
		// A fresh listener is bound on every call, so a recycled row opens the notice it now
		// shows, not the one it showed before.
		viewHolder.llNotice.setOnClickListener(new listener(map));
		return convertView;
	}
	
	class ViewHolder {
		private TextView tvNoticeContent;
		private LinearLayout llNotice;
	}
	/**
	 * 按钮监听类
	 *
	 */
	class listener implements View.OnClickListener{
		
		private Map<String,Object> map = null;
		public listener(Map<String,Object> map){
			this.map = map;
		}
		/**
		 * The intent and bundle are built once per listener; repeated taps reuse them and
		 * overwrite the same "noticeDetail" key.
		 */
		Intent intent = new Intent();
		Bundle bundle=new Bundle();
		@Override
		public void onClick(View v) {
			if(!NetworkUtil.isConnectedNet(context)){
				Toast.makeText(context, context.getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
			}else{
			switch (v.getId()) {
			case R.id.llNotice:
				// The cast throws ClassCastException unless the map's class implements
				// Serializable, as HashMap does.
				bundle.putSerializable("noticeDetail", (Serializable) map);
				intent.putExtras(bundle);
				intent.setClass(context, NoticeDetailActivity.class);
				context.startActivity(intent);
				break;
			default:
				break;
			}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseAdapter setList(List<T> list) {
		// The cast is not checked per element; a list of another type fails only when getView
		// reads an item as a map.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}
}
