/*
 * Reuses SelectFloorAdapter's rows and recycling unchanged, but shows each map's "apartmentName"
 * value instead.
 */
package com.taltarex.mobile.zoning.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 房号列表：每行显示一个 "apartmentName"
 */
public class SelectHousesAdapter<T> extends SelectFloorAdapter<T> {

	public SelectHousesAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list, "apartmentName");
	}
}
