/*
 * ButterKnife view binder for IndustryFragment. bind looks up the list, the select-all icon and
 * the commit text by id, casts each one into the fragment's fields, and routes taps on the commit
 * view to onClick. findRequiredView throws if an id is missing from the inflated layout, and the
 * quoted description appears in that error. unbind clears the three fields.
 */
package com.taltarex.mobile.myhouse.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class IndustryFragment$$ViewBinder<T extends com.taltarex.mobile.myhouse.fragment.IndustryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvIndustry, "field 'rvIndustry'");
    target.rvIndustry = finder.castView(view, R.id.rvIndustry, "field 'rvIndustry'");
    view = finder.findRequiredView(source, R.id.ivSelectAll, "field 'ivSelectAll'");
    target.ivSelectAll = finder.castView(view, R.id.ivSelectAll, "field 'ivSelectAll'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled. A
    // fast double tap therefore starts only one commit request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listener stays attached to the view itself.
    target.rvIndustry = null;
    target.ivSelectAll = null;
    target.tvCommit = null;
  }
}
