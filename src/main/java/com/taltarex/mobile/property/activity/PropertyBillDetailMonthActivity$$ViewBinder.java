/*
 * Wires PropertyBillDetailMonthActivity's views. bind finds each required id in source and stores
 * the list, the title, the right-hand title label and the tip into target. Taps on the right-hand
 * label and on the confirm button go through a debouncing listener to target.onClick. unbind
 * clears the four stored fields.
 */
package com.taltarex.mobile.property.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.ScrollListView;

public class PropertyBillDetailMonthActivity$$ViewBinder<T extends PropertyBillDetailMonthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvPropertyBillOrderInfo, "field 'lvPropertyBillOrderInfo'");
    target.lvPropertyBillOrderInfo = finder.castView(view, R.id.lvPropertyBillOrderInfo, "field 'lvPropertyBillOrderInfo'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_title_right, "field 'tvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    // The confirm button only gets a click listener and has no field in target, which is why
    // unbind clears four fields rather than five.
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.lvPropertyBillOrderInfo = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.tvTip = null;
  }
}
