/*
 * Binds the views of CommercialListActivity's layout to the activity's fields, and later clears
 * them. bind looks up each view by its resource id in the given source and casts it to the field's
 * declared type. unbind sets the same nine fields back to null, so any code that reads them after
 * unbind sees null.
 */
package com.taltarex.mobile.surrounding.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;

/**
 * Typed on T extends CommercialListActivity, so one binder also serves subclasses; the fields it
 * assigns must not be private.
 */
public class CommercialListActivity$$ViewBinder<T extends CommercialListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        
        View view;
        // findRequiredView fails when the id is absent from source, and castView fails when the
        // view is of another type; the quoted string names the field in that error message.
        view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
        target.ibTitleLeft = (LinearLayout) finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
        
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        
        view = finder.findRequiredView(source, R.id.iv_title_call, "field 'ivTitleCall'");
        target.ivTitleCall = (ImageView) finder.castView(view, R.id.iv_title_call, "field 'ivTitleCall'");
        
        view = finder.findRequiredView(source, R.id.iv_title_shopping_cart, "field 'ivTitleShoppingCart'");
        target.ivTitleShoppingCart = (ImageView) finder.castView(view, R.id.iv_title_shopping_cart, "field 'ivTitleShoppingCart'");
        
        view = finder.findRequiredView(source, R.id.tvGoodNumber, "field 'tvGoodNumber'");
        target.tvGoodNumber = (TextView) finder.castView(view, R.id.tvGoodNumber, "field 'tvGoodNumber'");
        
        view = finder.findRequiredView(source, R.id.flShoppingCart, "field 'flShoppingCart'");
        target.flShoppingCart = (FrameLayout) finder.castView(view, R.id.flShoppingCart, "field 'flShoppingCart'");
        
        view = finder.findRequiredView(source, R.id.ll_score, "field 'llScore'");
        target.llScore = (LinearLayout) finder.castView(view, R.id.ll_score, "field 'llScore'");
        
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        
        // The list is bound last, but no step here depends on another, so the order of these
        // lookups can change freely.
        view = finder.findRequiredView(source, R.id.lvGoods, "field 'lvGoods'");
        target.lvGoods = (PullToRefreshListView) finder.castView(view, R.id.lvGoods, "field 'lvGoods'");
        
    }
    
    /**
     * Clears every field that bind set, which drops the activity's references to the old view
     * tree; a new field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.ibTitleLeft = null;
        target.tvTitle = null;
        target.ivTitleCall = null;
        target.ivTitleShoppingCart = null;
        target.tvGoodNumber = null;
        target.flShoppingCart = null;
        target.llScore = null;
        target.rlTitle = null;
        target.lvGoods = null;
        
    }
}
