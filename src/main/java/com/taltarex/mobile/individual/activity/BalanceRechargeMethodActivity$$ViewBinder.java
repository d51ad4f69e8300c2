/*
 * Copies the recharge-method activity's views into its annotated fields and clears them again.
 * bind looks up each view by its ID in the source, casts it to the field's type and assigns it to
 * the target. The quoted field name only describes the field if the lookup or cast fails. unbind
 * sets the same six fields back to null, so the target holds no view references afterwards.
 */
package com.taltarex.mobile.individual.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class BalanceRechargeMethodActivity$$ViewBinder<T extends com.taltarex.mobile.individual.activity.BalanceRechargeMethodActivity> implements ButterKnife.ViewBinder<T> 

{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) 

    {
        View view;
        // findRequiredView fails rather than returning null when the layout lacks the ID, so every
        // field below is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btnRecharge, "field 'btnRecharge'");
        target.btnRecharge = finder.castView(view, R.id.btnRecharge, "field 'btnRecharge'");
        view = finder.findRequiredView(source, R.id.rlAlipayPaidPrice, "field 'rlAlipayPaidPrice'");
        target.rlAlipayPaidPrice = finder.castView(view, R.id.rlAlipayPaidPrice, "field 'rlAlipayPaidPrice'");
        view = finder.findRequiredView(source, R.id.rlWechatPaidPrice, "field 'rlWechatPaidPrice'");
        target.rlWechatPaidPrice = finder.castView(view, R.id.rlWechatPaidPrice, "field 'rlWechatPaidPrice'");
        view = finder.findRequiredView(source, R.id.ibChooseAlipay, "field 'ibChooseAlipay'");
        target.ibChooseAlipay = finder.castView(view, R.id.ibChooseAlipay, "field 'ibChooseAlipay'");
        view = finder.findRequiredView(source, R.id.ibChooseWechat, "field 'ibChooseWechat'");
        target.ibChooseWechat = finder.castView(view, R.id.ibChooseWechat, "field 'ibChooseWechat'");
    }

    @Override
    public void unbind(T target) 

    {
        target.tvTitle = null;
        target.btnRecharge = null;
        target.rlAlipayPaidPrice = null;
        target.rlWechatPaidPrice = null;
        target.ibChooseAlipay = null;
        target.ibChooseWechat = null;
    }
}
