/*
 * Looks up each view the HouseTipActivity layout must contain, casts it to the type of the
 * matching field and stores it on the target. It then wires click handlers that forward to the
 * target's clickBtn, onClick and onClickTitle methods. bind must run after the content view is
 * set, because findRequiredView throws when an id is missing from the view tree. unbind clears the
 * same nine fields so the activity no longer holds view references.
 */
package com.taltarex.mobile.myhouse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class HouseTipActivity$$ViewBinder<T extends com.taltarex.mobile.myhouse.activity.HouseTipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description string that ButterKnife uses only in its error message when
    // the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.btnHouse, "field 'btnHouse' and method 'clickBtn'");
    target.btnHouse = finder.castView(view, R.id.btnHouse, "field 'btnHouse'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap on btnHouse reaches clickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.includeWaitConfirmBar, "field 'includeWaitConfirmBar'");
    // The include bar's field is a plain View, so it is stored without a cast.
    target.includeWaitConfirmBar = view;
    view = finder.findRequiredView(source, R.id.tvJumpWaitConfirm, "field 'tvJumpWaitConfirm' and method 'onClick'");
    target.tvJumpWaitConfirm = finder.castView(view, R.id.tvJumpWaitConfirm, "field 'tvJumpWaitConfirm'");
    // tvJumpWaitConfirm and ivClose both route to onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft' and method 'onClickTitle'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    // The left and right title views share onClickTitle, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClickTitle'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned; listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTip = null;
    target.btnHouse = null;
    target.includeWaitConfirmBar = null;
    target.tvJumpWaitConfirm = null;
    target.ivClose = null;
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
  }
}
