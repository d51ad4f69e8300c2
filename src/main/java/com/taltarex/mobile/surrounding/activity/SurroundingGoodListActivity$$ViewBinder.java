/*
 * Binds the activity's views from its layout. It assigns each view to a field, and the search bar,
 * shopping-cart frame and back icon also get click listeners that all forward to the activity's
 * single onClick. Each lookup finds the view by id, stores it cast to the field's type, and for
 * clickable views attaches the listener to that same view. bind has to run before the activity
 * touches any bound field. unbind clears all eight fields so the views can be released.
 */
package com.taltarex.mobile.surrounding.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.android.view.stickylistheaders.ExpandableStickyListHeadersListView;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;

// Generated code from Butter Knife. Do not modify!
public class SurroundingGoodListActivity$$ViewBinder<T extends com.taltarex.mobile.surrounding.activity.SurroundingGoodListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; with ButterKnife.bind(activity) that is the
   * activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, using the quoted description in its error
    // message, so a layout missing any of these ids stops binding immediately.
    view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = (LinearLayout) finder.castView(view, R.id.llSearch, "field 'llSearch'");
    // DebouncingOnClickListener drops a second click arriving before the first has been handled,
    // so quick double taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id flShoppingCart is stored in the field named ibShoppcar, so the field and id names
    // differ here.
    view = finder.findRequiredView(source, R.id.flShoppingCart, "field 'ibShoppcar' and method 'onClick'");
    target.ibShoppcar = (FrameLayout) finder.castView(view, R.id.flShoppingCart, "field 'ibShoppcar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    target.tvGoodNumber = (TextView) finder.castView(view, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    // tvTitle is looked up with the id from com.taltarex.arenasdk.R, matching the @Bind
    // annotation on the field.
    view = finder.findRequiredView(source, com.taltarex.arenasdk.R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, com.taltarex.arenasdk.R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
    target.leftView = (ListView) finder.castView(view, R.id.leftView, "field 'leftView'");
    view = finder.findRequiredView(source, R.id.rightList, "field 'rightView'");
    target.rightView = (ExpandableStickyListHeadersListView) finder.castView(view, R.id.rightList, "field 'rightView'");
  }

  /**
   * unbind only nulls the fields; listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.llSearch = null;
    target.ibShoppcar = null;
    target.tvGoodNumber = null;
    target.ivBack = null;
    target.emptyLayout = null;
    target.tvTitle = null;
    target.leftView = null;
    target.rightView = null;
  }
}
