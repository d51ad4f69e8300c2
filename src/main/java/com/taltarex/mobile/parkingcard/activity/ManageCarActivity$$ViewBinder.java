/*
 * Connects ManageCarActivity's five @Bind fields to their views through ButterKnife, and clears
 * them again on unbind.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class ManageCarActivity$$ViewBinder <T extends com.taltarex.mobile.parkingcard.activity.ManageCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing one of these ids makes findRequiredView fail,
   * reporting the quoted field name; castView then assigns the view to the matching field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvManageCar, "field 'lvManageCar'");
    target.lvManageCar = finder.castView(view, R.id.lvManageCar, "field 'lvManageCar'");
    view = finder.findRequiredView(source, R.id.etCarNum, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.etCarNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.tvAddPlate, "field 'tvAddPlate'");
    target.tvAddPlate = finder.castView(view, R.id.tvAddPlate, "field 'tvAddPlate'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  /**
   * Sets the same five fields back to null so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvManageCar = null;
    target.etCarNum = null;
    target.tvAddPlate = null;
    target.btnSubmit = null;
  }
}
