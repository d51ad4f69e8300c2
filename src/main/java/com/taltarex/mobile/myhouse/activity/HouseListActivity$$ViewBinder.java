/*
 * Binds the house list screen's views into a HouseListActivity by id. These are the
 * pull-to-refresh list, the wait-confirm bar with its jump text and close icon, the title text,
 * the title's right-hand add icon and the empty layout. The jump text, close icon and add icon
 * each get a debouncing listener that forwards to target.onClick(View), which switches on the view
 * id. unbind nulls all seven fields.
 */
package com.taltarex.mobile.myhouse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class HouseListActivity$$ViewBinder<T extends HouseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plvList, "field 'plvList'");
    target.plvList = finder.castView(view, R.id.plvList, "field 'plvList'");
    view = finder.findRequiredView(source, R.id.includeWaitConfirmBar, "field 'includeWaitConfirmBar'");
    // The bar is kept as a plain View, so it is assigned without a castView call.
    target.includeWaitConfirmBar = view;
    view = finder.findRequiredView(source, R.id.tvJumpWaitConfirm, "field 'tvJumpWaitConfirm' and method 'onClick'");
    target.tvJumpWaitConfirm = finder.castView(view, R.id.tvJumpWaitConfirm, "field 'tvJumpWaitConfirm'");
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
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // emptyLayout has no listener here; the activity attaches its own retry listener after
    // binding.
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  /**
   * Only field references are cleared; listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.plvList = null;
    target.includeWaitConfirmBar = null;
    target.tvJumpWaitConfirm = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.emptyLayout = null;
  }
}
