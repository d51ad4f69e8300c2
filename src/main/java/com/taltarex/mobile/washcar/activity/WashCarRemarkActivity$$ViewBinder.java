/*
 * Fills the six view fields of the remark screen for ButterKnife. bind looks up each view by its
 * resource ID in the source and casts it to the field's widget type. unbind sets the same six
 * fields back to null. Because every lookup is required, bind only succeeds once the remark layout
 * has been inflated into the source.
 */
package com.taltarex.mobile.washcar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class WashCarRemarkActivity$$ViewBinder<T extends WashCarRemarkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view and then casts it. The quoted field name only feeds the
   * error raised when an ID is absent from the source or the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = (LinearLayout) finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = (TextView) finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.ll_addressManage, "field 'llAddressManage'");
    target.llAddressManage = (LinearLayout) finder.castView(view, R.id.ll_addressManage, "field 'llAddressManage'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.etNote, "field 'etNote'");
    target.etNote = (EditText) finder.castView(view, R.id.etNote, "field 'etNote'");
  }

  /**
   * Clearing the fields drops the target's references to the views, so the views are not held
   * through these fields after unbinding.
   */
  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.tvOne = null;
    target.llAddressManage = null;
    target.rlTitle = null;
    target.etNote = null;
  }
}
