/*
 * Shows a pull-to-refresh list of activities fetched page by page from a JSON service. onCreate
 * binds the views, shows a loading dialog, requests page 1 through getShopList and attaches an
 * adapter over the shared list. Replies come back to handler as messages: what 1 is parsed into
 * list2 and merged into list by updateListView, 500 undoes a load-more page step and shows a retry
 * toast, and 1011 goes to isLogin. The flags field records whether the pending request is a
 * refresh (1, replace rows) or a load-more (0, append rows), and pageNo holds the page last
 * requested.
 */
package com.taltarex.mobile.activities.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.activities.adapter.ActivityListViewAdapter;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ActivityListActivity：活动列表
 */
public class ActivityListActivity extends TaltaRexBaseActivity {
    /**
     * 搜索按钮
     */
    private ImageView ivSearch;

    /**
     * 活动列表
     */
    private PullToRefreshListView lvList;

    /**
     * 活动列表List
     */
    private List<Map<String, Object>> list, list2;

    private ActivityListViewAdapter<Map<String, Object>> adapter;

    /**
     * 功能标题
     */
    private TextView tvMenubarTitle;

    /**
     * 定义页数
     */
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT, pageNo = Constant.PAGE_NO_DEFAULT;
    // 进度条
    private Dialog dialog;

    // listview 下拉刷新的标记位
    private int flags = 1;

    /**
     * Created in findView; the pull listeners post their delayed work on it, so it must exist
     * before pullListView wires them.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_group_purchase_list);
        this.initeView();

        this.findView();
    }

    /**
     * 初始化控件
     */
    private void initeView() {
        // 功能标题
        tvMenubarTitle = (TextView) this.findViewById(R.id.tv_title);
        ivSearch = (ImageView) this.findViewById(R.id.iv_title_right);
        lvList = (PullToRefreshListView) this.findViewById(R.id.lv_list);

    }

    /**
     * 设置标题并加载数据
     */
    private void findView() {
        // 功能标题默认显示，与首页入口功能标题相同
        tvMenubarTitle.setText(R.string.entrance_text1);

        // 隐藏搜索按钮
        ivSearch.setVisibility(View.INVISIBLE);
        mHandler = new Handler();
        this.pageNo = 1;
        // The loading dialog is opened before the request, so handler can pass it to the parser or
        // close it on error.
        getDataFromServer();// 显示进度条
        // The request goes out before setAdapter builds list and adapter; the case 1 branch of
        // handler uses both, so they must exist by the time a reply is handled.
        this.getShopList(pageSize, pageNo);
        // 绑定适配器
        this.setAdapter();
        // 禁用上拉加载
        this.lvList.setPullLoadEnable(false);
        this.lvList.setAdapter(adapter);
        // 调用上拉下拉刷新
        pullListView();
        GetUserInfo.getInstance().getUserType().get("loginID").toString();

    }

    /**
     * 网络加载动画
     */
    private void getDataFromServer() {
        this.dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        this.dialog.show();
    }

    /**
     * 适配器
     */
    private void setAdapter() {
        // 初始化
        this.list = new ArrayList<Map<String, Object>>();
        this.list2 = new ArrayList<Map<String, Object>>();
        // The adapter keeps this same list object, so the clear and addAll calls in updateListView
        // change what it shows once notifyDataSetChanged runs.
        this.adapter = new ActivityListViewAdapter<Map<String, Object>>(this, list);
        this.lvList.setPullLoadEnable(false);
        this.lvList.setAdapter(adapter);
    }

    /**
     * 上拉下拉刷新的listener实现
     */
    private void pullListView() {
        // 加载更多和下拉刷新的Listener
        lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

            // 下拉刷新
            @Override
            public void onRefresh() {
                // After a 2000 ms delay, switches to replace mode at page 1 and sends the request;
                // onLoad stops the pull animation at once, and the new rows reach list only later
                // through handler and updateListView.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 下拉刷新
                        flags = 1;
                        pageNo = 1;
                        getShopList(pageSize, pageNo);
                        onLoad();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                }, 2000);
            }

            // 加载更多
            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 加载更多
                        flags = 0;
                        // Advances the page before requesting, e.g. 2 to 3; if the reply is a 500,
                        // handler steps it back to 2 so the next load-more asks for the same page
                        // again.
                        pageNo++;
                        getShopList(pageSize, pageNo);
                        onLoad();
                        if (list != null) {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * 下拉刷新显示最新刷新时间
     */
    private void onLoad() {
        lvList.stopRefresh();
        lvList.stopLoadMore();
        lvList.setRefreshTime(new Date().toLocaleString());

    }

    /**
     * 对list容量判断并更新
     * 
     * @param list2 新获取的数据
     */
    private void updateListView(List<Map<String, Object>> list2) {
        // Four cases: a refresh with no rows clears the list; a load-more with no rows keeps the
        // shown rows; a refresh with rows replaces them; a load-more with rows appends them.
        // Load-more stays enabled only when the reply had rows, so an empty page ends paging.
        // Example: 10 rows shown, a load-more returning 10 gives 20; the next returns 0, so 20
        // remain and load-more turns off. A null list only disables load-more.
        if (list2 != null && list != null) {

            if (list2.size() == 0) {
                if (flags == 1) {
                    list.clear();
                    lvList.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    lvList.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }

            } else {
                if (flags == 1) {
                    list.clear();
                    lvList.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    lvList.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }

            }
        } else {
            lvList.setPullLoadEnable(false);
        }

    }

    // 请求结果处理
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1:
                // 活动列表数据解析
                list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
                // 以下代码完成对listView数据的更新
                updateListView(list2);
                break;
            case 500:
                // Only a failed load-more past page 1 rolls pageNo back; a failed refresh leaves
                // it at 1.
                if (flags == 0 && pageNo > 1) {
                    pageNo--;
                }
                DialogHelper.closeDialog(dialog);
                ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
                break;
            case 1011:
                // 用户未登录
                isLogin(dialog);
                break;
            default:
                break;
            }
        }
    };

    /**
     * ListView数据请求
     * 
     * @param pageSize 每页显示记录数
     * @param pageNo 第几页
     */
    private void getShopList(int pageSize, int pageNo) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageIndex", pageNo);
        map.put("pageSize", pageSize);
        // Keys are put exactly as written, including the braces in "{saleType}", and saleType 2 is
        // the same for every page.
        map.put("{saleType}", 2);
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", map);
        rootMap.put("url",
                "https://api.service.example:8080/app_api/app/service/v2.0.0/cmmactivity/getActivityList?");
        // A wat of 1 matches the case 1 branch of handler, which parses the reply as list rows.
        rootMap.put("wat", 1);
        new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
        // Logs the requested page number at error level on each call.
        Log.e("pageNo", "" + pageNo);

    }

}
