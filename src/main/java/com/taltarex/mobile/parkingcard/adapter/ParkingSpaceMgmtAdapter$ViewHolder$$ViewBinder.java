/*
 * Binds each view of one parking-space list row to the matching field of the adapter's ViewHolder,
 * and clears those fields again. bind looks up each id under source with findRequiredView, then
 * castView turns the found view into the field's declared type; the quoted field description goes
 * with each id for naming the field if the lookup or cast fails. unbind sets the same thirteen
 * fields back to null so the holder no longer holds the row's views. ViewHolder's constructor
 * reaches this class through ButterKnife.bind(this, view).
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

/**
 * Typed on the holder class so the thirteen fields can be assigned directly without reflection.
 */
public class ParkingSpaceMgmtAdapter$ViewHolder$$ViewBinder<T extends ParkingSpaceMgmtAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; only the cast result is kept, in the target field.
    View view;
    view = finder.findRequiredView(source, R.id.ll_view, "field 'llView'");
    target.llView = finder.castView(view, R.id.ll_view, "field 'llView'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ivIcon1, "field 'ivIcon1'");
    target.ivIcon1 = finder.castView(view, R.id.ivIcon1, "field 'ivIcon1'");
    view = finder.findRequiredView(source, R.id.ivIcon2, "field 'ivIcon2'");
    target.ivIcon2 = finder.castView(view, R.id.ivIcon2, "field 'ivIcon2'");
    view = finder.findRequiredView(source, R.id.tv_parking_info, "field 'tvParkingInfo'");
    target.tvParkingInfo = finder.castView(view, R.id.tv_parking_info, "field 'tvParkingInfo'");
    view = finder.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName'");
    target.rlUserName = finder.castView(view, R.id.rl_user_name, "field 'rlUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.rl_contact, "field 'rlContact'");
    target.rlContact = finder.castView(view, R.id.rl_contact, "field 'rlContact'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.rl_valid_util, "field 'rlValidUtil'");
    target.rlValidUtil = finder.castView(view, R.id.rl_valid_util, "field 'rlValidUtil'");
    view = finder.findRequiredView(source, R.id.tv_valid_util, "field 'tvValidUtil'");
    target.tvValidUtil = finder.castView(view, R.id.tv_valid_util, "field 'tvValidUtil'");
    // The layout id and the field name differ here, so the description names the field,
    // tvAuthorization.
    view = finder.findRequiredView(source, R.id.tv_authorize_another_to_use, "field 'tvAuthorization'");
    target.tvAuthorization = finder.castView(view, R.id.tv_authorize_another_to_use, "field 'tvAuthorization'");
    view = finder.findRequiredView(source, R.id.tv_termination_of_the_authorization, "field 'tvTerminateAuthor'");
    target.tvTerminateAuthor = finder.castView(view, R.id.tv_termination_of_the_authorization, "field 'tvTerminateAuthor'");
  }

  /**
   * Nulls exactly the fields that bind sets, in the same order.
   */
  @Override
public void unbind(T target) {
    target.llView = null;
    target.tvType = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.tvParkingInfo = null;
    target.rlUserName = null;
    target.tvUserName = null;
    target.rlContact = null;
    target.tvContact = null;
    target.rlValidUtil = null;
    target.tvValidUtil = null;
    target.tvAuthorization = null;
    target.tvTerminateAuthor = null;
  }
}
