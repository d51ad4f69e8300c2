/*
 * Renders the goods inside one rental order as nested rows, each with a thumbnail, a name, a
 * "days" value and a price. GoodsRentOrderFirstListViewAdapter creates one instance per parent row
 * holder and later swaps its data through setList followed by notifyDataSetChanged. Child views
 * are cached in a ViewHolder stored as each row's tag, so recycled rows skip findViewById.
 */
package com.taltarex.mobile.main.adapter;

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

public class GoodsRentOrderListChildrenAdapter<T> extends FatherAdapter<T> {
	private List<Map<String, Object>> list = null;
	private ImageDownloader image = ImageDownloader.getImageDownloader();
	private Context context;

	public GoodsRentOrderListChildrenAdapter(Context ctx,
			List<Map<String, Object>> list) {
		this.context = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly.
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goodsrent_order_children, null);
			viewHolder.ivMyGoodsPic = (ImageView) convertView
					.findViewById(R.id.ivMyGoodsPic);
			viewHolder.tvGoodsTitle = (TextView) convertView
					.findViewById(R.id.tvGoodsTitle);
			viewHolder.tvGoodsNum = (TextView) convertView
					.findViewById(R.id.tvGoodsNum2);
			viewHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.tvPrice);
			viewHolder.tvFormerPrice = (TextView) convertView
					.findViewById(R.id.tvFormerPrice);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		// "goodsLogo", "goodsName", "days" and "price" are read with toString, so each must be
		// present in every item map, or NullPointerException is thrown.
		image.download(map.get("goodsLogo").toString(),
				viewHolder.ivMyGoodsPic,
				ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);

		viewHolder.tvGoodsTitle.setText(map.get("goodsName").toString());
		viewHolder.tvGoodsNum.setText(map.get("days").toString());
		// The currency sign is prefixed to the raw price, so "35" is shown as "¥35".
		viewHolder.tvPrice.setText("\u00A5" + map.get("price").toString());

		// The former-price view gets the same price text and a strike-through paint flag, and is
		// then set to GONE, so it takes no space in the row.
		viewHolder.tvFormerPrice.setText("\u00A5" + map.get("price").toString());
		viewHolder.tvFormerPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);

		viewHolder.tvFormerPrice.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		private ImageView ivMyGoodsPic;
		private TextView tvGoodsTitle;
		private TextView tvGoodsNum;
		private TextView tvFormerPrice;
		private TextView tvPrice;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast, so the list must contain maps. The caller must call notifyDataSetChanged
		// afterwards, as the parent adapter does.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}
}
