/*
 * Copies each view that the order detail activity needs out of a layout into that activity's
 * fields, and clears them again. bind looks up every id in the source, checks that it exists and
 * casts it to the field's declared type before assigning it. unbind sets the same twenty-three
 * fields back to null. The field names and types must match the @Bind fields declared on the
 * activity, which are package-private so that this class in the same package can assign them
 * directly.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.ScrollListView;

/**
 * T may be the activity or any subclass of it, because all the binder needs is to reach the bound
 * fields.
 */
public class GoodsRentOrderDetailActivity$$ViewBinder<T extends com.taltarex.mobile.goodsrent.activity.GoodsRentOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each found view between lookup and assignment.
    View view;
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.llRightClick, "field 'llRightClick'");
    target.llRightClick = finder.castView(view, R.id.llRightClick, "field 'llRightClick'");
    view = finder.findRequiredView(source, R.id.iv_username, "field 'ivUsername'");
    target.ivUsername = finder.castView(view, R.id.iv_username, "field 'ivUsername'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'tvUserphone'");
    target.tvUserphone = finder.castView(view, R.id.tv_userphone, "field 'tvUserphone'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view = finder.findRequiredView(source, R.id.rlUser, "field 'rlUser'");
    target.rlUser = finder.castView(view, R.id.rlUser, "field 'rlUser'");
    view = finder.findRequiredView(source, R.id.v_separated, "field 'vSeparated'");
    // vSeparated is declared as a plain View, so the found view is assigned without a cast.
    target.vSeparated = view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tvOrderHaveTime, "field 'tvOrderHaveTime'");
    target.tvOrderHaveTime = finder.castView(view, R.id.tvOrderHaveTime, "field 'tvOrderHaveTime'");
    view = finder.findRequiredView(source, R.id.tvPlaceOrderTime, "field 'tvPlaceOrderTime'");
    target.tvPlaceOrderTime = finder.castView(view, R.id.tvPlaceOrderTime, "field 'tvPlaceOrderTime'");
    view = finder.findRequiredView(source, R.id.tvOrderMoney, "field 'tvOrderMoney'");
    target.tvOrderMoney = finder.castView(view, R.id.tvOrderMoney, "field 'tvOrderMoney'");
    // slGoods and slGoodsRentStates are ScrollListView widgets, and the activity gives each one an
    // adapter after binding.
    view = finder.findRequiredView(source, R.id.slGoods, "field 'slGoods'");
    target.slGoods = finder.castView(view, R.id.slGoods, "field 'slGoods'");
    view = finder.findRequiredView(source, R.id.btnJudge, "field 'btnJudge'");
    target.btnJudge = finder.castView(view, R.id.btnJudge, "field 'btnJudge'");
    view = finder.findRequiredView(source, R.id.tvServiceOrder, "field 'tvServiceOrder'");
    target.tvServiceOrder = finder.castView(view, R.id.tvServiceOrder, "field 'tvServiceOrder'");
    view = finder.findRequiredView(source, R.id.slGoodsRentStates, "field 'slGoodsRentStates'");
    target.slGoodsRentStates = finder.castView(view, R.id.slGoodsRentStates, "field 'slGoodsRentStates'");
    view = finder.findRequiredView(source, R.id.llOrderHaveTime, "field 'llOrderHaveTime'");
    target.llOrderHaveTime = finder.castView(view, R.id.llOrderHaveTime, "field 'llOrderHaveTime'");
    view = finder.findRequiredView(source, R.id.viewOrderHaveTime, "field 'viewOrderHaveTime'");
    // Like vSeparated, this field is a plain View and needs no cast.
    target.viewOrderHaveTime = view;
  }

  @Override
  public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivTitleRight = null;
    target.llRightClick = null;
    target.ivUsername = null;
    target.tvUsername = null;
    target.tvUserphone = null;
    target.ivPhone = null;
    target.rlUser = null;
    target.vSeparated = null;
    target.tvAddress = null;
    target.tvOrderNumber = null;
    target.tvOrderStatus = null;
    target.tvOrderHaveTime = null;
    target.tvPlaceOrderTime = null;
    target.tvOrderMoney = null;
    target.slGoods = null;
    target.btnJudge = null;
    target.tvServiceOrder = null;
    target.slGoodsRentStates = null;
    target.llOrderHaveTime = null;
    target.viewOrderHaveTime = null;
  }
}
