/*
 * Binds one order row for each goods map in the list it holds, showing the name, specs,
 * struck-through market price, unit price, quantity and a thumbnail image. BusinessListViewAdapter
 * passes a list that it later refills in place and then calls notifyDataSetChanged, so this
 * adapter reads that list as it currently stands. setList swaps in a new reference through an
 * unchecked cast.
 */
package com.taltarex.mobile.confirmOrder.adapter;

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

import java.util.List;
import java.util.Map;

public class GoodsInfoListViewAdapter<T> extends FatherAdapter<T>{
	private Context context;
	private List<Map<String, Object>> listGoods;
	/**
	 * Shared downloader obtained once per adapter and used to load each row's logo into its
	 * ImageView.
	 */
	private ImageDownloader image = ImageDownloader.getImageDownloader();  
	private int goodsNumbers;
	
	
	public GoodsInfoListViewAdapter(Context context,
			List<Map<String, Object>> listGoods) {
		super();
		this.listGoods = listGoods;
		this.context=context;
	}

	@Override
	public int getCount() {
		return listGoods.size();
	}

	@Override
	public Object getItem(int position) {
		return listGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseAdapter setList(List<T> listGoods) {
		this.listGoods = (List<Map<String, Object>>) listGoods;
		return this;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
			R.layout.item_order_detail, null);
			holder.tvMarketPrice = (TextView) convertView
				.findViewById(R.id.tvMarkerPrice);
			holder.tvUnitPrice = (TextView) convertView
				.findViewById(R.id.tvUnitPrice);
			holder.tvGoodsName = (TextView) convertView
				.findViewById(R.id.tvGoodsName);
			holder.tvSpecsName = (TextView) convertView
				.findViewById(R.id.tvSpecsName);
			holder.tvTotalNumber = (TextView) convertView
				.findViewById(R.id.tvTotalNumber);
			holder.ivGoods = (ImageView) convertView
				.findViewById(R.id.ivGoods);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The "×1" text is overwritten later in this method by the order number, so the view ends
		// up showing, for example, "数量2" when orderNumber is 2.
		goodsNumbers=1;
		holder.tvTotalNumber.setText("×"+goodsNumbers);
		// Each map must hold mkPrice, price, goodsLogo, pdtDesc, orderNumber and goodsName,
		// because calling toString on a missing value throws NullPointerException.
		holder.tvMarketPrice.setText("¥"+ listGoods.get(position).get("mkPrice").toString());
		holder.tvUnitPrice.setText("¥"+ listGoods.get(position).get("price").toString());
		// Strike-through is added to the paint's flags. It is reapplied on every bind, so
		// recycled rows stay struck through.
		holder.tvMarketPrice.getPaint().setFlags(holder.tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
		// The logo URL is trimmed before download and requested at the extra-small rectangle JPG
		// size.
		image.download(listGoods.get(position).get("goodsLogo").toString().trim(),
				holder.ivGoods, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		holder.tvSpecsName.setText(listGoods.get(position).get("pdtDesc").toString());
		holder.tvTotalNumber.setText("数量"+ listGoods.get(position).get("orderNumber").toString());
		holder.tvGoodsName.setText(listGoods.get(position).get("goodsName").toString());
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView tvMarketPrice;
		private TextView tvUnitPrice;
		private TextView tvGoodsName;
		private TextView tvSpecsName;
		private TextView tvTotalNumber;
		private ImageView ivGoods;
	}


}
