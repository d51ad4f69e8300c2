/*
 * Shows the user's parking fee card screen. It asks the server whether the user holds a monthly
 * card and shows either an apply panel or a payment record panel. Payment records are then loaded
 * a page at a time into a pull-to-refresh list. onCreateView runs its steps in a fixed order,
 * because the request callbacks and pull listeners use the widgets found in initView and the list
 * and adapter built in setAdapter. Each page reply is appended to recordList, which the adapter
 * displays, and the first row of a reply fills the total recharge and last recharge time labels.
 */
package com.taltarex.mobile.main.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.google.gson.reflect.TypeToken;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.biz.PullListViewImpl;
import com.taltarex.mobile.common.biz.PullListViewRefreshOrLoad;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.parkingcard.activity.ApplyForParkingCardBeginActivity;
import com.taltarex.mobile.parkingcard.adapter.PayRecordAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 停车缴费卡
 */
public class ParkingCardFragment extends Fragment{
	private View view;
	private TextView tvTitle;
	private RelativeLayout rlParkingCarApply,rlPayRecord;
	private Button btnApplyParkingCard;
	private String cardsID;
	private PullListViewRefreshOrLoad pullListView;
	private PullToRefreshListView lvPayRecord;
	private Handler mHandler;
    /**
     * Backing list shared with the adapter. Pages are appended to it in place and refresh clears
     * it, so the adapter keeps showing this same object.
     */
    private List<Map<String, Object>> recordList;
    /**
     * Rows of the latest page as parsed from the reply; only the rows copied into recordList stay
     * on screen.
     */
    private List<Map<String, Object>> recordList2;
    /**
     * Sent as pageIndex. setAdapter and refresh reset it to the default, and each load-more raises
     * it by one.
     */
    private int pageNo = Constant.PAGE_NO_DEFAULT;
    private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
    private TextView tvTotalRecharge,tvLastTimeRechargeTime;//累计充值,上次充值时间
    private PayRecordAdapter<Map<String, Object>> adapter;
    private Dialog dialog;
    private static final int PAY_RECORD=0;//月缴费卡充缴费记录
    private RelativeLayout rlTitleBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once, so a later onCreateView reuses the same widgets but
        // still rebuilds the list and adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_parking_card_fee_mine, null, false);
        }
        // initView must run first: setAdapter uses lvPayRecord, the card callback uses the two
        // panels, and pullListView needs mHandler.
        initView();
        setRequestCard();
        setAdapter();
        // Runs after setAdapter because the reply handling is given the adapter and appends to
        // recordList.
        getMyPayRecordFromServer();
        pullListView();
        return view;
    }
    /**
     * 向服务器请求是否有月缴费卡
     */
    private void setRequestCard() {
        // An empty parameter map is sent with this request.
        HashMap<String, String> map = new HashMap<String, String>();
        VolleyHttpUtil.getInstance().getWithCallback("/parkmngm/app/taltarex/service/parkingCard/app/list", map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int code) {
                Map<String, Object> mapDetail = JSONHelper.jsonobjToMap(jsonObject);
                // An empty reply map is treated like a zero count. count is compared with the
                // string "0", so any other value, such as "2", shows the payment record panel
                // instead.
                if (mapDetail.size() > 0) {
                    if (mapDetail.get("count").equals("0")) {
                        rlParkingCarApply.setVisibility(View.VISIBLE);//没有月卡则显示申请界面
                    } else {
                        rlPayRecord.setVisibility(View.VISIBLE);//如果有月缴费卡则显示缴费记录
                    }
                } else {
                    rlParkingCarApply.setVisibility(View.VISIBLE);//没有月卡则显示申请界面
                }
            }
        });
    }
    /**
     * 请求服务器获取停车缴费记录
     */
    private void getMyPayRecordFromServer(){
    	// Every page request creates and shows a new loading dialog, which is passed with the
    	// adapter to the page parser.
    	dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(),"正在加载，请稍候...");
        dialog.show();
        String url="/parkmngm/app/taltarex/service/parkingCard/parkingCardOrder/app";
        HashMap<String, String> map = new HashMap<String, String>();
        // Both paging values are sent as strings. pageNo starts at the default, goes back to it
        // when the list is rebuilt, and otherwise changes only through refresh or load-more.
        map.put("pageIndex",String.valueOf(pageNo));
        map.put("pageSize",String.valueOf(pageSize));
        VolleyHttpUtil.getInstance().getWithCallback(url, map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int code) {
            	recordList2 = OrangeDataHandler.getListFromJsonWithPageEntity(jsonObject, new TypeToken<List<Map<String, Object>>>() {
                }.getType(),adapter,dialog);
                updateListView(recordList2);
                // Only the first row feeds the summary; for example, a total of 150.00 makes the
                // label read ¥150.00.
                if (recordList2.size() > 0) {
                    setText(recordList2.get(0).get("total").toString(),recordList2.get(0).get("latest_time").toString());
                }
            }
        });
    }
    
    /**
     * 下拉刷新，上拉加载
     */
    private void pullListView(){
    	  // refresh empties the list and restarts at the first page, so the next reply replaces
    	  // what is shown. loadMore keeps the rows and asks for the next page, so that page is
    	  // appended after the earlier ones.
    	  pullListView = new PullListViewImpl() {
              @Override
              public void refresh() {
                  recordList.clear();
                  pageNo = Constant.PAGE_NO_DEFAULT;
                  notifyPage();
              }
              @Override
              public void loadMore() {
                  pageNo = pageNo + 1;
                  notifyPage();
              }
          };
          // mHandler, created in initView, is handed to the pull helper along with the list view.
          pullListView.pullListView(lvPayRecord, mHandler);
    }
    private void setList() {
        // Re-attaches recordList and redraws. Pages are added to that same list, so this call is
        // what makes new rows visible.
        adapter.setList(recordList);
        adapter.notifyDataSetChanged();
    }
    private void setAdapter() {
        recordList = new ArrayList<Map<String, Object>>();
        pageNo = Constant.PAGE_NO_DEFAULT;
        adapter = new PayRecordAdapter<Map<String, Object>>(getActivity(), recordList);
        // Load-more stays off until a non-empty page arrives in updateListView.
        lvPayRecord.setPullLoadEnable(false);
        lvPayRecord.setAdapter(adapter);
    }
    private void initView(){
    	 btnApplyParkingCard =(Button) view.findViewById(R.id.btnApplyParkingCard);
    	 tvTitle = (TextView) view.findViewById(com.taltarex.arenasdk.R.id.tvTitle);
         tvTotalRecharge = (TextView) view.findViewById(R.id.tvTotalRecharge);
         tvLastTimeRechargeTime = (TextView) view.findViewById(R.id.tvLastTimeRechargeTime);
	     rlParkingCarApply = (RelativeLayout) view.findViewById(R.id.rlParkingCarApply);
	     rlPayRecord = (RelativeLayout) view.findViewById(R.id.rlPayRecord);
	     lvPayRecord =(PullToRefreshListView) view.findViewById(R.id.lvPayRecord);

         // This lookup overwrites the earlier tvTitle value, so the title text goes to the
         // tv_title view.
         tvTitle=(TextView)view.findViewById(R.id.tv_title);
    	 rlTitleBar=(RelativeLayout)view.findViewById(R.id.rlTitleBar);
         rlTitleBar.setVisibility(View.GONE);//隐藏标题栏
         tvTitle.setText(R.string.park_pay_mine);
    	 
    	 mHandler=new Handler();
     	 btnApplyParkingCard.setOnClickListener(listener);
    }
   
    /**
     * The reply is handled in the request callback, so this redraw shows only the rows already in
     * recordList. New rows appear later, when updateListView runs.
     */
    private void notifyPage() {
        getMyPayRecordFromServer();
        pullListView.onLoad(lvPayRecord);
        if (recordList != null) {
            adapter.setList(recordList);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * A blank total shows ¥0.00, and any other value is prefixed with the ¥ sign as is, so "88.5"
     * becomes ¥88.5. A blank time shows 暂无.
     */
    private void setText(String countCost, String time) {
        if (StringUtil.isBlank(countCost)) {
            tvTotalRecharge.setText("\u00a50.00");
        } else {
            tvTotalRecharge.setText("\u00a5" + countCost);
        }
        if (StringUtil.isBlank(time)) {
            tvLastTimeRechargeTime.setText("暂无");
        } else {
            tvLastTimeRechargeTime.setText(time);
        }

    }
    /**
     * A null reply or a null recordList only turns load-more off. An empty page also turns it off
     * but still redraws, so a list just cleared by refresh shows empty. A non-empty page turns
     * load-more on and is appended: 10 rows on one page and then 5 on the next leave 15 rows.
     */
    private void updateListView(List<Map<String, Object>> list2) {
        if (list2 != null && recordList != null) {
            if (list2.size() == 0) {
            	lvPayRecord.setPullLoadEnable(false);
                setList();
            } else {
            	lvPayRecord.setPullLoadEnable(true);
                recordList.addAll(list2);
                setList();
            }
        } else {
        	lvPayRecord.setPullLoadEnable(false);
        }
    }
    /**
     * The apply button hands ApplyForParkingCardBeginActivity to IntentHelper and then finishes
     * the host activity.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnApplyParkingCard:
                	IntentHelper.getInstances().getIntent(getActivity(), ApplyForParkingCardBeginActivity.class); 
                	getActivity().finish();
                    break;
            }
        }
    };
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogHelper.closeDialog(dialog);
            switch (msg.what) {
            case PAY_RECORD://月缴费卡充值记录
                recordList2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter,dialog);
                updateListView(recordList2);
                if (recordList2.size() > 0) {
                    setText(recordList2.get(0).get("total").toString(),recordList2.get(0).get("latest_time").toString());
                }
                break;
            case 1:
            	 Map<String, Object> mapDetail = JSONHelper.jsonToMap(msg.obj.toString());
                 if (mapDetail.size() > 0) {
                     if (mapDetail.get("count").equals("0")) {
                         rlParkingCarApply.setVisibility(View.VISIBLE);//没有月卡则显示申请界面
                     } else {
                         rlPayRecord.setVisibility(View.VISIBLE);//如果有月缴费卡则显示缴费记录
                     }
                 } else {
                	 rlParkingCarApply.setVisibility(View.VISIBLE);//没有月卡则显示申请界面
                 }
                break;
            
            case 500:
                ToastHelper.getInstance()._toast(msg.obj.toString());
                break;
            }
        }
    };
}
