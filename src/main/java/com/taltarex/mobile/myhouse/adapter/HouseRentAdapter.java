/*
 * Lists the rental houses, each with its house info and identity name, and ends with an extra row
 * that leads to certifying another house. setList copies the given items into the adapter's own
 * list and appends a blank ApartmentsBean, so the last position is always that entry after a
 * non-null list is set. getView reuses row holders and lets showLastItem switch each row between
 * the house layout and the entry layout. Tapping the entry calls jumpToCert2 on the hosting
 * HouseRentActivity.
 */
package com.taltarex.mobile.myhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.myhouse.activity.HouseRentActivity;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.entity.IndustryEntity;

import java.util.ArrayList;
import java.util.List;

public class HouseRentAdapter extends FatherAdapter {

    private Context mContext;
    private List<IndustryEntity.ApartmentsBean> mList;

    public HouseRentAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * 末尾追加一个空项，用作认证其他房屋的入口
     */
    @Override
    public BaseAdapter setList(List list) {
        // A null list is ignored, leaving the previous contents in place.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            mList.add(new IndustryEntity.ApartmentsBean());
        }
        return this;
    }

    @Override
    public int getCount() {
        // The count includes the trailing blank item, so three houses give a count of 4.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_house_rent, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so both branches of showLastItem reset all three visibilities rather
        // than relying on the inflated state.
        showLastItem(pos, holder);
        return convertView;
    }

    private void showLastItem(int pos, ViewHolder holder) {
        // Only the last position is the entry row; with three houses, positions 0 to 2 show houses
        // and position 3 shows the entry.
        if (pos == mList.size() - 1) {
            holder.tvCertOthers.setVisibility(View.VISIBLE);
            holder.tvHouse.setVisibility(View.GONE);
            holder.tvIdentity.setVisibility(View.GONE);
            // A new listener is attached on each bind of the entry row.
            holder.tvCertOthers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToTenantCert2();
                }
            });
        } else {
            holder.tvCertOthers.setVisibility(View.GONE);
            holder.tvHouse.setVisibility(View.VISIBLE);
            holder.tvIdentity.setVisibility(View.VISIBLE);
            holder.tvHouse.setText(mList.get(pos).getHouseInfo());
            holder.tvIdentity.setText(HouseBiz.getIdentityName(mContext,mList.get(pos).getType()));
        }
    }

    private void jumpToTenantCert2() {
        // If the context is not a HouseRentActivity, tapping the entry does nothing.
        if (mContext instanceof HouseRentActivity) {
            ((HouseRentActivity) mContext).jumpToCert2();
        }
    }

    static class ViewHolder {
        @Bind(R.id.tvHouse)
        TextView tvHouse;
        @Bind(R.id.tvIdentity)
        TextView tvIdentity;
        @Bind(R.id.tvCertOthers)
        TextView tvCertOthers;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
