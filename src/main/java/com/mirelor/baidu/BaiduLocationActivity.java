/*
 * Shows a Baidu map whose centre marks a chosen spot, and reverse-geocodes that centre into an
 * address and a list of nearby POIs. onCreate reads latitude and longitude extras, sets up the map
 * and its zoom, then starts the first lookup through a GeoCoder that reports back to this
 * activity. Each successful result clears overlays, recentres the map on the returned location and
 * hands the POIs, location and address to the callback a subclass sets through
 * setAddressListCallBack. Moving the map plays a jump-and-land animation on the centre marker, and
 * when a move ends the new centre is looked up again; mIgnoreNextFinish stops the recentre after a
 * result from looping back into another lookup.
 */
package com.mirelor.baidu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

public class BaiduLocationActivity extends TaltaRexBaseActivity implements
        OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener {
    private TextView tv_title_right;
    private TextView tv_title;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LatLng ptCenter;//地图中心位置经纬度
    private GeoCoder mSearch = null;
    private AddressListCallBack addressListCallBack;
    private ImageView ivMapCenter;
    /**
     * Fraction of the marker's height that it jumps up; with a 40px-high marker, 0.25 lifts it
     * 10px.
     */
    private float thisDelta = 0.25f;
    // Set when the map is moved in code, so the resulting status-finish callback starts no lookup.
    private boolean mIgnoreNextFinish = false;
    /**
     * Latest coordinates: first read as floats from the intent, then overwritten in initGeoCoder.
     */
    private double lat;
    private double lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_location);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ivMapCenter = (ImageView) findViewById(R.id.ivMapCenter);

        tv_title.setText("地图");
        tv_title_right.setVisibility(View.GONE);
        // Without extras neither the map nor the GeoCoder is created, so mMapView and mSearch stay
        // null; the lifecycle methods check for that.
        if (getIntent().getExtras() != null) {
            // Bundle.getFloat returns 0 for a missing key, so absent extras give the point 0,0,
            // and values are limited to float precision.
            lon = getIntent().getExtras().getFloat("longitude");
            lat = getIntent().getExtras().getFloat("latitude");
            // The map must exist before the lookup starts, because onGetReverseGeoCodeResult uses
            // mBaiduMap when the asynchronous result arrives.
            initMap(R.id.bmapView);

            init(lat, lon);

        }
    }

    /**
     *
     * Description: 以给定位置初始化反地理编码
     *
     * @param latitude
     *            地图初始位置 纬度
     * @param longitude
     *            地图初始位置 经度
     */

    protected void init(double latitude, double longitude) {
        // Subclasses can override this to run extra setup around the first lookup at the given
        // position.
        initGeoCoder(latitude, longitude);
    }

    /**
     * recId is the layout id of the MapView; registering this activity as status listener makes
     * map moves drive the marker animation and new lookups.
     */
    protected void initMap(int recId) {
        // 地图初始化
        mMapView = (MapView) findViewById(recId);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(this);
        setZoom();
    }

    /**
     * Results that arrive while no callback is set only move the map and are not delivered
     * anywhere.
     */
    protected void setAddressListCallBack(AddressListCallBack addressListCallBack) {
        this.addressListCallBack = addressListCallBack;
    }

    private void initGeoCoder(double latitude, double longitude) {
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // 反Geo搜索
        // 地图中心位置
        ptCenter = new LatLng(latitude, longitude);
        this.lat = latitude;
        this.lon = longitude;
        // Asynchronous: the answer arrives later in onGetReverseGeoCodeResult.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
    }

    /**
     * 坐标编码回调
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
    }

    /**
     * 经纬度转地址回调
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code only shows a toast and leaves the map and callback
        // untouched.
        if (result != null
                && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // 反地址编码：将位置坐标转换成地址信息
            mBaiduMap.clear();
            // Set before setMapStatus so the finish event caused by this move is swallowed instead
            // of geocoding the same point again.
            mIgnoreNextFinish = true;
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            // When the POI list is null the callback is skipped entirely, so the address is not
            // delivered either.
            if (addressListCallBack != null && result.getPoiList() != null) {
                addressListCallBack.getAddressList(result.getPoiList(), result.getLocation(), result.getAddress());
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.baidulocation_toast_text), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * 将当前的 定位 信息的放大比例
     */
    private void setZoom() {
        // 将当前的 定位 信息的放大比例
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(17);
        // Animates to zoom level 17 from whatever level the map starts at.
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {
        if (ivMapCenter != null) {
            // The jump plays at the start of every status change, including moves made in code.
            playJumpAnimation(thisDelta, ivMapCenter);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {// 地图状态改变结束
        // The flag is cleared here, so only one finish event is skipped per recentre.
        if (mIgnoreNextFinish) {
            mIgnoreNextFinish = false;
            return;
        }
        // target is the new map centre, which is where the centre marker sits over the map.
        LatLng cenpt = arg0.target;
        // 设置经纬度，根据经纬度反编码，获取具体位置

        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(
                cenpt));
    }

    /**
     * Lets a subclass replace the marker view; passing null turns the jump animation off.
     */
    public void setImagev(ImageView imageView) {
        ivMapCenter = imageView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both the GeoCoder and the map view may be null when the activity started without extras.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    /*
    * 地图中心点跳动效果
    * */
    private void playJumpAnimation(final float delta, final View view) {
        // Offsets are relative to the view's layout position: for height 40 and delta 0.25 the
        // marker moves from 0 up to -10px.
        float height = view.getHeight();
        float originalY = 0;
        float finalY = originalY - height * delta;

        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, originalY, finalY);
        animationSet.addAnimation(translateAnimation);

        // Rises over 200 ms; fillAfter keeps it raised until the landing animation replaces it.
        animationSet.setDuration(200);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // 保持动画结束时的位置
        animationSet.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After a 50 ms pause at the top the landing starts; the Handler binds to the
                // current thread's looper, where the animation callback runs.
                Handler delay = new Handler();
                delay.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        playLandAnimation(delta, view);
                    }
                }, 50);
            }
        });

        view.startAnimation(animationSet);
    }

    /*
         * 地图中心点下落效果
         * */
    private void playLandAnimation(final float delta, View view) {

        float height = view.getHeight();
        // Starts at the raised offset the jump left behind (-10px in the example above) and falls
        // back to 0 over 100 ms, speeding up as it goes.
        float originalY = 0 - height * delta;
        float finalY = 0;

        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, originalY, finalY);
        animationSet.addAnimation(translateAnimation);

        animationSet.setDuration(100);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // 保持动画结束时的位置
        animationSet.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        view.startAnimation(animationSet);

    }

}
