/*
 * Renders each special-offer product in a grid from a map of server fields, and routes each row's
 * button taps back to the host through the TehuiInf callback. The host fills the adapter with
 * setList and setStatus, then calls notifyDataSetChanged. getView reads the current status to pick
 * the button text and colors, and MyListener reads the same field again at tap time to choose buy
 * or remind. Rows are recycled through a ViewHolder kept in the view's tag, so every visual
 * property is set on each bind.
 */
package com.taltarex.mobile.tehui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class GoodsGridAdapter extends BaseAdapter {

	/**
	 * Backing rows. getCount reads its size directly, so it must be non-null, and setList swaps
	 * the reference in place.
	 */
	private List<Map<String, Object>> list;
	private Context mContext;
	/**
	 * Receives buy and remind taps. It must be set through setInf before any row button is
	 * clicked.
	 */
	private TehuiInf inf;
	private int status;// 1：正在进行，0：还没开始

	public GoodsGridAdapter(List<Map<String, Object>> list, Context context) {
		super();
		this.list = list;
		this.mContext = context;
	}

	public void setList(List<Map<String, Object>> list) {
		this.list = list;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views looked up once. A recycled row takes its
		// holder back from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_goods, null, false);
			holder.ivGoods = (ImageView) convertView.findViewById(R.id.ivGoods);
			// The original (market) price goes into tvPrice2 and the activity price into tvPrice1.
			holder.tvYuanjia = (TextView) convertView.findViewById(R.id.tvPrice2);
			holder.tvTejia = (TextView) convertView.findViewById(R.id.tvPrice1);
			holder.tvTj = (TextView) convertView.findViewById(R.id.tvTj);
			holder.tvBuy = (TextView) convertView.findViewById(R.id.tvBuy);
			holder.tvSoldNum = (TextView) convertView.findViewById(R.id.tvSoldNum);
			holder.tvGoodsName1 = (TextView) convertView.findViewById(R.id.tvGoodsName1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> map = list.get(position);
		String skuName = String.valueOf(map.get("skuName"));
		String marketPrice = String.valueOf(map.get("marketPrice"));
		String activityPrice = String.valueOf(map.get("activityPrice"));
		String soldNumber = String.valueOf(map.get("soldNumberNew"));
		String goodsImgs = String.valueOf(map.get("goodsImgs"));

		// The stock field must be integer text, for example "5"; a value such as "5.0" makes
		// parseInt throw.
		int stockNumberNew = Integer.parseInt(String.valueOf(map.get("stockNumberNew")));// 抢购剩余数量

		ImageLoader.getInstance().displayImage(goodsImgs, holder.ivGoods);
		holder.tvYuanjia.setText("原价" + DecimalUtil.decimalFormat(marketPrice));
		holder.tvGoodsName1.setText(skuName);
		holder.tvTejia.setText(DecimalUtil.decimalFormat(activityPrice));
		if (StringUtil.isBlank(soldNumber))
			soldNumber = "0";
		holder.tvSoldNum.setText("已售" + soldNumber + "件");
		// Zero or negative stock replaces the "sold N items" text with the sold-out label.
		if (stockNumberNew <= 0) {
			holder.tvSoldNum.setText("已售罄");
		}

		// The original price is struck through; the paint's other flags stay.
		holder.tvYuanjia.getPaint().setFlags(holder.tvYuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Any status other than 1 counts as not started. Both branches set the text, the
		// visibility and all three colors, so a recycled row never keeps the look of its previous
		// state.
		if (status != 1) {
			holder.tvBuy.setText("开抢提醒");
			holder.tvSoldNum.setVisibility(View.INVISIBLE);
			holder.tvBuy.setBackgroundColor(mContext.getResources().getColor(R.color.lightOrange));
			holder.tvTejia.setTextColor(mContext.getResources().getColor(R.color.lightOrange));
			holder.tvTj.setTextColor(mContext.getResources().getColor(R.color.lightOrange));
		} else {
			holder.tvBuy.setText("马上抢购");
			holder.tvSoldNum.setVisibility(View.VISIBLE);
			holder.tvBuy.setBackgroundColor(mContext.getResources().getColor(R.color.text_orange));
			holder.tvTejia.setTextColor(mContext.getResources().getColor(R.color.text_orange));
			holder.tvTj.setTextColor(mContext.getResources().getColor(R.color.text_orange));
		}

		// A fresh listener on each bind ties the button to this row's map, replacing the one a
		// recycled view held.
		holder.tvBuy.setOnClickListener(new MyListener(map));
		return convertView;
	}

	class ViewHolder {
		ImageView ivGoods;
		TextView tvYuanjia, tvTejia, tvTj, tvBuy, tvSoldNum, tvGoodsName1;
	}

	private class MyListener implements View.OnClickListener {
		private Map<String, Object> map;

		public MyListener(Map<String, Object> map) {

			this.map = map;
		}

		@Override
		public void onClick(View v) {
			// The status is read at tap time, so a setStatus call after binding changes which
			// callback runs even before the grid redraws.
			if (status == 1)
				inf.buy(map);
			else
				inf.remind(map);
		}
	}

	interface TehuiInf {
		void buy(Map<String, Object> map);

		void remind(Map<String, Object> map);
	}

	public void setInf(TehuiInf inf) {
		this.inf = inf;
	}

}
