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

public class HouseShowingListActivity$$ViewBinder<T extends com.taltarex.mobile.housepurchasing.activity.HouseShowingListActivity>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView throws if the id is absent from the inflated layout. The text names the
        // field and method in that error.
        View localView1 = (View)finder.findRequiredView(source, R.id.iv_title_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = ((ImageView)finder.castView(localView1, R.id.iv_title_back, "field 'ivBack'"));
        // DebouncingOnClickListener ignores further clicks until a runnable posted to the view
        // re-enables it, so a rapid double tap reaches onClick once.
        localView1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        View localView2 = (View)finder.findRequiredView(source, R.id.tv_title_entrust, "field 'tvEntrust' and method 'onClick'");
        target.tvEntrust = ((TextView)finder.castView(localView2, R.id.tv_title_entrust, "field 'tvEntrust'"));
        // The activity's initView later replaces this listener with its own.
        localView2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        View localView3 = (View)finder.findRequiredView(source, R.id.rlSelectCity, "field 'rlSelectCity'");
        target.rlSelectCity = ((RelativeLayout)finder.castView(localView3, R.id.rlSelectCity, "field 'rlSelectCity'"));
        View localView4 = (View)finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = ((TextView)finder.castView(localView4, R.id.tv_city, "field 'tvCity'"));
        View localView5 = (View)finder.findRequiredView(source, R.id.rlSelectNeighbourhood, "field 'rlSelectNeighbourhood'");
        target.rlSelectNeighbourhood = ((RelativeLayout)finder.castView(localView5, R.id.rlSelectNeighbourhood, "field 'rlSelectNeighbourhood'"));
        View localView6 = (View)finder.findRequiredView(source, R.id.tv_neighbourhood, "field 'tvNeighbourhood'");
        target.tvNeighbourhood = ((TextView)finder.castView(localView6, R.id.tv_neighbourhood, "field 'tvNeighbourhood'"));
        View localView7 = (View)finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyLayout = ((EmptyLayout)finder.castView(localView7, R.id.emptyLayout, "field 'emptyLayout'"));
        View localView8 = (View)finder.findRequiredView(source, R.id.pf_emptyLayout, "field 'pfemptyLayout'");
        target.pfemptyLayout = ((EmptyLayout)finder.castView(localView8, R.id.pf_emptyLayout, "field 'pfemptyLayout'"));
        // This id comes from com.taltarex.arenasdk.R, so the layout must contain it or binding
        // fails.
        View localView9 = (View)finder.findRequiredView(source, com.taltarex.arenasdk.R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = ((TextView)finder.castView(localView9, com.taltarex.arenasdk.R.id.tvTitle, "field 'tvTitle'"));
        View localView10 = (View)finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
        target.leftView = ((ListView)finder.castView(localView10, R.id.leftView, "field 'leftView'"));
        View localView11 = (View)finder.findRequiredView(source, R.id.rightView, "field 'rightView'");
        target.rightView = ((ListView)finder.castView(localView11, R.id.rightView, "field 'rightView'"));
        View localView12 = (View)finder.findRequiredView(source, R.id.swipe_ly, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = ((SwipeRefreshLayout)finder.castView(localView12, R.id.swipe_ly, "field 'swipeRefreshLayout'"));
    }

    /**
     * Only nulls the fields; the listeners set during bind stay on the views.
     */
    @Override
    public void unbind(T target)
    {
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
