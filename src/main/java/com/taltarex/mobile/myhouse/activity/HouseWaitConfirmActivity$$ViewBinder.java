/*
 * Binds HouseWaitConfirmActivity's six views to its fields, casting each to the field's type, and
 * attaches debounced click handlers. The two tab labels call onClick and the title's left button
 * calls onClickTitle. unbind nulls the same six fields, so the activity keeps no view references
 * afterwards.
 */
package com.taltarex.mobile.myhouse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class HouseWaitConfirmActivity$$ViewBinder<T extends com.taltarex.mobile.myhouse.activity.HouseWaitConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is plvList but the layout id is plvWaitConfirm; the description string names the
    // field.
    view = finder.findRequiredView(source, R.id.plvWaitConfirm, "field 'plvList'");
    target.plvList = finder.castView(view, R.id.plvWaitConfirm, "field 'plvList'");
    view = finder.findRequiredView(source, R.id.tvWaitConfirm, "field 'tvWaitConfirm' and method 'onClick'");
    target.tvWaitConfirm = finder.castView(view, R.id.tvWaitConfirm, "field 'tvWaitConfirm'");
    // Both tabs share onClick, which chooses the status from the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExpire, "field 'tvExpire' and method 'onClick'");
    target.tvExpire = finder.castView(view, R.id.tvExpire, "field 'tvExpire'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft' and method 'onClickTitle'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    // tvTitle gets no listener; the activity only sets its text.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.plvList = null;
    target.tvWaitConfirm = null;
    target.tvExpire = null;
    target.emptyLayout = null;
    target.ibTitleLeft = null;
    target.tvTitle = null;
  }
}
