/*
 * Connects CertOkActivity's four view fields to the views with matching ids in source, and sends
 * clicks on the back button and the right-hand title text to onClickTitle. bind lets the
 * BaseCompleteActivity binder set the inherited fields first, and unbind clears the fields after
 * the parent's unbind.
 */
package com.taltarex.mobile.myhouse.activity;

import android.view.View;

import com.brinozo.taltarex.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class CertOkActivity$$ViewBinder<T extends com.taltarex.mobile.myhouse.activity.CertOkActivity> extends com.taltarex.mobile.common.activity.BaseCompleteActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs before this class's fields are looked up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
    // findRequiredView fails with the quoted field description if the id is missing from source.
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft' and method 'onClickTitle'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    // Both clickable views share onClickTitle, which tells them apart by view id. The debouncing
    // listener ignores a tap that arrives before the previous one has been handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTitle(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClickTitle'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTitle(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops this binder's references to the views, so any later use of them
    // fails.
    target.flContainer = null;
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
