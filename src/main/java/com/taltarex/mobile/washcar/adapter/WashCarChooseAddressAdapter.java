/*
 * Shows map search results as rows, each with a place's name and address read from a PoiInfo. The
 * list comes from the constructor or from setList. Every call to getView inflates a fresh row and
 * fills it through a ButterKnife-bound holder.
 */
package com.taltarex.mobile.washcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;

import java.util.List;

public class WashCarChooseAddressAdapter<T> extends FatherAdapter<T> {
    private Context context;
    /**
     * The list is stored as PoiInfo whatever T is, and getView reads each element as PoiInfo.
     */
    private List<PoiInfo> list;
    private String address;
    private String addrLng;
    private String addrLat;

    public WashCarChooseAddressAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // The cast is unchecked. A list of another element type is accepted here and only fails
        // when getView reads an element as PoiInfo.
        this.list = (List<PoiInfo>) list;
        return this;
    }

    @Override
    public int getCount() {
        return list.size();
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
        LayoutInflater inflater = LayoutInflater.from(context);
        // convertView is ignored, so each call builds a new row and holder. The tag set below is
        // not read back anywhere in this adapter.
        View view = inflater.inflate(R.layout.item_lv_wash_car_choose_address, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        PoiInfo info = list.get(position);
        holder.tvLocation.setText(info.name);
        holder.tvLocationAddress.setText(info.address);
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tvLocation)
        TextView tvLocation;
        @Bind(R.id.tvLocationAddress)
        TextView tvLocationAddress;

        /**
         * Binding here fills both text fields from the given row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
