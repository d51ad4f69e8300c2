/*
 * Binds the views of SurroundingMerchantFragment's layout to its fields by resource ID and routes
 * clicks on four of them to the fragment's onClick. bind must run after the layout is inflated.
 * unbind clears every field that bind set, so the fragment must bind again before it touches those
 * fields.
 */
package com.taltarex.mobile.surrounding.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class SurroundingMerchantFragment$$ViewBinder<T extends SurroundingMerchantFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flShoppingCart, "field 'flShoppingCart' and method 'onClick'");
    target.flShoppingCart = finder.castView(view, R.id.flShoppingCart, "field 'flShoppingCart'");
    // The debouncing listener drops rapid repeat clicks. p0 is the clicked view, and onClick
    // switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    target.tvGoodNumber = finder.castView(view, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    view = finder.findRequiredView(source, R.id.pullListView, "field 'pullListView'");
    target.pullListView = finder.castView(view, R.id.pullListView, "field 'pullListView'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.tvClassify, "field 'tvClassify' and method 'onClick'");
    target.tvClassify = finder.castView(view, R.id.tvClassify, "field 'tvClassify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tvLatest, "field 'tvLatest' and method 'onClick'");
    target.tvLatest = finder.castView(view, R.id.tvLatest, "field 'tvLatest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHottest, "field 'tvHottest' and method 'onClick'");
    target.tvHottest = finder.castView(view, R.id.tvHottest, "field 'tvHottest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llTabBar, "field 'llTabBar'");
    target.llTabBar = finder.castView(view, R.id.llTabBar, "field 'llTabBar'");
    view = finder.findRequiredView(source, R.id.ivDown, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.ivDown, "field 'ivDown'");
  }

  /**
   * Nulls the same ten fields that bind assigned, releasing the fragment's references to them. The
   * click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.flShoppingCart = null;
    target.tvGoodNumber = null;
    target.pullListView = null;
    target.emptyLayout = null;
    target.tvClassify = null;
    target.topBar = null;
    target.tvLatest = null;
    target.tvHottest = null;
    target.llTabBar = null;
    target.ivDown = null;
  }
}
