/*
 * Binds the order-list screen's six views from the layout into the fields of an AllOrderActivity,
 * and clears them again on unbind.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class AllOrderActivity$$ViewBinder<T extends AllOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id, then cast to the type of its field. findRequiredView fails with
   * a message naming the field if the id is absent, so the layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.lv_my_order, "field 'lvMyOrder'");
    target.lvMyOrder = finder.<PullToRefreshListView>castView(view, R.id.lv_my_order, "field 'lvMyOrder'");
    view = finder.findRequiredView(source, R.id.tvNoBill, "field 'tvNoBill'");
    target.tvNoBill = finder.castView(view, R.id.tvNoBill, "field 'tvNoBill'");
    view = finder.findRequiredView(source, R.id.llPropertyBillN, "field 'llPropertyBillN'");
    target.llPropertyBillN = finder.castView(view, R.id.llPropertyBillN, "field 'llPropertyBillN'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity keeps no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.lvMyOrder = null;
    target.tvNoBill = null;
    target.llPropertyBillN = null;
  }
}
