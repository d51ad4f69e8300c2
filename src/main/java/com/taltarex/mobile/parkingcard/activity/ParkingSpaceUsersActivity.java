/*
 * Lists the users authorized to use a parking space and lets the householder open a screen to
 * grant access. Three intent extras feed the screen: the apartment ID keys both list requests, the
 * householder link ID is passed on to GrantPermissionActivity, and the house info is shown as
 * header text. List data arrives by two paths. requestList makes a paged callback request and is
 * called from onCreate, pull-to-refresh and the empty-layout tap. onResume's request replies
 * through the Handler as message 1. Both paths end in handleAfterRequest with the one shared
 * adapter.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeHttpBiz;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.google.gson.reflect.TypeToken;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity3;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.parkingcard.adapter.ParkingSpaceUsersAdapter;
import com.taltarex.mobile.parkingcard.bean.ParkingUsersListBean;
import com.taltarex.mobile.parkingcard.biz.ParkingSpaceHttpBiz;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParkingSpaceUsersActivity extends PullRefreshBaseActivity3{

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @Bind(R.id.tv_parking_info)
    TextView tvParkingInfo;

    @Bind(R.id.btn_authorize_another_to_use)
    Button btnAuthorization;

    @Bind(R.id.plvList)
    PullToRefreshListView pullToRefreshListView;

    private ParkingSpaceUsersAdapter adapter;
    /**
     * Only forwarded as an extra when the authorize button is tapped.
     */
    private String linkAptHouseholderID;
    /**
     * Keys both the paged and the Handler-based user list requests.
     */
    private String apartmentId;
    private List<ParkingUsersListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_space_users);
        ButterKnife.bind(this);
        // getIntentInfo writes to tvParkingInfo, so it must run after ButterKnife.bind or that
        // field is still null.
        getIntentInfo();
        // The return value is ignored; the call only ensures the adapter field is set before it is
        // passed on below.
        getAdapter();
        setListener();
        initTitle();
        setXListViewAndEmptyLayoutListener(pullToRefreshListView, emptyLayout, adapter);
        requestList();

    }

    @Override
    protected boolean isDelayRequest() {
        return true;
    }

    private void getIntentInfo() {
        Intent i = getIntent();
        String houseInfo = i.getStringExtra("houseInfo");
        apartmentId = i.getStringExtra("apartmentID");
        linkAptHouseholderID = i.getStringExtra("linkAptHouseholderID");
        tvParkingInfo.setText(houseInfo);
    }

    /**
     * Creates the adapter on first call and returns the same instance afterwards, so the Handler
     * path, which reads the field directly, and requestList, which calls this method, share one
     * adapter.
     */
    private ParkingSpaceUsersAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ParkingSpaceUsersAdapter(this);
        }
        return adapter;
    }

    private void setListener() {
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown before retrying and closed again by the requestList callback.
                showProgress();
                requestList();
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // A null msg.obj becomes the text "null", which is not a JSON object, so
                        // it throws and lands in the catch below with a failure toast.
                        JSONObject response = new JSONObject(String.valueOf(msg.obj));
                        List<ParkingUsersListBean> list = OrangeDataHandler.getListFromJsonWithPageEntity(msg.obj, new TypeToken<List<ParkingUsersListBean>>() {
                        }.getType(), null, null);
                        handleAfterRequest(isConnected(),
                                OrangeHttpBiz.getTotalNum(response),
                                list, pullToRefreshListView, adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgress();
                        Toast.makeText(ParkingSpaceUsersActivity.this, "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        // Unlike requestList, this request sends no page size or page number.
        ParkingSpaceHttpBiz.requestParkingSpaceUsersList1(apartmentId, handler);
    }

    @OnClick(R.id.btn_authorize_another_to_use)
    public void onClick(View view) {
        // Opens GrantPermissionActivity with the householder link ID under the extra key
        // "linkAptHouseholderID".
        IntentHelper.getInstances().intentWithExtraString(this, GrantPermissionActivity.class, "linkAptHouseholderID", linkAptHouseholderID);
    }

    private void initTitle() {
        tvTitle.setText("\u4f7f\u7528\u6388\u6743\u660e\u7ec6");
    }

    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    protected List getData() {
        return mList;
    }

    @Override
    protected int getDataCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void requestWhenPullRefresh() {
        requestList();
    }

    private void requestList() {
        // pageSize and pageNo are inherited from the base class, so paging state is kept there.
        ParkingSpaceHttpBiz.requestParkingSpaceUsersList(apartmentId, pageSize, pageNo, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // A null reply stops right after this call, leaving the list and empty layout as
                // they were.
                dismissProgress();
                if (response != null) {
                    List<ParkingUsersListBean> list = ParkingSpaceHttpBiz.handleParkingSpaceUsersList(response);
                    // A null or empty list goes through handleAfterRequest like any reply (an
                    // empty one clears the rows and stops the list), then sets EmptyLayout.NODATA with the
                    // no_data image.
                    if (list == null || list.size() == 0) {
                        handleAfterRequest(isConnected(), 0, list, pullToRefreshListView, getAdapter());
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                        emptyLayout.setErrorImage(R.drawable.no_data);
                    } else {
                        // A non-empty page passes the server's total from getTotalNum, whereas the
                        // empty branch above passes 0.
                        handleAfterRequest(isConnected(),
                                OrangeHttpBiz.getTotalNum(response),
                                list, pullToRefreshListView, getAdapter());
                    }
                }
            }
        });
    }
}
