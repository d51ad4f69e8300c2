/*
 * Shows recommendation maps in a RecyclerView, each as an item_topshop cell with an icon, a
 * rest-time label and a click target. onCreateDataViewHolder inflates the cell and the ViewHolder
 * finds its three views once. onBindDataViewHolder loads the icon as a small JPG through one
 * shared ImageDownloader, sets the label, and attaches a listener that routes the url the same way
 * as the ListView adapter.
 */
package com.taltarex.mobile.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.SimpleAdapter;
import com.taltarex.mobile.main.activity.AdShow;
import com.taltarex.mobile.main.biz.JumpUtil;

import java.util.List;
import java.util.Map;

@Deprecated
public class TopRecommendAdapter2<T> extends SimpleAdapter<Map<String, Object>>{
	private List<Map<String, Object>> data;
	private Context context;

	/**
	 * A single instance from getImageDownloader() serves every bind of this adapter.
	 */
	private ImageDownloader image   = ImageDownloader.getImageDownloader();
	public TopRecommendAdapter2(Context context, List<Map<String, Object>> list) {
		super(list);
		this.context = context;
		this.data = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		
		// Passing viewGroup with attachToRoot false applies the parent's layout params and leaves
		// attaching the view to RecyclerView.
		View view = inflater.inflate(R.layout.item_topshop, viewGroup, false);

		return new ViewHolder(view);
	}

	@Override
	public void onBindDataViewHolder(RecyclerView.ViewHolder adapterHolder, int position) {
		// The map for this position is read from mData, not from the data field.
		Map<String, Object> map = mData.get(position);
		
		image.download("" + map.get("icon"), ((ViewHolder)adapterHolder).ivTopShop, ImageDownloader.ImageSize.IMAGE_SIZE_SMALL_JPG);
		// Every map must contain restTime, or equals throws a NullPointerException. An empty value
		// hides the label with INVISIBLE, keeping its space.
		if (map.get("restTime").equals("")) {
			((ViewHolder)adapterHolder).tvContent.setVisibility(View.INVISIBLE);
		} else {
			((ViewHolder)adapterHolder).tvContent.setVisibility(View.VISIBLE);
		}
		((ViewHolder)adapterHolder).tvContent.setText("" + map.get("restTime"));
		((ViewHolder)adapterHolder).llTopShop.setOnClickListener(new listener(map));
		
	}
	
	class listener implements View.OnClickListener{
    	Map<String, Object> map = null;
		
    	public listener(Map<String, Object> map) {
			this.map = map;
		}
    	
		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse(map.get("url").toString());
			// URLs with the taltarex scheme and this host go to JumpUtil; all others open
			// AdShow.
			if ("taltarex".equals(uri.getScheme()) && "www.deeplink.example".equals(uri.getHost())) {
				JumpUtil.jumpActivity(context, map.get("url").toString(), true);
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("advertID", "");
				bundle.putString("content", "" + map.get("content"));
				// type must be an integer string; parseInt throws NumberFormatException on any
				// other text.
				bundle.putInt("type", Integer.parseInt(map.get("type").toString()));
				bundle.putString("body", "");
				bundle.putString("url", "" + map.get("url"));
				bundle.putString("advertType", "");
				bundle.putString("linkID", "");
				bundle.putString("title", "" + map.get("title"));
				
				intent.setClass(context, AdShow.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
    }
	
	/**
	 * Being static, the holder keeps no reference to the adapter, and the three views are found
	 * once per holder instead of on every bind.
	 */
	private final static class ViewHolder extends RecyclerView.ViewHolder{
		public TextView   tvContent;
    	public ImageView  ivTopShop;
    	public LinearLayout llTopShop;
		
		public ViewHolder(View view) {
			super(view);
			tvContent  = (TextView) view.findViewById(R.id.tv_text);
			ivTopShop  = (ImageView) view.findViewById(R.id.iv_shop);
			llTopShop  = (LinearLayout) view.findViewById(R.id.ll_top);
		}
	}
}
