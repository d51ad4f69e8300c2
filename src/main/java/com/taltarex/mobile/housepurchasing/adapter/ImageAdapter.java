/*
 * Shows one downloaded photo per row for a list of image addresses, handing each address to a
 * shared ImageDownloader at one fixed size.
 */
package com.taltarex.mobile.housepurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;

import java.util.List;

/**
 * 小区采勘照片列表：每行按地址下载一张照片。
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;
	private ImageDownloader image = ImageDownloader.getImageDownloader();

	public ImageAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			// A recycled row keeps its view; the download below runs again for the new address
			// each time.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_house_image, null);
		}
		ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
		// Addresses are trimmed first, so leading or trailing spaces do not reach the downloader.
		image.download(list.get(position).trim(), ivImage, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		return convertView;
	}
}
