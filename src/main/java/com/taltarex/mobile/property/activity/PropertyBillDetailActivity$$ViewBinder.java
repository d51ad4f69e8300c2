/*
 * Wires the bill-detail screen's views into the activity's fields and sends three clickable views
 * to its onClick handler. bind looks up each view by id in the source, casts it to the field's
 * declared type and stores it on the target. unbind later clears those same fields. bind must run
 * after the layout is set, because every lookup here is required and fails when an id is missing.
 */
package com.taltarex.mobile.property.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.widget.ScrollListView;

public class PropertyBillDetailActivity$$ViewBinder<T extends PropertyBillDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows one pattern: findRequiredView fetches the view by id from the
   * source, and castView casts it to the type of the target field. The quoted description is used
   * only in the error ButterKnife raises when the id is absent or the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    // Clicks on the title-right icon go to target.onClick. The debouncing listener ignores further
    // clicks until a re-enable posted to the main thread has run, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.lvPropertyBillBaseInfoInNoBill, "field 'lvPropertyBillBaseInfoInNoBill'");
    target.lvPropertyBillBaseInfoInNoBill = finder.castView(view, R.id.lvPropertyBillBaseInfoInNoBill, "field 'lvPropertyBillBaseInfoInNoBill'");
    view = finder.findRequiredView(source, R.id.lvPropertyBillOrderInfo, "field 'lvPropertyBillOrderInfo'");
    target.lvPropertyBillOrderInfo = finder.castView(view, R.id.lvPropertyBillOrderInfo, "field 'lvPropertyBillOrderInfo'");
    // The pay button is both a field and a click source, and both are set from this one lookup.
    view = finder.findRequiredView(source, R.id.btPayCost, "field 'btPayCost' and method 'onClick'");
    target.btPayCost = finder.castView(view, R.id.btPayCost, "field 'btPayCost'");
    // Same debounced routing as above; in the activity's onClick this id starts order creation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvIsPay, "field 'tvIsPay'");
    target.tvIsPay = finder.castView(view, R.id.tvIsPay, "field 'tvIsPay'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout2, "field 'swipeRefreshLayout2'");
    target.swipeRefreshLayout2 = finder.castView(view, R.id.swipeRefreshLayout2, "field 'swipeRefreshLayout2'");
    view = finder.findRequiredView(source, R.id.llNoBill, "field 'llNoBill'");
    target.llNoBill = finder.castView(view, R.id.llNoBill, "field 'llNoBill'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvAmountPaid, "field 'tvAmountPaid'");
    target.tvAmountPaid = finder.castView(view, R.id.tvAmountPaid, "field 'tvAmountPaid'");
    view = finder.findRequiredView(source, R.id.tvDeductionMoney, "field 'tvDeductionMoney'");
    target.tvDeductionMoney = finder.castView(view, R.id.tvDeductionMoney, "field 'tvDeductionMoney'");
    view = finder.findRequiredView(source, R.id.tvVoucherMoney, "field 'tvVoucherMoney'");
    target.tvVoucherMoney = finder.castView(view, R.id.tvVoucherMoney, "field 'tvVoucherMoney'");
    view = finder.findRequiredView(source, R.id.tvVoucherInfo, "field 'tvVoucherInfo'");
    target.tvVoucherInfo = finder.castView(view, R.id.tvVoucherInfo, "field 'tvVoucherInfo'");
    // The voucher row is looked up only to attach a listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.llVoucher, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every one of the twenty fields set in bind so the target no longer refers to the views.
   * The click listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.tvTotal = null;
    target.tvPropertyNum = null;
    target.tvYuan = null;
    target.tvTip = null;
    target.lvPropertyBillBaseInfo = null;
    target.lvPropertyBillBaseInfoInNoBill = null;
    target.lvPropertyBillOrderInfo = null;
    target.btPayCost = null;
    target.tvIsPay = null;
    target.swipeRefreshLayout2 = null;
    target.llNoBill = null;
    target.emptyLayout = null;
    target.swipeRefreshLayout = null;
    target.tvAmountPaid = null;
    target.tvDeductionMoney = null;
    target.tvVoucherMoney = null;
    target.tvVoucherInfo = null;
  }
}
