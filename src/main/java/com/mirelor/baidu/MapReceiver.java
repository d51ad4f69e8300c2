/*
 * Turns a location broadcast into a Handler message: latitude, longitude, address and city go into
 * a map as msg.obj, sent under the what code given at construction. Coordinates are stored as
 * strings and every 市 character is removed from the city.
 */
package com.mirelor.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class MapReceiver extends BroadcastReceiver {
		private Handler handler;
		private int what;
		public MapReceiver(Handler handler ,int what) {
			this.handler=handler;
			this.what=what;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing coordinate extras default to 0, which end up in the map as "0.0".
			double lat=intent.getDoubleExtra("lat", 0);
			double lon=intent.getDoubleExtra("lon", 0);
			String address=intent.getStringExtra("address");
			String city= intent.getStringExtra("city");
			// Null, empty or literal "null" city values are passed on unchanged.
			if(city!=null&&!"".equals(city)&&!"null".equals(city)){
			city=	city.replace("市", "");
			}
			
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("lat", lat+"");
			map.put("lon", lon+"");
			map.put("address", address);
			map.put("city", city);
			Message msg=handler.obtainMessage();
			msg.what=what;//位置信息成功
			msg.obj=map;
			handler.sendMessage(msg);
		}
	}
