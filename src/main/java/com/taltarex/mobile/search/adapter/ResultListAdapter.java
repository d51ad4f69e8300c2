/*
 * Binds search results, each a map of string keys to values, into rows of one shared layout, and
 * the type code given to the constructor chooses which section of the row is filled: codes 0 to 2
 * fill the community block, 3 the activity block and 4 the fresh-goods block. getView inflates the
 * layout only for a row view that has not been recycled and caches its child views in a
 * ViewHolder. It then attaches a new listener that holds that row's map. The listener's onClick
 * reads the clicked view's id to pick a detail screen, then passes along either the whole map or
 * its ID. setList replaces the backing list after construction.
 */
package com.taltarex.mobile.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.ImageDownloader.ImageSize;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.activities.activity.ActivityDetailActivity;
import com.taltarex.mobile.buyFresh.activity.BuyFreshDetailActivity;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.discount.activity.DetailActivity;
import com.taltarex.mobile.shop.activity.TraderDetailActivity;
import com.taltarex.mobile.util.DateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/*
 * 搜索的 adapter
 */

public class ResultListAdapter<T> extends FatherAdapter<T> {

	/**
	 * These are the backing rows, which getCount and getView read directly, so the list must be
	 * non-null before the list view asks for rows.
	 */
	private List<Map<String, Object>> mList = null;
	private Context mContext;
	private ImageDownloader image = ImageDownloader.getImageDownloader();// 图片缓存库

	/**
	 * Chooses the section for every row; only the constructor sets it.
	 */
	private int type = 0;

	public ResultListAdapter(Context mContext, List<Map<String, Object>> mList,
			int type) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a newly inflated row looks up its views; a recycled row gets its holder back from
		// the tag, so each row view does its lookups once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_lv_search_result, null);

			/*
			 * 社区
			 */
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.description = (TextView) convertView
					.findViewById(R.id.tv_description);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			holder.type = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.rl_Complex = (RelativeLayout) convertView
					.findViewById(R.id.rl_complex);
			holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvPriceDiscount = (TextView) convertView
					.findViewById(R.id.tvPriceDiscount);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvActivityTime = (TextView) convertView
					.findViewById(R.id.tvActivityTime);
			holder.tvWeight = (TextView) convertView
					.findViewById(R.id.tvWeight);
			holder.btnparticipate = (Button) convertView
					.findViewById(R.id.btnparticipate);
			holder.llClick = (LinearLayout) convertView
					.findViewById(R.id.llClick);
			holder.llGroupPurchase = (LinearLayout) convertView
					.findViewById(R.id.llGroupPurchase);
			holder.llUnderlineActivity = (LinearLayout) convertView
					.findViewById(R.id.llUnderlineActivity);

			/*
			 * 买鲜
			 */

			holder.ivBuyfreshPhoto = (ImageView) convertView
					.findViewById(R.id.iv_buyfresh_Photo);
			holder.tvBuyfreshTitle = (TextView) convertView
					.findViewById(R.id.tv_buyfresh_Title);

			holder.tvBuyfreshPriceDiscount = (TextView) convertView
					.findViewById(R.id.tv_buyfresh_PriceDiscount);
			holder.tvBuyfreshPrice = (TextView) convertView
					.findViewById(R.id.tv_buyfresh_Price);

			holder.tvBuyfreshWeight = (TextView) convertView
					.findViewById(R.id.tv_buyfresh_Weight);

