/*
 * Lists the "city" value of each map as a single text row, reusing rows through a ViewHolder
 * stored in the view's tag. The list may be null, which counts as empty. setList accepts the
 * generic list and treats its elements as maps. setCurrentType only stores a string.
 */
package com.taltarex.mobile.housepurchasing.adapter;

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

public class SelectCityAdapter<T> extends FatherAdapter<T>{
	private LayoutInflater listContainer;
	private Context mContext;
	private List<Map<String, Object>> mList = null;
	
	public SelectCityAdapter(Context mContext , List<Map<String, Object>> aList){
		this.mContext = mContext;
		listContainer= LayoutInflater.from(this.mContext); //创建视图容器并设置上下文 
		this.mList = aList;
	}


	private String currentType = "";
	
	public void setCurrentType(String aType){
		currentType = aType;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can exist before data arrives.
		return null == mList ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		com.taltarex.mobile.housepurchasing.adapter.SelectCityAdapter<T>.ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.item_lv_select_cityorcomm,null);
			//城市    小区名字item
			viewHolder.tv_item_name =(TextView)convertView.findViewById(R.id.tv_community_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		//把数据绑定到UI上  	
		String cityorcomm = (String) mList.get(position).get("city");
		viewHolder.tv_item_name.setText(cityorcomm);
		
		return convertView;
	}

	class ViewHolder {
		public TextView tv_item_name;
		public TextView tv_address;
	}


	@Override
	public BaseAdapter setList(List<T> mList) {
		// Unchecked cast: elements that are not maps only fail later, in getView.
		this.mList =  (List<Map<String, Object>>) mList;
		return this;
	}
}
