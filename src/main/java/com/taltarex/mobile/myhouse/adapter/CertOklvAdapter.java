/*
 * Adapts a fixed list of apartments given at construction to rows showing the house text and a
 * type icon. It has no setList and no click handling.
 */
package com.taltarex.mobile.myhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.myhouse.entity.IndustryEntity;

import java.util.List;

/**
 * ListView form of CertOkRvAdapter2: display-only apartments, type "1" with the parking icon.
 */
public class CertOklvAdapter extends BaseAdapter {

    private Context mContext;
    private List<IndustryEntity.ApartmentsBean> mList;

    public CertOklvAdapter(Context context, List<IndustryEntity.ApartmentsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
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
        if (convertView == null) {
            // Inflates with the parent but does not attach, so the row keeps its layout params; a
            // recycled convertView skips inflation and is simply rebound.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_cert_ok2, parent, false);
        }
        IndustryEntity.ApartmentsBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tvApartmentID)).setText(bean.getHouseInfo());
        ((ImageView) convertView.findViewById(R.id.ivType))
                .setImageResource("1".equals(bean.getApartmentType()) ? R.drawable.ic_park : R.drawable.ic_apartment);
        return convertView;
    }
}
