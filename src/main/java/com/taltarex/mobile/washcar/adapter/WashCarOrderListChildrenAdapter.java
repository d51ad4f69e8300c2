/*
 * Adapter for the rows of services inside one wash-car order. Each row is a map whose "goodsLogo"
 * is loaded into the image view and whose "goodsName" fills the title. setList swaps in a new
 * list, which getView reads from on the next notify.
 */
package com.taltarex.mobile.washcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * The services inside one wash-car order ("goodsName", "goodsLogo"). The list must be non-null.
 */
public class WashCarOrderListChildrenAdapter<T> extends FatherAdapter<T> {
	/**
	 * Rows are read directly from this list, so it must be non-null, and an empty list shows no
	 * rows.
	 */
	private List<Map<String, Object>> list;
	private Context context;

	public WashCarOrderListChildrenAdapter(Context ctx, List<Map<String, Object>> list) {
		this.context = ctx;
		this.list = list;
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
		// The row ID is simply the position, so IDs are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled row views are reused and only inflated when the list view offers none,
			// which is why both fields are reset on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goodsrent_order_children, null);
		}
		Map<String, Object> map = list.get(position);
		// The image field is inherited, as this class declares none. String.valueOf turns a
		// missing key into the text "null", for both the logo URL and the name.
		image.download(String.valueOf(map.get("goodsLogo")), (ImageView) convertView.findViewById(R.id.ivMyGoodsPic),
				ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		((TextView) convertView.findViewById(R.id.tvGoodsTitle)).setText(String.valueOf(map.get("goodsName")));
		return convertView;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: T must actually be Map<String, Object>, or getView fails with a
		// ClassCastException.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}
}
