package com.taltarex.mobile.propertyOld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.jump.JumpManager;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * The old-style bills of one house (the "pageEntity" rows of the last-order reply): house info and
 * total cost per row. Tapping a row opens that bill's detail with the row's commID and orderID.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_cost_new_child, null);
        }
        Map<String, Object> map = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvPropertyItem)).setText(String.valueOf(map.get("houseInfo")));
        ((TextView) convertView.findViewById(R.id.tvCost)).setText("¥" + map.get("totalCost"));
        LinearLayout llItem = (LinearLayout) convertView.findViewById(R.id.llItem);
        llItem.setTag(R.id.tvCost, position);
        llItem.setOnClickListener(listener);
        return convertView;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String, Object> map = list.get((int) v.getTag(R.id.tvCost));
            JumpManager.jumpToOldPropertyHistoryDetail(mContext, String.valueOf(map.get("orderID")),
                    String.valueOf(map.get("commID")));
        }
    };
}
