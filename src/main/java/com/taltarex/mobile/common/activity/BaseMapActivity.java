/*
 * Base for map screens that run continuous location tracking. onCreate configures a
 * LocationClientOption and asks the subclass, through initListener, for the listener that receives
 * fixes. A client is created and started only when that listener is non-null, and onDestroy stops
 * it. Subclasses can also call registerReceiver to have a MapReceiver deliver broadcasts with
 * action MapService to a Handler; onPause unregisters it, so it has to be registered again after
 * each resume.
 */
package com.taltarex.mobile.common.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mirelor.baidu.BaiduLocationActivity;
import com.mirelor.baidu.MapReceiver;
import com.mirelor.baidu.MyLocationListener;

/**
 * 基础地图配置页面
 * 
 */
public abstract class BaseMapActivity extends BaiduLocationActivity {
    
    /**
     * 地图配置选项
     */
     protected LocationClientOption option;

    /**
     * 接收器
     */
     protected MapReceiver receiver;
    
    /**
     * 定位客服端
     */
     protected LocationClient mLocClient;
    
     /**
      * 地图监听器
      */
     protected MyLocationListener myListener;

     @Override
     protected void onCreate(Bundle savedInstanceState)
     {
         super.onCreate(savedInstanceState);
         registerSDK();
         initMyLocation();
     }

     /**
      * 注册SDK
      */
     private void registerSDK()
     {
         IntentFilter iFilter = new IntentFilter();
         iFilter.addAction("permission check error");
         iFilter.addAction("network error");
     }

     /**
      * 初始化 定位参数
      */
     private void initMyLocation()
     {
         // 定位初始化
         option = new LocationClientOption();
         option.setOpenGps(true); // 打开 GPS
         option.setCoorType("bd09ll"); // 设置坐标类型
         // Asks for a new fix every 60000 ms, that is once a minute, with address details
         // included.
         option.setScanSpan(60000);
         option.setIsNeedAddress(true);
         option.setProdName("taltarex");
         option.setAddrType("all");
         option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
         

         // The current field, null on the first call, is passed in, and the returned value
         // replaces it; returning null leaves mLocClient null so onDestroy has nothing to stop.
         myListener = initListener(myListener);

         if (myListener != null)
         {
             mLocClient = new LocationClient(this);
             mLocClient.registerLocationListener(myListener);
             mLocClient.setLocOption(option);
             mLocClient.start();
         }
     }

     /**
      * 启用广播接收
      * 
      * @param handler 接收消息的句柄
      * @param what
      */
     protected void registerReceiver(Handler handler, int what)
     {
         // With no connection nothing is registered and receiver stays null, which onPause allows
         // for.
         if (isConnected())
         {
             receiver = new MapReceiver(handler, what);
             IntentFilter filter = new IntentFilter();
             filter.addAction("MapService");
             registerReceiver(receiver, filter);
         }
     }

     @Override
     protected void onPause()
     {
         super.onPause();
         if (receiver != null)
         {
             unregisterReceiver(receiver);
             // Clearing the field keeps a later onPause from unregistering the same receiver
             // twice.
             receiver = null;
         }
     }
     

     @Override
     protected void onDestroy()
     {
         super.onDestroy();
       //退出时销毁定位
         if (mLocClient != null)
             mLocClient.stop();
     }
     
     /**
      * 初始化 MyLocationListener
      */
     public abstract MyLocationListener   initListener(MyLocationListener myLocationListener ) ;
}
