/*
 * Connects SelectCommunityActivity's seven @Bind fields to the views with matching ids when bound,
 * and clears the same fields when unbound.
 */
package com.taltarex.mobile.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;

/**
 * ButterKnife.bind finds this class through the activity's class name plus the $$ViewBinder
 * suffix, so the name must match.
 */
public class SelectCommunityActivity$$ViewBinder<T extends com.taltarex.mobile.login.activity.SelectCommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout and uses the field description
    // in its message; castView gives the view the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_one, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.et_search_community, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search_community, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvNearComm, "field 'tvNearComm'");
    target.tvNearComm = finder.castView(view, R.id.tvNearComm, "field 'tvNearComm'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.lv_select_community, "field 'pullListView'");
    target.pullListView = finder.castView(view, R.id.lv_select_community, "field 'pullListView'");
  }

  /**
   * Nulls each field set in bind.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.tvNearComm = null;
    target.emptyLayout = null;
    target.pullListView = null;
  }
}
