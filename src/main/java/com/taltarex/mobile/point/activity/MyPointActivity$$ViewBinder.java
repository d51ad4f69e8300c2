/*
 * Binds MyPointActivity's seven TextView fields to their layout views by ID, sends clicks on four
 * of them to the activity's onClick, and clears the fields on unbind. bind must run after the
 * layout has been set, because findRequiredView fails when an ID is missing. The quoted
 * description strings name the field and method in that failure message.
 */
package com.taltarex.mobile.point.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class MyPointActivity$$ViewBinder<T extends MyPointActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    // Debounced so that rapid repeat taps fire onClick once. All four clickable views share the
    // activity's single onClick, which switches on the view ID, so each ID listed here needs a
    // matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvJifen, "field 'tvJifen'");
    target.tvJifen = finder.castView(view, R.id.tvJifen, "field 'tvJifen'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tvQianDao, "field 'tvQianDao' and method 'onClick'");
    target.tvQianDao = finder.castView(view, R.id.tvQianDao, "field 'tvQianDao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvShopping, "field 'tvShopping' and method 'onClick'");
    target.tvShopping = finder.castView(view, R.id.tvShopping, "field 'tvShopping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGongFang, "field 'tvGongFang' and method 'onClick'");
    target.tvGongFang = finder.castView(view, R.id.tvGongFang, "field 'tvGongFang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views. The click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvJifen = null;
    target.tvTip = null;
    target.tvQianDao = null;
    target.tvShopping = null;
    target.tvGongFang = null;
  }
}
