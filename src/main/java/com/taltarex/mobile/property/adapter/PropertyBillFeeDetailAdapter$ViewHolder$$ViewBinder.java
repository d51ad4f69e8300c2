/*
 * Binds the four views of a yearly fee row into the adapter's ViewHolder and clears them on
 * unbind.
 */
package com.taltarex.mobile.property.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class PropertyBillFeeDetailAdapter$ViewHolder$$ViewBinder<T extends com.taltarex.mobile.property.adapter.PropertyBillFeeDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCostName, "field 'tvCostName'");
    target.tvCostName = (TextView) finder.castView(view, R.id.tvCostName, "field 'tvCostName'");
    view = finder.findRequiredView(source, R.id.tvCostContent, "field 'tvCostContent'");
    target.tvCostContent = (TextView) finder.castView(view, R.id.tvCostContent, "field 'tvCostContent'");
    view = finder.findRequiredView(source, R.id.rlItem, "field 'rlItem'");
    target.rlItem = (LinearLayout) finder.castView(view, R.id.rlItem, "field 'rlItem'");
    view = finder.findRequiredView(source, R.id.tvSelectedMonth, "field 'tvSelectedMonth'");
    target.tvSelectedMonth = (TextView) finder.castView(view, R.id.tvSelectedMonth, "field 'tvSelectedMonth'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's view references once the row is unbound.
    target.tvCostName = null;
    target.tvCostContent = null;
    target.rlItem = null;
    target.tvSelectedMonth = null;
  }
}