			holder.rlBuyFresh = (RelativeLayout) convertView
					.findViewById(R.id.Rl_BuyFresh);
			// The tag is where the else branch finds the holder when this view comes back for
			// reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = mList.get(position);
		// Community rows need title, description, time, cover and category keys; if any of the
		// first four is missing, calling toString on it throws a NullPointerException.
		if (type == 0 || type == 2 || type == 1) {// 社区条目
			holder.llClick.setVisibility(View.GONE);
			holder.rl_Complex.setVisibility(View.VISIBLE);
			holder.title.setText(map.get("title").toString());
			holder.description.setText(map.get("description").toString());
			// time holds epoch milliseconds as text, which getData turns into a date.
			holder.time.setText(getData(map.get("time").toString()));
			image.download(map.get("cover").toString(), holder.cover,
					ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
			// A new listener is made at each bind, so a recycled row opens the map it shows now
			// rather than the one it showed before.
			holder.rl_Complex.setOnClickListener(new listener(map));

			// This local shadows the type field until the block ends and holds the category, so 2
			// picks the shenghuozahuo icon; any other value clears the icon, including a missing
			// category, which String.valueOf reads as the text null.
			String type = String.valueOf(map.get("category"));
			if (type.equals("1")) {
				holder.type.setImageResource(R.drawable.waimaisongcan);
			} else if (type.equals("2")) {
				holder.type.setImageResource(R.drawable.shenghuozahuo);
			} else if (type.equals("3")) {
				holder.type.setImageResource(R.drawable.jujiafuwu);
			} else {
				holder.type.setImageDrawable(null);
			}
		}

		if (type == 3) {

			holder.llClick.setVisibility(View.VISIBLE);
			holder.rl_Complex.setVisibility(View.GONE);
			// actvtType must be numeric text, or parseInt throws a NumberFormatException; 2 fills
			// the offline-activity block with a date range, 3 the group-purchase block with
			// prices.
			int actvtType = Integer.parseInt(map.get("actvtType").toString());
			DateUtil dh = new DateUtil();
			if (actvtType == 2) {
				holder.llGroupPurchase.setVisibility(View.GONE);
				holder.llUnderlineActivity.setVisibility(View.VISIBLE);
				holder.tvTitle.setText(map.get("actvtName").toString());
				// Both ends go through DateUtil.tranStringForDotDate and are joined with a hyphen.
				String startTime = dh.tranStringForDotDate(map.get("startTime")
						.toString());
				String endTime = dh.tranStringForDotDate(map.get("endTime")
						.toString());
				holder.tvActivityTime.setText(startTime + "-" + endTime);
				holder.btnparticipate.setText(R.string.apply);
				// The whole block and the button get separate listeners; onClick handles the
				// llClick and btnparticipate ids in the same way.
				holder.llClick.setOnClickListener(new listener(map));
				holder.btnparticipate.setOnClickListener(new listener(map));
				image.download(map.get("cover").toString().trim(),
						holder.ivPhoto,
						ImageSize.IMAGE_SIZE_MIDDLE_JPG);
			} else if (actvtType == 3) {
				holder.llUnderlineActivity.setVisibility(View.GONE);
				holder.llGroupPurchase.setVisibility(View.VISIBLE);
				holder.tvTitle.setText(map.get("actvtName").toString());
				holder.tvPriceDiscount.setText("￥"
						+ map.get("price").toString());
				// OR-ing keeps the paint's existing flags and adds strike-through, so the mkPrice
				// amount shows crossed out beside price.
				holder.tvPrice.getPaint().setFlags(holder.tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.tvPrice.setText("￥"
						+ map.get("mkPrice").toString());
				holder.tvWeight.setText(map.get("pdtDesc").toString());
				holder.btnparticipate.setText(R.string.tuxedo);
				image.download(map.get("cover").toString().trim(),
						holder.ivPhoto,
						ImageSize.IMAGE_SIZE_MIDDLE_JPG);
				holder.llClick.setOnClickListener(new listener(map));
				holder.btnparticipate.setOnClickListener(new listener(map));
			}
		} else if (type==4) {
			holder.rl_Complex.setVisibility(View.GONE);
			holder.rlBuyFresh.setVisibility(View.VISIBLE);
			holder.tvBuyfreshTitle.setText(map.get("goodsName").toString());
			holder.tvBuyfreshWeight.setText(map.get("pdtDesc").toString());
			holder.tvBuyfreshPriceDiscount.setText("￥" + map.get("price").toString());
			holder.tvBuyfreshPrice.setText("￥" + map.get("mkPrice").toString());
			holder.tvBuyfreshPrice.getPaint().setFlags(holder.tvBuyfreshPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			image.download(map.get("goodsLogo").toString(), holder.ivBuyfreshPhoto,ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
			holder.rlBuyFresh.setOnClickListener(new listener(map));
			
		}
		return convertView;
	}

	/**
	 * Caches the row's child views; fields for every section sit here because all type codes share
	 * one layout.
	 */
	class ViewHolder {

		TextView title;
		TextView description;
		TextView time;
		ImageView cover;
		ImageView type;
		RelativeLayout rl_Complex;
		private ImageView ivPhoto;
		private TextView tvTitle;
		private TextView tvPriceDiscount;
		private TextView tvPrice;
		private TextView tvActivityTime;
		private TextView tvWeight;
		private Button btnparticipate;
		private LinearLayout llClick;
		private LinearLayout llGroupPurchase;
		private LinearLayout llUnderlineActivity;
		private RelativeLayout rlBuyFresh;
		private ImageView ivBuyfreshPhoto;
		private TextView tvBuyfreshTitle;
		private TextView tvBuyfreshPriceDiscount;
		private TextView tvBuyfreshPrice;
		private TextView tvBuyfreshWeight;

	}

	// 点击条目时 跳转所需
	class listener implements OnClickListener {

		/**
		 * The row map is captured at bind time and is the data sent on to the detail screen.
		 */
		private Map<String, Object> clikmap = null;

		public listener(Map<String, Object> clikmap) {
			this.clikmap = clikmap;
		}

		@Override
		public void onClick(View v) {
			Intent intent = null;
			Bundle bundle = null;
			// One listener class serves several views, so the clicked view's id decides the
			// target; an id with no case does nothing.
			switch (v.getId()) {
			case R.id.llClick:// 活动条目 跳转活动详情页面
				if (NetworkUtil.isConnectedNet(mContext)) {
					intent = new Intent();
					bundle = new Bundle();
					// This cast throws a ClassCastException unless the map's class is
					// Serializable; the detail screen receives the whole map under the key detail.
					bundle.putSerializable("detail", (Serializable) clikmap);

					intent.setClass(mContext, ActivityDetailActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} else {
					// Offline clicks show the net_disconnected text instead of opening the detail
					// screen.
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.net_disconnected),
									Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.btnparticipate:// 点击条目中的按钮 与上面相同
				if (NetworkUtil.isConnectedNet(mContext)) {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putSerializable("detail", (Serializable) clikmap);

					intent.setClass(mContext, ActivityDetailActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.net_disconnected),
									Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.rl_complex:// 社区条目里的点击 根据 type 跳转商铺或者团购活动
				// This case makes no network check; a type of 1 opens TraderDetailActivity with ID
				// passed as merID, 2 opens DetailActivity with ID passed as actvtID, and any other
				// value does nothing.
				int itemType = Integer.parseInt(clikmap.get("type").toString());

				if (itemType == 1) {
					intent = new Intent();
					intent.putExtra("merID", clikmap.get("ID").toString());
					intent.setClass(mContext, TraderDetailActivity.class);
					mContext.startActivity(intent);
				} else if (itemType == 2) {
					intent = new Intent();
					intent.putExtra("actvtID", clikmap.get("ID").toString());
					intent.setClass(mContext, DetailActivity.class);
					mContext.startActivity(intent);
				}
				break;

			case R.id.Rl_BuyFresh:
				if (NetworkUtil.isConnectedNet(mContext)) {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putSerializable("detail", (Serializable) clikmap);

					intent.setClass(mContext, BuyFreshDetailActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.net_disconnected),
									Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Parses epoch milliseconds given as text and formats them as yyyy-MM-dd in the default time
	 * zone; for example, 86400000 gives 1970-01-02 in UTC, and non-numeric text throws a
	 * NumberFormatException.
	 */
	public String getData(String time) {
		long millis = Long.parseLong(time);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Date date = new Date(millis);
		return formatter.format(date);
	}

	

	@Override
	public BaseAdapter setList(List<T> mList) {
		// This is an unchecked cast, so T must be a map of string to object; the given list
		// reference is stored as the backing list, and returning this lets calls chain.
		this.mList = (List<Map<String, Object>>) mList;
		return this;
	}
}
