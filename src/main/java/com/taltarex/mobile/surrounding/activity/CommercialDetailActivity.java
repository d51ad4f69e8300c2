/*
 * Shows the details of one merchant, taken from a map that GoodsEntity holds, and offers links to
 * its location, the shopping cart, customer service and the merchant list. onCreate inflates the
 * layout and binds the views first, then findView loads the map, attaches the shared click
 * listener and fills the screen through setDetail. onResume refreshes the cart badge each time the
 * screen returns, so changes made elsewhere appear here. The coordinates parsed in setDetail are
 * kept in fields for the address click.
 */
package com.taltarex.mobile.surrounding.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.CommonJumper;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.activities.adapter.ActivityDetailListViewAdapter;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.surrounding.entity.GoodsEntity;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.ScrollListView;
import com.taltarex.mobile.widget.imagegridview.ImageGridView;

import java.util.List;
import java.util.Map;

/**
 * @description CommercialDetailActivity 商户详情
 */
public class CommercialDetailActivity extends TaltaRexBaseActivity {
    @Bind(R.id.gvPhoto)
    ImageGridView gvPhoto;
    @Bind(R.id.ivSendRange)
    ImageView ivSendRange;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.slList)
    ScrollListView slList;
    @Bind(R.id.tvCommercial)
    TextView tvCommercial;
    @Bind(R.id.ivCommercial)
    ImageView ivCommercial;
    @Bind(R.id.tvSecond)
    TextView tvSecond;
    @Bind(R.id.tvFirst)
    TextView tvFirst;
    @Bind(R.id.ll_score)
    LinearLayout llScore;
    @Bind(R.id.viewSecond)
    View viewSecond;
    @Bind(R.id.viewFirst)
    View viewFirst;
    @Bind(R.id.ll_history_record)
    LinearLayout llHistoryRecord;
    @Bind(R.id.ll_submit_form)
    LinearLayout llSubmitForm;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.iv_title_call)
    ImageView ivTitleCall;
    @Bind(R.id.iv_title_shopping_cart)
    ImageView ivTitleShoppingCart;
    @Bind(R.id.tvGoodNumber)
    TextView tvGoodNumber;
    @Bind(R.id.flShoppingCart)
    FrameLayout flShoppingCart;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tvSendRange)
    TextView tvSendRange;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set from GoodsEntity.getMap() in findView. If it is null or empty, setDetail fills only the
     * tab labels.
     */
    private Map<String, Object> map = null;

    private ImageDownloader image = ImageDownloader.getImageDownloader();
    /**
     * Stay 0 when the map is missing or empty, because setDetail returns before parsing them.
     */
    private float latitude;
    private float longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circumtesco_commercialdetail);
        // Must come before findView, because findView and setDetail use the bound fields right
        // away.
        ButterKnife.bind(this);

        findView();

    }

    private void findView() {
        // The map has to be loaded here, before setDetail reads it.
        map = GoodsEntity.getMap();


        // The listener field is set by its initializer during construction, so it is already
        // non-null when these calls run.
        llSubmitForm.setOnClickListener(listener);
        tvAddress.setOnClickListener(listener);
        flShoppingCart.setOnClickListener(listener);
        ivTitleCall.setOnClickListener(listener);


        setDetail();
        ToastHelper.getInstance().init(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        //设置购物车数量
        if (getGoodsNumber() == 0) {
            tvGoodNumber.setVisibility(View.GONE);
        } else {
            tvGoodNumber.setVisibility(View.VISIBLE);
            tvGoodNumber.setText(getGoodsNumber() + "");
        }
    }

    private void setDetail() {
        // The labels and tab colours are set before the empty-map check, so the tabs look right
        // even when there is no data.
        tvFirst.setText("商品列表");
        tvSecond.setText("商户详情");
        setColor();
        if (map == null || map.size() == 0) {
            return;
        }
        // A missing key gives a NullPointerException here. A non-numeric value gives a
        // NumberFormatException. Neither is caught.
        latitude = Float.parseFloat(map.get("latitude").toString());
        longitude = Float.parseFloat(map.get("longitude").toString());
        tvTitle.setText(map.get("merchantName").toString());
        tvCommercial.setText(map.get("merchantName").toString());
        String url = map.get("merchantLogo").toString();
        image.download(url, ivCommercial, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_SQUARE_JPG);

        // Unchecked cast. The "summary" entry is expected to hold a list of maps, which feeds the
        // list adapter.
        List<Map<String, Object>> listSummary = (List<Map<String, Object>>) map.get("summary");
        ActivityDetailListViewAdapter adapter = new ActivityDetailListViewAdapter(CommercialDetailActivity.this, listSummary);
        slList.setAdapter(adapter);

        // Reads the key "stree" exactly as written. The address text is also the view that opens
        // the location jump.
        tvAddress.setText(map.get("stree").toString());
        String imgUrl = map.get("dispatchingImg").toString();
        // A blank dispatching image hides both the send-range label and its image. Otherwise the
        // image is downloaded at middle size.
        if (StringUtil.isBlank(imgUrl)) {
            tvSendRange.setVisibility(View.GONE);
            ivSendRange.setVisibility(View.GONE);
        } else {
            image.download(imgUrl, ivSendRange, ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);

        }

        // The merchant pictures arrive as one string and go to the grid together with the "##"
        // argument.
        String pics = map.get("merchantImgs").toString();
        gvPhoto.init(this, pics, "##");

    }

    /**
     * Highlights the second tab (merchant details) in orange and shows its underline view. The
     * first tab is drawn in black and its underline is hidden but still takes up space.
     */
    private void setColor() {
        tvSecond.setTextColor(Color.parseColor("#FDA110"));
        viewSecond.setVisibility(View.VISIBLE);

        tvFirst.setTextColor(Color.parseColor("#000000"));
        viewFirst.setVisibility(View.INVISIBLE);

    }

    /**
     * One listener is shared by the four clickable views and chooses an action by view id. Ids
     * without a case do nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvAddress:
                    // Passes longitude before latitude, using the values parsed in setDetail. They
                    // stay 0 if the map was empty.
                    CommonJumper.jumpToBaiduLocation(CommercialDetailActivity.this, longitude, latitude);
                    break;
                case R.id.flShoppingCart:
                    CommonJumper.jumpToShoppingCart(CommercialDetailActivity.this);
                    // Closes this screen after opening the cart, so going back from the cart does
                    // not return here.
                    finish();
                    break;
                case R.id.iv_title_call:
                    OrangePhoneUtil.callCustomerService2(CommercialDetailActivity.this);
                    break;

                case R.id.ll_submit_form:
                    finish();
                    // Sets the GoodsEntity flag to true before asking IntentHelper to open
                    // CommercialListActivity.
                    GoodsEntity.setIsClick(true);
                    IntentHelper.getInstances().getIntent(CommercialDetailActivity.this, CommercialListActivity.class);
                    break;
            }
        }
    };

    /**
     * 获取购物车商品数量
     */
    private int getGoodsNumber() {
        // Reads the cart count from ShoppingCartBiz on every call and keeps no copy here.
        return ShoppingCartBiz.getGoodsCount();
    }


}
