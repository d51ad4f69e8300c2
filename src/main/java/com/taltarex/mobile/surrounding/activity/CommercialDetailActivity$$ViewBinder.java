/*
 * Binds the views that CommercialDetailActivity declares to the views in its inflated layout, and
 * clears them again afterwards. bind looks up each required view by resource id and stores it in
 * the matching field of the activity, casting it to that field's type. unbind sets the same 21
 * fields back to null. Every view is looked up through the Finder, so the same code works on any
 * source the Finder can search.
 */
package com.taltarex.mobile.surrounding.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

/**
 * The type parameter lets the binder also serve subclasses of CommercialDetailActivity, because
 * every field is reached through target.
 */
public class CommercialDetailActivity$$ViewBinder<T extends CommercialDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is handled as a pair of calls. findRequiredView fetches the view by id and fails
   * with the quoted field description if the layout lacks it. castView then converts the view to
   * the field's declared type. A single missing or wrongly typed view therefore stops the whole
   * bind partway, and fields handled before it stay assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only to name the field in the error raised when the lookup
    // fails.
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_call, "field 'ivTitleCall'");
    target.ivTitleCall = finder.castView(view, R.id.iv_title_call, "field 'ivTitleCall'");
    view = finder.findRequiredView(source, R.id.iv_title_shopping_cart, "field 'ivTitleShoppingCart'");
    target.ivTitleShoppingCart = finder.castView(view, R.id.iv_title_shopping_cart, "field 'ivTitleShoppingCart'");
    view = finder.findRequiredView(source, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    target.tvGoodNumber = finder.castView(view, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    view = finder.findRequiredView(source, R.id.flShoppingCart, "field 'flShoppingCart'");
    target.flShoppingCart = finder.castView(view, R.id.flShoppingCart, "field 'flShoppingCart'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'llScore'");
    target.llScore = finder.castView(view, R.id.ll_score, "field 'llScore'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.ivCommercial, "field 'ivCommercial'");
    target.ivCommercial = finder.castView(view, R.id.ivCommercial, "field 'ivCommercial'");
    view = finder.findRequiredView(source, R.id.tvCommercial, "field 'tvCommercial'");
    target.tvCommercial = finder.castView(view, R.id.tvCommercial, "field 'tvCommercial'");
    view = finder.findRequiredView(source, R.id.slList, "field 'slList'");
    target.slList = finder.castView(view, R.id.slList, "field 'slList'");
    view = finder.findRequiredView(source, R.id.tvFirst, "field 'tvFirst'");
    target.tvFirst = finder.castView(view, R.id.tvFirst, "field 'tvFirst'");
    // viewFirst is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.viewFirst, "field 'viewFirst'");
    target.viewFirst = view;
    view = finder.findRequiredView(source, R.id.ll_submit_form, "field 'llSubmitForm'");
    target.llSubmitForm = finder.castView(view, R.id.ll_submit_form, "field 'llSubmitForm'");
    view = finder.findRequiredView(source, R.id.tvSecond, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tvSecond, "field 'tvSecond'");
    // viewSecond is a plain View too, so it is assigned without a cast, just like viewFirst.
    view = finder.findRequiredView(source, R.id.viewSecond, "field 'viewSecond'");
    target.viewSecond = view;
    view = finder.findRequiredView(source, R.id.ll_history_record, "field 'llHistoryRecord'");
    target.llHistoryRecord = finder.castView(view, R.id.ll_history_record, "field 'llHistoryRecord'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ivSendRange, "field 'ivSendRange'");
    target.ivSendRange = finder.castView(view, R.id.ivSendRange, "field 'ivSendRange'");
    view = finder.findRequiredView(source, R.id.gvPhoto, "field 'gvPhoto'");
    target.gvPhoto = finder.castView(view, R.id.gvPhoto, "field 'gvPhoto'");
    view = finder.findRequiredView(source, R.id.tvSendRange, "field 'tvSendRange'");
    target.tvSendRange = finder.castView(view, R.id.tvSendRange, "field 'tvSendRange'");
  }

  /**
   * Clears the same 21 fields that bind sets, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.ivTitleCall = null;
    target.ivTitleShoppingCart = null;
    target.tvGoodNumber = null;
    target.flShoppingCart = null;
    target.llScore = null;
    target.rlTitle = null;
    target.ivCommercial = null;
    target.tvCommercial = null;
    target.slList = null;
    target.tvFirst = null;
    target.viewFirst = null;
    target.llSubmitForm = null;
    target.tvSecond = null;
    target.viewSecond = null;
    target.llHistoryRecord = null;
    target.tvAddress = null;
    target.ivSendRange = null;
    target.gvPhoto = null;
    target.tvSendRange = null;
  }
}
