/*
 * Shows one hot-sale product. It reads a goods id from the starting intent and requests the
 * product detail; when the handler receives it, the screen fills name, merchant, notes list,
 * description, image gallery and the price block of the first product variant. Choosing a spec,
 * adding to the cart or buying all open SelectedStandardActivity with the full detail map, the
 * current variant index and a flag of 1, 2 or 3, and a returned index replaces the shown variant.
 * mapDetail is null until the detail response arrives, so those three actions do nothing before
 * then, while scrolling fades the title bar in.
 */
package com.taltarex.mobile.surrounding.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.WebJumper;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.activities.adapter.ActivityDetailListViewAdapter;
import com.taltarex.mobile.activities.biz.InnerListView;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.individual.activity.MyOrderDetailActivity;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.MyScrollview;
import com.mirelor.umeng.UmShareBiz;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热卖商品详情
 */
public class HotGoodsDetailActivity extends TaltaRexBaseActivity {
    /**
     * Single request code for all three SelectedStandardActivity launches; onActivityResult reacts
     * only to this code together with RESULT_OK, so the three flags share one result path.
     */
    private static final int REQUEST_SELECT_STANDARD = 888;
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
    @Bind(R.id.ivBigPhoto)
    ImageView ivBigPhoto;
    @Bind(R.id.tvGoodsName)
    TextView tvGoodsName;
    @Bind(R.id.ibShare)
    ImageButton ibShare;
    @Bind(R.id.tvSelectStandard)
    TextView tvSelectStandard;
    @Bind(R.id.tvCommercialTnantName)
    TextView tvCommercialTnantName;
    @Bind(R.id.tvGoodsDetail)
    TextView tvGoodsDetail;
    @Bind(R.id.wwPhoto)
    WebWin wwPhoto;
    @Bind(R.id.tvBuyPriceDiscount)
    TextView tvBuyPriceDiscount;
    @Bind(R.id.tvBuyPrice)
    TextView tvBuyPrice;
    @Bind(R.id.tvAddShoppingCart)
    TextView tvAddShoppingCart;// 加入购物车
    @Bind(R.id.tvBuy)
    TextView tvBuy; // 立即购买
    @Bind(R.id.tvGoodsZeng)
    TextView tvGoodsZeng;
    @Bind(R.id.tvJifenTip)
    TextView tvJifenTip;
    @Bind(R.id.zeng)
    TextView zeng;// 赠送集分宝
    @Bind(R.id.lvConsumerTips)
    InnerListView lvConsumerTips;// 购买须知
    @Bind(R.id.slSlide)
    MyScrollview slSlide;
    @Bind(R.id.llTitle)
    LinearLayout llTitle;
    /**
     * Last title-bar opacity computed in setScroll, between 0 and 255 for non-negative scroll
     * distances.
     */
    private float alpha = 0;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(com.taltarex.arenasdk.R.id.tv1)
    TextView tv1;
    /**
     * shareGoodsId, uMtitle and uMcontent are filled in setDetail and passed to shareBiz.share;
     * until the detail arrives they keep their initial values.
     */
    private String shareGoodsId;
    private Map<String, Object> mapDetail;// 页面所有的数据
    private String uMtitle="";
    private String uMcontent="";
    private List<Map<String, Object>> listSummary=null;
    private UMImage umengImage;// 友盟分享的图标
    private List<Map<String, Object>> listProduct=null;
    private ImageDownloader image = ImageDownloader.getImageDownloader();
    /**
     * Detail map from the starting intent's "detail" extra. Its goodsID wins over the other id
     * sources in getActivityDetail, and onNewIntent clears it.
     */
    private Map<String, Object> map; // 上个界面传来的值
    private String goodsID ="";
    /**
     * Index into listProduct of the variant on screen. It is 0 until SelectedStandardActivity
     * returns another, and it is sent to that activity on each launch.
     */
    private int position; // 获取上个界面选中的位置;；；当用户在选定规格界面选强了产品之后,返回当前界面使用
    private int[] drawables = new int[] {};
    /**
     * Goods id actually requested, resolved in getActivityDetail; onResume and onPause pass it to
     * BLog.
     */
    String id = null;
    /**
     * One listener serves every clickable view wired in findView and dispatches on the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibShare: // 友盟分享

                    // Uses the values setDetail stored. shareBiz is created in onCreate, before
                    // any click can arrive.
                    shareBiz.share(uMtitle, uMcontent, Constant.HOTGOODS_SHARE_URL,shareGoodsId);
                    break;
                case R.id.tvJifenTip: // 集分宝
                    WebJumper.jumpToJifenGongFang(HotGoodsDetailActivity.this);
                    break;
                case R.id.tvSelectStandard: // 选择规格
                    // Without the detail response there is nothing to pass, so the tap is ignored.
                    if (mapDetail != null) {
                    ExitApplication.getInstance().addFailActivity(
                            HotGoodsDetailActivity.this);
                    Intent itentSta = new Intent();
                    Bundle bun = new Bundle();
                    itentSta.putExtra("position", position);
                    // Flag 1 marks the spec-only entry; the add-to-cart and buy cases below send 2
                    // and 3 with otherwise identical extras.
                    itentSta.putExtra("flag", 1);
                    // The whole detail map travels as "specification", so the complete products
                    // list goes along, not only the current variant.
                    bun.putSerializable("specification",
                            (Serializable) mapDetail);
                    itentSta.putExtras(bun);
                    itentSta.setClass(HotGoodsDetailActivity.this,
                            SelectedStandardActivity.class);
                    // The chosen index comes back in onActivityResult under "position".
                    startActivityForResult(itentSta, REQUEST_SELECT_STANDARD);
                }
                    break;
                case R.id.flShoppingCart: // 购物车
                    // The badge count is refreshed in onResume when the user returns from the
                    // cart.
                    IntentHelper.getInstances().getIntent(
                            HotGoodsDetailActivity.this,
                            ShoppingCartActivity.class);
                    break;
                case R.id.iv_title_call:// 客服电话
                    OrangePhoneUtil.callCustomerService2(HotGoodsDetailActivity.this);
                    break;
                case R.id.tvAddShoppingCart:// 选定规格 - 加入购物车
                    if (mapDetail != null) {
                        ExitApplication.getInstance().addFailActivity(
                                HotGoodsDetailActivity.this);
                        Intent intent = new Intent();
                        Bundle bun = new Bundle();
                        intent.putExtra("position", position);
                        intent.putExtra("flag", 2);
                        bun.putSerializable("specification",
                                (Serializable) mapDetail);
                        intent.putExtras(bun);
                        intent.setClass(HotGoodsDetailActivity.this,
                                SelectedStandardActivity.class);
                        startActivityForResult(intent, REQUEST_SELECT_STANDARD);
                    }
                    break;
                case R.id.tvBuy:// 选定规格 - 立即购买
                    if (mapDetail != null) {
                        ExitApplication.getInstance().addFailActivity(
                                HotGoodsDetailActivity.this);
                        Intent intent = new Intent();
                        Bundle bun = new Bundle();
                        intent.putExtra("position", position);
                        intent.putExtra("flag", 3);
                        bun.putSerializable("specification",
                                (Serializable) mapDetail);
                        intent.putExtras(bun);
                        intent.setClass(HotGoodsDetailActivity.this,
                                SelectedStandardActivity.class);
                        startActivityForResult(intent, REQUEST_SELECT_STANDARD);
                    }
                    break;
                default:
                    break;
            }
        }

    };
    UmShareBiz shareBiz;
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circumtesco_hotgoods_detail2);
        // Must follow setContentView because every field lookup is required; tv1 and all the
        // listeners are usable only after it.
        ButterKnife.bind(this);
        tv1.setText("¥");
        shareBiz=new UmShareBiz(this);
        findView();
        // Runs after findView, so the title bar starts transparent even though the request has
        // already been sent.
        setScroll();
    }
    private void setScroll() {
        // Starts the title bar fully transparent, and scrolling raises its opacity. The background
        // drawable is changed in place, so llTitle needs a background in the layout.
        llTitle.getBackground().setAlpha(0);
        slSlide.setScrollListener(new MyScrollview.ScrollViewListener() {
            @Override
            public void scorlling(int distance, int oldDistance) {
                // Below 200 pixels opacity rises linearly: distance 100 gives 255 * 0.5 = 127.5,
                // which becomes 127 when applied. From 200 on it stays at 255.
                if (distance < 200) {
                    alpha = 255 * (distance / 200.f);
                } else {
                    alpha = 255;
                }
                llTitle.getBackground().setAlpha((int) alpha);
                // Above 200 the bar is nearly opaque, so the orange icons replace the shadowed
                // ones. With the linear ramp, distance 158 gives alpha 201 and switches, while 157
                // gives 200 and keeps the shadow icons. Both icon sets are reapplied on every
                // scroll callback.
                if ((int) alpha>200) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, so coming back from the cart or from
        // SelectedStandardActivity shows the current count; a count of zero hides the badge
        // instead of showing 0.
        if (getGoodsNumber() == 0) {
            tvGoodNumber.setVisibility(View.GONE);
        } else {
            tvGoodNumber.setVisibility(View.VISIBLE);
            tvGoodNumber.setText(getGoodsNumber() + "");
        }

        // Paired with outMerDetail in onPause, both using the same id.
        BLog.getInstance().inMerDetail(id);
    }
    @Override
    protected void onPause() {
        super.onPause();
        BLog.getInstance().outMerDetail(id);
    }
    private void findView() {
        ExitApplication.getInstance().addPaidActivity(this);
        Intent it=getIntent();
        // goodsID is the last-resort id; the detail map and the "id" extra take priority in
        // getActivityDetail.
        goodsID = it.getStringExtra("goodsID");
        tvTitle.setText(R.string.trade_detail);
        ivTitleCall.setOnClickListener(listener);
        flShoppingCart.setOnClickListener(listener);
        tvSelectStandard.setOnClickListener(listener);
        tvBuy.setOnClickListener(listener);
        tvAddShoppingCart.setOnClickListener(listener);
        tvJifenTip.setOnClickListener(listener);
        ibShare.setOnClickListener(listener);
        // Unchecked cast. The extra is null when the caller sent only an id, and getActivityDetail
        // then falls back to the other extras.
        map = (Map<String, Object>) it.getSerializableExtra("detail");
        // Shows the loading dialog first. getActivityDetail then sends the request, and the
        // handler closes the dialog when the response comes in.
        getDataFromServer();
        getActivityDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the "id" lookup in getActivityDetail,
        // return this new intent.
        setIntent(intent);
        goodsID = intent.getStringExtra("goodsID");
        // Clearing map stops the previous intent's detail map from overriding the new ids.
        map = null;
        getDataFromServer();
        getActivityDetail();
    }

    private int getGoodsNumber() {
        return ShoppingCartBiz.getGoodsCount();
    }
    private void getDataFromServer() {
        // Only creates and shows the loading dialog, storing it in the dialog field that the
        // handler cases close; the request itself is sent by getActivityDetail.
        dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dialog.show();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 6 is the wat value getActivityDetail puts in its request map.
                case 6: // 活动详情 - 请求到数据
                    DialogHelper.closeDialog(dialog); // 关闭加载等待框
                    mapDetail = new HashMap<String, Object>();
                    // The response's "entity" object becomes mapDetail, which lets the spec, cart
                    // and buy guards in the listener pass.
                    mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(
                            msg.obj.toString()).get("entity");
                    setDetail();
                    break;
                case 1011: // 跳到登录界面
                    // isLogin receives the loading dialog along with this activity.
                    isLogin(dialog, HotGoodsDetailActivity.this);// 查询用户是否已经登录
                    break;
                case 15: // 热卖商品立即购买
                    // Both fields are read from the same response text before errInfo is checked.
                    String errInfo = JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString();
                    String orderID = JSONHelper.jsonToMap(msg.obj.toString()).get("orderID").toString();
                    if (errInfo.equals("OK")) {
                        DialogHelper.closeDialog(dialog);
                        // On "OK" this screen finishes, and the order detail screen opens with a
                        // map holding only orderID under the bundle key "map".
                        finish();
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
                        Intent intent=new Intent();
                        Bundle bundle=new Bundle();
                        // This local map shadows the field map.
                        Map<String, Object> map=new HashMap<>();
                        map.put("orderID", orderID);
                        bundle.putSerializable("map", (Serializable) map);
                        intent.setClass(HotGoodsDetailActivity.this, MyOrderDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(
                                getResources().getString(
                                        R.string.complaintes_sumbite_fail));
                    }
                    break;
                case 500:
                    DialogHelper.closeDialog(dialog);
                    // The message text from the response is shown as is.
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 15001:
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.goods_undercarriage));
                    // Disabling buy leaves add-to-cart and spec selection clickable.
                    tvBuy.setEnabled(false);
                    break;
            }
        }
    };

    /**
     * 活动详情服务器请求 - 请求
     */
    private void getActivityDetail() {
        // onNewIntent calls setIntent, so this reads the most recent intent delivered to the
        // activity.
        Intent it=getIntent();
        // 请求数据
        Map<String, Object> mapSubmit = new HashMap<String, Object>();
        // Id precedence is a non-empty detail map's goodsID, then a non-blank "id" extra, then the
        // "goodsID" extra. For example, with no map, "id" set to A and "goodsID" set to B, A is
        // requested.
        if (map != null && map.size() != 0) {
            id = map.get("goodsID").toString();
            // The key matches the {goodsID} placeholder in the url below.
            mapSubmit.put("{goodsID}", map.get("goodsID").toString());
        } else if(!StringUtil.isBlank(it.getStringExtra("id"))) {
            id = it.getStringExtra("id");
            mapSubmit.put("{goodsID}", it.getStringExtra("id"));
        }
        else {
            mapSubmit.put("{goodsID}", goodsID);
            id=goodsID;
        }
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", mapSubmit);
        rootMap.put("url","/goods/app/goods/service/goodsInfo/getSeafoodList/{goodsID}/");
        rootMap.put("wat", 6);
        // The handler is passed along with the request so that the response reaches handleMessage.
        new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes and cancelled selections are ignored.
        if (requestCode == REQUEST_SELECT_STANDARD && resultCode == RESULT_OK) {
            if (data != null) {
                // A missing position extra falls back to 0, the first variant. listProduct was
                // filled by setDetail when the detail arrived.
                position = data.getIntExtra("position", 0);
                setProduct(listProduct.get(position));
            }
        }
    }

