/*
 * Connects the eight annotated view fields of the parking-space authentication screen to views in
 * its inflated layout, and clears them again. bind looks up each id with findRequiredView, which
 * fails with the quoted field description if the view is missing, then castView converts it to the
 * field's declared type. unbind sets the same eight fields back to null so the activity stops
 * holding those views.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class ParkingAuthenticationActivity$$ViewBinder<T extends ParkingAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair writes a separate field, so the
    // order of the pairs does not matter.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tvObtainCode, "field 'tvObtainCode'");
    target.tvObtainCode = finder.castView(view, R.id.tvObtainCode, "field 'tvObtainCode'");
    view = finder.findRequiredView(source, R.id.tvVoiceCode, "field 'tvVoiceCode'");
    target.tvVoiceCode = finder.castView(view, R.id.tvVoiceCode, "field 'tvVoiceCode'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.llTip, "field 'llTip'");
    target.llTip = finder.castView(view, R.id.llTip, "field 'llTip'");
  }

  @Override
  public void unbind(T target) {
    // Keep this list in step with bind: a field bound there but not cleared here keeps its view
    // after unbinding.
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.tvObtainCode = null;
    target.tvVoiceCode = null;
    target.btnSubmit = null;
    target.llTip = null;
  }
}
