/*
 * Fills ApplyCertActivity's title, hint and button fields from its layout when ButterKnife binds
 * it, and clears them on unbind. Each lookup goes through findRequiredView, so a missing id fails
 * at bind time with the field name in the message.
 */
package com.taltarex.mobile.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class ApplyCertActivity$$ViewBinder<T extends ApplyCertActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvApplyHint, "field 'tvApplyHint'");
    target.tvApplyHint = finder.castView(view, R.id.tvApplyHint, "field 'tvApplyHint'");
    view = finder.findRequiredView(source, R.id.btnApplyCert, "field 'btnApplyCert'");
    target.btnApplyCert = finder.castView(view, R.id.btnApplyCert, "field 'btnApplyCert'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvApplyHint = null;
    target.btnApplyCert = null;
  }
}
