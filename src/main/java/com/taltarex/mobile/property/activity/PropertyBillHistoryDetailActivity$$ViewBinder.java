/*
 * Connects each annotated view field of PropertyBillHistoryDetailActivity to its view in the
 * layout, and releases those references later. bind takes a finder and a source, looks up every
 * view by its resource id, casts it to the declared field type and assigns it on the target.
 * unbind sets the same sixteen fields back to null. bind has to run before the activity touches
 * any of these fields, and after unbind they must not be used until bind runs again.
 */
package com.taltarex.mobile.property.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.widget.ScrollListView;

/**
 * Typed on T so a subclass of the activity can be bound too; the fields are assigned directly, so
 * they must stay non-private and the binder must stay in the activity's package.
 */
public class PropertyBillHistoryDetailActivity$$ViewBinder<T extends com.taltarex.mobile.property.activity.PropertyBillHistoryDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * Each view is fetched with findRequiredView, which fails instead of returning null when the
	 * id is absent, and the quoted field description goes into that failure message. castView then
	 * converts the view to the field's type, so a layout element of another class fails here
	 * rather than at first use.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The one local view is reused for every lookup, and each pair of lines must name the same
		// id so the lookup and the cast refer to one element.
		view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
		target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
		target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
		view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
		target.tvTotal = finder.castView(view, R.id.tvTotal, "field 'tvTotal'");
		view = finder.findRequiredView(source, R.id.tvAmountPaid, "field 'tvAmountPaid'");
		target.tvAmountPaid = finder.castView(view, R.id.tvAmountPaid, "field 'tvAmountPaid'");
		view = finder.findRequiredView(source, R.id.tvTotalAmount, "field 'tvTotalAmount'");
		target.tvTotalAmount = finder.castView(view, R.id.tvTotalAmount, "field 'tvTotalAmount'");
		view = finder.findRequiredView(source, R.id.tvDeductionMoney, "field 'tvDeductionMoney'");
		target.tvDeductionMoney = finder.castView(view, R.id.tvDeductionMoney, "field 'tvDeductionMoney'");
		view = finder.findRequiredView(source, R.id.lvPropertyBillBaseInfo, "field 'lvPropertyBillBaseInfo'");
		target.lvPropertyBillBaseInfo = finder.castView(view, R.id.lvPropertyBillBaseInfo, "field 'lvPropertyBillBaseInfo'");
		view = finder.findRequiredView(source, R.id.lvPropertyBillOrderInfo, "field 'lvPropertyBillOrderInfo'");
		target.lvPropertyBillOrderInfo = finder.castView(view, R.id.lvPropertyBillOrderInfo, "field 'lvPropertyBillOrderInfo'");
		view = finder.findRequiredView(source, R.id.tvFailTip, "field 'tvFailTip'");
		target.tvFailTip = finder.castView(view, R.id.tvFailTip, "field 'tvFailTip'");
		view = finder.findRequiredView(source, R.id.tvBillStatus, "field 'tvBillStatus'");
		target.tvBillStatus = finder.castView(view, R.id.tvBillStatus, "field 'tvBillStatus'");
		view = finder.findRequiredView(source, R.id.tvTel, "field 'tvTel'");
		target.tvTel = finder.castView(view, R.id.tvTel, "field 'tvTel'");
		view = finder.findRequiredView(source, R.id.tvBottomPhone, "field 'tvBottomPhone'");
		target.tvBottomPhone = finder.castView(view, R.id.tvBottomPhone, "field 'tvBottomPhone'");
		view = finder.findRequiredView(source, R.id.llNoHistory, "field 'llNoHistory'");
		target.llNoHistory = finder.castView(view, R.id.llNoHistory, "field 'llNoHistory'");
		view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
		target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
		view = finder.findRequiredView(source, R.id.tvVoucherMoney, "field 'tvVoucherMoney'");
		target.tvVoucherMoney = finder.castView(view, R.id.tvVoucherMoney, "field 'tvVoucherMoney'");
	}

	/**
	 * Clears exactly the fields that bind fills, in the same order, so the activity keeps no view
	 * references afterwards; a field added to bind needs a matching line here.
	 */
	@Override public void unbind(T target) {
		target.ibTitleLeft = null;
		target.tvTitle = null;
		target.ivTitleRight = null;
		target.tvTotal = null;
		target.tvAmountPaid = null;
		target.tvTotalAmount = null;
		target.tvDeductionMoney = null;
		target.lvPropertyBillBaseInfo = null;
		target.lvPropertyBillOrderInfo = null;
		target.tvFailTip = null;
		target.tvBillStatus = null;
		target.tvTel = null;
		target.tvBottomPhone = null;
		target.llNoHistory = null;
		target.emptyLayout = null;
		target.tvVoucherMoney = null;
	}
}
