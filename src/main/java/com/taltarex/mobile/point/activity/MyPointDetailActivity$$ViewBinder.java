/*
 * Binds MyPointDetailActivity's two title views, its empty-state layout and its pull-to-refresh
 * list to layout IDs, and nulls the four fields on unbind. The list field is taken from the
 * lvVoucher ID, so the layout must keep that ID. A missing ID makes bind fail with the quoted
 * field name.
 */
package com.taltarex.mobile.point.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;

public class MyPointDetailActivity$$ViewBinder<T extends MyPointDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.lvVoucher, "field 'pullListView'");
    target.pullListView = finder.castView(view, R.id.lvVoucher, "field 'pullListView'");
  }

  /**
   * No listeners are attached in bind, so unbind only drops the field references.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.emptyLayout = null;
    target.pullListView = null;
  }
}
