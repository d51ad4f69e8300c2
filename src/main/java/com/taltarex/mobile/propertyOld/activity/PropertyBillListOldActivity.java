/*
 * Shows the latest property fee bills for one community and apartment, whose IDs come from the
 * launching intent. onCreate binds the views, reads the IDs, starts the request, attaches an
 * adapter over an initially empty list, and wires the empty layout so a tap on it repeats the
 * request. The response callback parses the reply through PropertyHttpOldBiz, shows the tip text,
 * and hands the "pageEntity" rows to the adapter. If no rows came back, or the reply failed, it
 * shows the empty layout's no-data state instead.
 */
package com.taltarex.mobile.propertyOld.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.propertyOld.adapter.PropertyBillListOldAdapter;
import com.taltarex.mobile.propertyOld.biz.PropertyHttpOldBiz;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PropertyBillListOldActivity extends TaltaRexBaseActivity {
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.llPropertyBill)
    RelativeLayout llPropertyBill;
    @Bind(R.id.lvPropertyBillList)
    ScrollListView lvPropertyBillList;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    // 全局
    private String commID;
    /**
     * Stays null when the intent carries no extras, and is then passed to the request as is.
     */
    private String apartmentID;
    /**
     * Replaced on every response by the parsed reply map, which is null when the reply was not a
     * success.
     */
    private Map<String, Object> mResponseMap = new HashMap<>();
    private List<Map<String, Object>> mList = new ArrayList<>();
    private String mTip;
    private PropertyBillListOldAdapter mAdapter;

    /**
     * The callback in requestBillList uses mAdapter, which is only created by setAdapter on a
     * later line of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_property_bill_list_old);
        ButterKnife.bind(this);
        getIntentInfo();
        initView();
        requestBillList();
        setAdapter();
        setListener();
    }

    /**
     * Both IDs are read from the same extras bundle under the keys "commID" and "apartmentID".
     */
    private void getIntentInfo() {
        Bundle mBundle = getIntent().getExtras();
        if(mBundle != null) {
            commID = mBundle.getString("commID");
            apartmentID = mBundle.getString("apartmentID");
        }
    }

    private void initView() {
        tvTitle.setText("缴费账单");
    }

    /**
     * Tapping the empty or error view runs the same request again with the stored IDs.
     */
    private void setListener() {
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBillList();
            }
        });
    }

    private void setTip() {
        tvTip.setText(mTip);
    }

    private void setAdapter() {
        mAdapter = new PropertyBillListOldAdapter(this, mList);
        lvPropertyBillList.setAdapter(mAdapter);
    }

    /**
     * Every response first dismisses the empty layout and then decides which state to show. When
     * rows arrive, the tip is set and the adapter is given the new list.
     */
    private void requestBillList() {
        PropertyHttpOldBiz.getLastOrder(commID, apartmentID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                emptyLayout.dismiss();
                mResponseMap = PropertyHttpOldBiz.handleLastOrder(response);
                if(mResponseMap != null) {
                    mTip = String.valueOf(mResponseMap.get("tip"));
                    // The cast is unchecked. If the reply has no "pageEntity" key the list becomes
                    // null and falls into the no-data branch.
                    mList = (List<Map<String, Object>>) mResponseMap.get("pageEntity");
                    if(mList != null && mList.size() != 0) {
                        setTip();
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The tip and the adapter's previous list are left unchanged here, so rows
                        // from an earlier successful load stay in the list view.
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    // A null map means handleLastOrder judged the reply a failure. The message is
                    // set before the error type.
                    emptyLayout.setErrorMessage("获取数据失败");
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with outAppmod in onPause, and both must use the same key.
        BLog.getInstance().intAppmod("pmfeeOrder");
    }

    /**
     * Closes the "pmfeeOrder" module visit that onResume opened.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BLog.getInstance().outAppmod("pmfeeOrder");
    }
}
