/*
 * Shows the houses of one community in two linked lists. The left list holds sale types fetched
 * for the community, and the right list holds houses of the sale type selected on the left.
 * Loading starts from the city and community stored in CommSp2. A successful left load selects its
 * first row and requests that row's houses. Choosing a row, pulling to refresh, or returning with
 * a pick from SelectCityActivity reloads the lists. commID, listLeft and saleTypeID are shared
 * across these paths, and rightRequestSeq makes sure only the newest house request updates the
 * right list.
 */
package com.taltarex.mobile.housepurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.sp.CommSp2;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.housepurchasing.adapter.HouseLisLeftAdapter;
import com.taltarex.mobile.housepurchasing.adapter.HouseListRightAdapter;
import com.taltarex.mobile.housepurchasing.biz.HouseListHttpBiz;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered only on leftView in setListViewAdapter, so row taps on the left list reach
 * onItemClick.
 */
public class HouseShowingListActivity extends PullRefreshBaseActivity implements AdapterView.OnItemClickListener {
    private final int WHAT_LIST = 1;
    private static final String TAG = "TAG";
    public static final int WHAT_NO_NET = -2;
    @Bind(R.id.iv_title_back)
    ImageView ivBack;
    @Bind(R.id.tv_title_entrust)
    TextView tvEntrust;
    @Bind(R.id.rlSelectCity)
    RelativeLayout rlSelectCity;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.rlSelectNeighbourhood)
    RelativeLayout rlSelectNeighbourhood;
    @Bind(R.id.tv_neighbourhood)
    TextView tvNeighbourhood;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.pf_emptyLayout)
    EmptyLayout pfemptyLayout;
    @Bind(com.taltarex.arenasdk.R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.leftView)
    ListView leftView;
    @Bind(R.id.rightView)
    ListView rightView;
    @Bind(R.id.swipe_ly)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Both adapters receive this same list when they are built, and getData returns it.
     * updateListView gives each adapter a fresh copy instead of changing this list.
     */
    private List<List<Map<String, Object>>> data = new ArrayList<List<Map<String, Object>>>();
    private HouseLisLeftAdapter<List<Map<String, Object>>> leftAdapter;
    private HouseListRightAdapter<List<Map<String, Object>>> rightAdapter;
    /**
     * Holds the left row that was last tapped. requestLeftList declares its own local map, which
     * hides this field.
     */
    private Map<String, String> map = new HashMap<String, String>();

    private String city,commName;
    private String commID;
    /**
     * Filled from a row's "saleType" entry through String.valueOf, so a row without that key gives
     * the string "null".
     */
    private String saleTypeID = null;
    /**
     * A pull reloads the left list, and a successful result then reloads the right list for the
     * first sale type.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestLeftList(commID);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the bind must happen before
        // setListViewAdapter and initView touch the bound views.
        setContentView(R.layout.activity_house_showing_list);
        ButterKnife.bind(this);
        setListViewAdapter();
        initView();
        showProgress();
        // commID is only set inside initView, so this call has to come after it. Otherwise the
        // first request would go out with null.
        requestLeftList(commID);
    }

    private void initView() {
        city = CommSp2.getCityName();
        commName=CommSp2.getCommName();
        commID=CommSp2.getCommID();
        tvCity.setText(city);
        tvNeighbourhood.setText(commName);
        // This replaces the binder's listener on tvEntrust. Taps now open ToEntrustActivity with
        // request code 1 through listener.
        tvEntrust.setOnClickListener(listener);
        rlSelectCity.setOnClickListener(listener);
        rlSelectNeighbourhood.setOnClickListener(listener);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        swipeRefreshLayout.setColorSchemeResources(com.brinozo.android.R.color.common_blue);
    }
    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    protected EmptyLayout getEmptyLayoutPf() {
        return pfemptyLayout;
    }

    @Override
    protected List getData() {
        return data;
    }

    @Override
    protected int getDataCount() {
        return data == null ? 0 : data.size();
    }

    @OnClick({R.id.iv_title_back, R.id.tv_title_entrust})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_entrust:
                Intent intent = new Intent();
                // 把需要的数据放入Bundle对象
                Bundle bundle = new Bundle();
                // String.valueOf turns a null commID into the string "null" rather than leaving
                // the extra empty.
                bundle.putString("commID", String.valueOf(commID));
                //把bundle对象赋给Intent
                intent.setClass(this, ToEntrustActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_title_back:
                this.finish();
                break;
        }
    }



    //获取房源类型列表
    protected void requestLeftList(String commID) {
        // Error code 1011 marks the main empty layout as a network error. Code 0 parses the sale
        // types. Any other code hides the empty layout and shows a toast.
        HouseListHttpBiz.requestSaleTypeList(commID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                if (errCode == 1011) {
                    getEmptyLayout().setErrorType(EmptyLayout.NETWORK_ERROR);
                } else if (errCode == 0) {
                    String jsonStr=response.toString();
                    listLeft =HouseListHttpBiz.getLeftListRight(jsonStr);
                    // An empty or missing result clears both adapters, so houses from the
                    // previously selected community do not stay on screen.
                    if (listLeft == null || listLeft.size() == 0) {
                        updateListView(listLeft, leftAdapter);
                        updateListView(null, rightAdapter);
                        getEmptyLayout().setErrorType(EmptyLayout.NODATA);
                        getEmptyLayout().setErrorMessage("该小区暂无房源信息!");
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    updateListView(listLeft, leftAdapter);
                    // Defaults to the first row: its saleType drives the right request, and index
                    // 0 is highlighted to match.
                    Map<String, String> map = (Map<String, String>) listLeft.get(0);
                    saleTypeID = String.valueOf(map.get("saleType"));
                    getEmptyLayoutPf().setVisibility(View.VISIBLE);
                    requestRightList(saleTypeID);
                    leftAdapter.setColorItem(0);
                    // Hidden after a non-empty load. onActivityResult makes it visible again
                    // before it reloads.
                    swipeRefreshLayout.setVisibility(View.GONE);
                    dismissEmptyLayout();
                } else {
                    dismissEmptyLayout();
                    ToastHelper.getInstance()._toast("网络不稳定");
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Rows from the last successful left response. onItemClickLeft indexes into it by list
     * position, which works because updateListView copies it to the adapter in the same order.
     */
    List listLeft=null;
    List listRight=new ArrayList();
    private int rightRequestSeq = 0;
    //获取房源信息
    protected void requestRightList(String saleTypeID) {
        // Example: tapping type A sets seq 1, then tapping type B sets seq 2. If A's response
        // arrives after that, 1 does not equal 2, so it is dropped.
        final int seq = ++rightRequestSeq;
        HouseListHttpBiz.requestHouseList(saleTypeID,commID,new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // Only the latest request may update the right pane.
                if (seq != rightRequestSeq) {
                    return;
                }
                // For this request, 1011 shows NODATA on the right-pane layout, whereas the left
                // request shows NETWORK_ERROR for the same code.
                if (errCode == 1011) {
                    dismissEmptyLayout();
                    getEmptyLayoutPf().setErrorType(EmptyLayout.NODATA);
                } else if (errCode == 0) {
                    String jsonStr=response.toString();
                    listRight=HouseListHttpBiz.getHouseListRight(jsonStr);
                    updateListView(listRight, rightAdapter);
                    dismissEmptyLayout();
                    getEmptyLayoutPf().dismiss();
                } else {
                    dismissEmptyLayout();
                    getEmptyLayoutPf().setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }
        });
    }

    @Override
    protected void requestWhenPullRefresh() {

    }

    private void dismissEmptyLayout() {
        if (getEmptyLayout() != null)
            getEmptyLayout().dismiss();
    }


    /**
     * The adapter always gets a new list, so it never shares the caller's list. A null or empty
     * input gives an empty list, which clears the view, and a null adapter is skipped.
     */
    private void updateListView(List list, FatherAdapter adapter) {
        List refreshList = new ArrayList<Map<String, String>>();
        if (list != null && list.size() > 0) {
            refreshList.addAll(list);
        }
        if (adapter != null) {
            adapter.setList(refreshList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only leftView registers this listener, so any other id falls through and nothing
        // happens.
        switch (parent.getId()) {
            case R.id.leftView:
                onItemClickLeft(view, position);
                break;
        }
    }

    private void setListViewAdapter() {
        leftAdapter = new HouseLisLeftAdapter<List<Map<String, Object>>>(HouseShowingListActivity.this, data);
        rightAdapter = new HouseListRightAdapter<List<Map<String, Object>>>(HouseShowingListActivity.this, data);
        leftView.setAdapter(leftAdapter);
        leftView.setOnItemClickListener(this);
        rightView.setAdapter(rightAdapter);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            switch (v.getId()) {

                // Both selectors open SelectCityActivity with request code 0. The empty city makes
                // the user start from city selection, while the neighbourhood selector passes the
                // current city.
                case R.id.rlSelectCity:
                    intent.putExtra("city", "");
                    intent.setClass(HouseShowingListActivity.this, SelectCityActivity.class);
                    startActivityForResult(intent,0);
                    break;
                case R.id.rlSelectNeighbourhood:
                    intent.putExtra("city", city);
                    intent.setClass(HouseShowingListActivity.this, SelectCityActivity.class);
                    startActivityForResult(intent,0);
                    break;
                case R.id.tv_title_entrust:
                    intent.putExtra("commID", commID);
                    intent.setClass(HouseShowingListActivity.this, ToEntrustActivity.class);
                    startActivityForResult(intent, 1);
                    break;
            }

        }
    };

    private void onItemClickLeft(View view, int position) {
        // Any position arriving here comes from the left adapter, which holds a copy of listLeft,
        // so it is within listLeft's range.
        map = (Map<String, String>) listLeft.get(position);
        leftAdapter.setColorItem(position);
        saleTypeID = String.valueOf(map.get("saleType"));
        getEmptyLayoutPf().setVisibility(View.VISIBLE);
        requestRightList(saleTypeID);
    }

    //获取回传数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from ToEntrustActivity (code 1) only updates the city field. The labels stay as
        // they are and nothing reloads.
        if (requestCode==1&&data!=null){
            city=data.getStringExtra("cityName");
        }
        // resultCode is not checked. Any result for code 0 that carries data switches to the
        // returned community and reloads, while a null data leaves everything unchanged.
        if (requestCode==0&&data!=null){
            city=data.getStringExtra("cityName");
            tvCity.setText(city);
            tvNeighbourhood.setText(data.getStringExtra("commName"));
            commID=data.getStringExtra("commID");
            getEmptyLayout().setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            requestLeftList(commID);
        }
    }
}
