/*
 * Shows the goods lines of an order. What each row shows depends on the orderType string given to
 * the constructor. Types "1" and "7" set the spec, name, unit price and image. Type "2" sets none
 * of these. Every other type also sets the market price and an "X" count. After the branch, every
 * row gets a struck-through market-price paint and a "数量X" count label. Rows reuse cached child
 * views through a holder stored in the view's tag.
 */
package com.taltarex.mobile.individual.adapter;

import android.annotation.SuppressLint;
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

public class MyOrderDetailAdapter<T> extends FatherAdapter<T> {

	private ImageDownloader image = ImageDownloader.getImageDownloader();
	private Context context;
	private List<T> list;
	/**
	 * It is compared with equals in getView, so it must not be null.
	 */
	private String orderType;

	/**
	 * It holds the map of the row bound most recently and is overwritten on each getView call.
	 */
	private Map<String, Object> map;

	public MyOrderDetailAdapter(Context context, List<T> list,
			String orderType) {
		this.context = context;
		this.list = list;
		this.orderType = orderType;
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_order_detail, null); // 制定布局文件
			viewHolder.ivGoods = (ImageView) convertView
					.findViewById(R.id.ivGoods);
			viewHolder.tvGoodsName = (TextView) convertView
					.findViewById(R.id.tvGoodsName);
			viewHolder.tvMarketPrice = (TextView) convertView
					.findViewById(R.id.tvMarkerPrice);
			viewHolder.tvUnitPrice = (TextView) convertView
					.findViewById(R.id.tvUnitPrice);
			viewHolder.tvTotalNumber = (TextView) convertView
					.findViewById(R.id.tvTotalNumber);
			viewHolder.tvSpecs = (TextView) convertView
					.findViewById(R.id.tvSpecsName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cast is unchecked, so list elements must be Map<String, Object>.
		map = (Map<String, Object>) list.get(position);
		if (orderType.equals("1") || orderType.equals("7")) {
			viewHolder.tvSpecs.setText(map.get("pdtDesc").toString());
			viewHolder.tvGoodsName.setText(map.get("goodsName")
					.toString());
			// Type "1" prices in cash with a "¥" prefix. Type "7" appends "积分", so a price of 200
			// shows "200积分".
			if (orderType.equals("1")) {
				viewHolder.tvUnitPrice.setText("¥"
						+ map.get("price").toString());
			} else {
				viewHolder.tvUnitPrice.setText(map.get("price").toString()
						+ "积分");
			}
			image.download(map.get("cover").toString().trim(),
					viewHolder.ivGoods,
					ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		} else if (orderType.equals("2")) {

		} else {
			viewHolder.tvSpecs.setText(map.get("pdtDesc").toString());
			viewHolder.tvGoodsName.setText(map.get("goodsName")
					.toString());
			viewHolder.tvUnitPrice.setText("¥"
					+ map.get("price").toString());
			viewHolder.tvMarketPrice.setText("¥"
					+ map.get("mkPrice").toString());
			// The text set here is replaced straight away by the count label set after the branch.
			viewHolder.tvTotalNumber.setText("X"
					+ map.get("goodsCount").toString());
			image.download(map.get("cover").toString().trim(),
					viewHolder.ivGoods,
					ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		}
		// Runs for every order type, so tvMarketPrice is always struck through.
		viewHolder.tvMarketPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		// This runs for every order type, including "2", so goodsCount is required on every row.
		// For example, goodsCount 3 shows "数量X3".
		viewHolder.tvTotalNumber.setText("数量X"
				+ map.get("goodsCount").toString());
		return convertView;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Returning this allows chained calls.
		this.list = list;
		return this;
	}

	class ViewHolder {
		private ImageView ivGoods;
		private TextView tvUnitPrice;
		private TextView tvGoodsName;
		private TextView tvMarketPrice;
		private TextView tvTotalNumber;
		private TextView tvSpecs;

	}

}
