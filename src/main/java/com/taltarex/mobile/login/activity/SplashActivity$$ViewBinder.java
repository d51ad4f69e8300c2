/*
 * ButterKnife binder for SplashActivity: bind looks up the required tvVersion view in the source
 * and assigns it to the target, and unbind sets that field back to null.
 */
package com.taltarex.mobile.login.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class SplashActivity$$ViewBinder<T extends com.taltarex.mobile.login.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
  }

  @Override
  public void unbind(T target) {
    target.tvVersion = null;
  }
}
