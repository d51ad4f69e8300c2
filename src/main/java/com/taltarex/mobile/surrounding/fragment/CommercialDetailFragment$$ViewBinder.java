/*
 * Fills the four view fields of a CommercialDetailFragment from an inflated layout and clears them
 * again. bind looks up each id under source, casts the view to the field's type and stores it on
 * target; unbind nulls the same four fields, so the fragment must bind again before using them.
 */
package com.taltarex.mobile.surrounding.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.imagegridview.ImageGridView;

public class CommercialDetailFragment$$ViewBinder<T extends com.taltarex.mobile.surrounding.fragment.CommercialDetailFragment>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent,
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tvSalesTime, "field 'tvSalesTime'");
    target.tvSalesTime = finder.castView(view, R.id.tvSalesTime, "field 'tvSalesTime'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ivSendRange, "field 'ivSendRange'");
    target.ivSendRange = finder.castView(view, R.id.ivSendRange, "field 'ivSendRange'");
    view = finder.findRequiredView(source, R.id.gvPhoto, "field 'gvPhoto'");
    target.gvPhoto = finder.castView(view, R.id.gvPhoto, "field 'gvPhoto'");
  }

  @Override public void unbind(T target) {
    target.tvSalesTime = null;
    target.tvAddress = null;
    target.ivSendRange = null;
    target.gvPhoto = null;
  }
}
