/*
 * Looks up the WebView and title TextView by id for a RedEnvelopeRankActivity, failing with the
 * quoted description when either is absent; unbind clears both fields so the activity drops its
 * view references.
 */
package com.taltarex.mobile.main.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class RedEnvelopeRankActivity$$ViewBinder<T extends RedEnvelopeRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.tvTitle = null;
  }
}
