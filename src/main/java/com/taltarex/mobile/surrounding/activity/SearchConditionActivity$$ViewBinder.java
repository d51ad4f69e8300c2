/*
 * Connects the search screen's layout to its activity. bind looks up eight views by resource id in
 * the given source and stores them in the target's fields. unbind sets the same eight fields back
 * to null. The generic bound T lets one binder serve SearchConditionActivity and any subclass of
 * it.
 */
package com.taltarex.mobile.surrounding.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.activities.biz.InnerListView;
import com.taltarex.mobile.common.view.EmptyLayout;

public class SearchConditionActivity$$ViewBinder<T extends SearchConditionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source.
   * castView then converts each found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.et_search_goods, "field 'etSearchGoods'");
    target.etSearchGoods = finder.castView(view, R.id.et_search_goods, "field 'etSearchGoods'");
    view = finder.findRequiredView(source, R.id.lvSearch, "field 'lvAutoComplete'");
    target.lvAutoComplete = finder.castView(view, R.id.lvSearch, "field 'lvAutoComplete'");
    view = finder.findRequiredView(source, R.id.tvClearHistory, "field 'tvClearHistory'");
    target.tvClearHistory = finder.castView(view, R.id.tvClearHistory, "field 'tvClearHistory'");
    view = finder.findRequiredView(source, R.id.btnSearch, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btnSearch, "field 'btnSearch'");
    // The plain View field needs no cast, so the found view is assigned directly.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.pullListView, "field 'pullListView'");
    target.pullListView = finder.castView(view, R.id.pullListView, "field 'pullListView'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  /**
   * Nulling every field drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.etSearchGoods = null;
    target.lvAutoComplete = null;
    target.tvClearHistory = null;
    target.btnSearch = null;
    target.view = null;
    target.pullListView = null;
    target.emptyLayout = null;
  }
}
