/*
 * A two-column list adapter for rental goods. Each row is a list of one or two GoodsInfo items,
 * and it fills the left and right cells of a shared row layout. getView reuses a ViewHolder stored
 * in the row's tag. Each cell gets its name, price labels and small image, plus a listener bound
 * to that cell's item. A tap on the cell opens RentDetailActivity with the item. A tap on its add
 * button stores the item through GoodsDao, then reports back through GoodsInfoCallBack so the host
 * can animate the cart and refresh the total.
 */
package com.taltarex.mobile.goodsrent.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltarex.mobile.goodsrent.activity.RentDetailActivity;
import com.taltarex.mobile.goodsrent.biz.GoodsInfoCallBack;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.qiniu.QiniuHelper;

import java.util.List;

public class RentAdapter extends FatherAdapter<List<GoodsInfo>> {

	private ImageDownloader image = ImageDownloader.getImageDownloader();
	/**
	 * Host callback, used only after a successful cart insert to start the cart animation and push
	 * the new total price.
	 */
	private GoodsInfoCallBack goodsInfoCallBack;

	public RentAdapter(Context context,
					   List<List<GoodsInfo>> list, GoodsInfoCallBack goodsInfoCallBack) {
		super();
		this.goodsInfoCallBack = goodsInfoCallBack;
		this.context = context;
		mlist = list;
	}

	@Override
	public BaseAdapter setList(List<List<GoodsInfo>> list) {
		mlist = list;
		return this;
	}

	private Context context;
	private List<List<GoodsInfo>> mlist;

