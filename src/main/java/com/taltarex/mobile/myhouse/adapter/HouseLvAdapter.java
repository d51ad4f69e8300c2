/*
 * Binds HouseBean rows for the house list. Owner rows get extra family, tenant and invite controls
 * whose clicks all go to one shared listener. That listener finds the row through the position
 * stored in each view's tag and either opens the resident list for an identity or the invite
 * screen.
 */
package com.taltarex.mobile.myhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.jump.HouseJumper;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.entity.HouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房屋列表。Every row shows the house and the user's identity in it; an owner's row also shows
 * the family and tenant counts, which open the resident list, and the invite entry.
 */
public class HouseLvAdapter extends FatherAdapter {

    private Context mContext;
    private List<HouseBean> mList = new ArrayList<>();

    public HouseLvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public BaseAdapter setList(List list) {
        // Stores the caller's list as given; it can be null, which getCount treats as zero rows.
        mList = list;
        return this;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_house, null);
        }
        HouseBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tvHouseInfo)).setText(bean.getHouseInfo());
        ((TextView) convertView.findViewById(R.id.tvIdentity))
                .setText(bean.getIdentity() == null ? "" : HouseBiz.getIdentityName(mContext, bean.getIdentity()));
        View llOwner = convertView.findViewById(R.id.llOwner);
        TextView tvFamily = (TextView) convertView.findViewById(R.id.tvFamily);
        TextView tvTenant = (TextView) convertView.findViewById(R.id.tvTenant);
        TextView tvInvite = (TextView) convertView.findViewById(R.id.tvInvite);
        // Rows are recycled, so each branch must set llOwner's visibility; without the GONE
        // branch, a reused owner row would show owner controls on a family or tenant row.
        if (HouseBean.ROLE_TYPE_OWNER_CODE.equals(bean.getIdentity())) {
            llOwner.setVisibility(View.VISIBLE);
            // The count is the label followed by the number in brackets; a family value of "3"
            // shows as the family label plus "(3)", and null shows "(0)" through count.
            tvFamily.setText(mContext.getString(R.string.family) + "(" + count(bean.getFamily()) + ")");
            tvTenant.setText(mContext.getString(R.string.tenant) + "(" + count(bean.getTenant()) + ")");
            // The tag holds this row's position so the shared listener can find the bean; it is
            // rewritten on every bind because recycled views carry an old position.
            tvFamily.setTag(position);
            tvTenant.setTag(position);
            tvInvite.setTag(position);
            tvFamily.setOnClickListener(listener);
            tvTenant.setOnClickListener(listener);
            tvInvite.setOnClickListener(listener);
        } else {
            llOwner.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Turns a missing count into "0"; any other string, empty included, is shown unchanged.
     */
    private static String count(String n) {
        return n == null ? "0" : n;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is read against mList at click time, so if setList swaps the list after
            // binding, the tag indexes the new list.
            HouseBean bean = mList.get((int) v.getTag());
            // The view id decides the action; the family and tenant cases pass their role code and
            // the apartment, and the invite case passes the linked householder ID.
            switch (v.getId()) {
                case R.id.tvFamily:
                    jumpToResidents(HouseBean.ROLE_TYPE_FAMILY_CODE, bean.getApartmentID());
                    break;
                case R.id.tvTenant:
                    jumpToResidents(HouseBean.ROLE_TYPE_TENANT_CODE, bean.getApartmentID());
                    break;
                case R.id.tvInvite:
                    HouseJumper.jumpToInvite(mContext, bean.getLinkAptHouseholderID());
                    break;
            }
        }
    };

    /**
     * ResidentListActivity reads the identity code at index 0 and the apartment at index 1.
     */
    private void jumpToResidents(String identity, String apartmentID) {
        ArrayList<String> data = new ArrayList<>();
        data.add(identity);
        data.add(apartmentID);
        HouseJumper.jumpToResidentList(mContext, data);
    }
}
