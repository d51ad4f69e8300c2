/*
 * Connects the order-detail activity's view fields to views in its inflated layout, and clears
 * them again. bind looks up every id in the source with findRequiredView, which fails with the
 * quoted field text if the layout lacks that id. It then casts the view to the field's declared
 * type with castView and stores it on the target. unbind nulls the same fields. bind must run
 * after the content view is set and before any field is read, and the activity's onCreate calls it
 * right after setContentView.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

/**
 * The type bound T lets one binder serve the activity and any subclass, since only the fields
 * declared on the activity are written.
 */
public class GoodOrdersDetailActivity$$ViewBinder<T extends GoodOrdersDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each binding is a lookup followed by a cast, so a missing id fails at the lookup and a wrong
   * widget type fails at the cast. Either failure happens here, before the activity touches the
   * view. The description string is only used to name the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup because each view is needed only until it is
    // stored on its field.
    View view;
    // Layout ids are mixed: this one and a few others use underscores while most are camelCase, so
    // each id must match the layout exactly as written.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvShipName, "field 'tvShipName'");
    target.tvShipName = finder.castView(view, R.id.tvShipName, "field 'tvShipName'");
    view = finder.findRequiredView(source, R.id.tvShipPhone, "field 'tvShipPhone'");
    target.tvShipPhone = finder.castView(view, R.id.tvShipPhone, "field 'tvShipPhone'");
    view = finder.findRequiredView(source, R.id.tvShipAddr, "field 'tvShipAddr'");
    target.tvShipAddr = finder.castView(view, R.id.tvShipAddr, "field 'tvShipAddr'");
    view = finder.findRequiredView(source, R.id.tvShipType, "field 'tvShipType'");
    target.tvShipType = finder.castView(view, R.id.tvShipType, "field 'tvShipType'");
    view = finder.findRequiredView(source, R.id.tvLogisticsCompany, "field 'tvLogisticsCompany'");
    target.tvLogisticsCompany = finder.castView(view, R.id.tvLogisticsCompany, "field 'tvLogisticsCompany'");
    view = finder.findRequiredView(source, R.id.tvLogisticsID, "field 'tvLogisticsID'");
    target.tvLogisticsID = finder.castView(view, R.id.tvLogisticsID, "field 'tvLogisticsID'");
    view = finder.findRequiredView(source, R.id.llOrderDate, "field 'llOrderDate'");
    target.llOrderDate = finder.castView(view, R.id.llOrderDate, "field 'llOrderDate'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvCommName, "field 'tvCommName'");
    target.tvCommName = finder.castView(view, R.id.tvCommName, "field 'tvCommName'");
    // castView returns whatever type the field declares, here the custom scrolling list view, so
    // the layout element for this id must be that class or a subclass.
    view = finder.findRequiredView(source, R.id.slvGoods, "field 'slvGoods'");
    target.slvGoods = finder.castView(view, R.id.slvGoods, "field 'slvGoods'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.rlDeliver, "field 'rlDeliver'");
    target.rlDeliver = finder.castView(view, R.id.rlDeliver, "field 'rlDeliver'");
    view = finder.findRequiredView(source, R.id.tvGoodMoney, "field 'tvGoodMoney'");
    target.tvGoodMoney = finder.castView(view, R.id.tvGoodMoney, "field 'tvGoodMoney'");
    view = finder.findRequiredView(source, R.id.tvGoodPostage, "field 'tvGoodPostage'");
    target.tvGoodPostage = finder.castView(view, R.id.tvGoodPostage, "field 'tvGoodPostage'");
    view = finder.findRequiredView(source, R.id.tvGoodVouchers, "field 'tvGoodVouchers'");
    target.tvGoodVouchers = finder.castView(view, R.id.tvGoodVouchers, "field 'tvGoodVouchers'");
    view = finder.findRequiredView(source, R.id.tvOrderMoney, "field 'tvOrderMoney'");
    target.tvOrderMoney = finder.castView(view, R.id.tvOrderMoney, "field 'tvOrderMoney'");
    view = finder.findRequiredView(source, R.id.tvRefund, "field 'tvRefund'");
    target.tvRefund = finder.castView(view, R.id.tvRefund, "field 'tvRefund'");
    view = finder.findRequiredView(source, R.id.tvOrderID, "field 'tvOrderID'");
    target.tvOrderID = finder.castView(view, R.id.tvOrderID, "field 'tvOrderID'");
    view = finder.findRequiredView(source, R.id.tvOrderTime, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tvOrderTime, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tvPayTime, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tvPayTime, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.tvDeliverTime, "field 'tvDeliverTime'");
    target.tvDeliverTime = finder.castView(view, R.id.tvDeliverTime, "field 'tvDeliverTime'");
    view = finder.findRequiredView(source, R.id.tvRequestRefundTime, "field 'tvRequestRefundTime'");
    target.tvRequestRefundTime = finder.castView(view, R.id.tvRequestRefundTime, "field 'tvRequestRefundTime'");
    view = finder.findRequiredView(source, R.id.tvRefundTime, "field 'tvRefundTime'");
    target.tvRefundTime = finder.castView(view, R.id.tvRefundTime, "field 'tvRefundTime'");
    view = finder.findRequiredView(source, R.id.tvRefuseTime, "field 'tvRefuseTime'");
    target.tvRefuseTime = finder.castView(view, R.id.tvRefuseTime, "field 'tvRefuseTime'");
    view = finder.findRequiredView(source, R.id.tvReturnTime, "field 'tvReturnTime'");
    target.tvReturnTime = finder.castView(view, R.id.tvReturnTime, "field 'tvReturnTime'");
    view = finder.findRequiredView(source, R.id.tvCompleteTime, "field 'tvCompleteTime'");
    target.tvCompleteTime = finder.castView(view, R.id.tvCompleteTime, "field 'tvCompleteTime'");
    view = finder.findRequiredView(source, R.id.btnRefund, "field 'btnRefund'");
    target.btnRefund = finder.castView(view, R.id.btnRefund, "field 'btnRefund'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.tvAutomaticReceiptTimes, "field 'tvAutomaticReceiptTimes'");
    target.tvAutomaticReceiptTimes = finder.castView(view, R.id.tvAutomaticReceiptTimes, "field 'tvAutomaticReceiptTimes'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tvRefundTime2, "field 'tvRefundTime2'");
    target.tvRefundTime2 = finder.castView(view, R.id.tvRefundTime2, "field 'tvRefundTime2'");
    view = finder.findRequiredView(source, R.id.llCancel, "field 'llCancel'");
    target.llCancel = finder.castView(view, R.id.llCancel, "field 'llCancel'");
    view = finder.findRequiredView(source, R.id.tvRefundInfo, "field 'tvRefundInfo'");
    target.tvRefundInfo = finder.castView(view, R.id.tvRefundInfo, "field 'tvRefundInfo'");
    view = finder.findRequiredView(source, R.id.llRefundTop, "field 'llRefundTop'");
    target.llRefundTop = finder.castView(view, R.id.llRefundTop, "field 'llRefundTop'");
    view = finder.findRequiredView(source, R.id.llButton, "field 'llButton'");
    target.llButton = finder.castView(view, R.id.llButton, "field 'llButton'");
    view = finder.findRequiredView(source, R.id.llPersonInfo, "field 'llPersonInfo'");
    target.llPersonInfo = finder.castView(view, R.id.llPersonInfo, "field 'llPersonInfo'");
    // This id comes from the com.brinozo.android library's resources, not the app's, so
    // activity_order_detail must include the library's progress view under that id.
    view = finder.findRequiredView(source, com.brinozo.android.R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, com.brinozo.android.R.id.progress, "field 'progress'");
    // The photo grid is a custom widget, and its view in the layout must have that type for the
    // cast to succeed.
    view = finder.findRequiredView(source, R.id.gvPhoto, "field 'gvPhoto'");
    target.gvPhoto = finder.castView(view, R.id.gvPhoto, "field 'gvPhoto'");
    // viewDivider is declared as a plain View, so the found view is assigned directly with no cast
    // and any widget type works for this id.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewDivider = view;
    // tvContact is also typed as View on the activity even though its name suggests text, so no
    // cast is applied. The activity only uses it as a click target.
    view = finder.findRequiredView(source, R.id.tvContact, "field 'tvContact'");
    target.tvContact = view;
    view = finder.findRequiredView(source, R.id.tvPointsPrice, "field 'tvPointsPrice'");
    target.tvPointsPrice = finder.castView(view, R.id.tvPointsPrice, "field 'tvPointsPrice'");
    view = finder.findRequiredView(source, R.id.tvPointsZeng, "field 'tvPointsZeng'");
    target.tvPointsZeng = finder.castView(view, R.id.tvPointsZeng, "field 'tvPointsZeng'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the views can be released once the
   * activity no longer needs them. After this call, any code that reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvShipName = null;
    target.tvShipPhone = null;
    target.tvShipAddr = null;
    target.tvShipType = null;
    target.tvLogisticsCompany = null;
    target.tvLogisticsID = null;
    target.llOrderDate = null;
    target.tvStatus = null;
    target.tvCommName = null;
    target.slvGoods = null;
    target.llBottom = null;
    target.rlDeliver = null;
    target.tvGoodMoney = null;
    target.tvGoodPostage = null;
    target.tvGoodVouchers = null;
    target.tvOrderMoney = null;
    target.tvRefund = null;
    target.tvOrderID = null;
    target.tvOrderTime = null;
    target.tvPayTime = null;
    target.tvDeliverTime = null;
    target.tvRequestRefundTime = null;
    target.tvRefundTime = null;
    target.tvRefuseTime = null;
    target.tvReturnTime = null;
    target.tvCompleteTime = null;
    target.btnRefund = null;
    target.btnSubmit = null;
    target.tvAutomaticReceiptTimes = null;
    target.tvCancel = null;
    target.tvRefundTime2 = null;
    target.llCancel = null;
    target.tvRefundInfo = null;
    target.llRefundTop = null;
    target.llButton = null;
    target.llPersonInfo = null;
    // progress is cleared like the others, even though its id comes from a different resource
    // class than the rest.
    target.progress = null;
    target.gvPhoto = null;
    target.viewDivider = null;
    target.tvContact = null;
    target.tvPointsPrice = null;
    target.tvPointsZeng = null;
  }
}
