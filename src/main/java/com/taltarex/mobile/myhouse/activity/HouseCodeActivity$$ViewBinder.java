/*
 * Wires the views of the house verification-code screen into a HouseCodeActivity. bind finds each
 * required view in the source by id, casts it into the matching target field and, for the commit,
 * resend, title-back and reapply controls, attaches a debouncing listener that forwards the click
 * to target.onClick(View). The description string passed with each lookup names the field or
 * method that needs the view. unbind nulls the six fields that bind assigned.
 */
package com.taltarex.mobile.myhouse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class HouseCodeActivity$$ViewBinder<T extends HouseCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the local view variable, so a listener must be attached right after its
    // own lookup and before the next one overwrites it.
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btnCommit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvResend, "field 'tvResend' and method 'onClick'");
    target.tvResend = finder.castView(view, R.id.tvResend, "field 'tvResend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft' and method 'onClick'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // btnReApp is bound only to the click method, so no field is set here and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btnReApp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etVerifyCode = null;
    target.btnCommit = null;
    target.tvResend = null;
    target.tvTip = null;
    target.ibTitleLeft = null;
    target.tvTitle = null;
  }
}
