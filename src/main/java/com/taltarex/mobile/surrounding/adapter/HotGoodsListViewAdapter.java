/*
 * Binds goods maps to hot-goods rows that show name, description, selling price and a
 * struck-through market price, with a thumbnail from ImageDownloader. A tapped row opens
 * HotGoodsDetailActivity when the device is online. The list from the constructor or setList is
 * read only by getCount and getView. getItem returns null and getItemId returns 0 for every
 * position.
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

public class HotGoodsListViewAdapter<T> extends FatherAdapter<T> {

    private List<T> mlist;
    private  Context context;
    private  ImageDownloader image = ImageDownloader.getImageDownloader();

    public HotGoodsListViewAdapter(Context context, List<T> list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Only the reference changes; the caller has to trigger the redraw.
        this.mlist = list;
        return this;
    }

    public int getCount() {
        return mlist.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lv_circumtesco_hotgoods, null);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
            holder.tvGoodsName = (TextView) convertView
                    .findViewById(R.id.tvGoodsName);
            holder.tvStandard = (TextView) convertView
                    .findViewById(R.id.tvStandard);
            // Field names and view ids cross over here. tvPriceDiscount holds view tvPrice and
            // shows "price", while tvPrice holds view tvPrice2 and shows "mkPrice" struck through.
            holder.tvPriceDiscount = (TextView) convertView
                    .findViewById(R.id.tvPrice);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice2);
            holder.llHotGoods = (LinearLayout) convertView
                    .findViewById(R.id.llHotGoods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each element must be a map with non-null goodsName, pdtDesc, price, mkPrice and
        // goodsLogo; if any is missing, toString throws NullPointerException.
        Map<String, Object> map = (Map<String, Object>) mlist.get(position);
        holder.tvGoodsName.setText(map.get("goodsName").toString());
        holder.tvStandard.setText(map.get("pdtDesc").toString());
        holder.tvPriceDiscount.setText("¥" + map.get("price").toString());
        holder.tvPrice.setText("¥" + map.get("mkPrice").toString());
        // ORing adds strike-through without dropping the paint's other flags, so rebinding a
        // recycled row is harmless.
        holder.tvPrice.getPaint().setFlags(holder.tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		/*
		 * 图片下载
		 */
        String url = map.get("goodsLogo").toString();
        image.download(url, holder.ivPhoto,
                ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
        // The listener is attached only to llHotGoods, which is the one id onClick acts on.
        holder.llHotGoods.setOnClickListener(new listener(map));
        return convertView;
    }

    class ViewHolder {
        private ImageView ivPhoto;
        private TextView tvGoodsName; // 商品名称
        private TextView tvStandard;
        private TextView tvPriceDiscount, tvPrice;
        private LinearLayout llHotGoods;
    }

    class listener implements View.OnClickListener {
        private Map<String, Object> clikmap = null;

        public listener(Map<String, Object> map) {
            this.clikmap = map;
        }

        public void onClick(View v) {
            // Dispatches on the clicked view's id; a view with any other id does nothing.
            switch (v.getId()) {
                case R.id.llHotGoods:
                    if (!NetworkUtil.isConnectedNet(context)) {
                        Toast.makeText(
                                context,
                                context.getResources().getString(
                                        com.brinozo.android.R.string.net_disconnected),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent();
                        Bundle bundle = new Bundle();
                        // The item map must be Serializable, or this cast throws.
                        bundle.putSerializable("detail", (Serializable) clikmap);
                        i.setClass(context, HotGoodsDetailActivity.class);
                        i.putExtras(bundle);
                        context.startActivity(i);
                    }
                    break;
            }
        }
    }

}
