/*
 * Connects a GrantPermissionActivity instance to its layout. bind looks up each required view in
 * the source by resource ID and casts it into the matching field of the target. For the two date
 * texts and the button, it also installs a DebouncingOnClickListener that forwards the click to
 * target.onClick. unbind clears the same seven fields so the target stops holding those views.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

public class GrantPermissionActivity$$ViewBinder<T extends com.taltarex.mobile.parkingcard.activity.GrantPermissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field, and the method where one is bound, so a missing
    // view can be reported by what it was meant to fill.
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etTel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.etTel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.tvDateStart, "field 'tvDateStart' and method 'onClick'");
    target.tvDateStart = finder.castView(view, R.id.tvDateStart, "field 'tvDateStart'");
    // The listener captures the final target, so every click reaches the activity instance that
    // was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDateEnd, "field 'tvDateEnd' and method 'onClick'");
    target.tvDateEnd = finder.castView(view, R.id.tvDateEnd, "field 'tvDateEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners installed in bind stay on the views.
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.etName = null;
    target.etTel = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.button = null;
  }
}
