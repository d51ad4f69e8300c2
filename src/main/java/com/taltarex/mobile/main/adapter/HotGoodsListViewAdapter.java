/*
 * Adapts a list in which each position holds a list of one or two product maps, and draws each
 * position as one row with two product cells. getView inflates item_hotgoods_double only when no
 * recycled row is given, caches its views in a ViewHolder through setTag, then fills the left cell
 * from element 0 and the right cell from element 1. When a position has only one product, the
 * right cell is hidden. Each filled cell gets its own listener holding that product's map; a tap
 * checks connectivity and either shows a toast or starts HotGoodsDetailActivity with the map under
 * the key "detail".
 */
package com.taltarex.mobile.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltarex.mobile.surrounding.activity.HotGoodsDetailActivity;
import com.mirelor.qiniu.QiniuHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * T is not checked: getView casts every element of mlist to List<Map<String, Object>>, so callers
 * must supply that shape whatever T is declared as.
 */
public class HotGoodsListViewAdapter<T> extends FatherAdapter<T>{

	private Context         context;
	private List<T> mlist;

	@SuppressWarnings("unchecked")
	public BaseAdapter setList(List<T> list) {
		// Stores the caller's list by reference and returns this so the call can be chained.
		mlist = list;
		return this;
	}
	
	public HotGoodsListViewAdapter(Context context, List<T> list) {
		this.context = context;
		mlist = list;
	}
	
	@Override
	public int getCount() {
		// mlist must not be null. The count is the number of rows (product pairs), not products;
		// for example, five products grouped as [2, 2, 1] give 3.
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//判断convertView是否为空
		//如果不为空可以复用convertView
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hotgoods_double, null);
			
			holder.ivPhoto1 = (ImageView) convertView.findViewById(R.id.ivPhoto1);
			holder.tvGoodsName1 = (TextView) convertView.findViewById(R.id.tvGoodsName1);
			holder.tvStandard1 = (TextView) convertView.findViewById(R.id.tvStandard1);
			// View ids and field names are crossed: tvPriceDiscount1 is bound to the tvPrice1 view
			// (selling price) and tvPrice1 to tvPrice2 (market price), so keep this pairing when
			// editing the layout.
			holder.tvPriceDiscount1 = (TextView) convertView.findViewById(R.id.tvPrice1);
			holder.tvPrice1 = (TextView) convertView.findViewById(R.id.tvPrice2);
			holder.llHotGoods1 = (LinearLayout) convertView.findViewById(R.id.llHotGoods1);
			
			holder.ivPhoto2 = (ImageView) convertView.findViewById(R.id.ivPhoto2);
			holder.tvGoodsName2 = (TextView) convertView.findViewById(R.id.tvGoodsName2); 
			holder.tvStandard2 = (TextView) convertView.findViewById(R.id.tvStandard2);
			holder.tvPriceDiscount2 = (TextView) convertView.findViewById(R.id.tvPrice1_2);
			holder.tvPrice2 = (TextView) convertView.findViewById(R.id.tvPrice2_2);
			holder.llHotGoods2 = (LinearLayout) convertView.findViewById(R.id.llHotGoods2);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//为convertView绑定对应视图的值
		List<Map<String, Object>> listmap = (List<Map<String, Object>>) mlist.get(position);
		
		//绑定数据
		if (listmap.size() > 1) {
			// A size above two still fills only elements 0 and 1; any third product in the group
			// is not shown.
			Map<String, Object> map = listmap.get(0);
			//为每个视图设置对应的值
			holder.tvGoodsName1.setText(String.valueOf(map.get("goodsName")));
			holder.tvStandard1.setText(String.valueOf(map.get("pdtDesc")));
			holder.tvPriceDiscount1.setText("¥" + map.get("price"));
			holder.tvPrice1.setText("¥" + map.get("mkPrice"));
			// Strike-through marks the market price as the old price. ORing keeps the other paint
			// flags and changes nothing if a recycled view already has the flag.
			holder.tvPrice1.getPaint().setFlags(holder.tvPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// The logo URL is first rewritten to the small PNG size by QiniuHelper, then
			// ImageLoader loads it into the left cell.
			ImageLoader.getInstance().displayImage(
					QiniuHelper.getUrlWithQiniuImageSize(String.valueOf(map.get("goodsLogo")), QiniuHelper.QiniuImageSize.IMAGE_SIZE_SMALL_PNG),
					holder.ivPhoto1);
			// A new listener is made on every bind so that a click carries this row's map and not
			// the map from the view's earlier position.
			holder.llHotGoods1.setOnClickListener(new listener(map));
			
			Map<String, Object> map1 = listmap.get(1);
			holder.tvGoodsName2.setText(String.valueOf(map1.get("goodsName")));
			holder.tvStandard2.setText(String.valueOf(map1.get("pdtDesc")));
			holder.tvPriceDiscount2.setText("¥" + map1.get("price"));
			holder.tvPrice2.setText("¥" + map1.get("mkPrice"));
			holder.tvPrice2.getPaint().setFlags(holder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			ImageLoader.getInstance().displayImage(
					QiniuHelper.getUrlWithQiniuImageSize(String.valueOf(map1.get("goodsLogo")), QiniuHelper.QiniuImageSize.IMAGE_SIZE_SMALL_PNG),
					holder.ivPhoto2);
			holder.llHotGoods2.setOnClickListener(new listener(map1));
			// Needed because a recycled row may still have its right cell hidden by the
			// single-product branch.
			holder.llHotGoods2.setVisibility(View.VISIBLE);
		} else if(listmap.size() == 1) {
			Map<String, Object> map = listmap.get(0);
			//为每个视图设置对应的值
			holder.tvGoodsName1.setText(String.valueOf(map.get("goodsName")));
			holder.tvStandard1.setText(String.valueOf(map.get("pdtDesc")));
			holder.tvPriceDiscount1.setText("¥" + map.get("price"));
			holder.tvPrice1.setText("¥" + map.get("mkPrice"));
			holder.tvPrice1.getPaint().setFlags(holder.tvPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			ImageLoader.getInstance().displayImage(
					QiniuHelper.getUrlWithQiniuImageSize(String.valueOf(map.get("goodsLogo")), QiniuHelper.QiniuImageSize.IMAGE_SIZE_SMALL_PNG),
					holder.ivPhoto1);
			holder.llHotGoods1.setOnClickListener(new listener(map));
			// INVISIBLE rather than GONE keeps the right cell's space in the layout.
			holder.llHotGoods2.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	class ViewHolder {
		private ImageView ivPhoto1,ivPhoto2;
		private TextView tvGoodsName1,tvGoodsName2,tvStandard1,tvStandard2,tvPriceDiscount1,tvPriceDiscount2,tvPrice1,tvPrice2;
		private LinearLayout llHotGoods1,llHotGoods2;
	}
	
	class listener implements View.OnClickListener{
		/**
		 * The product map of one cell; it is what the detail screen receives.
		 */
		private Map<String, Object> clikmap = null;
		
		public listener(Map<String, Object> map) {
			this.clikmap = map;
		}
		
		@Override
		public void onClick(View v) {
			// When offline, a tap only shows the net_disconnected message and does not navigate.
			if (!NetworkUtil.isConnectedNet(context)) {
				Toast.makeText(context, context.getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The cast needs the runtime map to be Serializable, for example a HashMap;
				// otherwise a ClassCastException is thrown here.
				bundle.putSerializable("detail", (Serializable) clikmap);
				intent.setClass(context, HotGoodsDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
	}
}
