/*
 * Connects ToEntrustActivity's views to its fields and to its single onClick method, then clears
 * the fields. For each view it looks the view up by id, stores it in a field where there is one
 * and, where a click is wanted, installs a DebouncingOnClickListener that forwards to
 * target.onClick. That listener suppresses rapid repeat clicks. Five views get click forwarding.
 * The title back image gets only a listener and flBack gets only a field. unbind nulls the five
 * fields but leaves the listeners on the views.
 */
package com.taltarex.mobile.housepurchasing.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class ToEntrustActivity$$ViewBinder<T extends ToEntrustActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view's error mentions both
    // uses.
    view = finder.findRequiredView(source, R.id.tv_to_entrust, "field 'tvToEntrust' and method 'onClick'");
    target.tvToEntrust = finder.castView(view, R.id.tv_to_entrust, "field 'tvToEntrust'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // flBack is stored but gets no click listener, so taps on it never reach onClick.
    view = finder.findRequiredView(source, R.id.flback, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.flback, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onClick'");
    target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_entrust_success, "field 'rlEntrustSuccess' and method 'onClick'");
    target.rlEntrustSuccess = finder.castView(view, R.id.rl_entrust_success, "field 'rlEntrustSuccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mask, "field 'rlMask' and method 'onClick'");
    target.rlMask = finder.castView(view, R.id.rl_mask, "field 'rlMask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field holds this view; it exists here only so its clicks reach onClick.
    view = finder.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners installed in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvToEntrust = null;
    target.flBack = null;
    target.tvCall = null;
    target.rlEntrustSuccess = null;
    target.rlMask = null;
  }
}
