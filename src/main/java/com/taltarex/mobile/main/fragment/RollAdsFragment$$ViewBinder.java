/*
 * Butter Knife binder that finds the marquee text view and the jump-all image in the inflated
 * layout and stores them in the fragment's fields, then clears both fields again on unbind.
 */
package com.taltarex.mobile.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

// Generated code from Butter Knife. Do not modify!
 public class RollAdsFragment$$ViewBinder<T extends com.taltarex.mobile.main.fragment.RollAdsFragment> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     view = finder.findRequiredView(source, R.id.tvMarquee, "field 'mMarqueeTextView'");
     target.mMarqueeTextView = finder.castView(view, R.id.tvMarquee, "field 'mMarqueeTextView'");
     view = finder.findRequiredView(source, R.id.ivJumpAll, "field 'ivJumpAll'");
     target.ivJumpAll = finder.castView(view, R.id.ivJumpAll, "field 'ivJumpAll'");
   }

   /**
    * Nulls both fields so the fragment keeps no references to the old view tree.
    */
   @Override public void unbind(T target) {
     target.mMarqueeTextView = null;
     target.ivJumpAll = null;
   }
 }
