/*
 * Looks up each of CancelOrderActivity's twelve bound views in a source by resource ID, stores it
 * in the matching field of the target, and clears those fields again on unbind. ButterKnife uses
 * this binder when the activity calls ButterKnife.bind on itself, so the fields hold views only
 * from that call until unbind. The quoted strings name the field in any failure message.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.android.view.ProgressWheel;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.photo.MyGridView;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails when the ID is absent from source, and
   * castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // The progress wheel's ID comes from the library's R class rather than the app's, so the
    // layout must contain a view with that library ID.
    view = finder.findRequiredView(source, com.brinozo.android.R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, com.brinozo.android.R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tvReasonTip, "field 'tvReasonTip'");
    target.tvReasonTip = finder.castView(view, R.id.tvReasonTip, "field 'tvReasonTip'");
    view = finder.findRequiredView(source, R.id.tvReason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tvReason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tvRefundMoney, "field 'tvRefundMoney'");
    target.tvRefundMoney = finder.castView(view, R.id.tvRefundMoney, "field 'tvRefundMoney'");
    view = finder.findRequiredView(source, R.id.myGridview, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.myGridview, "field 'myGridView'");
    view = finder.findRequiredView(source, R.id.tvPhotoTip, "field 'tvPhotoTip'");
    target.tvPhotoTip = finder.castView(view, R.id.tvPhotoTip, "field 'tvPhotoTip'");
    view = finder.findRequiredView(source, R.id.tvInfo1, "field 'tvInfo1'");
    target.tvInfo1 = finder.castView(view, R.id.tvInfo1, "field 'tvInfo1'");
    view = finder.findRequiredView(source, R.id.llInfo1, "field 'llInfo1'");
    target.llInfo1 = finder.castView(view, R.id.llInfo1, "field 'llInfo1'");
    view = finder.findRequiredView(source, R.id.llInfo2, "field 'llInfo2'");
    target.llInfo2 = finder.castView(view, R.id.llInfo2, "field 'llInfo2'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  /**
   * Nulls every field that bind set, so the target keeps no view references afterwards and any
   * field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rlTitle = null;
    target.progress = null;
    target.tvReasonTip = null;
    target.tvReason = null;
    target.tvRefundMoney = null;
    target.myGridView = null;
    target.tvPhotoTip = null;
    target.tvInfo1 = null;
    target.llInfo1 = null;
    target.llInfo2 = null;
    target.btnSubmit = null;
  }
}
