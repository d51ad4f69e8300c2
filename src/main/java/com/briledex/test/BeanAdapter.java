/*
 * Backs a list view with rows held as string-keyed maps. getView inflates the row layout passed to
 * the constructor only when no recycled view is offered. It then hands the view, its position and
 * the whole list to the subclass's bindView. getItem returns the row's map, and getItemId is the
 * position itself.
 */
package com.briledex.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BeanAdapter<T> extends FatherAdapter<T> {

	private List<Map<String, Object>> list;
	private Context context;// 上下文
	private LayoutInflater mInflater;
	private int resource;// 母版id
	private Map<Integer,View> views;
	private View view;
	
	public BeanAdapter(Context context,int resourse, List<Map<String, Object>> list) {
		this.context = context;
		this.resource = resourse;
		this.list = list;
		views = new HashMap<Integer, View>();
		mInflater = LayoutInflater.from(context);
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
		
		if(convertView == null){
			// Giving parent with false sets the root's layout parameters from parent without
			// attaching it, because the list view attaches rows itself.
			view = mInflater.inflate(resource, parent,false);
		}else{
			view = convertView;
		}
		bindView(view,position,list);
		return view;
	}
	
	
	/**
	 * Runs on every getView, often with a recycled view still showing another row, so
	 * implementations should set every field.
	 */
	public abstract void bindView(View view,int position,List<Map<String, Object>> list);

	public class ViewHolder {
		
		@SuppressLint("UseSparseArrays")
		Map<Integer,View> views = new HashMap<Integer,View>();
		
		public void put(Integer id,View v){
			views.put(id, v);
		}
		
		public View get(Integer id){
			return views.get(id);
		}
	}

	/**
	 * Swaps the backing list and returns this for chaining. The cast is unchecked, so elements
	 * that are not maps fail only when a row is read.
	 */
	public BaseAdapter setList(List<T> list) {
		this.list = (List<Map<String, Object>>)list;
		return this;
	}
	
	private BeanAdapter setText(int viewId, String value) {  
        View v = retrieveView(viewId);  
        if (v instanceof TextView){
            ((TextView) v).setText(value);  
        }
        return this;  
    }  
	
	private  <T extends View> T retrieveView(int viewId) {  
        View viewRetrieve = views.get(viewId);  
        if (viewRetrieve == null) {  
            view.findViewById(viewId);  
            views.put(viewId, view);  
        }  
        return (T) view;  
    }  
}
