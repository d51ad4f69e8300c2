/*
 * Shows a grid of photos, one cell per path in the list. Each cell is inflated once and reused,
 * and it gets its image through the shared ImageDownloader at the extra-small square size.
 */
package com.taltarex.mobile.lookRepair.adapter;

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
 * 工单照片网格：每格按地址下载一张照片。
 */
public class LookRepairGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<String> paths;
	private ImageDownloader image = ImageDownloader.getImageDownloader();

	public LookRepairGridViewAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of throwing.
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_photo, null);
		}
		ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
		// Runs on every bind, so a recycled cell loads the image for its new position rather than
		// keeping the old one.
		image.download(paths.get(position), ivPhoto, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_SQUARE_JPG);
		return convertView;
	}
}
