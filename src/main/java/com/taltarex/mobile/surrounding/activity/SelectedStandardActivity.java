/*
 * Shows a full-screen picker for one goods item. The user picks a specification in the grid, sets
 * a quantity with the plus and minus buttons, then adds the item to the cart or buys it. Two modes
 * run through most methods: rent mode takes a GoodsInfo parcelable and counts days, while the
 * other mode takes a specification map whose "products" list feeds the grid. positionLast indexes
 * listSpecification and is shared by the grid listener, the click handler and the order builders.
 * onCreate must call initView before findView, because findView uses the views that initView
 * binds.
 */
package com.taltarex.mobile.surrounding.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.buyFresh.adapter.BuyFreshGridViewAdapter;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.confirmOrder.activity.GoodsRentConfirmOrderActivity;
import com.taltarex.mobile.confirmOrder.activity.ShoppingConfirmOrderActivity;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.ScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择规格
 *
 */
public class SelectedStandardActivity extends TaltaRexBaseActivity {

    private ImageView ivPhoto;
    private TextView tvPrice;
    private TextView tvWeight;
    private ScrollGridView gvWeight;
    private ImageButton ibClose;
    private ImageButton ibMinus;
    private ImageButton ibPlus;
    private TextView tvCount;
    private Button btnBuy;
    /**
     * Specification entries shown in the grid. Each entry is read for "price"; outside rent mode
     * the code also reads "productID", "mkPrice", "score" and "pdtDesc".
     */
    private List<Map<String, Object>> listSpecification;
    /**
     * 商品当前选定位置
     */
    private int positionLast = 0;
    /**
     * Working copy of the quantity text from tvCount, read again on each plus or minus click.
     */
    private String count;
    private ImageDownloader image = ImageDownloader.getImageDownloader();
    /**
     * Passed to setResult when the picker closes through ibClose or a tap outside; it holds
     * "position" only after a grid item was tapped.
     */
    private Intent result;
    /**
     * Specification map from the "specification" extra, set only outside rent mode; it supplies
     * "products", "goodsLogo", "sellPloyID" and "merID".
     */
    private Map<String, Object> mapSpe;
    private String totalPrice;
    private RelativeLayout Rl_layout;// 点击外部 隐藏弹出框
    private LinearLayout pop_layout;
    private TextView tvPriceDiscount;
    private List<HashMap<String, Object>> listMerchant;
    private List<String> listProducts;
    private String productID;
    private Button btnAddShoppingCard;
    private int flag;
    private boolean isRent;
    /**
     * Rent-mode goods, set only when isRent is true; this class reads its price, logo and day
     * limit and writes its day count and unit price.
     */
    private GoodsInfo goodsInfo;
    private View viewShoppingBuy;
    private TextView tvSelectCount;

    /**
     * 是否为特惠商品
     */
    private boolean isTehui = false;
    private static final String IS_TEHUI = "isTehui";
    /**
     * 商品ID
     */
    private String activityGoodsID;
    /**
     * 特惠商品状态
     */
    private int tehuiStatus = 0;
    /**
     * 最大购买数量
     */
    private int limiteNum;

