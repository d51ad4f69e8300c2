/*
 * Connects the view fields of GoodsRentConfirmOrderActivity to its inflated layout through
 * ButterKnife. bind looks up each of nine required views by resource id in the given source and
 * casts it into the matching field of the target. unbind clears the same nine fields. bind must
 * run after the layout is set and before any of these fields is read.
 */
package com.taltarex.mobile.confirmOrder.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class GoodsRentConfirmOrderActivity$$ViewBinder<T extends GoodsRentConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup passes a field description, so a missing or mistyped view fails with a message
    // that names the field. The id tvPay fills the field tvGoodsRentPay.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvGoodsRent, "field 'lvGoodsRent'");
    target.lvGoodsRent = finder.castView(view, R.id.lvGoodsRent, "field 'lvGoodsRent'");
    view = finder.findRequiredView(source, R.id.tvShippingMethod, "field 'tvShippingMethod'");
    target.tvShippingMethod = finder.castView(view, R.id.tvShippingMethod, "field 'tvShippingMethod'");
    view = finder.findRequiredView(source, R.id.tvPayPrice, "field 'tvPayPrice'");
    target.tvPayPrice = finder.castView(view, R.id.tvPayPrice, "field 'tvPayPrice'");
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvGoodsRentPay'");
    target.tvGoodsRentPay = finder.castView(view, R.id.tvPay, "field 'tvGoodsRentPay'");
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_userphone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvSendMethod, "field 'tvSendMethod'");
    target.tvSendMethod = finder.castView(view, R.id.tvSendMethod, "field 'tvSendMethod'");
  }

  @Override
  public void unbind(T target) {
    // Setting every field to null drops the target's references to its views, so these fields read
    // as null until bind runs again.
    target.tvTitle = null;
    target.lvGoodsRent = null;
    target.tvShippingMethod = null;
    target.tvPayPrice = null;
    target.tvGoodsRentPay = null;
    target.tvUserPhone = null;
    target.tvUserName = null;
    target.tvAddress = null;
    target.tvSendMethod = null;
  }
}
