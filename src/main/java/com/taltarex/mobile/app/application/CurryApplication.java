/*
 * Application subclass that acts as the process-wide singleton. onCreate stores itself, then
 * configures the HTTP clients, error handling, utilities, image loading, the database, sharing,
 * maps, push and the arena SDK. It registers itself with OrangeErrorHandler as the handler for an
 * expired login. It also keeps a list of registered activities so exit can finish them all, plus a
 * few in-memory values (validity time, wallet id, shopping flag, update flag) that are lost when
 * the process ends. setCommID and setAccessToken copy stored values into the headers of both
 * HttpUtil and VolleyHttpUtil. They must be called again whenever those stored values change,
 * because the headers keep whatever was set last.
 */
package com.taltarex.mobile.app.application;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.common.jump.CommonJumper;
import com.common.jump.LocationJumper;
import com.common.sp.CommSp2;
import com.common.sp.SharedPreferUtil;
import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.ILoginExpired;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.URLHelper;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.SystemInfoUtil;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.taltarex.arenasdk.main.Arena;
import com.taltarex.mobile.common.db.DBHelper;
import com.taltarex.mobile.util.LogE;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.qiniu.QiniuHelper;
import com.mirelor.umeng.UMShare;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.LinkedList;
import java.util.List;

public class CurryApplication extends MultiDexApplication implements ILoginExpired {
    /**
     * This is set in onCreate. getInstance returns null before the application has been created.
     */
    private static CurryApplication mInstance;
    private Context mContext;
    private String time;
    private String walletID;//保存钱包id
    private boolean shopping;
    /**
     * Activities join this list only through addActivity. finishActivity and exit remove them, but
     * finishLastActivity does not.
     */
    private List<Activity> activitiesList = new LinkedList<Activity>();

    //是否显示更新
    private boolean isUpdate = true;
    //false 不显示日志;true ,显示日志
    private boolean isDebugHttp;
    private boolean isDebugSDK;

    @Override
    public void onCreate() {
        // setDebug runs before the HTTP helpers are configured, so their debug flags are in place
        // before any request goes out.
        super.onCreate();

        mInstance = this;
        mContext = getApplicationContext();

        setDebug();
        initErrorHandlerV2();
        initHttpUtil();

        initStringUtil();
        initToastHelper();
        initSharePreferenceUtil();
        initZhuGe();
        initVolleyV3Helper();
        //图片加载器配置
        initImageLoader(getApplicationContext());
        //初始化数据库帮助类
        initDBHelper();
        //友盟分享 初始化
        initUmengShare();

        SDKInitializer.initialize(getApplicationContext());
        //极光配置
        cn.jpush.android.api.JPushInterface.setDebugMode(false);
        cn.jpush.android.api.JPushInterface.init(getApplicationContext());
        // 初始化百度地图SDK
        SDKInitializer.initialize(getApplicationContext());
        //arena
        initArena();
    }

    private void setDebug() {
        // Both flags are fixed to false. Changing isDebugHttp switches logging for HttpUtil,
        // OrangeErrorHandler and VolleyHttpUtil together.
        isDebugHttp = false;
        //sdk 调试  true 调试
        isDebugSDK = false;
        LogE.setDebug(false);
        HttpUtil.getHttp().setDebug(isDebugHttp);
        OrangeErrorHandler.getInstance().setDebug(isDebugHttp);
        VolleyHttpUtil.getInstance().setDebug(isDebugHttp);
        VolleyHttpUtil.getInstance().setHeaderDebug(isDebugHttp);
    }

    public String getServerURL() {
        // HttpUtil, VolleyHttpUtil and Arena all read the server address from this single
        // resource.
        return getApplicationContext().getString(R.string.server_url);
    }

    public Context getContext() {
        return mContext;
    }


    private void initDBHelper() {
        // init must run before getInstance. The getInstance call here creates the helper eagerly
        // during startup.
        DBHelper.init(getApplicationContext());
        DBHelper.getInstance();
    }

    private void initArena() {
        Arena.getInstance().initialize(getApplicationContext(), getServerURL());
    }


    private void initHttpUtil() {
        // The backend origins and the storage URL come from resources. The server URL is the same
        // one that VolleyHttpUtil receives later.
        URLHelper.setBackendOrigins(getResources().getStringArray(R.array.backend_origins));
        QiniuHelper.setStorageURL(getString(R.string.qiniu_url));
        HttpUtil.getHttp().setServerURL(getServerURL());
    }

    private void initVolleyV3Helper() {
        VolleyHttpUtil.getInstance().setServerURL(getServerURL());
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(getApplicationContext());
    }


    public void setCommID(Context context, boolean isContainSelf) {
        // If no community id is saved, the user is sent to city selection and the headers keep
        // their previous values, if any. Otherwise the same id goes into both clients.
        if (StringUtil.isBlank(CommSp2.getCommID())) {
            LocationJumper.jumpToSelectCity(context, isContainSelf);
        } else {
            VolleyHttpUtil.getInstance().setHeader("commID", CommSp2.getCommID());
            HttpUtil.getHttp().setHeader("commID", CommSp2.getCommID());
        }
    }

