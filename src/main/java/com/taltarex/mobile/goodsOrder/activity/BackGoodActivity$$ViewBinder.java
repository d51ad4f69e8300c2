/*
 * Binds the return-goods screen's eight views by id into the fields of a BackGoodActivity, and
 * nulls them on unbind. Some casts name the view type explicitly and others let it be inferred
 * from the field; both end up with the field's type. findRequiredView stops binding with a message
 * naming the field if the layout lacks that id, so all eight ids must be present. The title bar,
 * reason text and info text are bound like the others, even though only some of them are used by
 * the activity.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class BackGoodActivity$$ViewBinder<T extends BackGoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.<LinearLayout>castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.<RelativeLayout>castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tvReason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tvReason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.etLogisticsCompany, "field 'etLogisticsCompany'");
    target.etLogisticsCompany = finder.<EditText>castView(view, R.id.etLogisticsCompany, "field 'etLogisticsCompany'");
    view = finder.findRequiredView(source, R.id.etLogisticsID, "field 'etLogisticsID'");
    target.etLogisticsID = finder.castView(view, R.id.etLogisticsID, "field 'etLogisticsID'");
    view = finder.findRequiredView(source, R.id.tvInfo2, "field 'tvInfo2'");
    target.tvInfo2 = finder.castView(view, R.id.tvInfo2, "field 'tvInfo2'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.<Button>castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  /**
   * Clears all eight fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvReason = null;
    target.etLogisticsCompany = null;
    target.etLogisticsID = null;
    target.tvInfo2 = null;
    target.btnSubmit = null;
  }
}