    /**
     * 设置 活动详情
     */
    private void setDetail() {
        // 设置屏幕的宽和高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = width * 11 / 16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                width);
        // The big photo is made square at the screen width; on a 1080-pixel-wide display it is
        // 1080 by 1080.
        ivBigPhoto.setLayoutParams(params);

        // String.valueOf turns an absent key into the text "null", which these fields and the
        // views below then hold.
        shareGoodsId = String.valueOf(mapDetail.get("goodsID"));
        uMtitle = String.valueOf(mapDetail.get("goodsName"));
        uMcontent = String.valueOf(mapDetail.get("goodsBrief"));
        image.download(String.valueOf(mapDetail.get("goodsLogo")).trim(),ivBigPhoto, ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);
        tvGoodsName.setText(String.valueOf(mapDetail.get("goodsName"))); // 名称
        tvCommercialTnantName.setText(String.valueOf(mapDetail .get("merchantName"))); //商家名称;
        String summary=String.valueOf(mapDetail.get("summary"));
        // summary is checked through its string form. When that is not blank, the same entry is
        // used as a list of maps for the purchase-notes adapter.
        if(!StringUtil.isBlank(summary)) {
            listSummary = (List<Map<String, Object>>) mapDetail.get("summary");
            ActivityDetailListViewAdapter adapter = new ActivityDetailListViewAdapter(this, listSummary);// 购物须知
            lvConsumerTips.setAdapter(adapter);
        }
        tvGoodsDetail.setText(String.valueOf(mapDetail.get("goodsDesc"))); //商品详情
        listProduct = (List<Map<String, Object>>) mapDetail.get("products");
        // With at least one variant, the first one fills the price block. With none, the points
        // tip and the zeng label are hidden.
        if (listProduct != null && listProduct.size() > 0) {
            setProduct(listProduct.get(0));
        } else {
            tvJifenTip.setVisibility(View.GONE);//赠送集分宝
            zeng.setVisibility(View.GONE);
        }
        setWebView();
    }

