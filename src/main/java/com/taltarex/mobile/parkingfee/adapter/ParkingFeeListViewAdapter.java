package com.taltarex.mobile.parkingfee.adapter;

import android.content.Context;

import com.taltarex.mobile.propertybill.adapter.PropertyBillListViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * The user's paid parking fee orders, shown as the property-fee orders are: what was paid for
 * ("orderInfo"), the amount ("totalCost") and the time ("tscreate", a timestamp).
 */
public class ParkingFeeListViewAdapter<T> extends PropertyBillListViewAdapter<T> {

	public ParkingFeeListViewAdapter(Context mContext, List<Map<String, Object>> list) {
		super(mContext, list);
	}
}
