/*
 * Shows a map screen where the user picks an address and returns it to the caller with result code
 * 2 and the extras address, addrLat and addrLng. The first location message on the handler centres
 * the map. getAddressList, registered as the callback with the base class, fills the list and the
 * current-address header. Typing in the search field asks the suggestion search for keywords in
 * the saved city, and picking a suggestion runs a city POI search whose first hit recentres the
 * map and replaces the list. onCreate binds views before initView, and creates the search objects
 * before any text or suggestion event can use them.
 */
package com.taltarex.mobile.washcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.common.sp.CommSp2;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.BaseMapActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.washcar.adapter.WashCarChooseAddressAdapter;
import com.mirelor.baidu.AddressListCallBack;
import com.mirelor.baidu.MyLocationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseAddressActivity extends BaseMapActivity implements AddressListCallBack, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.tvLocationAddress)
    TextView tvLocationAddress;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    @Bind(R.id.slvList)
    ListView slvList;
    @Bind(R.id.lvSuggestion)
    ListView lvSuggestion;
    @Bind(R.id.llDefaultAddress)
    LinearLayout llDefaultAddress;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @Bind(R.id.ivSearch)
    ImageView ivSearch;
    @Bind(R.id.ivMapCenter)
    ImageView ivMapCenter;
    private WashCarChooseAddressAdapter washCarChooseAddressAdapter;

    /**
     * Holds the POIs shown in slvList. getAddressList replaces it and hands the same list to the
     * adapter, so item clicks can index into it by list position.
     */
    private List<PoiInfo> poiInfoList;
    /**
     * Coordinates are kept as strings because they go into the result Bundle unchanged. address
     * holds the last reported current address, which the default-address row returns.
     */
    private String addrLat, addrLng, address, city;
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    /**
     * Every assignment in this class sets NETWORK_LOADING, and showProgress and dismissProgress
     * check for that value before touching the empty layout.
     */
    private int currentReqMode = NETWORK_LOADING;
    private List<String> suggest;
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private AutoCompleteTextView keyWorldsView = null;
    private ArrayAdapter<String> sugAdapter = null;
    private int loadIndex = 0;
    private boolean isFirstLoc = true; // 是否首次定位


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);
        currentReqMode = NETWORK_LOADING;
        initView();
        initMap();
        initMapSearch();
        addItemClickListener();
        setImagev(ivMapCenter);

    }


    /**
     * Creates the POI and suggestion search objects with this activity as listener and wires the
     * search text field to the suggestion search. Each request reads city at call time; initView
     * sets it earlier in onCreate.
     */
    private void initMapSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        // 当输入关键字变化时，动态更新建议搜索列表
        keyWorldsView = (AutoCompleteTextView) findViewById(R.id.etSearch);
        sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        keyWorldsView.setAdapter(sugAdapter);
        // A threshold of 1 lets the field's dropdown react from the first typed character.
        keyWorldsView.setThreshold(1);
        keyWorldsView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Empty text, for example after setText("") when the search field closes, sends no
                // request.
                if (cs.length() > 0) {
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                            .keyword(cs.toString()).city(city));
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {// 定位结果
                case NETWORK_ERROR:
                    // Only the first usable message acts. Its obj map holds lat and lon values,
                    // whose toString forms are parsed as doubles and passed to init. isFirstLoc
                    // then turns false, so later fixes do not move the map again. A null map
                    // leaves isFirstLoc true, so the next message is still tried.
                    if (isFirstLoc) {
                        Map<String, Object> map = (Map<String, Object>) msg.obj;
                        if (map != null) {
                            double lat = Double.valueOf(map.get("lat").toString());
                            double lon = Double.valueOf(map.get("lon").toString());
                            init(lat, lon);
                            isFirstLoc = false;
                        }
                    }
                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // When connected, the loading layout shows and the handler is passed to registerReceiver
        // with code 1, the same value the handler switches on. Offline, the error layout shows and
        // no handler is passed.
        if (isConnected(false)) {
            showProgress();
            registerReceiver(handler, NETWORK_ERROR);
        } else
            emptyLayout.setErrorType(NETWORK_ERROR);
    }

    private void showProgress() {
        if (currentReqMode == NETWORK_LOADING) {
            emptyLayout.setErrorType(NETWORK_LOADING);
        }
    }

    private void dismissProgress() {
        if (currentReqMode == NETWORK_LOADING) {
            emptyLayout.dismiss();
        }
    }

    private void addItemClickListener() {
        slvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The returned address joins address and name with no separator; for example "12
                // Main St" and "Car Wash" give "12 Main StCar Wash".
                String address = poiInfoList.get(position).address;
                String name = poiInfoList.get(position).name;
                addrLat = String.valueOf(poiInfoList.get(position).location.latitude);
                addrLng = String.valueOf(poiInfoList.get(position).location.longitude);
                bundle.putString("address", address + name);
                bundle.putString("addrLat", addrLat);
                bundle.putString("addrLng", addrLng);
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    public MyLocationListener initListener(MyLocationListener myListener) {
        return new MyLocationListener(this);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.llDefaultAddress:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Returns the address and coordinates last stored by getAddressList; before
                    // its first call all three are still null.
                    bundle.putString("address", address);
                    bundle.putString("addrLat", addrLat);
                    bundle.putString("addrLng", addrLng);
                    intent.putExtras(bundle);
                    setResult(2, intent);
                    finish();
                    break;
            }
        }
    };

    private void initView() {
        // city is read once here and scopes both the suggestion requests and the POI searches.
        city = CommSp2.getCityName();
        tvTitle.setText("选择地址");
        llDefaultAddress.setOnClickListener(listener);
        poiInfoList = new ArrayList<>();
        washCarChooseAddressAdapter = new WashCarChooseAddressAdapter(this, poiInfoList);
        slvList.setAdapter(washCarChooseAddressAdapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty layout only resets the mode; nothing here repeats a request.
                currentReqMode = NETWORK_LOADING;
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button toggles between the title and the search field. Opening slides the
                // field in and hides the title. Closing hides the keyboard, clears any visible
                // suggestions, empties the text and restores the title.
                if (keyWorldsView.getVisibility() == View.GONE) {
                    tvTitle.setVisibility(View.GONE);
                    keyWorldsView.setAnimation(AnimationUtils.makeInAnimation(ChooseAddressActivity.this, false));
                    keyWorldsView.setVisibility(View.VISIBLE);
                } else {
                    closeKeybord();
                    if (lvSuggestion.getVisibility() == View.VISIBLE) {
                        // When lvSuggestion is visible, onGetSuggestionResult has already built
                        // sugAdapter over suggest, so clearing suggest and notifying empties the
                        // shown list.
                        suggest.clear();
                        sugAdapter.notifyDataSetChanged();
                        lvSuggestion.setVisibility(View.GONE);
                    }
                    keyWorldsView.setText("");
                    keyWorldsView.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void closeKeybord() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Attaches the map view with id bmapView and registers this activity as the receiver of
     * address lists.
     */
    private void initMap() {
        Log.e("initMap", "initMap");
        initMap(R.id.bmapView);
        setAddressListCallBack(this);
    }

    @Override
    public void getAddressList(List<PoiInfo> poiInfoList, LatLng latLng, String address) {
        // With a null list the NODATA layout shows, and the list, address, labels, coordinates
        // and adapter keep their earlier values.
        if (poiInfoList != null) {
            this.poiInfoList = poiInfoList;
            this.address = address;
            dismissProgress();
            addrLat = String.valueOf(latLng.latitude);
            addrLng = String.valueOf(latLng.longitude);
            tvLocation.setText("当前：" + address);
            tvLocationAddress.setText(address);
            washCarChooseAddressAdapter.setList(poiInfoList);
            washCarChooseAddressAdapter.notifyDataSetChanged();
        } else
            emptyLayout.setErrorType(NODATA);
    }

    @Override
    protected void onDestroy() {
        /**
         * 当不需要检索suggestion时调用此方法，释放suggestion对象
         */
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {

        // A null result or not-found shows a toast and stops. Other codes fall through to the
        // checks below, and codes not handled there do nothing.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(ChooseAddressActivity.this, "未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // On success the first POI drives everything: the map recentres on it, and getAddressList
        // takes the whole list with that POI's location and address, so the header shows the first
        // hit.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> listPoi = result.getAllPoi();
            init(listPoi.get(0).location.latitude, listPoi.get(0).location.longitude);
            getAddressList(listPoi, listPoi.get(0).location, listPoi.get(0).address);

        }
        // Builds a message listing the other cities, each followed by a comma; for example cities
        // A and B give "在A,B,找到结果".
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(ChooseAddressActivity.this, strInfo, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Any code other than NO_ERROR shows the not-found toast; otherwise the POI's name and
        // address show as a toast.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(ChooseAddressActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(ChooseAddressActivity.this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null result or suggestion list leaves the current suggestions as they are.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        // Each call builds a fresh list holding only suggestions with a non-null key, then a new
        // adapter, and reassigns sugAdapter. The search field keeps the adapter set in
        // initMapSearch.
        suggest = new ArrayList<String>();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null) {

                suggest.add(info.key);
            }
        }
        sugAdapter = new ArrayAdapter<String>(ChooseAddressActivity.this, android.R.layout.simple_dropdown_item_1line, suggest);
        lvSuggestion.setVisibility(View.VISIBLE);
        lvSuggestion.setAdapter(sugAdapter);
        sugAdapter.notifyDataSetChanged();
        // Choosing a suggestion runs a POI search for its key in the saved city, whose answer
        // arrives in onGetPoiResult. It then clears the text, hides the keyboard, the field and
        // the suggestion list, and restores the title.
        lvSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String address = suggest.get(position);
                mPoiSearch.searchInCity(new PoiCitySearchOption()
                        .city(city)
                        .keyword(address));
                keyWorldsView.setText("");
                closeKeybord();
                tvTitle.setVisibility(View.VISIBLE);
                keyWorldsView.setVisibility(View.GONE);
                lvSuggestion.setVisibility(View.GONE);
            }
        });

    }
}
