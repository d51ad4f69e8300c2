/*
 * Lists the user's houses in a pull-to-refresh list, with a bar for certifications waiting to be
 * confirmed. onCreate requests the first page, creates the adapter and hands the list, empty
 * layout and adapter to the base class. onResume refreshes the wait-confirm count on every visit
 * and reloads the list on every visit after the first. List responses are parsed by HouseHttpBiz
 * and passed to the base class's handleAfterRequest with the current pageSize and pageNo. The base
 * class reads mList through getData and getDataCount. When the first page comes back with mList
 * empty, the screen opens the uncertified tip page and closes itself.
 */
package com.taltarex.mobile.myhouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.HouseJumper;
import com.brinozo.android.http.OrangeHttpBiz;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity3;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.myhouse.adapter.HouseLvAdapter;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.myhouse.entity.HouseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 我的房屋列表页面
 *
 */
public class HouseListActivity extends PullRefreshBaseActivity3 {

    @Bind(R.id.plvList)
    PullToRefreshListView plvList;
    @Bind(R.id.includeWaitConfirmBar)
    View includeWaitConfirmBar;//确认认证切Bar
    @Bind(R.id.tvJumpWaitConfirm)
    TextView tvJumpWaitConfirm;//去确认文本内容
    @Bind(R.id.ivClose)
    ImageView ivClose;//关闭去认证Bar按钮

    @Bind(R.id.tv_title)
    TextView tvTitle;//标题文本 我的房屋
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;//标题右上侧添加"+"按钮

    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private List<HouseBean> mList = new ArrayList<>();
    private HouseLvAdapter adapter;

    private boolean isFirstEnter = true;//是否第一次进入该页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);
        ButterKnife.bind(this);

        // The callback reads the adapter field when the response arrives, not when requestList is
        // called, even though setAdapter runs after this line.
        requestList();
        setAdapter();
        setListener();
        initTitle();
        setXListViewAndEmptyLayoutListener(plvList, emptyLayout, adapter);

        // The browse event uses the same path as getDataTrack.
        DataTrack.browseTrack("taltarex", MODULE_NAME, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestWaitConfirmCount();

        // The first onResume skips the reload because onCreate has already requested the list, so
        // each entry makes exactly one list request.
        if (!isFirstEnter) {// 如果不是第一次进入本页面更新列表
            requestList();
        }
        isFirstEnter = false;
    }

    /**
     * 页面埋点参数
     */
    final String MODULE_NAME = "/mine/perInfo/myHouse";

    @Override
    public Map<String, Object> getDataTrack() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UI_HOST", "taltarex");
        map.put("UI_PATH", MODULE_NAME);
        return map;
    }

    private void jumpToEmpty() {
        HouseJumper.jumpToTip(HouseListActivity.this, HouseTipActivity.TYPE_TIP_UNCERT, null, null, null);
        // Closing this screen leaves the tip page in its place, so an empty list never stays on
        // screen.
        CurryApplication.getInstance().finishActivity(this);
    }

    /**
     * setAdapter: 初始化Adapter. <br/>
     */
    private void setAdapter() {
        adapter = new HouseLvAdapter(this);
    }

    @OnClick({R.id.iv_title_right, R.id.ivClose, R.id.tvJumpWaitConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                // 添加房屋
                HouseJumper.jumpToCert(this, "false");
                break;
            case R.id.ivClose:// 关闭去认证
                // The bar is only hidden locally; no request is made.
                includeWaitConfirmBar.setVisibility(View.GONE);
                break;
            case R.id.tvJumpWaitConfirm:// 去认证
                // The clicked view is passed on so switchJump can decide where to go.
                HouseJumper.switchJump(this, view);
                break;
            default:
                break;
        }
    }

    private void initTitle() {
        tvTitle.setText("我的房屋");
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setBackgroundResource(R.drawable.ic_new_add);
    }

    private void setListener() {
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries the request with the current paging values.
                requestList();
            }
        });
    }

    @Override
    protected boolean isDelayRequest() {
        return true;
    }

    /**
     * requestWaitConfirmCount: 获取待认证信息数量. <br/>
     */
    private void requestWaitConfirmCount() {
        HouseHttpBiz.requestWaitConfirmCount(new VolleyHttpUtil.ResponseCallBack() {

            @Override
            public void handleResponse(JSONObject json, int errCode) {
                // The parsed count map goes to HouseBiz, which updates the bar and its text.
                HashMap<String, String> map = HouseHttpBiz.handleWaitConfirmCount(json);
                HouseBiz.handleConfirmWaitBar(includeWaitConfirmBar, tvJumpWaitConfirm, map);
            }
        });
    }

    /**
     * requestList: 房屋列表请求数据. <br/>
     */
    private void requestList() {

        HouseHttpBiz.requestHouseList(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // A failed or null response skips the empty check below.
                dismissProgress();
                // Starts as null so that the empty-list jump below is skipped unless a response
                // was parsed.
                List<HouseBean> listLoaded = null;
                if (response != null) {
                    listLoaded = HouseHttpBiz.handleHouseList(response);
                    dismissProgress();
                    handleAfterRequest(isConnected(), OrangeHttpBiz.getTotalNum(response),
                            listLoaded, plvList, adapter);
                }
                // The jump needs all of these: a parsed list, the default first page and an empty
                // mList. For example, an empty result on a later page, or a null response, never
                // leaves the screen.
                if (listLoaded != null && mList != null && pageNo == Constant.PAGE_NO_DEFAULT && mList.size() == 0) {
                    // 如果没有房屋则跳转到空视图
                    jumpToEmpty();
                }
            }
        }, pageSize, pageNo);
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
        // Returns 0 when the list is null, so the count is never read from a null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void requestWhenPullRefresh() {
        // A pull refresh reuses requestList, which sends whatever pageSize and pageNo the base
        // class holds.
        requestList();
    }
}
