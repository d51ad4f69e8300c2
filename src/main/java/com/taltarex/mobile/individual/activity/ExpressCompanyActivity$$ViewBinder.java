/*
 * Connects the four view fields of the courier company search screen to their layout views, and
 * clears them again. bind looks up each id as a required view and casts it to the field's type.
 * unbind sets the same four fields to null so the screen no longer holds them.
 */
package com.taltarex.mobile.individual.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.EditText.ClearEditText;

public class ExpressCompanyActivity$$ViewBinder<T extends com.taltarex.mobile.individual.activity.ExpressCompanyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all four ids. The quoted field name
   * identifies which view failed to bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.lvCompany, "field 'lvCompany'");
    target.lvCompany = finder.castView(view, R.id.lvCompany, "field 'lvCompany'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.ivTitleRight = null;
    target.tvCancel = null;
    target.lvCompany = null;
  }
}
