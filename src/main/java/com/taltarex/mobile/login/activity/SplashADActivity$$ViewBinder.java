/*
 * ButterKnife binder that fills SplashADActivity's three view fields from the inflated layout.
 * bind finds each required view by id in the source and casts it into the matching field of the
 * target. unbind sets all three fields back to null, so the activity no longer holds the views.
 */
package com.taltarex.mobile.login.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class SplashADActivity$$ViewBinder<T extends com.taltarex.mobile.login.activity.SplashADActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivADBG, "field 'ivADBG'");
    target.ivADBG = finder.castView(view, R.id.ivADBG, "field 'ivADBG'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.llTime, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.llTime, "field 'llTime'");
  }

  @Override
  public void unbind(T target) {
    target.ivADBG = null;
    target.tvTime = null;
    target.llTime = null;
  }
}
