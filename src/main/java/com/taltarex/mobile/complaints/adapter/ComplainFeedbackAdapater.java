/*
 * Turns a list of feedback maps into list rows that show a formatted creation time and the
 * feedback text. getView binds from the same list that getCount and getItem read, and setList
 * replaces that list and returns the adapter. Rows are recycled through a holder kept as the
 * view's tag.
 */
package com.taltarex.mobile.complaints.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.util.DateUtil;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") 
public class ComplainFeedbackAdapater<T> extends FatherAdapter<T>{
	// 填充数据的list
	private List<Map<String, Object>> rows = null;
	// 上下文
	private Context mContext;
	//创建View时的专用类
	private LayoutInflater  listContainer; 

	public ComplainFeedbackAdapater(Context context,List<Map<String, Object>> rows) {
		this.mContext = context;
		listContainer=LayoutInflater.from(mContext);
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift when entries are inserted or removed.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;  
        // With no recycled row, inflate one and cache its two TextViews in a holder tag so that
        // later rebinding skips findViewById.
        if (convertView == null) {   
            listItemView = new ListItemView();    
            convertView = listContainer.inflate(R.layout.item_lv_complain_feedback, null);
            // 获取控件对象
            listItemView.tv_feedback_time = (TextView) convertView.findViewById(R.id.tv_feedback_time);
            listItemView.tv_feedback_content = (TextView) convertView.findViewById(R.id.tv_feedback_content);
            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
        	listItemView = (ListItemView)convertView.getTag();
        }

        // A missing "tsCreate" key becomes the text "null" through String.valueOf, and that string
        // is what the date formatter receives.
        String time = String.valueOf(rows.get(position).get("tsCreate"));
        listItemView.tv_feedback_time.setText(DateUtil.getInstance().tranStringForDate(time));
        listItemView.tv_feedback_content.setText(String.valueOf(rows.get(position).get("feedbackContent")));
		return convertView;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// This is an unchecked cast, so the list must hold maps despite the generic T, or getView
		// fails when it reads an entry.
		rows = (List<Map<String, Object>>)list;
		return this;
	}
	/**
     * listitem的结构
     */
    public final class ListItemView{  
    	public TextView  tv_feedback_time; 
    	public TextView  tv_feedback_content;	
    }  

}
