/*
 * Connects the views in a HouseShowingListActivity layout to that activity's fields and attaches
 * two click handlers. bind looks up each id in source, casts the view and stores it on the target.
 * unbind clears the same twelve fields. Every lookup is a required one, so bind can only run once
 * the layout holding all these ids has been inflated.
 */
package com.taltarex.mobile.housepurchasing.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;

/**
 * T is bound to HouseShowingListActivity, so every field assigned below must be reachable from
 * this package, which means it cannot be private.
 */
public class HouseShowingListActivity$$ViewBinder<T extends com.taltarex.mobile.housepurchasing.activity.HouseShowingListActivity>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // The description string goes into the error message when the id is missing. The returned
        // view is also the one that gets the click listener just below.
        View view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = ((ImageView)finder.castView(view, R.id.iv_title_back, "field 'ivBack'"));
        // DebouncingOnClickListener drops a second tap that arrives before the first one has been
        // handled, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                // Both bound listeners call the same onClick, which tells the two views apart by
                // their id.
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_entrust, "field 'tvEntrust' and method 'onClick'");
        target.tvEntrust = ((TextView)finder.castView(view, R.id.tv_title_entrust, "field 'tvEntrust'"));
        // initView later calls setOnClickListener on tvEntrust again, and that replaces this
        // listener. After that, taps on it go to the activity's anonymous listener instead.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        // From here on, lookups only assign fields. The activity attaches its own listeners to the
        // two RelativeLayouts in initView.
        view = finder.findRequiredView(source, R.id.rlSelectCity, "field 'rlSelectCity'");
        target.rlSelectCity = ((RelativeLayout)finder.castView(view, R.id.rlSelectCity, "field 'rlSelectCity'"));
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = ((TextView)finder.castView(view, R.id.tv_city, "field 'tvCity'"));
        view = finder.findRequiredView(source, R.id.rlSelectNeighbourhood, "field 'rlSelectNeighbourhood'");
        target.rlSelectNeighbourhood = ((RelativeLayout)finder.castView(view, R.id.rlSelectNeighbourhood, "field 'rlSelectNeighbourhood'"));
        view = finder.findRequiredView(source, R.id.tv_neighbourhood, "field 'tvNeighbourhood'");
        target.tvNeighbourhood = ((TextView)finder.castView(view, R.id.tv_neighbourhood, "field 'tvNeighbourhood'"));
        view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyLayout = ((EmptyLayout)finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'"));
        view = finder.findRequiredView(source, R.id.pf_emptyLayout, "field 'pfemptyLayout'");
        target.pfemptyLayout = ((EmptyLayout)finder.castView(view, R.id.pf_emptyLayout, "field 'pfemptyLayout'"));
        // This id comes from com.taltarex.arenasdk.R, so the layout must contain it or binding
        // fails.
        view = finder.findRequiredView(source, com.taltarex.arenasdk.R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = ((TextView)finder.castView(view, com.taltarex.arenasdk.R.id.tvTitle, "field 'tvTitle'"));
        view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
        target.leftView = ((ListView)finder.castView(view, R.id.leftView, "field 'leftView'"));
        view = finder.findRequiredView(source, R.id.rightView, "field 'rightView'");
        target.rightView = ((ListView)finder.castView(view, R.id.rightView, "field 'rightView'"));
        view = finder.findRequiredView(source, R.id.swipe_ly, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = ((SwipeRefreshLayout)finder.castView(view, R.id.swipe_ly, "field 'swipeRefreshLayout'"));
    }

    @Override
    public void unbind(T target)
    {
        // Once this runs, every field bound above is null, so any code that touches these views
        // after unbind will get null.
        target.ivBack = null;
        target.tvEntrust = null;
        target.rlSelectCity = null;
        target.tvCity = null;
        target.rlSelectNeighbourhood = null;
        target.tvNeighbourhood = null;
        target.emptyLayout = null;
        target.pfemptyLayout = null;
        target.tvTitle = null;
        target.leftView = null;
        target.rightView = null;
        target.swipeRefreshLayout = null;
    }
}
