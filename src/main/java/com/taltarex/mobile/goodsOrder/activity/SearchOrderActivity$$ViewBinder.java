/*
 * Copies the five views from the search-order screen's layout into the matching fields of a
 * SearchOrderActivity, and clears those fields again on unbind.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class SearchOrderActivity$$ViewBinder<T extends SearchOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id with findRequiredView, so a layout missing any of these ids fails
   * here with the field named in the message. castView then converts the view to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = (ImageView) finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.lv_my_order, "field 'lvMyOrder'");
    target.lvMyOrder = (PullToRefreshListView) finder.castView(view, R.id.lv_my_order, "field 'lvMyOrder'");
    view = finder.findRequiredView(source, R.id.tvNoBill, "field 'tvNoBill'");
    target.tvNoBill = (TextView) finder.castView(view, R.id.tvNoBill, "field 'tvNoBill'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
  }

  /**
   * Sets every bound field to null so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.ivTitleRight = null;
    target.lvMyOrder = null;
    target.tvNoBill = null;
    target.etSearch = null;
    target.tvCancel = null;
  }
}
