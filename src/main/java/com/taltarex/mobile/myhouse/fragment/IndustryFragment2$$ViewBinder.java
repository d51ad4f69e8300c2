/*
 * ButterKnife view binder for IndustryFragment2. It finds the list and the finish button by id,
 * stores them in the fragment, and sends debounced taps on the button to onClick. Any missing id
 * makes bind throw, with the quoted description in the error. unbind clears both fields, but the
 * click listener stays on the button.
 */
package com.taltarex.mobile.myhouse.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class IndustryFragment2$$ViewBinder<T extends com.taltarex.mobile.myhouse.fragment.IndustryFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvIndustry, "field 'rvIndustry'");
    target.rvIndustry = finder.castView(view, R.id.rvIndustry, "field 'rvIndustry'");
    view = finder.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btnFinish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvIndustry = null;
    target.btnFinish = null;
  }
}
