/*
 * Generated ButterKnife binder for Page2RefreshFragment: bind looks up the R.id.recycler view in
 * the given source and stores it in the fragment's lvTrder field, and unbind sets that field back
 * to null.
 */
package com.taltarex.mobile.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.android.view.recyclerView.YfListRecyclerView;
import com.brinozo.taltarex.mobile.R;

public class Page2RefreshFragment$$ViewBinder<T extends com.taltarex.mobile.main.fragment.Page2RefreshFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the "field 'lvTrder'" text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.recycler, "field 'lvTrder'");
    target.lvTrder = finder.castView(view, R.id.recycler, "field 'lvTrder'");
  }

  @Override public void unbind(T target) {
    target.lvTrder = null;
  }
}
