/*
 * Connects WashCarDetailActivity's view fields to the views of a loaded layout, and later lets go
 * of them. bind looks up each view by its resource id in the given source and stores it on the
 * target, cast to the field's declared type. unbind sets the same fields back to null. bind must
 * run after the layout is set and before any of these fields are read, and unbind only after the
 * last use of them.
 */
package com.taltarex.mobile.washcar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

/**
 * The type parameter lets one binder serve WashCarDetailActivity or any subclass of it, because
 * every field written here is declared on WashCarDetailActivity itself.
 */
public class WashCarDetailActivity$$ViewBinder<T extends WashCarDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the source. The
    // quoted text names the field in that error, so a layout missing any of these ids stops
    // binding at the failing pair.
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    // castView converts the found view to the field's type. If the layout uses an incompatible
    // widget for this id, the cast fails and the same description identifies the field.
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'tvUserphone'");
    target.tvUserphone = finder.castView(view, R.id.tv_userphone, "field 'tvUserphone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ivGoods, "field 'ivGoods'");
    target.ivGoods = finder.castView(view, R.id.ivGoods, "field 'ivGoods'");
    view = finder.findRequiredView(source, R.id.tvGoodsName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tvGoodsName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tvUnitPrice, "field 'tvUnitPrice'");
    target.tvUnitPrice = finder.castView(view, R.id.tvUnitPrice, "field 'tvUnitPrice'");
    view = finder.findRequiredView(source, R.id.tvMarkerPrice, "field 'tvMarkerPrice'");
    target.tvMarkerPrice = finder.castView(view, R.id.tvMarkerPrice, "field 'tvMarkerPrice'");
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btnPay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btnPay, "field 'btnPay'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.btnPayAgain, "field 'btnPayAgain'");
    target.btnPayAgain = finder.castView(view, R.id.btnPayAgain, "field 'btnPayAgain'");
    // This field is the project's ScrollListView, so the layout element with this id must be that
    // class or a subclass of it.
    view = finder.findRequiredView(source, R.id.slGoodsRentStates, "field 'slGoodsRentStates'");
    target.slGoodsRentStates = finder.castView(view, R.id.slGoodsRentStates, "field 'slGoodsRentStates'");
    view = finder.findRequiredView(source, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tvOrderHaveTime, "field 'tvOrderHaveTime'");
    target.tvOrderHaveTime = finder.castView(view, R.id.tvOrderHaveTime, "field 'tvOrderHaveTime'");
    view = finder.findRequiredView(source, R.id.tvPlaceOrderTime, "field 'tvPlaceOrderTime'");
    target.tvPlaceOrderTime = finder.castView(view, R.id.tvPlaceOrderTime, "field 'tvPlaceOrderTime'");
    view = finder.findRequiredView(source, R.id.tvPoints, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tvPoints, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.tvOrderMoney, "field 'tvOrderMoney'");
    target.tvOrderMoney = finder.castView(view, R.id.tvOrderMoney, "field 'tvOrderMoney'");
    view = finder.findRequiredView(source, R.id.llOrderHaveTime, "field 'llOrderHaveTime'");
    target.llOrderHaveTime = finder.castView(view, R.id.llOrderHaveTime, "field 'llOrderHaveTime'");
  }

  /**
   * Clearing every reference lets the views be released once the activity is done with them. Any
   * code that reads these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivTitleRight = null;
    target.tvUsername = null;
    target.tvUserphone = null;
    target.tvAddress = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvUnitPrice = null;
    target.tvMarkerPrice = null;
    target.btnCancel = null;
    target.btnPay = null;
    target.llBtn = null;
    target.btnPayAgain = null;
    target.slGoodsRentStates = null;
    target.tvOrderNumber = null;
    target.tvOrderStatus = null;
    target.tvOrderHaveTime = null;
    target.tvPlaceOrderTime = null;
    target.tvPoints = null;
    target.tvOrderMoney = null;
    target.llOrderHaveTime = null;
  }
}