    private void setProduct(Map<String, Object> product) {

        tvBuyPriceDiscount.setText(String.valueOf(product.get("price")));//优惠价
        // ORing in STRIKE_THRU_TEXT_FLAG keeps the other paint flags, and repeating it on each
        // variant change leaves the flag set only once.
        tvBuyPrice.getPaint().setFlags(tvBuyPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvBuyPrice.setText("¥"+product.get("mkPrice"));//原价
        String points=String.valueOf(product.get("points"));
        String deduction=String.valueOf(product.get("deduction"));
        String pdtDesc=String.valueOf(product.get("pdtDesc"));
        // Reverses the hiding that setDetail does when there are no variants.
        zeng.setVisibility(View.VISIBLE);
        // A deduction of 30 shows 橙汁最高抵扣30%, and 50 points show 50ml橙汁 below.
        tvGoodsZeng.setText("橙汁最高抵扣"+deduction+"%");//橙汁最高抵扣
        tvJifenTip.setText(points+"ml橙汁");//集分宝的张数
        tvSelectStandard.setText(pdtDesc);// 已选择xxxxx
    }

    private void setWebView() {

        String pics=String.valueOf(mapDetail.get("goodsImgs"));
        // goodsImgs is passed as its string form, which is "null" when the key is absent.
        wwPhoto.loadDataWithBaseURL(pics);
    }
}
