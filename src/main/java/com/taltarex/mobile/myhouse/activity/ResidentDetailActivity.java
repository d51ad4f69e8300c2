/*
 * Shows one resident's identity, name and phone, taken either from intent extras or from a detail
 * request. After setContentView and view binding, getIntentInfo chooses the source. If a string
 * list extra is present, its first element is the application id for
 * HouseHttpBiz.getResidentDetail. Otherwise three plain string extras are shown straight away.
 * emptyLayout covers the content until it is dismissed, and a tap on it sends the detail request
 * again with the stored applicationID.
 */
package com.taltarex.mobile.myhouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class ResidentDetailActivity extends TaltaRexBaseActivity {

    @Bind(R.id.tvIdentity)
    TextView tvIdentity;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set only in the list-extra branch of getIntentInfo. requestResidentDetail reads it on the
     * first request and on every retry from emptyLayout.
     */
    private String applicationID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_detail);
        // Binding must follow setContentView because the views are looked up in the content.
        // getIntentInfo and setListener use the bound fields, so they come after it.
        ButterKnife.bind(this);
        getIntentInfo();
        setListener();
    }


/**  传递过来的intent信息 name phone identity */
    private void getIntentInfo() {
        ArrayList<String> keys = getIntent().getStringArrayListExtra("INTENT_KEY_RESIDENT");
        if (keys!=null){
            // Only the first element is read, as the application id. Any later elements are
            // ignored.
            applicationID=keys.get(0);
            requestResidentDetail();
        }else{
            String name = getIntent().getStringExtra("resident_list_name");
            String phone = getIntent().getStringExtra("resident_list_phone");
            String identity = getIntent().getStringExtra("resident_list_identity");
            initView(name,phone,identity);
            // No request is sent in this branch, so no callback will arrive to dismiss the empty
            // layout; it is dismissed here instead.
            emptyLayout.dismiss();
        }
        // The title is set in both branches.
        initTitle();
    }

    private void initView(String name, String phone, String identity) {
        tvName.setText(name);
        tvPhone.setText(phone);
        // The identity is stored as a code, and HouseBiz.getIdentityName turns it into the text
        // shown.
        tvIdentity.setText( HouseBiz.getIdentityName(ResidentDetailActivity.this, identity));
    }

    private void setListener() {
        //点击错误图片，重新请求
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestResidentDetail();
            }
        });
    }

    private void requestResidentDetail() {
        HouseHttpBiz.getResidentDetail(applicationID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // The empty layout is dismissed on every response. A null map then sets NODATA,
                // and clicking it sends the request again.
                emptyLayout.dismiss();
                Map<String,Object> map = HouseHttpBiz.handleResidentDetail(response);
                if (map!=null){
                    // String.valueOf turns a missing key into the text "null" instead of throwing.
                    String phone = String.valueOf(map.get("phone"));
                    // The "type" value is the identity code, and initView maps it to a display
                    // name.
                    String identity = String.valueOf(map.get("type"));
                    String name = String.valueOf(map.get("name"));
                    initView(name,phone,identity);
                }else{
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }


        });
    }


    private void initTitle() {
        tvTitle.setText("身份认证");
    }


}
