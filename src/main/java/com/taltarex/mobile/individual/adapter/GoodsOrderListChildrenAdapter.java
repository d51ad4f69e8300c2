/*
 * Lists the goods inside one order, one row per map. Each row shows a cover image, title,
 * description, count, price and, when present, a struck-through market price. Rows use the
 * view-holder pattern: a row is inflated once, its child views are cached in a holder stored as
 * the view's tag, and later binds reuse them. setList replaces the backing list that getCount,
 * getItem and getView read.
 */
package com.taltarex.mobile.individual.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.util.StringUtil;

import java.util.List;
import java.util.Map;

public class GoodsOrderListChildrenAdapter<T> extends FatherAdapter<T>{

	/**
	 * One downloader, taken from the singleton accessor, loads the cover image for every row.
	 */
	private ImageDownloader image = ImageDownloader.getImageDownloader();
	private Context context;
	private List<Map<String, Object>> list;

	
	public GoodsOrderListChildrenAdapter(Context context, List<Map<String, Object>> list){
		this.context = context;
		this.list = list;
	}

	public GoodsOrderListChildrenAdapter(Context context,
			List<Map<String, Object>> list, ImageView ivAllOrder,
			TextView tvGoods, boolean isItemClick) {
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
		// The id is just the position, so ids do not stay stable across a setList call.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing a null parent means the layout params on the item layout's root are not
			// resolved against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mygoods_order_children, null); 
			viewHolder.ivMyGoodsPic = (ImageView) convertView.findViewById(R.id.ivMyGoodsPic);
			viewHolder.tvGoodsTitle = (TextView) convertView.findViewById(R.id.tvGoodsTitle);
			viewHolder.tvGoodsDesc = (TextView) convertView.findViewById(R.id.tvGoodsDesc);
			viewHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tvGoodsNum2);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			viewHolder.tvFormerPrice = (TextView) convertView.findViewById(R.id.tvFormerPrice);	
			
			// The holder is stored in the tag, so a recycled view skips the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The map must have non-null cover, title, pdtDesc, goodsCount, price and mkPrice values,
		// or the toString calls below throw.
		Map<String, Object> map = list.get(position);
		
		image.download(map.get("cover").toString(), viewHolder.ivMyGoodsPic, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		viewHolder.tvGoodsTitle.setText(map.get("title").toString());
		viewHolder.tvGoodsDesc.setText(map.get("pdtDesc").toString());
		viewHolder.tvGoodsNum.setText(map.get("goodsCount").toString());
		// A price of "9.90" is shown as "¥9.90".
		viewHolder.tvPrice.setText("¥" + map.get("price").toString());
		// Both branches set the visibility, so a recycled row never keeps another item's former
		// price. Strike-through is added to the paint's other flags.
		if (!StringUtil.isContainBlank(map.get("mkPrice").toString())) {
			viewHolder.tvFormerPrice.setVisibility(View.VISIBLE);
			viewHolder.tvFormerPrice.setText("¥" + map.get("mkPrice").toString());
			viewHolder.tvFormerPrice.getPaint().setFlags(viewHolder.tvFormerPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			viewHolder.tvFormerPrice.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// The cast is unchecked, so every element must be a Map<String, Object> with the keys read
		// in getView. Returning this lets callers chain the call.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

	class ViewHolder {
		private ImageView ivMyGoodsPic;
		private TextView tvGoodsTitle;
		private TextView tvGoodsDesc;
		private TextView tvGoodsNum;
		private TextView tvPrice;
		private TextView tvFormerPrice;

	}

}
