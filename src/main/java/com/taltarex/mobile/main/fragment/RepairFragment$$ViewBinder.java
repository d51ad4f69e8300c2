/*
 * Binds RepairFragment's list, empty-text and empty-panel fields to their views by id, and sets
 * them back to null on unbind.
 */
package com.taltarex.mobile.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class RepairFragment$$ViewBinder<T extends com.taltarex.mobile.main.fragment.RepairFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout,
    // and castView reports a wrong view type the same way.
    view = finder.findRequiredView(source, R.id.lv_discount, "field 'lvList'");
    target.lvList = (PullToRefreshListView) finder.castView(view, R.id.lv_discount, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tvNoBill, "field 'tvNoBill'");
    target.tvNoBill = (TextView) finder.castView(view, R.id.tvNoBill, "field 'tvNoBill'");
    view = finder.findRequiredView(source, R.id.llPropertyBillN, "field 'llPropertyBillN'");
    target.llPropertyBillN = (RelativeLayout) finder.castView(view, R.id.llPropertyBillN, "field 'llPropertyBillN'");
  }

  /**
   * After unbind these fields are null, and RepairHandler checks lvList for that before redrawing.
   */
  @Override public void unbind(T target) {
    target.lvList = null;
    target.tvNoBill = null;
    target.llPropertyBillN = null;
  }
}
