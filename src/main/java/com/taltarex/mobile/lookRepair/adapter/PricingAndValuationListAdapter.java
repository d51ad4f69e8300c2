/*
 * Lists fee items as name and price rows. The list starts from the constructor and can be swapped
 * through setList. getView reads each row's "name" and "price" from the map at that position.
 */
package com.taltarex.mobile.lookRepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;

import java.util.List;
import java.util.Map;

/**
 * 估价 / 定价的费用明细：pageEntity 中每项 {name, price}，显示名称和金额。
 */
public class PricingAndValuationListAdapter<T> extends FatherAdapter<T> {

    private Context context;
    private List<Map<String, Object>> list;

    public PricingAndValuationListAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before the data arrives.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_pricing_valuation, null);
        }
        Map<String, Object> item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvItemName)).setText(String.valueOf(item.get("name")));
        ((TextView) convertView.findViewById(R.id.tvItemPrice)).setText(String.valueOf(item.get("price")));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseAdapter setList(List<T> list) {
        // The cast is unchecked, so each element must really be a Map or getView throws
        // ClassCastException. setList calls no notifyDataSetChanged itself, and it returns this so
        // calls can be chained.
        this.list = (List<Map<String, Object>>) list;
        return this;
    }
}
