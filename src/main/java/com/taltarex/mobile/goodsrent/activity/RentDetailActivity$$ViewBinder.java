/*
 * Copies thirteen views from an inflated RentDetailActivity layout into the activity's fields, and
 * clears them again later. bind looks up each resource id in source through the finder and casts
 * the view it finds to the field's declared type. unbind sets the same thirteen fields to null.
 * The field sets in bind and unbind must stay identical, or a field keeps a stale view after
 * unbind.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class RentDetailActivity$$ViewBinder<T extends com.taltarex.mobile.goodsrent.activity.RentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is not in source.
   * castView throws the same way when the view has another type, so a layout missing any of these
   * ids cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_call, "field 'ivTitleCall'");
    target.ivTitleCall = finder.castView(view, R.id.iv_title_call, "field 'ivTitleCall'");
    view = finder.findRequiredView(source, R.id.flShoppingCart, "field 'flShoppingCart'");
    target.flShoppingCart = finder.castView(view, R.id.flShoppingCart, "field 'flShoppingCart'");
    view = finder.findRequiredView(source, R.id.ivBigPhoto, "field 'ivBigPhoto'");
    target.ivBigPhoto = finder.castView(view, R.id.ivBigPhoto, "field 'ivBigPhoto'");
    view = finder.findRequiredView(source, R.id.tvGoodsName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tvGoodsName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.ibShare, "field 'ibShare'");
    target.ibShare = finder.castView(view, R.id.ibShare, "field 'ibShare'");
    view = finder.findRequiredView(source, R.id.tvSelectStandard, "field 'tvSelectStandard'");
    target.tvSelectStandard = finder.castView(view, R.id.tvSelectStandard, "field 'tvSelectStandard'");
    view = finder.findRequiredView(source, R.id.tvGoodsDetail, "field 'tvGoodsDetail'");
    target.tvGoodsDetail = finder.castView(view, R.id.tvGoodsDetail, "field 'tvGoodsDetail'");
    // wwPhoto is cast to the field's WebWin type, so the layout's wwPhoto element must be that
    // view class.
    view = finder.findRequiredView(source, R.id.wwPhoto, "field 'wwPhoto'");
    target.wwPhoto = finder.castView(view, R.id.wwPhoto, "field 'wwPhoto'");
    view = finder.findRequiredView(source, R.id.ibShoppingCard, "field 'ibShoppingCard'");
    target.ibShoppingCard = finder.castView(view, R.id.ibShoppingCard, "field 'ibShoppingCard'");
    view = finder.findRequiredView(source, R.id.btnParticipate, "field 'btnParticipate'");
    target.btnParticipate = finder.castView(view, R.id.btnParticipate, "field 'btnParticipate'");
    view = finder.findRequiredView(source, R.id.rlPay, "field 'rlPay'");
    target.rlPay = finder.castView(view, R.id.rlPay, "field 'rlPay'");
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
  }

  /**
   * Sets every bound field back to null so the activity stops referencing the views. The order
   * matches bind but carries no meaning.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivTitleCall = null;
    target.flShoppingCart = null;
    target.ivBigPhoto = null;
    target.tvGoodsName = null;
    target.ibShare = null;
    target.tvSelectStandard = null;
    target.tvGoodsDetail = null;
    target.wwPhoto = null;
    target.ibShoppingCard = null;
    target.btnParticipate = null;
    target.rlPay = null;
    target.tvTotalPrice = null;
  }
}
