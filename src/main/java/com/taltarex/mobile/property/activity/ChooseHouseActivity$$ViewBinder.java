/*
 * Wires ChooseHouseActivity's views and clicks. bind looks up each view by id in source and casts
 * it into the matching field of target. For the four selection rows and the bill button it also
 * installs a listener that forwards the tapped view to target.onClick. unbind drops all ten field
 * references so the views are no longer held by the activity.
 */
package com.taltarex.mobile.property.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class ChooseHouseActivity$$ViewBinder<T extends ChooseHouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed or removed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlSelectCity, "field 'rlSelectCity' and method 'onClick'");
    target.rlSelectCity = finder.castView(view, R.id.rlSelectCity, "field 'rlSelectCity'");
    // DebouncingOnClickListener drops taps that follow an accepted one too closely, so a quick
    // double tap opens the picker only once; every row shares the same target.onClick, which
    // switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSelectComm, "field 'rlSelectComm' and method 'onClick'");
    target.rlSelectComm = finder.castView(view, R.id.rlSelectComm, "field 'rlSelectComm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSelectBuilding, "field 'rlSelectBuilding' and method 'onClick'");
    target.rlSelectBuilding = finder.castView(view, R.id.rlSelectBuilding, "field 'rlSelectBuilding'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSelectRoom, "field 'rlSelectRoom' and method 'onClick'");
    target.rlSelectRoom = finder.castView(view, R.id.rlSelectRoom, "field 'rlSelectRoom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The four value labels get no listener; they only show what the rows selected.
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvComm, "field 'tvComm'");
    target.tvComm = finder.castView(view, R.id.tvComm, "field 'tvComm'");
    view = finder.findRequiredView(source, R.id.tvBuilding, "field 'tvBuilding'");
    target.tvBuilding = finder.castView(view, R.id.tvBuilding, "field 'tvBuilding'");
    view = finder.findRequiredView(source, R.id.tvRoomNum, "field 'tvRoomNum'");
    target.tvRoomNum = finder.castView(view, R.id.tvRoomNum, "field 'tvRoomNum'");
    // The bill button is both stored in a field and given the shared click handler.
    view = finder.findRequiredView(source, R.id.btnGetBill, "field 'btnGetBill' and method 'onClick'");
    target.btnGetBill = finder.castView(view, R.id.btnGetBill, "field 'btnGetBill'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind set; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rlSelectCity = null;
    target.rlSelectComm = null;
    target.rlSelectBuilding = null;
    target.rlSelectRoom = null;
    target.tvCity = null;
    target.tvComm = null;
    target.tvBuilding = null;
    target.tvRoomNum = null;
    target.btnGetBill = null;
  }
}
