/*
 * Copies seven views of a RentListActivity layout into its fields, and nulls them again in unbind.
 * A missing id, or a view of another type, makes bind throw with the quoted field name. Each field
 * added to bind needs a matching null in unbind.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class RentListActivity$$ViewBinder<T extends com.taltarex.mobile.goodsrent.activity.RentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // lvGoods is cast to the field's PullToRefreshListView type, so the layout must use that
    // widget.
    view = finder.findRequiredView(source, R.id.lvGoods, "field 'lvGoods'");
    target.lvGoods = finder.castView(view, R.id.lvGoods, "field 'lvGoods'");
    view = finder.findRequiredView(source, R.id.ibShoppingCard, "field 'ibShoppingCard'");
    target.ibShoppingCard = finder.castView(view, R.id.ibShoppingCard, "field 'ibShoppingCard'");
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    // The rlPay id is bound to the field named relativeLayout, so any binding error quotes
    // relativeLayout, not rlPay.
    view = finder.findRequiredView(source, R.id.rlPay, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.rlPay, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.btnParticipate, "field 'btnParticipate'");
    target.btnParticipate = finder.castView(view, R.id.btnParticipate, "field 'btnParticipate'");
    view = finder.findRequiredView(source, R.id.etSearchGoods, "field 'etSearchGoods'");
    target.etSearchGoods = finder.castView(view, R.id.etSearchGoods, "field 'etSearchGoods'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvGoods = null;
    target.ibShoppingCard = null;
    target.tvTotalPrice = null;
    target.relativeLayout = null;
    target.btnParticipate = null;
    target.etSearchGoods = null;
  }
}
