/*
 * Lists location choices for one step of a city, community, building and apartment picker, showing
 * a single field of each LocationBean. Which field is shown depends on currentType, which the
 * caller sets before the list is drawn. For example, "building" shows getBuildingName. Any type
 * outside the four known ones shows the "请选择" placeholder on every row.
 */
package com.taltarex.mobile.myhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.myhouse.entity.LocationBean;

import java.util.List;

/**
 * @content：选择小区时自定义适配器
 */
public class SelectLocationLvAdapter<T> extends FatherAdapter<T> {

    private Context mContext;
    private LayoutInflater listContainer;
    private List<LocationBean> mList = null;
    /**
     * Starts empty, so every row shows the placeholder until setCurrentType is called.
     */
    private String currentType = "";

    public SelectLocationLvAdapter(Context context, List<LocationBean> list) {
        this.mContext = context;
        listContainer = LayoutInflater.from(mContext);
        this.mList = list;
    }

    /**
     * Does not refresh the list; rows already drawn keep their old text until the adapter is
     * notified.
     */
    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    class ViewHolder {
        public TextView tv_address;
        public TextView tv_item_name;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = listContainer.inflate(R.layout.item_lv_select_cityorcomm, null);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_community_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Maps "city"→getCity, "comm"→getComm, "building"→getBuildingName and
        // "district"→getApartmentName; any other value falls through to the placeholder.
        String result = "";
        if ("city".equals(currentType)) {
            result = mList.get(position).getCity();
        } else if ("comm".equals(currentType)) {
            result = mList.get(position).getComm();
        } else if ("building".equals(currentType)) {
            result = mList.get(position).getBuildingName();
        } else if ("district".equals(currentType)) {
            result = mList.get(position).getApartmentName();
        } else {
            result = "请选择";
        }
        holder.tv_item_name.setText(result);
        return convertView;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Unchecked cast: the items must really be LocationBean, or getView fails with
        // ClassCastException when it reads a field.
        this.mList = (List<LocationBean>) list;
        return this;
    }
}
