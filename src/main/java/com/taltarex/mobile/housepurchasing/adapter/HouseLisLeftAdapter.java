/*
 * Shows each item's "saleName" as a row in a left-side list and highlights exactly one row as
 * selected. The selected position lives in colorItem and starts at 0, so the first row is
 * highlighted until something else is chosen. Each bind records which row container now shows
 * which position in llMap, so setColorItem can recolor the visible rows at once without a rebind.
 * The first time row 0 is bound, its views are also kept as headll and headtv for setHeaderView.
 * Items must be Map<String,String> at runtime.
 */
package com.taltarex.mobile.housepurchasing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 左转listview  置业房源adapter
 * @param <T>
 */
public class HouseLisLeftAdapter<T> extends FatherAdapter<T>{
	private List<T> mlist = new ArrayList<T>();
	private Context context;
	/**
	 * Stays true only until row 0 is first bound, so headll and headtv are captured once and never
	 * replaced.
	 */
	private boolean key = true;					//设置第一次加载时默认值  
	/**
	 * Filled in getView on the first bind of row 0. setHeaderView uses them, so it must run after
	 * that bind.
	 */
	LinearLayout headll = null;
	TextView headtv = null;
	/**
	 * Position drawn as selected. Every bind compares against it, so rows bound later follow the
	 * current selection.
	 */
	private   int  colorItem = 0;
	/**
	 * Maps each bound position to the row container currently bound to it. setColorItem reads it back
	 * by position.
	 */
	private Map<Integer,LinearLayout> llMap = new HashMap<Integer, LinearLayout>();
	public HouseLisLeftAdapter(final Context context,List<T> mlist){
		this.context= context;
		this.mlist = mlist;
	}
	@Override
	public BaseAdapter setList(List<T> mlist) {
		this.mlist = mlist;
		return this;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_left_button,null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_active);
			//左转listView短选项的  快捷方式
			holder.llOnClick = (LinearLayout) convertView.findViewById(R.id.ll_botton);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Unchecked cast: an element that is not a map throws ClassCastException here.
		Map<String,String> map = (Map<String,String>) mlist.get(position);
		holder.tvName.setText(map.get("saleName"));
		// Colors are set on every bind because a recycled convertView may still carry the colors
		// of the position it showed before.
		if(position == colorItem){
			holder.llOnClick.setBackgroundResource(R.color.white);
			holder.tvName.setTextColor(Color.parseColor("#fff57c24"));
		}else{
			holder.llOnClick.setBackgroundResource(R.color.backgroudGray);
			holder.tvName.setTextColor(Color.parseColor("#535353"));
		}
		//首次加载时默认高亮第一行
			if(key && position == 0){
				holder.llOnClick.setBackgroundResource(R.color.white);
				holder.tvName.setTextColor(Color.parseColor("#fff57c24"));
				headll = holder.llOnClick;
				headtv = holder.tvName;
				key = false;
			}
			// Removing by value first drops the entry a recycled container left behind. For
			// example, a container bound at 0 and then rebound at 7 leaves only 7 mapped to it, so
			// setColorItem won't recolor it as row 0.
			llMap.values().remove(holder.llOnClick);
			llMap.put(position, holder.llOnClick);

		return convertView;
	}

	class ViewHolder{
			private TextView tvName;
			private  LinearLayout llOnClick;
	}
	/**
	 * Uses InputGray, a different resource from the backgroudGray used for unselected rows.
	 */
	public  void setHeaderView(){
		headll.setBackgroundResource(R.color.InputGray);
		headtv.setTextColor(Color.parseColor("#535353"));
	}
	/**
	 * Only moves the selection. Rows already on screen keep their colors until getView binds them
	 * again.
	 */
	public  void setReplaceColorItem(int position){
		colorItem = position;
		
	}
	 //当点击某一行时，将对应的行的listview item颜色进行更换
	 public void  setColorItem(int position){
		LinearLayout ll ; 
		colorItem = position;
		 Log.d("TAG", llMap.toString());
		 // Only positions whose row container is currently bound are recorded.
		 for(Map.Entry<Integer,LinearLayout> entry : llMap.entrySet()){
			 int i = entry.getKey();
			 ll = entry.getValue();
			if(position == i){
				// getChildAt(0) relies on the name TextView being the first child of the row
				// container in item_left_button.
				TextView tv = (TextView) ll.getChildAt(0);
				ll.setBackgroundResource(R.color.white);
				tv.setTextColor(Color.parseColor("#fff57c24"));
			}else		
			{
				TextView tv = (TextView) ll.getChildAt(0);
				ll.setBackgroundResource(R.color.backgroudGray);
				tv.setTextColor(Color.parseColor("#535353"));
			}
		 }	
		
	}

	
}