    // 设置accessToken
    public void setAccessToken() {
        // The token and version are read when this is called, so it must be called again after a
        // login or token change. Both clients get identical headers.
        VolleyHttpUtil.getInstance().
                setHeader("accessToken", UserSp.getAccessToken());
        VolleyHttpUtil.getInstance().
                setHeader("ver", SystemInfoUtil.getVersionName(getApplicationContext()));
        HttpUtil.getHttp().setHeader("accessToken", UserSp.getAccessToken());
        HttpUtil.getHttp().setHeader("ver", SystemInfoUtil.getVersionName(getApplicationContext()));
    }


    private void initZhuGe() {
        DataTrack.initTrack(getApplicationContext(), "zhuge");
    }

    private void initErrorHandlerV2() {
        OrangeErrorHandler.getInstance().initOrangeHttpBiz(getApplicationContext());
        // Registers this object as the ILoginExpired handler. exit, clearCache, clearToken and
        // jumpToLogin below are that interface's methods.
        OrangeErrorHandler.getInstance().setLoginExpired(this);
    }


    /**
     * UniversalImageLoader 初始化方法
     */

    public static    void initImageLoader(Context context) {
        // 图片加载初始化
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_header) // resource or
                // drawable
                .showImageForEmptyUri(R.drawable.shop_header) // resource or
                // drawable
                .showImageOnFail(R.drawable.shop_header) // resource or
                // drawable
                .cacheInMemory(true).cacheOnDisk(true).build();
        // The method is static and takes a context, so it can be called without the application
        // instance. All three placeholder states use the same drawable.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        config.defaultDisplayImageOptions(defaultOptions);
        // NORM_PRIORITY - 2 works out to priority 3, so image threads run below normal priority.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Only one decoded size per image URI is kept in memory.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 × 1024 × 1024 = 52,428,800 bytes of disk cache.
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        // LIFO loads the most recently requested images first, for example rows that have just
        // scrolled into view.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.threadPoolSize(5);

        // WeakMemoryCache lets the garbage collector reclaim cached bitmaps under memory pressure.
        config.memoryCache(new WeakMemoryCache());
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * umeng share 初始化
     */
    private void initUmengShare() {
        UMShare.getInstance().init(getApplicationContext());
        //友盟统计
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    private void initStringUtil() {
        com.taltarex.mobile.util.StringUtil.getInstance()
                .init(getApplicationContext());
    }

    public static CurryApplication getInstance() {
        return mInstance;
    }

    private void initSharePreferenceUtil() {
        SharedPreferUtil.getInstance().initSharePrefs(getApplicationContext());
    }

    private void initToastHelper() {
        ToastHelper.getInstance().init(getApplicationContext());
        // Two separate ToastHelper classes exist, and each needs its own init call.
        com.brinozo.android.util.ToastHelper.getInstance().init(getApplicationContext());
    }


    /*************************是否显示更新*********************/
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setValidity(String time) {
        this.time = time;
    }

    public String getValidity() {
        return time;
    }

    // 保存钱包id
    public void setWalletID(String walletID) {
        this.walletID = walletID;
    }

    public String getWalletID() {
        return walletID;
    }

    public void setShopping(boolean shopping) {
        this.shopping = shopping;
    }

    public boolean getShopping() {
        return shopping;
    }


    /****************
     * activity 管理
     *********************/
    public void addActivity(Activity activity) {
        activitiesList.add(activity);
    }

    //移除并结束
    public void finishActivity(Activity activity) {
        // The activity is removed from the list before it finishes. finish is skipped if the
        // activity is already finishing.
        if (activity != null) {
            activitiesList.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    //结束上一个activity
    public void finishLastActivity() {
        if (activitiesList != null && activitiesList.size() > 1) {
            // This picks the second-newest entry. With [A, B, C] it finishes B, and B stays in the
            // list.
            Activity activity = activitiesList.get(activitiesList.size() - 2);
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 取消所有网络请求.
     */
    private void cancelAllHttpRequest() {
        VolleyHttpUtil.getInstance().cancelAll();
    }

    @Override
    public void exit() {
        // Activities are finished from newest to oldest, then the list is emptied, so later
        // addActivity calls start fresh.
        for (int i = activitiesList.size() - 1; i >= 0; i--) {
            if (activitiesList.get(i) != null) {
                activitiesList.get(i).finish();
            }
        }
        activitiesList.clear();
        exitZhuge();
    }

    private void exitZhuge() {
        // Sends any pending analytics events before the app closes.
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void clearToken() {
        // Removes the saved login data. The headers already set on the HTTP clients are not
        // changed here.
        SharedPreferUtil.getInstance().clearLogin();
    }

    @Override
    public void jumpToLogin() {
        // Starts the login screen using the application context.
        CommonJumper.jumpToLoginWhenExit(getApplicationContext());
    }
}
