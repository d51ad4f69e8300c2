/*
 * Connects each view field of a WebActivity to its view in the inflated layout. bind looks up
 * every id through the finder, which treats each view as required. It casts the view where the
 * field has a narrower type than View and assigns it. unbind nulls the same ten fields so the
 * activity no longer holds view references. bind must run after the content view is set, which
 * WebActivity.onCreate does before touching any of these fields.
 */
package com.taltarex.mobile.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is passed along so a lookup failure names the field it was meant to
    // fill.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.adshow_menubar, "field 'topBar'");
    // topBar and topBar2 are declared as plain View, so they are assigned without a cast.
    target.topBar = view;
    view = finder.findRequiredView(source, R.id.wvDesc, "field 'wvDesc'");
    target.wvDesc = finder.castView(view, R.id.wvDesc, "field 'wvDesc'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_title_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.llRightClick, "field 'llRightClick'");
    target.llRightClick = finder.castView(view, R.id.llRightClick, "field 'llRightClick'");
    view = finder.findRequiredView(source, R.id.tvTitle2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tvTitle2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.llBack2, "field 'llBack2'");
    target.llBack2 = finder.castView(view, R.id.llBack2, "field 'llBack2'");
    view = finder.findRequiredView(source, R.id.ivBack2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.ivBack2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.titleTransparent, "field 'topBar2'");
    target.topBar2 = view;
  }

  /**
   * Clears exactly the set of fields bind filled; any code reading them afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.topBar = null;
    target.wvDesc = null;
    target.emptyLayout = null;
    target.ivRight = null;
    target.llRightClick = null;
    target.tvTitle2 = null;
    target.llBack2 = null;
    target.ivBack2 = null;
    target.topBar2 = null;
  }
}
