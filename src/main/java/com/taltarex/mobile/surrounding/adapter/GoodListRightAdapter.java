/*
 * Backs a sticky-header goods list in which each item is a map of string keys. Each row shows the
 * name, the description, the current price, the struck-through market price and a rounded
 * thumbnail loaded through ImageLoader. Headers are grouped by getHeaderId, which takes the first
 * character of each item's "key" value, and each header shows the "catName" of the item at the
 * position it is asked for. Every bind attaches a new click listener that checks connectivity,
 * then either hands a non-empty "modelUrl" to JumpUtil or opens HotGoodsDetailActivity with the
 * whole item map. The SectionIndexer methods report no sections.
 */
package com.taltarex.mobile.surrounding.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.view.stickylistheaders.StickyListHeadersAdapter;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.surrounding.activity.HotGoodsDetailActivity;
import com.taltarex.mobile.util.BaseViewHolder;
import com.mirelor.qiniu.QiniuHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodListRightAdapter<T> extends FatherAdapter<T> implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Replaced outright by the constructor and by setList; the caller's list reference is kept as
     * is, so later changes to that list show up on the next bind.
     */
    private List<T> mlist = new ArrayList<>();
    private Context mContext;
    private DisplayImageOptions options;

    public GoodListRightAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mlist = list;
        initImageOptions();
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Only swaps the reference; nothing here calls notifyDataSetChanged, so the caller must do
        // that for the list to redraw.
        this.mlist = list;
        return this;
    }

    /**
     * Loading, empty-URI and failure states all show the same shop_header drawable. Images are
     * cached in memory and on disk, decoded as RGB_565 (two bytes per pixel instead of four for
     * ARGB_8888), and drawn with corners rounded by 10 pixels.
     */
    private void initImageOptions() {
        //加载loading
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_header)
                .showImageForEmptyUri(R.drawable.shop_header)
                .showImageOnFail(R.drawable.shop_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
    }


    public int getCount() {
        return mlist.size();
    }

    public Object getItem(int position) {
        return this.mlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent the layout root's own layout params are not applied; recycled
            // views skip inflation entirely.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_goods, null);

        }
        ImageView iv = (ImageView) BaseViewHolder.get(convertView,
                R.id.ivPhoto);
        TextView tvGoodsName = (TextView) BaseViewHolder.get(convertView,
                R.id.tvGoodsName);
        TextView tvStandard = (TextView) BaseViewHolder.get(convertView,
                R.id.tvStandard);
        TextView tvPrice = (TextView) BaseViewHolder.get(convertView,
                R.id.tvPrice);
        TextView tvOriPrice = (TextView) BaseViewHolder.get(convertView,
                R.id.tvOriPrice);
        RelativeLayout rl_goods = (RelativeLayout) BaseViewHolder.get(
                convertView, R.id.rl_goods);
        // The cast to Map is checked at runtime, so a non-map element throws ClassCastException
        // here; the key and value types are not checked.
        Map<String, Object> map = (Map<String, Object>) mlist.get(position);
        // String.valueOf turns a missing value into the text "null" instead of throwing, and the
        // price concatenations below do the same, so an item with no "price" shows "¥null".
        tvGoodsName.setText(String.valueOf(map.get("goodsName")));
        tvStandard.setText(String.valueOf(map.get("pdtDesc")));
        tvPrice.setText("¥" + map.get("price"));
        tvOriPrice.setText("¥" + map.get("mkPrice"));
        // ORing the strike-through flag keeps the paint's other flags, and repeating it on a
        // recycled view changes nothing.
        tvOriPrice.getPaint().setFlags(tvOriPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String photoUrl = String.valueOf(map.get("goodsLogo"));
        ImageLoader.getInstance().displayImage(
                QiniuHelper
                        .getUrlWithQiniuImageSize(
                                photoUrl,
                                QiniuHelper.QiniuImageSize.IMAGE_SIZE_SMALL_PNG),
                iv, options);
        // A new listener per bind ties a recycled row's click to the item it shows now, not to the
        // one it showed before.
        rl_goods.setOnClickListener(new listener(map));

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No sections are exposed, and the two lookups below always answer 0.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_header, null);
        }
        TextView tv = (TextView) BaseViewHolder.get(convertView, R.id.text1);
        // The "catName" value must be a CharSequence, or this cast throws.
        tv.setText((CharSequence) ((Map<String, Object>) mlist.get(position)).get("catName"));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        Map<String, Object> map = (Map<String, Object>) mlist.get(position);
        // The "key" value must be non-null and non-empty. Only its first character is widened to
        // the long id, so items keyed "fruit" and "fish" share an id and a header, while "veg"
        // gets another.
        return map.get("key").toString().charAt(0);
    }

    class listener implements View.OnClickListener {
        private Map<String, Object> clikmap = null;

        public listener(Map<String, Object> map) {
            this.clikmap = map;
        }

        public void onClick(View v) {
            if (!NetworkUtil.isConnectedNet(mContext)) {
                Toast.makeText(
                        mContext,
                        mContext.getResources().getString(
                                com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // String.valueOf maps an absent "modelUrl" to "null". So both an absent value and
                // an empty string open the detail screen, and any other text goes to JumpUtil.
                if (!"".equals(String.valueOf(clikmap.get("modelUrl")))
                        && !"null".equals(String.valueOf(clikmap.get("modelUrl")))) {
                    JumpUtil.jumpActivity(mContext, clikmap.get("modelUrl") + "", true);
                } else {
                    Intent i = new Intent();
                    Bundle bundle = new Bundle();
                    // The whole item map is passed under "detail"; it must actually be
                    // Serializable, or the cast throws.
                    bundle.putSerializable("detail", (Serializable) clikmap);
                    i.setClass(mContext, HotGoodsDetailActivity.class);
                    i.putExtras(bundle);
                    mContext.startActivity(i);
                }
            }
        }
    }

}
