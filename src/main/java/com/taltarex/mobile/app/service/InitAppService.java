/*
 * Initializes the app's shared libraries and singletons whenever it receives an intent.
 * onHandleIntent runs on the IntentService's worker thread and only posts message 0 to mHandler.
 * mHandler is built when the service is constructed on the main thread, so all the setup in
 * handleMessage runs there. Each delivered intent repeats the full setup.
 */
package com.taltarex.mobile.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.common.sp.SharedPreferUtil;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.taltarex.mobile.common.db.DBHelper;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.umeng.UMShare;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class InitAppService extends IntentService {

	/**
	 * Neither flag is assigned here, so both stay false; initZhuGe passes isDebugSDK.
	 */
	private boolean isDebugHttp;
	private boolean isDebugSDK;

	public InitAppService() {
		this("InitAppService");
	}

	public InitAppService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The intent's contents are ignored; only the message matters.
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread constructing this field.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The HTTP and string utilities come first; the Volley, image loader and database
			// setup follow.
			initHttpUtil();
			initStringUtil();
			initToastHelper();
			initSharePreferenceUtil();
			initZhuGe();
			initVolleyV3Helper();
			initImageLoader(getApplicationContext());
			initDBHelper();
			initUmengShare();
            SDKInitializer.initialize(getApplicationContext());
            //初始化极光推送
            //[可选]设置是否打印debug日志
            JPushInterface.setDebugMode(false);
            //[可选]初始化sdk
            JPushInterface.init(getApplicationContext());
            SDKInitializer.initialize(getApplicationContext());

		}
	};

	private void initZhuGe() {
		ZhugeSDK.getInstance().codelessInit(this, isDebugSDK);
	}

	/**
	 * Public and static, so it can be called with any Context. A second init on an already
	 * initialized ImageLoader is ignored with a warning.
	 */
	public static void initImageLoader(Context context) {
		// One drawable serves as the loading, empty-URI and failure image, and images are cached
		// in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shop_header)
				.showImageForEmptyUri(R.drawable.shop_header).showImageOnFail(R.drawable.shop_header).cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.defaultDisplayImageOptions(options);
		// Priority 5 - 2 = 3, below normal threads.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 52,428,800 bytes.
		config.diskCacheSize(50 * 1024 * 1024); // 50 MB
		// The newest requests are served first, which suits scrolling lists.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.threadPoolSize(5);

		// Weak references let the garbage collector reclaim cached bitmaps under memory pressure.
		config.memoryCache(new WeakMemoryCache());
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	private void initVolleyV3Helper() {
		VolleyHttpUtil.getInstance().setServerURL(getServerURL());
		VolleyHttpUtil.getInstance().initVolleyHttpUtil(getApplicationContext());
	}

	private void initToastHelper() {
		ToastHelper.getInstance().init(getApplicationContext());
		// Two separate ToastHelper classes both receive the application context.
		com.brinozo.android.util.ToastHelper.getInstance().init(getApplicationContext());
	}

	private void initSharePreferenceUtil() {
		SharedPreferUtil.getInstance().initSharePrefs(getApplicationContext());
	}

	private void initStringUtil() {
		StringUtil.getInstance().init(getApplicationContext());
	}

	private void initHttpUtil() {
		HttpUtil.getHttp().setServerURL(getServerURL());
	}

	public String getServerURL() {
		// The server address comes from the server_url string resource, and HttpUtil and Volley
		// both use it.
		return getApplicationContext().getString(R.string.server_url);
	}

	private void initDBHelper() {
		DBHelper.init(getApplicationContext());
		DBHelper.getInstance();
	}

	private void initUmengShare() {
		UMShare.getInstance().init(getApplicationContext());
		// Lets Umeng analytics record uncaught exceptions.
		MobclickAgent.setCatchUncaughtExceptions(true);
	}
}
