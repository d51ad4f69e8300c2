/*
 * Lists pending house-verification entries in two tabs, waiting and expired, on a pull-to-refresh
 * list whose paging and empty-state handling sit in PullRefreshBaseActivity. The activity supplies
 * the empty layout and data through the overridden hooks, and requestList fetches one page for
 * currentStatus. Switching tabs resets the request mode, scrolls to the top, updates the adapter's
 * status and the tab styling, then reloads. Each response goes to the base class's
 * handleAfterRequest together with the total count, the list view and the adapter.
 */
package com.taltarex.mobile.myhouse.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.http.OrangeHttpBiz;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.myhouse.adapter.HouseWaitConfirmLvAdapter;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.myhouse.entity.HouseBean;
import com.taltarex.mobile.myhouse.entity.WaitCertEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HouseWaitConfirmActivity extends PullRefreshBaseActivity {

    @Bind(R.id.plvWaitConfirm)
    PullToRefreshListView plvList;
    @Bind(R.id.tvWaitConfirm)
    TextView tvWaitConfirm;
    @Bind(R.id.tvExpire)
    TextView tvExpire;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private HouseWaitConfirmLvAdapter adapter;
    /**
     * Only ever assigned the HouseBean constants, which lets setTabView compare it by reference.
     */
    private String currentStatus = HouseBean.STATUS_WAIT;
    /**
     * Backing list exposed through getData; getDataCount reports zero if it is null.
     */
    private List<WaitCertEntity> mList = new ArrayList<>();
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_wait_confirm);
        ButterKnife.bind(this);
        setAdapter();
        setListener();
        setTabView();
        initTitle();
        // Called last, once the adapter exists, because the base class is handed the list view,
        // empty layout and adapter together.
        setXListViewAndEmptyLayoutListener(plvList, emptyLayout, adapter);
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


    private void setAdapter() {
        adapter = new HouseWaitConfirmLvAdapter(this);
        plvList.setAdapter(adapter);
    }


    @OnClick({R.id.tvWaitConfirm, R.id.tvExpire})
    public void onClick(View view) {
        tab(view.getId());
    }


    private void tab(int clickID) {
        // A tab switch sets the base class's request mode back to REQ_MODE_INIT before the new
        // tab's request is sent.
        currentReqMode = REQ_MODE_INIT;
        plvList.setSelection(0);
        showProgress();
        if (clickID == R.id.tvWaitConfirm) {
            currentStatus = HouseBean.STATUS_WAIT;
        } else {
            currentStatus = HouseBean.STATUS_EXPIRE;
        }
        // The adapter learns the new status before the reload, so rows drawn afterwards use the
        // selected tab's status.
        adapter.setCurrentStatus(currentStatus);
        setTabView();
        requestList();
    }


    private void setTabView() {
        if (currentStatus == HouseBean.STATUS_WAIT) {
            tvExpire.setTextColor(getResources().getColor(R.color.text_black));
            tvWaitConfirm.setTextColor(getResources().getColor(R.color.title_orange));
            // Paint.setFlags replaces every flag, so this underlines the active tab, and setting 0
            // on the other tab removes its underline.
            tvWaitConfirm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tvExpire.getPaint().setFlags(0);
        } else {
            tvWaitConfirm.setTextColor(getResources().getColor(R.color.text_black));
            tvExpire.setTextColor(getResources().getColor(R.color.title_orange));
            tvExpire.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvWaitConfirm.getPaint().setFlags(0);
        }
    }


    private void setListener() {
        // Tapping the empty layout retries the request for the currently selected tab.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestList();
            }
        });
    }


    private void requestList() {
        // pageSize and pageNo are base-class fields, and currentStatus picks the waiting or
        // expired entries.
        HouseHttpBiz.requestWaitConfirmList(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // Progress is dismissed before the null check, so a null response still hides the
                // spinner but leaves the list unchanged.
                dismissProgress();
                if (response != null) {
                    List<WaitCertEntity> listLoaded = HouseHttpBiz.handleWaitConfirm(response);
                    // Passes connectivity, the server's total count and the parsed page to the
                    // base class with the list view and adapter.
                    handleAfterRequest(isConnected(), OrangeHttpBiz.getTotalNum(response), listLoaded, plvList, adapter);
                }
            }
        }, pageSize, pageNo, currentStatus);
    }


    @OnClick(R.id.ib_title_left)
    public void onClickTitle(View view) {
        switch (view.getId()) {
            case R.id.ib_title_left:
                CurryApplication.getInstance().finishActivity(this);
                break;
        }
    }

    private void initTitle() {
        tvTitle.setText("身份认证");
    }


}
