/*
 * Connects the five views of one rent-order row to a GoodsRentOrderAdapter.ViewHolder and releases
 * them again, as ButterKnife.bind in that holder's constructor expects.
 */
package com.taltarex.mobile.goodsrent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class GoodsRentOrderAdapter$ViewHolder$$ViewBinder<T extends GoodsRentOrderAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    public GoodsRentOrderAdapter$ViewHolder$$ViewBinder() {
    }

    /**
     * Every id must be present in source, or binding fails with an error naming the quoted field.
     * The image view id ivGoods is stored in the field ivGoodImg, and the quoted label follows the
     * field name.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.tvGoodsName, "field \'tvGoodsName\'");
        target.tvGoodsName = (TextView)finder.castView(view, R.id.tvGoodsName, "field \'tvGoodsName\'");
        view = finder.findRequiredView(source, R.id.tvTotalNumber, "field \'tvTotalNumber\'");
        target.tvTotalNumber = (TextView)finder.castView(view, R.id.tvTotalNumber, "field \'tvTotalNumber\'");
        view = finder.findRequiredView(source, R.id.tvMarkerPrice, "field \'tvMarkerPrice\'");
        target.tvMarkerPrice = (TextView)finder.castView(view, R.id.tvMarkerPrice, "field \'tvMarkerPrice\'");
        view = finder.findRequiredView(source, R.id.tvUnitPrice, "field \'tvUnitPrice\'");
        target.tvUnitPrice = (TextView)finder.castView(view, R.id.tvUnitPrice, "field \'tvUnitPrice\'");
        view = finder.findRequiredView(source, R.id.ivGoods, "field \'ivGoodImg\'");
        target.ivGoodImg = (ImageView)finder.castView(view, R.id.ivGoods, "field \'ivGoodImg\'");
    }

    /**
     * Clears all five fields so the holder no longer references the row's views.
     */
    public void unbind(T target) {
        target.tvGoodsName = null;
        target.tvTotalNumber = null;
        target.tvMarkerPrice = null;
        target.tvUnitPrice = null;
        target.ivGoodImg = null;
    }
}
