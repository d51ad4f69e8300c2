/*
 * ButterKnife binder for the bill row view holder. It looks up the check icon, the two text views
 * and the row container in an inflated row, casts each one to its field type, and nulls them all
 * in unbind.
 */
package com.taltarex.mobile.propertyOld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class PropertyBillListOldChildAdapter$ViewHolder$$ViewBinder<T extends com.taltarex.mobile.propertyOld.adapter.PropertyBillListOldChildAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so the row layout must contain all four IDs or binding
   * fails with the quoted field name.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCheck, "field 'ivCheck'");
    target.ivCheck = (ImageView) finder.castView(view, R.id.ivCheck, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.tvPropertyItem, "field 'tvPropertyItem'");
    target.tvPropertyItem = (TextView) finder.castView(view, R.id.tvPropertyItem, "field 'tvPropertyItem'");
    view = finder.findRequiredView(source, R.id.tvCost, "field 'tvCost'");
    target.tvCost = (TextView) finder.castView(view, R.id.tvCost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.llItem, "field 'llItem'");
    target.llItem = (LinearLayout) finder.castView(view, R.id.llItem, "field 'llItem'");
  }

  /**
   * Releases the holder's view references.
   */
  @Override public void unbind(T target) {
    target.ivCheck = null;
    target.tvPropertyItem = null;
    target.tvCost = null;
    target.llItem = null;
  }
}
