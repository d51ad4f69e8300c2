/*
 * Connects the order screen's layout views to fields of a GoodOrdersActivity and routes clicks
 * back to it. bind looks up each view by resource id, casts it to the field's declared type and
 * stores it on the target. On the "all orders" row and the five tab labels it also installs a
 * listener that forwards each click to target.onClick. unbind nulls the same twenty fields, so
 * bind must run before the activity touches any of them.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

/**
 * The type bound T accepts the activity or a subclass, so the direct field writes below compile
 * against its package-visible fields.
 */
public class GoodOrdersActivity$$ViewBinder<T extends GoodOrdersActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and the quoted text names the field
   * in that error; a layout missing any of these ids fails at bind time rather than later with a
   * null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tvAllOrder, "field 'tvAllOrder'");
    target.tvAllOrder = finder.castView(view, R.id.tvAllOrder, "field 'tvAllOrder'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    // The description names both the field and the handler because this one lookup serves the
    // field assignment and the click wiring below.
    view = finder.findRequiredView(source, R.id.rlAllOrder, "field 'rlAllOrder' and method 'onClick'");
    target.rlAllOrder = finder.castView(view, R.id.rlAllOrder, "field 'rlAllOrder'");
    // DebouncingOnClickListener swallows a click that arrives too soon after an accepted one, so a
    // double tap on a tab triggers one reload, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every wired view calls the same onClick with itself as argument, and the activity
          // tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTab1, "field 'tvTab1' and method 'onClick'");
    target.tvTab1 = finder.castView(view, R.id.tvTab1, "field 'tvTab1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The indicator fields are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.indicator1, "field 'indicator1'");
    target.indicator1 = view;
    view = finder.findRequiredView(source, R.id.tvTab2, "field 'tvTab2' and method 'onClick'");
    target.tvTab2 = finder.castView(view, R.id.tvTab2, "field 'tvTab2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.indicator2, "field 'indicator2'");
    target.indicator2 = view;
    view = finder.findRequiredView(source, R.id.tvTab3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = finder.castView(view, R.id.tvTab3, "field 'tvTab3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.indicator3, "field 'indicator3'");
    target.indicator3 = view;
    view = finder.findRequiredView(source, R.id.tvTab4, "field 'tvTab4' and method 'onClick'");
    target.tvTab4 = finder.castView(view, R.id.tvTab4, "field 'tvTab4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.indicator4, "field 'indicator4'");
    target.indicator4 = view;
    view = finder.findRequiredView(source, R.id.tvTab5, "field 'tvTab5' and method 'onClick'");
    target.tvTab5 = finder.castView(view, R.id.tvTab5, "field 'tvTab5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.indicator5, "field 'indicator5'");
    target.indicator5 = view;
    // The views from here to the end get no listeners; the activity reacts to the list through its
    // own adapter and pull listener.
    view = finder.findRequiredView(source, R.id.llTabBar, "field 'llTabBar'");
    target.llTabBar = finder.castView(view, R.id.llTabBar, "field 'llTabBar'");
    view = finder.findRequiredView(source, R.id.lv_my_order, "field 'lvMyOrder'");
    target.lvMyOrder = finder.castView(view, R.id.lv_my_order, "field 'lvMyOrder'");
    view = finder.findRequiredView(source, R.id.tvNoBill, "field 'tvNoBill'");
    target.tvNoBill = finder.castView(view, R.id.tvNoBill, "field 'tvNoBill'");
    view = finder.findRequiredView(source, R.id.llPropertyBillN, "field 'llPropertyBillN'");
    target.llPropertyBillN = finder.castView(view, R.id.llPropertyBillN, "field 'llPropertyBillN'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views and keep their
   * own reference to the target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvAllOrder = null;
    target.textView2 = null;
    target.rlAllOrder = null;
    target.tvTab1 = null;
    target.indicator1 = null;
    target.tvTab2 = null;
    target.indicator2 = null;
    target.tvTab3 = null;
    target.indicator3 = null;
    target.tvTab4 = null;
    target.indicator4 = null;
    target.tvTab5 = null;
    target.indicator5 = null;
    target.llTabBar = null;
    target.lvMyOrder = null;
    target.tvNoBill = null;
    target.llPropertyBillN = null;
  }
}
