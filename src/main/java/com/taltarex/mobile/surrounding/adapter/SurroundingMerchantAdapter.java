/*
 * Binds MerchantEntity items to merchant rows and opens CommercialListActivity for the tapped
 * merchant, passing its merID. setList replaces the entity list through an unchecked cast and
 * returns the adapter, and a null list shows no rows.
 */
package com.taltarex.mobile.surrounding.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.surrounding.activity.CommercialListActivity;
import com.taltarex.mobile.surrounding.biz.MerchantBiz;
import com.taltarex.mobile.surrounding.entity.MerchantEntity;

import java.util.List;

/**
 * 周边商家列表：logo、名称、营业时间、配送信息和成交单数；点一行打开该商家（merID）的商品列表。
 */
public class SurroundingMerchantAdapter<T> extends FatherAdapter<T> {

    private Context context;
    private List<MerchantEntity> list;

    public SurroundingMerchantAdapter(Context context, List<MerchantEntity> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_surrounding_merchant, null);
        }
        final MerchantEntity merchant = list.get(position);
        // The logo is loaded through the inherited image downloader at the extra-small square size
        // into this row's image view.
        image.download(merchant.getMerchantLogo(), (ImageView) convertView.findViewById(R.id.ivMerchantLogo),
                ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_SQUARE_JPG);
        ((TextView) convertView.findViewById(R.id.tvMerchantName)).setText(merchant.getMerchantName());
        ((TextView) convertView.findViewById(R.id.tvShopHours)).setText(merchant.getShopHours());
        TextView tvDispatch = (TextView) convertView.findViewById(R.id.tvDispatch);
        // The dispatch line is hidden when there is no dispatch info and made visible otherwise.
        // Both branches set visibility because a recycled row may still carry the previous
        // merchant's state.
        if (merchant.getDispatchInfo() != null) {
            tvDispatch.setVisibility(View.VISIBLE);
            tvDispatch.setText(MerchantBiz.getDispatchInfo(merchant.getDispatchInfo()));
        } else {
            tvDispatch.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tvCompleteSum)).setText("已成交" + merchant.getCompleteSum() + "单");
        // A new listener is set on each bind and captures this position's merchant, so a recycled
        // row opens the merchant it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommercialListActivity.class);
                intent.putExtra("merID", merchant.getMerID());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseAdapter setList(List<T> list) {
        // The cast checks no elements, so an element that is not a MerchantEntity only fails when
        // getView reads it.
        this.list = (List<MerchantEntity>) list;
        return this;
    }
}
