/*
 * Connects TeHuiFragment2's view fields to the views of its inflated layout, and clears them
 * again. bind looks up each id in source, casts it to the field's type and stores it on the
 * target. The ivNext and ivSignIn views also get a listener that forwards clicks to the fragment's
 * onClick. unbind sets the same thirteen fields back to null, which is why the fragment checks
 * ivTopAD for null and binds again before touching its views.
 */
package com.taltarex.mobile.tehui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.widget.ScrollGridView;

public class TeHuiFragment2$$ViewBinder<T extends TeHuiFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.gvGoods, "field 'gvGoods'");
    target.gvGoods = finder.castView(view, R.id.gvGoods, "field 'gvGoods'");
    view = finder.findRequiredView(source, R.id.tvTipTime, "field 'tvTipTime'");
    target.tvTipTime = finder.castView(view, R.id.tvTipTime, "field 'tvTipTime'");
    view = finder.findRequiredView(source, R.id.tvHour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tvHour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tvMinute, "field 'tvMinute'");
    target.tvMinute = finder.castView(view, R.id.tvMinute, "field 'tvMinute'");
    view = finder.findRequiredView(source, R.id.tvSecond, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tvSecond, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
    // Because this view also carries a click method, the lookup description names both the field
    // and onClick.
    view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
    // The debouncing base class ignores clicks that come in quick succession, so a rapid double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.rl_statusbar, "field 'rlStatusbar'");
    target.rlStatusbar = finder.castView(view, R.id.rl_statusbar, "field 'rlStatusbar'");
    view = finder.findRequiredView(source, R.id.llNext, "field 'llNext'");
    target.llNext = finder.castView(view, R.id.llNext, "field 'llNext'");
    view = finder.findRequiredView(source, R.id.ivTopAD, "field 'ivTopAD'");
    target.ivTopAD = finder.castView(view, R.id.ivTopAD, "field 'ivTopAD'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.ivSignIn, "field 'ivSignIn' and method 'onClick'");
    target.ivSignIn = finder.castView(view, R.id.ivSignIn, "field 'ivSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views. The
   * fragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.gvGoods = null;
    target.tvTipTime = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.tvRemark = null;
    target.ivNext = null;
    target.emptyLayout = null;
    target.rlStatusbar = null;
    target.llNext = null;
    target.ivTopAD = null;
    target.swipeRefresh = null;
    target.ivSignIn = null;
  }
}
