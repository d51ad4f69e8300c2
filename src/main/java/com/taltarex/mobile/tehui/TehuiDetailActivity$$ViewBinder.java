/*
 * Connects every view field of TehuiDetailActivity to its view in a layout and later releases them
 * again. bind walks the fields in a fixed order. For each one it looks the resource id up in the
 * source through the ButterKnife Finder, then casts the found view to the field's declared type.
 * The quoted field name travels along so a failure can name the field. unbind sets the same fields
 * back to null, so bind has to run before the activity reads any of them, and after unbind every
 * one is null again.
 */
package com.taltarex.mobile.tehui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.activities.biz.InnerListView;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.MyScrollview;

/**
 * The type bound lets this binder serve TehuiDetailActivity and any subclass of it. It assigns the
 * fields directly, which works because those fields have package access and this class sits in the
 * same package; making one of them private would break the assignment.
 */
public class TehuiDetailActivity$$ViewBinder<T extends TehuiDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any bound id that the source does not contain makes findRequiredView fail, so the layout must
   * define all 34 ids. The Finder decides how source is searched, so the same steps serve whatever
   * kind of source the caller passes.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused by every lookup-and-cast pair below; it carries nothing from one pair
    // to the next.
    View view;
    // Each field takes two steps: the lookup checks that the view is present, and the cast checks
    // that it fits the field type, here TextView. A matching id on a view of another class still
    // fails.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_call, "field 'ivTitleCall'");
    target.ivTitleCall = finder.castView(view, R.id.iv_title_call, "field 'ivTitleCall'");
    view = finder.findRequiredView(source, R.id.iv_title_shopping_cart, "field 'ivShoppingCart'");
    target.ivShoppingCart = finder.castView(view, R.id.iv_title_shopping_cart, "field 'ivShoppingCart'");
    view = finder.findRequiredView(source, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    target.tvGoodNumber = finder.castView(view, R.id.tvGoodNumber, "field 'tvGoodNumber'");
    view = finder.findRequiredView(source, R.id.flShoppingCart, "field 'flShoppingCart'");
    target.flShoppingCart = finder.castView(view, R.id.flShoppingCart, "field 'flShoppingCart'");
    view = finder.findRequiredView(source, R.id.ivBigPhoto, "field 'ivBigPhoto'");
    target.ivBigPhoto = finder.castView(view, R.id.ivBigPhoto, "field 'ivBigPhoto'");
    view = finder.findRequiredView(source, R.id.tvGoodsName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tvGoodsName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.ibShare, "field 'ibShare'");
    target.ibShare = finder.castView(view, R.id.ibShare, "field 'ibShare'");
    view = finder.findRequiredView(source, R.id.tvSelectStandard, "field 'tvSelectStandard'");
    target.tvSelectStandard = finder.castView(view, R.id.tvSelectStandard, "field 'tvSelectStandard'");
    view = finder.findRequiredView(source, R.id.tvCommercialTnantName, "field 'tvCommercialTnantName'");
    target.tvCommercialTnantName = finder.castView(view, R.id.tvCommercialTnantName, "field 'tvCommercialTnantName'");
    view = finder.findRequiredView(source, R.id.tvGoodsDetail, "field 'tvGoodsDetail'");
    target.tvGoodsDetail = finder.castView(view, R.id.tvGoodsDetail, "field 'tvGoodsDetail'");
    // The cast target is the app's own WebWin class, so the view with R.id.wwPhoto must be a
    // WebWin or a subclass of it.
    view = finder.findRequiredView(source, R.id.wwPhoto, "field 'wwPhoto'");
    target.wwPhoto = finder.castView(view, R.id.wwPhoto, "field 'wwPhoto'");
    view = finder.findRequiredView(source, R.id.tvBuyPriceDiscount, "field 'tvBuyPriceDiscount'");
    target.tvBuyPriceDiscount = finder.castView(view, R.id.tvBuyPriceDiscount, "field 'tvBuyPriceDiscount'");
    view = finder.findRequiredView(source, R.id.tvBuyPrice, "field 'tvBuyPrice'");
    target.tvBuyPrice = finder.castView(view, R.id.tvBuyPrice, "field 'tvBuyPrice'");
    view = finder.findRequiredView(source, R.id.tvAddShoppingCart, "field 'tvAddShoppingCart'");
    target.tvAddShoppingCart = finder.castView(view, R.id.tvAddShoppingCart, "field 'tvAddShoppingCart'");
    view = finder.findRequiredView(source, R.id.tvBuy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, R.id.tvBuy, "field 'tvBuy'");
    view = finder.findRequiredView(source, R.id.lvConsumerTips, "field 'lvConsumerTips'");
    target.lvConsumerTips = finder.castView(view, R.id.lvConsumerTips, "field 'lvConsumerTips'");
    view = finder.findRequiredView(source, R.id.slSlide, "field 'slSlide'");
    target.slSlide = finder.castView(view, R.id.slSlide, "field 'slSlide'");
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.llTitle, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.ivTiantian, "field 'ivTiantian'");
    target.ivTiantian = finder.castView(view, R.id.ivTiantian, "field 'ivTiantian'");
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ivBaoyou, "field 'ivBaoyou'");
    target.ivBaoyou = finder.castView(view, R.id.ivBaoyou, "field 'ivBaoyou'");
    view = finder.findRequiredView(source, R.id.tvTipTime, "field 'tvTipTime'");
    target.tvTipTime = finder.castView(view, R.id.tvTipTime, "field 'tvTipTime'");
    view = finder.findRequiredView(source, R.id.tvHour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tvHour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tvMinute, "field 'tvMinute'");
    target.tvMinute = finder.castView(view, R.id.tvMinute, "field 'tvMinute'");
    view = finder.findRequiredView(source, R.id.tvSecond, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tvSecond, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.tvJifenTip, "field 'tvJifenTip'");
    target.tvJifenTip = finder.castView(view, R.id.tvJifenTip, "field 'tvJifenTip'");
    view = finder.findRequiredView(source, R.id.zeng, "field 'zeng'");
    target.zeng = finder.castView(view, R.id.zeng, "field 'zeng'");
    view = finder.findRequiredView(source, R.id.llTehuiBg, "field 'llTehuiBg'");
    target.llTehuiBg = finder.castView(view, R.id.llTehuiBg, "field 'llTehuiBg'");
    view = finder.findRequiredView(source, R.id.tvGoodsZeng, "field 'tvGoodsZeng'");
    target.tvGoodsZeng = finder.castView(view, R.id.tvGoodsZeng, "field 'tvGoodsZeng'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    // Unlike every other id here, this one comes from the R class of com.taltarex.arenasdk rather
    // than the app's R, so the layout must hold a view with that library's tv1 id.
    view = finder.findRequiredView(source, com.taltarex.arenasdk.R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, com.taltarex.arenasdk.R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tvRMB, "field 'tvRMB'");
    target.tvRMB = finder.castView(view, R.id.tvRMB, "field 'tvRMB'");
  }

  /**
   * Nulls exactly the 34 fields that bind sets, in the same order, so the activity keeps no view
   * references afterwards; listeners set on those views elsewhere are not touched here.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivTitleCall = null;
    target.ivShoppingCart = null;
    target.tvGoodNumber = null;
    target.flShoppingCart = null;
    target.ivBigPhoto = null;
    target.tvGoodsName = null;
    target.ibShare = null;
    target.tvSelectStandard = null;
    target.tvCommercialTnantName = null;
    target.tvGoodsDetail = null;
    target.wwPhoto = null;
    target.tvBuyPriceDiscount = null;
    target.tvBuyPrice = null;
    target.tvAddShoppingCart = null;
    target.tvBuy = null;
    target.lvConsumerTips = null;
    target.slSlide = null;
    target.llTitle = null;
    target.ibBack = null;
    target.ivTiantian = null;
    target.tvMoney = null;
    target.ivBaoyou = null;
    target.tvTipTime = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.tvJifenTip = null;
    target.zeng = null;
    target.llTehuiBg = null;
    target.tvGoodsZeng = null;
    target.emptyLayout = null;
    target.tv1 = null;
    target.tvRMB = null;
  }
}
