/*
 * Runs a two-step picker: first a list of cities, then a paged pull-to-refresh list of communities
 * in the chosen city, and returns the chosen city and community to the caller through setResult.
 * onCreate binds the views, initView picks the starting step from the "city" extra and starts a
 * request, and setAdapter then creates both adapters. The network callbacks use those adapters.
 * cityName is the shared state between the steps: a row click or the extra sets it, and
 * requestWhenPullRefresh only loads communities while it is non-empty. Tapping a community row
 * builds the result intent and finishes the activity.
 */
package com.taltarex.mobile.housepurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.OrangeHttpBiz;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.housepurchasing.adapter.SelectCityAdapter;
import com.taltarex.mobile.housepurchasing.biz.HouseListHttpBiz;
import com.taltarex.mobile.login.biz.CommunityHttpBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 功能：选择城市Activity
 */
public class SelectCityActivity extends PullRefreshBaseActivity{
    @Bind(R.id.lvHouseLocation)
    ListView lvHouseLocation;
    @Bind(R.id.ll_select_city)
    LinearLayout llSelectCity;
    @Bind(R.id.ll_select_comm)
    LinearLayout llSelectComm;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pr_commList)
    PullToRefreshListView pullListView;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.emptyLayout_city)
    EmptyLayout cEmptyLayout;

    /**
     * Set from the "city" extra or from a tapped city row; while it is null or empty no community
     * request is sent.
     */
    private String cityName = null;
    /**
     * Written by ClickListener when a community row is tapped, just before it is returned.
     */
    private String commName = null;

    private SelectCityAdapter<Map<String, Object>> selectCityAdapter;
    private SelectCommAdapter<Map<String, Object>> selectCommAdapter;
    /**
     * Replaced by each city response; the row-click listener reads positions from this field, so
     * it must stay the same list the city adapter shows.
     */
    private List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
    /**
     * Handed to the community adapter and reported to the base class through getData and
     * getDataCount.
     */
    private List<Map<String, Object>> commList = new ArrayList<Map<String, Object>>();
    private String commID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_comm);
        // Must follow setContentView, because the bound views are looked up in the layout inflated
        // there.
        ButterKnife.bind(this);
        initView();
        setAdapter();

    }

    /**
     * Builds both adapters over the activity's own lists. Only the city adapter is attached
     * directly; the community list, its empty layout and its adapter are handed to the base-class
     * helper together.
     */
    private void setAdapter() {

        selectCityAdapter = new SelectCityAdapter<Map<String, Object>>(this, cityList);
        selectCommAdapter = new SelectCommAdapter<Map<String, Object>>(this,commList);
        lvHouseLocation.setAdapter(selectCityAdapter);
        //为小区设置修改监听器
        setXListViewAndEmptyLayoutListener(pullListView, emptyLayout, selectCommAdapter);
    }


    /**
     * Requests the city list. The callback parses the response into a new cityList, passes it to
     * the adapter and hides the city empty layout.
     */
    private void requestList() {//请求城市列表
        HouseListHttpBiz.requestCityList(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject json, int errCode) {
                // The field is reassigned, not filled in place, so the adapter and the click
                // listener both move to the same new list.
                cityList = HouseListHttpBiz.getCityList(json);
                selectCityAdapter.setList(cityList);
                dismissCityEmptyLayout();
            }
                    
        });
    }

    /**
     * Chooses the starting step from the "city" extra. The caller must supply it, because a
     * missing extra comes back as null and the equals call then throws. A non-empty value such as
     * "X" skips the city step: the title changes, the city panel is hidden, the community panel is
     * shown and communities for "X" are requested. An empty value shows the city step and requests
     * cities.
     */
    private void initView() {
        Intent intent = getIntent();
        String city = intent.getStringExtra("city");
        if (!city.equals("")) {
            cityName = intent.getStringExtra("city");
            tvTitle.setText("小区");
            llSelectCity.setVisibility(View.GONE);
            llSelectComm.setVisibility(View.VISIBLE);
            dismissCityEmptyLayout();
            requestWhenPullRefresh();


        } else {
            tvTitle.setText("城市");
            requestList();//请求城市列表
        }
        // Attached in both branches, though it only matters while the city panel is visible.
        lvHouseLocation.setOnItemClickListener(itemListener);
    }

    // 城市listview点击监听
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // INVALID_POSITION has no row in cityList.
            if (position != AdapterView.INVALID_POSITION) {
                // Switching on the view id means only clicks from the city list change the step.
                switch (adapterView.getId()) {
                    case R.id.lvHouseLocation:
                        llSelectCity.setVisibility(View.GONE);
                        llSelectComm.setVisibility(View.VISIBLE);
                        // The row position indexes cityList directly: tapping the third row reads
                        // cityList.get(2).get("city").
                        cityName = (String) cityList.get(position).get("city");
                        tvTitle.setText("小区");
                        requestWhenPullRefresh();
                        break;
                }
            }
        }
    };

    /**
     * Guards against a null city empty layout, for example after the fields have been cleared by
     * unbind.
     */
    private void dismissCityEmptyLayout() {
        if (getCityEmptyLayout() != null) {
            getCityEmptyLayout().dismiss();
        }
    }
    private EmptyLayout getCityEmptyLayout() {
        return cEmptyLayout;
    }

    /**
     * The base class uses this community empty layout, not the city one.
     */
    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    protected List getData() {
        return commList;
    }

    @Override
    protected int getDataCount() {
        // Reports zero rather than throwing when commList is null.
        return commList == null ? 0 : commList.size();
    }


    /**
     * Loads a page of communities for cityName using the base class's pageNo and pageSize, with
     * the other three filters passed as null. The response's total count and parsed list then go
     * to handleAfterRequest together with the pull list and the community adapter.
     */
    @Override
    protected void requestWhenPullRefresh() {
        if(!((cityName == null) || "".equals(cityName))) {
            CommunityHttpBiz.getCommunityList(cityName, null,null,null, new VolleyHttpUtil.ResponseCallBack() {
                @Override
                public void handleResponse(JSONObject json, int errCode) {
                    // The cast only succeeds if handleCommunityList returns an ArrayList; any
                    // other list type throws ClassCastException here.
                    ArrayList<Map<String, Object>> list = (ArrayList) CommunityHttpBiz.handleCommunityList(json);
                    handleAfterRequest(isConnected(false), OrangeHttpBiz.getTotalNum(json), list, pullListView, selectCommAdapter);
                }
            }, pageNo, pageSize);
        }
    }


    /**
     * 功能:选择小区ListView的适配器
     */
    class SelectCommAdapter<T> extends FatherAdapter<T> {

        private Context mContext;
        private LayoutInflater listContainer;           //视图容器
        /**
         * Starts as the activity's commList; setList replaces the reference.
         */
        private List<Map<String,Object>> mList = null;   //数据源

        /**
         * Holds a row's looked-up views in its tag, so a recycled row skips the findViewById
         * calls.
         */
        class ViewHolder {
            public TextView tv_item_name;
            public TextView tv_address;
            public RelativeLayout rl_Click;}
        //itemButton监听
        class ClickListener implements View.OnClickListener {
            /**
             * The row's data, captured when the row was bound, so the click returns that row's
             * values.
             */
            private Map<String,Object> map = null;
            //构造器
            public ClickListener(Map<String,Object> map) {
                this.map = map;
            }
            //onClick事件
            @Override
            public void onClick(View v) {
                // Builds the result from cityName and the tapped row's "comm" and "commID" values.
                // String.valueOf turns a missing key into the text "null".
                Intent intent = new Intent();
                commName = String.valueOf(map.get("comm"));
                // This local commID hides the field of the same name, so the id leaves the
                // activity only as an intent extra.
                String commID = String.valueOf(map.get("commID"));
                intent.putExtra("cityName", cityName);
                intent.putExtra("commName", commName);
                intent.putExtra("commID",commID);
                // Calls setResult before finish so that the result intent reaches the caller.
                setResult(0, intent);
                SelectCityActivity.this.finish();
            }

        }

        //构造器
        public SelectCommAdapter(Context context,List<Map<String,Object>> list) {
            this.mContext = context;
            listContainer = LayoutInflater.from(mContext);              //创建视图容器并设置上下文
            mList = list;
        }

        @Override
        public int getCount() {
            // Treats a null list as empty.
            return mList == null? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the views only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                //获取list_item布局文件的视图
                holder = new ViewHolder ();
                convertView = listContainer.inflate(R.layout.item_lv_select_cityorcomm, null);
                //获取控件对象
                holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_community_name);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_community_address);
                holder.rl_Click = (RelativeLayout) convertView.findViewById(R.id.rl_comm);
                //设置控件集到convertView
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            //设置文字
            Map<String,Object> map = mList.get(position);
            // String.valueOf shows the text "null" for a missing key; a map without "stree", for
            // example, displays "null" as its address.
            String commName = String.valueOf(map.get("comm"));
            String address = String.valueOf(map.get("stree"));
            // A new listener is set on every bind, because a recycled row must return its current
            // row's map and not the one it was first built for.
            holder.rl_Click.setOnClickListener(new ClickListener(map));
            holder.tv_item_name.setText(commName);
            holder.tv_address.setText(address);
            holder.tv_address.setVisibility(View.VISIBLE);
            return convertView;
        }

        /**
         * The unchecked cast means callers must pass maps of String to Object; the adapter is
         * returned so calls can be chained.
         */
        @Override
        public BaseAdapter setList(List<T> list) {
            this.mList = (List<Map<String, Object>>) list;
            return this;
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets no city or community extras.
     */
    @Override
    public void onBackClick(View v) {
        finish();
    }


}
