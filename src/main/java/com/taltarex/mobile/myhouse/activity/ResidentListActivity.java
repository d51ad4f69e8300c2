/*
 * Lists the residents of one apartment in a grid, filtered by identity type. onCreate binds the
 * views and attaches an adapter over an empty mList before reading the intent. getIntentInfo then
 * takes the identity code and the apartment id from a string list extra, sets the identity label
 * and requests the list. The response replaces mList and refreshes the adapter. Touches on the
 * root layout hide the adapter's delete icons, and taps on emptyLayout repeat the request.
 */
package com.taltarex.mobile.myhouse.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.myhouse.adapter.ResidentGvAdapter;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.myhouse.entity.HouseBean;
import com.taltarex.mobile.myhouse.entity.ResidentBean2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ResidentListActivity extends TaltaRexBaseActivity  {

    @Bind(R.id.gvResident)
    GridView gvResident;
    @Bind(R.id.tvIdentity)
    TextView tvIdentity;
    @Bind(R.id.llRoot)
    LinearLayout llRoot;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;


    /**
     * Starts empty so the adapter has a list before any response. requestResidentList later
     * replaces the whole reference.
     */
    private List<ResidentBean2> mList =new ArrayList<>();
    private String identityCode;
    private ResidentGvAdapter adapter;
    /**
     * Filled together with identityCode from the intent list; both are sent with every list
     * request.
     */
    private String apartmentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_list);
        ButterKnife.bind(this);
        // The adapter must exist before getIntentInfo and setListener. The response callback and
        // the llRoot touch listener both call it.
        setAdapter();
        getIntentInfo();
        initTitle();
        initView();
        setListener();
    }


    private void initTitle() {
        tvTitle.setText("我的房屋");
    }

    private void initView() {
        // ColorDrawable(0) is fully transparent, so a tapped cell shows no selector highlight.
        gvResident.setSelector(new ColorDrawable(0));
    }

    private void setListener() {
        //点击错误图片，重新请求
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestResidentList();
            }
        });
        //点击任何区域，隐藏删除图标
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event that reaches llRoot, including moves, so the icons are
                // hidden again each time.
                adapter.isShowDelIcon(false);
                // Returning false leaves the event unconsumed, so llRoot's own touch handling
                // still runs.
                return false;
            }
        });
    }

    private void getIntentInfo() {
        //传递身份类型和apartmentID
        ArrayList<String> list = getIntent().getStringArrayListExtra("INTENT_KEY_RESIDENT");
        // At least two elements are needed: index 0 is the identity code and index 1 is the
        // apartment id.
        if (list!=null&&list.size()>1){
             identityCode = list.get(0);
            apartmentID = list.get(1);
            // The family label is shown only for ROLE_TYPE_FAMILY_CODE. Every other code, null
            // included, gets the other label.
            if (HouseBean.ROLE_TYPE_FAMILY_CODE.equals(identityCode)){
                tvIdentity.setText("家属");
            }else{
                tvIdentity.setText("租客");
            }
            requestResidentList();
        }else{
            // With missing or short extras no request is sent, and NODATA is shown instead.
            emptyLayout.dismiss();
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            // Removing the listener means a tap on NODATA sends nothing, since no apartment id or
            // identity code was read.
            emptyLayout.setOnLayoutClickListener(null);
        }
    }

    private void setAdapter() {
         adapter = new ResidentGvAdapter(this);
        gvResident.setAdapter(adapter);
        // The adapter starts with the empty initial list.
        adapter.setList(mList);
    }

    /** 请求住户列表 */
    private void requestResidentList() {
        // Parameters come from the fields set in getIntentInfo. A retry tap sends the same values
        // again.
        HouseHttpBiz.getResidentList(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                emptyLayout.dismiss();
                // mList is replaced by the parsed result. A null result leaves the grid unchanged
                // with no error shown. An empty result shows NODATA and keeps the old grid
                // contents.
                mList = HouseHttpBiz.handleResidentList(response);
                if (mList!=null){
                    if(mList.size()==0){
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }else {
                        // The adapter is given the new list object, because mList now refers to
                        // the parsed result rather than the initial list.
                        adapter.setList(mList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        },apartmentID,identityCode,200,Constant.PAGE_NO_DEFAULT);
    }
}
