/*
 * Generic list adapter that fills each row's views from one row map, using an ordered list of
 * key-to-view-id pairs registered with addField. On a view's first bind, bindView finds each
 * registered view, caches it in a ViewHolder stored as the view's tag, and reuses that cache on
 * later binds. bindValue then shows the value as text in a TextView or downloads it as an image
 * into an ImageView; other view types are left untouched.
 */
package com.test;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briledex.test.BeanAdapter;
import com.brinozo.android.util.ImageDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestAdapter<T> extends BeanAdapter<T> {

	private ImageDownloader image = ImageDownloader.getImageDownloader();
	private List<FieldMap> fields = new ArrayList<FieldMap>();

	public TestAdapter(Context context, int mResource,
			List<Map<String, Object>> mapList) {
		super(context, mResource, mapList);

	}

	/**
	 * Returns this so calls can be chained; pairs are bound in the order they are added.
	 */
	public TestAdapter addField(String key, Integer id) {
		fields.add(new FieldMap(key, id));
		return this;
	}

	@Override
	public void bindView(View view, int position,
			List<Map<String, Object>> mapList) {
		// Only a view without a holder runs findViewById, so fields added after a view's first
		// bind are never looked up for that view.
		boolean isNewHolder = false;
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (viewHolder == null) {
			isNewHolder = true;
			viewHolder = new ViewHolder();
			view.setTag(viewHolder);
		}
		for (FieldMap fieldMap : fields) {
			View v;
			if (isNewHolder) {
				v = view.findViewById(fieldMap.getId());
				viewHolder.put(fieldMap.getId(), v);
			} else {
				v = viewHolder.get(fieldMap.getId());
			}
			// Each registered key is read from the row map at position, so a missing key binds as
			// null.
			bindValue(v, mapList.get(position).get(fieldMap.getKey()));
		}
	}

	public void bindValue(View v, Object value) {
		// A null value becomes an empty string, giving an empty TextView or an empty image
		// address.
		Object o = "";
		if (value != null) {
			o = value;
		}
		if (v instanceof ImageView) {
			ImageView imagev = (ImageView) v;
			image.download(o.toString(), imagev,
					ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		} else if (v instanceof TextView) {
			TextView tv = (TextView) v;
			tv.setText(o.toString());
		}
	}

}
