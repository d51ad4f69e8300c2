/*
 * Binds the order list screen's views to the activity's fields by layout id, and sends clicks on
 * the five tab labels and the all-orders row to the activity's single onClick. bind must run after
 * the layout is set, because each lookup requires its view to exist. unbind clears the same twenty
 * fields afterwards. The activity dispatches on the clicked view's id, so every listener here
 * passes the view through unchanged.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class MyGoodsOrderListActivity$$ViewBinder<T extends com.taltarex.mobile.goodsOrder.activity.MyGoodsOrderListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source through finder and casts the view to the field's declared type. The
   * quoted text only names the field or method in the error raised when a view is absent or has
   * the wrong type.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when an id is absent from the inflated layout, so
    // every id used here must exist in that layout.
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
    view = finder.findRequiredView(source, R.id.rlAllOrder, "field 'rlAllOrder' and method 'onClick'");
    target.rlAllOrder = finder.castView(view, R.id.rlAllOrder, "field 'rlAllOrder'");
    // DebouncingOnClickListener ignores a further click that arrives before it has re-enabled
    // itself on the main thread, so a fast double tap does not open the all-orders screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTab1, "field 'tvTab1' and method 'onClick'");
    target.tvTab1 = finder.castView(view, R.id.tvTab1, "field 'tvTab1'");
    // Each tab listener forwards to the same onClick, and the activity maps tvTab1 through tvTab5
    // to list types 0 through 4.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.indicator1, "field 'indicator1'");
    // The indicator fields are plain View, so the found view is assigned directly without
    // castView.
    target.indicator1 = view;
    view = finder.findRequiredView(source, R.id.tvTab2, "field 'tvTab2' and method 'onClick'");
    target.tvTab2 = finder.castView(view, R.id.tvTab2, "field 'tvTab2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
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
        @Override
        public void doClick(
          android.view.View p0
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
        @Override
        public void doClick(
          android.view.View p0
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
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.indicator5, "field 'indicator5'");
    target.indicator5 = view;
    view = finder.findRequiredView(source, R.id.llTabBar, "field 'llTabBar'");
    target.llTabBar = finder.castView(view, R.id.llTabBar, "field 'llTabBar'");
    view = finder.findRequiredView(source, R.id.lv_my_order, "field 'lvMyOrder'");
    // lv_my_order is cast to the pull-to-refresh list, and castView fails if the view at that id
    // is not one.
    target.lvMyOrder = finder.castView(view, R.id.lv_my_order, "field 'lvMyOrder'");
    view = finder.findRequiredView(source, R.id.tvNoBill, "field 'tvNoBill'");
    target.tvNoBill = finder.castView(view, R.id.tvNoBill, "field 'tvNoBill'");
    view = finder.findRequiredView(source, R.id.llPropertyBillN, "field 'llPropertyBillN'");
    target.llPropertyBillN = finder.castView(view, R.id.llPropertyBillN, "field 'llPropertyBillN'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer refers to the
   * views; the click listeners stay attached to the views themselves.
   */
  public void unbind(T target) {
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
