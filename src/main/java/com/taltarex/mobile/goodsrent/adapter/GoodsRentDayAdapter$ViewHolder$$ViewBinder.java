/*
 * Connects the four views of one rent-day row to a GoodsRentDayAdapter.ViewHolder and later
 * releases them. ButterKnife.bind, called from the holder's constructor, finds this class by its
 * name and runs bind, while unbind clears the same fields.
 */
package com.taltarex.mobile.goodsrent.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class GoodsRentDayAdapter$ViewHolder$$ViewBinder<T extends GoodsRentDayAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    public GoodsRentDayAdapter$ViewHolder$$ViewBinder() {
    }

    /**
     * Each view is looked up by id in source and cast to the field type; a missing id stops
     * binding with an error naming the quoted field.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.tvGoodsName, "field \'tvRoodsName\'");
        target.tvRoodsName = (TextView)finder.castView(view, R.id.tvGoodsName, "field \'tvRoodsName\'");
        view = finder.findRequiredView(source, R.id.tvRentDay, "field \'tvRentDay\'");
        target.tvRentDay = (TextView)finder.castView(view, R.id.tvRentDay, "field \'tvRentDay\'");
        view = finder.findRequiredView(source, R.id.ibMinusDay, "field \'ibMinusDay\'");
        target.ibMinusDay = (ImageButton)finder.castView(view, R.id.ibMinusDay, "field \'ibMinusDay\'");
        view = finder.findRequiredView(source, R.id.ibAddDay, "field \'ibAddDay\'");
        target.ibAddDay = (ImageButton)finder.castView(view, R.id.ibAddDay, "field \'ibAddDay\'");
    }

    /**
     * Drops every view reference that bind set.
     */
    public void unbind(T target) {
        target.tvRoodsName = null;
        target.tvRentDay = null;
        target.ibMinusDay = null;
        target.ibAddDay = null;
    }
}
