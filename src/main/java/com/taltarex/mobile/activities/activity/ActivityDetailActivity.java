/*
 * Shows one offline activity or group-buy deal and starts its sign-up or purchase flow. onCreate
 * binds the views, shows a loading dialog and sends a GET for the detail by actvtID. The handler's
 * case 6 stores the reply's "entity" in mapDetail, and setDetail fills the page from it, choosing
 * the activity layout or the group-buy layout by actvtType. The click listener, setOrder and the
 * confirm dialogs all read mapDetail and listProducts, so they depend on that reply having been
 * handled first. The order reply comes back through the same handler as case 15, and scrolling
 * fades in the title bar.
 */
package com.taltarex.mobile.activities.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.activities.adapter.ActivityDetailListViewAdapter;
import com.taltarex.mobile.activities.biz.InnerListView;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.buyFresh.activity.BuyOrRegisterActivity;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.confirmOrder.activity.GoodsConfirmOrderActivity;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.individual.activity.MyOrderDetailActivity;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.MyScrollview;
import com.mirelor.umeng.UmShareBiz;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线下活动 / 团购详情
 */
public class ActivityDetailActivity extends TaltaRexBaseActivity {

    private LinearLayout llTitleBar;
    private LinearLayout llTitleBack;
    private ImageButton ibTitileBack;
    private MyScrollview slSlide;
    private ImageView ivPhoto;
    private TextView tvTitle;
    private TextView tvChildTitle;
    private TextView tvTitleContent;
    private TextView tvGroupContent;
    private TextView tvTips;
    private InnerListView lvTips;
    private TextView tvTitlePhoto;
    private WebWin wwPhoto;

    private ImageButton ibShare;
    private TextView tvBuyPriceDiscount;
    private TextView tvBuyPrice;
    private TextView tvWeight;
    private TextView tvParticipate;
    private Button btnEnter;
    private TextView tvActivityTime;
    private LinearLayout llActivity;
    private LinearLayout llGroup;

    /**
     * The actvtType from the detail: 2 selects the offline-activity layout and 3 the group-buy
     * layout; case 15 also reads it to decide whether to open the order detail.
     */
    private int type;
    /**
     * The actvtID of the loaded detail, passed to the share call; it stays null until setDetail
     * runs.
     */
    private String merId;
    /**
     * The share title and text stay empty until setDetail copies actvtName and description into
     * them.
     */
    private String uMtitle = "";
    private String uMcontent = "";
    private UmShareBiz shareBiz;
    private UMImage umengImage;
    private Animation ann;
    private Dialog dialog = null;
    /**
     * Holds the "entity" object of the detail reply and stays null until case 6 runs; the click
     * paths, setDetail and the dialogs all read it.
     */
    private Map<String, Object> mapDetail;
    /**
     * First holds the "detail" intent extra, used only to find the actvtID; setOrder later
     * overwrites it with the order body.
     */
    private Map<String, Object> map = null;
    /**
     * For type 2 this is a single map holding actvtID, which setOrder reads; for type 3 it is the
     * reply's products list.
     */
    List<Map<String, Object>> listProducts;
    /**
     * Rows for the tips list; setDetail uses them for both layouts.
     */
    List<Map<String, Object>> listSummary;
    private List<Map<String, Object>> listTips;
    private int widthPixels = 0;
    private int heightPixels = 0;
    private ImageDownloader image = ImageDownloader.getImageDownloader();

