/*
 * Binds recommendation maps to ListView rows, each showing an icon image and a rest-time label and
 * opening the map's url when tapped. The constructor builds one DisplayImageOptions shared by all
 * rows: the default banner while loading and for empty or failed URIs, memory and disk caching,
 * and rounded corners. getView reuses rows through the ListItemView tag and attaches a new
 * listener on each bind. The listener either sends the url to JumpUtil or packs the map's fields
 * into a Bundle for AdShow.
 */
package com.taltarex.mobile.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taltarex.mobile.main.activity.AdShow;
import com.taltarex.mobile.main.biz.JumpUtil;

import java.util.List;
import java.util.Map;

@Deprecated
public class TopRecommendAdapter<T> extends FatherAdapter<T>{
	/**
	 * Held by reference; null is allowed and counts as an empty list in getCount.
	 */
	private List<Map<String, Object>> list = null;
	private Context                   mContext;
	private DisplayImageOptions       options;

	public TopRecommendAdapter(Context context ,List<Map<String, Object>> list) {
		mContext = context;
		this.list = list;
		
		 // RGB_565 drops alpha and uses half the memory per pixel of ARGB_8888;
		 // RoundedBitmapDisplayer(20) rounds corners by 20 pixels.
		 options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_banner)
			.showImageForEmptyUri(R.drawable.default_banner)
			.showImageOnFail(R.drawable.default_banner).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(20)).build();//圆角
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change whenever rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//判断convertView是否为空
		//如果不为空可以复用convertView
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView  = LayoutInflater.from(mContext).inflate(R.layout.item_topshop, null);
			//获取控件对象
			listItemView.tvContent  = (TextView) convertView.findViewById(R.id.tv_text);
			listItemView.ivTopShop  = (ImageView) convertView.findViewById(R.id.iv_shop);
			listItemView.llTopShop  = (LinearLayout) convertView.findViewById(R.id.ll_top);
			convertView.setTag(listItemView);
		}else{
			listItemView = (ListItemView) convertView.getTag();
		}
		//为convertView绑定对应视图的值
		Map<String, Object> map = list.get(position);
		//绑定数据
		//为每个视图设置对应的值
		ImageLoader.getInstance().displayImage("" + map.get("icon"), listItemView.ivTopShop,options);
		// Every map must contain restTime, since equals is called on it. An empty string hides the
		// label but keeps its space; any other value shows it.
		if (map.get("restTime").equals("")) {
			listItemView.tvContent.setVisibility(View.INVISIBLE);
		} else {
			listItemView.tvContent.setVisibility(View.VISIBLE);
		}
		// The text is set in both branches so a recycled row never keeps the previous row's label.
		listItemView.tvContent.setText("" + map.get("restTime"));
		listItemView.llTopShop.setOnClickListener(new listener(map));
		
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: the elements must be Map<String, Object> even though they are typed as
		// T.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}
	
    public final class ListItemView{                //自定义控件集合  
    	public TextView   tvContent;
    	public ImageView  ivTopShop;
    	public LinearLayout llTopShop;
    }
    
    class listener implements View.OnClickListener{
    	Map<String, Object> map = null;
		
    	public listener(Map<String, Object> map) {
			this.map = map;
		}
    	
		@Override
		public void onClick(View v) {
			// Every map must contain url; it is parsed once here for the routing check.
			Uri uri = Uri.parse(map.get("url").toString());
			// URLs with the taltarex scheme and this host are routed inside the app by JumpUtil.
			// Every other URL opens AdShow.
			if ("taltarex".equals(uri.getScheme()) && "www.deeplink.example".equals(uri.getHost())) {
				JumpUtil.jumpActivity(mContext, map.get("url").toString(), true);
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// AdShow is given a fixed set of keys, and those this adapter has no data for are
				// passed as empty strings.
				bundle.putString("advertID", "");
				bundle.putString("content", "" + map.get("content"));
				// type must be present and be an integer string; a missing value fails at toString
				// and any other text makes parseInt throw NumberFormatException.
				bundle.putInt("type", Integer.parseInt(map.get("type").toString()));
				bundle.putString("body", "");
				bundle.putString("url", "" + map.get("url"));
				bundle.putString("advertType", "");
				bundle.putString("linkID", "");
				bundle.putString("title", "" + map.get("title"));
				
				intent.setClass(mContext, AdShow.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		}
    }
}
