/*
 * Handles location fixes from the Baidu location client. Each non-null fix is broadcast inside the
 * app, and its latitude, longitude and city are saved under the "MAP" config group. When a map is
 * attached, the fix also updates the my-location marker. The map camera is animated to the
 * position only on the first fix that reaches a non-null map.
 */
package com.taltarex.mobile.baiduMap;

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
import com.brinozo.android.util.ConfigHelper;

public class MyLocationListener implements BDLocationListener {
		private Context context;
		private MapView mMapView;
		private BaiduMap mBaiduMap;
		
		public MyLocationListener(Context context,MapView mMapView,BaiduMap mBaiduMap){
			this.context = context;
			this.mMapView = mMapView;
			this.mBaiduMap = mBaiduMap;
		}
		
		/**
		 * Cleared on the first fix applied to the map, so later fixes move the marker but leave
		 * the camera alone.
		 */
		private boolean isFirstLoc = true; // 是否首次定位
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored entirely: no broadcast, no saved keys, no map update.
			if (location == null )
				return;
				sendMapBroadcast(location);
				ConfigHelper.saveKey(context, "MAP", "lat", String.valueOf(location.getLatitude()));
				ConfigHelper.saveKey(context, "MAP", "lon", String.valueOf(location.getLongitude()));
				ConfigHelper.saveKey(context, "MAP", "city", location.getCity());
				// Accuracy comes from the fix radius; direction is fixed at 100 instead of being
				// read from the fix.
				MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
				// Without a map only the broadcast and the saved keys happen, and isFirstLoc stays
				// true for a later call.
				if(mBaiduMap!=null){
					mBaiduMap.setMyLocationData(locData);
					if (isFirstLoc) {
						isFirstLoc = false;
						LatLng ll = new LatLng(location.getLatitude(),
								location.getLongitude());
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
						mBaiduMap.animateMapStatus(u);
					}
				}
		}
		
		//发送广播，用于更新其他界面
		private void sendMapBroadcast(BDLocation location){
			// Uses action "MapService" with extras lat, lon, address and city, the keys
			// MapReceiver reads. setPackage limits delivery to this app, and the coordinates go
			// out as unconverted doubles.
			Intent mIntent = new Intent("MapService");
			mIntent.setPackage(context.getPackageName());
			mIntent.putExtra("lon", location.getLongitude());
			mIntent.putExtra("lat", location.getLatitude());
			mIntent.putExtra("address", location.getAddrStr());
			mIntent.putExtra("city", location.getCity());
			context.sendBroadcast(mIntent);
		}

}
