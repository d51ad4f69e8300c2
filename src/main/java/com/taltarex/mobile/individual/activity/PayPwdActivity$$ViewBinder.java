/*
 * Connects PayPwdActivity's fields and click handlers to its inflated layout. bind finds each
 * required view by id, casts it to the field's type and stores it in the target. The submit,
 * get-code and next buttons are also given click listeners that forward to target.onClick. unbind
 * sets the nine view fields back to null. The quoted string passed with each lookup names the
 * field or method, so a missing view can be reported clearly.
 */
package com.taltarex.mobile.individual.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.android.view.gridpasswordview.GridPasswordView;
import com.brinozo.taltarex.mobile.R;

public class PayPwdActivity$$ViewBinder<T extends PayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id isn't in the layout. castView
    // then casts the view to the type of the field it is assigned to.
    view = finder.findRequiredView(source, R.id.gpv_normal, "field 'gpvNormal'");
    target.gpvNormal = finder.castView(view, R.id.gpv_normal, "field 'gpvNormal'");
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Clicks go through ButterKnife's debouncing listener. doClick passes the clicked view on, so
    // onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_find, "field 'llFind'");
    target.llFind = finder.castView(view, R.id.ll_find, "field 'llFind'");
    view = finder.findRequiredView(source, R.id.ll_sms, "field 'llSms'");
    target.llSms = finder.castView(view, R.id.ll_sms, "field 'llSms'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.btn_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_next gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.gpvNormal = null;
    target.llPwd = null;
    target.btnSubmit = null;
    target.llFind = null;
    target.llSms = null;
    target.tvTitle = null;
    target.tvPhoneNum = null;
    target.etCode = null;
    target.tvGetCode = null;
  }
}
