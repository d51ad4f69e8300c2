/*
 * Attaches the red-envelope screen's views to the fields of a RedEnvelopeActivity and later
 * detaches them. bind looks up ten views by id in the given source, casts each to its field's type
 * and stores it. For four of them (tvGet, ivClose, tvRank, tvRank2) it also installs a click
 * listener that forwards to the target's single onClick, which switches on the view id. unbind
 * only clears the fields; it must follow bind and does not remove the listeners set on the views.
 */
package com.taltarex.mobile.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class RedEnvelopeActivity$$ViewBinder<T extends RedEnvelopeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from the source, so
   * every one of these ids must exist in the layout; target is final so the listeners can still
   * call it after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvGet, "field 'tvGet' and method 'onClick'");
    target.tvGet = finder.castView(view, R.id.tvGet, "field 'tvGet'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // dispatched, then hands the clicked view to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rlMain, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.tvRank, "field 'tvRank' and method 'onClick'");
    target.tvRank = finder.castView(view, R.id.tvRank, "field 'tvRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRank2, "field 'tvRank2' and method 'onClick'");
    target.tvRank2 = finder.castView(view, R.id.tvRank2, "field 'tvRank2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvInfo1, "field 'tvInfo1'");
    target.tvInfo1 = finder.castView(view, R.id.tvInfo1, "field 'tvInfo1'");
    view = finder.findRequiredView(source, R.id.tvInfo2, "field 'tvInfo2'");
    target.tvInfo2 = finder.castView(view, R.id.tvInfo2, "field 'tvInfo2'");
    view = finder.findRequiredView(source, R.id.tvInfo3, "field 'tvInfo3'");
    target.tvInfo3 = finder.castView(view, R.id.tvInfo3, "field 'tvInfo3'");
    view = finder.findRequiredView(source, R.id.tvInfo4, "field 'tvInfo4'");
    target.tvInfo4 = finder.castView(view, R.id.tvInfo4, "field 'tvInfo4'");
    view = finder.findRequiredView(source, R.id.ivCoinBackground, "field 'ivCoinBackground'");
    target.ivCoinBackground = finder.castView(view, R.id.ivCoinBackground, "field 'ivCoinBackground'");
  }

  /**
   * Nulls every bound field so the activity no longer holds view references; the views keep their
   * click listeners, which still reference the target.
   */
  @Override public void unbind(T target) {
    target.tvGet = null;
    target.ivClose = null;
    target.rlMain = null;
    target.tvRank = null;
    target.tvRank2 = null;
    target.tvInfo1 = null;
    target.tvInfo2 = null;
    target.tvInfo3 = null;
    target.tvInfo4 = null;
    target.ivCoinBackground = null;
  }
}
