package com.taltarex.mobile.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 须知 / 摘要列表：每项是 summary 中的一条 {name, value}，显示为“name：value”。
 */
public class ActivityDetailListViewAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> list;

    public ActivityDetailListViewAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_activity_detail, null);
        }
        Map<String, Object> item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.get("name") + "：");
        ((TextView) convertView.findViewById(R.id.tvValue)).setText(String.valueOf(item.get("value")));
        return convertView;
    }
}
