/*
 * Connects the six view fields of the express query screen to their layout views, and clears them
 * again. bind finds each id as a required view and casts it to the field's declared type. It fills
 * the title, the company label, the company row, the number input, the query button and the result
 * container on the target. unbind nulls the same six fields so the screen stops holding them.
 */
package com.taltarex.mobile.individual.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.EditText.ClearEditText;

public class ExpressQueryActivity$$ViewBinder<T extends com.taltarex.mobile.individual.activity.ExpressQueryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so the layout must hold all six views with types that match the fields.
   * Otherwise binding fails and names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvExpressCompany, "field 'tvExpressCompany'");
    target.tvExpressCompany = finder.castView(view, R.id.tvExpressCompany, "field 'tvExpressCompany'");
    view = finder.findRequiredView(source, R.id.rlExpress, "field 'rlExpress'");
    target.rlExpress = finder.castView(view, R.id.rlExpress, "field 'rlExpress'");
    view = finder.findRequiredView(source, R.id.etExpressNumber, "field 'etExpressNumber'");
    target.etExpressNumber = finder.castView(view, R.id.etExpressNumber, "field 'etExpressNumber'");
    view = finder.findRequiredView(source, R.id.btnQuery, "field 'btnQuery'");
    target.btnQuery = finder.castView(view, R.id.btnQuery, "field 'btnQuery'");
    view = finder.findRequiredView(source, R.id.flResult, "field 'flResult'");
    target.flResult = finder.castView(view, R.id.flResult, "field 'flResult'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvExpressCompany = null;
    target.rlExpress = null;
    target.etExpressNumber = null;
    target.btnQuery = null;
    target.flResult = null;
  }
}
