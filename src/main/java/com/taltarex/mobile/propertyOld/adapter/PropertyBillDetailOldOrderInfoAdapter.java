package com.taltarex.mobile.propertyOld.adapter;

import android.content.Context;

import com.taltarex.mobile.property.adapter.PropertyBillHistoryDetailAdapter;

import java.util.List;
import java.util.Map;

/**
 * Fee items of an old-style bill, shown like the items of a past order ("feeTypeName", "amount",
 * "range").
 */
public class PropertyBillDetailOldOrderInfoAdapter<T> extends PropertyBillHistoryDetailAdapter<T> {

    public PropertyBillDetailOldOrderInfoAdapter(Context mContext, List<Map<String, Object>> list) {
        super(mContext, list);
    }
}
