/*
 * Reuses SelectFloorAdapter's rows and recycling unchanged, but shows each map's "parkName" value
 * instead.
 */
package com.taltarex.mobile.zoning.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 车位列表：每行显示一个 "parkName"
 */
public class SelectParkingLotAdapter<T> extends SelectFloorAdapter<T> {

	public SelectParkingLotAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list, "parkName");
	}
}
