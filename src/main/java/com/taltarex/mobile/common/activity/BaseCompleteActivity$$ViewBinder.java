/*
 * Connects BaseCompleteActivity's annotated fields to its layout. bind looks up each view by
 * resource id in source, casts it to the field's type and stores it on target, then routes clicks
 * on the button to target.onClick. unbind sets the same eight fields back to null, so the activity
 * stops referring to the views. The quoted text passed with each lookup names the field in the
 * error ButterKnife raises when a required id is absent from the layout, so bind can only run
 * after the layout is set.
 */
package com.taltarex.mobile.common.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class BaseCompleteActivity$$ViewBinder<T extends com.taltarex.mobile.common.activity.BaseCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.ivSuccess, "field 'ivSuccess'");
    target.ivSuccess = finder.castView(view, R.id.ivSuccess, "field 'ivSuccess'");
    view = finder.findRequiredView(source, R.id.tvMessageTitle, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tvMessageTitle, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tvMessageInfo, "field 'tvMessageInfo'");
    target.tvMessageInfo = finder.castView(view, R.id.tvMessageInfo, "field 'tvMessageInfo'");
    view = finder.findRequiredView(source, R.id.tvMessageTimer, "field 'tvMessageTimer'");
    target.tvMessageTimer = finder.castView(view, R.id.tvMessageTimer, "field 'tvMessageTimer'");
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // The debouncing listener ignores clicks that arrive right after one it has handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.ivSuccess = null;
    target.tvMessageTitle = null;
    target.tvMessageInfo = null;
    target.tvMessageTimer = null;
    target.button = null;
  }
}
