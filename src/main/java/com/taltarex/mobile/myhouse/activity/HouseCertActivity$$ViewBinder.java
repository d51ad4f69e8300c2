/*
 * Connects a HouseCertActivity's views to its fields and click handlers through ButterKnife. bind
 * looks up each view by id in source through the finder and casts it into the matching field of
 * target. For the clickable views it also attaches a DebouncingOnClickListener that forwards to
 * onGetCode or onClick. unbind nulls the same fields so the activity stops referring to the views;
 * the listeners stay on the views. bind must run before any handler reads these fields.
 */
package com.taltarex.mobile.myhouse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class HouseCertActivity$$ViewBinder<T extends HouseCertActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: the quoted description names the field or method and is used in the
   * error ButterKnife raises when the id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvComm, "field 'tvComm'");
    target.tvComm = finder.castView(view, R.id.tvComm, "field 'tvComm'");
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGetCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tvTel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tvTel, "field 'tvTel'");
    // The layout's btnRight view is stored as btnCommit and btnLeft as btnCancel; both go to the
    // shared onClick, which tells them apart only by view id.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btnRight, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLeft, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btnLeft, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id tv3 backs tvIdentity and also opens the role chooser through onClick.
    view = finder.findRequiredView(source, R.id.tv3, "field 'tvIdentity' and method 'onClick'");
    target.tvIdentity = finder.castView(view, R.id.tv3, "field 'tvIdentity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both code buttons share onGetCode, which chooses SMS or voice by the clicked view's id.
    view = finder.findRequiredView(source, R.id.tvVoiceCode, "field 'tvVoiceCode' and method 'onGetCode'");
    target.tvVoiceCode = finder.castView(view, R.id.tvVoiceCode, "field 'tvVoiceCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGetCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llTip, "field 'llTip'");
    target.llTip = finder.castView(view, R.id.llTip, "field 'llTip'");
    // The last four views only get listeners and are kept in no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ib_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSelectCity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSelectComm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivJumpType, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvCity = null;
    target.tvComm = null;
    target.tvGetCode = null;
    target.etName = null;
    target.etVerifyCode = null;
    target.tvTel = null;
    target.btnCommit = null;
    target.btnCancel = null;
    target.tvIdentity = null;
    target.tvVoiceCode = null;
    target.tvTitle = null;
    target.llTip = null;
  }
}
