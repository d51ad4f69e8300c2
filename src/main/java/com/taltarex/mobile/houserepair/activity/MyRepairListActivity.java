/*
 * Lists the user's repair requests in a pull-to-refresh list, fetched page by page through
 * RepairBiz. Each request gets a new MyRepairHandler; its code 1 reply is parsed into list2, and
 * updateListView merges that page into list, which the adapter shows. flags decides whether a page
 * replaces list (1, refresh) or is appended to it (0, load more). Pull gestures post their request
 * after a two-second delay on mHandler, whose pending posts onDestroy clears. onResume reloads
 * page 1 when AddRepairJudgementActivity.ISFRESH is set.
 */
package com.taltarex.mobile.houserepair.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.houserepair.adapter.MyRepairListAdapter;
import com.taltarex.mobile.houserepair.biz.RepairBiz;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRepairListActivity extends TaltaRexBaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lvMyCom)
    PullToRefreshListView lvMyCom;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.llNoComplainData)
    LinearLayout llNoComplainData;
    @Bind(R.id.tvNoComplain)
    TextView tvNoComplain;
    private MyRepairListAdapter<Map<String, Object>> adapter;
    private List<Map<String, Object>> list;
    private List<Map<String, Object>> list2;
    private Handler mHandler;
    private Dialog dialog;
    /**
     * 0 marks a load more; both updateListView and the error branch of MyRepairHandler read it.
     */
    private int flags = 1;// 记录下拉或上拉的状态，为1时为下拉刷新
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
    /**
     * findView, refresh and onResume all reset this to 1; load more adds one before each request.
     */
    private int pageNo = Constant.PAGE_NO_DEFAULT;

    /**
     * The same map instance is passed as the parameters of every getMyRepairList call.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    RepairBiz repairBiz = RepairBiz.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complain);
        ButterKnife.bind(this);
        initView();
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ISFRESH is set only after a successful rating submit, so coming back from that screen
        // reloads page 1 in replace mode.
        if(AddRepairJudgementActivity.ISFRESH){
            flags = 1;
            pageNo = 1;
            repairBiz.getMyRepairList(map, pageSize, pageNo, new MyRepairHandler(this));
        }
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Drops any pending delayed refresh or load-more runnables, so none of them runs after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initView() {

    }

    private void findView() {
        tvNoComplain.setText("暂无报事报修");
        tvTitle.setText("报事报修");
        ivTitleRight.setBackgroundResource(R.drawable.ic_new_add);
        ivTitleRight.setVisibility(View.VISIBLE);
        // mHandler must exist before pullListView runs, because its listeners post on it.
        mHandler = new Handler();
        getDataFromServer();
        pageNo = 1;
        // Initial load: flags is still 1, so the first page replaces list.
        repairBiz.getMyRepairList(map, pageSize, pageNo, new MyRepairHandler(this));
        setAdapter();
        lvMyCom.setPullLoadEnable(false);// 不需要上拉刷新
        lvMyCom.setAdapter(adapter);
        pullListView();

    }

    /**
     * 设置Adapter
     */
    private void setAdapter() {
        // list is the adapter's backing list, filled by updateListView; list2 holds only the
        // latest page.
        list = new ArrayList<Map<String, Object>>();
        list2 = new ArrayList<Map<String, Object>>();
        adapter = new MyRepairListAdapter(this, list);
        lvMyCom.setPullLoadEnable(false);
        lvMyCom.setAdapter(adapter);
    }

    private void getDataFromServer() {
        dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dialog.show();

    }

    /**
     * 下拉刷新与上拉加载
     */
    private void pullListView() {
        lvMyCom.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        flags = 1;
                        pageNo = 1;
                        repairBiz.getMyRepairList(map, pageSize, pageNo, new MyRepairHandler(MyRepairListActivity.this));
                        // Stops the header and footer animations as soon as the request is sent;
                        // the rows of the new page appear later through updateListView.
                        onLoad();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        flags = 0;
                        // Moves to the next page before the reply arrives; a 500 reply moves it
                        // back, e.g. from 3 to 2, so the next load more asks for page 3 again.
                        pageNo = pageNo + 1;
                        repairBiz.getMyRepairList(map, pageSize, pageNo, new MyRepairHandler(MyRepairListActivity.this));
                        onLoad();
                        if (null != list) {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 2000);
            }
        });
    }

    private void onLoad() {
        lvMyCom.stopRefresh();
        lvMyCom.stopLoadMore();
        // Shows the current time, in the device's locale format, as the last refresh time.
        lvMyCom.setRefreshTime(new Date().toLocaleString());
    }

    @OnClick(R.id.llRightClick)
    public void OnClikc(View v) {
        // Opens the screen for adding a new repair request and logs the click under
        // "property_repair".
        IntentHelper.getInstances().getIntent(this, AddRepairActivity.class);
        BLog.getInstance().click("property_repair");
    }

    //拿到是数据进行相应的UI处理
    private void updateListView(List<Map<String, Object>> list2) {
        // A null page or a null list only disables load more and leaves the visible rows as they
        // are.
        if (null != list2 && null != list) {
            // An empty page on refresh means there are no repairs: show the empty hint, clear list
            // and hide the list view. An empty page on load more means the end was reached: keep
            // the rows and disable load more.
            if (list2.size() == 0) {
                if (flags == 1) {
                    llNoComplainData.setVisibility(View.VISIBLE);
                    lvMyCom.setVisibility(View.GONE);
                    list.clear();
                    lvMyCom.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    llNoComplainData.setVisibility(View.GONE);
                    lvMyCom.setVisibility(View.VISIBLE);
                    lvMyCom.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A non-empty page turns load more back on; refresh replaces the contents of list,
                // while load more appends, e.g. 10 shown rows plus a 10-row page gives 20.
                if (flags == 1) {
                    llNoComplainData.setVisibility(View.GONE);
                    lvMyCom.setVisibility(View.VISIBLE);
                    list.clear();
                    lvMyCom.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    llNoComplainData.setVisibility(View.GONE);
                    lvMyCom.setVisibility(View.VISIBLE);
                    lvMyCom.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            lvMyCom.setPullLoadEnable(false);
        }
    }

    static class MyRepairHandler extends Handler {
        private WeakReference<MyRepairListActivity> myRepairListActivity = null;

        public MyRepairHandler(MyRepairListActivity activity) {
            myRepairListActivity = new WeakReference<MyRepairListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyRepairListActivity act = myRepairListActivity.get();
            if (act != null) {
                switch (msg.what) {
                    case 1:
                        // getListFromJson also receives the adapter and the loading dialog; its
                        // result becomes list2.
                        act.list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), act.adapter, act.dialog);
                        act.updateListView(act.list2);
                        break;
                    case 500:
                        // Undoes the page increment of a failed load more; a failed refresh needs
                        // no change, since pageNo is already 1.
                        if (act.flags == 0 && act.pageNo > 1) {
                            act.pageNo = act.pageNo - 1;
                        }
                        DialogHelper.closeDialog(act.dialog);
                        ToastHelper.getInstance()._toast(msg.obj.toString());
                        break;
                    case 1011:
                        act.isLogin(act.dialog);
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
