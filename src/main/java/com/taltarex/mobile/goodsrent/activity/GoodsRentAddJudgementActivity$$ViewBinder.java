/*
 * Binds the rating screen's view fields from its layout and clears them again. bind looks up each
 * required view by id in the source and casts it to the target field's type before assigning it.
 * unbind nulls the same six fields. The quoted field names are passed to ButterKnife to identify
 * the field in its error message when a required view is missing.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class GoodsRentAddJudgementActivity$$ViewBinder<T extends GoodsRentAddJudgementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.llRightClick, "field 'llRightClick'");
    target.llRightClick = finder.castView(view, R.id.llRightClick, "field 'llRightClick'");
    view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    // The v1 field is a plain View, so the found view is assigned without a cast.
    target.v1 = view;
    view = finder.findRequiredView(source, R.id.rbJudge, "field 'rbJudge'");
    target.rbJudge = finder.castView(view, R.id.rbJudge, "field 'rbJudge'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  /**
   * Must clear every field that bind sets, so that the activity holds no view references after
   * unbinding; keep both lists in step when a field is added.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.llRightClick = null;
    target.v1 = null;
    target.rbJudge = null;
    target.btnSubmit = null;
  }
}
