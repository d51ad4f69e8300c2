/*
 * Receives location broadcasts and converts their lat and lon extras with GISUtil.bd09_To_Gps84.
 * It trims the city name and hands the handler given at construction a message with what set to 1,
 * carrying a map of lat, lon, address and city, with the coordinates as strings.
 */
package com.taltarex.mobile.baiduMap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.taltarex.mobile.gis.GISUtil;
import com.taltarex.mobile.gis.Gps;

import java.util.HashMap;
import java.util.Map;

public class MapReceiver extends BroadcastReceiver{
	private Handler handler;
	
	public MapReceiver(Handler handler){
		this.handler = handler;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		// Missing extras default to 0, so a broadcast without coordinates still yields a point
		// converted from 0, 0.
		double lat = intent.getDoubleExtra("lat", 0);
		double lon = intent.getDoubleExtra("lon", 0);
		
		Gps gps = GISUtil.bd09_To_Gps84(lat, lon);
		lat = gps.getWgLat();
		lon = gps.getWgLon();
		
		String address = intent.getStringExtra("address");
		String city = intent.getStringExtra("city");
		// Only a real value is trimmed, removing every 市 character; null, empty or the literal
		// text "null" pass through unchanged.
		if(city!=null && !"".equals(city) && !"null".equals(city))
		{
			city = city.replace("市", "");
		}
		
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("lat", lat+"");
		map.put("lon", lon+"");
		map.put("address", address);
		map.put("city", city);
		
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = map;
		handler.sendMessage(msg);
	}

}