    /**
     * Routes clicks from the share button, the group-buy participate view and the enter button;
     * btnEnter gets this listener only when setDetail builds the type 2 layout.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibShare:
                    // Before the detail loads, this shares empty text and a null id.
                    shareBiz.share(uMtitle, uMcontent, Constant.ACTIVITY_UNDERLINE_URL, merId);
                    break;
                case R.id.tvParticipate:
                    if (mapDetail == null) {
                        // detail not loaded yet
                        break;
                    }
                    // A status of 0 means the deal has ended; a status that is not a number throws
                    // NumberFormatException here.
                    int status = Integer.parseInt(mapDetail.get("status").toString());
                    if (status == 0) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.group_out_of_date));
                    } else {
                        if (mapDetail != null) {
                            // Only the first product is ordered; an empty products list makes
                            // get(0) throw.
                            List<Map<String, Object>> listProduct = new ArrayList<>();
                            listProduct = (List<Map<String, Object>>) mapDetail.get("products");
                            ExitApplication.getInstance().addFailActivity(ActivityDetailActivity.this);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("actvtID", mapDetail.get("actvtID").toString());
                            map.put("sellPloyID", mapDetail.get("sellPloyID"));
                            map.put("merchantName", mapDetail.get("merchantName"));
                            map.put("productID", listProduct.get(0).get("productID").toString());
                            // The quantity is fixed at one, so totalPrice is the unit price: a
                            // product priced 29.9 gives totalPrice "29.9".
                            map.put("orderNumber", "1");
                            map.put("totalPrice", listProduct.get(0).get("price").toString());
                            map.put("mkPrice", listProduct.get(0).get("mkPrice").toString());
                            map.put("pdtDesc", listProduct.get(0).get("pdtDesc").toString());
                            map.put("shipCost", mapDetail.get("shipCost"));
                            map.put("goodsLogo", mapDetail.get("cover"));
                            map.put("title", mapDetail.get("actvtName").toString());
                            // "active" 3 marks the group-buy path; isScore stays false unless the
                            // caller passed the "score" extra as true.
                            map.put("isScore", false);
                            map.put("active", 3);
                            map.put("limits", listProduct.get(0).get("limits").toString());
                            if (getIntent().getBooleanExtra("score", false)) {
                                // Points payment sends the product's own score value and flips
                                // isScore to true.
                                map.put("score", listProduct.get(0).get("score").toString());
                                map.put("isScore", true);
                            }

                            Bundle bundle = new Bundle();
                            // The order map is handed to the confirm screen as one Serializable
                            // under the key "map".
                            bundle.putSerializable("map", (Serializable) map);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(ActivityDetailActivity.this, GoodsConfirmOrderActivity.class);
                            startActivity(intent);
                        }
                    }

                    break;
                case R.id.btnEnter:
                    if (mapDetail == null) {
                        // detail not loaded yet
                        break;
                    }
                    // Same expiry check as the group-buy path, with the activity's own out-of-date
                    // message.
                    int activityStatus = Integer.parseInt(mapDetail.get("status").toString());
                    if (activityStatus == 0) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.activity_out_of_date));
                    } else {
                        if (mapDetail != null) {
                            ExitApplication.getInstance().addFailActivity(ActivityDetailActivity.this);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // "active" 2 marks the activity path, and the whole detail map goes
                            // along under "specification" instead of a built order map.
                            intent.putExtra("active", 2);
                            bundle.putSerializable("specification", (Serializable) mapDetail);
                            intent.putExtras(bundle);
                            intent.setClass(ActivityDetailActivity.this, BuyOrRegisterActivity.class);
                            startActivity(intent);
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    // The loading dialog opened in findView is closed before parsing.
                    DialogHelper.closeDialog(dialog);
                    mapDetail = new HashMap<>();
                    mapDetail = JSONHelper.jsonToMap(msg.obj.toString());
                    // Only the "entity" object is kept; if the reply has none, mapDetail becomes
                    // null and setDetail fails on its first read.
                    mapDetail = (Map<String, Object>) mapDetail.get("entity");
                    setDetail();
                    break;

                case 15:
                    // Both fields are read before errInfo is checked. A reply without orderID
                    // reads it as "null".
                    String errInfo = JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString();
                    String orderID = String.valueOf(JSONHelper.jsonToMap(msg.obj.toString()).get("orderID"));
                    // On "OK" the screen closes and, for any type other than 2, the order detail
                    // opens with the returned orderID; type 2 just closes.
                    if (errInfo.equals("OK")) {
                        DialogHelper.closeDialog(dialog);
                        finish();
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
                        if (type != 2) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            Map<String, Object> mapOrder = new HashMap<String, Object>();
                            mapOrder.put("orderID", orderID);
                            mapOrder.put("orderType", type);
                            bundle.putSerializable("map", (Serializable) mapOrder);
                            intent.setClass(ActivityDetailActivity.this, MyOrderDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        DialogHelper.closeDialog(dialog);
                        // On any other errInfo the screen stays open and only a failure toast is
                        // shown.
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
                    }
                    break;
                case 1:
                    // A points-reward reply: with scoreResult "0" the new point balance is stored,
                    // and logged-in users see how many points (sponit) they gained.
                    Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());
                    map = (Map<String, Object>) map.get("entity");
                    if (map != null) {
                        String scoreResult = map.get("scoreResult").toString();
                        String sponit = map.get("sponit").toString();
                        if (scoreResult.equals("0")) {
                            UserSp.setPoint(String.valueOf(map.get("score")));
                            if (!StringUtil.isBlank(UserSp.getLoginID())) {
                                ToastHelper.getInstance()._toast("恭喜您获得了" + sponit + "积分");
                            }
                        }
                    }
                    break;
                case 500:
                    // The server's message text is shown as is, after the loading dialog is
                    // closed.
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 15001:
                    // The item is off the shelf, so the enter button is disabled as well as the
                    // toast being shown.
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.goods_undercarriage));
                    btnEnter.setEnabled(false);
                    break;
                case 1011:
                    // Defers to the base activity's isLogin, passing the loading dialog.
                    isLogin(dialog, ActivityDetailActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initeView looks up views, and initeView
        // must run before findView and setScroll use those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        shareBiz = new UmShareBiz(this);
        initeView();

        findView();
        setScroll();
    }

    private void initeView() {
        llTitleBar = (LinearLayout) findViewById(R.id.llTitle);
        llTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        ibTitileBack = (ImageButton) findViewById(R.id.ib_back);
        slSlide = (MyScrollview) findViewById(R.id.slSlide);
        ivPhoto = (ImageView) findViewById(R.id.ivBigPhoto);
        // The title view ID comes from the separate com.taltarex.arenasdk R class, not the app's
        // own R.
        tvTitle = (TextView) findViewById(com.taltarex.arenasdk.R.id.tvTitle);
        tvChildTitle = (TextView) findViewById(R.id.tvChildTitle);
        ibShare = (ImageButton) findViewById(R.id.ibShare);
        tvTitleContent = (TextView) findViewById(R.id.tvTitleContent);
        tvGroupContent = (TextView) findViewById(R.id.tvGroupContent);
        tvTips = (TextView) findViewById(R.id.tvTips);
        lvTips = (InnerListView) findViewById(R.id.lvConsumerTips);
        tvTitlePhoto = (TextView) findViewById(R.id.tvTitlePhoto);
        wwPhoto = (WebWin) findViewById(R.id.wwPhoto);
        tvBuyPriceDiscount = (TextView) findViewById(R.id.tvBuyPriceDiscount);
        tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
        tvWeight = (TextView) findViewById(R.id.tvBuyWeight);
        tvParticipate = (TextView) findViewById(R.id.tvParticipate);
        btnEnter = (Button) findViewById(R.id.btnEnter);
        tvActivityTime = (TextView) findViewById(R.id.tvActivityTime);
        llActivity = (LinearLayout) findViewById(R.id.llActivity);
        llGroup = (LinearLayout) findViewById(R.id.llGroup);
    }

    private void findView() {
        ibShare.setOnClickListener(listener);
        tvParticipate.setOnClickListener(listener);
        // A caller may pass a "detail" map; getActivityDetail falls back to plain string extras
        // when it is absent.
        map = (Map<String, Object>) getIntent().getSerializableExtra("detail");
        // getDataFromServer only shows the loading dialog; the request itself is sent by
        // getActivityDetail.
        getDataFromServer();
        getActivityDetail();
    }

    private void setScroll() {
        // The title bar starts fully transparent and becomes opaque as the page scrolls.
        llTitleBar.getBackground().setAlpha(0);
        slSlide.setScrollListener(new MyScrollview.ScrollViewListener() {
            @Override
            public void scorlling(int scrollY, int oldScrollY) {
                int alphaNow = 255;

                // The alpha grows in step with the scroll over the first 200 px: scrollY 100 gives
                // 127, and 200 or more gives 255.
                alphaNow = (int) (scrollY < 200 ? alphaNow * (scrollY / 200F) : 255);
                llTitleBar.getBackground().setAlpha(alphaNow);
                // The orange back icon appears once alpha passes 200: scrollY 160 gives 204 and
                // switches it, while scrollY 150 gives 191 and keeps the shadow icon.
                if (alphaNow > 200) {
                    ibTitileBack.setBackgroundResource(R.drawable.back_orange);
                } else {
                    ibTitileBack.setBackgroundResource(R.drawable.ic_shadow_back);
                }
            }
        });
    }

    private void setDetail() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        widthPixels = mDisplayMetrics.widthPixels;
        heightPixels = (int) (widthPixels * 0.5625f);
        // The cover image is made square at the full screen width, e.g. 1080 by 1080.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                widthPixels, widthPixels);
        ivPhoto.setLayoutParams(mParams);

        uMtitle = mapDetail.get("actvtName").toString();
        uMcontent = mapDetail.get("description").toString();
        merId = mapDetail.get("actvtID").toString();
        // actvtType must be numeric; it picks the branch below and is kept for case 15.
        type = Integer.parseInt(mapDetail.get("actvtType").toString());

        image.download(mapDetail.get("cover").toString().trim(), ivPhoto,
                ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);
        tvTitle.setText(mapDetail.get("actvtName").toString());

        String childTitle = mapDetail.get("tip").toString();
        // A blank tip clears the subtitle instead of showing the raw value.
        if (!StringUtil.isBlank(childTitle)) {
            tvChildTitle.setText(mapDetail.get("tip").toString());
        } else {
            tvChildTitle.setText("");
        }
        // Status 1 gives the orange action button and 0 gives grey; any other value leaves the
        // layout's default background.
        int status = Integer.parseInt(mapDetail.get("status").toString());

        tvGroupContent.setText(mapDetail.get("description").toString());

        listSummary = (List<Map<String, Object>>) mapDetail.get("summary");

        setWebView();

        // Offline activity: shows the date range, fills the tips list, hides the group-buy price
        // block and sets up the enter button.
        if (type == 2) {
            DateUtil dateUtil = new DateUtil();
            tvTitleContent.setText(R.string.activity_content);
            tvTips.setText(R.string.activity_tips);
            tvTitlePhoto.setText(R.string.wonderfu_photo);
            // Both dates are trimmed and reduced to date only, then joined as "start至end".
            String starTime = dateUtil.tranStringForDateOnly(mapDetail.get("startTime").toString().trim());
            String endTime = dateUtil.tranStringForDateOnly(mapDetail.get("endTime").toString().trim());
            tvActivityTime.setText(starTime + "至" + endTime);
            // setOrder later reads actvtID from the single map added to this list.
            listProducts = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("actvtID", mapDetail.get("actvtID"));

            ActivityDetailListViewAdapter adapter = new ActivityDetailListViewAdapter(this, listSummary);
            lvTips.setAdapter(adapter);
            // The height is fixed only after the adapter is set, because the measurement reads the
            // adapter.
            setListViewHeightBasedOnChildren(lvTips);

            listProducts.add(map);
            btnEnter.setOnClickListener(listener);
            llGroup.setVisibility(View.GONE);
            btnEnter.setText(R.string.apply);
            if (status == 1) {
                btnEnter.setBackgroundResource(R.drawable.selector_btn_right_angle_orange);
            } else if (status == 0) {
                btnEnter.setBackgroundResource(R.color.text_color_gray);
            }
        } else if (type == 3) {
            tvTitleContent.setText(R.string.group_content);
            tvTips.setText(R.string.consumer_tips);
            tvTitlePhoto.setText(R.string.trade_photo);
            listProducts = (List<Map<String, Object>>) mapDetail.get("products");
            if (listProducts.size() != 0) {
                Map<String, Object> products = new HashMap<>();
                products = listProducts.get(0);
                tvBuyPriceDiscount.setText("¥" + products.get("price"));
                // The market price is struck through by OR-ing the strike flag into the paint's
                // existing flags.
                tvBuyPrice.getPaint().setFlags(tvBuyPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvBuyPrice.setText("¥" + products.get("mkPrice"));
                tvWeight.setText(String.valueOf(products.get("pdtDesc")));
            }


            ActivityDetailListViewAdapter adapter = new ActivityDetailListViewAdapter(this, listSummary);
            lvTips.setAdapter(adapter);
            setListViewHeightBasedOnChildren(lvTips);
            // The participate listener was already set in findView, so setting it again here
            // changes nothing.
            tvParticipate.setOnClickListener(listener);
            llActivity.setVisibility(View.GONE);
            tvParticipate.setText(R.string.tuxedo);

            if (status == 1) {
                tvParticipate.setBackgroundResource(R.drawable.selector_btn_right_angle_orange);
            } else if (status == 0) {
                tvParticipate.setBackgroundResource(R.color.text_color_gray);
            }
        }
    }

    /**
     * Gives the list the full height of all its rows so it is laid out at full length inside the
     * scroll view. Three 100 px rows with a 2 px divider give 300 + 2×2 = 304; an empty adapter
     * gives 0.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // The cast assumes the list holds an ActivityDetailListViewAdapter; a list with no adapter
        // is left unchanged.
        ActivityDetailListViewAdapter listAdapter = (ActivityDetailListViewAdapter) listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh and measured with zero (unspecified) specs, so it reports
            // its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private void setWebView() {
        // The "pics" field is passed as is to the web view, which renders the photo section.
        String pics = mapDetail.get("pics").toString();
        wwPhoto.loadDataWithBaseURL(pics);

    }

    private boolean isRegister() {
        // Registration is judged only by whether a registration phone number is stored.
        if (StringUtil.isBlank(UserSp.getRegPhone())) {

            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks the user to confirm spending the activity's score in points; on confirm it checks the
     * stored balance before placing the order.
     */
    private void isValidateDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this,
                "温馨提示", "报名线下活动会扣除" + mapDetail.get("score").toString() + "积分，是否要报名？",
                "取消", "报名");
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                confirmDialog.dismiss();
            }

            @Override
            public void doRight() {
                confirmDialog.dismiss();

                // Both the cost and the stored balance are parsed as ints: a balance of 50 against
                // a cost of 80 stops here with the insufficient-points toast.
                int score = Integer.parseInt(mapDetail.get("score").toString());
                int myScore = Integer.parseInt(UserSp.getPoint());
                if (myScore < score) {
                    ToastHelper.getInstance()._toast("您的积分不足，暂时不能支付");
                    return;
                }

                setOrder();
            }
        });
        confirmDialog.show();
    }

    /**
     * Same points check as isValidateDialog, using a platform AlertDialog: the button labelled
     * "取消" only dismisses, and the one labelled "报名" runs the check and setOrder.
     */
    private void isValidateDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("报名线下活动会扣除" + mapDetail.get("score").toString() + "积分，是否要报名？");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("报名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                int score = Integer.parseInt(mapDetail.get("score").toString());
                int myScore = Integer.parseInt(UserSp.getPoint());
                if (myScore < score) {
                    ToastHelper.getInstance()._toast("您的积分不足，暂时不能支付");
                    return;
                }
                setOrder();
            }
        });
        builder.create().show();
    }

    /**
     * Posts an offline-activity order for the registered phone; the reply arrives as handler case
     * 15.
     */
    private void setOrder() {

        Map<String, Object> rootMap;
        try {
            map = new HashMap<String, Object>();
            // listProducts.get(0) is the single actvtID map built by the type 2 branch of
            // setDetail.
            map.put("actvtID", listProducts.get(0).get("actvtID"));
            map.put("shipPhone", UserSp.getRegPhone());

            rootMap = new HashMap<String, Object>();
            rootMap.put("map", map);
            rootMap.put("url", "/taltarex_api/app/taltarex/service/orderInfo/lineActivity");
            rootMap.put("wat", 15);

            new JSONRequest(JSONRequest.POST, rootMap, handler, HttpUtil.ACTION_JSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the loading dialog that handler cases 6, 15 and 500 close; it is stored in the
     * dialog field so they can reach it.
     */
    private void getDataFromServer() {
        dialog = DialogHelper.getInstance().createLoadingDialog(ActivityDetailActivity.this, "正在加载，请稍后...");
        dialog.show();
    }

    /**
     * Finds the activity id in three places in turn: the "detail" map extra, then the "actvtID"
     * string extra, then the "id" string extra.
     */
    private void getActivityDetail() {
        Map<String, Object> rootMap;
        String actvID;
        Map<String, Object> mapSubmit = new HashMap<String, Object>();
        if (map != null) {
            actvID = map.get("actvtID").toString();
        } else {
            Intent intent = getIntent();
            actvID = intent.getStringExtra("actvtID");
            if (StringUtil.isBlank(actvID)) {
                actvID = intent.getStringExtra("id");
            }
        }
        // The key is written with braces so that it matches the {actvtID} placeholder in the URL
        // template below.
        mapSubmit.put("{actvtID}", actvID);
        rootMap = new HashMap<String, Object>();
        rootMap.put("map", mapSubmit);
        rootMap.put("url", "/taltarex_api/app/taltarex/service/v2.0.0/cmmactivity/getGroupBuyingActivityDetail/{actvtID}/");
        rootMap.put("wat", 6);
        new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is read; code 2 shows the insufficient-points toast and code 15
        // opens the points confirm dialog, while resultCode and data are ignored.
        switch (requestCode) {
            case 2:
                ToastHelper.getInstance()._toast("您的积分不足，暂时不能支付");
                break;
            case 15:
                isValidateDialog();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Entering the page is logged here. It is paired with the exit log in onStop, keyed by
        // the current login id.
        BLog.getInstance().inMerDetail(UserSp.getLoginID());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs leaving the page with the same login id used on entry, so each onStart entry log
        // gets a matching exit.
        BLog.getInstance().outMerDetail(UserSp.getLoginID());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
