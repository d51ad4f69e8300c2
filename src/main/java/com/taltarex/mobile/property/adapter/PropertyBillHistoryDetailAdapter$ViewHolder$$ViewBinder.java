/*
 * Binds the three text fields of the history row holder to their views by id, raising an error
 * that names the field when a view is missing, and unbind clears the same fields.
 */
package com.taltarex.mobile.property.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class PropertyBillHistoryDetailAdapter$ViewHolder$$ViewBinder<T extends PropertyBillHistoryDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view the holder's constructor passes to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCostName, "field 'tvCostName'");
    target.tvCostName = finder.castView(view, R.id.tvCostName, "field 'tvCostName'");
    view = finder.findRequiredView(source, R.id.tvCostValue, "field 'tvCostValue'");
    target.tvCostValue = finder.castView(view, R.id.tvCostValue, "field 'tvCostValue'");
    view = finder.findRequiredView(source, R.id.tvRange, "field 'tvRange'");
    target.tvRange = finder.castView(view, R.id.tvRange, "field 'tvRange'");
  }

  @Override public void unbind(T target) {
    target.tvCostName = null;
    target.tvCostValue = null;
    target.tvRange = null;
  }
}
