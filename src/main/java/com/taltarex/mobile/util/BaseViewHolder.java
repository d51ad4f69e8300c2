/*
 * Caches child-view lookups per row view in a SparseArray kept in the row's tag, so an adapter
 * calls get(convertView, id) instead of findViewById on every bind.
 */
package com.taltarex.mobile.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存：控件按 id 存在 convertView 的 tag 里，复用时不再 findViewById
 */
public class BaseViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag must be unused or already hold this cache. Any other tag object makes this
		// cast fail.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		// A lookup that finds nothing stores null, so the search repeats on the next call for that
		// id.
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
