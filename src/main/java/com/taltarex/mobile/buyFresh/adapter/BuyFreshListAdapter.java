/*
 * Shows goods records as rows of the item_buy_fresh_list layout and opens a detail screen when a
 * row is tapped. getView casts each list element to a Map<String, Object> and uses its goodsName,
 * pdtDesc, price, mkPrice and goodsLogo values for the title, description, discounted price,
 * struck-through market price and thumbnail. Rows are recycled through a ViewHolder kept in the
 * view tag, and each bind attaches a new click listener holding that row's map. On tap the
 * listener checks connectivity, registers the host activity with ExitApplication and starts
 * BuyFreshDetailActivity with the map under the "detail" extra.
 */
package com.taltarex.mobile.buyFresh.adapter;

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

import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.buyFresh.activity.BuyFreshDetailActivity;
import com.taltarex.mobile.buyFresh.activity.BuyFreshListActivity;
import com.taltarex.mobile.common.adapter.FatherAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 在售商品适配器
 *
 * @param <T>
 */
public class BuyFreshListAdapter<T> extends FatherAdapter<T> {

    /**
     * Backing data; every element must be a Map<String, Object> carrying the five keys read in
     * getView, or the cast, or toString on a missing key, throws.
     */
    private List<T> list;
    private Context context;
    private ImageDownloader image = ImageDownloader.getImageDownloader();

    public BuyFreshListAdapter(Context context, List<T> list) {
        super();
        this.context = context;
        this.list = list;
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
        // The id is the position itself, so it identifies a row only within the current list.
        return position;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Only swaps the reference and returns this for chaining; the rows change once the adapter
        // is asked to redraw.
        this.list = list;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate once, look up the children
        // and cache them in the tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_buy_fresh_list, null);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tvTitle);
            holder.tvWeight = (TextView) convertView
                    .findViewById(R.id.tvWeight);
            holder.tvPriceDiscount = (TextView) convertView
                    .findViewById(R.id.tvPriceDiscount);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.llBuyFresh = (LinearLayout) convertView.findViewById(R.id.llBuyFresh);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) list.get(position);
        holder.tvTitle.setText(map.get("goodsName").toString());
        holder.tvWeight.setText(map.get("pdtDesc").toString());
        holder.tvPriceDiscount.setText("￥" + map.get("price").toString());
        holder.tvPrice.setText("￥" + map.get("mkPrice").toString());
        // OR-ing the strike-through flag onto the existing flags keeps the other paint flags and
        // changes nothing when a recycled row already has it.
        holder.tvPrice.getPaint().setFlags(holder.tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 加中间横线
        image.download(map.get("goodsLogo").toString(), holder.ivPhoto, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
        // Recycled rows keep their old listener, so a new one is attached on every bind; otherwise
        // a reused row would open the item it showed before.
        holder.llBuyFresh.setOnClickListener(new listener(map));
        return convertView;
    }

    class listener implements View.OnClickListener {

        private Map<String, Object> clikmap = null;

        public listener(Map<String, Object> map) {
            clikmap = map;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llBuyFresh:
                    // Offline taps only show the disconnected toast and open nothing.
                    if (!NetworkUtil.isConnectedNet(context)) {
                        Toast.makeText(context, context.getResources().getString(
                                R.string.net_disconnected), Toast.LENGTH_SHORT).show();
                    } else {
                        // The cast requires the adapter's context to be a BuyFreshListActivity;
                        // any other context throws ClassCastException here.
                        ExitApplication.getInstance().addPaidActivity((BuyFreshListActivity) context);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The map goes across as a Serializable extra, so its runtime type must
                        // implement Serializable.
                        bundle.putSerializable("detail", (Serializable) clikmap);
                        intent.setClass(context, BuyFreshDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    class ViewHolder {
        private ImageView ivPhoto;
        private TextView tvTitle;
        private TextView tvWeight;
        private TextView tvPriceDiscount;
        private TextView tvPrice;
        private LinearLayout llBuyFresh;
    }

}
