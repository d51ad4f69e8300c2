/*
 * Shows call-history rows, each with a time and a name, from a list of string maps. Each row's
 * call image gets its own click handler that holds that row's map. A click builds a new record
 * with the name, the phone and the current time, and appends it to a text file named after the
 * logged-in user's loginName. Only then does it ask PhoneCallUtil to dial the number. The filename
 * field is shared state: every save writes it again before the file is opened.
 */
package com.taltarex.mobile.individual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.FileHelper;
import com.taltarex.mobile.util.TimeUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryCallListViewAdapter extends BaseAdapter {
	
	private Context mContext = null;
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept, not copied, so the rows always reflect that list's current
	 * contents.
	 */
	private List<Map<String, String>> items = null;
	private ImageView ivCallPic;
	private GetUserInfo getUserInfo = GetUserInfo.getInstance();
	/**
	 * Set again by saveFile on every click and read only there.
	 */
	private String filename;

	public HistoryCallListViewAdapter(Context context,List<Map<String, String>> items) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.items = items;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A row view is inflated only when no recycled view is passed in. Its holder is stored as
		// the view's tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = inflater.inflate(
					R.layout.item_lv_individual_call_history, null);
			listItemView.tv_call_time_detail = (TextView) convertView.findViewById(R.id.tv_call_time_detail);
			listItemView.tv_call_trader_detail = (TextView) convertView.findViewById(R.id.tv_call_trader_detail);
			listItemView.iv_call_history = (ImageView) convertView.findViewById(R.id.iv_call_history);
			listItemView.iv_call_pic = (ImageView) convertView.findViewById(R.id.iv_call_pic);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		for(int i = 0; i < items.size(); i ++){			
			// Each row map must hold "time" and "name"; a missing key throws NullPointerException
			// on toString.
			listItemView.tv_call_time_detail.setText(items.get(position).get("time").toString());
			listItemView.tv_call_trader_detail.setText(items.get(position).get("name").toString());
		}
		Map<String, String> listmap = items.get(position);
		
		// A fresh listener is attached on every bind, so a recycled view always calls the row it
		// is showing now, not the one it showed first.
		listItemView.iv_call_pic.setOnClickListener(new listener(listmap));
		return convertView;
	}

	/**
	 * Holds the views found once when a row is inflated and reused through the tag.
	 */
	public final class ListItemView { 			// 自定义控件集合
		public TextView tv_call_time_detail;
		public TextView tv_call_trader_detail;
		public ImageView iv_call_history;
		public ImageView iv_call_pic;

	}
	
	
	//调用点击事件
	class listener implements View.OnClickListener{
		/**
		 * The map of the row this listener was bound to.
		 */
		private Map<String, String> clikmap = null;
		public  listener(Map<String, String> mapdata){
			this.clikmap = mapdata;
		}
		@Override
		public void onClick(View v) {
			String number = null;
			String name = null;
			String time = null;
			// Only clicks on the call image do anything; any other view id falls to the empty
			// default.
			switch (v.getId()) {
			case R.id.iv_call_pic:
				// The row map must also hold "phone", or this throws NullPointerException.
				number = clikmap.get("phone").toString();
				name = clikmap.get("name").toString();
				time = TimeUtil.timeStampToDate(String.valueOf(System.currentTimeMillis()));
				// A LinkedHashMap keeps the keys in the order name, phone, time when iterated.
				Map<String,String> map = new LinkedHashMap<String, String>();
				map.put("name", name);
				map.put("phone", number);
				map.put("time", time);
				// The record is saved before the dial request is made.
				saveFile(map);
				PhoneCallUtil.PhoneCall(mContext, number);
				break;

			default:
				break;
			}
			
		}

	}
	
	
	/**
	 * The file name is the user's loginName plus ".txt", so loginName "abc" gives "abc.txt".
	 * Context.MODE_APPEND is the Android mode that adds to an existing private file instead of
	 * replacing it.
	 */
	private void saveFile(Map map) {
		
		filename = getUserInfo.getUserType().get("loginName").toString();
		FileHelper fileHelper = new FileHelper(mContext, filename+".txt");
		fileHelper.saveFile(map, Context.MODE_APPEND);

	}
	

}
