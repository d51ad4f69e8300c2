/*
 * Binds the seven view fields of the month row holder to views in a row layout, and clears them
 * again. bind finds each id through the ButterKnife finder, which raises an error naming the
 * quoted field when a required view is missing, and then casts the view to the field's type.
 * unbind nulls the same seven fields.
 */
package com.taltarex.mobile.property.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.ScrollListView;

public class PropertyBillFeeDetailMonthAdapter$ViewHolder$$ViewBinder<T extends PropertyBillFeeDetailMonthAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind by the holder's constructor. Each pair of
   * lines sets one field on its own, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCheck, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.ivCheck, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.ivDown, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.ivDown, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.tvCostName, "field 'tvCostName'");
    target.tvCostName = finder.castView(view, R.id.tvCostName, "field 'tvCostName'");
    view = finder.findRequiredView(source, R.id.tvCostContent, "field 'tvCostContent'");
    target.tvCostContent = finder.castView(view, R.id.tvCostContent, "field 'tvCostContent'");
    view = finder.findRequiredView(source, R.id.lvItem, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lvItem, "field 'lvItem'");
    view = finder.findRequiredView(source, R.id.rlItem, "field 'rlItem'");
    target.rlItem = finder.castView(view, R.id.rlItem, "field 'rlItem'");
    view = finder.findRequiredView(source, R.id.llCheck, "field 'llCheck'");
    target.llCheck = finder.castView(view, R.id.llCheck, "field 'llCheck'");
  }

  /**
   * After this call the holder no longer refers to the row's views, and any use of these fields
   * throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivCheck = null;
    target.ivDown = null;
    target.tvCostName = null;
    target.tvCostContent = null;
    target.lvItem = null;
    target.rlItem = null;
    target.llCheck = null;
  }
}
