/*
 * Copies views from a layout into the six annotated fields of ExpressResultFrament, and clears
 * them again later. bind looks each view up by id and then casts it to the field's type; unbind
 * nulls the same six fields.
 */
package com.taltarex.mobile.individual.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.ScrollListView;

public class ExpressResultFrament$$ViewBinder<T extends ExpressResultFrament> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the layout
    // must contain all six ids.
    view = finder.findRequiredView(source, R.id.ivExpLogo, "field 'ivExpLogo'");
    target.ivExpLogo = finder.castView(view, R.id.ivExpLogo, "field 'ivExpLogo'");
    view = finder.findRequiredView(source, R.id.tvExpName, "field 'tvExpName'");
    target.tvExpName = finder.castView(view, R.id.tvExpName, "field 'tvExpName'");
    view = finder.findRequiredView(source, R.id.tvTel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tvTel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tvWeb, "field 'tvWeb'");
    target.tvWeb = finder.castView(view, R.id.tvWeb, "field 'tvWeb'");
    view = finder.findRequiredView(source, R.id.lvExpressResult, "field 'lvExpressResult'");
    target.lvExpressResult = finder.castView(view, R.id.lvExpressResult, "field 'lvExpressResult'");
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
  }

  /**
   * After this runs, the fragment's handler sees lvExpressResult as null and ignores late
   * responses.
   */
  @Override public void unbind(T target) {
    target.ivExpLogo = null;
    target.tvExpName = null;
    target.tvTel = null;
    target.tvWeb = null;
    target.lvExpressResult = null;
    target.llTop = null;
  }
}
