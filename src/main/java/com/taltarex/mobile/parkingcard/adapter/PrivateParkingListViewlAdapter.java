package com.taltarex.mobile.parkingcard.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 私有车位: the plates parked on the owner's spaces, one "num_plate" a row, as the parking space's
 * plate list shows them.
 */
public class PrivateParkingListViewlAdapter<T> extends CarNumListAdapter<T> {

	public PrivateParkingListViewlAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list);
	}
}
