/*
 * Shows one read-only row per apartment, with its house info text and an icon chosen by apartment
 * type. There is no selection or click handling.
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
import com.taltarex.mobile.myhouse.entity.IndustryEntity;

import java.util.List;

public class CertOkRvAdapter2 extends SimpleAdapter<IndustryEntity.ApartmentsBean>{

    public CertOkRvAdapter2(List<IndustryEntity.ApartmentsBean> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(CurryApplication.getInstance().getContext()).inflate(R.layout.item_rv_cert_ok2, parent, false);
        return new CertViewHolder(itemView);
    }


    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CertViewHolder h = (CertViewHolder) holder;
        h.mText.setText(mData.get(position).getHouseInfo());
        // The type string picks the drawable in setTypeImage.
        setTypeImage(h.ivType,mData.get(position).getApartmentType());
    }

    /**
     * Type "1" shows the park icon; any other value, including null (since the call is
     * "1".equals(type)), shows the apartment icon.
     */
    private void setTypeImage(ImageView iv, String type){
        if("1".equals(type)){
            iv.setImageResource(R.drawable.ic_park);
        }else{
            iv.setImageResource(R.drawable.ic_apartment);
        }
    }

    /**
     * Holds the text and type icon looked up once per inflated row.
     */
    private static class CertViewHolder extends RecyclerView.ViewHolder {

        TextView mText;
        ImageView ivType;

        public CertViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.tvApartmentID);
            ivType = (ImageView) itemView.findViewById(R.id.ivType);
        }
    }


}
