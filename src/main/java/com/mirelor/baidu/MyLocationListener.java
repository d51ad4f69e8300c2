/*
 * Receives fixes from the Baidu location client, broadcasts each one inside the app and, when a
 * map was supplied, shows it as the my-location point. Only the first fix also pans the map to
 * that position; later fixes update the point without moving the camera. The broadcast's extras
 * use the same keys that MapReceiver reads.
 */
package com.mirelor.baidu;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MyLocationListener implements BDLocationListener {
    private BaiduMap mBaiduMap;
    private Context context;
    private boolean isFirstLoc = true; // 是否首次定位
    private MapView mMapView;

    /**
     * With this constructor mBaiduMap stays null, so fixes are only broadcast and nothing is
     * drawn.
     */
    public MyLocationListener(Context context) {
        this.context = context;

    }

    public MyLocationListener(Context context, MapView mapView, BaiduMap mBaiduMap) {
        super();
        this.context = context;
        this.mMapView = mapView;
        this.mBaiduMap = mBaiduMap;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored completely, with no broadcast and no map update.
        if (location != null) {
            sendMapBroadcast(location);
            // The direction is the constant 100, not a sensor heading, so the location arrow
            // always points the same way.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            if (mBaiduMap != null) {

                mBaiduMap.setMyLocationData(locData);
                if (isFirstLoc) {

                    // Cleared before panning, so later fixes never move the camera even if this
                    // animation is interrupted.
                    isFirstLoc = false;

                    LatLng ll = new LatLng(location.getLatitude(),

                            location.getLongitude());

                    MapStatusUpdate u = MapStatusUpdateFactory

                            .newLatLng(ll);

                    mBaiduMap.animateMapStatus(u);

                }

            }

        }

    }

    /*
    * 广播定位信息
    * */
    private void sendMapBroadcast(BDLocation location) {
        Intent mIntent = new Intent("MapService");
        // setPackage limits delivery to receivers in this app's own package.
        mIntent.setPackage(context.getPackageName());
        mIntent.putExtra("lon", location.getLongitude());
        mIntent.putExtra("lat", location.getLatitude());
        mIntent.putExtra("address", location.getAddrStr());
        mIntent.putExtra("city", location.getCity());
        context.sendBroadcast(mIntent);
    }

}
