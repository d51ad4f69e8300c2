/*
 * Connects the rating screen's seven view fields to their layout views by id, and clears them
 * again on unbind. For each field, bind looks up the id with findRequiredView and casts the view
 * to the field's declared type through castView. It passes a description naming the field, so a
 * missing id or wrong view type reports which field failed.
 */
package com.taltarex.mobile.houserepair.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;


public class AddRepairJudgementActivity$$ViewBinder<T extends com.taltarex.mobile.houserepair.activity.AddRepairJudgementActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required, so a layout that lacks one of these ids stops binding at once
     * instead of leaving a field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
            target.ibTitleLeft = (LinearLayout) finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
            target.ivTitleRight = (ImageView) finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        view = finder.findRequiredView(source, R.id.ivSettle, "field 'ivSettle'");
            target.ivSettle = (ImageView) finder.castView(view, R.id.ivSettle, "field 'ivSettle'");
        view = finder.findRequiredView(source, R.id.ivUnSettle, "field 'ivUnSettle'");
            target.ivUnSettle = (ImageView) finder.castView(view, R.id.ivUnSettle, "field 'ivUnSettle'");
        view = finder.findRequiredView(source, R.id.rbJudge, "field 'rbJudge'");
            target.rbJudge = (RatingBar) finder.castView(view, R.id.rbJudge, "field 'rbJudge'");
        view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
            target.btnSubmit = (Button) finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    }

    /**
     * Clears exactly the fields that bind sets, so the activity no longer holds its views; the
     * activity must not touch these fields after this call.
     */
    @Override public void unbind(T target) {
          target.ibTitleLeft = null;
          target.tvTitle = null;
          target.ivTitleRight = null;
          target.ivSettle = null;
          target.ivUnSettle = null;
          target.rbJudge = null;
          target.btnSubmit = null;
    }
}
