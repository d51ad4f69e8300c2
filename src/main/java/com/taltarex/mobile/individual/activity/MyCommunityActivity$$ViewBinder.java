/*
 * Binds the activity's five annotated view fields from its layout and later clears them. This
 * gives the activity its title, action, current-community, clear-record and history-list views
 * without manual lookups. bind must run after the content view exists, and unbind undoes it.
 */
package com.taltarex.mobile.individual.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class MyCommunityActivity$$ViewBinder<T extends MyCommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tvCurrentComm, "field 'tvCurrentComm'");
    target.tvCurrentComm = finder.castView(view, R.id.tvCurrentComm, "field 'tvCurrentComm'");
    view = finder.findRequiredView(source, R.id.tvCleanRecord, "field 'tvCleanRecord'");
    target.tvCleanRecord = finder.castView(view, R.id.tvCleanRecord, "field 'tvCleanRecord'");
    view = finder.findRequiredView(source, R.id.lvHistoryComm, "field 'lvHistoryComm'");
    target.lvHistoryComm = finder.castView(view, R.id.lvHistoryComm, "field 'lvHistoryComm'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvOne = null;
    target.tvCurrentComm = null;
    target.tvCleanRecord = null;
    target.lvHistoryComm = null;
  }
}
