/*
 * Shows a pull-to-refresh list of goods for the category given by GoodsEntity, fetched page by
 * page from a goods service. getDiscountList builds each request and sends it through JSONRequest,
 * and the reply arrives as a message on the handler field. Successful pages go to updateListView,
 * which replaces or extends the adapter-backed list depending on flags. The root view is built
 * once and reused, so the first load runs only on the first onCreateView. pageNo and flags are
 * shared between the pull listeners and the handler, which steps pageNo back when a load-more
 * fails.
 */
package com.taltarex.mobile.surrounding.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.sp.CommSp2;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.surrounding.adapter.GoodsClassifyListViewAdapter;
import com.taltarex.mobile.surrounding.entity.GoodsEntity;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsClassifyNewestFragment extends TaltaRexBaseFragment {

    private PullToRefreshListView lvList;
    private GoodsClassifyListViewAdapter<Map<String, Object>> adapter;
    /**
     * Rows currently shown. The adapter is given this same list, so updates change it in place and
     * set it again rather than replacing it.
     */
    private List<Map<String,Object>> list;
    /**
     * The most recent page parsed from a server reply, which may be null or empty.
     */
    private List<Map<String,Object>> list2;
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
    private int pageNo = Constant.PAGE_NO_DEFAULT;
    private Handler mHandler;
    private View ambitusView;
    /**
     * 1 means the pending request is a first load or refresh whose rows replace list; 0 means a
     * load-more whose rows are appended.
     */
    private int flags = 1;
    private Dialog dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreations, so setup and the first page-1
        // request run only once per fragment instance.
        if (ambitusView == null) {
            ambitusView = inflater.inflate(R.layout.fragment_ambitus_listview, null);
            initView(ambitusView);
            setAdapter();
            pullListView();
            getDataFromServer();
            // Forced to 1 for the first request, whatever the configured default page number is.
            pageNo = 1;
            getDiscountList(pageSize, pageNo);
        }
        // A cached view may still be attached to the container from an earlier onCreateView.
        // Android throws if a view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) ambitusView.getParent();
        if (parent!=null) {
            parent.removeView(ambitusView);
        }
        return ambitusView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setAdapter() {
        list = new ArrayList<Map<String,Object>>();
        list2 = new ArrayList<Map<String,Object>>();
        adapter = new GoodsClassifyListViewAdapter<Map<String,Object>>(getActivity(),list, false);
        // Load-more stays off until updateListView receives a non-empty page.
        lvList.setPullLoadEnable(false);
        lvList.setAdapter(adapter);
    }

    private void initView(View view) {
        // Looks the list up in ambitusView rather than in the parameter, so ambitusView must
        // already be assigned.
        lvList = (PullToRefreshListView) ambitusView.findViewById(R.id.lv_discount);
        mHandler = new Handler();
    }

    /**
     * Only shows the loading dialog. The handler's error path closes it, and on success it is
     * passed to JsonReponseHandler.
     */
    private void getDataFromServer() {
        dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(), "正在加载，请稍后...");
        dialog.show();
    }

    private void getDiscountList(int pageSize, int pageNo) {
        Map<String,Object> map = new HashMap<String, Object>();
        // The category ID comes from GoodsEntity's static getter, so it must be set before this
        // fragment sends a request.
        map.put("comID", CommSp2.getCommID());
        map.put("goodsType", 2);
        map.put("catID", GoodsEntity.getCatID());
        map.put("pageIndex", pageNo);
        map.put("pageSize", pageSize);
        map.put("saleType", 1);
        map.put("order", 1);

        Map<String,Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", map);
        rootMap.put("url", "/goods_api/app/goods/service/goodsInfo/getSeafoodList?");
        rootMap.put("wat", 2);
        // The reply is delivered later as a Message to handler; nothing here waits for it.
        new JSONRequest(JSONRequest.GET,rootMap, handler, HttpUtil.ACTION_URI);

    }


    private void pullListView() {
        lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Both listeners wait 2000 ms before requesting. onLoad then stops the indicators
                // right after the request is sent, and setList only redisplays rows already held,
                // because new rows arrive later through handler.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        flags = 1;
                        pageNo = 1;
                        getDiscountList(pageSize, pageNo);
                        onLoad();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }

                }, 2000);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        flags = 0;
                        // Advanced before the request and stepped back by the 500 case if the
                        // request fails. Example: while showing page 3, load-more asks for 4; an
                        // error restores 3, so the next load-more asks for 4 again.
                        ++pageNo;
                        getDiscountList(pageSize, pageNo);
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
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 500:
                    // The rollback applies only to load-more and never goes below page 1.
                    if (flags == 0 && pageNo > 1) {
                        --pageNo;
                    }
                    DialogHelper.closeDialog(dialog);
                    // The text of msg.obj is shown to the user as the error message.
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 2://服务器返回成功
                    // The parser also receives the adapter and the loading dialog. Its result may
                    // be null or empty, and updateListView handles both.
                    list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj),adapter,dialog);
                    updateListView(list2);
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
            }
        };
    };

    private void updateListView(List<Map<String, Object>> list2) {
        // For a null page the final else below also runs, so load-more always ends up disabled.
        // Only on a refresh are the old rows cleared as well.
        if (list2 == null) {
            lvList.setPullLoadEnable(false);
            if (flags == 1) {
                lvList.setPullLoadEnable(true);
                // 首次加载数据
                list.clear();
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
        if (list2 != null && list != null) {
            // An empty page turns load-more off, and a refresh that returns no rows clears the
            // list.
            if (list2.size() == 0) {
                lvList.setPullLoadEnable(false);
                if (flags == 1) {
                    list.clear();
                }
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }  else {
                // Example: a refresh returning 10 rows leaves list with those 10; a following
                // load-more returning 10 more leaves 20.
                if (flags == 1) {// 首次加载数据
                    list.clear();
                }
                lvList.setPullLoadEnable(true);
                list.addAll(list2);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }else {
            lvList.setPullLoadEnable(false);
        }
    }


    private void onLoad() {
        lvList.stopRefresh();
        lvList.stopLoadMore();
        // Stamps the header with the current device time, formatted for the locale.
        lvList.setRefreshTime(new Date().toLocaleString());
    }

}
