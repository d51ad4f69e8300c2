/*
 * Generated ButterKnife binder for Page3Fragment. bind looks up five views by id in the source and
 * casts each into the matching fragment field, and unbind sets all five back to null. Each lookup
 * is required, so a layout that lacks any of these ids fails when bound.
 */
package com.taltarex.mobile.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;

public class Page3Fragment$$ViewBinder<T extends com.taltarex.mobile.main.fragment.Page3Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.llSearch, "field 'llSearch'");
    // The R.id.flShoppingCart view goes into the field named ibShoppcar. The field name and the id
    // differ.
    view = finder.findRequiredView(source, R.id.flShoppingCart, "field 'ibShoppcar'");
    target.ibShoppcar = finder.castView(view, R.id.flShoppingCart, "field 'ibShoppcar'");
    view = finder.findRequiredView(source, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    target.tvGoodNumber = finder.castView(view, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    view = finder.findRequiredView(source, R.id.lvGoods, "field 'lvGoods'");
    target.lvGoods = finder.castView(view, R.id.lvGoods, "field 'lvGoods'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.llSearch = null;
    target.ibShoppcar = null;
    target.tvGoodNumber = null;
    target.lvGoods = null;
    target.emptyLayout = null;
  }
}
