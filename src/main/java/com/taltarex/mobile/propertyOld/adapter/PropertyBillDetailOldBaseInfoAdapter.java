package com.taltarex.mobile.propertyOld.adapter;

import android.content.Context;

import com.taltarex.mobile.property.adapter.PropertyBillBaseInfoAdapter;

import java.util.List;
import java.util.Map;

/**
 * Base info of an old-style bill: the rows are the same "name"/"value" maps as the new bill's.
 */
public class PropertyBillDetailOldBaseInfoAdapter<T> extends PropertyBillBaseInfoAdapter<T> {

    public PropertyBillDetailOldBaseInfoAdapter(Context mContext, List<Map<String, Object>> list) {
        super(mContext, list);
    }
}
