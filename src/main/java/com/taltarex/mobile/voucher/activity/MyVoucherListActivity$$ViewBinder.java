/*
 * Binds the view with id emptyLayout in a MyVoucherListActivity to its emptyLayout field, failing
 * if that view is missing or is not an EmptyLayout, and clears the field again on unbind.
 */
package com.taltarex.mobile.voucher.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;

public class MyVoucherListActivity$$ViewBinder<T extends com.taltarex.mobile.voucher.activity.MyVoucherListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    }

    @Override public void unbind(T target) {
        target.emptyLayout = null;
    }
}
