/*
 * List adapter that binds each row through TestAdapter and adds a single-choice selection icon per
 * row. Per-position flags in mCheckBoxState decide which icon each bind shows. Clicking a row's
 * icon toggles that row, clears all others, copies the row's "tscreate" value into the caller's
 * map under "time", and redraws the list. TestActivity reads that map entry when its sumbit method
 * runs.
 */
package com.test;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HaAdapter<T> extends TestAdapter<T> {

	/**
	 * Result of the latest toggle, written by the click listener just before it is stored for the
	 * clicked position.
	 */
	private boolean isSelect;
	/**
	 * Map supplied by the caller; the click listener writes the clicked row's "tscreate" into it
	 * under "time".
	 */
	private Map<String, Object> map;
	private Map<Integer, Boolean> mCheckBoxState = null;

	public HaAdapter(Context context, int mResource,
			List<Map<String, Object>> mapLists, Map<String, Object> map) {
		super(context, mResource, mapLists);
		this.map = map;
		// Only positions 0 to 9 get a flag up front; a position without a flag counts as
		// unselected.
		mCheckBoxState = new HashMap<Integer, Boolean>();
		for (int i = 0; i < 10; i++) {
			if (mCheckBoxState != null) {
				mCheckBoxState.put(i, false);
			}
		}
	}

	@Override
	public void bindView(View view, final int position,
			final List<Map<String, Object>> list) {
		super.bindView(view, position, list);
		TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		// Runs after super.bindView, so this fixed text replaces whatever the field bindings put
		// in tv2.
		tv2.setText("mmm");
		final ImageView iv = (ImageView) view.findViewById(R.id.iv);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every click first clears the flag of every row, so at most one row stays selected.
				final boolean wasChecked = Boolean.TRUE.equals(mCheckBoxState.get(position));
				// Clears positions 0 to list.size()-1; e.g. with row 3 selected, clicking row 5
				// clears row 3 and sets row 5, while clicking row 3 again leaves no row selected.
				for (int i = 0; i < list.size(); i++) {
					if (mCheckBoxState != null) {
						mCheckBoxState.put(i, false);
					}
				}
				if (wasChecked) {
					isSelect = false;
				} else {
					isSelect = true;
				}
				// "time" is written even when the click deselects the row, so the map keeps that
				// row's value.
				map.put("time", list.get(position).get("tscreate"));
				mCheckBoxState.put(position, isSelect);
				notifyDataSetChanged();
			}
		});
		// A position never stored returns null and gets the unselected drawable.
		Boolean isCheck = mCheckBoxState.get(position);
		if (Boolean.TRUE.equals(isCheck)) {
			iv.setBackgroundResource(R.drawable.order_select);
		} else {
			iv.setBackgroundResource(R.drawable.order_unselect);
		}
	}
}
