/*
 * Binds the root layout, house info text, identity text and jump icon of a
 * HouseWaitConfirmLvAdapter row to its ViewHolder fields. bind runs from the holder's
 * ButterKnife.bind call, and unbind clears the same four fields.
 */
package com.taltarex.mobile.myhouse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class HouseWaitConfirmLvAdapter$ViewHolder$$ViewBinder<T extends HouseWaitConfirmLvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each required view is found by id, then cast explicitly to the field's type; the quoted string
   * names the field in the lookup's error message.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
    target.rlRoot = (RelativeLayout) finder.castView(view, R.id.rlRoot, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.tvHouseInfo, "field 'tvHouseInfo'");
    target.tvHouseInfo = (TextView) finder.castView(view, R.id.tvHouseInfo, "field 'tvHouseInfo'");
    view = finder.findRequiredView(source, R.id.tvIdentity, "field 'tvIdentity'");
    target.tvIdentity = (TextView) finder.castView(view, R.id.tvIdentity, "field 'tvIdentity'");
    view = finder.findRequiredView(source, R.id.ivJumpCode, "field 'ivJumpCode'");
    target.ivJumpCode = (ImageView) finder.castView(view, R.id.ivJumpCode, "field 'ivJumpCode'");
  }

  /**
   * Nulls all four bound fields so the holder no longer refers to the row's views.
   */
  public void unbind(T target) {
    target.rlRoot = null;
    target.tvHouseInfo = null;
    target.tvIdentity = null;
    target.ivJumpCode = null;
  }
}
