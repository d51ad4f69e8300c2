/*
 * Connects the views of SelectHouseLocationActivity and wires their events. A row click on
 * lvHouseLocation passes only the row position to onItemClick. Clicks on the left title view and
 * the right title image both go to onClickTitle, which tells them apart by view id. Both click
 * listeners are DebouncingOnClickListener, which ignores a click that arrives while a previous one
 * is still being handled. A missing id or wrong type fails with the field and method named in the
 * description.
 */
package com.taltarex.mobile.myhouse.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;

public class SelectHouseLocationActivity$$ViewBinder<T extends SelectHouseLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing list view is reported for
    // both.
    view = finder.findRequiredView(source, R.id.lvHouseLocation, "field 'lvHouseLocation' and method 'onItemClick'");
    target.lvHouseLocation = finder.castView(view, R.id.lvHouseLocation, "field 'lvHouseLocation'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position is forwarded. The parent, row view and row id are dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft' and method 'onClickTitle'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTitle(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // This view is routed to the same onClickTitle as the left title view.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClickTitle'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTitle(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the item and click listeners stay attached to the views.
    target.lvHouseLocation = null;
    target.emptyLayout = null;
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
  }
}
