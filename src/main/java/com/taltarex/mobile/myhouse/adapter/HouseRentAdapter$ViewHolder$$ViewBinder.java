/*
 * Binds the three TextViews of a HouseRentAdapter row to its ViewHolder fields and clears them
 * again. bind runs from the holder's ButterKnife.bind call, and each lookup is a required one.
 */
package com.taltarex.mobile.myhouse.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class HouseRentAdapter$ViewHolder$$ViewBinder<T extends HouseRentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is found by id and then cast to the field's type; the quoted string names the field
   * in the lookup's error message.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHouse, "field 'tvHouse'");
    target.tvHouse = finder.castView(view, R.id.tvHouse, "field 'tvHouse'");
    view = finder.findRequiredView(source, R.id.tvIdentity, "field 'tvIdentity'");
    target.tvIdentity = finder.castView(view, R.id.tvIdentity, "field 'tvIdentity'");
    view = finder.findRequiredView(source, R.id.tvCertOthers, "field 'tvCertOthers'");
    target.tvCertOthers = finder.castView(view, R.id.tvCertOthers, "field 'tvCertOthers'");
  }

  /**
   * Nulls every bound field so the holder no longer refers to the row's views.
   */
  public void unbind(T target) {
    target.tvHouse = null;
    target.tvIdentity = null;
    target.tvCertOthers = null;
  }
}
