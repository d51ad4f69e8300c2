/*
 * Application subclass that holds process-wide static state: a thread pool, a task manager, the
 * device ID and its hash, the access token and the server base URL. onCreate stores itself in the
 * static context, then builds the base URL from a host saved in the ip_path preferences, or from
 * the R.string.url resource when none is saved. The device-ID getters read that static context, so
 * they need onCreate to have run first.
 */
package com.brinozo.android.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.brinozo.android.R;
import com.brinozo.android.util.ConfigHelper;
import com.brinozo.android.util.StrHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppContext extends Application {

    public static boolean isStart = true;
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    public static AppContext context;
    private static String deviceUUID = null;
    private static String deviceUUIDSHA = null;
    private static String myUrl = null;
    /**
     * Base URL template: replaceAll swaps the literal token URL for the chosen host to produce
     * myUrl.
     */
    private static String myUrlModl = "http://URL/wsq/app/v1/estate/";
    private static String url_path = "";
    public static TaskManager taskManager = new TaskManager();

    public static AppContext getAppContext() {
        if (context == null) {
            context = new AppContext();
        }
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        getAppContext();
        init();
    }

    private void init() {
        initNetworkPath(this);
    }

    private static void initNetworkPath(Context context) {
        String network_path = ConfigHelper.getSharedPreferences(context, "ip_path", Context.MODE_PRIVATE)
                .getString("NETWORK_PATH", "");
        Log.i("network_path", "network_path" + network_path);
        // An empty saved host falls back to the string resource, so both branches set myUrl and
        // url_path.
        if (network_path == null || "".equals(network_path)) {
            myUrl = myUrlModl.replaceAll("URL", context.getString(R.string.url));
            url_path = context.getString(R.string.url);
        } else {
            myUrl = myUrlModl.replaceAll("URL", network_path);
            url_path = network_path;
        }
    }

    private static String accesToken = null;


    /**
     * Changes the host for this process only. Nothing here writes it to the ip_path preferences,
     * so the next initNetworkPath call reads whatever those preferences hold.
     */
    public static void copyNetworkToUrl(String ipPath) {
        url_path = ipPath;
        myUrl = myUrlModl.replaceAll("URL", ipPath);
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDeviceUUIDSHA() {
        // Computed once and then cached. An empty device ID caches an empty string instead of
        // hashing it.
        if (deviceUUIDSHA == null) {
            String uuid = getDeviceUUID();
            if (TextUtils.isEmpty(uuid)) {
                deviceUUIDSHA = "";
            } else {
                deviceUUIDSHA = StrHelper.getStringSHA(uuid);
            }
        }
        return deviceUUIDSHA;
    }

    public static String getDeviceUUID() {
        // A null or empty ID is stored as an empty string, so the telephony lookup runs at most
        // once per process.
        if (deviceUUID == null) {
            TelephonyManager tm = (TelephonyManager)
                    AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceUUID = tm.getDeviceId();
            if (TextUtils.isEmpty(deviceUUID)) {
                deviceUUID = "";
            }
        }
        return deviceUUID;
    }

    public static String getMyUrl() {
        Log.i("myUrl", "myUrl" + myUrl);
        return myUrl;
    }

    public static String getAccesToken() {
        return accesToken;
    }

    public static void setAccesToken(String token) {
        accesToken = token;
    }

    public static String getUrl_path() {
        return url_path;
    }

}
