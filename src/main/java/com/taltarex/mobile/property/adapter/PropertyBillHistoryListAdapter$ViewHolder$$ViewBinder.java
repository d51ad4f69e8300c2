/*
 * Looks up each view a history row's holder needs by resource id, casts it to the field's declared
 * type and stores it on the holder; unbind clears the same seven fields. ButterKnife.bind in the
 * holder's constructor is what reaches bind, with the inflated row as source.
 */
package com.taltarex.mobile.property.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class PropertyBillHistoryListAdapter$ViewHolder$$ViewBinder<T extends PropertyBillHistoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so every listed id must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tvCommunity, "field 'tvCommunity'");
    target.tvCommunity = finder.castView(view, R.id.tvCommunity, "field 'tvCommunity'");
    // Field name and id differ here: rlCommunity receives the view with id llCommunity, cast to
    // RelativeLayout.
    view = finder.findRequiredView(source, R.id.llCommunity, "field 'rlCommunity'");
    target.rlCommunity = finder.castView(view, R.id.llCommunity, "field 'rlCommunity'");
    view = finder.findRequiredView(source, R.id.rlItem, "field 'rlItem'");
    target.rlItem = finder.castView(view, R.id.rlItem, "field 'rlItem'");
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tvDuration, "field 'tvDuration'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvCommunity = null;
    target.rlCommunity = null;
    target.rlItem = null;
    target.tvMoney = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.tvDuration = null;
  }
}
