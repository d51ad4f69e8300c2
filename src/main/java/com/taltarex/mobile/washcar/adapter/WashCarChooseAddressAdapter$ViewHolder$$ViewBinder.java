/*
 * Binds the two text views of an address list row to its holder. bind finds each view by ID in the
 * row and casts it to TextView, and unbind clears both fields.
 */
package com.taltarex.mobile.washcar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class WashCarChooseAddressAdapter$ViewHolder$$ViewBinder<T extends WashCarChooseAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A row layout that lacks either ID makes bind fail instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tvLocationAddress, "field 'tvLocationAddress'");
    target.tvLocationAddress = (TextView) finder.castView(view, R.id.tvLocationAddress, "field 'tvLocationAddress'");
  }

  @Override public void unbind(T target) {
    target.tvLocation = null;
    target.tvLocationAddress = null;
  }
}
