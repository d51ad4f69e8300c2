/*
 * Fills a popup list with string options, one row per string. The row whose position equals the
 * position held by the Trader singleton is drawn in TextOrange with a checked icon. Every other
 * row is drawn in TextBlack with a white icon background. Tapping a row passes its position and
 * text to the listener set through setListener.
 */
package com.taltarex.mobile.individual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.shop.biz.Trader;
import com.taltarex.mobile.widget.OrderPaidMethodPopupWindow;

import java.util.List;

public class PaidStatusListViewAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	/**
	 * setListener must be called before any row is tapped, because onClick calls this listener
	 * without a null check.
	 */
	private OrderPaidMethodPopupWindow.OnPopupWindowItemClickListener mListener;
	
	public void setListener(OrderPaidMethodPopupWindow.OnPopupWindowItemClickListener listener) {
		mListener = listener;
	}

	public PaidStatusListViewAdapter(Context activity, List<String> list) {
		this.context = activity;
		this.list =  list;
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
		ViewHolder holder = null;
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_condition,null);
			holder = new ViewHolder();
			holder.llPopItem = (LinearLayout) convertView
					.findViewById(R.id.llPopItem);
			holder.tvConditon = (TextView) convertView
					.findViewById(R.id.tvConditon);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.ivIcon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvConditon.setText(list.get(position).toString());
		
		// These final copies are captured by the click listener. A new listener is attached on
		// every bind, so a recycled row reports its current position and text.
		final String strItemData = list.get(position);
		final int clickPositon = position;
		
		// The selected position is read on each bind, so the highlight only follows a change in
		// Trader after the rows are bound again.
		int spPosition = Trader.getInstance().getSpTyprPosition();
		
		if (spPosition == clickPositon) {
			holder.tvConditon.setTextColor(context.getResources().getColor(
					R.color.TextOrange));
			holder.ivIcon.setBackgroundResource(R.drawable.icon_condititon_checked);
		} else {
			holder.tvConditon.setTextColor(context.getResources().getColor(
					R.color.TextBlack));
			// Both branches set the icon background, so a recycled row does not keep the check
			// mark.
			holder.ivIcon.setBackgroundResource(R.color.white);
		}
		
		holder.llPopItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onPopupWindowItemClick(clickPositon, strItemData);
			}
		});
		
		return convertView;
	}

	/**
	 * The holder is static, so it keeps no reference to the adapter.
	 */
	static class ViewHolder {
		public LinearLayout llPopItem;
		public TextView tvConditon;
		public ImageView ivIcon;

	}

}
