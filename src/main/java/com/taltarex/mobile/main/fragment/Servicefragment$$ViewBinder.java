/*
 * Butter Knife binder for the service fragment. bind looks up twenty views in the inflated layout
 * and assigns each one to the field of the matching name, and unbind sets all twenty back to null.
 */
package com.taltarex.mobile.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

// Generated code from Butter Knife. Do not modify!
 public class Servicefragment$$ViewBinder<T extends com.taltarex.mobile.main.fragment.Servicefragment> implements ButterKnife.ViewBinder<T> {
   /**
    * Every lookup goes through findRequiredView, which throws when the id is absent from source,
    * and castView, which casts to the field's declared type. The quoted field description appears
    * in those error messages.
    */
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     // Icons for the six tiles; the number in each id matches the number in its field.
     view = finder.findRequiredView(source, R.id.iv_image1, "field 'ivImage1'");
     target.ivImage1 = finder.castView(view, R.id.iv_image1, "field 'ivImage1'");
     view = finder.findRequiredView(source, R.id.iv_image2, "field 'ivImage2'");
     target.ivImage2 = finder.castView(view, R.id.iv_image2, "field 'ivImage2'");
     view = finder.findRequiredView(source, R.id.iv_image3, "field 'ivImage3'");
     target.ivImage3 = finder.castView(view, R.id.iv_image3, "field 'ivImage3'");
     view = finder.findRequiredView(source, R.id.iv_image4, "field 'ivImage4'");
     target.ivImage4 = finder.castView(view, R.id.iv_image4, "field 'ivImage4'");
     view = finder.findRequiredView(source, R.id.iv_image5, "field 'ivImage5'");
     target.ivImage5 = finder.castView(view, R.id.iv_image5, "field 'ivImage5'");
     view = finder.findRequiredView(source, R.id.iv_image6, "field 'ivImage6'");
     target.ivImage6 = finder.castView(view, R.id.iv_image6, "field 'ivImage6'");
     // Titles for the six tiles, again paired by number.
     view = finder.findRequiredView(source, R.id.tv_txt1, "field 'tvText1'");
     target.tvText1 = finder.castView(view, R.id.tv_txt1, "field 'tvText1'");
     view = finder.findRequiredView(source, R.id.tv_txt2, "field 'tvText2'");
     target.tvText2 = finder.castView(view, R.id.tv_txt2, "field 'tvText2'");
     view = finder.findRequiredView(source, R.id.tv_txt3, "field 'tvText3'");
     target.tvText3 = finder.castView(view, R.id.tv_txt3, "field 'tvText3'");
     view = finder.findRequiredView(source, R.id.tv_txt4, "field 'tvText4'");
     target.tvText4 = finder.castView(view, R.id.tv_txt4, "field 'tvText4'");
     view = finder.findRequiredView(source, R.id.tv_txt5, "field 'tvText5'");
     target.tvText5 = finder.castView(view, R.id.tv_txt5, "field 'tvText5'");
     view = finder.findRequiredView(source, R.id.tv_txt6, "field 'tvText6'");
     target.tvText6 = finder.castView(view, R.id.tv_txt6, "field 'tvText6'");
     // Only tiles 1 and 2 have a summary line.
     view = finder.findRequiredView(source, R.id.tv_txt1_remark, "field 'tvText1Remark'");
     target.tvText1Remark = finder.castView(view, R.id.tv_txt1_remark, "field 'tvText1Remark'");
     view = finder.findRequiredView(source, R.id.tv_txt2_remark, "field 'tvText2Remark'");
     target.tvText2Remark = finder.castView(view, R.id.tv_txt2_remark, "field 'tvText2Remark'");
     // Click containers: tiles 1 and 2 are RelativeLayouts and tiles 3 to 6 are LinearLayouts,
     // matching the field types the casts target.
     view = finder.findRequiredView(source, R.id.rl_1, "field 'rl_1'");
     target.rl_1 = finder.castView(view, R.id.rl_1, "field 'rl_1'");
     view = finder.findRequiredView(source, R.id.rl_2, "field 'rl_2'");
     target.rl_2 = finder.castView(view, R.id.rl_2, "field 'rl_2'");
     view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
     target.ll_3 = finder.castView(view, R.id.ll_3, "field 'll_3'");
     view = finder.findRequiredView(source, R.id.ll_4, "field 'll_4'");
     target.ll_4 = finder.castView(view, R.id.ll_4, "field 'll_4'");
     view = finder.findRequiredView(source, R.id.ll_5, "field 'll_5'");
     target.ll_5 = finder.castView(view, R.id.ll_5, "field 'll_5'");
     view = finder.findRequiredView(source, R.id.ll_6, "field 'll_6'");
     target.ll_6 = finder.castView(view, R.id.ll_6, "field 'll_6'");
   }

   /**
    * Releases every bound view so the fragment holds no references to a destroyed view tree. The
    * fields are filled again only by a new bind call.
    */
   @Override public void unbind(T target) {
     target.ivImage1 = null;
     target.ivImage2 = null;
     target.ivImage3 = null;
     target.ivImage4 = null;
     target.ivImage5 = null;
     target.ivImage6 = null;
     target.tvText1 = null;
     target.tvText2 = null;
     target.tvText3 = null;
     target.tvText4 = null;
     target.tvText5 = null;
     target.tvText6 = null;
     target.tvText1Remark = null;
     target.tvText2Remark = null;
     target.rl_1 = null;
     target.rl_2 = null;
     target.ll_3 = null;
     target.ll_4 = null;
     target.ll_5 = null;
     target.ll_6 = null;
   }
 }
