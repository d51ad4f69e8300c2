/*
 * A location picker. It receives a selection type and a previous value as extras, requests the
 * matching list and returns the chosen LocationBean to the caller. initIntentValue reads the
 * extras, and requestList builds its call from getCityName and getURL, which both depend on
 * currentType and preValue. The response fills mList, which the adapter shows. A row tap returns
 * the selected type and bean through setResult. Each exit path goes through
 * CurryApplication.finishActivity, and onCreate registers the activity there with addActivity.
 */
package com.taltarex.mobile.myhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.myhouse.adapter.SelectLocationLvAdapter;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.myhouse.entity.LocationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectHouseLocationActivity extends Activity  {

    @Bind(R.id.lvHouseLocation)
    ListView lvHouseLocation;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;


    /** 上个页面传递的值，如选择的市,社区等信息 */
    public static final String  INTENT_PRE_VALUE = "INTENT_PRE_VALUE";
    /** 要请求的内容类型，如城市，那么请求该城市的数据，building,那么请求该社区的住宅楼的数据  */
    public static final String  INTENT_SELECT_TYPE = "INTENT_SELECT_TYPE";
    /** 回调数据 */
    public static final String  INTENT_RESULT = "INTENT_RESULT";

    /**
     * These values are matched in getURL's switch. TYPE_ROOM_NUM has the value "district", so
     * callers must pass that exact string.
     */
    public static final String      TYPE_CITY = "city";
    public static final String      TYPE_COMM = "comm";
    public static final String      TYPE_BUILDING = "building";
    public static final String      TYPE_ROOM_NUM = "district";


    /**
     * Its meaning depends on currentType. For comm it is the city name sent by getCityName. For
     * building it fills {comID}, and for district it fills {buildID}.
     */
    private String preValue;

    private List<LocationBean>  mList = new ArrayList<>();
    /**
     * Precondition: the INTENT_SELECT_TYPE extra must be present. getURL switches on this value,
     * and a switch on a null String throws NullPointerException.
     */
    private String currentType;
    private SelectLocationLvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        ButterKnife.bind(this);
        initIntentValue();
        requestList();
        setAdapter();
        initTitle();
        CurryApplication.getInstance().addActivity(this);
        setListener();
    }

    private void setListener() {
        //点击错误图片，重新请求
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestList();
            }
        });
    }

    private void initIntentValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            preValue = bundle.getString(INTENT_PRE_VALUE);
            currentType = bundle.getString(INTENT_SELECT_TYPE);
        }
    }

    private void setAdapter() {
        adapter = new SelectLocationLvAdapter(SelectHouseLocationActivity.this,mList);
        lvHouseLocation.setAdapter(adapter);
    }


    private String getURL() {
        String url=null;
        // A type matching no case leaves url null.
        switch(currentType) {
            case TYPE_CITY:
                url="/taltarex_api/app/taltarex/service/base/getCitys";
                break;
            case TYPE_COMM:
                url = "/taltarex_api/app/taltarex/service/cmmcommunity/getCommList";
                break;
            case TYPE_BUILDING:
                url = "/taltarex_api/app/taltarex/service/base/{comID}/building";
                // Example: with preValue X,
                // "/taltarex_api/app/taltarex/service/base/{comID}/building" becomes ".../base/"
                // followed by StringUtil.encode(X), then "/building".
                url=url.replace("{comID}", StringUtil.encode(preValue));
                break;
            case TYPE_ROOM_NUM:
                url = "/taltarex_api/app/taltarex/service/base/{buildID}/apartment";
                url=url.replace("{buildID}", StringUtil.encode(preValue));
                break;
        }

        return url;
    }

    private String getCityName() {
        String cityName = null;
        // Only community lists send a city name. The other types pass null.
        if (TYPE_COMM.equals(currentType)){
            cityName=preValue;
        }
        return cityName;
    }

    /** 请求区域列表 */
    private void requestList() {
        HouseHttpBiz.getLocationList(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                emptyLayout.dismiss();
                mList = HouseHttpBiz.handleLocationList(response);
                // The adapter receives the same list object as mList, so positions in onItemClick
                // match the rows shown. A null or empty list shows NODATA.
                if (mList!=null&&mList.size()>0){
                    adapter.setCurrentType(currentType);
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
                }else{
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
        },getCityName(),getURL());
    }

    @OnItemClick(R.id.lvHouseLocation)
    public void onItemClick(int position) {
        // The position indexes mList, which is the same list object given to the adapter, so it
        // matches the row that was tapped.
        LocationBean lb = mList.get(position);
        Intent intent =new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_SELECT_TYPE,currentType);
        bundle.putSerializable(INTENT_RESULT,lb);
        intent.putExtras(bundle);
        // The result code is 0, the same value as Activity.RESULT_CANCELED. The caller gets the
        // choice from the INTENT_SELECT_TYPE and INTENT_RESULT extras.
        setResult(0,intent);
        CurryApplication.getInstance().finishActivity(this);
    }

    @OnClick({ R.id.ib_title_left, R.id.iv_title_right })
    public void onClickTitle(View view) {
        // Only the left title view is handled. Clicks on iv_title_right reach this method and
        // match no case.
        switch (view.getId()) {
            case R.id.ib_title_left:
                CurryApplication.getInstance().finishActivity(this);
                break;
        }
    }

    private void initTitle() {
        tvTitle.setText("选择区域");
    }

    /**
     * Closes through CurryApplication, like the left title button.
     */
    public void onBackClick(View view){
        CurryApplication.getInstance().finishActivity(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destruction also goes through CurryApplication.finishActivity, as every other exit in
        // this class does.
        CurryApplication.getInstance().finishActivity(this);
    }
}
