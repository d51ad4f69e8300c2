/*
 * Lists one level of a housing hierarchy, and type picks which map key each row shows: 1 "city", 2
 * "comm", 3 "buildingName", 4 "apartmentNumb". getView fills a single TextView with getValue for
 * the row. setType and setList change what later binds show.
 */
package com.taltarex.mobile.complaints.adapter;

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

public class MyHousesAdapter<T> extends FatherAdapter<T> {

	private List<Map<String, Object>> list;
	private Context context;
	private int type = 1; //1 city ,2 comm ,3 building ,4 apartment number

	public MyHousesAdapter(Context context, List<Map<String, Object>> list,int type) {
		super();
		this.list = list;
		this.context = context;
		this.type = type;
	}

	/**
	 * Changes only which key getValue reads. Rows already bound keep their old text until they are
	 * bound again.
	 */
	public void setType(int type) {
		this.type = type;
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
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_zoning, null);
			viewHolder.tvZoning = (TextView) convertView
					.findViewById(R.id.tv_zoning);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		String value = getValue(position);
		viewHolder.tvZoning.setText(value);
		return convertView;
	}

	class ViewHolder {
		TextView tvZoning;
	}

	private String getValue(int position){
		// The default text survives only when type is outside 1 to 4. For a valid type whose key
		// is missing, String.valueOf yields "null" instead.
		String str = "未知";
		switch (type) {
		case 1: str = String.valueOf(list.get(position).get("city"));
			break;
		case 2: str = String.valueOf(list.get(position).get("comm"));
			break;
		case 3: str = String.valueOf(list.get(position).get("buildingName"));
			break;
		case 4: str = String.valueOf(list.get(position).get("apartmentNumb"));
			break;
		default:
			break;
		}
		return str;
	}
	@Override
	public BaseAdapter setList(List<T> list) {
		// This is an unchecked cast, and the method returns the adapter itself.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

}
