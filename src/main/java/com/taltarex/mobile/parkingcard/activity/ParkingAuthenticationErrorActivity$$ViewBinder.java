/*
 * Connects the four annotated view fields of the authentication error screen to their layout views
 * and clears them in unbind. Each lookup uses findRequiredView, which fails with the quoted field
 * description if an id is missing from the layout.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class ParkingAuthenticationErrorActivity$$ViewBinder<T extends ParkingAuthenticationErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.ivNoVal, "field 'ivNoVal'");
    target.ivNoVal = finder.castView(view, R.id.ivNoVal, "field 'ivNoVal'");
    view = finder.findRequiredView(source, R.id.btnApplyAgain, "field 'btnApplyAgain'");
    target.btnApplyAgain = finder.castView(view, R.id.btnApplyAgain, "field 'btnApplyAgain'");
  }

  @Override
  public void unbind(T target) {
    // These four assignments must match the fields set in bind, or an unbound field would keep its
    // view.
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.ivNoVal = null;
    target.btnApplyAgain = null;
  }
}
