/*
 * Looks up each of the nineteen annotated views of a RepairDetailActivity in its layout and stores
 * them in the activity's fields, and later clears the same fields again. ButterKnife.bind in the
 * activity finds this class by its name and calls bind, so the layout must already be set at that
 * point. Both methods walk the fields in the same order, so adding or removing a view means
 * editing both lists together.
 */
package com.taltarex.mobile.houserepair.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.ScrollListView;
import com.taltarex.mobile.widget.imagegridview.ImageGridView;

/**
 * T is the activity or a subclass of it, so the package-private fields of RepairDetailActivity can
 * be written directly.
 */
public class RepairDetailActivity$$ViewBinder<T extends com.taltarex.mobile.houserepair.activity.RepairDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView searches source for the id and fails at once if it is absent,
   * using the quoted description to name the field in the error. castView then converts the found
   * View to the field's declared type, so an id that points at a view of the wrong kind is
   * reported here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.tvSubmitTime, "field 'tvSubmitTime'");
    target.tvSubmitTime = finder.castView(view, R.id.tvSubmitTime, "field 'tvSubmitTime'");
    view = finder.findRequiredView(source, R.id.tvComplainContent, "field 'tvComplainContent'");
    target.tvComplainContent = finder.castView(view, R.id.tvComplainContent, "field 'tvComplainContent'");
    view = finder.findRequiredView(source, R.id.tvPlanTime, "field 'tvPlanTime'");
    target.tvPlanTime = finder.castView(view, R.id.tvPlanTime, "field 'tvPlanTime'");
    view = finder.findRequiredView(source, R.id.rlPlanTime, "field 'rlPlanTime'");
    target.rlPlanTime = finder.castView(view, R.id.rlPlanTime, "field 'rlPlanTime'");
    view = finder.findRequiredView(source, R.id.llToJudge, "field 'llToJudge'");
    target.llToJudge = finder.castView(view, R.id.llToJudge, "field 'llToJudge'");
    view = finder.findRequiredView(source, R.id.gvPhoto, "field 'gvPhoto'");
    target.gvPhoto = finder.castView(view, R.id.gvPhoto, "field 'gvPhoto'");
    view = finder.findRequiredView(source, R.id.tvMyHouse, "field 'tvMyHouse'");
    target.tvMyHouse = finder.castView(view, R.id.tvMyHouse, "field 'tvMyHouse'");
    view = finder.findRequiredView(source, R.id.flStatus, "field 'flStatus'");
    target.flStatus = finder.castView(view, R.id.flStatus, "field 'flStatus'");
    // The three status lines are declared as plain View in the activity, so they are assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.vHandling, "field 'vHandling'");
    target.vHandling = view;
    view = finder.findRequiredView(source, R.id.vHandled, "field 'vHandled'");
    target.vHandled = view;
    view = finder.findRequiredView(source, R.id.vJudge, "field 'vJudge'");
    target.vJudge = view;
    view = finder.findRequiredView(source, R.id.ivHandle, "field 'ivHandle'");
    target.ivHandle = finder.castView(view, R.id.ivHandle, "field 'ivHandle'");
    view = finder.findRequiredView(source, R.id.ivHandling, "field 'ivHandling'");
    target.ivHandling = finder.castView(view, R.id.ivHandling, "field 'ivHandling'");
    view = finder.findRequiredView(source, R.id.ivHandled, "field 'ivHandled'");
    target.ivHandled = finder.castView(view, R.id.ivHandled, "field 'ivHandled'");
    view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone'");
    target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
    view = finder.findRequiredView(source, R.id.btnJudge, "field 'btnJudge'");
    target.btnJudge = finder.castView(view, R.id.btnJudge, "field 'btnJudge'");
    view = finder.findRequiredView(source, R.id.lvFeedBack, "field 'lvFeedBack'");
    target.lvFeedBack = finder.castView(view, R.id.lvFeedBack, "field 'lvFeedBack'");
  }

  /**
   * Sets all nineteen fields back to null, so after this call any use of a bound view from the
   * activity throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.tvSubmitTime = null;
    target.tvComplainContent = null;
    target.tvPlanTime = null;
    target.rlPlanTime = null;
    target.llToJudge = null;
    target.gvPhoto = null;
    target.tvMyHouse = null;
    target.flStatus = null;
    target.vHandling = null;
    target.vHandled = null;
    target.vJudge = null;
    target.ivHandle = null;
    target.ivHandling = null;
    target.ivHandled = null;
    target.ivDone = null;
    target.btnJudge = null;
    target.lvFeedBack = null;
  }
}
