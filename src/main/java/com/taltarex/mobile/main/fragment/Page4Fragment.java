/*
 * Shows the user's personal page: a header with portrait and name, the wallet balance, points
 * shown in ml, vouchers, a property wallet and a community-activity order count, plus entries that
 * open other screens. onCreateView inflates the layout only once, keeps it in homePageView and
 * rebinds it on every call. onResume reads the portrait URL and nickname from UserSp and fires
 * four HTTP requests whose callbacks write their results into the bound views. All fifteen click
 * targets go through OnClick into intentActivity, which switches on the view id. onDestroyView
 * calls PersonalBiz.cancelPage4Request and then unbinds the views.
 */
package com.taltarex.mobile.main.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.MessageJumper;
import com.common.jump.PropertyJumper;
import com.common.jump.WebJumper;
import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.common.util.CommonHttpBiz;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.view.BadgeView;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.goodsOrder.activity.MyGoodsOrderListActivity;
import com.taltarex.mobile.houserepair.activity.MyRepairListActivity;
import com.taltarex.mobile.individual.activity.IndividualInformationActivity;
import com.taltarex.mobile.individual.activity.MyWalletActivity;
import com.taltarex.mobile.individual.activity.SettingActivity;
import com.taltarex.mobile.individual.biz.PersonalBiz;
import com.taltarex.mobile.main.activity.ServiceOrderActivity;
import com.taltarex.mobile.main.biz.MainHttpBz;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.pay.biz.PayHttpBiz;
import com.taltarex.mobile.point.activity.MyPointActivity;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.voucher.activity.MyVoucherListActivity;
import com.taltarex.mobile.widget.RoundImageViewByXfermode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Page4Fragment extends TaltaRexBaseFragment {

    final String MODULE_NAME = "/mine";

    @Bind(R.id.ivHeadPortrait)
    RoundImageViewByXfermode ivHeadPortrait;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tv_wallet_balance)
    TextView tvWalletBalance;
    @Bind(R.id.tv_voucher)
    TextView tvVoucher;
    @Bind(R.id.tv_orange_juice)
    TextView tvOrangeJuice;
    @Bind(R.id.tvValidityTip)
    TextView tvValidityTip;
    @Bind(R.id.ib_message)
    ImageView ibMessage;
    @Bind(R.id.tv_service_phone)
    TextView tvServicePhone;
    @Bind(R.id.tvCommActOrderNum)
    TextView tvCommActOrderNum;
    @Bind(R.id.ivPropertyOrder)
    ImageView ivPropertyOrder;
    @Bind(R.id.ivServiceOrder)
    ImageView ivServiceOrder;
    @Bind(R.id.ivGoodOrder)
    ImageView ivGoodOrder;
    @Bind(R.id.tvPropertyWalletPrice)
    TextView tvPropertyWalletPrice;
    @Bind(R.id.tvPropertyWalletRechargeReturn)
    TextView tvPropertyWalletRechargeReturn;

    /**
     * Kept across onCreateView calls, so the layout is inflated and the message badge attached
     * only the first time. Later calls return the same view tree.
     */
    private View homePageView;

    /**
     * 信息的显示
     */
    private BadgeView bvMsgNum;
    private BadgeView bvPropertyOrderNum;
    private BadgeView bvServiceOrderNum;
    private BadgeView bvGoodOrderNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both branches rebind because onDestroyView calls ButterKnife.unbind, which nulls every
        // bound field even though the cached views still exist.
        if (homePageView == null) {
            homePageView = inflater.inflate(R.layout.fragment_mine2, container, false);
            ButterKnife.bind(this, homePageView);
            // Runs only on first inflate. The badge targets ibMessage in the cached tree, so
            // calling it again would build another BadgeView for the same view.
            initBadgeView();
        } else {
            ButterKnife.bind(this, homePageView);
        }

        isConnected();
        clearChildView(homePageView);
        // Set on each view creation rather than in onResume, so a number changed in CommSp2 while
        // this view is alive appears only after the view is created again.
        initServicePhone();

        return homePageView;
    }

    /**
     * 屏幕埋点
     */
    @Override
    public Map<String, Object> getDataTrack() {
        // Host plus MODULE_NAME, giving UI_HOST "taltarex" and UI_PATH "/mine".
        Map<String, Object> map = new HashMap<>();
        map.put("UI_HOST", "taltarex");
        map.put("UI_PATH", MODULE_NAME);
        return map;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this page, so the header, balances and counts pick up changes
        // made on the screens opened from here. The four requests are asynchronous and may finish
        // in any order, but each callback writes only its own views.
        initHeadPhoto();
        requestPersonalInfo();
        requestOtherService();
        requestPropertyWalletMoney();
        requestMyCommActNumber();
    }


    /**
     * Places the unread-message badge at the top right of ibMessage, with a red-point background
     * and centered size-9 text. It needs ibMessage already bound, which is why onCreateView calls
     * it after ButterKnife.bind.
     */
    private void initBadgeView() {
        bvMsgNum = new BadgeView(getActivity());
        bvMsgNum.setTargetView(ibMessage);
        bvMsgNum.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        bvMsgNum.setBackgroundResource(R.drawable.shape_red_point);
        bvMsgNum.setTextSize(9);
        bvMsgNum.setBadgeMargin(10, 1, 0, 0);
        bvMsgNum.setGravity(Gravity.CENTER);
    }

    private void initServicePhone() {
        tvServicePhone.setText("服务热线：" + CommSp2.getCustomerServicePhone());
    }

    private void requestPersonalInfo() {
        PersonalBiz.getPersonalInfo(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errorCode) {
                // handlePersonalInfo returns the unread-message count from the response. errorCode
                // is not checked here or in the other callbacks below.
                int uncheckedMsgNum = PersonalBiz.handlePersonalInfo(jsonObject);
                // The validity tip is read from HouseBiz.getCertInfo() after the response has been
                // passed to handlePersonalInfo.
                tvValidityTip.setText(HouseBiz.getCertInfo());

                // A count of zero hides the badge. Any other count, for example 5, is passed to
                // the badge as its number.
                if (uncheckedMsgNum == 0) {
                    bvMsgNum.setVisibility(View.GONE);
                } else {
                    bvMsgNum.setBadgeCount(uncheckedMsgNum);
                }
            }
        });
    }

    private void requestOtherService() {
        PersonalBiz.getOtherService(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errorCode) {
                Map<String, Object> entityWithoutToast = CommonHttpBiz.handleEntityWithoutToast(response);
                // When handleEntityWithoutToast returns null, the three texts keep whatever they
                // showed before.
                if (entityWithoutToast != null) {
                    tvWalletBalance.setText(DecimalUtil.decimalFormat(String.valueOf(entityWithoutToast.get("money"))));
                    // Points get an "ml" suffix and coupons a "张" suffix, so validPoints 120 and
                    // coupon 3 show as "120ml" and "3张".
                    tvOrangeJuice.setText(entityWithoutToast.get("validPoints") + "ml");
                    tvVoucher.setText(entityWithoutToast.get("coupon") + "张");
                }
            }
        });
    }

    private void requestPropertyWalletMoney() {
        PayHttpBiz.getPropertyWalletMoney(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errorCode) {
                Map<String, Object> resultMap = CommonHttpBiz.handleEntityWithoutToast(jsonObject);
                // As above, a null map leaves the property-wallet texts unchanged.
                if (resultMap != null) {
                    String money = String.valueOf(resultMap.get("money"));
                    String rechargeRules = String.valueOf(resultMap.get("rechargeRules"));
                    // The balance is formatted by MoneyUtil.handleMoney and prefixed with ¥, while
                    // the recharge rules are shown as received.
                    tvPropertyWalletPrice.setText("¥" + MoneyUtil.handleMoney(money));
                    tvPropertyWalletRechargeReturn.setText(rechargeRules);
                }
            }
        });
    }

    private void requestMyCommActNumber() {
        MainHttpBz.getMyCommActOrderNum(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errorCode) {
                // Unlike the other callbacks, this one checks success through OrangeErrorHandler
                // before reading the entity with getMapWithEntityNoGson. A failed response leaves
                // the count unchanged.
                if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
                    Map<String, Object> resultMap = OrangeDataHandler.getMapWithEntityNoGson(jsonObject);
                    // actCount is shown as plain text, so a count of 2 displays as "2".
                    String actCount = String.valueOf(resultMap.get("actCount"));
                    tvCommActOrderNum.setText(actCount);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // PersonalBiz.cancelPage4Request runs while the views are still bound. ButterKnife.unbind
        // then clears them, and "mine" is passed to BLog.outAppmod last.
        PersonalBiz.cancelPage4Request();
        ButterKnife.unbind(this);
        BLog.getInstance().outAppmod("mine");
    }

    private void initHeadPhoto() {
        String headUrl = UserSp.getProtraitImg();
        // A blank portrait URL skips the download and shows the bundled icon_head drawable.
        // Otherwise the image is fetched at the small PNG size straight into ivHeadPortrait.
        if (!StringUtil.isBlank(headUrl)) {
            //获取图片
            ImageDownloader.getImageDownloader().download(UserSp.getProtraitImg(), ivHeadPortrait, ImageDownloader.ImageSize.IMAGE_SIZE_SMALL_PNG);
        } else {
            ivHeadPortrait.setImageDrawable(getResources().getDrawable(R.drawable.icon_head));
        }
        // The nickname is refreshed on every resume together with the portrait.
        tvName.setText(UserSp.getNickname());
    }


    /**
     * This id list and the cases in intentActivity must stay in step. An id only in this list
     * becomes clickable but does nothing, and a case only in the switch never receives a click.
     */
    @OnClick({R.id.ib_setting, R.id.ib_message, R.id.tv_service_phone, R.id.llPayOrder, R.id.rl_wallet_balance, R.id
            .rl_orange_juice, R.id.rl_voucher, R.id.llShopOrder, R.id.llServiceOrder, R.id.includeMine, R.id
            .rlItem3, R.id.rlPropertyWallet, R.id.rlRecharge, R.id.rlMyCommAct, R.id.rlPropertyPay})
    public void OnClick(View view) {
        intentActivity(view);
    }

    /**
     * 跳转到物业钱包， 充值
     */
    private void jumpToPropertyWalletRecharge() {
        WebJumper.jumpToPropertyWalletRecharge(getActivity());
    }

    /**
     * 跳转到物业钱包， 支付
     */
    private void jumpToPropertyWalletPay() {
        WebJumper.jumpToPropertyWalletPay(getActivity());
    }

    /**
     * 跳转到物业钱包， 详情
     */
    private void jumpToPropertyWalletDetail() {
        WebJumper.jumpToPropertyWalletDetail(getActivity());
    }

    /**
     * Case labels must be compile-time constants, so this switch relies on the R.id values being
     * constant in this module. Twelve cases record a click event after navigating, while the three
     * property-wallet cases only go through WebJumper without tracking.
     */
    private void intentActivity(View view) {
        switch (view.getId()) {
            case R.id.rlMyCommAct:
                // rlMyCommAct also goes through WebJumper but, unlike the property-wallet cases,
                // records "btnCAOdr" afterwards.
                WebJumper.jumpToCommunityActivityOrderList(getActivity());

                dataTrackClick("btnCAOdr", null);
                break;
            case R.id.rlRecharge:
                jumpToPropertyWalletRecharge();
                break;
            case R.id.rlPropertyPay:
                jumpToPropertyWalletPay();
                break;
            case R.id.rlPropertyWallet:
                jumpToPropertyWalletDetail();
                break;
            case R.id.includeMine:
                IntentHelper.getInstances().getIntent(getActivity(), IndividualInformationActivity.class);
                dataTrackClick("perCenter", null);
                break;
            case R.id.ib_setting:
                IntentHelper.getInstances().getIntent(getActivity(), SettingActivity.class);
                dataTrackClick("btnSetting", null);
                break;
            case R.id.ib_message:
                MessageJumper.jumpToMessageList(getActivity());
                dataTrackClick("btnMsg", null);
                break;
            case R.id.tv_service_phone:
                // The service-phone text calls OrangePhoneUtil.callCustomerService2 instead of
                // opening a screen, then tracks "textServPhone".
                OrangePhoneUtil.callCustomerService2(getActivity());
                dataTrackClick("textServPhone", null);
                break;
            case R.id.llPayOrder:
                PropertyJumper.jumpToPropertyHistoryList(getActivity());
                dataTrackClick("btnPropertyOdr", null);
                break;
            case R.id.llShopOrder:
                IntentHelper.getInstances().getIntent(getActivity(), MyGoodsOrderListActivity.class);
                dataTrackClick("btnGoodOdr", null);
                break;
            case R.id.llServiceOrder:
                IntentHelper.getInstances().getIntent(getActivity(), ServiceOrderActivity.class);
                dataTrackClick("btnServOdr", null);
                break;
            case R.id.rlItem3:
                IntentHelper.getInstances().getIntent(getActivity(), MyRepairListActivity.class);
                dataTrackClick("btnRepairRcd", null);
                break;
            case R.id.rl_wallet_balance:
                IntentHelper.getInstances().getIntent(getActivity(), MyWalletActivity.class);
                dataTrackClick("btnWallet", null);
                break;
            case R.id.rl_orange_juice:
                IntentHelper.getInstances().getIntent(getActivity(), MyPointActivity.class);
                dataTrackClick("btnOrgJuice", null);
                break;
            case R.id.rl_voucher:
                IntentHelper.getInstances().getIntent(getActivity(), MyVoucherListActivity.class);
                dataTrackClick("btnCoupon", null);
                break;
        }
    }
}