	@Override
	public int getCount() {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows take their holder
		// from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goodsrent_double, null);
			holder.ivPhoto1 = (ImageView) convertView
					.findViewById(R.id.ivPhoto1);
			holder.tvGoodsName1 = (TextView) convertView
					.findViewById(R.id.tvGoodsName1);
			holder.tvStandard1 = (TextView) convertView
					.findViewById(R.id.tvStandard1);
			// The holder names do not follow the layout ids: tvPriceDiscount1 binds R.id.tvPrice1
			// and tvPrice1 binds R.id.tvPrice2. Go by the ids when editing.
			holder.tvPriceDiscount1 = (TextView) convertView
					.findViewById(R.id.tvPrice1);
			holder.tvPrice1 = (TextView) convertView
					.findViewById(R.id.tvPrice2);

			holder.llHotGoods1 = (LinearLayout) convertView.findViewById(R.id.llHotGoods1);
			holder.ibGoodsAdd1 = (ImageButton) convertView.findViewById(R.id.ibGoodsAdd);
			holder.ivPhoto2 = (ImageView) convertView.findViewById(R.id.ivPhoto2);
			holder.tvGoodsName2 = (TextView) convertView.findViewById(R.id.tvGoodsName2);
			holder.tvStandard2 = (TextView) convertView.findViewById(R.id.tvStandard2);
			holder.tvPriceDiscount2 = (TextView) convertView.findViewById(R.id.tvPrice1_2);
			holder.tvPrice2 = (TextView) convertView.findViewById(R.id.tvPrice2_2);
			holder.llHotGoods2 = (LinearLayout) convertView.findViewById(R.id.llHotGoods2);
			holder.ibGoodsAdd2 = (ImageButton) convertView.findViewById(R.id.ibGoodsAdd2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		List<GoodsInfo> listmap = mlist.get(position);
		// A pair with two items fills both cells. One item fills only the left cell. An empty pair
		// matches neither branch, so the recycled view is returned with whatever it showed before.
		if(listmap.size() > 1){
			GoodsInfo goodsInfo = listmap.get(0);
			holder.tvGoodsName1 .setText(goodsInfo.getGoodName());
			// The standard label reads currency sign, price, "/", unit; for example price 20 and
			// unit 天 give ¥20/天.
			holder.tvStandard1 .setText("¥" +goodsInfo.getPrice() +"/" + goodsInfo.getUnit());
			holder.tvPriceDiscount1.setText("¥" + goodsInfo.getPrice());
			holder.tvPrice1.setText("¥" + goodsInfo.getPrice());
			// The strike-through bit is ORed into the existing paint flags, so other flags survive
			// and binding the same view again changes nothing.
			holder.tvPrice1.getPaint()
					.setFlags(holder.tvPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

			// Loads a small-size variant URL of the goods logo into the photo asynchronously
			// through Universal Image Loader.
			ImageLoader.getInstance().displayImage(QiniuHelper.getUrlWithQiniuImageSize(goodsInfo.getGoodsLogo(), QiniuHelper.QiniuImageSize.IMAGE_SIZE_SMALL_PNG), holder.ivPhoto1);
			holder.ibGoodsAdd1.setOnClickListener(new listener(goodsInfo));
			holder.llHotGoods1.setOnClickListener(new listener(goodsInfo));

			GoodsInfo goodsInfo1 = listmap.get(1);
			holder.tvGoodsName2.setText(listmap.get(1).getGoodName());
			holder.tvStandard2 .setText("¥" +listmap.get(1).getPrice() +"/"+ goodsInfo1.getUnit());
			holder.tvPriceDiscount2.setText("¥" + goodsInfo1.getPrice());
			holder.tvPrice2.setText("¥" + goodsInfo1.getPrice());
			holder.tvPrice2.getPaint()
					.setFlags(holder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			ImageLoader.getInstance().displayImage(QiniuHelper.getUrlWithQiniuImageSize(goodsInfo1.getGoodsLogo(), QiniuHelper.QiniuImageSize.IMAGE_SIZE_SMALL_PNG), holder.ivPhoto2);
			holder.llHotGoods2.setOnClickListener(new listener(goodsInfo1));
			holder.ibGoodsAdd2.setOnClickListener(new listener(goodsInfo1));
			// Needed because a recycled view may have had the right cell hidden by a one-item row.
			holder.llHotGoods2.setVisibility(View.VISIBLE);


		}else if(listmap.size() == 1){
			GoodsInfo goodsInfo = listmap.get(0);
			holder.tvGoodsName1 .setText(goodsInfo.getGoodName());
			holder.tvStandard1 .setText("¥" +goodsInfo.getPrice() +"/" + goodsInfo.getUnit());
			holder.tvPriceDiscount1.setText("¥" + goodsInfo.getPrice());
			holder.tvPrice1.setText("¥" + goodsInfo.getPrice());
			holder.tvPrice1.getPaint()
					.setFlags(holder.tvPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

			ImageLoader.getInstance().displayImage(QiniuHelper.getUrlWithQiniuImageSize(goodsInfo.getGoodsLogo(), QiniuHelper.QiniuImageSize.IMAGE_SIZE_SMALL_PNG), holder.ivPhoto1);
			holder.llHotGoods1.setOnClickListener(new listener(goodsInfo));
			holder.ibGoodsAdd1.setOnClickListener(new listener(goodsInfo));
			// INVISIBLE rather than GONE keeps the right cell's space, so the left cell keeps its
			// width on the last odd row.
			holder.llHotGoods2.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Stores the product of the rental day count and price as the unit price before the item goes
	 * into the cart.
	 */
	private void addGoodsInfo(GoodsInfo goodsInfo){
		goodsInfo.setUnitPrice(DecimalUtil.multiply(goodsInfo.getDay(),
				goodsInfo.getPrice()));
	}

	/**
	 * Caches the widgets of both cells so each bind avoids repeated findViewById calls.
	 */
	class ViewHolder {

		private ImageView ivPhoto1;
		private TextView tvGoodsName1;
		private TextView tvStandard1;
		private TextView tvPriceDiscount1;
		private TextView tvPrice1;
		private LinearLayout llHotGoods1;
		private ImageButton ibGoodsAdd1;
		private ImageView ivPhoto2;
		private TextView tvGoodsName2;
		private TextView tvStandard2;
		private TextView tvPriceDiscount2;
		private TextView tvPrice2;
		private LinearLayout llHotGoods2;
		private ImageButton ibGoodsAdd2;

	}

	/**
	 * One instance is created per bound cell, and it holds the GoodsInfo for that cell; the
	 * clicked view's id decides the action.
	 */
	class listener implements View.OnClickListener {
		private GoodsInfo goodsInfo;


		public listener(GoodsInfo goodsInfo) {
			this.goodsInfo = goodsInfo;
		}

		@Override
		public void onClick(final View view) {
			// With no network, every click only shows a short toast, and neither navigation nor a
			// cart change happens.
			if (!NetworkUtil.isConnectedNet(context)) {
				Toast.makeText(
						context,
						context.getResources().getString(com.brinozo.android.R.string.net_disconnected),
						Toast.LENGTH_SHORT).show();
			} else {
				switch (view.getId()) {
					case R.id.llHotGoods1:
					case R.id.llHotGoods2:
						Intent intent = new Intent();
						intent.putExtra("detail", goodsInfo);
						intent.setClass(context, RentDetailActivity.class);
						context.startActivity(intent);
						break;
					case R.id.ibGoodsAdd:
					case R.id.ibGoodsAdd2:

						addGoodsInfo(goodsInfo);
						// Duplicates are detected by rGoodID; an item already in the cart is not
						// inserted again and only a toast is shown.
						if (GoodsDao.getInstance().isExistGood(goodsInfo.getrGoodID())) {
							ToastHelper.getInstance()._toast("购物车已存在此商品");
						} else {
							// An id of -1 is taken as a failed insert, in which case the animation
							// and total update are skipped.
							Long uid = GoodsDao.getInstance().insertUserInfo(goodsInfo);
							if (uid != -1) {
								goodsInfoCallBack.startShopCardAnim(view);
								goodsInfoCallBack.getGoodsTotalPrice(GoodsDao.getInstance().getGoodsTotalPrice());
							}
						}

						break;
					default:
						break;
						}
			}
		}
	}
}
