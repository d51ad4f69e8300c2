/*
 * Binds a list of goods maps to item_lv_circumtesco_hotgoods rows, with an optional monthly sales
 * line, and opens HotGoodsDetailActivity with the tapped item's map when the network is up. The
 * constructor fixes whether sales are shown. setList swaps in a new list whose elements must be
 * maps. Thumbnails are fetched through the ImageDownloader from getImageDownloader at its
 * extra-small rectangle JPG size.
 */
package com.taltarex.mobile.surrounding.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.surrounding.activity.HotGoodsDetailActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GoodsClassifyListViewAdapter<T> extends FatherAdapter<T> {
    /**
     * Typed as maps even though the class is generic in T, which is why setList has to cast.
     */
    private List<Map<String, Object>> list;
    private Context context;
    private ImageDownloader image = ImageDownloader.getImageDownloader();
    /**
     * Set only by the constructor; nothing else changes it.
     */
    private boolean showSales = false;

    public GoodsClassifyListViewAdapter(Context context,
                                        List<Map<String, Object>> list, boolean showSales) {
        this.context = context;
        this.list = list;
        this.showSales = showSales;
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
        ViewHolder holder;
        // The holder keeps the row's child views in the view's tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lv_circumtesco_hotgoods, null);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
            holder.tvSalesVolume = (TextView) convertView
                    .findViewById(R.id.tvSalesVolume);
            holder.tvGoodsName = (TextView) convertView
                    .findViewById(R.id.tvGoodsName);
            holder.tvStandard = (TextView) convertView
                    .findViewById(R.id.tvStandard);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvPrice2 = (TextView) convertView
                    .findViewById(R.id.tvPrice2);
            holder.llClick = (LinearLayout) convertView
                    .findViewById(R.id.llHotGoods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = list.get(position);
        // When showSales is true, "sales" must be present in every item, since toString on a missing
        // value throws.
        if (showSales) {
            // Both branches set visibility because a recycled row keeps whatever visibility its
            // previous item left.
            holder.tvSalesVolume.setVisibility(View.VISIBLE);
            holder.tvSalesVolume.setText("月售" + map.get("sales").toString());
        } else
            holder.tvSalesVolume.setVisibility(View.GONE);
        // Unlike "sales", these keys are read for every item. So goodsName, pdtDesc, price,
        // mkPrice and goodsLogo must all be non-null, or toString throws NullPointerException; a
        // price of 12.5 shows as "¥12.5".
        holder.tvGoodsName.setText(map.get("goodsName").toString());
        holder.tvStandard.setText(map.get("pdtDesc").toString());
        holder.tvPrice.setText("¥" + map.get("price").toString());
        holder.tvPrice2.setText("¥" + map.get("mkPrice").toString());
        // The market price is struck through; ORing keeps the paint's other flags intact.
        holder.tvPrice2.getPaint().setFlags(holder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String urlPhoto = map.get("goodsLogo").toString();
        image.download(urlPhoto, holder.ivPhoto,
                ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG); // 商品图片

        // A fresh listener on each bind ties the click to the item the row currently shows.
        holder.llClick.setOnClickListener(new listener(map));
        return convertView;
    }

    class ViewHolder {
        private ImageView ivPhoto;
        private TextView tvGoodsName, tvStandard, tvPrice, tvPrice2,
                tvSalesVolume;
        private LinearLayout llClick;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // The cast is unchecked, so a list of non-maps is accepted here and fails only when
        // getView reads an element. Like the constructor, this does not call notifyDataSetChanged.
        this.list = (List<Map<String, Object>>) list;
        return this;
    }

    class listener implements View.OnClickListener {
        private Map<String, Object> map = null;

        public listener(Map<String, Object> map) {
            this.map = map;
        }

        @Override
        public void onClick(View v) {
            // When offline, a tap only shows a toast and opens nothing.
            if (!NetworkUtil.isConnectedNet(context)) {
                Toast.makeText(
                        context,
                        context.getResources().getString(
                                com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // The item map must be Serializable, or this cast throws.
                bundle.putSerializable("detail", (Serializable) map);
                i.setClass(context, HotGoodsDetailActivity.class);
                i.putExtras(bundle);
                context.startActivity(i);
            }

        }
    }

}
