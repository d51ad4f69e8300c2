/*
 * Binds ParkingCardListActivity's views. bind finds each required view by id, casts it to its
 * field type and stores it on the target, and gives llTop a click listener that forwards to
 * target.onClick. unbind nulls the same five fields.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class ParkingCardListActivity$$ViewBinder<T extends ParkingCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = (LinearLayout) finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_all_classfication, "field 'tvAllClassfication'");
    target.tvAllClassfication = (TextView) finder.castView(view, R.id.tv_all_classfication, "field 'tvAllClassfication'");
    view = finder.findRequiredView(source, R.id.flContent, "field 'flContent'");
    target.flContent = (FrameLayout) finder.castView(view, R.id.flContent, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.dividerTop, "field 'dividerTop'");
    target.dividerTop = view;
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop' and method 'onClick'");
    target.llTop = (LinearLayout) finder.castView(view, R.id.llTop, "field 'llTop'");
    // Butter Knife's debouncing listener drops a click that arrives while a previous one is still
    // being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvAllClassfication = null;
    target.flContent = null;
    target.dividerTop = null;
    target.llTop = null;
  }
}
