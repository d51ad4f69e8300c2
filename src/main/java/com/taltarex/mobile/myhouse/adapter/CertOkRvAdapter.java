/*
 * Shows one row per house with its apartment name and a check icon, and keeps those checks in step
 * with a select-all icon that lives outside the list. One click listener serves both the row icons
 * and the select-all icon, telling them apart by view id. Rows carry their position in a ViewTag
 * so the listener can find the tapped item in mData. Select-all and single-item changes are
 * delegated to HouseBiz, whose return value becomes the select-all state. ivSelectAll stays null
 * until setImageViewSelectAll is called, and the row branch passes it on.
 */
package com.taltarex.mobile.myhouse.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.adapter.SimpleAdapter;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.biz.ViewTag;
import com.taltarex.mobile.myhouse.entity.IndustryBean;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;

import java.util.List;

public class CertOkRvAdapter extends SimpleAdapter<IndustryBean.House> {

    private ImageView ivSelectAll;
    /**
     * Last select-all state returned by HouseBiz; it is fed back into selectAll on the next tap of
     * the select-all icon.
     */
    private boolean isSelectAll = false;

    public CertOkRvAdapter(List<IndustryBean.House> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(CurryApplication.getInstance().getContext()).inflate(R.layout.item_rv_cert_ok, parent, false);
        return new CertViewHolder(itemView);
    }

    public void setImageViewSelectAll(ImageView ivSelectAll) {
        this.ivSelectAll = ivSelectAll;
        // Shares the row listener, which recognises this view by its R.id.ivSelectAll id.
        this.ivSelectAll.setOnClickListener(listener);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CertViewHolder h = (CertViewHolder) holder;
        h.mText.setText(mData.get(position).getApartmentName());
        ShoppingCartBiz.checkItemHouse(mData.get(position).isSelected(), h.ivCheck);
        // The position is stored as a string and read back with getIntValue in the listener, so a
        // recycled holder always points at its current row.
        h.ivCheck.setTag(new ViewTag(position + ""));
        h.ivCheck.setOnClickListener(listener);
    }

    private static class CertViewHolder extends RecyclerView.ViewHolder {

        TextView mText;
        ImageView ivCheck;

        public CertViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.tvApartmentID);
            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivSelectAll:
                    isSelectAll = HouseBiz.selectAll(mData, isSelectAll, ivSelectAll);
                    // Select-all can change every item's selection, so all rows are redrawn.
                    notifyDataSetChanged();
                    break;
                case R.id.ivCheck:
                    int pos = ((ViewTag) view.getTag()).getIntValue();
                    isSelectAll = HouseBiz.selectOne(mData, pos);
                    // A single change redraws only the tapped icon and the select-all icon instead
                    // of notifying the whole adapter.
                    ShoppingCartBiz.checkItemHouse(mData.get(pos).isSelected(), (ImageView) view);
                    ShoppingCartBiz.checkItemHouse(isSelectAll,ivSelectAll);
                    break;
            }
        }
    };

}
