/*
 * Binds five views of the parking space users screen into the activity's fields. It also makes the
 * authorize button forward clicks to the activity's onClick. Each view is looked up as required,
 * so a missing view fails with the quoted description. unbind nulls the five fields.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;

public class ParkingSpaceUsersActivity$$ViewBinder<T extends ParkingSpaceUsersActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.tv_parking_info, "field 'tvParkingInfo'");
        target.tvParkingInfo = (TextView) finder.castView(view, R.id.tv_parking_info, "field 'tvParkingInfo'");
        // The description names both the field and the click method because this one view serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.btn_authorize_another_to_use, "field 'btnAuthorization' and method 'onClick'");
        target.btnAuthorization = (Button) finder.castView(view, R.id.btn_authorize_another_to_use, "field 'btnAuthorization'");
        // ButterKnife's debouncing listener drops repeat clicks that come in quick succession
        // before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.plvList, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.plvList, "field 'pullToRefreshListView'");
    }

    /**
     * Only the fields are cleared; the button's click listener set in bind still refers to target.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.emptyLayout = null;
        target.tvParkingInfo = null;
        target.btnAuthorization = null;
        target.pullToRefreshListView = null;
    }
}
