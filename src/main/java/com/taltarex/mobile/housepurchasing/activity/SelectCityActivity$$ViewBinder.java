/*
 * Connects the seven view fields of SelectCityActivity to views in the inflated layout, then
 * clears them again. bind looks each view up by resource id with findRequiredView and converts it
 * to the field's declared type with castView, reusing one local View for every lookup. unbind sets
 * the same seven fields back to null. bind can only find the views after the activity has set its
 * content view.
 */
package com.taltarex.mobile.housepurchasing.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field so that the error raised for a missing view says which field
    // it was for.
    view = finder.findRequiredView(source, R.id.lvHouseLocation, "field 'lvHouseLocation'");
    // castView converts the found view to the type of the field it is assigned to, here a
    // ListView.
    target.lvHouseLocation = finder.castView(view, R.id.lvHouseLocation, "field 'lvHouseLocation'");
    view = finder.findRequiredView(source, R.id.ll_select_city, "field 'llSelectCity'");
    target.llSelectCity = finder.castView(view, R.id.ll_select_city, "field 'llSelectCity'");
    view = finder.findRequiredView(source, R.id.ll_select_comm, "field 'llSelectComm'");
    target.llSelectComm = finder.castView(view, R.id.ll_select_comm, "field 'llSelectComm'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pr_commList, "field 'pullListView'");
    target.pullListView = finder.castView(view, R.id.pr_commList, "field 'pullListView'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.emptyLayout_city, "field 'cEmptyLayout'");
    target.cEmptyLayout = finder.castView(view, R.id.emptyLayout_city, "field 'cEmptyLayout'");
  }

  /**
   * Nulls every field that bind set, so a later view access through these fields sees null instead
   * of a stale view.
   */
  @Override public void unbind(T target) {
    target.lvHouseLocation = null;
    target.llSelectCity = null;
    target.llSelectComm = null;
    target.tvTitle = null;
    target.pullListView = null;
    target.emptyLayout = null;
    target.cEmptyLayout = null;
  }
}
