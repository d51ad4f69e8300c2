/*
 * Looks up the fifteen views that ServiceOrderActivity marks with @Bind in its inflated layout,
 * stores each in its field, and later clears those fields. bind must run after the layout has been
 * set, because every lookup is required. unbind nulls the same fields so the activity stops
 * holding references to the views.
 */
package com.taltarex.mobile.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class ServiceOrderActivity$$ViewBinder<T extends ServiceOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each id in source and assigns it to the target field, in a fixed order. The first id
   * that is missing stops the binding, so the fields after it stay unset. The quoted field name is
   * only text for the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.tvFirst, "field 'tvFirst'");
    target.tvFirst = finder.castView(view, R.id.tvFirst, "field 'tvFirst'");
    view = finder.findRequiredView(source, R.id.viewFirst, "field 'viewFirst'");
    // The three indicator fields are declared as plain View, so the found view is stored without
    // castView. The other fields are cast to their declared widget type.
    target.viewFirst = view;
    view = finder.findRequiredView(source, R.id.ll_submit_form, "field 'llSubmitForm'");
    target.llSubmitForm = finder.castView(view, R.id.ll_submit_form, "field 'llSubmitForm'");
    view = finder.findRequiredView(source, R.id.tvSecond, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tvSecond, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.viewSecond, "field 'viewSecond'");
    target.viewSecond = view;
    view = finder.findRequiredView(source, R.id.ll_history_record, "field 'llHistoryRecord'");
    target.llHistoryRecord = finder.castView(view, R.id.ll_history_record, "field 'llHistoryRecord'");
    view = finder.findRequiredView(source, R.id.flContent, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.flContent, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.tvThird, "field 'tvThird'");
    target.tvThird = finder.castView(view, R.id.tvThird, "field 'tvThird'");
    view = finder.findRequiredView(source, R.id.viewThird, "field 'viewThird'");
    target.viewThird = view;
    view = finder.findRequiredView(source, R.id.llThird, "field 'llThird'");
    target.llThird = finder.castView(view, R.id.llThird, "field 'llThird'");
    view = finder.findRequiredView(source, R.id.tvFourth, "field 'tvFourth'");
    target.tvFourth = finder.castView(view, R.id.tvFourth, "field 'tvFourth'");
    view = finder.findRequiredView(source, R.id.viewFourth, "field 'viewFourth'");
    target.viewFourth = view;
    view = finder.findRequiredView(source, R.id.llFourth, "field 'llFourth'");
    target.llFourth = finder.castView(view, R.id.llFourth, "field 'llFourth'");
  }

  /**
   * Sets every field bound above back to null. A field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.tvFirst = null;
    target.viewFirst = null;
    target.llSubmitForm = null;
    target.tvSecond = null;
    target.viewSecond = null;
    target.llHistoryRecord = null;
    target.flContent = null;
    target.tvThird = null;
    target.viewThird = null;
    target.llThird = null;
    target.tvFourth = null;
    target.viewFourth = null;
    target.llFourth = null;
  }
}
