/*
 * Binds the seven view fields of ParkingSpaceUsersAdapter.ViewHolder to views found by id under
 * the row, and clears them again. bind looks up each id with findRequiredView and casts the view
 * to the field's type. unbind sets every field back to null so the holder stops pointing at the
 * row's views.
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class ParkingSpaceUsersAdapter$ViewHolder$$ViewBinder<T extends ParkingSpaceUsersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the message ButterKnife raises when the id is absent
    // from the layout or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.llItem, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.llItem, "field 'llItem'");
    view = finder.findRequiredView(source, R.id.tv_use_duration, "field 'tvUserDuration'");
    target.tvUserDuration = finder.castView(view, R.id.tv_use_duration, "field 'tvUserDuration'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tv_authorize_time, "field 'tvAuthorizeTime'");
    target.tvAuthorizeTime = finder.castView(view, R.id.tv_authorize_time, "field 'tvAuthorizeTime'");
    view = finder.findRequiredView(source, R.id.btn_terminate_authorization, "field 'btnTerminateAuthor'");
    target.btnTerminateAuthor = finder.castView(view, R.id.btn_terminate_authorization, "field 'btnTerminateAuthor'");
    view = finder.findRequiredView(source, R.id.ll_termiante, "field 'llTerminate'");
    target.llTerminate = finder.castView(view, R.id.ll_termiante, "field 'llTerminate'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound.
    target.llItem = null;
    target.tvUserDuration = null;
    target.tvUserName = null;
    target.tvContact = null;
    target.tvAuthorizeTime = null;
    target.btnTerminateAuthor = null;
    target.llTerminate = null;
  }
}
