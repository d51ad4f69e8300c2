package com.taltarex.mobile.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.photo.Bimp;

import java.util.List;

/**
 * 已选图片的网格：每张图一格，未满maxCount张时最后多一格“添加”（位置等于图片数）
 */
public class MyImageViewGridAdapter extends BaseAdapter {

	private Context context;
	private List<String> paths;
	private int maxCount;

	public MyImageViewGridAdapter(Context context, List<String> paths, int maxCount) {
		this.context = context;
		this.paths = paths;
		this.maxCount = maxCount;
	}

	public void resetImage(List<String> paths) {
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size() < maxCount ? paths.size() + 1 : maxCount;
	}

	@Override
	public Object getItem(int position) {
		return position < paths.size() ? paths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int size = context.getResources().getDimensionPixelSize(R.dimen.photo_grid_item);
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		if (position < paths.size()) {
			imageView.setImageBitmap(Bimp.Compression(paths.get(position), size, size));
		} else {
			imageView.setImageResource(R.drawable.ic_new_add);
		}
		return imageView;
	}
}
