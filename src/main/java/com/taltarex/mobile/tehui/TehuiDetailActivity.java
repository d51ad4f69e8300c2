/*
 * Shows a discounted goods item with its activity countdown and lets the user pick a
 * specification, add it to the cart, buy, share or call. onCreate binds the views, and findView
 * reads the "id" extra, wires one shared click listener and asks TeHuiBiz for the detail, whose
 * reply comes back through handler. The GET_TEHUI_DETAIL reply stores the entity in mapDetail.
 * setDetail then fills the page, calling setProduct for the first product and setActivityData for
 * the activity block, which sets status, limits and ids and starts the countdown. The click cases
 * read that shared state, and those that need mapDetail do nothing before the first reply. A
 * chosen specification comes back through onActivityResult as an index into listProduct.
 */
package com.taltarex.mobile.tehui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.OrderJumper;
import com.common.jump.WebJumper;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.util.CountDownHMSHandler;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.activities.adapter.ActivityDetailListViewAdapter;
import com.taltarex.mobile.activities.biz.InnerListView;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.constants.WebViewURL;
import com.taltarex.mobile.individual.activity.MyOrderDetailActivity;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.surrounding.activity.SelectedStandardActivity;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.MyScrollview;
import com.mirelor.umeng.UmShareBiz;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 特惠商品详情页面
 */
