/*
 * Shows old-style bills grouped by community. Each row prints the community name and fills an
 * embedded ScrollListView with that community's bills through a PropertyBillListOldChildAdapter,
 * which gets the row's "commID" as text. setList replaces the outer rows through an unchecked
 * cast.
 */
package com.taltarex.mobile.propertyOld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.List;
import java.util.Map;

/**
 * The old-style bills (the "pageEntity" rows of the last-order reply), one row per community:
 * its name ("comm") over its bills ("orders"), which PropertyBillListOldChildAdapter lists and
 * opens with the row's "commID".
 */
public class PropertyBillListOldAdapter<T> extends FatherAdapter<T> {
    private List<Map<String, Object>> list;
    private Context mContext;

    public PropertyBillListOldAdapter(Context mContext, List<Map<String, Object>> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        this.list = (List<Map<String, Object>>) list;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_cost_new, null);
        }
        Map<String, Object> map = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvComm)).setText(String.valueOf(map.get("comm")));
        // An absent "orders" entry yields null, and a null child adapter clears the nested list so
        // a recycled row keeps none of the previous community's bills. A value that is not a list
        // of maps fails here with a ClassCastException. A fresh child adapter is built on every
        // bind.
        List<Map<String, Object>> orders = (List<Map<String, Object>>) map.get("orders");
        ((ScrollListView) convertView.findViewById(R.id.lvChild)).setAdapter(orders == null ? null
                : new PropertyBillListOldChildAdapter(mContext, orders, String.valueOf(map.get("commID"))));
        return convertView;
    }
}
