/*
 * Fills the states activity's eight view fields from a layout by id, checking that each view
 * exists and casting it to the field's type. unbind sets all of them back to null. The field names
 * and types must match the activity's @Bind fields.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class GoodsRentStatesActivity$$ViewBinder<T extends com.taltarex.mobile.goodsrent.activity.GoodsRentStatesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The field named view is a plain View, so it is assigned without a cast. The local variable
    // of the same name only holds the lookup result.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.lvGoodsRent, "field 'lvGoodsRent'");
    target.lvGoodsRent = finder.castView(view, R.id.lvGoodsRent, "field 'lvGoodsRent'");
    view = finder.findRequiredView(source, R.id.tvTip2, "field 'tvTip2'");
    target.tvTip2 = finder.castView(view, R.id.tvTip2, "field 'tvTip2'");
  }

  @Override
  public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivTitleRight = null;
    target.llRightClick = null;
    target.view = null;
    target.lvGoodsRent = null;
    target.tvTip2 = null;
  }
}