public class TehuiDetailActivity extends TaltaRexBaseActivity {
    @Bind(R.id.ivBigPhoto)
    ImageView ivBigPhoto;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_call)
    ImageView ivTitleCall;
    @Bind(R.id.iv_title_shopping_cart)
    ImageView ivShoppingCart;
    @Bind(R.id.tvGoodNumber)
    TextView tvGoodNumber;
    @Bind(R.id.flShoppingCart)
    FrameLayout flShoppingCart;
    @Bind(R.id.tvSelectStandard)
    TextView tvSelectStandard;
    @Bind(R.id.tvGoodsDetail)
    TextView tvGoodsDetail;
    @Bind(R.id.wwPhoto)
    WebWin wwPhoto;
    @Bind(R.id.tvBuy)
    TextView tvBuy;
    @Bind(R.id.tvGoodsName)
    TextView tvGoodsName;
    @Bind(R.id.tvBuyPriceDiscount)
    TextView tvBuyPriceDiscount;
    @Bind(R.id.tvBuyPrice)
    TextView tvBuyPrice;
    @Bind(R.id.ibShare)
    ImageButton ibShare;
    @Bind(R.id.tvAddShoppingCart)
    TextView tvAddShoppingCart;
    @Bind(R.id.slSlide)
    MyScrollview slSlide;
    @Bind(R.id.llTitle)
    LinearLayout llTitle;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    /**
     * Title bar opacity as a fraction from 0 to 1. It starts at 0, and the scroll listener only
     * updates it while the scroll offset is below 200.
     */
    private float alpha = 0.0f;
    private String uMtitle = "",//分享的标题
            uMcontent = "";//分享的内容

    @Bind(R.id.ivTiantian)
    ImageView ivTiantian;
    @Bind(R.id.tvMoney)
    TextView tvMoney;
    @Bind(R.id.ivBaoyou)
    ImageView ivBaoyou;
    @Bind(R.id.tvTipTime)
    TextView tvTipTime;
    @Bind(R.id.tvHour)
    TextView tvHour;
    @Bind(R.id.tvMinute)
    TextView tvMinute;
    @Bind(R.id.tvSecond)
    TextView tvSecond;
    @Bind(R.id.tvJifenTip)
    TextView tvJifenTip;
    @Bind(R.id.zeng)
    TextView zeng;
    @Bind(R.id.llTehuiBg)
    LinearLayout llTehuiBg;
    @Bind(R.id.tvGoodsZeng)
    TextView tvGoodsZeng;
    @Bind(R.id.tvCommercialTnantName)
    TextView tvCommercialTnantName;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(com.taltarex.arenasdk.R.id.tv1)
    TextView tv1;
    @Bind(R.id.lvConsumerTips)
    InnerListView lvConsumerTips;
    private String merId;
    /**
     * mapDetail holds the entity of the last detail reply and stays null until one arrives, which
     * is what the click cases test before opening the specification screen.
     */
    private Map<String, Object> map, mapDetail;
    private List<Map<String, Object>> listSummary = null;
    /**
     * Products of the loaded entity; position, and the index returned from the specification
     * screen, select one of them.
     */
    private List<Map<String, Object>> listProduct = null;
    @Bind(R.id.tvRMB)
    TextView tvRMB;
    private ImageDownloader image = ImageDownloader.getImageDownloader();
    /**
     * Both stay empty strings until setActivityData fills them; the ivTiantian case tests
     * activityID for blankness before navigating.
     */
    private String activityGoodsID = "", activityID = "";
    private int defaltTime = 61;
    /**
     * One-shot guard: once a finished countdown has triggered a reload, later finishes do nothing,
     * because nothing resets it.
     */
    private boolean isRefresh;
    /**
     * Created by startTimeDown, replaced on each later call, stopped in onDestroy.
     */
    private CountDownHMSHandler countDownHandler;
    UmShareBiz shareBiz;
    private UMImage umengImage;

    //商品id
    String id = null;
    private String pRuleID;

    /**
     * Request code shared by the specification, add-to-cart and buy launches, so onActivityResult
     * treats all three results alike.
     */
    private static final int REQUEST_SELECT_STANDARD = 888;

    /**
     * Order matters here. The layout must be set before ButterKnife binds, binding must come
     * before findView, which uses the fields, and shareBiz exists before findView wires the share
     * button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tehui_detail);
        ButterKnife.bind(this);
        shareBiz = new UmShareBiz(this);
        findView();
        setScroll();
        setListener();
    }

    /**
     * Sends taps on the empty layout to the shared listener, whose emptyLayout case requests the
     * detail again.
     */
    private void setListener() {
        emptyLayout.setOnLayoutClickListener(listener);
    }

    /**
     * Fades the title bar in as the page scrolls, starting at opacity 0 before any scroll. A
     * scrollY of 100 gives alpha 0.5 and opacity 127; a scrollY of 200 or more gives full opacity
     * 255.
     */
    private void setScroll() {
        //隐藏title
        llTitle.getBackground().setAlpha((int) (alpha * 255));
        slSlide.setScrollListener(new MyScrollview.ScrollViewListener() {
            @Override
            public void scorlling(int scrollY, int oldScrollY) {

                int a = 255;
                if (scrollY < 200) {
                    alpha = (float) scrollY / 200;
                    // The compound assignment truncates the float product to an int, so 255 times
                    // 0.5 gives 127, not 128.
                    a *= alpha;
                } else {
                    a *= 1;
                }
                llTitle.getBackground().setAlpha(a);
                // Icons switch to the solid set only above opacity 200. A scrollY of 157 gives 200
                // and keeps the shadow icons, while 158 gives 201 and switches.
                if (a > 200) {
                    ibBack.setBackgroundResource(R.drawable.back_orange);
                    ivTitleCall.setBackgroundResource(R.drawable.icon_phone);
                    ivShoppingCart.setBackgroundResource(R.drawable.icon_shoppingcar);
                } else {
                    ibBack.setBackgroundResource(R.drawable.ic_shadow_back);
                    ivTitleCall.setBackgroundResource(R.drawable.ic_shadow_phone);
                    ivShoppingCart.setBackgroundResource(R.drawable.ic_shadow_cart);
                }
            }
        });
    }

    /**
     * The cart badge is hidden at zero and otherwise shows the count from ShoppingCartBiz, re-read
     * on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getGoodsNumber() == 0) {
            tvGoodNumber.setVisibility(View.GONE);
        } else {
            tvGoodNumber.setVisibility(View.VISIBLE);
            tvGoodNumber.setText(getGoodsNumber() + "");
        }
        // Paired with outMerDetail in onPause, so each return to the page logs one entry and one exit.
        BLog.getInstance().inMerDetail(id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BLog.getInstance().outMerDetail(id);
    }

    /**
     * Stops the countdown if setActivityData ever started one; countDownHandler stays null when no
     * detail reply arrived.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownHandler != null) {
            countDownHandler.stopTimer();
        }
    }

    /**
     * Besides wiring the clicks, this registers the page with ExitApplication and reads the goods
     * id from the "id" extra. A missing extra leaves id null, and that null goes both to the
     * detail request and to the BLog calls. The request is sent last, after every listener is in
     * place.
     */
    private void findView() {
        ExitApplication.getInstance().addPaidActivity(this);
        id = getIntent().getStringExtra("id");
        tvRMB.setText("¥");
        tv1.setText("¥");
        tvTitle.setText(R.string.trade_detail);
        ivTitleCall.setOnClickListener(listener);
        flShoppingCart.setOnClickListener(listener);
        tvSelectStandard.setOnClickListener(listener);
        tvBuy.setOnClickListener(listener);
        tvAddShoppingCart.setOnClickListener(listener);
        ivTiantian.setOnClickListener(listener);
        ibShare.setOnClickListener(listener);
        tvJifenTip.setOnClickListener(listener);
        getActivityDetail();
    }


    //开启倒计时
    private void startTimeDown() {
        // A second call stops and drops the running handler, then recurses to build a fresh one,
        // so a reload restarts the timer from the new leftTime instead of leaving two running. The
        // recursion is one level deep, because the inner call finds the field null.
        if (countDownHandler == null) {
            countDownHandler = new CountDownHMSHandler(tvHour, tvMinute, tvSecond, 0);
            countDownHandler.setOnCountDownTimerFinishedListener(new CountDownHMSHandler.OnCountDownTimerFinishedListener() {
                @Override
                public void onFinish() {
                    // On the first finish the page shows the loading dialog and fetches the detail
                    // again, so an activity whose start countdown ends is redrawn with its new
                    // status. That reply starts a new timer, whose own finish is then ignored.
                    if (!isRefresh) {
                        getDataFromServer();
                        getActivityDetail();
                        isRefresh = true;
                    }
                }

                @Override
                public void onCountDown(int hours, int minutes, int seconds) {

                }
            });
            // defaltTime here always holds the leftTime just parsed in setActivityData, the only
            // caller besides this method's own recursion.
            countDownHandler.startTimer(defaltTime);
        } else {
            countDownHandler.stopTimer();
            countDownHandler = null;
            startTimeDown();
        }
    }

    private int getGoodsNumber() {
        return ShoppingCartBiz.getGoodsCount();
    }

    /**
     * Only shows the loading dialog and keeps it in dialog; the data itself comes from
     * getActivityDetail, and the handler closes the dialog on the detail and 500 replies.
     */
    private void getDataFromServer() {
        dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dialog.show();
    }

    /**
     * The result arrives as a message to handler, whose what code picks the branch.
     */
    private void getActivityDetail() {
        TeHuiBiz.getTehuiDataDetail(id, handler);
    }

    /**
     * One listener serves every clickable view on the page, telling them apart by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Retry from the NODATA error state.
                case R.id.emptyLayout:
                    getActivityDetail();
                    break;
                //        分享
                case R.id.ibShare:
                    // Before the detail loads, the title, content and activityID are all empty
                    // strings, so a share tap then sends empty values.
                    shareBiz.share(uMtitle, uMcontent, WebViewURL.TEHUI_SHARE, activityID);
                    break;
                case R.id.tvJifenTip:
                    WebJumper.jumpToJifenGongFang(TehuiDetailActivity.this);
                    break;
                case R.id.tvSelectStandard://选择规格
                    if (mapDetail != null) {
                        ExitApplication.getInstance().addFailActivity(TehuiDetailActivity.this);
                        // Passes the current position, limiteNum and status along with the whole
                        // detail map.
                        OrderJumper.jumpToSelectStandard(TehuiDetailActivity.this, REQUEST_SELECT_STANDARD,
                                position, limiteNum, status, mapDetail);
                    }
                    break;
                case R.id.flShoppingCart://购物车
                    IntentHelper.getInstances().getIntent(TehuiDetailActivity.this, ShoppingCartActivity.class);
                    break;
                case R.id.iv_title_call:
                    OrangePhoneUtil.callCustomerService2(TehuiDetailActivity.this);
                    break;
                // Add-to-cart opens the same specification screen with flag 2 and no discount
                // extras; the buy case below uses flag 3.
                case R.id.tvAddShoppingCart: {//加入购物车
                    if (mapDetail != null) {
                        ExitApplication.getInstance().addFailActivity(TehuiDetailActivity.this);
                        Intent it = new Intent();
                        Bundle bdl = new Bundle();
                        it.putExtra("position", position);
                        it.putExtra("flag", 2);
                        bdl.putSerializable("specification", (Serializable) mapDetail);
                        it.putExtras(bdl);
                        it.setClass(TehuiDetailActivity.this, SelectedStandardActivity.class);
                        startActivityForResult(it, REQUEST_SELECT_STANDARD);
                    }
                    break;
                }
                case R.id.tvBuy: {//立即购买
                    if (mapDetail != null) {
                        ExitApplication.getInstance().addFailActivity(TehuiDetailActivity.this);
                        Intent it = new Intent();
                        Bundle bdl = new Bundle();
                        it.putExtra("position", position);
                        it.putExtra("flag", 3);
                        bdl.putSerializable("specification", (Serializable) mapDetail);
                        // Only the buy path marks the order as discounted and passes the purchase
                        // limit, activity status and activityGoodsID that setActivityData derived.
                        it.putExtra("isTehui", true);
                        it.putExtra("limiteNum", limiteNum);
                        it.putExtra("tehuiStatus", status);
                        it.putExtra("activityGoodsID", activityGoodsID);
                        it.putExtras(bdl);
                        it.setClass(TehuiDetailActivity.this, SelectedStandardActivity.class);
                        startActivityForResult(it, REQUEST_SELECT_STANDARD);
                    }
                    break;
                }
                case R.id.ivTiantian://跳转特惠列表
                    Bundle bundle = new Bundle();
                    if (!StringUtil.isBlank(activityID)) {
                        bundle.putString("id", activityID);
                        IntentHelper.getInstances().bundleWithExtra(TehuiDetailActivity.this, TehuiActivity.class, bundle);
                        // The page closes itself after opening the list; with a blank activityID
                        // the tap does nothing.
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //活动状态
    private int status;
    /**
     * Largest quantity passed to the buy screen: the smaller of the remaining stock and the
     * subtract result in setActivityData.
     */
    int limiteNum;
    //用户选择的规格在products中的位置
    private int position;

    /**
     * Every message must carry a non-null obj, since obj is logged before the switch; what codes
     * not listed are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.e("特惠", msg.obj.toString());
            switch (msg.what) {

                // Order result: errInfo OK closes the dialog and the page, then opens the order
                // detail with the returned orderID wrapped in a map. finish does not stop this
                // method, so the new activity still starts. Both keys are read before the check,
                // so a failure reply must carry them too.
                case 15:
                    String errInfo = JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString();
                    String orderID = JSONHelper.jsonToMap(msg.obj.toString()).get("orderID").toString();
                    if (errInfo.equals("OK")) {
                        DialogHelper.closeDialog(dialog);
                        finish();
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        Map<String, Object> mapOrder = new HashMap<String, Object>();
                        mapOrder.put("orderID", orderID);
                        bundle.putSerializable("map", (Serializable) mapOrder);
                        intent.setClass(TehuiDetailActivity.this, MyOrderDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
                    }
                    break;
                case TeHuiBiz.GET_TEHUI_DETAIL://获取特惠活动详情
                    // The empty layout and loading dialog are cleared before parsing, so neither
                    // stays behind after a retry or a reload from the countdown.
                    emptyLayout.dismiss();
                    DialogHelper.closeDialog(dialog);
                    // Any earlier detail is dropped on each reply. An empty-string entity shows
                    // NODATA, and an entity that is null or an empty map also gets a failure
                    // toast.
                    mapDetail = new HashMap<String, Object>();
                    Map<String, Object> mapInfo = JSONHelper.jsonToMap(msg.obj.toString());
                    if (!mapInfo.get("entity").toString().equals("")) {
                        // The entity is read as a map; setDetail then expects goodsName, products,
                        // activityGoods and the other keys inside it.
                        mapDetail = (Map<String, Object>) mapInfo.get("entity");
                        if (mapDetail == null || mapDetail.size() == 0) {
                            ToastHelper.getInstance().displayToastWithQuickClose("获取数据失败");
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                            return;
                        } else {
                            setDetail();
                        }
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                    break;
                // Only disables the buy button; unlike the sold-out case in setActivityData, the
                // button keeps its background color.
                case 15001://商品将要下架或者已下架
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.goods_undercarriage));
                    //立即购买不可点击
                    tvBuy.setEnabled(false);
                    break;
                case 500:
                    // The text in obj is shown as the toast as it stands.
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 1011:
                    isLogin(dialog, TehuiDetailActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of the three launches that share this code can return a position, and a missing
        // extra falls back to 0, the first product. The index is used as returned, against
        // listProduct from the last detail load.
        if (requestCode == REQUEST_SELECT_STANDARD && resultCode == RESULT_OK && data != null) {
            position = data.getIntExtra("position", 0);
            setProduct(listProduct.get(position));
        }
    }

    private void setDetail() {
        // The photo is made a square as wide as the default display, for example 1080 by 1080
        // pixels on a screen 1080 pixels wide.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int i=width*11/16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        ivBigPhoto.setLayoutParams(params);
        merId = String.valueOf(mapDetail.get("goodsID"));

        // String.valueOf turns a missing key into the text null, so the share title and content
        // then read null rather than staying empty.
        uMtitle = String.valueOf(mapDetail.get("goodsName"));
        uMcontent = String.valueOf(mapDetail.get("goodsBrief"));
        //        主体
        tvGoodsName.setText(String.valueOf(mapDetail.get("goodsName")));
        tvCommercialTnantName.setText("橙子配送");
        // The summary is tested in its string form, then the same value is read as a list of maps
        // for the tips adapter.
        String summary = String.valueOf(mapDetail.get("summary"));
        lvConsumerTips.setFocusable(false);
        if (!StringUtil.isBlank(summary)) {
            listSummary = (List<Map<String, Object>>) mapDetail.get("summary");
            ActivityDetailListViewAdapter adapter = new ActivityDetailListViewAdapter(this, listSummary);
            lvConsumerTips.setAdapter(adapter);
        }

        tvGoodsDetail.setText(String.valueOf(mapDetail.get("goodsDesc")));

        listProduct = (List<Map<String, Object>>) mapDetail.get("products");

        // With no products, the points tip and its label are hidden, and the price views keep
        // whatever they showed before.
        if (listProduct != null && listProduct.size() > 0) {
            setProduct(listProduct.get(0));
        } else {
            tvJifenTip.setVisibility(View.GONE);
            zeng.setVisibility(View.GONE);
        }

        // The logo URL is trimmed before the download, so spaces around it in the reply are
        // dropped.
        image.download(String.valueOf(mapDetail.get("goodsLogo")).trim(), ivBigPhoto, ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);

        Map<String, Object> actMap = new HashMap<String, Object>();
        // setActivityData reads this map directly, so the entity must contain activityGoods.
        actMap = (Map<String, Object>) mapDetail.get("activityGoods");
        setActivityData(actMap);

        //设置webwin
        setWebView();
    }

    /**
     * Shows one product's prices, points and specification text; it is called with the first
     * product on load and with the chosen one after a specification result.
     */
    private void setProduct(Map<String, Object> product) {
        //现价
        tvBuyPriceDiscount.setText(String.valueOf(product.get("price")));
        //市场价（划线）
        tvBuyPrice.getPaint().setFlags(tvBuyPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The strike-through flag above is OR'ed into the existing paint flags, so calling
        // setProduct again leaves it unchanged; the market price carries its own ¥ prefix.
        tvBuyPrice.setText("¥" + product.get("mkPrice"));
        //        赠送促汁
        String points = String.valueOf(product.get("points"));
        String deduction = String.valueOf(product.get("deduction"));
        String pdtDesc = String.valueOf(product.get("pdtDesc"));
        pRuleID = String.valueOf(product.get("pRuleID"));
        zeng.setVisibility(View.VISIBLE);
        // A deduction of 30 yields a label ending in 30%, and points of 100 a tip starting with
        // 100ml; missing keys show as null in the text.
        tvGoodsZeng.setText("橙汁最高抵扣" + deduction + "%");
        tvJifenTip.setText(points + "ml橙汁");
        tvSelectStandard.setText(pdtDesc);
    }

    //    设置活动数据
    private void setActivityData(Map<String, Object> map) {
        String startTime = String.valueOf(map.get("startTime"));
        String potoUrl = String.valueOf(map.get("potoUrl"));
        // status must be numeric text here or parseInt throws; the three counts below instead fall
        // back to 0 when blank, before they are parsed.
        status = Integer.parseInt(String.valueOf(map.get("status")));
        String remak = String.valueOf(map.get("remak"));
        String activityNumber = String.valueOf(map.get("activityNumber"));
        String endTime = String.valueOf(map.get("endTime"));
        String activityName = String.valueOf(map.get("activityName"));
        activityID = String.valueOf(map.get("activityID"));
        String activityPrice = String.valueOf(map.get("activityPrice"));
        String stockNumberNew = String.valueOf(map.get("stockNumberNew"));
        String purchaseNumber = String.valueOf(map.get("purchaseNumber"));
        String userPayNumber = String.valueOf(map.get("userPayNumber"));
        tvMoney.setText(activityPrice);
        if (StringUtil.isBlank(stockNumberNew)) {
            stockNumberNew = "0";
        }
        if (StringUtil.isBlank(userPayNumber)) {
            userPayNumber = "0";
        }
        if (StringUtil.isBlank(purchaseNumber)) {
            purchaseNumber = "0";
        }
        int residue = Integer.parseInt(stockNumberNew);
        // Running out of stock only matters while the activity runs: status 1 with no stock
        // disables the specification and buy views and greys the buy button, while an upcoming or
        // ended activity keeps them.
        if (status == 1 && residue <= 0) {
            tvSelectStandard.setEnabled(false);
            tvBuy.setEnabled(false);
            tvBuy.setBackgroundColor(getResources().getColor(R.color.text_grey));
        }
        String num = DecimalUtil.subtract(purchaseNumber, userPayNumber);
        // For example, 5 in stock and a subtract result of 2 give limiteNum 2, while a stock of 0
        // gives 0 whatever the user may still buy.
        limiteNum = Math.min(residue, Integer.parseInt(num));
        activityGoodsID = String.valueOf(map.get("activityGoodsID"));
        // leftTime is parsed as a double and truncated, so 3600.9 becomes 3600, before the
        // countdown is restarted with it.
        defaltTime = (int) Double.parseDouble(String.valueOf(map.get("leftTime")));
//        时间
        startTimeDown();
        //        活动是否开始
//        0=即将开始
        if (status == 0) {
            // Status picks the band color and tip text; a value outside 0 to 2 leaves them, and
            // the cart button, as they were.
            llTehuiBg.setBackgroundColor(getResources().getColor(R.color.deep_green));
            tvTipTime.setText(getResources().getString(R.string.activity_time_tip_start1));
        } else if (status == 1) {
            llTehuiBg.setBackgroundColor(getResources().getColor(R.color.deep_red));
            tvTipTime.setText(getResources().getString(R.string.activity_time_tip_end1));
            // While the activity runs only buying is offered, so the add-to-cart button is hidden;
            // status 2 shows it again.
            tvAddShoppingCart.setVisibility(View.GONE);
//        已结束
        } else if (status == 2) {
            tvTipTime.setText("活动已结束");
            llTehuiBg.setBackgroundColor(getResources().getColor(R.color.deep_green));
            tvAddShoppingCart.setVisibility(View.VISIBLE);
        }
    }

    private void setWebView() {
        // The goodsImgs value goes to WebWin as a string, so a missing key sends the text null.
        String pics = String.valueOf(mapDetail.get("goodsImgs"));
        wwPhoto.loadDataWithBaseURL(pics);
    }

}
