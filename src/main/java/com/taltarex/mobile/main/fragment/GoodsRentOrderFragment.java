/*
 * Lists the user's rental orders in a pull-to-refresh list, pages through them from the server,
 * and lets a long press delete one. findView runs once per inflated view: it wires the pull
 * handlers, shows a loading dialog, sets the adapter and requests page one; onResume requests page
 * one again. The flags field tells updateListView whether a reply replaces the list (1, refresh)
 * or is appended (0, load more), and pageNo holds the last page asked for. A successful delete
 * resets to page one and reloads. onDestroyView cancels pending pull actions and unbinds the
 * views.
 */
package com.taltarex.mobile.main.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.goodsrent.biz.GoodsRentBiz;
import com.taltarex.mobile.main.adapter.GoodsRentOrderFirstListViewAdapter;
import com.taltarex.mobile.main.biz.GoodsRentOrderBiz;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsRentOrderFragment extends Fragment
{
    private View view;
    @Bind(R.id.lv_my_order)
    PullToRefreshListView lvMyOrder;
    @Bind(R.id.tvNoBill)
    TextView tvNoBill;
    @Bind(R.id.llPropertyBillN)
    RelativeLayout llPropertyBillN;
    /**
     * Sent as "pageSize"; pageNo is sent as "pageIndex".
     */
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
    private int pageNo = Constant.PAGE_NO_DEFAULT;

    private GoodsRentOrderFirstListViewAdapter adapter;
    /**
     * Runs the 2-second delayed pull actions; its queue is emptied in onDestroyView.
     */
    private Handler mHandler;
    /**
     * The loading dialog; each getDataFromServer call replaces it, and the list and delete
     * callbacks close it.
     */
    private Dialog dialog;
    private String url = "";
    /**
     * All orders loaded so far; the adapter shows it and the long press reads order ids from it.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * The page last parsed from the server; it is also the adapter's first backing list, before
     * any reply arrives.
     */
    private List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
    private int flags = 1; // 1下拉刷新， 0上拉加载更多
    /**
     * Set by the long press and read when the delete dialog is confirmed.
     */
    private String strOrderID;

    // 长按注册
    private AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
            // 获取订单id
            if (position < 1 || position > list.size())
            {
                return false;
            }
            strOrderID = list.get(position - 1).get("orderID").toString();
            // 弹出删除对话框
            isDeleteDialog();
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        if (view == null)
        {
            view = inflater.inflate(R.layout.fragment_goodsrent_order, null);
            ButterKnife.bind(this, view);
            findView();
        }
        else
        {
            // A reused view is bound again, because onDestroyView nulled the fields.
            ButterKnife.bind(this, view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
        {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On the first show this follows the page-one request from findView, so page one is asked
        // for twice.
        flags = 1;
        pageNo = Constant.PAGE_NO_DEFAULT;
        getMyGoodsOrderList(pageSize, pageNo);

    }

    private void findView()
    {
        tvNoBill.setText("您目前没有订单");
        mHandler = new Handler();
        pullListView(); // 上拉下拉刷新
        getDataFromServer();
        setAdapter();
        pageNo = Constant.PAGE_NO_DEFAULT;
        getMyGoodsOrderList(pageSize, pageNo);
        lvMyOrder.setOnItemLongClickListener(longListener);
    }

    private void setAdapter()
    {
        adapter = new GoodsRentOrderFirstListViewAdapter(getActivity(), list2);
        lvMyOrder.setAdapter(adapter);
    }

    /**
     * 显示加载对话框
     */
    private void getDataFromServer()
    {
        dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(), "正在加载，请稍后...");
        dialog.show();
    }

    /**
     * 获取我的订单列表
     */
    private void getMyGoodsOrderList(int pageSize, int pageNo)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize + "");
        map.put("pageIndex", pageNo + "");
        url = "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrders/list";
        GoodsRentBiz.getInstance().requesPost(map, null, new VolleyHttpUtil.ResponseCallBack()
        {
            @Override
            public void handleResponse(JSONObject response, int errCode)
            {
                // The dialog is closed before the unbound check, so it never stays open after the
                // view is gone.
                DialogHelper.closeDialog(dialog);
                // An answer that comes after onDestroyView finds the views unbound.
                if (lvMyOrder == null)
                {
                    return;
                }
                // On failure list2, list, the empty hint and the load-more state are all left
                // unchanged; a failed load-more takes back its page number.
                if (OrangeErrorHandler.getInstance().isSuccess(response))
                {
                    // handleOrderList may give null, which updateListView treats as no orders.
                    list2 = GoodsRentOrderBiz.getInstance().handleOrderList(response, errCode);
                    updateListView(list2);
                }
                else if (flags == 0 && pageNo > 1)
                {
                    // The parameter pageNo is the page this request asked for, so after a failed
                    // load of page 3 the field goes back to 2 and the next load-more asks for page
                    // 3 again.
                    GoodsRentOrderFragment.this.pageNo = pageNo - 1;
                }

            }
        }, url);
    }

    /**
     * 自定义弹出框
     */
    private void isDeleteDialog()
    {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "温馨提示", "是否删除?", "否", "是");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface()
        {

            @Override
            public void doLeft()
            {
                dialog.dismiss();
            }

            @Override
            public void doRight()
            {
                getDataFromServer();
                deleteGoodsOrder(strOrderID);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 弹出对话框
     */
    private void isDeleteDialog1()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                getDataFromServer();
                deleteGoodsOrder(strOrderID);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 删除租用订单
     */
    private void deleteGoodsOrder(String strOrderID)
    {

        url = "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrders/delete/{orderID}";
        HashMap<String, String> map = new HashMap<>();
        // The key is the same {orderID} token that appears in the url.
        map.put("{orderID}", strOrderID);
        GoodsRentOrderBiz.getInstance().requestDelete(map, new VolleyHttpUtil.ResponseCallBack()
        {

            @Override
            public void handleResponse(JSONObject response, int errCode)
            {
                DialogHelper.closeDialog(dialog);
                // Success is judged by errCode here, whereas the list request checks the response
                // body.
                if (OrangeErrorHandler.getInstance().isSuccess(errCode))
                {
                    ToastHelper.getInstance()._toast("删除成功！");
                    flags = 1;
                    pageNo = Constant.PAGE_NO_DEFAULT;
                    getMyGoodsOrderList(pageSize, pageNo);

                }

            }
        }, url);
    }

    // 上拉下拉刷新
    private void pullListView()
    {

        lvMyOrder.setXListViewListener(new PullToRefreshListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                mHandler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        flags = 1;
                        pageNo = Constant.PAGE_NO_DEFAULT;
                        getMyGoodsOrderList(pageSize, pageNo);
                        // onLoad and setList run right after the request is sent, not when it
                        // answers, so the pull header stops early and the adapter shows list as it
                        // stood before this request.
                        onLoad();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                }, 2000);

            }

            @Override
            public void onLoadMore()
            {
                mHandler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        flags = 0;
                        // The page number advances before the reply; the failure branch in
                        // getMyGoodsOrderList takes it back.
                        pageNo = pageNo + 1;
                        getMyGoodsOrderList(pageSize, pageNo);
                        onLoad();
                        if (list != null)
                        {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 2000);

            }
        });
    }

    private void onLoad()
    {

        lvMyOrder.stopRefresh();
        lvMyOrder.stopLoadMore();
        // The "last refreshed" label gets the current time in the default locale's format.
        lvMyOrder.setRefreshTime(new Date().toLocaleString());
    }


    /**
     * 租赁列表
     */
    private void updateListView(List<Map<String, Object>> list2)
    {
        // Four outcomes when both lists exist: an empty refresh clears and hides the list, and an
        // empty load-more keeps the rows shown; both turn load-more off, taking an empty page as
        // the end. A non-empty refresh replaces the rows, and a non-empty load-more appends them;
        // both turn load-more on.
        boolean havebill;
        if (list2 != null && list != null)
        {
            if (list2.size() == 0)
            {
                if (flags == 1)
                { // 刷新
                    list.clear();
                    lvMyOrder.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    havebill = false;
                }
                else
                {
                    lvMyOrder.setPullLoadEnable(false);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    havebill = true;
                }
            }
            else
            {
                if (flags == 1)
                { // 下拉刷新
                    list.clear();
                    lvMyOrder.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    havebill = true;
                }
                else
                { // 上拉 加载更多
                    lvMyOrder.setPullLoadEnable(true);
                    list.addAll(list2);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    havebill = true;
                }
            }
        }
        else
        {
            // A null page hides the list and shows the empty hint, but leaves list's contents as
            // they were.
            lvMyOrder.setPullLoadEnable(false);
            havebill = false;
        }
        isNoBill(havebill);
    }

    /**
     * 根据是否有订单切换列表和空提示的显示
     *
     */
    private void isNoBill(boolean havebill)
    {
        if (havebill)
        {
            lvMyOrder.setVisibility(View.VISIBLE);
            llPropertyBillN.setVisibility(View.GONE);
        }
        else
        {
            lvMyOrder.setVisibility(View.GONE);
            llPropertyBillN.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pending pull runnables would otherwise run after the views are unbound; onLoad then
        // resets the pull header while the views are still bound.
        mHandler.removeCallbacksAndMessages(null);
        onLoad();
        ButterKnife.unbind(this);
    }
}
