/*
 * Looks up each of the detail screen's six views by id from the source and stores it, cast, in the
 * matching field of the activity; unbind sets the same six fields back to null.
 * ButterKnife.bind(this) in onCreate runs bind, so the fields are usable only after that call.
 */
package com.taltarex.mobile.annoucement.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class AnnoucementDetailActivity$$ViewBinder<T extends com.taltarex.mobile.annoucement.activity.AnnoucementDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // reports the same text if the view's type does not fit the field.
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.wwDes, "field 'wwDes'");
    target.wwDes = finder.castView(view, R.id.wwDes, "field 'wwDes'");
    view = finder.findRequiredView(source, R.id.llRightClick, "field 'llRightClick'");
    target.llRightClick = finder.castView(view, R.id.llRightClick, "field 'llRightClick'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.wwDes = null;
    target.llRightClick = null;
    target.ivTitleRight = null;
    target.emptyLayout = null;
  }
}
