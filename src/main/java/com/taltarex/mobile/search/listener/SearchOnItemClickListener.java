/*
 * Turns a list view's item clicks into calls to an OnKeywordItemClickListener, so every click
 * calls its onClick and drops the position, view and id.
 */
package com.taltarex.mobile.search.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public class SearchOnItemClickListener implements AdapterView.OnItemClickListener {

	private Context mContext = null;
	private OnKeywordItemClickListener mListener;

	public SearchOnItemClickListener(Context context,OnKeywordItemClickListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// mListener must be non-null, or any item click throws a NullPointerException.
		mListener.onClick();
	}

}
