/*
 * Lists merchants on the home page, each row showing a name, an introduction and a logo, with the
 * whole row clickable. Rows are recycled through a ListItemView holder stored as the view's tag.
 * Tapping a row while online opens TraderDetailActivity with the row's map as a Serializable
 * "detail" extra and a "HotTrader" extra. For positions 0 to 4 it also reports an ad click with
 * the "merID". Offline taps only show a disconnected toast.
 */
package com.taltarex.mobile.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.shop.activity.TraderDetailActivity;
import com.taltarex.mobile.util.BLog;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 首页商家列表
 * 
 */
public class HomePageListViewAdapter<T> extends FatherAdapter<T>{

	private List<Map<String, Object>> list = null;
	private ImageDownloader image = ImageDownloader.getImageDownloader();
	private Context mContext;
	/**
	 * Created once in the constructor and reused to inflate every new row.
	 */
	private LayoutInflater listContainer;

	public HomePageListViewAdapter(Context context, List<Map<String, Object>> list) {
		this.mContext = context;
		this.listContainer = LayoutInflater.from(mContext);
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
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(
					R.layout.item_lv_homepage_trader, null);
			listItemView.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			listItemView.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			listItemView.ivPic = (ImageView) convertView
					.findViewById(R.id.iv_trader_photo);
			listItemView.rlHotTraderItem = (RelativeLayout) convertView
					.findViewById(R.id.rlHotTraderItem);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		for (int i = 0; i < list.size(); i++) {
			// "merchantName", "introduction", "category" and "merchantLogo" are read with
			// toString, so a missing key throws NullPointerException during binding.
			listItemView.tvName.setText(list.get(position).get("merchantName")
					.toString());
			listItemView.tvContent.setText(list.get(position)
					.get("introduction").toString());

			list.get(position).get("category").toString();

			image.download(list.get(position).get("merchantLogo").toString(),
					listItemView.ivPic,
					ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
			// The listener captures the position, and through it the row's map, at bind time.
			listItemView.rlHotTraderItem.setOnClickListener(new listener(
					position));
		}
		return convertView;
	}

	public final class ListItemView {
		public TextView tvName, tvContent;
		public RelativeLayout rlHotTraderItem;
		public ImageView ivType, ivPic;
	}

	class listener implements View.OnClickListener {
		private Map<String, Object> map = null;
		private int position;

		public listener(int position) {
			this.position = position;
			// The map is fetched when the listener is built, so the click uses the row bound at
			// that moment even if setList replaces the list later.
			map = list.get(position);
		}

		@Override
		public void onClick(View v) {
			if (!NetworkUtil.isConnectedNet(mContext)) {
				Toast.makeText(
						mContext,
						mContext.getResources().getString(
								com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.putExtra("HotTrader", "hot");
				// The cast requires the row maps to be Serializable, for example HashMap, or it
				// throws ClassCastException.
				bundle.putSerializable("detail", (Serializable) map);
				intent.setClass(mContext, TraderDetailActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				// Only the first five positions are reported: position 4 (the fifth row) is
				// logged, position 5 is not. The empty catch means a missing "merID" or a logging
				// failure does not disturb the navigation already started.
				if (position <= 4) {
					try {
						BLog.getInstance().clickAdver(
								map.get("merID").toString(), 3);
					} catch (Exception ex) {

					}
				}
			}
		}
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast, so the list must contain maps. No change notification is sent here.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

}
