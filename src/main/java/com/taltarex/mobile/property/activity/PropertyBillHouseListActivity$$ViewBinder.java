/*
 * Fills the activity's six view fields from its layout by resource id and clears them again on
 * unbind. Each view is looked up as required and then cast to the field's declared type, so the
 * layout must contain every id with a matching widget class.
 */
package com.taltarex.mobile.property.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;

public class PropertyBillHouseListActivity$$ViewBinder<T extends com.taltarex.mobile.property.activity.PropertyBillHouseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = (LinearLayout) finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = (ImageView) finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.llRightClick, "field 'llRightClick'");
    target.llRightClick = (LinearLayout) finder.castView(view, R.id.llRightClick, "field 'llRightClick'");
    view = finder.findRequiredView(source, R.id.pullListView, "field 'pullListView'");
    target.pullListView = (PullToRefreshListView) finder.castView(view, R.id.pullListView, "field 'pullListView'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding references to views of a layout that is
    // going away.
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.llRightClick = null;
    target.pullListView = null;
    target.emptyLayout = null;
  }
}
