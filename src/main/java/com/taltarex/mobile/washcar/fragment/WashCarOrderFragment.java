/*
 * Shows the user's car-wash orders as a paged pull-to-refresh list with an empty-state panel, and
 * lets a long press delete an order. Every page request goes through getWashCarOrderList, whose
 * callback closes the shared loading dialog and hands the parsed rows to updateListView. The flags
 * field decides whether those rows replace the list (1, refresh) or are appended to it (0, load
 * more). onResume, the pull handlers and a successful delete set pageNo and flags before they
 * request, and a failed load-more moves pageNo back. The inflated view is cached across
 * onCreateView calls, and onDestroyView cancels delayed pull work before it unbinds the views.
 */
package com.taltarex.mobile.washcar.fragment;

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
import com.taltarex.mobile.main.biz.GoodsRentOrderBiz;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.washcar.adapter.WashCarOrderFirstListViewAdapter;
import com.taltarex.mobile.washcar.biz.WashCarBiz;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 汽车洗护界面
 */

public class WashCarOrderFragment extends Fragment {

   private WashCarOrderFirstListViewAdapter adapter;
   @Bind(R.id.lv_my_order)
   PullToRefreshListView lvMyOrder;
   private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
   private int pageNo = Constant.PAGE_NO_DEFAULT;
   private Handler mHandler;
   private Dialog dialog;
   private String url = "";
   /**
    * Rows currently given to the adapter, built up across pages. list2 holds only the last page
    * parsed from a response.
    */
   private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
   private List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
   @Bind(R.id.tvNoBill)
   TextView tvNoBill;
   @Bind(R.id.llPropertyBillN)
   RelativeLayout llPropertyBillN;
   /**
    * 1 means the next response replaces the rows, 0 means it is appended as a further page.
    */
   private int flags = 1;
   private View view;
   private String strOrderID;
   private AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
         // position is offset by the list header
         if (position < 1 || position > list.size()) {
            return false;
         }
         // The header takes row 0, so a long press on position 3 reads list index 2. The ID is
         // kept in a field because the confirm dialog's callback needs it later.
         strOrderID = list.get(position - 1).get("orderID").toString();
         isDeleteDialog();
         return true;
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (view == null) {
         // The view is inflated only once and then reused whenever the fragment's view is created
         // again.
         view = inflater.inflate(R.layout.fragment_goodsrent_order, null);
         ButterKnife.bind(this, view);
         findView();
      } else {
         ButterKnife.bind(this, view);
      }
      // A view can have only one parent, so the cached view is detached from its old container
      // before it is returned for reattachment.
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent != null) {
         parent.removeView(view);
      }
      return view;
   }

   @Override
   public void onResume() {
      super.onResume();
      // The list is reloaded from page 1 whenever the fragment resumes, replacing any pages loaded
      // earlier.
      flags = 1;
      pageNo = 1;
      getWashCarOrderList(pageSize, pageNo);
   }

   private void findView() {
      tvNoBill.setText("您目前没有订单");
      mHandler = new Handler();
      pullListView();
      // Only shows the loading dialog. The request below closes it in its callback.
      getDataFromServer();
      setAdapter();
      pageNo = 1;
      getWashCarOrderList(pageSize, pageNo);
      lvMyOrder.setOnItemLongClickListener(longListener);
   }

   private void setAdapter() {
      // The adapter starts with list2, but every later update hands it list instead.
      adapter = new WashCarOrderFirstListViewAdapter(getActivity(), list2);
      lvMyOrder.setAdapter(adapter);
   }

   private void getDataFromServer() {
      // The dialog is kept in a field so that the next response callback can close it. Each call
      // replaces the stored reference.
      dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(), "正在加载，请稍后...");
      dialog.show();
   }

   private void getWashCarOrderList(int pageSize, int pageNo) {
      HashMap<String, String> map = new HashMap<>();
      map.put("pageSize", pageSize + "");
      map.put("pageIndex", pageNo + "");
      WashCarBiz.getInstance().requestCarOrdersList(map, new VolleyHttpUtil.ResponseCallBack() {
         @Override
         public void handleResponse(JSONObject response, int errCode) {
            // The dialog is closed before the null check, so it is dismissed even when the views
            // are already gone.
            DialogHelper.closeDialog(dialog);
            // An answer that comes after onDestroyView finds the views unbound.
            if (lvMyOrder == null) {
               return;
            }
            if (OrangeErrorHandler.getInstance().isSuccess(response)) {
               list2 = GoodsRentOrderBiz.getInstance().handleOrderList(response, errCode);
               updateListView(list2);
            } else if (flags == 0 && pageNo > 1) {
               WashCarOrderFragment.this.pageNo = pageNo - 1;
            }
         }
      });
   }


   private void isDeleteDialog() {

      final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "温馨提示", "是否删除?", "否", "是");
      dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
         @Override
         public void doLeft() {
            dialog.dismiss();
         }

         @Override
         public void doRight() {
            // Shows the loading dialog that the delete callback closes.
            getDataFromServer();
            deleteGoodsOrder(strOrderID);
            dialog.dismiss();
         }
      });
      dialog.show();
   }

   private void isDeleteDialog1() {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setMessage("是否删除？");
      builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            getDataFromServer();
            deleteGoodsOrder(strOrderID);
            dialog.dismiss();
         }
      });
      builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      });
      builder.create().show();
   }


   private void deleteGoodsOrder(String strOrderID) {
      // The map key is the path placeholder itself, paired with the order ID that goes in its
      // place.
      url = "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrders/delete/{orderID}";
      HashMap<String, String> map = new HashMap<>();
      map.put("{orderID}", strOrderID);
      GoodsRentOrderBiz.getInstance().requestDelete(map, new VolleyHttpUtil.ResponseCallBack() {
         @Override
         public void handleResponse(JSONObject response, int errCode) {
            DialogHelper.closeDialog(dialog);
            // Success is judged here from errCode, not from the response body. After a delete, the
            // list is reloaded from page 1 with replace mode.
            if (OrangeErrorHandler.getInstance().isSuccess(errCode)) {
               ToastHelper.getInstance()._toast("删除成功！");
               flags = 1;
               pageNo = 1;
               getWashCarOrderList(pageSize, pageNo);
            }
         }
      }, url);
   }


   private void pullListView() {
      lvMyOrder.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
         @Override
         public void onRefresh() {
            // Both pull actions run after 2000 ms on mHandler, and onDestroyView removes them if
            // the view goes away first. The adapter refresh in the runnable uses the rows present
            // when the request is sent. The response arrives later and updates through
            // updateListView.
            mHandler.postDelayed(new Runnable() {
               @Override
               public void run() {
                  flags = 1;
                  pageNo = 1;
                  getWashCarOrderList(pageSize, pageNo);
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
                  // pageNo is advanced before the request, and the response callback moves it back
                  // if the request fails.
                  pageNo = pageNo + 1;
                  getWashCarOrderList(pageSize, pageNo);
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

   private void onLoad() {
      lvMyOrder.stopRefresh();
      lvMyOrder.stopLoadMore();
      // Ends both pull indicators and stamps the header with the current local time.
      lvMyOrder.setRefreshTime(new Date().toLocaleString());
   }

   private void updateListView(List<Map<String, Object>> list2) {
      boolean havebill;
      // A null page turns off load-more and shows the empty panel.
      if (list2 == null || list == null) {
         lvMyOrder.setPullLoadEnable(false);
         havebill = false;
      } else {

         if (list2.size() == 0) {
            // An empty first page clears the rows and shows the empty panel. An empty later page
            // keeps the rows already shown and only turns off load-more.
            if (flags == 1) {
               list.clear();
               lvMyOrder.setPullLoadEnable(false);
               adapter.setList(list);
               adapter.notifyDataSetChanged();
               havebill = false;
            } else {
               lvMyOrder.setPullLoadEnable(false);
               adapter.setList(list);
               adapter.notifyDataSetChanged();
               havebill = true;
            }

         } else {
            if (flags == 1) {
               list.clear();
               lvMyOrder.setPullLoadEnable(true);
               list.addAll(list2);
               adapter.setList(list);
               adapter.notifyDataSetChanged();
               havebill = true;
            } else {
               lvMyOrder.setPullLoadEnable(true);
               // Appending grows the list page by page, for example 10 existing rows plus a 10-row
               // page gives 20.
               list.addAll(list2);
               adapter.setList(list);
               adapter.notifyDataSetChanged();
               havebill = true;
            }
         }
      }
      isNoBill(havebill);
   }

   private void isNoBill(boolean havebill) {
      if (havebill) {
         lvMyOrder.setVisibility(View.VISIBLE);
         llPropertyBillN.setVisibility(View.GONE);
      } else {
         lvMyOrder.setVisibility(View.GONE);
         llPropertyBillN.setVisibility(View.VISIBLE);
      }
   }


   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Delayed pull runnables are removed so that none of them touches views after unbind. onLoad
      // runs before unbind because it still needs lvMyOrder.
      mHandler.removeCallbacksAndMessages(null);
      onLoad();
      ButterKnife.unbind(this);
   }


}