    /**
     * Closes dialog on every message. For what 0 it parses msg.obj as JSON and shows the success
     * toast only when errCode is the string "0"; any other code shows the validation-failure
     * toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogHelper.closeDialog(dialog);
            switch (msg.what) {
                case 0:
                    Map<String, Object> mapResult = JSONHelper.jsonToMap(msg.obj
                            .toString());
                    String errCode = mapResult.get("errCode").toString();
                    if (errCode.equals("0")) {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
                    } else {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.validation_fail_info));
                    }
                    break;
            }
        }
    };
    private View mMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circumtesco_selectedstandard);
        // Stretches the window over the whole screen, so Rl_layout receives the taps above
        // pop_layout that close the picker.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initView();
        findView();
    }

    private void initView() {
        Rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        pop_layout = (LinearLayout) findViewById(R.id.pop_layout);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        tvPriceDiscount = (TextView) findViewById(R.id.tvPriceDiscount);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        gvWeight = (ScrollGridView) findViewById(R.id.gvSpecification);
        ibClose = (ImageButton) findViewById(R.id.ibClose);
        ibMinus = (ImageButton) findViewById(R.id.ibDelete);
        ibPlus = (ImageButton) findViewById(R.id.ibPlus);
        tvCount = (TextView) findViewById(R.id.tvCount);
        btnBuy = (Button) findViewById(R.id.btnBuy);
        btnAddShoppingCard = (Button) findViewById(R.id.btnAddShoppingCard);
        viewShoppingBuy = findViewById(R.id.viewShoppingBuy);
        tvSelectCount = (TextView) findViewById(R.id.tvSelectCount);
    }

    private void findView() {
        result = new Intent();
        Intent intent = getIntent();
        // flag selects which action buttons show; the default of 0 falls to the default case and
        // leaves the inflated layout unchanged.
        flag = intent.getIntExtra("flag", 0);
        positionLast = intent.getIntExtra("position", 0);
        isRent = intent.getBooleanExtra("isRent", false);
        isTehui = intent.getBooleanExtra(IS_TEHUI, false);//是否为特惠商品
        if(isTehui) {
            activityGoodsID = intent.getStringExtra("activityGoodsID");
            // The default keeps tehuiStatus at 0, and limiteNum defaults to 1, so a tehui item
            // sent without that extra allows only one unit.
            tehuiStatus = intent.getIntExtra("tehuiStatus", tehuiStatus);//商品当前的状态
            limiteNum = intent.getIntExtra("limiteNum", 1);
        }
        if (isRent) {
            goodsInfo = intent.getParcelableExtra("specification");
            tvSelectCount.setText("选择天数");
        } else {
            mapSpe = (Map<String, Object>) intent.getSerializableExtra("specification");
        }
        // Case 1 changes the buttons only when tehuiStatus is 1, showing buy alone; case 2 shows
        // only add-to-cart; case 3 shows only buy; viewShoppingBuy is hidden whenever a single
        // button remains.
        switch (flag) {
            case 1:
                if(tehuiStatus == 1) {
                    btnBuy.setVisibility(View.VISIBLE);
                    btnAddShoppingCard.setVisibility(View.GONE);
                    viewShoppingBuy.setVisibility(View.GONE);
                }
                break;
            case 2:
                btnAddShoppingCard.setVisibility(View.VISIBLE);
                btnBuy.setVisibility(View.GONE);
                viewShoppingBuy.setVisibility(View.GONE);
                break;
            case 3:
                btnBuy.setVisibility(View.VISIBLE);
                btnAddShoppingCard.setVisibility(View.GONE);
                viewShoppingBuy.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, result);
                finish();
            }
        });

        // The quantity always starts at 1, whatever the caller passes.
        tvCount.setText("1");

        // Rent mode gets one grid entry holding only "price", so the price lookup in the click
        // handler works the same way in both modes.
        if (isRent) {
            listSpecification = new ArrayList<Map<String, Object>>();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("price", goodsInfo.getPrice());
            listSpecification.add(map);
        } else {

            listSpecification = (List<Map<String, Object>>) mapSpe.get("products");
        }
        // Draws the photo, the prices and the grid for the "position" extra, which defaults to 0.
        setGridViewText(positionLast);

        gvWeight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView view1 = (TextView) view.findViewById(R.id.tvWeight);
                // Redraws with the tapped entry, then records it so that later clicks price and
                // order that specification.
                setGridViewText(position);
                positionLast = position;
                result.putExtra("position", positionLast);
            }

        });

        // All four buttons share itemsOnClick, which branches on the view id.
        ibMinus.setOnClickListener(itemsOnClick);
        ibPlus.setOnClickListener(itemsOnClick);
        btnBuy.setOnClickListener(itemsOnClick);
        btnAddShoppingCard.setOnClickListener(itemsOnClick);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        // 点击外部关闭
        Rl_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // When the finger lifts above pop_layout's top edge, the picker closes and returns
                // result. Returning true consumes every touch, so nothing under the overlay
                // reacts.
                int popTop = pop_layout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < popTop) {
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }
                return true;
            }
        });
        // Binds ToastHelper to this activity before any click can show a toast.
        ToastHelper.getInstance().init(this);
    }

    /**
     * 点击事件
     *
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read on every click: the price of the selected specification, and the current
            // quantity, which counts days in rent mode.
            String price = String.valueOf(listSpecification.get(positionLast).get("price"));
            String day = String.valueOf(tvCount.getText().toString());
            switch (v.getId()) {
                case R.id.ibDelete:
                    count = tvCount.getText().toString();
                    // The first check compares the text as a string. The count is only decremented
                    // while it sorts above "1", so it never goes below 1.
                    if (count.compareTo("1") > 0) {
                        count = DecimalUtil.subtract(count, "1");
                        tvCount.setText("" + count);
                    }
                    // Reads the text again after any decrement. When the count reaches 1, for
                    // example "2" lowered to "1", the minus icon turns gray.
                    count = tvCount.getText().toString();
                    if (Integer.parseInt(count) < 2) {
                        ibMinus.setBackgroundResource(R.drawable.count_delete_gray);
                    }
                    break;
                case R.id.ibPlus:
                    count = tvCount.getText().toString();
                    if (isRent) {
                        String mastDay = goodsInfo.getPdtDesc();
                        // getPdtDesc holds the rent-day limit here. With 5 days allowed and 5
                        // shown, the difference is zero, so the toast shows and the count stays at
                        // 5.
                        if (DecimalUtil.subtract(count, mastDay).compareTo("0") >= 0) {
                            ToastHelper.getInstance()._toast("超过可租借天数");
                            break;
                        }
                    }

                    // Tehui items in status 1 stop at limiteNum. With the default limit of 1, the
                    // first plus press already shows the limit toast; return leaves the handler
                    // just as break would.
                    if(tehuiStatus == 1) {
                        int currentCount =  Integer.parseInt(count);
                        if(currentCount >= limiteNum) {
                            ToastHelper.getInstance().displayToastWithQuickClose("已达到购买上限");
                            return;
                        }
                    }

                    count = DecimalUtil.add(count, "1");
                    tvCount.setText("" + count);
                    count = tvCount.getText().toString();
                    // Any count above 1 restores the normal minus icon.
                    if (count.compareTo("1") > 0) {
                        ibMinus.setBackgroundResource(R.drawable.count_delete);
                    }
                    break;
                case R.id.btnAddShoppingCard:
                    // Rent goods get a unit price of price times days, so 12 per day for 3 days
                    // gives 36, and are inserted only if their rGoodID is not already stored.
                    // Other goods store their productID with the count unless the cart already
                    // holds that product. finish() runs in every case, without setResult.
                    if(isRent) {
                        goodsInfo.setUnitPrice(DecimalUtil.multiply(price, day));
                        String rentDay = tvCount.getText().toString();
                        goodsInfo.setDay(rentDay);
                        boolean isExit = GoodsDao.getInstance().isExistGood(goodsInfo.getrGoodID());
                        if(isExit) {
                            ToastHelper.getInstance()._toast("购物车已存在此商品");
                        } else {
                            GoodsDao.getInstance().insertUserInfo(goodsInfo);
                        }
                    } else {
                        String productID = listSpecification.get(positionLast).get("productID").toString();
                        if(ShoppingCartBiz.isProductExist(productID)) {
                            ToastHelper.getInstance()._toast("购物车已存在此商品");
                        } else {
                            String number = tvCount.getText().toString();
                            ShoppingCartBiz.saveGoodNum(productID, number);
                            ToastHelper.getInstance()._toast("商品已加入购物车");
                        }
                    }
                    finish();
                    break;
                case R.id.btnBuy:
                    // An empty access token sends the user to login and keeps this screen open.
                    if (TextUtils.isEmpty(UserSp.getAccessToken())) {
                        ToastHelper.getInstance()._toast("请先登录");
                        CommonJumper.jumpToLogin(
                                SelectedStandardActivity.this);
                    } else {
                        ((CurryApplication) getApplicationContext()).setShopping(false);
                        // Runs after the application's shopping flag is cleared; this activity is
                        // then added to ExitApplication's paid list.
                        ExitApplication.getInstance().addPaidActivity(SelectedStandardActivity.this);
                        // Rent goods carry the day count and price times days to
                        // GoodsRentConfirmOrderActivity, and this screen stays open. Other goods
                        // go through instanceConfirm, which finishes it.
                        if (isRent) {
                            goodsInfo.setDay(tvCount.getText().toString());
                            goodsInfo.setUnitPrice(DecimalUtil.multiply(price, day));
                            Intent intent = new Intent(SelectedStandardActivity.this, GoodsRentConfirmOrderActivity.class);
                            intent.putExtra("goodsInfo", goodsInfo);
                            startActivity(intent);
                        } else {
                            instanceConfirm();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 设置GridView文本
     *
     * @param position
     */
    private void setGridViewText(int position) {
        // A new adapter is built on each call with the selected position, so the grid redraws its
        // selection; the boolean passes rent mode.
        BuyFreshGridViewAdapter adapter = null;
        if (isRent) {
            adapter = new BuyFreshGridViewAdapter(this, listSpecification, position, true);
            image.download(goodsInfo.getGoodsLogo(), ivPhoto, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);

            tvPrice.setVisibility(View.VISIBLE);
            // Rent mode shows goodsInfo's price both as the current price and as the
            // struck-through one, and labels the selection as a price per day.
            tvPriceDiscount.setText("¥" + goodsInfo.getPrice());
            tvPrice.setText("¥" + goodsInfo.getPrice());
            // Strike-through is added to the paint's flags, marking the crossed-out original
            // price.
            tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvWeight.setText("已选：“" + goodsInfo.getPrice() + "元/天”");
        } else {
            adapter = new BuyFreshGridViewAdapter(this, listSpecification, position, false);
            image.download(mapSpe.get("goodsLogo").toString(), ivPhoto, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);

            // The "score" extra swaps prices for points: the struck-through price is hidden, and
            // the "score" value shows in place of "price".
            boolean isScore = getIntent().getBooleanExtra("score", false);
            if(isScore) {
                tvPrice.setVisibility(View.GONE);
                tvPriceDiscount.setText(listSpecification.get(position).get("score").toString() + "积分");
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPriceDiscount.setText("¥" + listSpecification.get(position).get("price").toString());
                tvPrice.setText("¥" + listSpecification.get(position).get("mkPrice").toString());
                // The same strike-through as in rent mode, here drawn over mkPrice.
                tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            tvWeight.setText("已选：“" + listSpecification.get(position).get("pdtDesc").toString() + "”");
        }
        gvWeight.setAdapter(adapter);
    }

    /**
     * 实例化确认订单
     */
    private void instanceConfirm() {
        // setParams must run first, because it fills listMerchant, listProducts and productID,
        // which the bundle then reads.
        setParams();
        Bundle bundle = new Bundle();
        // The total is the count times the price of the selected specification. For example, a
        // count of 2 at ¥12.5 gives the product of 2 and 12.5.
        totalPrice = DecimalUtil.multiply(tvCount.getText().toString(), String.valueOf(listSpecification.get(positionLast).get("price")));
        bundle.putSerializable("shoppingCart", (Serializable) listMerchant);
        bundle.putSerializable("productListIDs", (Serializable) listProducts);
        bundle.putString("totalPrice", totalPrice);
        // type comes from index 1 of PaymentModule.mode; the tehui state is added only for tehui
        // goods.
        bundle.putString("type", PaymentModule.mode[1]);
        bundle.putBoolean(IS_TEHUI, isTehui);
        bundle.putString("productID", productID);
        if(isTehui) {
            bundle.putInt("tehuiStatus", tehuiStatus);//商品当前的状态
            bundle.putString("activityGoodsID", activityGoodsID);
        }

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(SelectedStandardActivity.this, ShoppingConfirmOrderActivity.class);
        startActivity(intent);
        // Closes the picker once the confirm screen has been started.
        finish();
    }

    /**
     * 参数设置
     */
    private void setParams() {
        // Builds one merchant entry with single-element lists: the selected productID, its
        // quantity and mapSpe's sellPloyID, plus merID. It reads mapSpe, which is set only outside
        // rent mode, and it is reached only from the non-rent buy path.
        listMerchant = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> mapMerchantInfo = new HashMap<String, Object>();

        productID = listSpecification.get(positionLast).get("productID").toString();
        listProducts = new ArrayList<String>();
        List<String> productNumbers = new ArrayList<String>();
        List<String> sellPloys = new ArrayList<String>();

        listProducts.add(productID);
        productNumbers.add(tvCount.getText().toString());
        sellPloys.add(mapSpe.get("sellPloyID").toString());

        mapMerchantInfo.put("productIDs", listProducts);// 商品信息集合
        mapMerchantInfo.put("orderNumber", productNumbers);// 商品订单数量
        mapMerchantInfo.put("sellPloyID", sellPloys);// 促销策略信息
        mapMerchantInfo.put("merID", mapSpe.get("merID").toString());// 商家ID

        listMerchant.add(mapMerchantInfo);
    }

    /**
     * Shows the network-disconnected toast and returns false when NetworkUtil finds no connection;
     * otherwise it returns true.
     */
    @Override
    protected boolean isConnected() {
        boolean isConnet = true;
        if (!NetworkUtil.isConnectedNet(SelectedStandardActivity.this)) {
            Toast.makeText(SelectedStandardActivity.this, getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT).show();
            isConnet = false;
        }

        return isConnet;
    }
}
