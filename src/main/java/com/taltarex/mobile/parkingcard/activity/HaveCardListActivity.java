/*
 * Shows the user's parking cards in a pull-to-refresh list, paging through a server list endpoint
 * and letting a card whose status is "0" be deleted after confirmation. Each load goes through
 * getParkingCard, whose callback parses one page into list2 and hands it to updateListView. That
 * method either replaces or extends the adapter's backing list, depending on flags. onResume,
 * pull-down refresh and a successful delete all restart at page 1 with flags 1, while load-more
 * sets flags 0 and advances pageNo. The long-click listener records the chosen card's id and plate
 * in fields that the confirm dialog and deleteParkingCard read afterwards.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.google.gson.reflect.TypeToken;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.parkingcard.adapter.HaveCardListAdapter;
import com.taltarex.mobile.parkingcard.biz.ParkingCardHttpBiz;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:已拥有停车卡
 */
public class HaveCardListActivity extends TaltaRexBaseActivity implements HaveCardListAdapter.OnLongClickListenerInterface {
    private PullToRefreshListView lvList = null;
    /**
     * Backing list shared with the adapter: it is created once in setAdapter and then cleared or
     * extended in place by updateListView, never reassigned.
     */
    private List<Map<String, Object>> list = null;
    /**
     * Holds only the most recently parsed page, before updateListView merges it into list.
     */
    private List<Map<String, Object>> list2;
    /**
     * 1 makes the next page replace list and 0 makes it append; every reload path sets it before
     * calling getParkingCard.
     */
    private int flags = 1;
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
    /**
     * Page number sent as pageIndex; reset to 1 on resume, on refresh and after a delete, and
     * incremented by load-more.
     */
    private int pageNo = Constant.PAGE_NO_DEFAULT;
    private Handler mHandler;
    private TextView tvTitle;
    private Button btnAddParkingCard;
    /**
     * parkingCardID and carNumber are filled by the long-click listener and read later by the
     * delete dialog and the delete request, so they always describe the last card long-clicked.
     */
    private String parkingCardID = "";
    private String carNumber = "";
    /**
     * Loading dialog; onResume replaces it with a new instance each time, and the list and delete
     * paths close or reshow whichever instance is current.
     */
    private Dialog dialog = null;
    private HaveCardListAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_card_havecard);
        // Views must be looked up before findView, which sets their text, adapter and listeners.
        initeView();
        findView();
    }

    private void initeView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnAddParkingCard = (Button) findViewById(R.id.btnSubmit);
        lvList = (PullToRefreshListView) findViewById(R.id.lvList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh loading dialog is made on every resume, so coming back from the apply screen
        // also reloads page 1 with flags 1, which replaces the list rather than appending to it.
        dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dialog.show();
        pageNo = 1;
        flags = 1;
        getParkingCard(pageSize, pageNo);
    }

    private void findView() {
        tvTitle.setText(R.string.parking_manage);
        // mHandler only delays the pull-to-refresh callbacks, so it must exist before pullListView
        // registers them.
        mHandler = new Handler();
        setAdapter();
        pullListView();
        btnAddParkingCard.setOnClickListener(listener);
        lvList.setOnItemLongClickListener(longListener);
    }

    private void pullListView() {
        // 下拉刷新和加载更多
        lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay, refresh restarts from page 1 in replace mode. The adapter
                // is reset to list right away, while the fresh rows arrive later through
                // getParkingCard's callback and updateListView.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flags = 1;
                        pageNo = 1;
                        getParkingCard(pageSize, pageNo);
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
                        // Load-more advances the page in append mode; if that page comes back
                        // empty, updateListView switches load-more off.
                        pageNo++;
                        getParkingCard(pageSize, pageNo);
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
     * Ends both the pull-down and the load-more indicators, whichever was active, and stamps the
     * current local time as the refresh time.
     */
    private void onLoad() {
        lvList.stopRefresh();
        lvList.stopLoadMore();
        lvList.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * 刷新列表数据
     *
     * @param list2
     */
    private void updateListView(List<Map<String, Object>> list2) {
        // A null page or null list leaves the rows untouched but disables load-more. An empty page
        // also disables load-more and, in replace mode, clears the list. Example: page 3 returns 0
        // rows with flags 0, so the rows already shown stay and load-more is switched off.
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
                // Non-empty page: replace mode clears first, append mode adds after the existing
                // rows, and both turn load-more back on.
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

    private void setAdapter() {
        // Both lists are created before any request, and the adapter keeps this reference to list,
        // which updateListView later modifies in place.
        list = new ArrayList<Map<String, Object>>();
        list2 = new ArrayList<Map<String, Object>>();
        adapter = new HaveCardListAdapter(this, list, this);
        lvList.setAdapter(adapter); // 为ListView绑定适配器
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSubmit:
                    // Opens the apply-for-card screen; on return, onResume reloads the list.
                    IntentHelper.getInstances().getIntent(HaveCardListActivity.this,
                            ApplyForParkingCardBeginActivity.class);
                    break;
            }
        }
    };

    public AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions are offset by one from list: position 1 is list.get(0). Position 0 or
            // anything past the last row is rejected and returns false.
            if (position < 1 || position > list.size()) {
                return false;
            }
            parkingCardID = list.get(position - 1).get("id").toString();
            carNumber = list.get(position - 1).get("num_plate").toString();
            //status为0时，才可以删除
            String status = list.get(position - 1).get("status").toString();
            // Cards with any other status still consume the long click, since true is returned,
            // but get no dialog.
            if ("0".equals(status)) {
                isDeleteDialog();
            }
            return true;
        }
    };

    /**
     * Asks for confirmation using the plate stored by the long click; only the right-hand button
     * goes on to deleteParkingCard.
     */
    private void isDeleteDialog() {
        String message = "确定要删除" + carNumber + "吗？";
        final ConfirmDialog confirmDialog = new ConfirmDialog(HaveCardListActivity.this,
                getResources().getString(R.string.warm_prompt),
                message,
                getResources().getString(com.brinozo.android.R.string.cancel),
                getResources().getString(com.brinozo.android.R.string.sure));
        confirmDialog.show();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                confirmDialog.dismiss();
            }

            @Override
            public void doRight() {
                confirmDialog.dismiss();
                deleteParkingCard();
            }
        });
    }

    /**
     * Dispatches on what: 1011 passes the loading dialog to isLogin, 0 parses msg.obj into list2
     * and merges it, 500 closes the dialog and toasts msg.obj, and 1 treats an errInfo of "OK" as
     * a successful delete and reloads page 1.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1011:
                    isLogin(dialog);
                    break;
                case 0:
                    list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
                    updateListView(list2);
                    break;
                case 500:
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 1:
                    if (JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString().equals("OK")) {
                        DialogHelper.closeDialog(dialog);
                        // The same dialog is closed and shown again so a loader is visible while
                        // page 1 is fetched.
                        dialog.show();
                        pageNo = 1;
                        flags = 1;
                        getParkingCard(pageSize, pageNo);
                        onLoad();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        ToastHelper.getInstance()._toast("删除成功");
                    } else {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast("删除失败");
                    }
                    break;
            }

        }
    };

    private void deleteParkingCard() {
        // Deletes the stored card. On success the list reloads from page 1 in replace mode; on
        // failure only the dialog is closed and a toast shown.
        ParkingCardHttpBiz.delPakingCard(parkingCardID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
                    pageNo = 1;
                    flags = 1;
                    getParkingCard(pageSize, pageNo);
                    onLoad();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    ToastHelper.getInstance()._toast("删除成功");
                } else {
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast("删除失败");
                }

            }
        });
    }

    /**
     * Sends pageSize and pageIndex as strings. The callback parses the page, passing along the
     * adapter and loading dialog, then merges it through updateListView using whatever flags value
     * is current when the callback runs.
     */
    private void getParkingCard(int pageSize, int pageNo) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("pageSize", String.valueOf(pageSize));
        param.put("pageIndex", String.valueOf(pageNo));

        String url = "/parkmngm/app/taltarex/service/parkingCard/app/list";

        VolleyHttpUtil.getInstance().getWithCallback(url, param, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                list2 = OrangeDataHandler.getListFromJsonWithPageEntity(jsonObject, new TypeToken<List<Map<String, Object>>>() {
                }.getType(), adapter, dialog);
                updateListView(list2);
            }
        });
    }

    @Override
    public void delete(int position, Map<String, Object> map) {

    }
}
