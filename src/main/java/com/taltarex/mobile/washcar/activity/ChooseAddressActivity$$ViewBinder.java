/*
 * Connects the ten view fields of ChooseAddressActivity to views in a layout and later releases
 * them. ButterKnife.bind(this) in the activity reaches bind with the activity as both target and
 * source, and unbind clears the same fields. Both methods must therefore stay in step with the
 * @Bind annotations on the activity.
 */
package com.taltarex.mobile.washcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;

public class ChooseAddressActivity$$ViewBinder<T extends ChooseAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id under source and throws, citing
   * the quoted field description, if the view is absent. castView then converts the found View to
   * the field's declared type, such as ListView for slvList. Fields are filled in order, so a
   * missing id stops binding at that field and leaves the later ones unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tvLocationAddress, "field 'tvLocationAddress'");
    target.tvLocationAddress = finder.castView(view, R.id.tvLocationAddress, "field 'tvLocationAddress'");
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.slvList, "field 'slvList'");
    target.slvList = finder.castView(view, R.id.slvList, "field 'slvList'");
    view = finder.findRequiredView(source, R.id.lvSuggestion, "field 'lvSuggestion'");
    target.lvSuggestion = finder.castView(view, R.id.lvSuggestion, "field 'lvSuggestion'");
    view = finder.findRequiredView(source, R.id.llDefaultAddress, "field 'llDefaultAddress'");
    target.llDefaultAddress = finder.castView(view, R.id.llDefaultAddress, "field 'llDefaultAddress'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.ivMapCenter, "field 'ivMapCenter'");
    target.ivMapCenter = finder.castView(view, R.id.ivMapCenter, "field 'ivMapCenter'");
  }

  /**
   * Sets back to null the same ten fields that bind filled, so the activity no longer references
   * the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvLocation = null;
    target.tvLocationAddress = null;
    target.tvConfirm = null;
    target.slvList = null;
    target.lvSuggestion = null;
    target.llDefaultAddress = null;
    target.emptyLayout = null;
    target.ivSearch = null;
    target.ivMapCenter = null;
  }
}
