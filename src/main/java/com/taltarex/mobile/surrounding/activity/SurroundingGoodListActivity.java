/*
 * Shows a merchant's goods as two linked lists: categories on the left and a sticky-header goods
 * list on the right. The pull-refresh hook requests the goods list for merID and splits the
 * response into listLeft and listRight. Each part is copied into its adapter, and the loading
 * layout is then dismissed. Scrolling the right list after a touch moves the left highlight to the
 * category being shown. Tapping a left row jumps the right list to the position stored in that
 * row's "count". On resume and pause the activity refreshes the cart badge and logs entry and exit
 * for the "nearby" module.
 */
package com.taltarex.mobile.surrounding.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.view.stickylistheaders.ExpandableStickyListHeadersListView;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.main.adapter.HotGoodsListViewAdapter;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.surrounding.adapter.GoodListLeftAdapter;
import com.taltarex.mobile.surrounding.adapter.GoodListRightAdapter;
import com.taltarex.mobile.surrounding.biz.SurroundHttpBiz;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品列表
 */
public class SurroundingGoodListActivity extends PullRefreshBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * These views are filled in by the generated binder during ButterKnife.bind in onCreate.
     */
    @Bind(R.id.llSearch)LinearLayout llSearch;
    @Bind(R.id.flShoppingCart)FrameLayout ibShoppcar;
    @Bind(R.id.tvGoodNumber)TextView tvGoodNumber;
    @Bind(R.id.ivBack)ImageView ivBack;
    @Bind(R.id.emptyLayout)EmptyLayout emptyLayout;
    @Bind(com.taltarex.arenasdk.R.id.tvTitle)TextView tvTitle;

    /**
     * Both adapters are built on this list, and getData and getDataCount read it; updateListView
     * hands the adapters fresh lists instead of adding to this one.
     */
    private List<List<Map<String,Object>>> refreshList = new ArrayList<>();
    private HotGoodsListViewAdapter<List<Map<String,Object>>> adapter;
    private GoodListLeftAdapter<List<Map<String,Object>>> leftAdapter;
    private GoodListRightAdapter<List<Map<String,Object>>> rightAdapter;
    @Bind(R.id.rightList)ExpandableStickyListHeadersListView rightView;
    @Bind(R.id.leftView)ListView leftView;
    /**
     * Starts empty so the first pull refresh reads it from the "merID" intent extra, and later
     * refreshes reuse it.
     */
    private String merID = "";
    /**
     * Each left entry is a map whose "count" value is the right-list position where that category
     * starts; both scroll syncing and left taps depend on it.
     */
    List listLeft=null;
    List listRight=null;
    private final int WHAT_LIST=1;
    public static final int WHAT_NO_NET = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surrounding_good_list);
        // Must come before setListViewAdapter, which dereferences leftView and rightView.
        ButterKnife.bind(this);
        setListViewAdapter();
        getIntentInfo();
        showProgress();
    }

    /**
     * 获取意图内容
     */
    private void getIntentInfo() {
        String title = getIntent().getStringExtra("merchantName");
        setTitle(title);
    }

    /**
     * 设置标题名
     */
    private void setTitle(String title) {
        // A blank or missing merchantName falls back to "热门商品".
        title = StringUtil.isBlank(title) ? "热门商品" : title;
        tvTitle.setText(title);
    }


    /**
     * Routes message codes to the same outcomes as the request callback: goods list, 500 for a
     * network toast, 1011 for the login prompt.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case WHAT_NO_NET:
                    dismissEmptyLayout();

                case WHAT_LIST:
                    // msg.obj goes through the same two parsers the request callback uses on the
                    // response string.
                    listLeft = SurroundHttpBiz.getGoodListLeft(msg.obj);
                    listRight = SurroundHttpBiz.getGoodListRight(msg.obj);
                    updateListView(listLeft,leftAdapter);
                    updateListView(listRight,rightAdapter);
                    dismissEmptyLayout();
                    // After a reload the first category is highlighted.
                    leftAdapter.setColorItem(0);
                    break;
                case 500:
                    dismissEmptyLayout();
                    ToastHelper.getInstance()._toast("网络不稳定");
                    break;
                case 1011:
                    dismissEmptyLayout();
                    isLogin(dialog);
                    break;
            }
        }
    };
    @OnClick({R.id.llSearch, R.id.flShoppingCart, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSearch://搜索框
                IntentHelper.getInstances().getIntent(this, SearchConditionActivity.class);
                break;
            case R.id.flShoppingCart://购物车
                IntentHelper.getInstances().getIntent(this, ShoppingCartActivity.class);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * 不显示加载
     */
    private  void dismissEmptyLayout(){
        // Only dismisses when a layout is present, so a null getEmptyLayout is ignored.
        if (getEmptyLayout()!=null){
            getEmptyLayout().dismiss();
        }
    }


    /**
     * Null or empty input gives the adapter an empty list, clearing old rows; otherwise the items
     * are copied so the adapter never holds the caller's list.
     */
    private void updateListView(List list,FatherAdapter adapter){
        List refreshList = new ArrayList();
        if (list !=null&&list.size()>0){
            refreshList.addAll(list);
        }
        if(adapter!=null){
            adapter.setList(refreshList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置listView的适配器
     */
    private void setListViewAdapter() {
        leftAdapter = new GoodListLeftAdapter<List<Map<String, Object>>>(this, refreshList);
        rightAdapter = new GoodListRightAdapter<>(this, refreshList);
        leftView.setAdapter(leftAdapter);
        rightView.setAdapter(rightAdapter);
        leftView.setOnItemClickListener(this);
        // touch marks a user touch on the right list; returning false leaves scrolling to the list
        // itself.
        rightView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch=true;
                return false;
            }
        });
        leftView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
             // Kept for the right-list scroll check that decides whether the left list must
             // scroll.
             lfetVisibleItemCount=visibleItemCount;
            }
        });
        rightView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int item=0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
               // winItemCount is read by onItemClickLeft to tell whether the right list is longer
               // than one screen.
               winItemCount=visibleItemCount+0;
                // Skipped while touch is false, so the jump made by a left tap does not move the
                // left highlight back.
                if (listLeft!=null&&touch){
                    // Example: starts 0, 5, 12 and firstVisibleItem 12 match i = 2; the left list
                    // scrolls only if 12 exceeds its visible count (say 8) or the start is 0, then
                    // row 2 is highlighted.
                    for (int i=0;i<listLeft.size();i++){
                        Map<String,String> map=(Map)listLeft.get(i);
                        // Prefixing "" turns any stored value into text; a missing "count" becomes
                        // "null" and parseInt throws.
                        int position=Integer.parseInt(""+map.get("count"));
                        if (position==firstVisibleItem){
                            if (position>lfetVisibleItemCount||position==0){
                                leftView.setSelection(i);
                            }
                            leftAdapter.setColorItem(i);
                            break;
                        }
                    }
                }
            }
        });
    }
    private int winItemCount=0;
    private boolean touch=false;
    private int lfetVisibleItemCount=0;
    /**
     * 设置购物车商品数量显示
     */
    private void setShoppingCarNumber() {
        // A count of zero hides the badge instead of showing "0".
        int goodNum = ShoppingCartBiz.getGoodsCount();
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
        return refreshList;
    }

    @Override
    protected int getDataCount() {
        int count = 0;
        // Each row before the last counts as two items; three rows with one item in the last give
        // (3 - 1) * 2 + 1 = 5.
        if(refreshList.size() > 0){
            int lastElement = refreshList.get(refreshList.size() - 1).size();
            count = (refreshList.size() - 1)*2 + lastElement;
        }
        return count;
    }

    @Override
    protected void requestWhenPullRefresh() {
        if("".equals(merID)){
            merID = getIntent().getStringExtra("merID");
        }
        // The callback is the only place the shown code fills listLeft and listRight from the
        // network.
        SurroundHttpBiz.requestGoodsList(merID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // 1011 shows the login prompt, 0 is success, and any other code dismisses loading
                // and toasts "网络不稳定".
                if (errCode == 1011) {
                    dismissEmptyLayout();
                    isLogin(dialog);
                } else if(errCode == 0){
                    // The whole response is turned into a string because the parsers take text.
                    String str = response.toString();
                    listLeft=SurroundHttpBiz.getGoodListLeft(str);
                    listRight=SurroundHttpBiz.getGoodListRight(str);
                    updateListView(listLeft,leftAdapter);
                    updateListView(listRight,rightAdapter);
                    dismissEmptyLayout();
                    leftAdapter.setColorItem(0);
                }else{
                    dismissEmptyLayout();
                    ToastHelper.getInstance()._toast("网络不稳定");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setShoppingCarNumber();
        // Paired with outAppmod in onPause so time in the "nearby" module is logged per visible
        // period.
        BLog.getInstance().intAppmod("nearby");
    }
@Override
public void onPause(){
    super. onPause();
    BLog.getInstance().outAppmod("nearby");

}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the left list is registered for item clicks, so other ids fall through with no
        // action.
        switch (parent.getId()){
            case R.id.leftView:
                onItemClickLeft(view,position);
                break;
        }
    }



    private void onItemClickLeft(View view,int position){
        // Clearing touch keeps the scroll listener from reacting to the setSelection below.
        touch=false;
       // Left rows must carry a parsable "count", or parseInt throws here.
       Map<String,String> map=(Map)listLeft.get(position);
        int rightPosition=Integer.parseInt(""+map.get("count"));
        // When the right list fits within its visible count, it is not scrolled.
        if (listRight.size()>winItemCount){
            rightView.setSelection(rightPosition);
        }
        setLeftItemState(view,position);
        // Last, as the views setLeftItemState greys may have been recycled for the tapped row.
        leftAdapter.setColorItem(position);
    }
    /**
     * Holds the last styled left row's position, view and text; empty until the first tap.
     */
    Map<String,Object> listOnItem=new HashMap<>();
    private void setLeftItemState(View view,int position){
     // The row root must be a LinearLayout whose first child is a TextView, or the casts throw.
     LinearLayout ll=(LinearLayout)view;
        if (ll!=null){
            TextView tv=(TextView) ll.getChildAt(0);
            ll.setBackgroundResource(R.color.white);
            leftAdapter.setReplaceColorItem(position);
            tv.setTextColor(Color.parseColor("#fff57c24"));
            if (listOnItem.size()==0){
                listOnItem.put("position", position);
                listOnItem.put("obj", ll);
                listOnItem.put("tv", tv);
                // When the first styled row is not row 0, the adapter's setHeaderView is also
                // called.
                if (position!=0){
                    leftAdapter.setHeaderView();
                }
            }else{
               // Tapping the already-styled row changes nothing; a different row has the old one
               // restored to InputGray and #535353 and is then recorded as the new styled row.
               if (Integer.parseInt(""+listOnItem.get("position"))!=position){
                   LinearLayout obj=(LinearLayout)listOnItem.get("obj");
                   TextView oldtv=(TextView)listOnItem.get("tv");
                   obj.setBackgroundResource(R.color.InputGray);
                   oldtv.setTextColor(Color.parseColor("#535353"));
                   listOnItem.remove("position");
                   listOnItem.remove("obj");
                   listOnItem.remove("tv");
                   listOnItem.put("position", position);
                   listOnItem.put("obj", ll);
                   listOnItem.put("tv", tv);
               }
            }
        }
    }


}
