/*
 * Lists nearby merchants with pull-to-refresh and paging driven by PullRefreshBaseFragment. The
 * user can order the list by latest or hottest, or filter it by an industry picked from a
 * drop-down popup. Each request is sent from requestWhenPullRefresh with the current orderBy and
 * industryConfigID plus the inherited pageNo and pageSize. callback parses the reply and hands the
 * list and total to the inherited handleAfterRequest. The root view is inflated once and bound
 * again on each onCreateView, because onDestroyView unbinds the fields; onResume also refreshes
 * the cart badge.
 */
package com.taltarex.mobile.surrounding.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.fragment.PullRefreshBaseFragment;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.surrounding.activity.SearchConditionActivity;
import com.taltarex.mobile.surrounding.adapter.SurroundingMerchantAdapter;
import com.taltarex.mobile.surrounding.biz.SurroundHttpBiz;
import com.taltarex.mobile.surrounding.entity.MerchantEntity;
import com.taltarex.mobile.surrounding.view.MerClassifyPopWin;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.LogE;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SurroundingMerchantFragment extends PullRefreshBaseFragment {

    //region fields
    @Bind(R.id.flShoppingCart)
    FrameLayout flShoppingCart;
    @Bind(R.id.tvGoodNumber)
    TextView tvGoodNumber;
    @Bind(R.id.pullListView)
    PullToRefreshListView pullListView;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.tvClassify)
    TextView tvClassify;
    @Bind(R.id.topBar)
    RelativeLayout topBar;
    @Bind(R.id.tvLatest)
    TextView tvLatest;
    @Bind(R.id.tvHottest)
    TextView tvHottest;
    @Bind(R.id.llTabBar)
    LinearLayout llTabBar;
    @Bind(R.id.ivDown)
    ImageView ivDown;


    private View homePageView;
    private List<MerchantEntity> data;
    /**
     * Order codes sent to the server as orderBy; setOrderByView highlights the tab that matches
     * the current code.
     */
    private final String ORDER_LATEST = "1";
    private final String ORDER_HOTTEST = "2";
    String orderBy = ORDER_LATEST;
    /**
     * Industry filter sent with each request. It is empty when none has been picked, and every
     * onCreateView resets it to empty and resets the label to 分类, while orderBy is kept.
     */
    String industryConfigID = "";

    SurroundingMerchantAdapter adapter;
    /**
     * True while the industry popup is open; showOrderBy hides the order tabs in that state.
     */
    private boolean isShowMerType = false;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first creation builds the adapter and registers the list, empty layout and adapter
        // with the base class's pull listeners. The list data then survives later view
        // recreations.
        if (homePageView == null) {
            homePageView = inflater.inflate(R.layout.fragment_periphery_shop, container, false);
            ButterKnife.bind(this, homePageView);
            setAdapter();
            setXListViewAndEmptyLayoutListener(pullListView, emptyLayout, adapter);
        } else {
            // onDestroyView unbinds and nulls the fields, so a reused view must be bound again
            // before any field is used below.
            ButterKnife.bind(this, homePageView);
        }
        clearChildView(homePageView);
        setOrderByView();
        showOrderBy();
        industryConfigID = "";
        tvClassify.setText("分类");
        return homePageView;
    }

    private void showOrderBy() {
        if (isShowMerType) {
            ivDown.setBackgroundResource(R.drawable.ic_surrounding_up);
            llTabBar.setVisibility(View.GONE);
        } else {
            ivDown.setBackgroundResource(R.drawable.ic_surrounding_down);
            llTabBar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.flShoppingCart, R.id.tvLatest, R.id.tvHottest, R.id.tvClassify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flShoppingCart:
                jumpToShoppingCart();
                break;
            case R.id.llSearch:
                IntentHelper.getInstances().getIntent(getActivity(), SearchConditionActivity.class);
                break;
            case R.id.tvClassify:// 商家类型
                // The popup opens only when a connection is available, because choosing an item
                // sends a request at once.
                if (isConnected(false)) {
                    showMerTypePopWin();
                } else {
                    ToastHelper.getInstance()._toast("网络不给力");
                }
                break;
            case R.id.tvLatest:
            case R.id.tvHottest:
                tabOrderByType(v.getId());
                break;
        }
    }


    /**
     * 跳转购物车
     */
    private void jumpToShoppingCart() {
        IntentHelper.getInstances().getIntent(getActivity(), ShoppingCartActivity.class);
    }

    
    private void tabOrderByType(int clickID) {
        // Switching the order restarts the list: the base class goes into its init mode, the list
        // scrolls to the top, and a progress indicator stays up until callback dismisses it.
        currentReqMode = REQ_MODE_INIT;
        pullListView.setSelection(0);
        showProgress();

        if (clickID == R.id.tvLatest) {
            orderBy = ORDER_LATEST;
        } else {
            orderBy = ORDER_HOTTEST;
        }
        setOrderByView();
        requestWhenPullRefresh();
    }

    private void showMerTypePopWin() {
        // Stays 0 if the host activity is not MainTablActivity, because the failed cast is caught;
        // 0 is then passed as the popup's bottom height.
        int bottomHeight = 0;
        try {
            bottomHeight = ((MainTablActivity) getActivity()).mTabHost.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MerClassifyPopWin popwin = new MerClassifyPopWin(getActivity(), topBar.getHeight(), bottomHeight);
        LogE.E("topBarHeight = " + topBar.getHeight() + "，mTabHost height = " + bottomHeight);
        popwin.setAnimationStyle(R.style.PopupAnimation);
        popwin.showAsDropDown(topBar);
        popwin.setOnPopupWindowClickListener(new MerClassifyPopWin.OnPopupWindowItemClickListener() {

            @Override
            public void onPopupWindowItemClick(int clickPositon, String strItemData, String industryName) {
                // The popup supplies the industry ID and its display name, and the list is
                // requested again with the current order.
                industryConfigID = strItemData;
                tvClassify.setText(industryName);
                // 请求服务器
                requestWhenPullRefresh();
            }

            @Override
            public void onDismiss() {
                // Shows the order tabs again and turns the arrow back down when the popup closes.
                isShowMerType = false;
                showOrderBy();
            }
        });
        // Set after the popup is shown, so the order tabs stay hidden while it is open.
        isShowMerType = true;
        showOrderBy();
    }


    private void setOrderByView() {
        // setFlags replaces all paint flags, so the selected tab gets only the underline flag and
        // the other gets only anti-aliasing, which also removes its earlier underline. An orderBy
        // that matches neither code leaves both tabs unchanged.
        if (orderBy.equals(ORDER_HOTTEST)) {
            tvHottest.setTextColor(getResources().getColor(R.color.lightOrange));
            tvHottest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvLatest.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            tvLatest.setTextColor(getResources().getColor(R.color.homepage_text_black));
        } else if (orderBy.equals(ORDER_LATEST)) {
            tvHottest.setTextColor(getResources().getColor(R.color.homepage_text_black));
            tvLatest.setTextColor(getResources().getColor(R.color.lightOrange));
            tvHottest.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            tvLatest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    private void setAdapter() {
        data = new ArrayList<MerchantEntity>();
        // data is the same list the base class reads through getData and getDataCount.
        adapter = new SurroundingMerchantAdapter<MerchantEntity>(getActivity(), data);
    }

    private void setShoppingCarNumber() {
        int goodNum = ShoppingCartBiz.getGoodsCount();
        // A zero count hides the badge instead of showing 0.
        if (goodNum == 0) {
            tvGoodNumber.setVisibility(View.GONE);
        } else {
            tvGoodNumber.setVisibility(View.VISIBLE);
            tvGoodNumber.setText(goodNum + "");
        }
    }

    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    protected List getData() {
        return data;
    }

    @Override
    protected int getDataCount() {
        // Returns 0 when data is null, which is the case before setAdapter has run.
        return data == null ? 0 : data.size();
    }

    @Override
    protected void requestWhenPullRefresh() {
        // Sends whatever order and industry filter are current, so callers must change those
        // fields before calling this.
        SurroundHttpBiz.getMerchantList(pageNo, pageSize, orderBy, industryConfigID, callback);
    }

    VolleyHttpUtil.ResponseCallBack callback = new VolleyHttpUtil.ResponseCallBack() {
        @Override
        public void handleResponse(JSONObject response, int errCode) {
            // Every reply dismisses the progress shown by tabOrderByType. The total count and the
            // list parsed with errCode then go, together with the current connectivity, to the
            // inherited handleAfterRequest.
            dismissProgress();
            int total = SurroundHttpBiz.getDataTotal(response);
            List<MerchantEntity> list = SurroundHttpBiz.handleMerchantList(response, errCode);
            handleAfterRequest(isConnected(false), total, list, pullListView, adapter);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; onCreateView binds them again when the cached view is reused.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounted on every resume so the badge matches the cart's current item count.
        setShoppingCarNumber();
        // Paired with outAppmod in onPause to mark entering and leaving the "nearby" module.
        BLog.getInstance().intAppmod("nearby");
    }

    @Override
    public void onPause() {
        super.onPause();
        BLog.getInstance().outAppmod("nearby");
    }
}
