/*
 * Connects a Page4Fragment to the views of its inflated layout through ButterKnife. bind looks up
 * each required view by resource id, casts it into the matching fragment field, and attaches a
 * click listener to fifteen of the views that forwards to the fragment's single OnClick method.
 * Some views get both a field and a listener, others only a listener. unbind later clears the
 * fields, so bind must run again before those fields are used.
 */
package com.taltarex.mobile.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

/**
 * The type bound T lets this binder serve Page4Fragment or a subclass, since the fields it writes
 * are package-visible members declared on Page4Fragment in this same package.
 */
public class Page4Fragment$$ViewBinder<T extends Page4Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the fragment passes to ButterKnife.bind, so every id below must exist
   * somewhere under that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup overwrites it before the cast or
    // listener that follows uses it.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so a layout missing any of these ids stops binding at that step.
    view = finder.findRequiredView(source, R.id.ivHeadPortrait, "field 'ivHeadPortrait'");
    // castView converts to the declared field type, here RoundImageViewByXfermode, and a view of
    // an unrelated class fails at this point with the same description.
    target.ivHeadPortrait = finder.castView(view, R.id.ivHeadPortrait, "field 'ivHeadPortrait'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_wallet_balance, "field 'tvWalletBalance'");
    target.tvWalletBalance = finder.castView(view, R.id.tv_wallet_balance, "field 'tvWalletBalance'");
    view = finder.findRequiredView(source, R.id.tv_voucher, "field 'tvVoucher'");
    target.tvVoucher = finder.castView(view, R.id.tv_voucher, "field 'tvVoucher'");
    view = finder.findRequiredView(source, R.id.tv_orange_juice, "field 'tvOrangeJuice'");
    target.tvOrangeJuice = finder.castView(view, R.id.tv_orange_juice, "field 'tvOrangeJuice'");
    view = finder.findRequiredView(source, R.id.tvValidityTip, "field 'tvValidityTip'");
    target.tvValidityTip = finder.castView(view, R.id.tvValidityTip, "field 'tvValidityTip'");
    // ib_message is both stored in a field and made clickable, so its description names both uses.
    view = finder.findRequiredView(source, R.id.ib_message, "field 'ibMessage' and method 'OnClick'");
    target.ibMessage = finder.castView(view, R.id.ib_message, "field 'ibMessage'");
    // DebouncingOnClickListener runs doClick for the first tap, then ignores taps on any debounced
    // view until the main thread runs its posted re-enable, so a double tap can't open a screen
    // twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Every listener passes the tapped view itself, and OnClick chooses the action from that
        // view's id.
        target.OnClick(p0);
      }
    });
    // The service-phone text follows the same pattern as ib_message: it is both a field and a
    // click target.
    view = finder.findRequiredView(source, R.id.tv_service_phone, "field 'tvServicePhone' and method 'OnClick'");
    target.tvServicePhone = finder.castView(view, R.id.tv_service_phone, "field 'tvServicePhone'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCommActOrderNum, "field 'tvCommActOrderNum'");
    target.tvCommActOrderNum = finder.castView(view, R.id.tvCommActOrderNum, "field 'tvCommActOrderNum'");
    view = finder.findRequiredView(source, R.id.ivPropertyOrder, "field 'ivPropertyOrder'");
    target.ivPropertyOrder = finder.castView(view, R.id.ivPropertyOrder, "field 'ivPropertyOrder'");
    view = finder.findRequiredView(source, R.id.ivServiceOrder, "field 'ivServiceOrder'");
    target.ivServiceOrder = finder.castView(view, R.id.ivServiceOrder, "field 'ivServiceOrder'");
    view = finder.findRequiredView(source, R.id.ivGoodOrder, "field 'ivGoodOrder'");
    target.ivGoodOrder = finder.castView(view, R.id.ivGoodOrder, "field 'ivGoodOrder'");
    view = finder.findRequiredView(source, R.id.tvPropertyWalletPrice, "field 'tvPropertyWalletPrice'");
    target.tvPropertyWalletPrice = finder.castView(view, R.id.tvPropertyWalletPrice, "field 'tvPropertyWalletPrice'");
    view = finder.findRequiredView(source, R.id.tvPropertyWalletRechargeReturn, "field 'tvPropertyWalletRechargeReturn'");
    target.tvPropertyWalletRechargeReturn = finder.castView(view, R.id.tvPropertyWalletRechargeReturn, "field 'tvPropertyWalletRechargeReturn'");
    // From here on the views are only click targets with no field, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.rlPropertyWallet, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlPropertyPay, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlRecharge, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMyCommAct, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_setting, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.includeMine, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wallet_balance, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_orange_juice, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_voucher, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llPayOrder, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llShopOrder, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llServiceOrder, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlItem3, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fourteen fields set in bind, so the fragment holds no view references after
   * onDestroyView. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivHeadPortrait = null;
    target.tvName = null;
    target.tvWalletBalance = null;
    target.tvVoucher = null;
    target.tvOrangeJuice = null;
    target.tvValidityTip = null;
    target.ibMessage = null;
    target.tvServicePhone = null;
    target.tvCommActOrderNum = null;
    target.ivPropertyOrder = null;
    target.ivServiceOrder = null;
    target.ivGoodOrder = null;
    target.tvPropertyWalletPrice = null;
    target.tvPropertyWalletRechargeReturn = null;
  }
}
