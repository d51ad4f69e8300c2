/*
 * Connects HouseCert2Activity's fourteen view fields to the views with matching ids in source. It
 * attaches one debounced listener to each of five of them, all forwarding to the activity's single
 * onClick. This binder implements ButterKnife.ViewBinder directly, so there is no parent binder to
 * run first. bind must run before any field is read, because every field stays null until then;
 * unbind sets all fourteen back to null.
 */
package com.taltarex.mobile.myhouse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class HouseCert2Activity$$ViewBinder<T extends com.taltarex.mobile.myhouse.activity.HouseCert2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with an error naming the field if the id is missing from source, so
    // every id listed here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.rlSelectBuilding, "field 'rlSelectBuilding' and method 'onClick'");
    // castView converts the view to the field's declared type. A view of another type fails here,
    // and the same description appears in the message.
    target.rlSelectBuilding = finder.castView(view, R.id.rlSelectBuilding, "field 'rlSelectBuilding'");
    // The DebouncingOnClickListener ignores a click that arrives before the previous click has
    // been handled, so one fast double tap cannot start a picker or a submission twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSelectRoom, "field 'rlSelectRoom' and method 'onClick'");
    target.rlSelectRoom = finder.castView(view, R.id.rlSelectRoom, "field 'rlSelectRoom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The arrow images, the name and phone inputs, the two labels and the two row layouts are
    // bound for access only and get no listener.
    view = finder.findRequiredView(source, R.id.ivJumpBuilding, "field 'ivJumpBuilding'");
    target.ivJumpBuilding = finder.castView(view, R.id.ivJumpBuilding, "field 'ivJumpBuilding'");
    view = finder.findRequiredView(source, R.id.ivJumpRoom, "field 'ivJumpRoom'");
    target.ivJumpRoom = finder.castView(view, R.id.ivJumpRoom, "field 'ivJumpRoom'");
    view = finder.findRequiredView(source, R.id.etOwnerName, "field 'etOwnerName'");
    target.etOwnerName = finder.castView(view, R.id.etOwnerName, "field 'etOwnerName'");
    view = finder.findRequiredView(source, R.id.etOwnerTel, "field 'etOwnerTel'");
    target.etOwnerTel = finder.castView(view, R.id.etOwnerTel, "field 'etOwnerTel'");
    // Commit and cancel also route to onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btnCommit, "field 'btnCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvBuilding, "field 'tvBuilding'");
    target.tvBuilding = finder.castView(view, R.id.tvBuilding, "field 'tvBuilding'");
    view = finder.findRequiredView(source, R.id.tvRoomNum, "field 'tvRoomNum'");
    target.tvRoomNum = finder.castView(view, R.id.tvRoomNum, "field 'tvRoomNum'");
    view = finder.findRequiredView(source, R.id.layOwnerName, "field 'layOwnerName'");
    target.layOwnerName = finder.castView(view, R.id.layOwnerName, "field 'layOwnerName'");
    view = finder.findRequiredView(source, R.id.layOwnerPhone, "field 'layOwnerPhone'");
    target.layOwnerPhone = finder.castView(view, R.id.layOwnerPhone, "field 'layOwnerPhone'");
    // The back arrow also goes to onClick, which finishes the activity for this id.
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft' and method 'onClick'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rlSelectBuilding = null;
    target.rlSelectRoom = null;
    target.ivJumpBuilding = null;
    target.ivJumpRoom = null;
    target.etOwnerName = null;
    target.etOwnerTel = null;
    target.btnCommit = null;
    target.btnCancel = null;
    target.tvBuilding = null;
    target.tvRoomNum = null;
    target.layOwnerName = null;
    target.layOwnerPhone = null;
    target.ibTitleLeft = null;
    target.tvTitle = null;
  }
}
