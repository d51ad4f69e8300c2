/*
 * Shows a pull-to-refresh list of parking spaces for the owner ID passed in the launching intent.
 * onCreate binds the views, builds the adapter and makes a tap on the empty layout retry. It then
 * hands the list, empty layout and adapter to the base class and issues the first request. Replies
 * arrive by two paths that both end in handleAfterRequest: requestList uses a response callback,
 * while onResume starts a second request whose reply comes back through the Handler as message 1.
 * Because onResume follows onCreate, a fresh launch issues both requests.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeHttpBiz;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.google.gson.reflect.TypeToken;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity3;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.parkingcard.adapter.ParkingSpaceMgmtAdapter;
import com.taltarex.mobile.parkingcard.bean.ParkingListBean;
import com.taltarex.mobile.parkingcard.biz.ParkingSpaceHttpBiz;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingSpaceManagementActivity extends PullRefreshBaseActivity3 {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @Bind(R.id.plvList)
    PullToRefreshListView pullToRefreshListView;

    private ParkingSpaceMgmtAdapter adapter;
    /**
     * Exposed to the base class through getData and getDataCount; this class only reads it.
     */
    private List<ParkingListBean> mList = new ArrayList<>();
    /**
     * Read from the "ownerID" extra and sent unchanged by both request paths, so a missing extra
     * sends null.
     */
    private String ownerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_space_management);
        // Must follow setContentView so the generated binder can find the views, and must precede
        // setListener, which uses emptyLayout.
        ButterKnife.bind(this);
        getIntentInfo();
        setAdapter();
        setListener();
        initTitle();
        // setAdapter has to run first, otherwise the base class would receive a null adapter.
        setXListViewAndEmptyLayoutListener(pullToRefreshListView, emptyLayout, adapter);
        requestList();
    }

    @Override
    protected boolean isDelayRequest() {
        return true;
    }

    private void getIntentInfo() {
        ownerID = getIntent().getStringExtra("ownerID");
    }

    private void setAdapter() {
        adapter = new ParkingSpaceMgmtAdapter(this);
    }

    private void setListener() {
        // Retries through the callback path only, without showing progress first.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestList();
            }
        });
    }

    private void initTitle() {
        tvTitle.setText("\u7ba1\u7406\u8f66\u4f4d");
    }
    
    /**
     * Receives the reply to requestParkingSpaceList1; only what == 1 is handled and other codes
     * are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // The text form of msg.obj is parsed once for the total count, while the
                        // rows are parsed separately from msg.obj itself.
                        JSONObject response = new JSONObject(String.valueOf(msg.obj));
                        List<ParkingListBean> list = OrangeDataHandler.getListFromJsonWithPageEntity(msg.obj, new TypeToken<List<ParkingListBean>>() {
                        }.getType(), null, null);
                        handleAfterRequest(isConnected(),
                                OrangeHttpBiz.getTotalNum(response),
                                list, pullToRefreshListView, adapter);
                    } catch (JSONException e) {
                        // On malformed JSON the list is left unchanged and only the progress
                        // indicator is closed.
                        e.printStackTrace();
                        dismissProgress();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so each resume reloads the list through the Handler
        // path.
        showProgress();
        ParkingSpaceHttpBiz.requestParkingSpaceList1(ownerID, handler);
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
        // The null guard makes a missing list count as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void requestWhenPullRefresh() {
        // Pull-to-refresh reuses the callback path, the same one the empty-layout tap uses.
        requestList();
    }

    private void requestList() {
        ParkingSpaceHttpBiz.requestParkingSpaceList(ownerID, new VolleyHttpUtil.ResponseCallBack() {

            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // Progress is closed before parsing, whatever the reply holds.
                dismissProgress();
                List<ParkingListBean> list = ParkingSpaceHttpBiz.handleParkingSpaceList(response);
                handleAfterRequest(isConnected(),
                        OrangeHttpBiz.getTotalNum(response),
                        list, pullToRefreshListView, adapter);
            }
        });
    }

}
