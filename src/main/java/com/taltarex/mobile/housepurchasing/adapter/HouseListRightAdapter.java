/*
 * Renders house listings, each one a map, as rows. A row shows the address, a price whose field
 * and unit depend on the sale type, the area, a sale-type label and a cover image. The image loads
 * through ImageLoader from a URL built by QiniuHelper. HouseListHttpBiz.saleType decides sale
 * versus rent, and saleTypeCn supplies the label. Each row's body and its call button get a
 * listener holding that row's map. Tapping the body opens HouseShowingActivity with the saleID
 * when a network is connected and shows a toast otherwise. Tapping the call button passes the
 * row's hotline to PhoneCallUtil.
 */
package com.taltarex.mobile.housepurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taltarex.mobile.housepurchasing.activity.HouseShowingActivity;
import com.taltarex.mobile.housepurchasing.biz.HouseListHttpBiz;
import com.taltarex.mobile.util.BaseViewHolder;
import com.mirelor.qiniu.QiniuHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @param <T>
 */
public class HouseListRightAdapter<T> extends FatherAdapter<T>{
	private  List<T> mList = new ArrayList<T>();
	private  Context mContext;
	/**
	 * Built once in the constructor and shared by all rows. shop_header is shown while loading,
	 * for an empty URI and on failure. Images are cached in memory and on disk, decoded as RGB_565
	 * and drawn with corners rounded by 10.
	 */
	private  DisplayImageOptions options;
	
	public HouseListRightAdapter(Context mContext , List<T> mList){
		this.mContext = mContext;
		this.mList = mList;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shop_header).
        showImageForEmptyUri(R.drawable.shop_header).showImageOnFail(R.drawable.shop_header).
        cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
        bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
	}
	@Override
	public BaseAdapter setList(List<T> mList) {
		this.mList = mList;
		return this;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View  getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_house, null);
		}
		// Views are fetched by id through BaseViewHolder.get on every bind instead of through a
		// holder object stored here.
		LinearLayout llItemHouse = BaseViewHolder.get(convertView, R.id.ll_item_house);
		TextView tvHouseName = BaseViewHolder.get(convertView, R.id.tvHouseName); 					//小区名，
		TextView tvHousePrice = BaseViewHolder.get(convertView, R.id.tvPrice);   						//房源价格
		TextView tvUnitPrice = BaseViewHolder.get(convertView, R.id.tvUnitPrice);						//元
		TextView tvHouseSize = BaseViewHolder.get(convertView, R.id.tv_house_size);   					//面积
		ImageButton ibCall = BaseViewHolder.get(convertView, R.id.ib_call);						//电话
		ImageView ivImage = BaseViewHolder.get(convertView,R.id.ivPhoto);						//展示图
		TextView saletype = BaseViewHolder.get(convertView,R.id.tv_saletype);					//销售类型
		Map<String, Object> map  = (Map<String, Object>) mList.get(position);
		// String.valueOf turns a missing key into the text "null". saleType("null") falls to the
		// default 0, so such a row is shown as a sale, and saleTypeCn gives an empty label.
		String sale = String.valueOf(map.get("saleType"));
		tvHouseName.setText(String.valueOf(map.get("adrInfo")));				//房源地址
		// Example: saleType "2" maps to 1, so rentalPrice is shown with 元/月. "3" maps to 0, so
		// salePrice is shown with 万元.
		if(HouseListHttpBiz.saleType(sale) == 0){												//售
			tvHousePrice.setText(String.valueOf(map.get("salePrice")));											//房源价格	
			tvUnitPrice.setText("万元");
		}else{																				//租
			tvHousePrice.setText(String.valueOf(map.get("rentalPrice")));
			tvUnitPrice.setText("元/月");
		}
		// The concatenation runs before valueOf, so a missing area is shown as "null㎡".
		tvHouseSize.setText(String.valueOf(map.get("area")+"㎡"));		
		saletype.setText(HouseListHttpBiz.saleTypeCn(sale));
		String imageURL =  String.valueOf(map.get("cover"));
		ImageLoader.getInstance().displayImage(QiniuHelper.getUrlWithQiniuListLogo(imageURL),ivImage,options);		//显示图片
		// A fresh listener on every bind makes a recycled row's clicks use the current position's
		// map, not the one it showed before.
		llItemHouse.setOnClickListener(new listener(map));
		ibCall.setOnClickListener(new listener(map));
		return convertView;
	}
	/**
	 * One class handles both clickable views and chooses the action by the clicked view's id. Any
	 * other id does nothing.
	 */
	class listener implements View.OnClickListener {
		private Map<String, Object> clikmap = null;
		public listener(Map<String, Object> map){
			this.clikmap = map;
		}
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.ib_call:
				// A missing hotline key becomes the text "null".
				String telephone  = String.valueOf(clikmap.get("hotline"));
				PhoneCallUtil.getInstances().callPhone(mContext, telephone, "呼叫橙子置业房源委托热线?");
				break;
			case R.id.ll_item_house:
				// Connectivity is checked before navigating. Offline, only the net_disconnected
				// message is shown.
				if (NetworkUtil.isConnectedNet(mContext)) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// saleID is always sent as a string extra under the key "saleID".
					bundle.putString("saleID", String.valueOf(clikmap.get("saleID")));
					intent.setClass(mContext, HouseShowingActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, mContext.getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT).show();
				}
				break;
			default :
				break;
			}
			
		}

	}
}
