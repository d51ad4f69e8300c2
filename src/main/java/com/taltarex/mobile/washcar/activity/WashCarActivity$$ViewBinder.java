/*
 * Connects WashCarActivity's view fields to the views in its inflated layout, and later lets them
 * go again. bind looks up each layout id in the given source through the Finder, which fails when
 * a view is absent. It then casts that view to the field's declared type and stores it on the
 * target. unbind sets the same fields back to null. The activity calls ButterKnife.bind(this) in
 * onCreate right after setContentView, so every field is filled before any other setup touches a
 * view.
 */
package com.taltarex.mobile.washcar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

/**
 * The type parameter lets the same binder fill a subclass of WashCarActivity as well. The fields
 * it writes have no access modifier on WashCarActivity, so they are package-private, which is why
 * this class must stay in the activity's package.
 */
public class WashCarActivity$$ViewBinder<T extends WashCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets one lookup and one cast. findRequiredView resolves the id within source and
   * throws if no view is found, using the quoted description to name the field in the message.
   * castView then converts the view to the field's type, inferred from the assignment, and throws
   * on a type mismatch. The first missing or mismatched view stops binding, so the fields after it
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup and only carries each result to the cast that
    // follows it.
    view = finder.findRequiredView(source, R.id.ib_title_left, "field 'ibTitleLeft'");
    target.ibTitleLeft = finder.castView(view, R.id.ib_title_left, "field 'ibTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description always names the Java field, while the layout id can be spelled differently,
    // as tv_username is for tvUserName; renaming either side means updating both the id and the
    // quoted text.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_userphone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.ll_addressManage, "field 'llAddressManage'");
    target.llAddressManage = finder.castView(view, R.id.ll_addressManage, "field 'llAddressManage'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.ivNormal, "field 'ivNormal'");
    target.ivNormal = finder.castView(view, R.id.ivNormal, "field 'ivNormal'");
    view = finder.findRequiredView(source, R.id.tvNormalPrice, "field 'tvNormalPrice'");
    target.tvNormalPrice = finder.castView(view, R.id.tvNormalPrice, "field 'tvNormalPrice'");
    view = finder.findRequiredView(source, R.id.ivNormalCheck, "field 'ivNormalCheck'");
    target.ivNormalCheck = finder.castView(view, R.id.ivNormalCheck, "field 'ivNormalCheck'");
    view = finder.findRequiredView(source, R.id.ivDelicate, "field 'ivDelicate'");
    target.ivDelicate = finder.castView(view, R.id.ivDelicate, "field 'ivDelicate'");
    view = finder.findRequiredView(source, R.id.tvDelicatePrice, "field 'tvDelicatePrice'");
    target.tvDelicatePrice = finder.castView(view, R.id.tvDelicatePrice, "field 'tvDelicatePrice'");
    view = finder.findRequiredView(source, R.id.ivDelicateCheck, "field 'ivDelicateCheck'");
    target.ivDelicateCheck = finder.castView(view, R.id.ivDelicateCheck, "field 'ivDelicateCheck'");
    view = finder.findRequiredView(source, R.id.llVoucher, "field 'llVoucher'");
    target.llVoucher = finder.castView(view, R.id.llVoucher, "field 'llVoucher'");
    view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tvHint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.ivHint, "field 'ivHint'");
    target.ivHint = finder.castView(view, R.id.ivHint, "field 'ivHint'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.ivChoose, "field 'ivChoose'");
    target.ivChoose = finder.castView(view, R.id.ivChoose, "field 'ivChoose'");
    view = finder.findRequiredView(source, R.id.rlCleanInterior, "field 'rlCleanInterior'");
    target.rlCleanInterior = finder.castView(view, R.id.rlCleanInterior, "field 'rlCleanInterior'");
    // etNote is cast to RelativeLayout because that is the type declared on the activity field, so
    // the layout must place a compatible view under this id.
    view = finder.findRequiredView(source, R.id.etNote, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.etNote, "field 'etNote'");
    view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tvTotal, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tvPropertyNum, "field 'tvPropertyNum'");
    target.tvPropertyNum = finder.castView(view, R.id.tvPropertyNum, "field 'tvPropertyNum'");
    view = finder.findRequiredView(source, R.id.tvYuan, "field 'tvYuan'");
    target.tvYuan = finder.castView(view, R.id.tvYuan, "field 'tvYuan'");
    view = finder.findRequiredView(source, R.id.btPayCost, "field 'btPayCost'");
    target.btPayCost = finder.castView(view, R.id.btPayCost, "field 'btPayCost'");
    view = finder.findRequiredView(source, R.id.rlNormal, "field 'rlNormal'");
    target.rlNormal = finder.castView(view, R.id.rlNormal, "field 'rlNormal'");
    view = finder.findRequiredView(source, R.id.rlDelicate, "field 'rlDelicate'");
    target.rlDelicate = finder.castView(view, R.id.rlDelicate, "field 'rlDelicate'");
    view = finder.findRequiredView(source, R.id.tvVoucherInfo, "field 'tvVoucherInfo'");
    target.tvVoucherInfo = finder.castView(view, R.id.tvVoucherInfo, "field 'tvVoucherInfo'");
    view = finder.findRequiredView(source, R.id.tvNormalName, "field 'tvNormalName'");
    target.tvNormalName = finder.castView(view, R.id.tvNormalName, "field 'tvNormalName'");
    view = finder.findRequiredView(source, R.id.tvDelicateName, "field 'tvDelicateName'");
    target.tvDelicateName = finder.castView(view, R.id.tvDelicateName, "field 'tvDelicateName'");
    view = finder.findRequiredView(source, R.id.ivSwitch, "field 'ivSwitch'");
    target.ivSwitch = finder.castView(view, R.id.ivSwitch, "field 'ivSwitch'");
    view = finder.findRequiredView(source, R.id.tvPoint, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tvPoint, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.zeng, "field 'zeng'");
    target.zeng = finder.castView(view, R.id.zeng, "field 'zeng'");
    view = finder.findRequiredView(source, R.id.tvJifenTip, "field 'tvJifenTip'");
    target.tvJifenTip = finder.castView(view, R.id.tvJifenTip, "field 'tvJifenTip'");
    view = finder.findRequiredView(source, R.id.ib_addresslist, "field 'ibAddresslist'");
    target.ibAddresslist = finder.castView(view, R.id.ib_addresslist, "field 'ibAddresslist'");
    view = finder.findRequiredView(source, R.id.ll_addresslist, "field 'llAddresslist'");
    target.llAddresslist = finder.castView(view, R.id.ll_addresslist, "field 'llAddresslist'");
    // emptyLayout is cast to the custom EmptyLayout type, so a plain view under this id would fail
    // the cast.
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.llClick, "field 'llClick'");
    target.llClick = finder.castView(view, R.id.llClick, "field 'llClick'");
    view = finder.findRequiredView(source, R.id.llNoDataTip, "field 'llNoDataTip'");
    target.llNoDataTip = finder.castView(view, R.id.llNoDataTip, "field 'llNoDataTip'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops holding references
   * to the views; any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.ibTitleLeft = null;
    target.tvTitle = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvAddress = null;
    target.tvOne = null;
    target.llAddressManage = null;
    target.rlTitle = null;
    target.ivNormal = null;
    target.tvNormalPrice = null;
    target.ivNormalCheck = null;
    target.ivDelicate = null;
    target.tvDelicatePrice = null;
    target.ivDelicateCheck = null;
    target.llVoucher = null;
    target.tvHint = null;
    target.ivHint = null;
    target.tvTip = null;
    target.ivChoose = null;
    target.rlCleanInterior = null;
    target.etNote = null;
    target.tvTotal = null;
    target.tvPropertyNum = null;
    target.tvYuan = null;
    target.btPayCost = null;
    target.rlNormal = null;
    target.rlDelicate = null;
    target.tvVoucherInfo = null;
    target.tvNormalName = null;
    target.tvDelicateName = null;
    target.ivSwitch = null;
    target.tvPoint = null;
    target.zeng = null;
    target.tvJifenTip = null;
    target.ibAddresslist = null;
    target.llAddresslist = null;
    target.emptyLayout = null;
    target.llClick = null;
    target.llNoDataTip = null;
    target.tvRemark = null;
  }
}
