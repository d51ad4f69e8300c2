/*
 * Runs a home car-wash ordering screen. On creation it binds views, loads the wash products, fills
 * in the user's name and phone, and may warn that it is outside service hours. Tapping one of two
 * product cards fixes the product id, merchant id and price, then asks the server for a points
 * deduction and for the best voucher. The total is recomputed as price minus deduction minus
 * voucher. Address, remark and voucher choices come back through onActivityResult, and paying
 * posts an order built from the shared fields before opening the payment screen.
 */
package com.taltarex.mobile.washcar.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.JumpManager;
import com.common.sp.UserSp;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.point.biz.MyPointBiz;
import com.taltarex.mobile.voucher.biz.SelectedVoucherIDListHelper;
import com.taltarex.mobile.voucher.biz.VoucherBiz;
import com.taltarex.mobile.voucher.biz.VoucherHttpBiz;
import com.taltarex.mobile.washcar.biz.WashCarBiz;
import com.taltarex.mobile.washcar.entity.WashCarChooseEntity;
import com.mirelor.qiniu.QiniuHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Most state lives in string fields that asynchronous callbacks overwrite. mCurrentProductID,
 * mMerID and mCurrentGoodsPrice stay null until a product card is tapped, and
 * hasSelectedOneWashType blocks voucher and order requests until then.
 */
public class WashCarActivity extends TaltaRexBaseActivity {

    // 空白布局相关
    public static final int NETWORK_ERROR = 1;// 网络错误
    public static final int NETWORK_LOADING = 2;// 正在加载
    public static final int NODATA = 3;//暂无数据


    /**
     * The overlay for loading, offline and no-service states takes the int codes above through
     * setErrorType: 2 while loading, 1 when offline, 3 when the product list is empty.
     */
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private Dialog dialog;
    /**
     * Kept in step with washInner: true pairs with "0" and false with "1", in both selectWashInner
     * and idWashInner.
     */
    private boolean blChoose = true; //为true时室内清洁未选中


    // 洗车类型，取自商品的store字段
    private String mWashType = "0";
    /**
     * Sent as the order's washInner value, either "0" or "1".
     */
    private String washInner ="0";//室内清洁

