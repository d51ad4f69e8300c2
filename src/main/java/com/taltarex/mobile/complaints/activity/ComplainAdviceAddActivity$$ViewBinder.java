/*
 * Connects the views of ComplainAdviceAddActivity to its annotated fields and later releases them.
 * ButterKnife calls bind after the layout is set; it looks up each of the 13 ids in the source and
 * stores the view in the matching field of the target. unbind clears the same 13 fields so the
 * target no longer holds its views.
 */
package com.taltarex.mobile.complaints.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.photo.MyGridView;

public class ComplainAdviceAddActivity$$ViewBinder<T extends com.taltarex.mobile.complaints.activity.ComplainAdviceAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is resolved with findRequiredView, which fails with an error naming the quoted field
   * if the view is absent. castView then casts it to the field's declared type, so a layout view
   * of the wrong class also fails here instead of later in the activity. Every lookup must succeed
   * before the activity's own setup code runs, since that code reads these fields without null
   * checks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.etSugContent, "field 'etSugContent'");
    target.etSugContent = finder.castView(view, R.id.etSugContent, "field 'etSugContent'");
    view = finder.findRequiredView(source, R.id.myGridview, "field 'myGridview'");
    target.myGridview = finder.castView(view, R.id.myGridview, "field 'myGridview'");
    // The field is named tv_City while the id is tv_city; the quoted string only labels the field
    // in error messages and does not affect the lookup.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_City'");
    target.tv_City = finder.castView(view, R.id.tv_city, "field 'tv_City'");
    view = finder.findRequiredView(source, R.id.rlSelectCity, "field 'rlSelectCity'");
    target.rlSelectCity = finder.castView(view, R.id.rlSelectCity, "field 'rlSelectCity'");
    view = finder.findRequiredView(source, R.id.rlSelectNeighbourhood, "field 'rlSelectNeighbourhood'");
    target.rlSelectNeighbourhood = finder.castView(view, R.id.rlSelectNeighbourhood, "field 'rlSelectNeighbourhood'");
    view = finder.findRequiredView(source, R.id.rlSelectDepartment, "field 'rlSelectDepartment'");
    target.rlSelectDepartment = finder.castView(view, R.id.rlSelectDepartment, "field 'rlSelectDepartment'");
    view = finder.findRequiredView(source, R.id.rlSelectRoomNumber, "field 'rlSelectRoomNumber'");
    target.rlSelectRoomNumber = finder.castView(view, R.id.rlSelectRoomNumber, "field 'rlSelectRoomNumber'");
    view = finder.findRequiredView(source, R.id.tv_neighbourhood, "field 'tv_Neighbourhood'");
    target.tv_Neighbourhood = finder.castView(view, R.id.tv_neighbourhood, "field 'tv_Neighbourhood'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.tv_room_number, "field 'tvRoomNumber'");
    target.tvRoomNumber = finder.castView(view, R.id.tv_room_number, "field 'tvRoomNumber'");
    view = finder.findRequiredView(source, R.id.btnComSug, "field 'btnComSug'");
    target.btnComSug = finder.castView(view, R.id.btnComSug, "field 'btnComSug'");
  }

  /**
   * Nulls exactly the fields assigned in bind. Any field added to bind needs a matching line here,
   * or the target keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.etSugContent = null;
    target.myGridview = null;
    target.tv_City = null;
    target.rlSelectCity = null;
    target.rlSelectNeighbourhood = null;
    target.rlSelectDepartment = null;
    target.rlSelectRoomNumber = null;
    target.tv_Neighbourhood = null;
    target.tvDepartment = null;
    target.tvRoomNumber = null;
    target.btnComSug = null;
  }
}
