/*
 * Connects a HouseShowingActivity to its inflated layout: bind looks up each view by resource ID
 * in source through the finder, casts it to the type of the matching activity field and stores it
 * there, and unbind clears those same fields. Five views (the back button, the entrust title, the
 * two tab titles and the see-house row) also get a debounced click listener. That listener
 * forwards the clicked view to target.onClick, which switches on its ID. bind has to run once the
 * layout is in place, because every lookup is required.
 */
package com.taltarex.mobile.housepurchasing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.web.WebWin;

/**
 * T is bounded to HouseShowingActivity so the binder can write the activity's package-visible view
 * fields and call its onClick directly.
 */
public class HouseShowingActivity$$ViewBinder<T extends com.taltarex.mobile.housepurchasing.activity.HouseShowingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When an ID is absent from source, findRequiredView fails with an error that quotes the field
   * or method in its description string, so a layout missing any of these IDs stops binding at
   * that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_title_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a click that comes before the previous one has finished
    // being handled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_entrust, "field 'entrust' and method 'onClick'");
    target.entrust = finder.castView(view, R.id.tv_title_entrust, "field 'entrust'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_community_survey, "field 'tvCommSurvey' and method 'onClick'");
    target.tvCommSurvey = finder.castView(view, R.id.tv_community_survey, "field 'tvCommSurvey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two tab underlines are kept as plain View, so no cast is needed; onClick only toggles
    // their visibility.
    view = finder.findRequiredView(source, R.id.v_community_survey, "field 'vCommSurvey'");
    target.vCommSurvey = view;
    view = finder.findRequiredView(source, R.id.tv_shopowner_comment, "field 'tvShopownerComment' and method 'onClick'");
    target.tvShopownerComment = finder.castView(view, R.id.tv_shopowner_comment, "field 'tvShopownerComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_shopowner_comment, "field 'vShopownerComment'");
    target.vShopownerComment = view;
    view = finder.findRequiredView(source, R.id.iv_house_pic, "field 'ivHousePhoto'");
    target.ivHousePhoto = finder.castView(view, R.id.iv_house_pic, "field 'ivHousePhoto'");
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'tvHouseNmae'");
    target.tvHouseNmae = finder.castView(view, R.id.tv_house_name, "field 'tvHouseNmae'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.wwPhoto, "field 'wwPhoto'");
    target.wwPhoto = finder.castView(view, R.id.wwPhoto, "field 'wwPhoto'");
    view = finder.findRequiredView(source, R.id.tv_reviews, "field 'tvReviews'");
    target.tvReviews = finder.castView(view, R.id.tv_reviews, "field 'tvReviews'");
    view = finder.findRequiredView(source, R.id.lv_comm_image, "field 'lvCommImage'");
    target.lvCommImage = finder.castView(view, R.id.lv_comm_image, "field 'lvCommImage'");
    view = finder.findRequiredView(source, R.id.ll_comment_content, "field 'llComentContent'");
    target.llComentContent = finder.castView(view, R.id.ll_comment_content, "field 'llComentContent'");
    view = finder.findRequiredView(source, R.id.ll_house_survey_scroll, "field 'llHouseSurveyScroll'");
    target.llHouseSurveyScroll = finder.castView(view, R.id.ll_house_survey_scroll, "field 'llHouseSurveyScroll'");
    view = finder.findRequiredView(source, R.id.tv_is_secondhand, "field 'tvSecondhand'");
    target.tvSecondhand = finder.castView(view, R.id.tv_is_secondhand, "field 'tvSecondhand'");
    // The see-house row is looked up only to attach the click handler, with no field for it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_seehouse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each of the fifteen fields that bind assigned, so the activity stops referencing its
   * views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.entrust = null;
    target.tvCommSurvey = null;
    target.vCommSurvey = null;
    target.tvShopownerComment = null;
    target.vShopownerComment = null;
    target.ivHousePhoto = null;
    target.tvHouseNmae = null;
    target.tvContent = null;
    target.wwPhoto = null;
    target.tvReviews = null;
    target.lvCommImage = null;
    target.llComentContent = null;
    target.llHouseSurveyScroll = null;
    target.tvSecondhand = null;
  }
}
