/*
 * ButterKnife binder that fills the six annotated view fields of PropertyBillListOldActivity from
 * its inflated layout when bind runs, and clears them to null again in unbind.
 */
package com.taltarex.mobile.propertyOld.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.widget.ScrollListView;

public class PropertyBillListOldActivity$$ViewBinder<T extends com.taltarex.mobile.propertyOld.activity.PropertyBillListOldActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks a view up by resource ID and then casts it to the field's declared
   * type. The quoted string names the field so that a failure message can say which field failed.
   * findRequiredView is used for every field, so none of them may be missing from the layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = (LinearLayout) finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = (TextView) finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.llPropertyBill, "field 'llPropertyBill'");
    target.llPropertyBill = (RelativeLayout) finder.castView(view, R.id.llPropertyBill, "field 'llPropertyBill'");
    view = finder.findRequiredView(source, R.id.lvPropertyBillList, "field 'lvPropertyBillList'");
    target.lvPropertyBillList = (ScrollListView) finder.castView(view, R.id.lvPropertyBillList, "field 'lvPropertyBillList'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  /**
   * Drops the target's references to the views so the activity no longer holds them once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.llPropertyBill = null;
    target.lvPropertyBillList = null;
    target.emptyLayout = null;
  }
}
