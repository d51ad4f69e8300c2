/*
 * Binds the parking space management screen's title text, empty-state layout and pull-to-refresh
 * list into the activity's fields. bind looks up each view by id as required, so ButterKnife fails
 * with the quoted field description if a view is missing. It then casts each view to the field's
 * type. unbind nulls the same three fields.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;

public class ParkingSpaceManagementActivity$$ViewBinder<T extends ParkingSpaceManagementActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.plvList, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.plvList, "field 'pullToRefreshListView'");
    }

    /**
     * Clears exactly the fields bind set, so the activity holds no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.emptyLayout = null;
        target.pullToRefreshListView = null;
    }
}