    /**标题栏*/
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**地址*/
    @Bind(R.id.tv_username)
    TextView tvUserName;
    @Bind(R.id.tv_userphone)
    TextView tvUserPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.ll_addressManage)
    LinearLayout llAddressManage;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    /**普通洗车相关*/
    @Bind(R.id.ivNormal)
    ImageView ivNormal;
    @Bind(R.id.tvNormalPrice)
    TextView tvNormalPrice;
    @Bind(R.id.ivNormalCheck)
    ImageView ivNormalCheck;
    /**精细洗车相关*/
    @Bind(R.id.ivDelicate)
    ImageView ivDelicate;
    @Bind(R.id.tvDelicatePrice)
    TextView tvDelicatePrice;
    @Bind(R.id.ivDelicateCheck)
    ImageView ivDelicateCheck;
    @Bind(R.id.llVoucher)
    LinearLayout llVoucher;
    @Bind(R.id.tvHint)
    TextView tvHint;
    @Bind(R.id.ivHint)
    ImageView ivHint;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.ivChoose)
    ImageView ivChoose;
    @Bind(R.id.rlCleanInterior)
    RelativeLayout rlCleanInterior;
    @Bind(R.id.tvTotal)
    TextView tvTotal;
    @Bind(R.id.tvPropertyNum)
    TextView tvPropertyNum;
    @Bind(R.id.tvYuan)
    TextView tvYuan;
    @Bind(R.id.btPayCost)
    Button btPayCost;
    @Bind(R.id.rlNormal)
    LinearLayout rlNormal;
    @Bind(R.id.rlDelicate)
    LinearLayout rlDelicate;
    @Bind(R.id.tvVoucherInfo)
    TextView tvVoucherInfo;
    @Bind(R.id.tvNormalName)
    TextView tvNormalName;
    @Bind(R.id.tvDelicateName)
    TextView tvDelicateName;
    @Bind(R.id.ivSwitch)
    ImageView ivSwitch;
    @Bind(R.id.tvPoint)
    TextView tvPoint;

    @Bind(R.id.zeng)
    TextView zeng;
    @Bind(R.id.tvJifenTip)
    TextView tvJifenTip;


    @Bind(R.id.ib_addresslist)
    ImageView ibAddresslist;
    @Bind(R.id.ll_addresslist)
    LinearLayout llAddresslist;
    private String mTotalCost;//当前规格在使用优惠券和积分后的总额
    private String mCurrentProductID;//当前规格的商品id
    private String mCurrentGoodsPrice;//当前规格的商品金额

    /**
     * Filled only from the address screen's result, stays null until then, and goes into the order
     * map as held.
     */
    private String addrLng;//经度
    private String addrLat;//纬度
    //普通洗车的产品规格
    private String NormalID;
    private String NormalPrice;//商品价格
    private String NormalImgs; //商品图片
    private String normalMerID; //normalID商品对应的商家ID
    private String one_washType;
    //精细洗车的产品规格
    private String DelicateID;
    private String DelicatePrice;//商品价格
    private String DelicateImgs;//商品图片
    private String delicateMerID; //精细洗车商品对应的商家ID
    /**
     * Null until the first response is parsed; requestPoints indexes into it with selectWash.
     */
    private List<WashCarChooseEntity> mWashCarProductList;
    private String two_washType;
    private String msgNoService="该小区尚未开通此服务，敬请期待"; //提示信息
    /**
     * 0 for the first product card and 1 for the second. It stays 0 until a card is tapped, so the
     * points switch works on the first product before any choice is made.
     */
    private int selectWash; //当前选中的规格
    private String remark;//备注
    private String mMerID; //商品对应的商家ID

    /**
     * 请求模式，为2时用空白布局显示加载状态
     */
    private int currentReqMode = 2;

    /**
     * Decimal strings fed to DecimalUtil.subtract in updateTotalPrice; blank values are turned
     * into "0" there.
     */
    private String voucherPrice = "0";
    private String deductionPrice = "0";
    /**
     * Passed to VoucherBiz.hasVoucher before the voucher list opens, and replaced by the
     * auto-applied voucher's label in requestVoucherHighestPrice.
     */
    private String voucherInfo = "暂无";
    @Bind(R.id.tvRemark)
    TextView tvRemark;

    /**
     * Set only in requestWashCarChoose's callback: true for a non-empty list, false for an empty
     * one; a null list leaves it unchanged.
     */
    private boolean hasWashCarService = false;
    /**
     * Empty means no voucher, and the order then omits the vouchers key. It is cleared whenever
     * the product changes.
     */
    private String voucherID = "";
    /**
     * Mirrors ivSwitch's selected state; handlePoints keeps the server's deduction only while it
     * is true.
     */
    private boolean ivSwitchSelected = false;

    @Bind(R.id.llClick)
    LinearLayout llClick;
    @Bind(R.id.llNoDataTip)
    LinearLayout llNoDataTip;
    @Bind(R.id.etNote)
    RelativeLayout etNote;

    /**
     * Points figure from the last deduction response, shown in tvJifenTip.
     */
    private String points="0";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_car);
        // Binding must come before every call below, since each of them touches bound views.
        // requestWashCarChoose only starts a request, so the rest of the setup runs before its
        // callback does.
        ButterKnife.bind(this);
        requestWashCarChoose();
        initView();
        initUserInfo();
        setListener();
        // Runs on every creation, so the out-of-hours notice appears again whenever the activity
        // is recreated.
        showDataDialog();
    }


    private void initView() {
        tvTitle.setText("上门洗车");
        tvOne.setText("服务说明");
        tvOne.setTextColor(getResources().getColor(R.color.lightOrange));
        // Tapping the overlay after an error or an empty result reloads the product list, with the
        // overlay showing the loading state.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentReqMode = 2;
                requestWashCarChoose();
            }
        });
    }



    /**
     * 显示服务时间
     */
    private void showDataDialog(){
        // "HH" yields the local hour from 0 to 23. At 17:59 the hour is 17 and nothing shows; at
        // 18:00 (18) or 07:30 (7) the notice appears.
        SimpleDateFormat df = new SimpleDateFormat("HH");//设置日期格式
        int time = Integer.parseInt(df.format(new Date(System.currentTimeMillis())));
        if (time >= 18 || time <8) {
            final ConfirmDialog dialog = new ConfirmDialog(this, "提示", "洗车服务时间为08:00--18:00，现在下单我们将在服务时间内安排师傅与您联系预约洗车。", "确定", null);
            dialog.show();
            // doLeft closes the dialog; doRight does nothing.
            dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    dialog.dismiss();
                }
                @Override
                public void doRight() {
                }
            });
        }
    }
    /**
     * 初始化地址信息
     */
    private void initUserInfo() {
        // Name and phone come from stored user preferences, not from the chosen address; the order
        // later reads them back from these TextViews.
        String name = UserSp.getNickname();
        String phone = UserSp.getRegPhone();
        tvUserName.setText(name);
        tvUserPhone.setText(phone);
    }

    /**
     * Toggles interior cleaning. Clearing it needs the option to be selected and mWashType to be
     * something other than "1". When mWashType is "1", every tap takes the else branch, so the
     * option stays selected. For example, with mWashType "0" and the option selected, a tap clears
     * it and the next tap selects it again.
     */
    private void selectWashInner() {
        if (!blChoose && !mWashType.equals("1")) {
            washInner ="0";
            blChoose = true;
            ivChoose.setBackgroundResource(R.drawable.icon_unselected_grey);
        } else {
            washInner ="1";
            blChoose = false;
            ivChoose.setBackgroundResource(R.drawable.icon_selected);
        }
    }


    /**
     * position 0 picks the first product; any other value picks the second.
     */
    private void selectWashCarType(int position) {
        if (position == 0) {
            rlNormal.setBackgroundResource(R.drawable.shape_btn_orange_check);
            rlDelicate.setBackgroundResource(R.drawable.shape_btn_orange_uncheck);
            ivNormalCheck.setBackgroundResource(R.drawable.icon_selected);
            ivDelicateCheck.setBackgroundResource(R.drawable.icon_unselected_grey);
            //设置当前规格的商品id
            mCurrentProductID = NormalID;
            //设置当前规格 的商家id
            mMerID=normalMerID;
            //设置当前规格的 商品价格
            mCurrentGoodsPrice=NormalPrice;
            //保存普通洗车类型
            idWashInner(one_washType);
        } else {
            rlNormal.setBackgroundResource(R.drawable.shape_btn_orange_uncheck);
            rlDelicate.setBackgroundResource(R.drawable.shape_btn_orange_check);
            ivNormalCheck.setBackgroundResource(R.drawable.icon_unselected_grey);
            ivDelicateCheck.setBackgroundResource(R.drawable.icon_selected);
            //设置当前规格的商品id
            mCurrentProductID = DelicateID;
            //设置当前规格的商家id
            mMerID=delicateMerID;
            //设置当前规格的 商品价格
            mCurrentGoodsPrice=DelicatePrice;
            //保存精细洗车类型
            idWashInner(two_washType);
        }
        selectWash=position;
        // requestPoints only starts the request here; the total that includes the deduction is
        // recomputed in its callback.
        requestPoints(position);
        // A product change drops any voucher: the id is cleared and the price goes back to "0", so
        // the previous product's voucher does not reach the new total.
        voucherID="";
        voucherPrice="0";
        if (StringUtil.isBlank(mCurrentGoodsPrice)){
            mCurrentGoodsPrice="0.00";
        }
        // Until the points and voucher responses arrive, the total is the bare price.
        // requestVoucherHighestPrice, which the click listener calls right after this method,
        // sends this value.
        mTotalCost=mCurrentGoodsPrice;
    }

    /**
     * Checks run in order: a non-blank address first, then a chosen product. Each failure shows a
     * toast and sends nothing.
     */
    private void requestAddWashCarOrder() {
        String address = tvAddress.getText().toString();
        if (StringUtil.isBlank(address)){
            ToastHelper.getInstance()._toast("请选择洗车地址");
        }else {
            if (hasSelectedOneWashType()){
                dialog= DialogHelper.getInstance().createLoadingDialog(this);
                dialog.show();
                String name = tvUserName.getText().toString();
                String phone = tvUserPhone.getText().toString();
                // 添加订单
                List<Map<String, Object>> orderDetails = new ArrayList<Map<String, Object>>();
                Map<String, Object> orderDetailsMap = new HashMap<String, Object>();
                orderDetailsMap.put("goodsID", mCurrentProductID);
                orderDetails.add(orderDetailsMap);

                // The list always holds voucherID, but it is attached to the order only when that
                // id is non-empty.
                List<String> vouchers = new ArrayList<String>();
                vouchers.add(voucherID);
                HashMap<String,Object> map = new HashMap<String, Object>();
                    map.put("shipName",name);
                    map.put("shipAddr",address);
                    map.put("shipPhone",phone);
                    map.put("addrLng",addrLng);
                    map.put("addrLat",addrLat);
                    // usePoints carries isDeduction: 1 while the points switch is on, 0 otherwise.
                    map.put("usePoints",isDeduction);
                    map.put("goodsCost", mCurrentGoodsPrice);
                    // totalCost is the amount computed on this screen, taken from updateTotalPrice
                    // or selectWashCarType.
                    map.put("totalCost", mTotalCost);
                    map.put("orderDetails", orderDetails);
                    if (!voucherID.equals("")){
                        map.put("vouchers", vouchers);
                    }
                    map.put("washType", mWashType);
                    map.put("remark",remark);
                    map.put("washInner",washInner);

                // The callback first ends the loading state through dismissProgress, then parses;
                // handleAddWashCarOrder acts only on a successful response.
                WashCarBiz.getInstance().addWashCarOrder(map,new VolleyHttpUtil.ResponseCallBack() {
                    @Override
                    public void handleResponse(JSONObject response, int errCode) {
                        dismissProgress();
                        handleAddWashCarOrder(response);
                    }
                });
            }
        }

    }

    /**
     * On success, reads entity.crePay from the response and passes its trade fields to jumpToPay.
     * Each value goes through String.valueOf, so a missing key becomes the text "null".
     */
    private void handleAddWashCarOrder( JSONObject response ) {
        if (OrangeErrorHandler.getInstance().isSuccess(response)){
            DialogHelper.closeDialog ( dialog );
            Map<String,Object> map = JSONHelper.jsonToMap(response.toString());
            Map<String,Object> entity= (Map<String, Object>) map.get("entity");
            Map<String,Object> crePay= (Map<String, Object>) entity.get("crePay");
            String costPrice = String.valueOf(crePay.get("totalCost"));
            String couponCost = String.valueOf(crePay.get("couponCost"));
            String outtradeno = String.valueOf(crePay.get("outtradeno"));
            String orderInfo = String.valueOf(crePay.get("orderContent"));
            String points = String.valueOf(crePay.get("points")); //赠送的橙汁
            String orderType = String.valueOf(crePay.get("orderType"));
            jumpToPay(couponCost,outtradeno,orderInfo,points,orderType);
        }
    }

    /**
     * Gate used before voucher lookups, the voucher list and the order. A blank product id means
     * no card has been tapped yet.
     */
    private boolean hasSelectedOneWashType() {
        boolean ret = true;
        if (StringUtil.isBlank(mCurrentProductID)) {
            ToastHelper.getInstance()._toast("请选择洗车的规格");
            ret = false;
        }
        return ret;
    }

    /**
     * Applies a product's store value: "0" clears interior cleaning and "1" selects it. Any other
     * non-empty value only becomes mWashType, and null or empty leaves everything as it is.
     */
    private void idWashInner(String washType) {
        if ( washType != null && !washType.equals ( "" )){
            if (washType.equals ( "0" )){
                washInner ="0";
                blChoose = true;
                ivChoose.setBackgroundResource(R.drawable.icon_unselected_grey);
            }else if(washType.equals("1")){
                washInner ="1";
                blChoose = false;
                ivChoose.setBackgroundResource(R.drawable.icon_selected);
            }
            mWashType = washType;

        }
    }

    /**
     * Shows loading on the overlay, or shows the offline state when there is no connection; in the
     * offline case no request is sent.
     */
    private void requestWashCarChoose() {
        currentReqMode = 2;
        showProgress();
        if (!isConnected(false)) {
            emptyLayout.setErrorType(NETWORK_ERROR);
        } else {
            llNoDataTip.setVisibility(View.VISIBLE);
            HashMap<String,String> map = new HashMap<String, String>();
            WashCarBiz.getInstance().getWashCarChoose(map,new VolleyHttpUtil.ResponseCallBack() {
                @Override
                public void handleResponse(JSONObject response, int errCode) {
                    dismissProgress();
                    // When the parsed list is null, nothing further happens: the overlay stays
                    // dismissed and hasWashCarService keeps its previous value.
                    mWashCarProductList = WashCarBiz.handleWashCarChoose(response, errCode);
                        if (mWashCarProductList != null) {
                            // An empty list means no service: both prices are reset to "0.00" and
                            // the overlay shows msgNoService.
                            if (mWashCarProductList.size() == 0) {
                                hasWashCarService = false;
                                resetPrice();
                                emptyLayout.setErrorMessage(msgNoService);
                                emptyLayout.setErrorType(NODATA);
                            } else {
                                hasWashCarService = true;
                                updatePrice();
                            }
                        }
                    }
            });

        }
    }

    /**
     * Sets both prices to "0.00", so a later selection computes its total from zero.
     */
    private void resetPrice() {
        DelicatePrice = "0.00";
        NormalPrice = "0.00";
    }

    /**
     * Walks the list, copying index 0 into the Normal fields and each later index into the
     * Delicate fields; with three entries, the third overwrites the second. Prices are formatted
     * by MoneyUtil.handleMoney and then shown with a ¥ prefix, and both product images are loaded.
     */
    private void updatePrice() {
        for ( int i = 0; i < mWashCarProductList.size(); i++ ) {
            WashCarChooseEntity wcce = mWashCarProductList.get( i );
            String goodsName = String.valueOf( wcce.getGoodsName() );
            if (i==0){
               // 普通商品信息
                one_washType = String.valueOf( wcce.getStore() );
                tvNormalName.setText(goodsName);
                NormalID = String.valueOf( wcce.getGoodsID() );
                NormalPrice = MoneyUtil.handleMoney( String.valueOf( wcce.getPrice() ) );
                NormalImgs = String.valueOf( wcce.getGoodsLogo() );
                normalMerID = String.valueOf( wcce.getMerID());
            }else {
                //精细商品信息
                two_washType = String.valueOf( wcce.getStore() );
                tvDelicateName.setText(goodsName);
                DelicateID = String.valueOf( wcce.getGoodsID() );
                delicateMerID=String.valueOf(wcce.getMerID());
                DelicatePrice = MoneyUtil.handleMoney( String.valueOf( wcce.getPrice() ) );
                DelicateImgs = String.valueOf( wcce.getGoodsLogo() );
            }

        }
        tvNormalPrice.setText("¥" + NormalPrice);
        ImageLoader.getInstance().displayImage(QiniuHelper.getUrlWithSmallQiniuImage(NormalImgs), ivNormal);
        tvDelicatePrice.setText("¥"+ DelicatePrice);
        ImageLoader.getInstance().displayImage( QiniuHelper.getUrlWithSmallQiniuImage(DelicateImgs), ivDelicate );
    }

    /**
     * Asks for the highest-value voucher usable against the current total and auto-applies the
     * first result. The voucher type must match the one passed to jumpToVoucherListWithGood. An
     * empty result leaves voucherPrice and voucherInfo unchanged.
     */
    private void requestVoucherHighestPrice() {
        if (hasSelectedOneWashType()) {
            showDialog(this);
            VoucherHttpBiz.getVoucherHighestPriceListWithGood(mMerID, mCurrentProductID,
                    mTotalCost, VoucherHttpBiz.TYPE_WASH_CAR,
                    new VolleyHttpUtil.ResponseCallBack() {
                        @Override
                        public void handleResponse(JSONObject response, int errCode) {
                            closeDialog();
                            List<Map<String, Object>> highestPriceVoucherList;
                            highestPriceVoucherList = VoucherHttpBiz
                                    .handleVoucherHighestPriceList(response);
                            // Only the first entry is used, and voucherInfo is replaced only when
                            // the formatted price is non-blank.
                            if ( highestPriceVoucherList != null && highestPriceVoucherList.size() > 0) {
                                voucherPrice = String.valueOf(highestPriceVoucherList.get(0).get(
                                        "money"));
                                voucherPrice = MoneyUtil.handleMoney(voucherPrice);
                                updateTotalPrice();
                                if (!StringUtil.isBlank(voucherPrice)) {
                                    voucherInfo = voucherPrice + "元抵用券";
                                }
                                VoucherBiz.setVoucherInfoBackground(tvVoucherInfo, voucherInfo, WashCarActivity.this);
                                // The id is registered with the shared helper under the current
                                // product id, the same key that jumpToVoucherList sets before
                                // opening the list.
                                voucherID = String.valueOf(highestPriceVoucherList.get(0).get("couponID"));
                                SelectedVoucherIDListHelper.getInstance().addSelectedVoucherID(
                                        voucherID, mCurrentProductID, true);
                            }
                        }
                    });
        }
    }

    /**
     * 跳转到服务说明页面
     */
    private void jumpToIntroduction() {
        JumpUtil.jumpActivity(this, "http://www.service.example/introduce/intro_washcar.html?title=服务说明");
    }


    /**
     * totalCost and totalPrice both come from mTotalCost, and totalPrice adds a ¥ prefix, so
     * "23.00" becomes "¥23.00". The payment type is entry 11 of PaymentModule.mode.
     */
    private void jumpToPay(String couponCost,String outtradeno,String orderInfo,String points,String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("totalCost", mTotalCost);
        bundle.putString("totalPrice", "¥" + mTotalCost);
        bundle.putString("couponCost",couponCost);
        bundle.putString("outtradeno",outtradeno);
        bundle.putString("orderInfo", orderInfo);
        bundle.putString("points", points);
        bundle.putString("type", PaymentModule.mode[11]);
        bundle.putString("orderType",orderType);
        IntentHelper.getInstances().bundleWithExtra(this, UsersPaidActivity.class, bundle);
    }


    /**
     * The address and remark screens both use request code 1; onActivityResult tells them apart by
     * result code.
     */
    private void jumpToAddress() {
        Bundle bundle = new Bundle();
          IntentHelper.getInstances().bundleWithBundleForResult(this, ChooseAddressActivity.class,bundle,1);
    }

    private void jumpToRemark(){
        Bundle bundle = new Bundle();
        String note = tvRemark.getText().toString();
        bundle.putString("remark", note);
        IntentHelper.getInstances().bundleWithBundleForResult(this,WashCarRemarkActivity.class,bundle,1);
    }


    /**
     * Opens the voucher list only when a product is chosen and VoucherBiz.hasVoucher accepts the
     * current voucherInfo. Any pending highest-voucher request is cancelled before the list opens,
     * and the helper's key is set to the current product.
     */
    private void jumpToVoucherList() {
        if (hasSelectedOneWashType() && VoucherBiz.hasVoucher(voucherInfo, true)) {
            VoucherHttpBiz.cancelVoucherHighestPriceList();
            // 设置优惠券ID存放的Key
            SelectedVoucherIDListHelper.getInstance().setVoucherListMapKey(mCurrentProductID);
            JumpManager.jumpToVoucherListWithGood(WashCarActivity.this,VoucherHttpBiz.TYPE_WASH_CAR,mMerID,mCurrentProductID,mTotalCost);
        }
    }



    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored whatever its code, including a voucher-list return.
        // handleJumpBackVoucher reads from the shared helper, not from the bundle.
        if (data != null ) {
             Bundle bundle = data.getExtras();
            if (resultCode == JumpManager.RESULT_CODE_VOUCHER_LIST) {
                handleJumpBackVoucher();
            } else if (resultCode == JumpManager.RESULT_CODE_ADDRESS) {
                handleJumpBackAddress( bundle );
            } else if (resultCode == JumpManager.RESULT_CODE_REMARK) {
                handleJumpBackRemark( bundle );
                }
            }
    }

    /**
     * Bundle.get returns null for a missing key, and String.valueOf turns that into the text
     * "null". The coordinates are stored as text and sent with the order.
     */
    private void handleJumpBackAddress( Bundle bundle ) {
        if (bundle != null) {
            addrLng= String.valueOf( bundle.get( "addrLng" ));
            addrLat = String.valueOf(bundle.get("addrLat"));
            tvAddress.setText(String.valueOf(bundle.get("address")));
        }
    }

    /**
     * A blank remark, null, or the text "null" shows an empty remark. The remark field keeps the
     * value as read, and that value goes into the order.
     */
    private void handleJumpBackRemark( Bundle data ) {
        if (data  != null) {
            remark = String.valueOf( data.get( "remark" ) );
            if ("".equals ( remark )  || null == remark ||"null".equals ( remark )){
                tvRemark.setText( "" );
            }else {
                tvRemark.setText( remark );
            }
        }
    }

    private void handleJumpBackVoucher() {
        ArrayList<String> voucherIDList = SelectedVoucherIDListHelper.getInstance()
                .getSelfVoucherList();
        // voucherID is set when exactly one voucher is selected and cleared when none is. Otherwise
        // the previous id is kept. voucherPrice is the helper's total of all selected vouchers.
        if (voucherIDList != null && voucherIDList.size() == 1)
            voucherID = voucherIDList.get(0);
        else if (voucherIDList == null || voucherIDList.isEmpty())
            voucherID = "";
        voucherPrice = SelectedVoucherIDListHelper.getInstance()
                .getTotalSelectedVoucherPrice();
        updateTotalPrice();
        // The label is derived from the stored voucherInfo by VoucherBiz.getVoucherInfo;
        // voucherInfo itself is not reassigned here.
        String newVoucherInfo = VoucherBiz.getVoucherInfo(voucherInfo);
        VoucherBiz.setVoucherInfoBackground(tvVoucherInfo, newVoucherInfo, WashCarActivity.this);

    }

    /**
     * 1 asks the server to apply the points deduction and 0 does not. It is sent both with the
     * points request and as the order's usePoints.
     */
    private int isDeduction=0;

    /**
     * Posts one line item for the product at selectWash (its price, its deduction rule and
     * quantity "1") to get that product's points deduction. closeDialog runs both on the early
     * return and in the response, which closes the dialog opened by the switch handler.
     */
    private void requestPoints( int selectWash ) {
        // 规格列表未加载或不含该规格时不请求
        if (mWashCarProductList == null || selectWash >= mWashCarProductList.size()) {
            closeDialog();
            return;
        }
        HashMap <String,Object> map = new HashMap <>(  );
        map.put ( "pRuleID",mWashCarProductList.get(selectWash).getpRuleID() );
        map.put ( "isDeduction",isDeduction);
        List<Map<String,Object>> params = new ArrayList<>(  );
        Map<String,Object> product = new HashMap <>(  );
        product.put("payPrice",mWashCarProductList.get(selectWash).getPrice());
        product.put("deduction",mWashCarProductList.get(selectWash).getDeduction());
        product.put("goodsNumber","1");
        params.add(product);
        map.put ( "params",params );

        MyPointBiz.getDeduction(map,new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                closeDialog();
                if (OrangeErrorHandler.getInstance().isSuccess(response)){
                    handlePoints(response.toString());
                }
            }
        });

    }

    /**
     * Reads entity.deductionPrice, deductionPoints and points from the response. The deduction
     * counts only while the switch is on and the value is non-blank; otherwise deductionPrice
     * becomes "0" before the label and the total are updated. For example, a server value of
     * "3.00" with the switch off shows and subtracts 0.
     */
    private void handlePoints( String response ) {
        Map<String,Object> map = JSONHelper.jsonToMap(response);
        if (map != null ) {
            Map<String, Object> entity = (Map<String, Object>) map.get("entity");
            if (entity != null) {
                deductionPrice = String.valueOf(entity.get("deductionPrice"));
                String deductionPoints = String.valueOf(entity.get("deductionPoints"));
                points =  String.valueOf(entity.get("points"));
                if (!ivSwitchSelected || StringUtil.isBlank(deductionPrice)) {
                    deductionPrice = "0";
                }
                // zeng is made visible on the first successful response and is never hidden again
                // here.
                zeng.setVisibility(View.VISIBLE);
                tvJifenTip.setText("橙汁"+points+"ml");
                tvPoint.setText("使用"+deductionPoints+"ml橙汁可抵扣"+deductionPrice+"金额");
                updateTotalPrice();
            }
        }
    }



    /**
     * 当选择不同的规格时，要计算该规格下的可用优惠券和积分逻辑
     */
    private void updateTotalPrice() {
        // Blank inputs count as zero. The total is price minus deduction minus voucher, each step
        // done by DecimalUtil.subtract on decimal strings: "30.00" minus "2" gives 28, minus "5"
        // gives 23, and the result is then formatted by MoneyUtil.handleMoney.
        if (StringUtil.isBlank(voucherPrice))
            voucherPrice = "0";
        if (StringUtil.isBlank(deductionPrice))
            deductionPrice = "0";
        if (StringUtil.isBlank(mCurrentGoodsPrice))
            mCurrentGoodsPrice = "0";
        mTotalCost = DecimalUtil.subtract(mCurrentGoodsPrice, deductionPrice);
        mTotalCost = DecimalUtil.subtract(mTotalCost, voucherPrice);
        mTotalCost = MoneyUtil.handleMoney(mTotalCost);
        tvPropertyNum.setText(mTotalCost);
    }


    /**
     * Blocks ordering and product selection until a non-empty product list has loaded, and shows
     * msgNoService otherwise.
     */
    private boolean hasWashCarService() {
        boolean ret = true;
        if (!hasWashCarService) {
            ToastHelper.getInstance()._toast(msgNoService);
            ret = false;
        }
        return ret;
    }

    /**
     * 设置页面的各个监听事件
     */
    private void setListener() {
        // Every view shares the one listener below, which dispatches on the view id.
        tvOne.setOnClickListener(listener);
        tvAddress.setOnClickListener(listener);
        rlNormal.setOnClickListener(listener);
        rlDelicate.setOnClickListener(listener);
        llVoucher.setOnClickListener(listener);
        rlCleanInterior.setOnClickListener(listener);
        btPayCost.setOnClickListener(listener);
        etNote.setOnClickListener( listener );
        ivSwitch.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            int id = v.getId();
            switch ( id ){
                case R.id.llVoucher:
                    jumpToVoucherList();
                    break;
               case R.id.btPayCost:
                   if (hasWashCarService()){
                       requestAddWashCarOrder();
                   }
                break;
                case R.id.tv_address:
                    jumpToAddress();
                    break;
                case R.id.rlNormal:
                    // Selecting must come before the voucher lookup, because the lookup reads the
                    // product, merchant and total that selectWashCarType has just set.
                    if (hasWashCarService()){
                        selectWashCarType(0);
                        requestVoucherHighestPrice();
                    }
                    break;
                case R.id.rlDelicate:
                    if (hasWashCarService()){
                        selectWashCarType(1);
                        requestVoucherHighestPrice();
                    }
                   break;
                // Interior cleaning is toggled without the service check.
                case R.id.rlCleanInterior:
                    selectWashInner();
                    break;
                case R.id.etNote:
                        jumpToRemark();
                    break;
                case R.id.tv_one:
                    jumpToIntroduction();
                    break;
                // Flips the switch state and isDeduction together, then reloads the deduction for
                // the current product; requestPoints closes the dialog shown here.
                case R.id.ivSwitch:
                    showDialog(WashCarActivity.this);
                     if (ivSwitchSelected) {
                                    ivSwitchSelected = false;
                                    isDeduction = 0;
                                    ivSwitch.setSelected(ivSwitchSelected);
                                    requestPoints(selectWash);
                     }else{
                                    ivSwitchSelected = true;
                                    isDeduction = 1;
                                    ivSwitch.setSelected(ivSwitchSelected);
                                    requestPoints(selectWash);
                     }
                    break;
            }
        }
    };

    /**
     * 根据请求模式显示加载状态
     */
    private void showProgress() {
        // currentReqMode is set to 2 everywhere it is assigned, so the overlay always takes the
        // loading state.
        if (currentReqMode == 2) {
            emptyLayout.setErrorType(NETWORK_LOADING);
        }
    }

    /**
     * 根据请求模式关闭加载状态和dialog
     */
    private void dismissProgress() {
        if (currentReqMode == 2) {
            emptyLayout.dismiss();
        }
        // Also closes the order's loading dialog if it is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The voucher-selection helper is obtained through getInstance and shared beyond this
        // screen; destroyBiz is called on it once this screen is being destroyed.
        SelectedVoucherIDListHelper.getInstance().destroyBiz();
    }
}
