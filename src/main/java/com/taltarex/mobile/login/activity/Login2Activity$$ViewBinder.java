/*
 * Wires the login screen's views into a Login2Activity instance and releases them again: bind
 * looks up each view by its resource ID and assigns it to the matching field of the target, and
 * unbind clears those same fields. bind must run before any of the target's code touches these
 * fields, and unbind drops the references so the views are no longer held after the screen goes
 * away.
 */
package com.taltarex.mobile.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class Login2Activity$$ViewBinder<T extends Login2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these IDs fails here with the quoted
   * field name in the error instead of leaving a null field; the single view variable is reused
   * for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.rlCode, "field 'rlCode'");
    target.rlCode = finder.castView(view, R.id.rlCode, "field 'rlCode'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.tvVoiceCode, "field 'tvVoiceCode'");
    target.tvVoiceCode = finder.castView(view, R.id.tvVoiceCode, "field 'tvVoiceCode'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.llVoiceCode, "field 'llVoiceCode'");
    target.llVoiceCode = finder.castView(view, R.id.llVoiceCode, "field 'llVoiceCode'");
  }

  /**
   * Nulls exactly the nine fields that bind assigns, so a binding added there needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.tvCode = null;
    target.rlCode = null;
    target.etCode = null;
    target.etPwd = null;
    target.tvGetCode = null;
    target.tvVoiceCode = null;
    target.btnLogin = null;
    target.llVoiceCode = null;
  }
}
