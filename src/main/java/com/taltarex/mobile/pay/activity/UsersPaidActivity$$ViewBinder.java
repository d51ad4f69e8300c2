/*
 * Binds the payment screen's layout views into the matching fields of a UsersPaidActivity and
 * sends their clicks to its onClick. bind finds each view by id through the ButterKnife Finder and
 * casts it into its field. For every tappable view it also attaches a DebouncingOnClickListener
 * that forwards the clicked view to target.onClick, which then branches on the view id. bind has
 * to run after the layout is set, since every lookup is required. unbind clears the same 21 fields
 * but leaves the listeners attached.
 */
package com.taltarex.mobile.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinozo.taltarex.mobile.R;

/**
 * The bound type is generic over subclasses of UsersPaidActivity, so a subclass inherits these
 * bindings; the fields must stay non-private for the direct assignments below to compile.
 */
public class UsersPaidActivity$$ViewBinder<T extends UsersPaidActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each listener must be attached right
   * after its own findRequiredView and before the next reassignment. The quoted description only
   * goes into the error ButterKnife raises when a required id is absent from the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tvPaid is both a field and a click source, and its listener goes on the same view object
    // that was just cast into the field.
    view = finder.findRequiredView(source, R.id.tvPaid, "field 'tvPaid' and method 'onClick'");
    target.tvPaid = finder.castView(view, R.id.tvPaid, "field 'tvPaid'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been dispatched, which keeps a quick double tap on pay from running target.onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderTotalPrice, "field 'tvOrderTotalPrice'");
    target.tvOrderTotalPrice = finder.castView(view, R.id.tvOrderTotalPrice, "field 'tvOrderTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvOrderInfoText, "field 'tvOrderInfoText'");
    target.tvOrderInfoText = finder.castView(view, R.id.tvOrderInfoText, "field 'tvOrderInfoText'");
    view = finder.findRequiredView(source, R.id.tvPropertyWalletPrice, "field 'tvPropertyWalletPrice'");
    target.tvPropertyWalletPrice = finder.castView(view, R.id.tvPropertyWalletPrice, "field 'tvPropertyWalletPrice'");
    view = finder.findRequiredView(source, R.id.tvWalletPrice, "field 'tvWalletPrice'");
    target.tvWalletPrice = finder.castView(view, R.id.tvWalletPrice, "field 'tvWalletPrice'");
    view = finder.findRequiredView(source, R.id.tvWalletSurplus, "field 'tvWalletSurplus'");
    target.tvWalletSurplus = finder.castView(view, R.id.tvWalletSurplus, "field 'tvWalletSurplus'");
    view = finder.findRequiredView(source, R.id.tvRemaindMoney, "field 'tvRemaindMoney'");
    target.tvRemaindMoney = finder.castView(view, R.id.tvRemaindMoney, "field 'tvRemaindMoney'");
    // Both recharge buttons share the single onClick handler with the selection rows; the activity
    // tells them apart only by view id.
    view = finder.findRequiredView(source, R.id.btnRechargeWallet, "field 'btnRechargeWallet' and method 'onClick'");
    target.btnRechargeWallet = finder.castView(view, R.id.btnRechargeWallet, "field 'btnRechargeWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRechargePropertyWallet, "field 'btnRechargePropertyWallet' and method 'onClick'");
    target.btnRechargePropertyWallet = finder.castView(view, R.id.btnRechargePropertyWallet, "field 'btnRechargePropertyWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBalancePaidPrice, "field 'rlBalancePaidPrice' and method 'onClick'");
    target.rlBalancePaidPrice = finder.castView(view, R.id.rlBalancePaidPrice, "field 'rlBalancePaidPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlApilayPaidPrice, "field 'rlApilayPaidPrice' and method 'onClick'");
    target.rlApilayPaidPrice = finder.castView(view, R.id.rlApilayPaidPrice, "field 'rlApilayPaidPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The layout id rlRepeatedlyPaidPrice feeds the field rlRepeatedPaidPrice. Renaming either one
    // needs the matching change in the activity's @Bind annotation and in this binder.
    view = finder.findRequiredView(source, R.id.rlRepeatedlyPaidPrice, "field 'rlRepeatedPaidPrice' and method 'onClick'");
    target.rlRepeatedPaidPrice = finder.castView(view, R.id.rlRepeatedlyPaidPrice, "field 'rlRepeatedPaidPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlWeChatPaidPrice, "field 'rlWeChatPaidPrice' and method 'onClick'");
    target.rlWeChatPaidPrice = finder.castView(view, R.id.rlWeChatPaidPrice, "field 'rlWeChatPaidPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlPropertyWallet, "field 'rlPropertyWallet' and method 'onClick'");
    target.rlPropertyWallet = finder.castView(view, R.id.rlPropertyWallet, "field 'rlPropertyWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The five selection icons are clickable as well as their rows, and the activity handles each
    // icon and its row in the same case.
    view = finder.findRequiredView(source, R.id.ibChooseBalance, "field 'ibChooseBalance' and method 'onClick'");
    target.ibChooseBalance = finder.castView(view, R.id.ibChooseBalance, "field 'ibChooseBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibChooseApilay, "field 'ibChooseApilay' and method 'onClick'");
    target.ibChooseApilay = finder.castView(view, R.id.ibChooseApilay, "field 'ibChooseApilay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibChooseRepeated, "field 'ibChooseRepeated' and method 'onClick'");
    target.ibChooseRepeated = finder.castView(view, R.id.ibChooseRepeated, "field 'ibChooseRepeated'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibChooseWeChat, "field 'ibChooseWeChat' and method 'onClick'");
    target.ibChooseWeChat = finder.castView(view, R.id.ibChooseWeChat, "field 'ibChooseWeChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibChoosePropertyWallet, "field 'ibChoosePropertyWallet' and method 'onClick'");
    target.ibChoosePropertyWallet = finder.castView(view, R.id.ibChoosePropertyWallet, "field 'ibChoosePropertyWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every bound field is set back to null so that the views can be collected once the target no
   * longer needs them. Any access to these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPaid = null;
    target.tvOrderTotalPrice = null;
    target.tvTotalPrice = null;
    target.tvOrderInfoText = null;
    target.tvPropertyWalletPrice = null;
    target.tvWalletPrice = null;
    target.tvWalletSurplus = null;
    target.tvRemaindMoney = null;
    target.btnRechargeWallet = null;
    target.btnRechargePropertyWallet = null;
    target.rlBalancePaidPrice = null;
    target.rlApilayPaidPrice = null;
    target.rlRepeatedPaidPrice = null;
    target.rlWeChatPaidPrice = null;
    target.rlPropertyWallet = null;
    target.ibChooseBalance = null;
    target.ibChooseApilay = null;
    target.ibChooseRepeated = null;
    target.ibChooseWeChat = null;
    target.ibChoosePropertyWallet = null;
  }
}
