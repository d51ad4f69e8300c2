/*
 * Lists the goods of an order detail from raw maps, each holding a JSON snapshot of the goods and
 * a rental day count. getView looks up the row views once with findViewById and keeps them in a
 * ViewHolder tag. On every bind it parses the item's snapshot to fill logo, name and price.
 */
package com.taltarex.mobile.goodsrent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * T is only nominal: getView casts every element to Map<String, Object>, so the list must hold
 * maps.
 */
public class GoodsRentOrderDetailListAdapter<T> extends FatherAdapter<T> {
    private ImageDownloader image = ImageDownloader.getImageDownloader();
    private Context context; // 运行上下文
    private List<T> list; // 信息集合
    /**
     * Reassigned on each getView call to the current item; it holds no state between rows.
     */
    private Map<String, Object> map;


    public GoodsRentOrderDetailListAdapter(Context context, List<T> list) {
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
        return position;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lv_goodsrent_order_detaill, null);
            viewHolder.ivGoods = (ImageView) convertView
                    .findViewById(R.id.ivGoods);
            viewHolder.tvGoodsName = (TextView) convertView
                    .findViewById(R.id.tvGoodsName);
            viewHolder.tvMarkerPrice = (TextView) convertView
                    .findViewById(R.id.tvMarkerPrice);
            viewHolder.tvUnitPrice = (TextView) convertView
                    .findViewById(R.id.tvUnitPrice);
            viewHolder.tvTotalNumber = (TextView) convertView
                    .findViewById(R.id.tvTotalNumber);
            viewHolder.tvSpecsName = (TextView) convertView
                    .findViewById(R.id.tvSpecsName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        map = (Map<String, Object>) list.get(position);

        // The "snap" value is turned into a string and parsed as JSON. goodsLogo, goodsName and
        // price come from that snapshot, while rentalDays is read from the outer map. Any missing
        // key makes toString throw a NullPointerException.
        Map<String, Object> prdtInfo = JSONHelper.jsonToMap(
                map.get("snap").toString());

        image.download(prdtInfo.get("goodsLogo").toString(),
                viewHolder.ivGoods, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
        viewHolder.tvGoodsName.setText(prdtInfo.get("goodsName").toString());

        viewHolder.tvTotalNumber.setText("天数X" + map.get("rentalDays").toString());
        viewHolder.tvUnitPrice.setText("¥" + prdtInfo.get("price").toString());
        viewHolder.tvMarkerPrice.setText("¥" + prdtInfo.get("price").toString());
        // setFlags replaces all paint flags with strike-through alone, and the next line hides the
        // view anyway.
        viewHolder.tvMarkerPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvMarkerPrice.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder {
        private TextView tvGoodsName, tvTotalNumber,
                tvMarkerPrice, tvUnitPrice, tvSpecsName;
        private ImageView ivGoods;
    }

    /**
     * Replaces the list reference only; callers must call notifyDataSetChanged to redraw.
     */
    @Override
    public BaseAdapter setList(List<T> list) {
        this.list = list;
        return this;
    }
}
