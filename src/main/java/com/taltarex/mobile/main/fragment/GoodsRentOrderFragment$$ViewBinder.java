/*
 * Butter Knife view binder for GoodsRentOrderFragment. bind looks up each bound view in source by
 * id and casts it into the target's package-private field, and unbind sets those fields back to
 * null.
 */
package com.taltarex.mobile.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class GoodsRentOrderFragment$$ViewBinder<T extends GoodsRentOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is absent, so the layout must
    // hold all three views.
    view = finder.findRequiredView(source, R.id.lv_my_order, "field 'lvMyOrder'");
    target.lvMyOrder = finder.castView(view, R.id.lv_my_order, "field 'lvMyOrder'");
    view = finder.findRequiredView(source, R.id.tvNoBill, "field 'tvNoBill'");
    target.tvNoBill = finder.castView(view, R.id.tvNoBill, "field 'tvNoBill'");
    view = finder.findRequiredView(source, R.id.llPropertyBillN, "field 'llPropertyBillN'");
    target.llPropertyBillN = finder.castView(view, R.id.llPropertyBillN, "field 'llPropertyBillN'");
  }

  @Override public void unbind(T target) {
    // Nulled fields let the fragment's late callbacks notice, through lvMyOrder == null, that the
    // views are gone.
    target.lvMyOrder = null;
    target.tvNoBill = null;
    target.llPropertyBillN = null;
  }
}
