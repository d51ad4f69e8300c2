/*
 * Connects each view field of PropertyBillDetailOldActivity to the view with the matching id. bind
 * fills twelve fields and unbind clears the same twelve. Both methods must name the same fields,
 * and every id must exist in the bound layout, because each lookup is required.
 */
package com.taltarex.mobile.propertyOld.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.widget.ScrollListView;

/**
 * The bound on T lets the binder write the activity's package-private fields directly, which is
 * why those fields cannot be private.
 */
public class PropertyBillDetailOldActivity$$ViewBinder<T extends PropertyBillDetailOldActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field text when the id is missing. castView
        // converts the view to the field's declared type, such as the LinearLayout behind
        // ibTitleLeft.
        view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
        target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
        target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tvTotal, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.tvPropertyNum, "field 'tvPropertyNum'");
        target.tvPropertyNum = finder.castView(view, R.id.tvPropertyNum, "field 'tvPropertyNum'");
        view = finder.findRequiredView(source, R.id.tvYuan, "field 'tvYuan'");
        target.tvYuan = finder.castView(view, R.id.tvYuan, "field 'tvYuan'");
        view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.lvPropertyBillBaseInfo, "field 'lvPropertyBillBaseInfo'");
        target.lvPropertyBillBaseInfo = finder.castView(view, R.id.lvPropertyBillBaseInfo, "field 'lvPropertyBillBaseInfo'");
        view = finder.findRequiredView(source, R.id.lvPropertyBillOrderInfo, "field 'lvPropertyBillOrderInfo'");
        target.lvPropertyBillOrderInfo = finder.castView(view, R.id.lvPropertyBillOrderInfo, "field 'lvPropertyBillOrderInfo'");
        view = finder.findRequiredView(source, R.id.btPayCost, "field 'btPayCost'");
        target.btPayCost = finder.castView(view, R.id.btPayCost, "field 'btPayCost'");
        view = finder.findRequiredView(source, R.id.tvIsPay, "field 'tvIsPay'");
        target.tvIsPay = finder.castView(view, R.id.tvIsPay, "field 'tvIsPay'");
        // emptyLayout must bind too, because the activity hangs its retry tap on it in
        // setListener.
        view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every reference lets the views be collected once the activity is gone, and any
        // read through these fields after unbind sees null.
        target.ibTitleLeft = null;
        target.tvTitle = null;
        target.ivTitleRight = null;
        target.tvTotal = null;
        target.tvPropertyNum = null;
        target.tvYuan = null;
        target.tvTip = null;
        target.lvPropertyBillBaseInfo = null;
        target.lvPropertyBillOrderInfo = null;
        target.btPayCost = null;
        target.tvIsPay = null;
        target.emptyLayout = null;
    }
}
