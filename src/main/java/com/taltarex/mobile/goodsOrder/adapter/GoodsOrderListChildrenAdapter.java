/*
 * Binds the child goods rows of an order list item, one row per Map in the backing list, into the
 * item_mygoods_order_children layout. getView reuses recycled rows through a ViewHolder stored as
 * the view tag, then fills the cover image, title, description, count and prices from keys of that
 * row's map. setViewType picks the pricing style before rows are drawn, and setList swaps in the
 * backing list.
 */
package com.taltarex.mobile.goodsOrder.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.MoneyUtil2;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

public class GoodsOrderListChildrenAdapter<T> extends FatherAdapter<T> {

    private ImageDownloader image = ImageDownloader.getImageDownloader();

    private List<Map<String, Object>> list;

    private Context context;
    /**
     * Any value other than "1" or "2", including null, shows the yen price but never the former
     * price, because the former price needs exactly "1".
     */
    private String mViewType;//1 普通样式;2 橙汁计价样式;

    public GoodsOrderListChildrenAdapter(Context context, List<Map<String, Object>> list) {

        this.context = context;
        this.list = list;

    }

    public void setViewType(String viewType) {
        mViewType = viewType;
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

    /**
     * A null convertView inflates a new row and caches its child views in a ViewHolder tag; a
     * recycled row reads that tag back, so every field below must be set again for each position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mygoods_order_children, null);

            viewHolder.ivMyGoodsPic = (ImageView) convertView.findViewById(R.id.ivMyGoodsPic);
            viewHolder.tvGoodsTitle = (TextView) convertView.findViewById(R.id.tvGoodsTitle);
            viewHolder.tvGoodsDesc = (TextView) convertView.findViewById(R.id.tvGoodsDesc);
            viewHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tvGoodsNum2);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvFormerPrice = (TextView) convertView.findViewById(R.id.tvFormerPrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = this.list.get(position);

        // Concatenating with "" turns a missing "cover" into the text "null", which is then passed
        // to the downloader.
        image.download(map.get("cover") + "", viewHolder.ivMyGoodsPic,
                ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);

        // String.valueOf writes "null" into the text when a key is absent from the row map.
        viewHolder.tvGoodsTitle.setText(String.valueOf(map.get("title")));
        viewHolder.tvGoodsDesc.setText(String.valueOf(map.get("pdtDesc")));

        viewHolder.tvGoodsNum.setText(String.valueOf(map.get("goodsCount")));

        String price = String.valueOf(map.get("price"));
        String mkPrice = String.valueOf(map.get("mkPrice"));

        if ("2".equals(mViewType)) {//2 橙汁计价样式
            price = MoneyUtil2.trimZero(price);
            viewHolder.tvPrice.setText(price + "ml橙汁");
        } else {
            viewHolder.tvPrice.setText("¥" + price);
        }

        // The struck-through former price shows only in style "1" with a non-blank mkPrice; in
        // style "2", a row with mkPrice "12" still hides it.
        if (!StringUtil.isContainBlank(mkPrice) && "1".equals(mViewType)) {

            viewHolder.tvFormerPrice.setVisibility(View.VISIBLE);
            viewHolder.tvFormerPrice.setText("¥" + mkPrice);
            // Strike-through is added to the paint's flags. The flag stays on a recycled
            // view, but it is only seen while the view is VISIBLE.
            viewHolder.tvFormerPrice.getPaint().setFlags(viewHolder.tvFormerPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.tvFormerPrice.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Replaces the list that getCount and getView read. Each element is cast to a Map in getView,
     * so the list must hold Map<String, Object> rows. It does not call notifyDataSetChanged
     * itself.
     */
    @Override
    public BaseAdapter setList(List<T> list) {

        this.list = (List<Map<String, Object>>) list;
        return this;
    }

    /**
     * Holds the child views found once at inflation, so getView does not repeat findViewById on
     * recycled rows.
     */
    class ViewHolder {
        private ImageView ivMyGoodsPic;
        private TextView tvGoodsTitle;
        private TextView tvGoodsDesc;
        private TextView tvGoodsNum;
        private TextView tvPrice;
        private TextView tvFormerPrice;
    }

}
