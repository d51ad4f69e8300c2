/*
 * Connects the repair list screen's five view fields to their layout ids, and routes clicks on
 * llRightClick to the activity's OnClikc method. bind looks up each id as required and casts it to
 * the declared field type. The click goes through a DebouncingOnClickListener, which ignores
 * repeated taps that arrive in quick succession.
 */
package com.taltarex.mobile.houserepair.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;


public class MyRepairListActivity$$ViewBinder<T extends com.taltarex.mobile.houserepair.activity.MyRepairListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.lvMyCom, "field 'lvMyCom'");
            target.lvMyCom = (PullToRefreshListView) finder.castView(view, R.id.lvMyCom, "field 'lvMyCom'");
        view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
            target.ivTitleRight = (ImageView) finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        view = finder.findRequiredView(source, R.id.llNoComplainData, "field 'llNoComplainData'");
            target.llNoComplainData = (LinearLayout) finder.castView(view, R.id.llNoComplainData, "field 'llNoComplainData'");
        view = finder.findRequiredView(source, R.id.tvNoComplain, "field 'tvNoComplain'");
            target.tvNoComplain = (TextView) finder.castView(view, R.id.tvNoComplain, "field 'tvNoComplain'");
        // llRightClick has no field; it is looked up only to attach the click handler, and its
        // description names the method for error reports.
        view = finder.findRequiredView(source, R.id.llRightClick, "method 'OnClikc'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                      View view    ) {
                target.OnClikc(view);
                }
            });
    }

    /**
     * Clears only the five fields; the click listener set on llRightClick is not removed.
     */
    @Override public void unbind(T target) {
          target.tvTitle = null;
          target.lvMyCom = null;
          target.ivTitleRight = null;
          target.llNoComplainData = null;
          target.tvNoComplain = null;
    }
}
