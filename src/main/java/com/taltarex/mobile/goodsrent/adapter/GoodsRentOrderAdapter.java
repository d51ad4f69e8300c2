/*
 * Lists the goods of a rent order, one row per GoodsInfo, showing logo, name, day count and price.
 * getView inflates a row only when no recycled view is given. It binds the row's views once
 * through a ButterKnife ViewHolder stored as the view tag, and refills the texts and image for
 * every position.
 */
package com.taltarex.mobile.goodsrent.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;

import java.util.List;

/**
 * 租借订单列表适配器
 */
public class GoodsRentOrderAdapter extends FatherAdapter<GoodsInfo> {

    private List<GoodsInfo> mGoodsInfoList;

    public GoodsRentOrderAdapter(List<GoodsInfo> goodsInfoList) {
        this.mGoodsInfoList = goodsInfoList;
    }

    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    @Override
    public BaseAdapter setList(List<GoodsInfo> list) {
        this.mGoodsInfoList = list;
        return this;
    }

    @Override
    public int getCount() {
        return mGoodsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoodsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with the application context and no parent, so the row root's layout params
            // from the XML are not applied.
            convertView = LayoutInflater.from(CurryApplication.
                    getInstance().
                    getContext()).
                    inflate(R.layout.item_lv_goodsrent_order_detaill, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Downloads the item's logo into the row image at the extra-small rectangle size.
        image.download(mGoodsInfoList.get(position).getGoodsLogo(), holder.ivGoodImg, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
        holder.tvGoodsName.setText(mGoodsInfoList.get(position).getGoodName());
        // Shows the day count after the "天数X" prefix, e.g. "天数X3".
        holder.tvTotalNumber.setText("天数X" + mGoodsInfoList.get(position).getDay());
        // OR-ing keeps the paint's other flags, and it is harmless when a recycled row already has
        // the strike-through.
        holder.tvMarkerPrice.getPaint().setFlags(holder.tvMarkerPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMarkerPrice.setText("¥" + mGoodsInfoList.get(position).getPrice());
        holder.tvUnitPrice.setText("¥" + mGoodsInfoList.get(position).getPrice());

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tvGoodsName)
        TextView tvGoodsName;
        @Bind(R.id.tvTotalNumber)
        TextView tvTotalNumber;
        @Bind(R.id.tvMarkerPrice)
        TextView tvMarkerPrice;
        @Bind(R.id.tvUnitPrice)
        TextView tvUnitPrice;

        @Bind(R.id.ivGoods)
        ImageView ivGoodImg;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);

        }
    }
}
