/*
 * Connects each view field of ResidentListActivity, including the resident grid and the root
 * layout, to the view with the matching id inside source. unbind clears them again. The lookups
 * need the layout already set on source. A missing id or a wrong view type makes ButterKnife fail,
 * with the description string naming the field.
 */
package com.taltarex.mobile.myhouse.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;

public class ResidentListActivity$$ViewBinder<T extends ResidentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view until it is cast and stored in its field.
    View view;
    view = finder.findRequiredView(source, R.id.gvResident, "field 'gvResident'");
    target.gvResident = finder.castView(view, R.id.gvResident, "field 'gvResident'");
    view = finder.findRequiredView(source, R.id.tvIdentity, "field 'tvIdentity'");
    target.tvIdentity = finder.castView(view, R.id.tvIdentity, "field 'tvIdentity'");
    view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.llRoot, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; listeners set by the activity stay on the views.
    target.gvResident = null;
    target.tvIdentity = null;
    target.llRoot = null;
    target.emptyLayout = null;
    target.ibTitleLeft = null;
    target.tvTitle = null;
  }
}
